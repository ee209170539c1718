/*
 * Distinguishes courses from events with two constants, each carrying a code name that is also its
 * JSON text and a display label. fromCodeName gives null for unknown text while the Jackson
 * creator throws, and findAllCourseEventEnum returns a static list of both constants in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseEventEnum {

    COURSE("COURSE", "Course"),

    EVENT("EVENT", "Event");




    private String codeName;
    private String codeValue;
    /**
     * Public, mutable and returned directly by findAllCourseEventEnum, so all callers share one
     * list.
     */
    public static List<CourseEventEnum> courseEventEnums;
    static {

        courseEventEnums = new ArrayList<>();
        courseEventEnums.add(COURSE);
        courseEventEnums.add(EVENT);


    }

    private CourseEventEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }



    public String toCodeName() {
        return codeName;
    }


    /**
     * Exact, case-sensitive match on fixed literals: "EVENT" gives EVENT, "Event" gives null, and
     * null input throws NullPointerException.
     */
    public static CourseEventEnum fromCodeName(String codeName) {
        switch (codeName) {

            case "COURSE":
                return COURSE;
            case "EVENT":
                return EVENT;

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
     * Strict counterpart for JSON input: null or any text other than a current code name throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static CourseEventEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CourseEventEnum v : values()) {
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
    public static List<CourseEventEnum> findAllCourseEventEnum() {

        return courseEventEnums;
    }
}
