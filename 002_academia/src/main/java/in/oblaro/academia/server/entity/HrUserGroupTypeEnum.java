/*
 * Lists the user group types, each with a code name and a display label. fromCodeName turns a
 * stored code back into a constant. Jackson writes each constant as its code name through toValue.
 */
package in.oblaro.academia.server.entity;

import org.codehaus.jackson.annotate.JsonValue;

public enum HrUserGroupTypeEnum {

    /**
     * Each constant's code name is the same as its Java name, and the second argument is the label
     * meant for display.
     */
    ADMIN("ADMIN", "Admin"),
    FACULTY_REGULAR("FACULTY_REGULAR", "Faculty - Regular"),
    FACULTY_VISITING("FACULTY_VISITING", "Faculty - Visiting"),
    FACULTY_GUEST("FACULTY_GUEST", "Faculty - Guest"),
    OTHER_EMPLOYEE_PART_TIME("OTHER_EMPLOYEE_PART_TIME", "Other Employee - Part Time"),
    OTHER_EMPLOYEE_PROBATION("OTHER_EMPLOYEE_PROBATION", "Other Employee - Probation"),
    OTHER_EMPLOYEE_FULL_TIME("OTHER_EMPLOYEE_FULL_TIME", "Other Employee - Full Time");

    /**
     * Enum constants exist once per JVM, so the setters below change the value for every user of
     * that constant.
     */
    private String codeName;
    private String codeValue;

    HrUserGroupTypeEnum(String p_codeName, String p_codeValue) {
        codeName = p_codeName;
        codeValue = p_codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Matching is exact and case-sensitive: "ADMIN" gives ADMIN, but "admin" or an unknown code
     * falls through to null. Passing null throws NullPointerException, because a String switch
     * calls hashCode on its argument.
     */
    public static HrUserGroupTypeEnum fromCodeName(String name) {
        switch (name) {
            case "ADMIN":
                return ADMIN;
            case "FACULTY_REGULAR":
                return FACULTY_REGULAR;
            case "FACULTY_VISITING":
                return FACULTY_VISITING;
            case "FACULTY_GUEST":
                return FACULTY_GUEST;
            case "OTHER_EMPLOYEE_PART_TIME":
                return OTHER_EMPLOYEE_PART_TIME;
            case "OTHER_EMPLOYEE_PROBATION":
                return OTHER_EMPLOYEE_PROBATION;
            case "OTHER_EMPLOYEE_FULL_TIME":
                return OTHER_EMPLOYEE_FULL_TIME;
        }
        return null;
    }

    /**
     * Returns the constant's Java name, for example FACULTY_GUEST.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Jackson 1.x serialises the constant as this string, so FACULTY_GUEST becomes the JSON value
     * "FACULTY_GUEST", which is the code name rather than the label.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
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
}
