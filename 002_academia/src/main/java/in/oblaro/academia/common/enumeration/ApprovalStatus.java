/*
 * Enumerates the outcomes of an approval step, each pairing a code name with a label. Jackson 1.x
 * maps constants to and from their code names through toValue and create, and fromCodeName offers
 * a lookup that returns null on no match. getApprovalStatus returns a static list holding all four
 * constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ApprovalStatus {
    APPROVED("APPROVED", "Approved"),
    REJECTED("REJECTED", "Rejected"),
    ESCALATED("ESCALATED", "Escalated"),
    PENDING("PENDING", "Pending");

    private String codeName;
    private String codeValue;

    ApprovalStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * A null code makes the String switch throw NullPointerException; any other unmatched code
     * returns null.
     */
    public static ApprovalStatus fromCodeName(String codeName) {
        switch (codeName) {
            case "APPROVED":
                return ApprovalStatus.APPROVED;
            case "REJECTED":
                return ApprovalStatus.REJECTED;
            case "ESCALATED":
                return ApprovalStatus.ESCALATED;
            case "PENDING":
                return ApprovalStatus.PENDING;
            default:
                return null;
        }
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
     * Jackson entry point for reading JSON. Both null and unmatched text end in
     * IllegalArgumentException, so "Pending" fails while "PENDING" succeeds.
     */
    @JsonCreator
    public static ApprovalStatus create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ApprovalStatus v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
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

    /**
     * Public mutable list shared by every caller of getApprovalStatus, so entries added or removed
     * anywhere change what all callers see.
     */
    public static List<ApprovalStatus> approvalStatus = new ArrayList<>();
    static {
        approvalStatus.add(APPROVED);
        approvalStatus.add(REJECTED);
        approvalStatus.add(ESCALATED);
        approvalStatus.add(PENDING);
    }
    public static List<ApprovalStatus> getApprovalStatus() {
        return approvalStatus;
    }
}
