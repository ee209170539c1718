/*
 * Promotion outcomes and approval states, each with a code name and a display label, resolved from
 * a string by fromCodeName. The code name usually equals the constant name, but
 * PROCEED_WITH_CONDITION uses spaces, so stored strings may carry either form. Three static lists
 * offer different subsets, and none of them contains every constant. The lists are built in static
 * blocks after all constants exist, and they are public, mutable and shared.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum PromotionStatus {
    
    PENDING("PENDING", "Pending"),
    PROMOTION_APPROVAL_PENDING("PROMOTION_APPROVAL_PENDING","Promotion approval pending"),
    RETENTION_APPROVAL_PENDING("RETENTION_APPROVAL_PENDING", "Retention approval pending"),
    RETAINED("RETAINED", "Retained"),
    PROMOTED("PROMOTED", "Promoted"),
    PASS_OUT_APPROVAL_PENDING("PASS_OUT_APPROVAL_PENDING","Pass Out Approval Pending"),
    PASSED_OUT("PASSED_OUT", "Passed Out"),
    HOLD("HOLD", "Hold"),
    RETAKE("RETAKE", "Retake"),
    /**
     * The code name here is "PROCEED WITH CONDITION" with spaces. So toCodeName gives that text,
     * while toString and name() give "PROCEED_WITH_CONDITION".
     */
    PROCEED_WITH_CONDITION("PROCEED WITH CONDITION", "Proceed with Condition"),
    PROCEED("PROCEED", "Proceed"),
    SEMESTER_RETAKE("SEMESTER_RETAKE", "Semester Retake"),
    PROMOTE("PROMOTE", "Promote"),
    RESIT("RESIT", "Resit"),
    DEFERRED_RESIT("DEFERRED_RESIT", "Deferred Resit"),
    DEFERRED_RETAKE("DEFERRED_RETAKE", "Deferred Retake"),
    PROCEED_PROGRAM_COMPLETION("PROCEED_PROGRAM_COMPLETION", "Proceed - Program Completion"),
    REQUIRED_TO_STOP_STUDIES("REQUIRED_TO_STOP_STUDIES", "Required to Stop Studies"),
    ACADEMMIC_FAILURE("ACADEMMIC_FAILURE", "Academic Failure"),
    DEMOTION_APPROVAL_PENDING("DEMOTION_APPROVAL_PENDING", "Demotion Approval Pending"),
    DEMOTED("DEMOTED", "Demoted"),
    INTERNSHIP_PENDING("INTERNSHIP_PENDING","Internship Pending"),
    PARTIAL_RESIT("PARTIAL_RESIT","Partial Resit"),
    PARTIAL_VALIDATION("PARTIAL_VALIDATION","Partial Validation");
    /**
     * Mutable through the setters, and a change applies to the constant everywhere, though
     * fromCodeName keeps matching its fixed literals.
     */
    private String codeName;
    private String codeValue;

    PromotionStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * Returns the current code name, the form fromCodeName expects; for PROCEED_WITH_CONDITION
     * that is the spaced text.
     */
    public String toCodeName() {
        return codeName;
    }

    /**
     * Matches fixed literals and accepts both "PROCEED WITH CONDITION" and
     * "PROCEED_WITH_CONDITION" for the same constant, so a value written by either toCodeName or
     * name() resolves. Unknown input returns null, and a null argument throws NullPointerException
     * from the switch.
     */
    public static PromotionStatus fromCodeName(String codeName) {
        switch (codeName) {
            case "PENDING":
                return PromotionStatus.PENDING;

            case "RETAINED":
                return PromotionStatus.RETAINED;

            case "PROMOTED":
                return PromotionStatus.PROMOTED;

            case "PROMOTION_APPROVAL_PENDING":
                return PromotionStatus.PROMOTION_APPROVAL_PENDING;

            case "RETENTION_APPROVAL_PENDING":
                return PromotionStatus.RETENTION_APPROVAL_PENDING;

            case "PASSED_OUT":
                return PromotionStatus.PASSED_OUT;

            case "PASS_OUT_APPROVAL_PENDING":
                return PromotionStatus.PASS_OUT_APPROVAL_PENDING;

            case "HOLD":
                return PromotionStatus.HOLD;

            case "PROCEED WITH CONDITION":
            case "PROCEED_WITH_CONDITION":
                return PromotionStatus.PROCEED_WITH_CONDITION;

            case "RETAKE":
                return PromotionStatus.RETAKE;

            case "PROCEED":
                return PromotionStatus.PROCEED;

            case "SEMESTER_RETAKE":
                return PromotionStatus.SEMESTER_RETAKE;

            case "PROMOTE":
                return PromotionStatus.PROMOTE;

            case "RESIT":
                return PromotionStatus.RESIT;

            case "DEFERRED_RESIT":
                return PromotionStatus.DEFERRED_RESIT;

            case "DEFERRED_RETAKE":
                return PromotionStatus.DEFERRED_RETAKE;

            case "PROCEED_PROGRAM_COMPLETION":
                return PromotionStatus.PROCEED_PROGRAM_COMPLETION;

            case "REQUIRED_TO_STOP_STUDIES":
                return PromotionStatus.REQUIRED_TO_STOP_STUDIES;

            case "ACADEMMIC_FAILURE":
                return PromotionStatus.ACADEMMIC_FAILURE;

            case "DEMOTION_APPROVAL_PENDING":
                return PromotionStatus.DEMOTION_APPROVAL_PENDING;

            case "DEMOTED":
                return PromotionStatus.DEMOTED;

            case "INTERNSHIP_PENDING":
                return PromotionStatus.INTERNSHIP_PENDING;

            case "PARTIAL_RESIT":
                return PromotionStatus.PARTIAL_RESIT;

            case "PARTIAL_VALIDATION":
                return PromotionStatus.PARTIAL_VALIDATION;
        }

        return null;
    }

    /**
     * Returns the constant name, not the code name; as declared, the two differ only for
     * PROCEED_WITH_CONDITION.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * General list of 22 of the 24 constants, leaving out DEMOTION_APPROVAL_PENDING and DEMOTED.
     * Its order differs from declaration: PROMOTED comes before RETAINED, and PASSED_OUT before
     * PASS_OUT_APPROVAL_PENDING.
     */
    public static List<PromotionStatus> promotionStatus;
    /**
     * Same order as promotionStatus with both PENDING and HOLD removed, giving 20 entries; the
     * approval-pending states stay in.
     */
    public static List<PromotionStatus> promotionStatusWithoutPending;

    static {
        promotionStatus = new ArrayList<>();
        promotionStatusWithoutPending = new ArrayList<>();

        promotionStatus.add(PENDING);
        promotionStatus.add(PROMOTION_APPROVAL_PENDING);
        promotionStatus.add(RETENTION_APPROVAL_PENDING);
        promotionStatus.add(PROMOTED);
        promotionStatus.add(RETAINED);
        promotionStatus.add(PASSED_OUT);
        promotionStatus.add(PASS_OUT_APPROVAL_PENDING);
        promotionStatus.add(HOLD);
        promotionStatus.add(RETAKE);
        promotionStatus.add(PROCEED_WITH_CONDITION);
        promotionStatus.add(PROCEED);

        promotionStatus.add(SEMESTER_RETAKE);
        promotionStatus.add(PROMOTE);
        promotionStatus.add(RESIT);
        promotionStatus.add(DEFERRED_RESIT);
        promotionStatus.add(DEFERRED_RETAKE);
        promotionStatus.add(PROCEED_PROGRAM_COMPLETION);
        promotionStatus.add(REQUIRED_TO_STOP_STUDIES);
        promotionStatus.add(ACADEMMIC_FAILURE);

        promotionStatus.add(INTERNSHIP_PENDING);
        promotionStatus.add(PARTIAL_RESIT);
        promotionStatus.add(PARTIAL_VALIDATION);



        // Written out separately rather than derived from promotionStatus, so adding a constant to
        // one list does not add it to the other.
        promotionStatusWithoutPending.add(PROMOTION_APPROVAL_PENDING);
        promotionStatusWithoutPending.add(RETENTION_APPROVAL_PENDING);
        promotionStatusWithoutPending.add(PROMOTED);
        promotionStatusWithoutPending.add(RETAINED);
        promotionStatusWithoutPending.add(PASSED_OUT);
        promotionStatusWithoutPending.add(PASS_OUT_APPROVAL_PENDING);
        promotionStatusWithoutPending.add(RETAKE);
        promotionStatusWithoutPending.add(PROCEED_WITH_CONDITION);
        promotionStatusWithoutPending.add(PROCEED);


        promotionStatusWithoutPending.add(SEMESTER_RETAKE);
        promotionStatusWithoutPending.add(PROMOTE);
        promotionStatusWithoutPending.add(RESIT);
        promotionStatusWithoutPending.add(DEFERRED_RESIT);
        promotionStatusWithoutPending.add(DEFERRED_RETAKE);
        promotionStatusWithoutPending.add(PROCEED_PROGRAM_COMPLETION);
        promotionStatusWithoutPending.add(REQUIRED_TO_STOP_STUDIES);
        promotionStatusWithoutPending.add(ACADEMMIC_FAILURE);

        promotionStatusWithoutPending.add(INTERNSHIP_PENDING);

        promotionStatusWithoutPending.add(PARTIAL_RESIT);
        promotionStatusWithoutPending.add(PARTIAL_VALIDATION);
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

    public static List<PromotionStatus> getPromotionStatus() {
        return promotionStatus;
    }

    public static List<PromotionStatus> getPromotionStatusWithoutPending() {
        return promotionStatusWithoutPending;
    }

    /**
     * 20 entries that keep PENDING, HOLD and DEMOTION_APPROVAL_PENDING but drop RETAINED,
     * PROMOTED, PASSED_OUT and DEMOTED. It is read directly through this public field.
     */
    public static List<PromotionStatus> newPromotionStatus;

    static {
        newPromotionStatus = new ArrayList<>();
        newPromotionStatus.add(PENDING);
        newPromotionStatus.add(PROMOTION_APPROVAL_PENDING);
        newPromotionStatus.add(RETENTION_APPROVAL_PENDING);
        newPromotionStatus.add(PASS_OUT_APPROVAL_PENDING);
        newPromotionStatus.add(HOLD);
        newPromotionStatus.add(RETAKE);
        newPromotionStatus.add(PROCEED_WITH_CONDITION);
        newPromotionStatus.add(PROCEED);
        newPromotionStatus.add(SEMESTER_RETAKE);
        newPromotionStatus.add(PROMOTE);
        newPromotionStatus.add(RESIT);
        newPromotionStatus.add(DEFERRED_RESIT);
        newPromotionStatus.add(DEFERRED_RETAKE);
        newPromotionStatus.add(PROCEED_PROGRAM_COMPLETION);
        newPromotionStatus.add(REQUIRED_TO_STOP_STUDIES);
        newPromotionStatus.add(ACADEMMIC_FAILURE);
        // Of the three lists, only this one contains DEMOTION_APPROVAL_PENDING.
        newPromotionStatus.add(DEMOTION_APPROVAL_PENDING);
        newPromotionStatus.add(INTERNSHIP_PENDING);

        newPromotionStatus.add(PARTIAL_RESIT);
        newPromotionStatus.add(PARTIAL_VALIDATION);

    }

}
