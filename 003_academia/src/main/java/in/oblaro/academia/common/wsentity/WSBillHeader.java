/*
 * Carries a whole bill: who it is raised for (user, applicant, student, sponsor or third party),
 * its currency, dates, approval and status, and one embedded fee plan rule stage line. Enums from
 * the project's enumeration package limit the raise type, category, status and generation type to
 * their defined constants. Nothing here checks which party fields are set or that totalAmount
 * matches the embedded line.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSBillHeader extends WSBaseEntity {

	private WSUser user;
	
	/**
	 * A boxed total, null until set; no code here sums it from the embedded stage amounts.
	 */
	private Double totalAmount;
	
	private String billNo;
	
	private RaiseBillType raiseBillType;
	
	private RaiseBillCategory raiseBillCategory;
	
	private WSApplication applicant;
	
	private WSFeeThirdParties feeThirdParties;
	
	private WSNameValue iau;
	
	private WSNameValue currency;
	
	private Date billingDate;
	
	private Date dueDate;
	
	private String reasonForManualBill;
	
	private WSNameValue approver;
	
	private Date approvalDate;
	
	/**
	 * Held as the BillStatus enum. Any status change is a plain setter call, with no transition
	 * rules here.
	 */
	private BillStatus billStatus;
	
	private WSNameValue refundReason;
	
	/**
	 * A primitive int, so it defaults to 0 and can never be null. A JSON body that omits it leaves
	 * 0, which looks the same as a real 0.
	 */
	private int billUniqueNumber;
	
	private WSNameValue student;
	
	private WSSponsor sponsor;
	
	private WSNameValue raiseBillFor;
	
	private BillGenerationType billGenerationType;
	
	private WSNameValue scholarship;
	
	private Long programBatchSeatConfigId;
	
	/**
	 * Created when the header is built, so the getter returns an object on a fresh header; only an
	 * explicit setter call with null makes it null. It holds a single WSBillFeePlanRuleStage, not
	 * a list. The getter returns this same instance, so setting fields on the result changes the
	 * header's line.
	 */
	private WSBillFeePlanRuleStage wsbillFeePlanRuleStages = new WSBillFeePlanRuleStage();
	
	private Long academyLocationId;
	
	private Date dateOfDecision;
	
	private String decisionNumber;
	
	/**
	 * Also a primitive int, so it is 0 when never set.
	 */
	private int rowNumber;
	
	private WSNameValue course;

	public WSNameValue getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}

	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}

	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}

	public WSNameValue getRaiseBillFor() {
		return raiseBillFor;
	}

	public void setRaiseBillFor(WSNameValue raiseBillFor) {
		this.raiseBillFor = raiseBillFor;
	}

	public WSUser getUser() {
		return user;
	}

	public void setUser(WSUser user) {
		this.user = user;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public WSApplication getApplicant() {
		return applicant;
	}

	public void setApplicant(WSApplication applicant) {
		this.applicant = applicant;
	}

	public WSFeeThirdParties getFeeThirdParties() {
		return feeThirdParties;
	}

	public void setFeeThirdParties(WSFeeThirdParties feeThirdParties) {
		this.feeThirdParties = feeThirdParties;
	}

	public WSNameValue getIau() {
		return iau;
	}

	public void setIau(WSNameValue iau) {
		this.iau = iau;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * The annotation sits on the setter only, so it governs reading; writing billingDate out uses
	 * Jackson's default Date form, and the same holds for dueDate and approvalDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getReasonForManualBill() {
		return reasonForManualBill;
	}

	public void setReasonForManualBill(String reasonForManualBill) {
		this.reasonForManualBill = reasonForManualBill;
	}

	public WSNameValue getApprover() {
		return approver;
	}

	public void setApprover(WSNameValue approver) {
		this.approver = approver;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public WSNameValue getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(WSNameValue refundReason) {
		this.refundReason = refundReason;
	}

	public int getBillUniqueNumber() {
		return billUniqueNumber;
	}

	public void setBillUniqueNumber(int billUniqueNumber) {
		this.billUniqueNumber = billUniqueNumber;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSSponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(WSSponsor sponsor) {
		this.sponsor = sponsor;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public WSBillFeePlanRuleStage getWsbillFeePlanRuleStages() {
		return wsbillFeePlanRuleStages;
	}

	public void setWsbillFeePlanRuleStages(WSBillFeePlanRuleStage wsbillFeePlanRuleStages) {
		this.wsbillFeePlanRuleStages = wsbillFeePlanRuleStages;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Date getDateOfDecision() {
		return dateOfDecision;
	}

	/**
	 * This setter has no deserializer annotation, so JSON for dateOfDecision is read with
	 * Jackson's default Date handling.
	 */
	public void setDateOfDecision(Date dateOfDecision) {
		this.dateOfDecision = dateOfDecision;
	}

	public String getDecisionNumber() {
		return decisionNumber;
	}

	public void setDecisionNumber(String decisionNumber) {
		this.decisionNumber = decisionNumber;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}
}
