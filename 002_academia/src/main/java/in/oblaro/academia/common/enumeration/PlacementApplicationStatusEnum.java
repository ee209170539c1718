/*
 * Enumerates two placement application states, APPLIED and SELECTED, each carrying a code name
 * used as its JSON form and a display label. Jackson 1.x writes a constant through toValue and
 * reads one through create, both keyed on the code name. fromCodeName does the same lookup but
 * returns null on a miss. A static list of both constants is built at class load.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PlacementApplicationStatusEnum {


    APPLIED("APPLIED", "Applied"),
    SELECTED("SELECTED", "Selected");

    private String codeName;
    private String codeValue;

    PlacementApplicationStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Null input throws NullPointerException from the string switch; any other unknown code
     * returns null.
     */
    public static PlacementApplicationStatusEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "APPLIED":
                return APPLIED;
            case "SELECTED":
                return SELECTED;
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
     * Throws IllegalArgumentException for null and for any string that matches no code name, so
     * "Applied" fails while "APPLIED" returns APPLIED.
     */
    @JsonCreator
    public static PlacementApplicationStatusEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PlacementApplicationStatusEnum v : values()) {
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
     * Changes the code on the shared constant, so later JSON output and create lookups use the new
     * code.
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


    public static List<PlacementApplicationStatusEnum> placementApplicationStatusEnums = null;
    static {
        placementApplicationStatusEnums = new ArrayList<>();
        placementApplicationStatusEnums.add(APPLIED);
        placementApplicationStatusEnums.add(SELECTED);
    }


    public static List<PlacementApplicationStatusEnum> getPlacementApplicationStatusEnums() {
        return placementApplicationStatusEnums;
    }
}
