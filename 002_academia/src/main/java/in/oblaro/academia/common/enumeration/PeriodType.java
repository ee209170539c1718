/*
 * Lists the repeat intervals WEEKLY, FORTNIGHTLY and MONTHLY, each with a code name used as its
 * JSON form and a display label. Jackson 1.x serialises through toValue and deserialises through
 * create, while fromCodeName returns null for unknown codes. getPeriodTypes returns a static list
 * of all three, built at class load.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PeriodType {

    WEEKLY("WEEKLY", "Weekly"),
    FORTNIGHTLY("FORTNIGHTLY", "Fortnightly"),
    /**
     * The MONTHLY label includes a trailing space, so getCodeValue returns "Monthly " and any
     * exact comparison on the label must include it.
     */
    MONTHLY("MONTHLY", "Monthly ")
    ;

    private String codeName;
    private String codeValue;

    PeriodType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Null throws NullPointerException from the string switch; unknown codes, including lower-case
     * ones, return null.
     */
    public static PeriodType fromCodeName(String codeName) {
        switch (codeName) {
            case "WEEKLY":
                return WEEKLY;
            case "FORTNIGHTLY":
                return FORTNIGHTLY;
            case "MONTHLY":
                return MONTHLY;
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
     * Null, or any string not exactly equal to a code name, throws IllegalArgumentException.
     */
    @JsonCreator
    public static PeriodType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PeriodType v : values()) {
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



    public static List<PeriodType> periodTypes = null;
    static {
        periodTypes = new ArrayList<>();
        periodTypes.add(WEEKLY);
        periodTypes.add(FORTNIGHTLY);
        periodTypes.add(MONTHLY);
    }


    public static List<PeriodType> getPeriodTypes() {
        return periodTypes;
    }
}
