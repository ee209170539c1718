/*
 * Lists the patterns offered for naming generated marksheet files. Each constant carries its own
 * name as both code name and code value. getMarksheetFilePatternEnum hands out a shared list of
 * all of them. No string lookup is defined here beyond the enum's built-in valueOf.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MarksheetFilePatternEnum {


    STD_ID_STD_NAME_JOB_NAME_TIMESTAMP("STD_ID_STD_NAME_JOB_NAME_TIMESTAMP", "STD_ID_STD_NAME_JOB_NAME_TIMESTAMP"),
    STD_NAME_STD_ID_JOB_NAME_TIMESTAMP("STD_NAME_STD_ID_JOB_NAME_TIMESTAMP","STD_NAME_STD_ID_JOB_NAME_TIMESTAMP"),
    JOB_NAME_STD_ID_STD_NAME_TIMESTAMP("JOB_NAME_STD_ID_STD_NAME_TIMESTAMP","JOB_NAME_STD_ID_STD_NAME_TIMESTAMP"),
    JOB_NAME_STD_NAME_STD_ID_TIMESTAMP("JOB_NAME_STD_NAME_STD_ID_TIMESTAMP","JOB_NAME_STD_NAME_STD_ID_TIMESTAMP"),
    STD_ID_STD_NAME_ACADEMIC_PERIOD_STD_GRADE_REPORT_TIMESTAMP("STD_ID_STD_NAME_ACADEMIC_PERIOD_STD_GRADE_REPORT_TIMESTAMP", "STD_ID_STD_NAME_ACADEMIC_PERIOD_STD_GRADE_REPORT_TIMESTAMP"),
    ;

    /**
     * After class load this holds a fixed-size list of every constant in declaration order. add or
     * remove throws UnsupportedOperationException.
     */
    public static List<MarksheetFilePatternEnum> marksheetFilePatternEnums;

    static {
        marksheetFilePatternEnums = new ArrayList<>();
        // Replaces the ArrayList made on the previous line, so that one is dropped and never used.
        marksheetFilePatternEnums = Arrays.asList(values());
    }

    /**
     * The code name and code value are equal for each constant, so either getter returns the same
     * string until a setter changes one.
     */
    private MarksheetFilePatternEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    private String codeName;
    private String codeValue;

    public static List<MarksheetFilePatternEnum> getMarksheetFilePatternEnum() {
        return marksheetFilePatternEnums;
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
