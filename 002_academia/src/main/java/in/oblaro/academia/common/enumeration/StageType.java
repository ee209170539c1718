/*
 * Maps stage kinds to code names and display values and converts between them for JSON. Jackson
 * writes a constant as its code name through toValue and reads it back through create, which
 * throws on unknown or null input. fromCodeName gives the same mapping but returns null for
 * unknown names. A static list holds both constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StageType {

    SELECTION("SELECTION", "Selection"),
    COURSE_EXECUTION("COURSE_EXECUTION", "Course Execution");

    private String codeName;
    private String codeValue;

    public static List<StageType> stageTypes = new ArrayList<StageType>();
    static {
        stageTypes.add(SELECTION);
        stageTypes.add(COURSE_EXECUTION);
    }

    StageType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }


    public String toCodeName() {
        return codeName;
    }

    public String toCodeValue() {
        return codeValue;
    }

    
    /**
     * A switch on a String throws NullPointerException for null input; unknown names fall to
     * default and return null.
     */
    public static StageType fromCodeName(String codeName) {
        switch (codeName) {
        case "SELECTION":
            return StageType.SELECTION;
        case "COURSE_EXECUTION":
            return StageType.COURSE_EXECUTION;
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
     * Used by Jackson when reading JSON: "SELECTION" gives SELECTION, while the display value
     * "Selection" throws IllegalArgumentException.
     */
    @JsonCreator
    public static StageType create(String value) {
        if (value != null) {
            for (StageType v : values()) {
                if (value.equals(v.codeName)) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException();
    }


    public static List<StageType> getStageTypes() {
        return stageTypes;
    }
}
