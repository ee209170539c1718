/*
 * Defines the two registration types, PART_TIME and FULL_TIME, each with a matching code name and
 * a display label. Jackson serialises a constant as its code name and reads it back through
 * create, and a static list holds both in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignRegistrationTypeEnum {

    PART_TIME("PART_TIME", "Part Time"),
    FULL_TIME("FULL_TIME", "Full Time");

    private String codeName;
    private String codeValue;

    /**
     * Public mutable list that the getter returns as is, so changes made through it are seen by
     * all callers.
     */
    public static List<CampaignRegistrationTypeEnum> campaignRegistrationTypeEnum = new ArrayList<CampaignRegistrationTypeEnum>();

    static {
        campaignRegistrationTypeEnum.add(PART_TIME);
        campaignRegistrationTypeEnum.add(FULL_TIME);
    }

    CampaignRegistrationTypeEnum(String codeName, String codeValue) {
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
     * "Part Time" and "part_time" both return null because matching is exact on code names; null
     * input throws NullPointerException.
     */
    public static CampaignRegistrationTypeEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "PART_TIME":
                return PART_TIME;
            case "FULL_TIME":
                return FULL_TIME;
        }
        return null;
    }

    @JsonCreator
    public static CampaignRegistrationTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CampaignRegistrationTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public static List<CampaignRegistrationTypeEnum> getCampaignRegistrationTypeEnum() {
        return campaignRegistrationTypeEnum;
    }
}
