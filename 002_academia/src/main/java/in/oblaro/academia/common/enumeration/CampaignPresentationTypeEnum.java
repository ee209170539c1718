/*
 * Defines nineteen campaign presentation types, each with a code name equal to its constant name
 * and a display label. The static block builds a school list and a non-school list once, when the
 * class loads. USSD goes into both lists and OTHER into neither, so OTHER is reachable only
 * through values(), fromCodeName or create. Jackson writes a constant as its code name via toValue
 * and reads it back via create, while fromCodeName returns null for unknown names.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignPresentationTypeEnum {

    PPC("PPC", "PPC"),
    PFMG("PFMG", "PFMG"),
    PMG("PMG", "PMG"),
    GR11("GR11", "GR 11"),
    CAREER_FAIR("CAREER_FAIR", "Career Fair"),
	THIRD_PARTY("THIRD_PARTY", "Third Party"),
    USSD("USSD", "USSD"),
    ACTIVATIONS("ACTIVATIONS", "Activations"),
    ADVERTISEMENT("ADVERTISEMENT", "Advertisement"),
    MARKETING("MARKETING", "Marketing"),
    COMPETITION("COMPETITION", "Competition"),
    EXPO("EXPO", "EXPO"),
    WORKSHOPS("WORKSHOPS", "Workshops"),
    CORPORATE_CAMPAIGN("CORPORATE_CAMPAIGN", "Corporate Campaign"),
    OPEN_DAY("OPEN_DAY", "Open Day"),
    FUNCTIONS("FUNCTIONS", "Functions"),
    OTHER("OTHER", "Other"),
    PROMOTION("PROMOTION", "Promotion"),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    DIGITAL_ADVERTISING("DIGITAL_ADVERTISING", "Digital Advertising"),;

    private String codeName;
    private String codeValue;

    /**
     * Both lists are public and mutable, and their accessors return them as is, so a change made
     * by one caller is seen by all.
     */
    public static List<CampaignPresentationTypeEnum> schoolCampaignPresentationTypeEnumList = new ArrayList<CampaignPresentationTypeEnum>();
    public static List<CampaignPresentationTypeEnum> nonSchoolCampaignPresentationTypeEnumList = new ArrayList<CampaignPresentationTypeEnum>();

    static {
        // Seven entries, ending with USSD.
        schoolCampaignPresentationTypeEnumList.add(PPC);
        schoolCampaignPresentationTypeEnumList.add(PFMG);
        schoolCampaignPresentationTypeEnumList.add(PMG);
        schoolCampaignPresentationTypeEnumList.add(GR11);
        schoolCampaignPresentationTypeEnumList.add(CAREER_FAIR);
		schoolCampaignPresentationTypeEnumList.add(THIRD_PARTY);
        schoolCampaignPresentationTypeEnumList.add(USSD);

        // Twelve entries; USSD is added last here as well, so the same constant is offered in both
        // lists.
        nonSchoolCampaignPresentationTypeEnumList.add(ACTIVATIONS);
        nonSchoolCampaignPresentationTypeEnumList.add(ADVERTISEMENT);
        nonSchoolCampaignPresentationTypeEnumList.add(MARKETING);
        nonSchoolCampaignPresentationTypeEnumList.add(COMPETITION);
        nonSchoolCampaignPresentationTypeEnumList.add(EXPO);
        nonSchoolCampaignPresentationTypeEnumList.add(WORKSHOPS);
        nonSchoolCampaignPresentationTypeEnumList.add(CORPORATE_CAMPAIGN);
        nonSchoolCampaignPresentationTypeEnumList.add(OPEN_DAY);
        nonSchoolCampaignPresentationTypeEnumList.add(FUNCTIONS);
        nonSchoolCampaignPresentationTypeEnumList.add(PROMOTION);
        nonSchoolCampaignPresentationTypeEnumList.add(DIGITAL_ADVERTISING);
        nonSchoolCampaignPresentationTypeEnumList.add(USSD);
    }

    CampaignPresentationTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return this.codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return this.codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        StringBuilder sb = new StringBuilder();

        sb.append(this.codeName);

        return sb.toString();
    }

    /**
     * Every one of the nineteen constants has a case. Matching is exact, so the label "GR 11"
     * returns null, and a null argument throws NullPointerException.
     */
    public static CampaignPresentationTypeEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "PPC":
                return PPC;
            case "PFMG":
                return PFMG;
            case "PMG":
                return PMG;
            case "GR11":
                return GR11;
            case "CAREER_FAIR":
                return CAREER_FAIR;
            case "THIRD_PARTY":
                return THIRD_PARTY;
            case "USSD":
                return USSD;
            case "ACTIVATIONS":
                return ACTIVATIONS;
            case "ADVERTISEMENT":
                return ADVERTISEMENT;
            case "MARKETING":
                return MARKETING;
            case "COMPETITION":
                return COMPETITION;
            case "EXPO":
                return EXPO;
            case "WORKSHOPS":
                return WORKSHOPS;
            case "CORPORATE_CAMPAIGN":
                return CORPORATE_CAMPAIGN;
            case "OPEN_DAY":
                return OPEN_DAY;
            case "OTHER":
                return OTHER;
            case "FUNCTIONS":
                return FUNCTIONS;
            case "PROMOTION":
                return PROMOTION;
            case "DIGITAL_ADVERTISING":
                return DIGITAL_ADVERTISING;
        }
        return null;
    }

    @JsonCreator
    public static CampaignPresentationTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CampaignPresentationTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Accessor without a get prefix; it returns the shared school list itself.
     */
    public static List<CampaignPresentationTypeEnum> schoolCampaignPresentationTypeEnum() {
        return schoolCampaignPresentationTypeEnumList;
    }

    public static List<CampaignPresentationTypeEnum> nonSchoolCampaignPresentationTypeEnum() {
        return nonSchoolCampaignPresentationTypeEnumList;
    }
}
