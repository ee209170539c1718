/*
 * Models period enrollment statuses. Each constant carries a code name, which is its JSON form,
 * and a display label. Jackson 1.x writes a constant through toValue and reads one back through
 * create, both keyed on the code name. fromCodeName and fromCodeValue are switch-based lookups on
 * the same key. A static list built at class load is returned by getPaymentStatus.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PeriodEnrollmentStatus {

    REQUEST_RECEIVED("REQUEST_RECEIVED", "Request Received"),
    PENDING("PENDING", "Pending"),
    ENROLLED("ENROLLED", "Enrolled"),
    PASSED("PASSED", "Passed"),
    IN_PROGRESS("IN_PROGRESS","In Progress")
    ;
    private String codeName;
    private String codeValue;

    PeriodEnrollmentStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * A null argument makes the string switch throw NullPointerException; an unknown code returns
     * null rather than throwing.
     */
    public static PeriodEnrollmentStatus fromCodeName(String codeName) {
        switch (codeName) {
            case "REQUEST_RECEIVED":
                return REQUEST_RECEIVED;
            case "PENDING":
                return PENDING;
            case "ENROLLED":
                return ENROLLED;
            case "PASSED":
                return PASSED;
            case "IN_PROGRESS":
                return IN_PROGRESS;
            default:
                return null;
        }
    }

    /**
     * Takes a code name and returns its label, so "IN_PROGRESS" gives "In Progress". Any unknown
     * code falls back to "Enrolled", and null throws NullPointerException from the switch.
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
            case "IN_PROGRESS":
                return "In Progress";
            default:
                return "Enrolled";
        }
    }


    /**
     * Returns the constant name, which equals codeName only while setCodeName has not been called
     * on that constant.
     */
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

    @JsonCreator
    public static PeriodEnrollmentStatus create(String value) {
        // Null and unmatched input both end in IllegalArgumentException with no message, so
        // Jackson fails the read. Matching is exact and case-sensitive, so "Pending" fails while
        // "PENDING" returns PENDING.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PeriodEnrollmentStatus v : values()) {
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
     * Holds four of the five constants, in the order PENDING, REQUEST_RECEIVED, ENROLLED,
     * IN_PROGRESS; PASSED is not added. getPaymentStatus hands out this same ArrayList, so a
     * change made through it is seen by every later caller.
     */
    public static List<PeriodEnrollmentStatus> periodEnrollmentStatus = null;
    static {
        periodEnrollmentStatus = new ArrayList<>();
        periodEnrollmentStatus.add(PENDING);
        periodEnrollmentStatus.add(REQUEST_RECEIVED);
        periodEnrollmentStatus.add(ENROLLED);
        periodEnrollmentStatus.add(IN_PROGRESS);
    }


    public static List<PeriodEnrollmentStatus> getPaymentStatus() {
        return periodEnrollmentStatus;
    }
}
