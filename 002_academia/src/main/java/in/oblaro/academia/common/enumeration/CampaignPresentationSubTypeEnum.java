/*
 * Defines twenty presentation sub-types, each with a code name equal to its constant name and a
 * display label, and groups them into seven static lists that callers read through the static
 * accessors. The lists overlap: OTHER is in all seven, and the five social-media constants appear
 * both in the digital-advertising list and in the NSP list. Jackson writes a constant as its code
 * name via toValue and reads it back via create, while fromCodeName returns null for unknown
 * names. The static block fills the lists once, when the class loads, after every constant exists.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignPresentationSubTypeEnum {

    RFR("RFR", "RFR"),
    X2Y_ROAD_SHOW("X2Y_ROAD_SHOW", "X2Y Road Show"),
    CCEA("CCEA", "CCEA"),
    OTHER("OTHER", "Other"),
	CEAI("CEAI", "CEAI"),
    POST_GRAD_EVENING("POST_GRAD_EVENING", "Post-grad evening"),
    DEGREE_EVENING("DEGREE_EVENING", "Degree evening"),
    FACULTY_EVENING("FACULTY_EVENING", "Faculty Evening"),
    EDUCATORS_FUNCTION("EDUCATORS_FUNCTION", "Educators Function"),
    CORPORATE_FUNCTION("CORPORATE_FUNCTION", "Corporate Function"),
    GEN_V("GEN_V", "Gen V"),
    VEGA_VIBE("VEGA_VIBE", "Vega Vibe"),
    DESIGN_JAM("DESIGN_JAM", "Design Jam"),
    VEGA_BIZBRAND_JAM("VEGA_BIZBRAND_JAM", "Vega BizBrand Jam"),
    DESIGN_THINKING("DESIGN_THINKING", "Design Thinking"),
    FACEBOOK("FACEBOOK", "facebook"),
    INSTAGRAM("INSTAGRAM", "instagram"),
    TWITTER("TWITTER", "twitter"),
    YOUTUBE("YOUTUBE", "youtube"),
    LINKEDIN("LINKEDIN", "linkedin");

    /**
     * Code name is the text that toValue writes and create matches; no two constants share one, so
     * each lookup has a single answer.
     */
    private String codeName;
    private String codeValue;

    /**
     * Each list below is public and mutable, and its accessor returns it as is, so a change made
     * through any reference is seen by every caller.
     */
    public static List<CampaignPresentationSubTypeEnum> campaignSPPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();
    public static List<CampaignPresentationSubTypeEnum> campaignSPUSSDPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();
    public static List<CampaignPresentationSubTypeEnum> campaignNSPPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();
    public static List<CampaignPresentationSubTypeEnum> campaignNSWorkShopPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();
    public static List<CampaignPresentationSubTypeEnum> campaignNSWorkDigitalAdvertisingPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();
    public static List<CampaignPresentationSubTypeEnum> campaignNSWorkFunctionPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();
    public static List<CampaignPresentationSubTypeEnum> campaignNSUSSDPresentationTypeEnumList = new ArrayList<CampaignPresentationSubTypeEnum>();

    static {
        
        // Five entries: RFR, X2Y_ROAD_SHOW, CCEA, CEAI and OTHER. List order is add order, not
        // declaration order, so CEAI comes before OTHER here although it is declared after it.
        campaignSPPresentationTypeEnumList.add(RFR);
        campaignSPPresentationTypeEnumList.add(X2Y_ROAD_SHOW);
        campaignSPPresentationTypeEnumList.add(CCEA);
        campaignSPPresentationTypeEnumList.add(CEAI);
        campaignSPPresentationTypeEnumList.add(OTHER);

        // Holds only OTHER, as does campaignNSUSSDPresentationTypeEnumList further down.
        campaignSPUSSDPresentationTypeEnumList.add(OTHER);
        
        // Eleven entries: the five evening and function constants, OTHER, then the five
        // social-media constants, so it contains the whole function list built below.
        campaignNSPPresentationTypeEnumList.add(POST_GRAD_EVENING);
        campaignNSPPresentationTypeEnumList.add(DEGREE_EVENING);
        campaignNSPPresentationTypeEnumList.add(FACULTY_EVENING);
        campaignNSPPresentationTypeEnumList.add(EDUCATORS_FUNCTION);
        campaignNSPPresentationTypeEnumList.add(CORPORATE_FUNCTION);
        campaignNSPPresentationTypeEnumList.add(OTHER);
        campaignNSPPresentationTypeEnumList.add(FACEBOOK);
        campaignNSPPresentationTypeEnumList.add(INSTAGRAM);
        campaignNSPPresentationTypeEnumList.add(TWITTER);
        campaignNSPPresentationTypeEnumList.add(YOUTUBE);
        campaignNSPPresentationTypeEnumList.add(LINKEDIN);

        // Six entries: GEN_V through DESIGN_THINKING, followed by OTHER.
        campaignNSWorkShopPresentationTypeEnumList.add(GEN_V);
        campaignNSWorkShopPresentationTypeEnumList.add(VEGA_VIBE);
        campaignNSWorkShopPresentationTypeEnumList.add(DESIGN_JAM);
        campaignNSWorkShopPresentationTypeEnumList.add(VEGA_BIZBRAND_JAM);
        campaignNSWorkShopPresentationTypeEnumList.add(DESIGN_THINKING);
        campaignNSWorkShopPresentationTypeEnumList.add(OTHER);

        // Five social-media constants with no OTHER entry, unlike the SP, workshop and function
        // lists.
        campaignNSWorkDigitalAdvertisingPresentationTypeEnumList.add(FACEBOOK);
        campaignNSWorkDigitalAdvertisingPresentationTypeEnumList.add(INSTAGRAM);
        campaignNSWorkDigitalAdvertisingPresentationTypeEnumList.add(TWITTER);
        campaignNSWorkDigitalAdvertisingPresentationTypeEnumList.add(YOUTUBE);
        campaignNSWorkDigitalAdvertisingPresentationTypeEnumList.add(LINKEDIN);

        // The same six constants, in the same order, as the first six entries of the NSP list
        // above.
        campaignNSWorkFunctionPresentationTypeEnumList.add(POST_GRAD_EVENING);
        campaignNSWorkFunctionPresentationTypeEnumList.add(DEGREE_EVENING);
        campaignNSWorkFunctionPresentationTypeEnumList.add(FACULTY_EVENING);
        campaignNSWorkFunctionPresentationTypeEnumList.add(EDUCATORS_FUNCTION);
        campaignNSWorkFunctionPresentationTypeEnumList.add(CORPORATE_FUNCTION);
        campaignNSWorkFunctionPresentationTypeEnumList.add(OTHER);
        
        campaignNSUSSDPresentationTypeEnumList.add(OTHER);

    }

    CampaignPresentationSubTypeEnum(String codeName, String codeValue) {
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
     * Has an exact, case-sensitive case for each of the twenty constants. An unknown name returns
     * null, and a null argument throws NullPointerException from the string switch. A new constant
     * also needs a case here, because nothing else feeds this lookup.
     */
    public static CampaignPresentationSubTypeEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "RFR":
                return RFR;
            case "X2Y_ROAD_SHOW":
                return X2Y_ROAD_SHOW;
            case "CCEA":
                return CCEA;
            case "POST_GRAD_EVENING":
                return POST_GRAD_EVENING;
            case "DEGREE_EVENING":
                return DEGREE_EVENING;
            case "FACULTY_EVENING":
                return FACULTY_EVENING;
            case "EDUCATORS_FUNCTION":
                return EDUCATORS_FUNCTION;
            case "CORPORATE_FUNCTION":
                return CORPORATE_FUNCTION;
            case "GEN_V":
                return GEN_V;
            case "VEGA_VIBE":
                return VEGA_VIBE;
            case "DESIGN_JAM":
                return DESIGN_JAM;
            case "VEGA_BIZBRAND_JAM":
                return VEGA_BIZBRAND_JAM;
            case "DESIGN_THINKING":
                return DESIGN_THINKING;
            case "OTHER":
                return OTHER;
			case "CEAI":
                return CEAI;
            case "FACEBOOK":
                return FACEBOOK;
            case "INSTAGRAM":
                return INSTAGRAM;
            case "TWITTER":
                return TWITTER;
            case "YOUTUBE":
                return YOUTUBE;
            case "LINKEDIN":
                return LINKEDIN;
        }
        return null;
    }

    @JsonCreator
    public static CampaignPresentationSubTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CampaignPresentationSubTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public static List<CampaignPresentationSubTypeEnum> getCampaignSPPresentationSubTypeEnum() {
        return campaignSPPresentationTypeEnumList;
    }
    
    public static List<CampaignPresentationSubTypeEnum> getCampaignSPUSSDPresentationSubTypeEnum() {
        return campaignSPUSSDPresentationTypeEnumList;
    }

    public static List<CampaignPresentationSubTypeEnum> getCampaignNSPPresentationSubTypeEnum() {
        return campaignNSPPresentationTypeEnumList;
    }

    public static List<CampaignPresentationSubTypeEnum> getCampaignNSWorkShopPresentationSubTypeEnum() {
        return campaignNSWorkShopPresentationTypeEnumList;
    }

    public static List<CampaignPresentationSubTypeEnum> getCampaignNSWorkFunctionPresentationSubTypeEnum() {
        return campaignNSWorkFunctionPresentationTypeEnumList;
    }
    /**
     * Shares its name with the field it returns. Java keeps method and field names apart, so this
     * compiles and yields the digital-advertising list.
     */
    public static List<CampaignPresentationSubTypeEnum> campaignNSWorkDigitalAdvertisingPresentationTypeEnumList() {
        return campaignNSWorkDigitalAdvertisingPresentationTypeEnumList;
    }

    public static List<CampaignPresentationSubTypeEnum> campaignNSUSSDPresentationTypeEnumList() {
        return campaignNSUSSDPresentationTypeEnumList;
    }
}
