/*
 * Enrollment states for promotion, each with a code name and a label, which Jackson 2 serializes
 * as the code name. Three string lookups behave differently: create throws on anything unmatched,
 * and fromCodeName falls back to ENROLLED. fromCodeValue maps a code name to its label, with extra
 * aliases and an "Enrolled" fallback.
 */
package in.oblaro.academia.common.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

public enum PromotionEnrollmentStatus {
    PENDING("PENDING", "Pending"),
    REQUEST_RECEIVED("REQUEST_RECEIVED", "Request Received"),
    ENROLLED("ENROLLED", "Enrolled"),
    INPROGRESS("INPROGRESS", "In Progress");

    private String codeName;
    private String codeValue;

    PromotionEnrollmentStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Any unmatched code name, including "PASSED" or "", returns ENROLLED rather than null. Only a
     * null argument fails, with NullPointerException from the switch.
     */
    public static PromotionEnrollmentStatus fromCodeName(String codeName) {
        switch (codeName) {
            case "PENDING":
                return PromotionEnrollmentStatus.PENDING;

            case "REQUEST_RECEIVED":
                return PromotionEnrollmentStatus.REQUEST_RECEIVED;

            case "ENROLLED":
                return PromotionEnrollmentStatus.ENROLLED;
            case "INPROGRESS":
                return PromotionEnrollmentStatus.INPROGRESS;
        }

        return PromotionEnrollmentStatus.ENROLLED;
    }

    /**
     * Takes a code name and returns its display label as a plain string without going through the
     * constants. "PASSED" and "IN_PROGRESS" are accepted even though no constant carries them. For
     * example, fromCodeValue("IN_PROGRESS") gives "In Progress" while fromCodeName("IN_PROGRESS")
     * gives ENROLLED. Unknown input gives "Enrolled", and null throws NullPointerException.
     */
    public static String fromCodeValue(String codeName) {
        switch (codeName) {
            case "REQUEST_RECEIVED":
                return "Request Received";

            case "PENDING":
                return "Pending";

            case "ENROLLED":
                return "Enrolled";
            case "PASSED":
                return "Passed";
            case "INPROGRESS":
            case "IN_PROGRESS":
                return "In Progress";

        }

        return "Enrolled";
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
     * Strict inverse of toValue: null or an unmatched string throws IllegalArgumentException.
     */
    @JsonCreator
    public static PromotionEnrollmentStatus create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PromotionEnrollmentStatus v : values()) {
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
     * Mutable list of all four states in declaration order, shared through the getter.
     */
    public static List<PromotionEnrollmentStatus> enrollmentStatus;

    static {
        enrollmentStatus = new ArrayList<>();
        enrollmentStatus.add(PENDING);
        enrollmentStatus.add(REQUEST_RECEIVED);
        enrollmentStatus.add(ENROLLED);
        enrollmentStatus.add(INPROGRESS);

    }

    public static List<PromotionEnrollmentStatus> getPromotionEnrollmentStatus() {
        return enrollmentStatus;
    }

}
