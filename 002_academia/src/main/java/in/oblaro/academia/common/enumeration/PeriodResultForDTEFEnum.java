/*
 * Enumerates period result codes. Each constant carries a code name used as its JSON form and a
 * display label. Jackson 1.x serialises through toValue and deserialises through create.
 * fromCodeName is a lookup that yields null instead of throwing. A static list of every constant
 * in declaration order is built at class load and served by getPeriodStatusEnum.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PeriodResultForDTEFEnum {

    DISCONTINUE("DISCONTINUE", "Discontinue"),
    CONTINUE("CONTINUE", "Continue"),
    INCOMPLETED("INCOMPLETED", "Incompleted"),
    COMPLETED("COMPLETED", "Completed"),
    RETAKE("RETAKE", "Retake"),
    PROCEED("PROCEED", "Proceed"),
    ;

    private String codeName;
    private String codeValue;

    PeriodResultForDTEFEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Changes the code on the JVM-wide constant, which alters toValue output and what create will
     * match. fromCodeName is not affected, because its cases are fixed strings.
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
     * Walks values() in declaration order and compares each codeName. Null, or an unmatched string
     * such as "completed" in lower case, throws IllegalArgumentException.
     */
    @JsonCreator
    public static PeriodResultForDTEFEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PeriodResultForDTEFEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Null input throws NullPointerException from the string switch; unknown codes return null.
     */
    public static PeriodResultForDTEFEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "DISCONTINUE":
                return DISCONTINUE;
            case "CONTINUE":
                return CONTINUE;
            case "INCOMPLETED":
                return INCOMPLETED;
            case "COMPLETED":
                return COMPLETED;
            case "RETAKE":
                return RETAKE;
            case "PROCEED":
                return PROCEED;


            default:
                return null;
        }
    }

    /**
     * Public, non-final and mutable: callers of getPeriodStatusEnum receive this same list, so an
     * add or remove there is seen by all later callers.
     */
    public static List<PeriodResultForDTEFEnum> enums = null;
    static {
        enums = new ArrayList<>();
        enums.add(DISCONTINUE);
        enums.add(CONTINUE);
        enums.add(INCOMPLETED);
        enums.add(COMPLETED);
        enums.add(RETAKE);
        enums.add(PROCEED);
    }


    public static List<PeriodResultForDTEFEnum> getPeriodStatusEnum() {
        return enums;
    }
}
