/*
 * Lists six bill states with code names and display text. It adds three fixed subsets, used for
 * general status choices, hall tickets and outstanding reports. A switch lookup returns null on
 * unknown codes, and Jackson hooks turn constants into their code names and back.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BillStatus {

    REVERSED("REVERSED","Reversed"),
    SETTLED("SETTLED","Settled"),
    PARTLY_SETTLED("PARTLY_SETTLED","Partly Settled"),
    FULLY_PENDING("FULLY_PENDING","Fully Pending"),
    CANCELLED("CANCELLED","Cancelled"),
    PENDING("PENDING","Pending");

    private String codeName;
    private String codeValue;

    BillStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public  String toCodeName() {
        return this.codeName;
    }

    /**
     * Exact match on literals: "PARTLY_SETTLED" gives PARTLY_SETTLED, "Partly Settled" gives null,
     * and null throws NullPointerException.
     */
    public static BillStatus fromCodeName(String codeName) {
        switch (codeName) {
            case "REVERSED":
                return REVERSED;
            case "SETTLED":
                return SETTLED;
            case "PARTLY_SETTLED":
                return PARTLY_SETTLED;
            case "FULLY_PENDING":
                return FULLY_PENDING;
            case "CANCELLED":
                return CANCELLED;
            case "PENDING":
                return PENDING;
            default:
                return null;
        }
    }

    /**
     * Holds five states, every constant except PENDING, in declaration order.
     */
    public static List<BillStatus> billStatus = new ArrayList<>();

    static {
        billStatus.add(BillStatus.REVERSED);
        billStatus.add(BillStatus.SETTLED);
        billStatus.add(BillStatus.PARTLY_SETTLED);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.CANCELLED);
    }

    /**
     * Only SETTLED and PENDING belong to this subset; REVERSED, PARTLY_SETTLED, FULLY_PENDING and
     * CANCELLED are not in it.
     */
    public static List<BillStatus> billStatusForHallTicket = new ArrayList<>();

    static {
        billStatusForHallTicket.add(BillStatus.SETTLED);
        billStatusForHallTicket.add(BillStatus.PENDING);
    }


    /**
     * Holds FULLY_PENDING first, then PARTLY_SETTLED.
     */
    public static List<BillStatus> billStatusForOutstandingReport = new ArrayList<>();

    static {
        billStatusForOutstandingReport.add(BillStatus.FULLY_PENDING);
        billStatusForOutstandingReport.add(BillStatus.PARTLY_SETTLED);
    }

    @Override
    public String toString() {
        return super.toString();

    }

    /**
     * Serializes as the code name, for example "PARTLY_SETTLED".
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Null or any text other than an exact code name throws IllegalArgumentException; "Settled"
     * fails while "SETTLED" succeeds.
     */
    @JsonCreator
    public static BillStatus create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (BillStatus v : values()) {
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
     * This getter and the two below return the live lists, so changes by one caller are seen by
     * all.
     */
    public static List<BillStatus> getBillStatus() {
        return billStatus;
    }

    public static List<BillStatus> getBillStatusForHallTicket() {
        return billStatusForHallTicket;
    }

    public static List<BillStatus> getBillStatusForOutstandingReport() {
        return billStatusForOutstandingReport;
    }
}
