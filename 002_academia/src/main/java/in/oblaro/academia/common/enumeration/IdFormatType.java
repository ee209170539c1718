/*
 * Lists the ways an identifier format can be produced, each with a code name and a display label.
 * The static block copies all five constants, in declaration order, into a public list returned by
 * getIdFormatType. fromCodeName converts a stored code string back to its constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum IdFormatType {
    RUNNING_NUMBER("RUNNING_NUMBER","Running Number"),
    ALPHA_NUMERIC("ALPHA_NUMERIC","Alpha Numeric"),
    DYNAMIC("DYNAMIC","Dynamic"),
    MANUAL("MANUAL", "Manual"),
    DROOL("DROOL", "Drool");

    private String codeName;
    private String codeValue;

    public static List<IdFormatType> idFormatType = new ArrayList<>();

    static {
        idFormatType.add(RUNNING_NUMBER);
        idFormatType.add(ALPHA_NUMERIC);
        idFormatType.add(DYNAMIC);
        idFormatType.add(MANUAL);
        idFormatType.add(DROOL);
    }

    private IdFormatType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }
    public static IdFormatType fromCodeName(String codeName){
        IdFormatType data = null;
        // The switch has no default, so an unknown code leaves data null, while a null argument
        // makes the String switch throw NullPointerException. Matching is case-sensitive: "MANUAL"
        // gives MANUAL but "manual" gives null.
        switch(codeName){
            case "RUNNING_NUMBER" : {
                data = RUNNING_NUMBER;
                break;
            }
            case "ALPHA_NUMERIC" : {
                data = ALPHA_NUMERIC;
                break;
            }
            case "DYNAMIC" : {
                data = DYNAMIC;
                break;
            }
            case "MANUAL" : {
                data = MANUAL;
                break;
            }
            case "DROOL" : {
                data = DROOL;
                break;
            }
        }
        return data;
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Changes the code on the shared constant for every user, though fromCodeName still matches
     * the original literals.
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

    public static List<IdFormatType> getIdFormatType() {
        return idFormatType;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
