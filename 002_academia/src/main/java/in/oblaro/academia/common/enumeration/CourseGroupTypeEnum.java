/*
 * Defines four course group kinds, regular, audit, specialisation and block, each with a code name
 * that serves as its JSON text and a display label. Reading text back goes through fromCodeName,
 * which returns null for unknown input, or the Jackson creator, which throws. A public static list
 * holds all four in declaration order and is returned, not copied, by getCourseGroupTypeEnum.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseGroupTypeEnum {

    REGULAR_GROUP("REGULAR_GROUP", "Regular Group"),
    AUDIT_GROUP("AUDIT_GROUP", "Audit Group"),
    SPECIALIZATION_GROUP("SPECIALIZATION_GROUP","Specialization Group"),
    BLOCK_GROUP("BLOCK_GROUP","Block Group");




    private String codeName;
    private String codeValue;
    public static List<CourseGroupTypeEnum> courseGroupTypeEnumEnums;
    static {

        courseGroupTypeEnumEnums = new ArrayList<>();
        courseGroupTypeEnumEnums.add(REGULAR_GROUP);
        courseGroupTypeEnumEnums.add(AUDIT_GROUP);
        courseGroupTypeEnumEnums.add(SPECIALIZATION_GROUP);
        courseGroupTypeEnumEnums.add(BLOCK_GROUP);

    }

    private CourseGroupTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }



    public String toCodeName() {
        return codeName;
    }



    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Writes only codeName, e.g. "BLOCK_GROUP", so the label never appears in JSON.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Case-sensitive scan of values(); "audit_group" or null throws IllegalArgumentException.
     */
    @JsonCreator
    public static CourseGroupTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (CourseGroupTypeEnum v : values()) {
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
     * Rewrites the code name of the shared constant for every user in the running program.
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
     * Matches fixed literals, so it ignores setCodeName changes that create and toValue follow;
     * unknown text returns null and null input throws NullPointerException.
     */
    public static CourseGroupTypeEnum fromCodeName(String codeName) {
        switch (codeName) {

            case "REGULAR_GROUP":
                return REGULAR_GROUP;
            case "AUDIT_GROUP":
                return AUDIT_GROUP;
            case "SPECIALIZATION_GROUP":
                return SPECIALIZATION_GROUP;
            case "BLOCK_GROUP":
                return BLOCK_GROUP;
            default:
                return null;
        }
    }
    public static List<CourseGroupTypeEnum> getCourseGroupTypeEnum() {

        return courseGroupTypeEnumEnums;
    }

}
