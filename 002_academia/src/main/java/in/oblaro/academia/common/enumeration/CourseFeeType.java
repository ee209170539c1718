/*
 * Offers two course fee modes, credit based and fixed, each with a code name used as its JSON text
 * and a display label. Text converts back through fromCodeName, which returns null on a miss, or
 * through the Jackson creator, which throws; getCourseFeeType exposes both constants in a shared
 * static list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseFeeType {

    CREDIT_BASED("CREDIT_BASED", "Credit Based"),

    FIXED("FIXED", "Fixed");




    private String codeName;
    private String codeValue;
    public static List<CourseFeeType> courseFeeTypes;
    static {

        courseFeeTypes = new ArrayList<>();
        courseFeeTypes.add(CREDIT_BASED);
        courseFeeTypes.add(FIXED);

    }

    private CourseFeeType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }



    public String toCodeName() {
        return codeName;
    }


    /**
     * Example: "FIXED" returns FIXED and "fixed" returns null; a null argument throws
     * NullPointerException from the string switch.
     */
    public static CourseFeeType fromCodeName(String codeName) {
        switch (codeName) {

            case "CREDIT_BASED":
                return CREDIT_BASED;
            case "FIXED":
                return FIXED;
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
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Compares with the current codeName field, so after setCodeName("X") on FIXED only "X" maps
     * to FIXED here.
     */
    @JsonCreator
    public static CourseFeeType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CourseFeeType v : values()) {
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
     * Affects the one shared constant everywhere, including its JSON output.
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
    public static List<CourseFeeType> getCourseFeeType() {

        return courseFeeTypes;
    }
}
