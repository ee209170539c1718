/*
 * Enumerates placement offer states, PENDING, OFFERED, REJECTED and WAITING, each holding a code
 * name used as its JSON form and a display label. Jackson 1.x serialises through toValue and
 * deserialises through create, keyed on the code name. fromCodeName offers the same lookup but
 * returns null on a miss. A static list of all four constants, in declaration order, is built at
 * class load and returned by getPlacementOfferStatusEnums.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PlacementOfferStatusEnum {

    PENDING("PENDING", "Pending"),
    OFFERED("OFFERED", "Offered"),
    REJECTED("REJECTED", "Rejected"),
    WAITING("WAITING", "Waiting");

    private String codeName;
    private String codeValue;

    PlacementOfferStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Null throws NullPointerException from the string switch; an unknown code returns null.
     */
    public static PlacementOfferStatusEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "PENDING":
                return PENDING;
            case "OFFERED":
                return OFFERED;
            case "REJECTED":
                return REJECTED;
            case "WAITING":
                return WAITING;
            default:
                return null;
        }
    }



    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Scans values() in declaration order. Null, or a string matching no codeName such as
     * "Offered", throws IllegalArgumentException.
     */
    @JsonCreator
    public static PlacementOfferStatusEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PlacementOfferStatusEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Alters the JVM-wide constant, which changes toValue output and what create accepts, while
     * fromCodeName still matches its literal cases.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }


    public static List<PlacementOfferStatusEnum> placementOfferStatusEnums = null;
    static {
        placementOfferStatusEnums = new ArrayList<>();
        placementOfferStatusEnums.add(PENDING);
        placementOfferStatusEnums.add(OFFERED);
        placementOfferStatusEnums.add(REJECTED);
        placementOfferStatusEnums.add(WAITING);
    }


    public static List<PlacementOfferStatusEnum> getPlacementOfferStatusEnums() {
        return placementOfferStatusEnums;
    }
}
