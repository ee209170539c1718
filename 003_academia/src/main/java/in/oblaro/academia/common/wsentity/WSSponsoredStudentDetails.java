/*
 * Holds one sponsored student's details as a plain bean: ids for the sponsor, student, seat
 * configuration, user and admission, along with names, fee amounts and a currency id. Each field
 * is read and written only through its own getter and setter pair, with no checks and no derived
 * values. Every field starts as null, because all of them are wrapper types or strings and nothing
 * initialises them. @XmlRootElement lets JAXB bind an instance as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSponsoredStudentDetails extends WSBaseEntity {
    private Long sponsorId;
    private Long studentId;
    private Long programBatchSeatConfigId;
    private Long userId;
    /**
     * studentCode is kept alongside studentId, and nothing here checks that the two refer to the
     * same student.
     */
    private String studentCode;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    private Long admissionId;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getFeePlanRuleStageName() {
        return feePlanRuleStageName;
    }

    public void setFeePlanRuleStageName(String feePlanRuleStageName) {
        this.feePlanRuleStageName = feePlanRuleStageName;
    }

    /**
     * These two String fields share one declaration but still have separate getter and setter
     * pairs above.
     */
    private String studentName, feePlanRuleStageName;
    private String feePlanName;
    private String feeHeadName;
    /**
     * totalAmount and amountSponsored are Float, which holds about seven significant digits; for
     * example, 123456.78 is stored as 123456.78125.
     */
    private Float totalAmount;

    public Float getAmountSponsored() {
        return amountSponsored;
    }

    public void setAmountSponsored(Float amountSponsored) {
        this.amountSponsored = amountSponsored;
    }

    private Float amountSponsored;

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * The amounts carry no unit of their own, so currencyId is the only currency information this
     * object holds.
     */
    private Long currencyId;

    public String getAmountSponsoredTillDate() {
        return amountSponsoredTillDate;
    }

    public void setAmountSponsoredTillDate(String amountSponsoredTillDate) {
        this.amountSponsoredTillDate = amountSponsoredTillDate;
    }

    /**
     * Unlike amountSponsored, this is a String, so it must be parsed before it can be used in
     * arithmetic with the Float amounts.
     */
    private String amountSponsoredTillDate;

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }
}
