/*
 * Gathers a flattened view of one applicant as a bean that only stores what a caller sets: code
 * and names, contact fields, program, batch, period and seat text, ids, and money totals. No field
 * is computed from another, and no getter or setter checks or converts its value.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicantDetails extends WSBaseEntity {
    private String applicantCode;
    private String applicantName;
    private String addressText;
    /**
     * Both email fields are plain strings with no format check, and either may be null or empty.
     */
    private String primaryeEmailId;
    private String alternateEmailId;
    /**
     * A value such as 0123 parsed into this Long reads back as 123, and a plus sign or spaces
     * cannot be held at all.
     */
    private Long cellNo;
    /**
     * enrolledProgramName and programName are two separate fields. The bean does not require them
     * to match, and either can be null.
     */
    private String enrolledProgramName;
    private String programName;
    private String batch;
    private String period;
    private String seatType;
    private String admissionID;
    private String applicationID;
    private String photo;
    private String sectionCode;
    /**
     * Money fields are boxed Double, so each is null until set. Code that adds them after unboxing
     * throws NullPointerException on any unset one.
     */
    private Double scholarShipAmount;
    private Long personId;
    private String fatherName;
    private Double totalBillAmount;
    private Double totalReceiptAmount;
    private Double totalPaymentAmount;
    /**
     * Stored as given and not derived from the other totals. Setting totalBillAmount or
     * totalReceiptAmount later leaves this value unchanged.
     */
    private Double totalOutStanding;
    /**
     * Only an id is held here. The program, batch and seat type text fields above are set
     * separately and are not checked against it.
     */
    private Long progBatchSeatConfigId;
    private Double totalDiscountAmount;

    /**
     * applicantName is stored on its own and is not built from these three parts, so a caller that
     * changes a name part must also update applicantName if both are read.
     */
    private String firstName;
    private String middleName;
    private String lastName;

    public Double getScholarShipAmount() {
        return scholarShipAmount;
    }

    /**
     * Accepts any value, including null or a negative amount, because no range is enforced.
     */
    public void setScholarShipAmount(Double scholarShipAmount) {
        this.scholarShipAmount = scholarShipAmount;
    }

    public String getApplicantCode() {
        return applicantCode;
    }

    public void setApplicantCode(String applicantCode) {
        this.applicantCode = applicantCode;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public Long getCellNo() {
        return cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

    public String getEnrolledProgramName() {
        return enrolledProgramName;
    }

    public void setEnrolledProgramName(String enrolledProgramName) {
        this.enrolledProgramName = enrolledProgramName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getAdmissionID() {
        return admissionID;
    }

    public void setAdmissionID(String admissionID) {
        this.admissionID = admissionID;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public Double getTotalBillAmount() {
        return totalBillAmount;
    }

    public void setTotalBillAmount(Double totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

    public Double getTotalReceiptAmount() {
        return totalReceiptAmount;
    }

    public void setTotalReceiptAmount(Double totalReceiptAmount) {
        this.totalReceiptAmount = totalReceiptAmount;
    }

    public Double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public void setTotalPaymentAmount(Double totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }

    public Double getTotalOutStanding() {
        return totalOutStanding;
    }

    public void setTotalOutStanding(Double totalOutStanding) {
        this.totalOutStanding = totalOutStanding;
    }

    public Long getProgBatchSeatConfigId() {
        return progBatchSeatConfigId;
    }

    public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
        this.progBatchSeatConfigId = progBatchSeatConfigId;
    }

    public Double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(Double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
