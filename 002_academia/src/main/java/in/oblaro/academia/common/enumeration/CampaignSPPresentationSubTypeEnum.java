/*
 * Defines four presentation sub-types, RFR, X2Y_ROAD_SHOW, CCEA and OTHER, each with a code name
 * equal to its constant name and a display label. Jackson writes a constant as its code name via
 * toValue and reads it back via create, and a static list holds all four in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignSPPresentationSubTypeEnum {

    RFR("RFR", "RFR"),
    X2Y_ROAD_SHOW("X2Y_ROAD_SHOW", "X2Y Road Show"),
    CCEA("CCEA", "CCEA"),
    OTHER("OTHER", "Other");

    private String codeName;
    private String codeValue;

    /**
     * Unlike the SP list in CampaignPresentationSubTypeEnum, this one has no CEAI, because this
     * type declares no such constant.
     */
    public static List<CampaignSPPresentationSubTypeEnum> campaignSPPresentationTypeEnumList = new ArrayList<CampaignSPPresentationSubTypeEnum>();

    static {
        campaignSPPresentationTypeEnumList.add(RFR);
        campaignSPPresentationTypeEnumList.add(X2Y_ROAD_SHOW);
        campaignSPPresentationTypeEnumList.add(CCEA);
        campaignSPPresentationTypeEnumList.add(OTHER);
    }

    CampaignSPPresentationSubTypeEnum(String codeName, String codeValue) {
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
     * Unknown names return null; null input throws NullPointerException from the string switch.
     */
    public static CampaignSPPresentationSubTypeEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "RFR":
                return RFR;
            case "X2Y_ROAD_SHOW":
                return X2Y_ROAD_SHOW;
            case "CCEA":
                return CCEA;
            case "OTHER":
                return OTHER;
        }
        return null;
    }

    @JsonCreator
    public static CampaignSPPresentationSubTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CampaignSPPresentationSubTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public static List<CampaignSPPresentationSubTypeEnum> getCampaignSPPresentationSubTypeEnum() {
        return campaignSPPresentationTypeEnumList;
    }
}
