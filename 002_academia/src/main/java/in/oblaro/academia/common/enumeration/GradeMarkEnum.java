package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * Whether results are given as grades or as marks. Stored by constant name.
 */
public enum GradeMarkEnum {

    GRADE("GRADE", "Grade"),
    MARKS("MARKS", "Marks");

    private final String codeName;
    private final String codeValue;

    private static final List<GradeMarkEnum> gradeMarks = Arrays.asList(values());

    private GradeMarkEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String toValue() {
        return codeName;
    }

    public static List<GradeMarkEnum> getGradeMarks() {
        return gradeMarks;
    }

    /** The constant with this code name, or null when none has it. */
    public static GradeMarkEnum fromCodeName(String codeName) {
        for (GradeMarkEnum value : values()) {
            if (value.codeName.equals(codeName)) {
                return value;
            }
        }
        return null;
    }
}
