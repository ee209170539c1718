/*
 * Holds the full description of one bill for transfer between client and backend services: the
 * bill itself (number, type, category, amounts, dates, status), the approver, the refund, and
 * separate groups of fields for the user, applicant, third party, student and sponsor a bill may
 * be raised for. Every field has a plain getter and setter that store and return the value as
 * given, with no validation, defaults or derived values. Most fields are boxed, so a missing value
 * reads as null. Which groups are filled for a given bill is left entirely to the code that builds
 * or reads the bean.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * This web service layer contains the details of all bills so it will essentially has
 * applicant details, approver details, refund details, and scholarship details
 */
public class WSBillHeaderDetails extends WSBaseEntity {

    //user details
    private Long userId;
    /**
     * The user group is identified by userId; userPersonId further down is a separate field, and
     * nothing keeps the two consistent.
     */
    private String userCode;
    private String userNameToBePrinted;
    private String userEmailId;

    /**
     * Stored exactly as supplied; no field in this class is summed into or checked against
     * totalAmount.
     */
    private Double totalAmount;
    private String billNo;
    /**
     * Jackson reads RaiseBillType and RaiseBillCategory by the enum constant's name; a string that
     * matches no constant fails the whole read.
     */
    private RaiseBillType raiseBillType;
    private RaiseBillCategory raiseBillCategory;

    //Applicant Details in case if the bill is raised for Application fee
    private Long applicantId;
    /**
     * Nothing in this class requires any party group to be filled or stops several being filled at
     * once, so readers must not assume only one is set.
     */
    private String applicationCode;
    private String applicantName;
    private Long applicantCellNo;
    private String applicantPrimaryeEmailId;

    //Third Party details if the bill is raised to third party
    private Long feeThirdPartyId;
    /**
     * The accessors for feeThirdPartyCode sit further down, next to getCurrencyId, not with the
     * rest of the third-party group.
     */
    private String feeThirdPartyCode;
    private String thirdPartyPrintName;
    private String thirdPartyAddressText;
    private Long thirdPartyCellNo;
    private String thirdPartyEmailId;

    /**
     * iauId and unitName are kept as separate values; the name is not looked up from the id here.
     */
    private Long iauId;
    private String unitName;

    //currency details
    private Long currencyId;
    private String currencyName;

    /**
     * billingDate, dueDate and approvalDate are read through DateDeserializer, but no check
     * ensures dueDate is not before billingDate.
     */
    private Date billingDate;
    private Date dueDate;

    private String reasonForManualBill;

    //approver details
    private Long approverId;
    /**
     * approverId, approverName and approvalDate are set independently; the bean does not require
     * all three together.
     */
    private String approverName;
    private Date approvalDate;

    /**
     * BillStatus is read by constant name like the other enums and is not tied to approvalDate or
     * any other field.
     */
    private BillStatus billStatus;

    //refund details
    private Long refundId;
    /**
     * refundId and refundName are stored independently; the name is not resolved from the id.
     */
    private String refundName;

    /**
     * This is the only primitive numeric field. It reads 0 when absent from input and can never be
     * null, so 0 cannot be told apart from a missing value.
     */
    private int billUniqueNumber;


    //Student/Currently Enrolled Student details in the case the bill is raised for Student
    private Long studentId;
    private String studentCode;
    private String studentNameToBePrinted;
    private String studentEmailId;

    //Sponsorship details in case if the bill is raised for Sponsorship
    private Long sponsorId;
    /**
     * The sponsor fields mirror the third-party group but add contactName; as with the other
     * groups, any of them may be null.
     */
    private String sponsorshipCode;
    private String sponsorName;
    private String contactName;
    private String sponsorAddressText;
    private String sponsorPrimaryeEmailId;
    private Long sponsorCellNo;

    /**
     * raiseBillFor is free text and raiseBillForId a bare id; neither is checked against which
     * party group actually holds data.
     */
    private String raiseBillFor;
    private Long raiseBillForId;

    /**
     * These totals and noOfPDC are stored as given; nothing in the bean computes them from other
     * bills or fields.
     */
    private Double totalPendingBills;
    private Double totalPendingAmount;
    private Double totalAdjustedAmount;
    private Long noOfPDC;


    //Student details
    private WSStudentDetails student;

    //Scholarship details
    private WSScholarshipDetails scholarship;

    /**
     * personId, applicantPersonId and userPersonId are three independent fields; which one is
     * filled for a bill is decided outside this class.
     */
    private Long personId;

    //also for Applicant
    private Long applicantPersonId;

    //also for User
    private Long userPersonId;

    /**
     * programBatchSeatConfigId, dateOfDecision and decisionNumber are independent values with no
     * cross-check between them.
     */
    private Long programBatchSeatConfigId;

    /**
     * dateOfDecision is read with Jackson's default Date handling, since its setter carries no
     * DateDeserializer annotation.
     */
    private Date dateOfDecision;

    private String decisionNumber;

    private Long academyLocationId;
    /**
     * status and activeStatus are two separate Boolean flags, each null when not sent; neither is
     * derived from the other or from billStatus.
     */
    private Boolean status;
    private Boolean activeStatus;

    /**
     * Returns the same nested object held by the field, not a copy. setStudent and setScholarship
     * likewise store the reference they receive, so later changes to that object show through this
     * bill.
     */
    public WSStudentDetails getStudent() {
        return student;
    }

    public void setStudent(WSStudentDetails student) {
        this.student = student;
    }

    public WSScholarshipDetails getScholarship() {
        return scholarship;
    }

    public void setScholarship(WSScholarshipDetails scholarship) {
        this.scholarship = scholarship;
    }

    public Long getNoOfPDC() {
        return noOfPDC;
    }

    public void setNoOfPDC(Long noOfPDC) {
        this.noOfPDC = noOfPDC;
    }

    public Long getRaiseBillForId() {
        return raiseBillForId;
    }

    public void setRaiseBillForId(Long raiseBillForId) {
        this.raiseBillForId = raiseBillForId;
    }

    public String getRaiseBillFor() {
        return raiseBillFor;
    }

    public void setRaiseBillFor(String raiseBillFor) {
        this.raiseBillFor = raiseBillFor;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }

    public String getUserNameToBePrinted() {
        return userNameToBePrinted;
    }

    /**
     * Stores whatever string is passed as the printed user name; the JSON property name comes from
     * the method, userNameToBePrinted, not from the parameter name.
     */
    public void setUserNameToBePrinted(final String userFirstName) {
        this.userNameToBePrinted = userFirstName;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(final String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(final Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(final String billNo) {
        this.billNo = billNo;
    }

    public RaiseBillType getRaiseBillType() {
        return raiseBillType;
    }

    public void setRaiseBillType(final RaiseBillType raiseBillType) {
        this.raiseBillType = raiseBillType;
    }

    public RaiseBillCategory getRaiseBillCategory() {
        return raiseBillCategory;
    }

    public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
        this.raiseBillCategory = raiseBillCategory;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(final Long applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(final String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(final String applicantName) {
        this.applicantName = applicantName;
    }

    public Long getApplicantCellNo() {
        return applicantCellNo;
    }

    public void setApplicantCellNo(final Long applicantCellNo) {
        this.applicantCellNo = applicantCellNo;
    }

    /**
     * The JSON property name follows this getter and is spelled applicantPrimaryeEmailId; renaming
     * the accessor changes the wire name, so input using the current spelling would no longer
     * match it.
     */
    public String getApplicantPrimaryeEmailId() {
        return applicantPrimaryeEmailId;
    }

    public void setApplicantPrimaryeEmailId(final String applicantEmailId) {
        this.applicantPrimaryeEmailId = applicantEmailId;
    }

    public Long getFeeThirdPartyId() {
        return feeThirdPartyId;
    }

    public void setFeeThirdPartyId(final Long feeThirdPartyId) {
        this.feeThirdPartyId = feeThirdPartyId;
    }

    public String getThirdPartyPrintName() {
        return thirdPartyPrintName;
    }

    public void setThirdPartyPrintName(final String thirdPartyPrintName) {
        this.thirdPartyPrintName = thirdPartyPrintName;
    }

    public String getThirdPartyAddressText() {
        return thirdPartyAddressText;
    }

    public void setThirdPartyAddressText(final String thirdPartyAddressText) {
        this.thirdPartyAddressText = thirdPartyAddressText;
    }

    public Long getThirdPartyCellNo() {
        return thirdPartyCellNo;
    }

    public void setThirdPartyCellNo(final Long thirdPartyCellNo) {
        this.thirdPartyCellNo = thirdPartyCellNo;
    }

    public String getThirdPartyEmailId() {
        return thirdPartyEmailId;
    }

    public void setThirdPartyEmailId(final String thirdPartyEmailId) {
        this.thirdPartyEmailId = thirdPartyEmailId;
    }

    public Long getIauId() {
        return iauId;
    }

    public void setIauId(final Long iauId) {
        this.iauId = iauId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(final String unitName) {
        this.unitName = unitName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(final String currencyName) {
        this.currencyName = currencyName;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    /**
     * Only the reading side uses DateDeserializer; the getter's value is written with Jackson's
     * own date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setDueDate(final Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getReasonForManualBill() {
        return reasonForManualBill;
    }

    public void setReasonForManualBill(final String reasonForManualBill) {
        this.reasonForManualBill = reasonForManualBill;
    }

    public Long getApproverId() {
        return approverId;
    }

    public void setApproverId(final Long approverId) {
        this.approverId = approverId;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(final String approverName) {
        this.approverName = approverName;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setApprovalDate(final Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public BillStatus getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(final BillStatus billStatus) {
        this.billStatus = billStatus;
    }

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getRefundName() {
        return refundName;
    }

    public void setRefundName(final String refundName) {
        this.refundName = refundName;
    }

    /**
     * Returns a primitive, so serializers always see a number, which is 0 for a bill whose number
     * was never set.
     */
    public int getBillUniqueNumber() {
        return billUniqueNumber;
    }

    public void setBillUniqueNumber(final int billUniqueNumber) {
        this.billUniqueNumber = billUniqueNumber;
    }


    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(final Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(final String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentNameToBePrinted() {
        return studentNameToBePrinted;
    }

    public void setStudentNameToBePrinted(final String studentNameToBePrinted) {
        this.studentNameToBePrinted = studentNameToBePrinted;
    }

    public String getStudentEmailId() {
        return studentEmailId;
    }

    /**
     * The value passed is stored as studentEmailId unchanged; no format check is made.
     */
    public void setStudentEmailId(final String studentStudentEmailId) {
        this.studentEmailId = studentStudentEmailId;
    }

    public Long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(final Long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getSponsorshipCode() {
        return sponsorshipCode;
    }

    /**
     * The method names define the property as sponsorshipCode, with a lower-case s in ship; the
     * parameter's spelling has no effect.
     */
    public void setSponsorshipCode(String sponsorShipCode) {
        this.sponsorshipCode = sponsorShipCode;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(final String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getSponsorAddressText() {
        return sponsorAddressText;
    }

    public void setSponsorAddressText(final String sponsorAddressText) {
        this.sponsorAddressText = sponsorAddressText;
    }

    /**
     * Spelled like the applicant accessor, so sponsorPrimaryeEmailId is the JSON property name
     * clients must use.
     */
    public String getSponsorPrimaryeEmailId() {
        return sponsorPrimaryeEmailId;
    }

    public void setSponsorPrimaryeEmailId(final String sponsorEmailId) {
        this.sponsorPrimaryeEmailId = sponsorEmailId;
    }

    public Long getSponsorCellNo() {
        return sponsorCellNo;
    }

    public void setSponsorCellNo(final Long sponsorCellNo) {
        this.sponsorCellNo = sponsorCellNo;
    }

    public String getFeeThirdPartyCode() {
        return feeThirdPartyCode;
    }

    public void setFeeThirdPartyCode(final String feeThirdPartyCode) {
        this.feeThirdPartyCode = feeThirdPartyCode;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(final Long currencyId) {
        this.currencyId = currencyId;
    }

    public Double getTotalPendingBills() {
        return totalPendingBills;
    }

    public void setTotalPendingBills(Double totalPendingBills) {
        this.totalPendingBills = totalPendingBills;
    }

    public Double getTotalPendingAmount() {
        return totalPendingAmount;
    }

    public void setTotalPendingAmount(Double totalPendingAmount) {
        this.totalPendingAmount = totalPendingAmount;
    }

    public Double getTotalAdjustedAmount() {
        return totalAdjustedAmount;
    }

    /**
     * Like the other totals, this value stays null until set, so callers summing them must handle
     * null.
     */
    public void setTotalAdjustedAmount(Double totalAdjustedAmount) {
        this.totalAdjustedAmount = totalAdjustedAmount;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }

    public Long getUserPersonId() {
        return userPersonId;
    }

    public void setUserPersonId(Long userPersonId) {
        this.userPersonId = userPersonId;
    }

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public Date getDateOfDecision() {
        return dateOfDecision;
    }

    public void setDateOfDecision(final Date dateOfDecision) {
        this.dateOfDecision = dateOfDecision;
    }

    public String getDecisionNumber() {
        return decisionNumber;
    }

    public void setDecisionNumber(String decisionNumber) {
        this.decisionNumber = decisionNumber;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(final Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(final Boolean status) {
        this.status = status;
    }

    public Boolean getActiveStatus() {
        return activeStatus;
    }

    /**
     * Setting activeStatus leaves status and billStatus untouched; each flag changes only through
     * its own setter.
     */
    public void setActiveStatus(final Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }
}
