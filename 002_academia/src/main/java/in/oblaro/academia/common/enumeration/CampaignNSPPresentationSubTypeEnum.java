/*
 * Defines six presentation sub-types, each with a code name equal to its constant name and a
 * display label. Jackson writes a constant as its code name via toValue and reads it back via
 * create, while fromCodeName is a looser lookup that returns null instead of throwing. A static
 * list, filled when the class loads, holds all six in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignNSPPresentationSubTypeEnum {

    POST_GRAD_EVENING("POST_GRAD_EVENING", "Post-grad evening"),
    DEGREE_EVENING("DEGREE_EVENING", "Degree evening"),
    FACULTY_EVENING("FACULTY_EVENING", "Faculty Evening"),
    EDUCATORS_FUNCTION("EDUCATORS_FUNCTION", "Educators Function"),
    CORPORATE_FUNCTION("CORPORATE_FUNCTION", "Corporate Function"),
    OTHER("OTHER", "Other");

    private String codeName;
    private String codeValue;

    /**
     * Shared mutable list that the getter hands out as is, so a change made by one caller is seen
     * by every later caller.
     */
    public static List<CampaignNSPPresentationSubTypeEnum> campaignNSPPresentationTypeEnumList = new ArrayList<CampaignNSPPresentationSubTypeEnum>();

    static {
        campaignNSPPresentationTypeEnumList.add(POST_GRAD_EVENING);
        campaignNSPPresentationTypeEnumList.add(DEGREE_EVENING);
        campaignNSPPresentationTypeEnumList.add(FACULTY_EVENING);
        campaignNSPPresentationTypeEnumList.add(EDUCATORS_FUNCTION);
        campaignNSPPresentationTypeEnumList.add(CORPORATE_FUNCTION);
        campaignNSPPresentationTypeEnumList.add(OTHER);
    }

    CampaignNSPPresentationSubTypeEnum( String codeName, String codeValue) {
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
     * Matching is exact and case-sensitive: "Other" returns null, and a null argument throws
     * NullPointerException from the string switch.
     */
    public static CampaignNSPPresentationSubTypeEnum fromCodeName(String codeName) {
        switch (codeName) {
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
            case "OTHER":
                return OTHER;
        }
        return null;
    }

    @JsonCreator
    public static CampaignNSPPresentationSubTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CampaignNSPPresentationSubTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public static List<CampaignNSPPresentationSubTypeEnum> getCampaignNSPPresentationSubTypeEnum() {
        return campaignNSPPresentationTypeEnumList;
    }
}
