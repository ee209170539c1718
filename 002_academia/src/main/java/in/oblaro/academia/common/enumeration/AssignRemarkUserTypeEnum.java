/*
 * Enumerates user roles, from class teacher to grade head, each with a code name and a display
 * label. Jackson 1.x turns a constant into its code name with toValue and back with create, which
 * throws on null or unknown text. fromCodeName is the lookup that returns null instead of
 * throwing. findAllAssignRemarkUserType returns a static list of all six roles in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AssignRemarkUserTypeEnum {
    CLASS_TEACHER("CLASS_TEACHER","Class Teacher"),
    PRINCIPAL("PRINCIPAL","Principal"),
    /**
     * The label keeps its underscore, so the display text for this role reads "Deputy_Principal".
     */
    DEPUTY_PRINCIPAL("DEPUTY_PRINCIPAL","Deputy_Principal"),
    GRADE_CONTROLLER("GRADE_CONTROLLER","Grade Controller"),
    MENTOR("MENTOR","Mentor"),
    GRADE_HEAD("GRADE_HEAD","Grade Head");

    private String codeName;
    private String codeValue;

    AssignRemarkUserTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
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
     * Checks each constant's current codeName rather than name(); the two match here, so "MENTOR"
     * returns MENTOR and "Mentor" throws IllegalArgumentException.
     */
    @JsonCreator
    public static AssignRemarkUserTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (AssignRemarkUserTypeEnum v : values()) {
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
     * Uses a String switch, so null throws NullPointerException and an unmatched code returns
     * null; unlike create, it never throws for unknown text.
     */
    public static AssignRemarkUserTypeEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "CLASS_TEACHER":
                return AssignRemarkUserTypeEnum.CLASS_TEACHER;
            case "PRINCIPAL":
                return AssignRemarkUserTypeEnum.PRINCIPAL;
            case "DEPUTY_PRINCIPAL":
                return AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL;
            case "GRADE_CONTROLLER":
                return AssignRemarkUserTypeEnum.GRADE_CONTROLLER;
            case "MENTOR":
                return AssignRemarkUserTypeEnum.MENTOR;
            case "GRADE_HEAD":
                return AssignRemarkUserTypeEnum.GRADE_HEAD;
            default:
                return null;
        }
    }

    /**
     * The static block runs after all constants are built, so every reference it adds is non-null.
     * The getter returns this one shared, mutable list.
     */
    public static List<AssignRemarkUserTypeEnum> assignRemarkUserType = new ArrayList<>();
    static {
        assignRemarkUserType.add(CLASS_TEACHER);
        assignRemarkUserType.add(PRINCIPAL);
        assignRemarkUserType.add(DEPUTY_PRINCIPAL);
        assignRemarkUserType.add(GRADE_CONTROLLER);
        assignRemarkUserType.add(MENTOR);
        assignRemarkUserType.add(GRADE_HEAD);
    }
    public static List<AssignRemarkUserTypeEnum> findAllAssignRemarkUserType(){
        return assignRemarkUserType;
    }
}
