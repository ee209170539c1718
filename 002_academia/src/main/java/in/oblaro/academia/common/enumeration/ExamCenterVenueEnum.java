/*
 * Two venue kinds, each with a code name used in JSON and a display value. Serialization writes
 * the code name through toValue. Deserialization goes through create, which scans values() for an
 * exact match. A static list exposes both constants to callers.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum ExamCenterVenueEnum
 *
 */
public enum ExamCenterVenueEnum {
    SOUTH_AFRICAN_VENUE("SOUTH_AFRICAN_VENUE", "South African Venue"),
    INTERNATIONAL_VENUE("INTERNATIONAL_VENUE", "International Venue");

    private String codeName;
    private String codeValue;
    public static List<ExamCenterVenueEnum> examCenterVenueEnums;
    static{
        examCenterVenueEnums = new ArrayList<>();
        examCenterVenueEnums.add(SOUTH_AFRICAN_VENUE);
        examCenterVenueEnums.add(INTERNATIONAL_VENUE);
    }

    ExamCenterVenueEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    public static ExamCenterVenueEnum fromCodeName(String codeName) {
        // A null argument throws NullPointerException from the String switch, and unknown names
        // return null.
        switch (codeName) {
            case "SOUTH_AFRICAN_VENUE":
                return ExamCenterVenueEnum.SOUTH_AFRICAN_VENUE;
            case "INTERNATIONAL_VENUE":
                return ExamCenterVenueEnum.INTERNATIONAL_VENUE;
            default:
                return null;
        }
    }

    @Override
    public String toString(){
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    @JsonCreator
    public static ExamCenterVenueEnum create(String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        // For example, "INTERNATIONAL_VENUE" matches the second constant, while the display value
        // "International Venue" matches none and throws.
        for(ExamCenterVenueEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Mutates the shared constant for the whole JVM, so afterwards create matches only the new
     * name.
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

    /**
     * Returns the same ArrayList on every call.
     */
    public static List<ExamCenterVenueEnum> getExamCenterVenueEnums() {
        return examCenterVenueEnums;
    }

}
