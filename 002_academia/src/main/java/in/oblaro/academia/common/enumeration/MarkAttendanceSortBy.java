/*
 * Lists the sort orders for attendance marking, each with a code name and a display label. JSON
 * reads and writes these constants by code name: toValue writes it, and create maps it back.
 * fromCodeName offers a lenient lookup that returns null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum MarkAttendanceSortBy{

    STUDENT_NAME("STUDENT_NAME", "Student Name"),
    ADMISSION_CODE("ADMISSION_CODE", "Admission Code"),
    STUDENT_CODE("STUDENT_CODE", "Student Code");


    private String codeName;
    private String codeValue;
    /**
     * Filled once at class load in declaration order and wrapped unmodifiable, so callers of
     * getMarkAttendanceSortBy cannot add, remove or set entries.
     */
    public static List<MarkAttendanceSortBy> markAttendanceSortBy;
    static {
        markAttendanceSortBy = Collections.unmodifiableList(Arrays.asList(values()));
    }

    private MarkAttendanceSortBy(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    public String toCodeValue(){
        return codeValue;
    }

    public static MarkAttendanceSortBy fromCodeName(String codeName){

        // A null codeName throws NullPointerException from the string switch. Any other unmatched
        // string, such as lower-case "student_name", returns null.
        switch (codeName){
            case "ADMISSION_CODE": return ADMISSION_CODE;
            case "STUDENT_CODE": return STUDENT_CODE;
            case "STUDENT_NAME": return STUDENT_NAME;
        }
        return null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Writes the code name, so STUDENT_NAME is written as "STUDENT_NAME", not "Student Name".
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Stricter than fromCodeName: a null or unmatched value throws IllegalArgumentException, so
     * bad input fails deserialization instead of giving null.
     */
    @JsonCreator
    public static MarkAttendanceSortBy create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for ( MarkAttendanceSortBy v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public static List<MarkAttendanceSortBy> getMarkAttendanceSortBy() {
        return markAttendanceSortBy;
    }
}
