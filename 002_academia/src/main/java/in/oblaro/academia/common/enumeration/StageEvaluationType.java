/*
 * Lists the three ways a stage can be evaluated, each carrying a code name and a display value. A
 * static block copies every constant, in declaration order, into a shared public list, and
 * fromCodeName maps a code name back to its constant by scanning all constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum StageEvaluationType {

    MARK("MARK", "Mark"),
    GRADE("GRADE", "Grade"),
    NO_EVALUATION("NO_EVALUATION", "No Assessment");

    private String codeName;
    private String codeValue;

    /**
     * Filled once by the static block below with MARK, GRADE and NO_EVALUATION in that order; it
     * is a plain ArrayList, so callers can change it.
     */
    public static List<StageEvaluationType> courseMarksGrades = new ArrayList<>();

    static {
        for (StageEvaluationType stageEvaluationType : StageEvaluationType.values()) {
            courseMarksGrades.add(stageEvaluationType);
        }
    }

    StageEvaluationType(String codeName, String codeValue) {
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

    public String toCodeName() {
        return codeName;
    }

    /**
     * Linear scan comparing each constant's codeName with the argument; a null or unmatched name
     * yields null rather than an exception.
     */
    public static StageEvaluationType fromCodeName(String codeName) {
        for (StageEvaluationType stageEvaluationType : StageEvaluationType.values()) {
            if (stageEvaluationType.codeName.equals(codeName)) {
                return stageEvaluationType;
            }
        }
        return null;
    }

    public static List<StageEvaluationType> getCourseMarksGrades() {
        return courseMarksGrades;
    }

}
