/*
 * Lists the three master facility kinds, each with a code and a display label, and converts
 * between constants and codes. Serialization uses the code through toValue, and create is its
 * inverse, scanning all constants and throwing IllegalArgumentException on null or unknown text.
 * fromCodeName offers a non-throwing switch that returns null for unmatched codes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * This Class is used to declare Master Facility Enum Value
 */
public enum FacilityMasterTypeEnum {

    FACILITY("FACILITY", "Facility"), EQUIPMENT("EQUIPMENT", "Equipment"), HOSTEL("HOSTEL", "Hostel");

    private String codeName;

    private String codeValue;

    /**
     * Static list in declaration order, handed out directly by geFacilityMasterTypeEnums, so
     * callers share it and can modify it.
     */
    public static List<FacilityMasterTypeEnum> facilityMasterTypeEnums = new ArrayList<>();
    static {
        facilityMasterTypeEnums.add(FACILITY);
        facilityMasterTypeEnums.add(EQUIPMENT);
        facilityMasterTypeEnums.add(HOSTEL);
    }

    FacilityMasterTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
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
        final StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    @JsonCreator
    public static FacilityMasterTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (FacilityMasterTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Matches fixed strings rather than the codeName field; null input throws NullPointerException
     * from the switch.
     */
    public static FacilityMasterTypeEnum fromCodeName(final String codeName) {
        switch (codeName) {
        case "FACILITY":
            return FACILITY;
        case "EQUIPMENT":
            return EQUIPMENT;
        case "HOSTEL":
            return HOSTEL;
        default:
            return null;
        }
    }

    public static List<FacilityMasterTypeEnum> geFacilityMasterTypeEnums() {
        return facilityMasterTypeEnums;
    }
}
