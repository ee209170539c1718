/*
 * Enumerates the states a student's period can take, each constant pairing a code name with a
 * display label. Jackson 1.x writes a constant as its code name via toValue and reads it back via
 * create. The three lookups by code name differ on a miss: create throws IllegalArgumentException,
 * fromCodeName returns null, and fromCodeNameToValue throws with the bad code in its message. A
 * static list of all 23 constants is built at class load and returned by
 * getPeriodStatusForStudentJourneyEnum.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PeriodStatusForStudentJourneyEnum {

    /**
     * Declaration order sets the order of values(), which create and fromCodeNameToValue scan and
     * which ordinal() reflects. Each code name equals its constant name.
     */
    REGULAR("REGULAR", "Regular"),
    OUT_OF_SEQUENCE("OUT_OF_SEQUENCE", "Out of sequence"),
    PROGRAM_TRANSFER("PROGRAM_TRANSFER", "Program Transfer"),
    EXCHANGE_SEMESTER("EXCHANGE_SEMESTER", "Exchange Semester"),
    LEAVE_OF_ABSENCE("LEAVE_OF_ABSENCE", "Leave of Absence"),
    DIRECT_ENTRY("DIRECT_ENTRY", "Direct Entry"),
    RETAKE_OF_A_SEMESTER("RETAKE_OF_A_SEMESTER", "Retake of a Semester"),
    TERMINATION("TERMINATION", "Termination"),
    STUDENT_TRANSFER("STUDENT_TRANSFER", "Student Transfer"),
    WITHDRAWN("WITHDRAWN", "Withdrawn"),
    SUSPENSION("SUSPENSION", "Suspension"),
    /**
     * SUSPENSION and SUSPENDED are separate constants with distinct codes, and no lookup treats
     * one as the other.
     */
    SUSPENDED("SUSPENDED", "Suspended"),
    EXPELLED("EXPELLED", "Expelled"),
    DEFERRED_RETAKE("DEFERRED_RETAKE", "Deferred Retake"),
    ADD_ENROLLMENT("ADD_ENROLLMENT", "Add Enrollment"),
    REMOVE_ENROLLMENT("REMOVE_ENROLLMENT", "Remove Enrollment"),
    PROCEED_WITH_CONDITION("PROCEED_WITH_CONDITION", "Proceed With Condition"),

    RESIT("RESIT", "Resit"),
    RETURN_EXCHANGE_SEMESTER("RETURN_EXCHANGE_SEMESTER","Return Exchange Semester"),
    EXEMPT("EXEMPT","Exempt"),
    PROGRAM_WITHDRAWAL_AFTER_LOA("PROGRAM_WITHDRAWAL_AFTER_LOA","Program Withdrawal after LOA"),
    ADD_ENROLLMENT_LAST_LINE("ADD_ENROLLMENT_LAST_LINE","Add Enrollment for Last Line"),
    DEFERRED("DEFERRED","Deferred"),
    ;

    /**
     * Mutable through setCodeName. Since the constant is shared JVM-wide, a change affects
     * toValue, create and fromCodeNameToValue everywhere. fromCodeName keeps matching its literal
     * cases.
     */
    private String codeName;
    private String codeValue;

    PeriodStatusForStudentJourneyEnum(String codeName, String codeValue) {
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
     * Exact, case-sensitive match on codeName, so "Regular" fails while "REGULAR" returns REGULAR.
     * Null and unknown strings both throw IllegalArgumentException without a message.
     */
    @JsonCreator
    public static PeriodStatusForStudentJourneyEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PeriodStatusForStudentJourneyEnum v : values()) {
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
     * The cases cover all 23 constants but are not in declaration order, which has no effect on
     * the result. Null input throws NullPointerException from the string switch, and unknown codes
     * return null.
     */
    public static PeriodStatusForStudentJourneyEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "REGULAR":
                return REGULAR;
            case "OUT_OF_SEQUENCE":
                return OUT_OF_SEQUENCE;
            case "PROGRAM_TRANSFER":
                return PROGRAM_TRANSFER;
            case "EXCHANGE_SEMESTER":
                return EXCHANGE_SEMESTER;
            case "LEAVE_OF_ABSENCE":
                return LEAVE_OF_ABSENCE;
            case "DIRECT_ENTRY":
                return DIRECT_ENTRY;
            case "RETAKE_OF_A_SEMESTER":
                return RETAKE_OF_A_SEMESTER;
            case "TERMINATION":
                return TERMINATION;
            case "STUDENT_TRANSFER":
                return STUDENT_TRANSFER;
            case "WITHDRAWN":
                return WITHDRAWN;

            case "EXPELLED":
                return EXPELLED;
            case "SUSPENSION":
                return SUSPENSION;
            case "SUSPENDED":
                return SUSPENDED;
            case "DEFERRED_RETAKE":
                return DEFERRED_RETAKE;
            case "ADD_ENROLLMENT":
                return ADD_ENROLLMENT;
            case "REMOVE_ENROLLMENT":
                return REMOVE_ENROLLMENT;
            case "PROCEED_WITH_CONDITION":
                return PROCEED_WITH_CONDITION;

            case "RETURN_EXCHANGE_SEMESTER":
                return RETURN_EXCHANGE_SEMESTER;
            case "RESIT":
                return RESIT;
            case "EXEMPT":
                return EXEMPT;
            case "PROGRAM_WITHDRAWAL_AFTER_LOA":
                return PROGRAM_WITHDRAWAL_AFTER_LOA;
            case "ADD_ENROLLMENT_LAST_LINE":
                return ADD_ENROLLMENT_LAST_LINE;
            case "DEFERRED":
                return DEFERRED;
            default:
                return null;
        }
    }


    /**
     * Filled in a static block, which runs after the constants exist. Its order differs from
     * declaration order only in placing EXPELLED before SUSPENSION and SUSPENDED, so anything that
     * displays this list shows that order.
     */
    public static List<PeriodStatusForStudentJourneyEnum> enums = null;
    static {
        enums = new ArrayList<>();
        enums.add(REGULAR);
        enums.add(OUT_OF_SEQUENCE);
        enums.add(PROGRAM_TRANSFER);
        enums.add(EXCHANGE_SEMESTER);
        enums.add(LEAVE_OF_ABSENCE);
        enums.add(DIRECT_ENTRY);
        enums.add(RETAKE_OF_A_SEMESTER);
        enums.add(TERMINATION);
        enums.add(STUDENT_TRANSFER);
        enums.add(WITHDRAWN);

        enums.add(EXPELLED);
        enums.add(SUSPENSION);
        enums.add(SUSPENDED);
        enums.add(DEFERRED_RETAKE);
        enums.add(ADD_ENROLLMENT);
        enums.add(REMOVE_ENROLLMENT);
        enums.add(PROCEED_WITH_CONDITION);
        enums.add(RESIT);
        enums.add(RETURN_EXCHANGE_SEMESTER);
        enums.add(EXEMPT);
        enums.add(PROGRAM_WITHDRAWAL_AFTER_LOA);
        enums.add(ADD_ENROLLMENT_LAST_LINE);
        enums.add(DEFERRED);
    }


    /**
     * Returns the shared list itself, so changes made by one caller are visible to the next.
     */
    public static List<PeriodStatusForStudentJourneyEnum> getPeriodStatusForStudentJourneyEnum() {
        return enums;
    }


    /**
     * A linear scan of values() that returns the label, so "LEAVE_OF_ABSENCE" gives "Leave of
     * Absence". equals is called on each constant's code with the argument, so null never matches
     * and ends in the exception, with the message "Invalid codeName: null".
     */
    public static String fromCodeNameToValue(String codeName) {
        for (PeriodStatusForStudentJourneyEnum status : PeriodStatusForStudentJourneyEnum.values()) {
            if (status.getCodeName().equals(codeName)) {
                return status.getCodeValue();
            }
        }
        throw new IllegalArgumentException("Invalid codeName: " + codeName);
    }


}
