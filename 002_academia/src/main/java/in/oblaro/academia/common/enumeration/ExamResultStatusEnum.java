/*
 * Maps exam result statuses to a code string and a display label, and converts between the
 * constants and those codes. Jackson 1.x writes each constant as its codeName through toValue and
 * reads it back through create, which scans every constant and throws on a miss. fromCodeName is a
 * separate hard-coded switch that returns null on a miss and covers fewer codes. A static list
 * holds a fixed subset of fourteen statuses, exposed by getExamResultStatus. The code and label
 * fields are mutable and shared by every user of a constant, so a setter call changes what toValue
 * emits and what create accepts, process-wide.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamResultStatusEnum {

    /**
     * Each constant takes its codeName first and its display codeValue second. Most codeNames
     * repeat the constant name, but RE_I_E, RE_E and RE_I use spaced codes such as "RE - I + E".
     * JSON and both lookups see those spaced strings rather than the identifiers. DASH shows the
     * label "-".
     */
    PASS("PASS", "Pass"), FAIL("FAIL", "Fail"), PASS_WITH_GRACE("PASS_WITH_GRACE",
            "Pass With Grace"), DETAIN("DETAIN", "Detain"), ABSENT("ABSENT",
                    "Absent"), RESULT_ENTERED("RESULT_ENTERED", "Result Entered"),

    /**
     * Declaration order fixes ordinal() and the iteration order of values(), which create scans;
     * inserting a constant shifts the ordinal of every constant after it.
     */
    PROBATION_PROCEED_TO_NEXT_SEMESTER("PROBATION_PROCEED_TO_NEXT_SEMESTER",
            "Probation - Proceed to Next Semester"), PASS_ELIGIBLE_FOR_GRADUATION(
                    "PASS_ELIGIBLE_FOR_GRADUATION",
                    "Pass - Eligible for Graduation"), PASS_PROCEED_TO_NEXT_SEMESTER(
                            "PASS_PROCEED_TO_NEXT_SEMESTER",
                            "Pass - Proceed to Next Semester"), FAIL_DISCONTINUED_FROM_PROGRAMME(
                                    "FAIL_DISCONTINUED_FROM_PROGRAMME",
                                    "Fail - Discontinued From Programme"), PCP("PCP",
                                            "PCP"), PROBATION("PROBATION",
                                                    "Probation"), SUPPLEMENTARY(
                                                            "SUPPLEMENTARY",
                                                            "Supplementary"), HC_PASS(
                                                                    "HC_PASS",
                                                                    "HC Pass"), DIP_PASS(
                                                                            "DIP_PASS",
                                                                            "Dip Pass"), BD_PASS(
                                                                                    "BD_PASS",
                                                                                    "BD Pass"), FAILED(
                                                                                            "FAILED",
                                                                                            "Failed"), DISTINCTION(
                                                                                                    "DISTINCTION",
                                                                                                    "Distinction"), FIRST_CLASS(
                                                                                                            "FIRST_CLASS",
                                                                                                            "First Class"), SECOND_CLASS(
                                                                                                                    "SECOND_CLASS",
                                                                                                                    "Second Class"), REAPPEAR(
                                                                                                                            "REAPPEAR",
                                                                                                                            "Reappear"), RE_I_E(
                                                                                                                                    "RE - I + E",
                                                                                                                                    "RE - I + E"), RE_E(
                                                                                                                                            "RE - E",
                                                                                                                                            "RE - E"), RE_I(
                                                                                                                                                    "RE - I",
                                                                                                                                                    "RE - I"), AVERAGE(
                                                                                                                                                            "AVERAGE",
                                                                                                                                                            "AVERAGE"), DASH(
                                                                                                                                                                    "DASH",
                                                                                                                                                                    "-"), INCOMPLETE(
                                                                                                                                                                            "INCOMPLETE",
                                                                                                                                                                            "Incomplete"), DNMR(
                                                                                                                                                                                    "DNMR",
                                                                                                                                                                                    "DNMR"), PASS_BY_GRACE(
                                                                                                                                                                                            "PASS_BY_GRACE",
                                                                                                                                                                                            "PASS BY GRACE"), CONDONED_SUBJECT_PASS(
                                                                                                                                                                                                    "CONDONED_SUBJECT_PASS",
                                                                                                                                                                                                    "Condoned Subject Pass"), RE(
                                                                                                                                                                                                            "RE",
                                                                                                                                                                                                            "RE"), BOITEKANELO_FAIL(
                                                                                                                                                                                                                    "BOITEKANELO_FAIL",
                                                                                                                                                                                                                    "BOITEKANELO_FAIL"), SUB_MINIMUM_FAIL(
                                                                                                                                                                                                                            "SUB_MINIMUM_FAIL",
                                                                                                                                                                                                                            "Sub Minimum Fail");

    /**
     * Code sent in JSON by toValue and matched exactly, case included, by create; it is not final,
     * so setCodeName can change it for the whole process.
     */
    private String codeName;
    /**
     * Human-readable label; neither lookup method reads it, so it plays no part in JSON
     * conversion.
     */
    private String codeValue;
    /**
     * Public, mutable and shared: the getter hands out this same ArrayList, so anything added or
     * removed through it is seen by every caller. It is filled once in the static block below,
     * after all constants exist.
     */
    public static List<ExamResultStatusEnum> examResultStatus = new ArrayList<>();
    static {
        // The subset leaves out ABSENT and every constant from HC_PASS onward except DNMR and
        // CONDONED_SUBJECT_PASS. Callers iterate in this insertion order, not declaration order:
        // SUPPLEMENTARY comes before PROBATION here although PROBATION is declared first.
        examResultStatus.add(PASS);
        examResultStatus.add(FAIL);
        examResultStatus.add(PASS_WITH_GRACE);
        examResultStatus.add(DETAIN);
        examResultStatus.add(RESULT_ENTERED);

        examResultStatus.add(PROBATION_PROCEED_TO_NEXT_SEMESTER);
        examResultStatus.add(PASS_ELIGIBLE_FOR_GRADUATION);
        examResultStatus.add(PASS_PROCEED_TO_NEXT_SEMESTER);
        examResultStatus.add(FAIL_DISCONTINUED_FROM_PROGRAMME);
        examResultStatus.add(PCP);
        examResultStatus.add(SUPPLEMENTARY);
        examResultStatus.add(PROBATION);
        examResultStatus.add(DNMR);
        examResultStatus.add(CONDONED_SUBJECT_PASS);

    }

    ExamResultStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * Returns the same field as getCodeName and toValue.
     */
    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Hard-coded switch on the code string, independent of the codeName field, so a setCodeName
     * call does not change what it matches. A null argument throws NullPointerException from the
     * String switch. The codes of DASH, PASS_BY_GRACE, RE, BOITEKANELO_FAIL and SUB_MINIMUM_FAIL
     * have no case and fall to the default, whereas create finds every constant.
     */
    public static ExamResultStatusEnum fromCodeName(final String codeName) {
        switch (codeName) {
        case "PASS":
            return PASS;
        case "FAIL":
            return FAIL;
        case "PASS_WITH_GRACE":
            return PASS_WITH_GRACE;
        case "DETAIN":
            return DETAIN;
        case "ABSENT":
            return ABSENT;
        case "RESULT_ENTERED":
            return RESULT_ENTERED;
        case "PROBATION_PROCEED_TO_NEXT_SEMESTER":
            return PROBATION_PROCEED_TO_NEXT_SEMESTER;
        case "PASS_ELIGIBLE_FOR_GRADUATION":
            return PASS_ELIGIBLE_FOR_GRADUATION;
        case "PASS_PROCEED_TO_NEXT_SEMESTER":
            return PASS_PROCEED_TO_NEXT_SEMESTER;
        case "FAIL_DISCONTINUED_FROM_PROGRAMME":
            return FAIL_DISCONTINUED_FROM_PROGRAMME;
        case "PCP":
            return PCP;
        case "PROBATION":
            return PROBATION;
        case "SUPPLEMENTARY":
            return SUPPLEMENTARY;
        case "HC_PASS":
            return HC_PASS;
        case "DIP_PASS":
            return DIP_PASS;
        case "BD_PASS":
            return BD_PASS;
        case "FAILED":
            return FAILED;
        case "DISTINCTION":
            return DISTINCTION;
        case "FIRST_CLASS":
            return FIRST_CLASS;
        case "SECOND_CLASS":
            return SECOND_CLASS;
        case "REAPPEAR":
            return REAPPEAR;
        // These three cases match the spaced codes. For example, fromCodeName("RE - E") gives
        // RE_E, while fromCodeName("RE_E") finds no case and returns null.
        case "RE - I + E":
            return RE_I_E;
        case "RE - E":
            return RE_E;
        case "RE - I":
            return RE_I;
        case "AVERAGE":
            return AVERAGE;
        case "INCOMPLETE":
            return INCOMPLETE;
        case "DNMR":
            return DNMR;
        case "CONDONED_SUBJECT_PASS":
            return CONDONED_SUBJECT_PASS;
        // An unmatched string returns null rather than throwing, so callers must null-check the
        // result.
        default:
            return null;
        }
    }

    /**
     * Returns the constant name from Enum, not the code: RE_I_E prints "RE_I_E" while toValue
     * gives "RE - I + E".
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Jackson 1.x uses this as the serialized form, so a constant is written as its codeName
     * string; the builder yields a new String with the same characters.
     */
    @JsonValue
    public String toValue() {
        final StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Jackson 1.x calls this to rebuild a constant from JSON text, the inverse of toValue.
     */
    @JsonCreator
    public static ExamResultStatusEnum create(String value) {
        // Null is rejected with an IllegalArgumentException that carries no message.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        // Linear scan in declaration order, comparing exactly and case-sensitively against each
        // current codeName. All codes are distinct, so at most one constant matches. For example,
        // "pass" matches nothing, while "PASS" returns PASS.
        for (ExamResultStatusEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        // An unknown code throws, so an unrecognized JSON value raises an error instead of
        // yielding null.
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Changes the code on the shared constant for the whole JVM. toValue and create pick up the
     * new code at once, but fromCodeName keeps matching its fixed strings.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    /**
     * Changes only the label; neither the lookups nor serialization read it.
     */
    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    /**
     * Returns the live static list itself, not a copy, so changes made by one caller affect all
     * later callers.
     */
    public static List<ExamResultStatusEnum> getExamResultStatus() {
        return examResultStatus;
    }
}
