/*
 * Enumerates placement joining states, PENDING and JOINED, each with a code name that serves as
 * its JSON form and a display label. Jackson 1.x goes through toValue on write and create on read,
 * and fromCodeName is a lookup that returns null on a miss. Both constants sit in a static list
 * built at class load.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PlacementJoiningStatusEnum {

    /**
     * This PENDING is a different type from the PENDING constants of the other status enums, so
     * they are never equal even though their code names match.
     */
    PENDING("PENDING", "Pending"),
    JOINED("JOINED", "Joined");

    private String codeName;
    private String codeValue;

    PlacementJoiningStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    public static PlacementJoiningStatusEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "PENDING":
                return PENDING;
            case "JOINED":
                return JOINED;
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
     * Null or unmatched input throws IllegalArgumentException; matching is exact and
     * case-sensitive on codeName.
     */
    @JsonCreator
    public static PlacementJoiningStatusEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PlacementJoiningStatusEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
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


    public static List<PlacementJoiningStatusEnum> placementJoiningStatusEnums = null;
    static {
        placementJoiningStatusEnums = new ArrayList<>();
        placementJoiningStatusEnums.add(PENDING);
        placementJoiningStatusEnums.add(JOINED);

    }


    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<PlacementJoiningStatusEnum> getPlacementJoiningStatusEnums() {
        return placementJoiningStatusEnums;
    }
}
