/*
 * Holds one discount request that links a discount, a program batch seat configuration and a
 * student, applicant or person reference. It also records validity dates, amount, percentage,
 * status, remark and who applied and approved. It is a plain bean with a getter and setter for
 * every field and no logic. Nothing here checks that applicableFrom precedes validTill, that the
 * amount agrees with the percentage, or that isApplicant matches which reference is filled.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;

import java.util.Date;

public class WSApplicantStudentDiscountMaster extends WSBaseEntity {
	private WSNameValue discountMaster;
	/**
	 * student, applicant and person are separate references. Setting one leaves the others as they
	 * were.
	 */
	private WSNameValue student;
	/**
	 * The Date getters return the stored object itself, not a copy, and the setters keep the
	 * caller's instance. A caller that calls setTime on either one changes this holder's value
	 * too.
	 */
	private Date applicableFrom;
	private Date validTill;
	private Date appliedDate;
	private Date approvalRejectionDate;
	private WSNameValue appliedBy;
	private StudentDiscountStatus studentDiscountStatus;
	/**
	 * Amount and percentage are independent boxed Doubles, and either, both or neither may be
	 * null. No method derives one from the other; for example, 10 percent of 5000 is never turned
	 * into 500 here.
	 */
	private Double discountAmount;
	private Double discountPercentage;
	private WSNameValue approvedBy;
	private String remark;
	private WSNameValue programBatchSeatConfig;
	private WSNameValue applicant;
	/**
	 * Boxed Boolean with three states: true, false, or null when never set. Unboxing null in an if
	 * test throws NullPointerException. The accessor is getIsApplicant, not isIsApplicant, because
	 * JavaBeans accepts the is prefix only for primitive boolean.
	 */
	private Boolean isApplicant;
	private WSNameValue person;

	public WSNameValue getDiscountMaster() {
		return discountMaster;
	}
	public WSNameValue getStudent() {
		return student;
	}
	public Date getApplicableFrom() {
		return applicableFrom;
	}
	public Date getValidTill() {
		return validTill;
	}
	public Date getAppliedDate() {
		return appliedDate;
	}
	public Date getApprovalRejectionDate() {
		return approvalRejectionDate;
	}
	public WSNameValue getAppliedBy() {
		return appliedBy;
	}
	public StudentDiscountStatus getStudentDiscountStatus() {
		return studentDiscountStatus;
	}
	public Double getDiscountAmount() {
		return discountAmount;
	}
	public Double getDiscountPercentage() {
		return discountPercentage;
	}
	public WSNameValue getApprovedBy() {
		return approvedBy;
	}
	public void setDiscountMaster(WSNameValue discountMaster) {
		this.discountMaster = discountMaster;
	}
	public void setStudent(WSNameValue student) {
		this.student = student;
	}
	public void setApplicableFrom(Date applicableFrom) {
		this.applicableFrom = applicableFrom;
	}
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}
	public void setAppliedDate(Date appliedDate) {
		this.appliedDate = appliedDate;
	}
	public void setApprovalRejectionDate(Date approvalRejectionDate) {
		this.approvalRejectionDate = approvalRejectionDate;
	}
	public void setAppliedBy(WSNameValue appliedBy) {
		this.appliedBy = appliedBy;
	}
	public void setStudentDiscountStatus(StudentDiscountStatus studentDiscountStatus) {
		this.studentDiscountStatus = studentDiscountStatus;
	}
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
	public void setApprovedBy(WSNameValue approvedBy) {
		this.approvedBy = approvedBy;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public WSNameValue getProgramBatchSeatConfig() {
		return programBatchSeatConfig;
	}
	public void setProgramBatchSeatConfig(WSNameValue programBatchSeatConfig) {
		this.programBatchSeatConfig = programBatchSeatConfig;
	}
	public WSNameValue getApplicant() {
		return applicant;
	}
	public void setApplicant(WSNameValue applicant) {
		this.applicant = applicant;
	}
	public Boolean getIsApplicant() {
		return isApplicant;
	}
	public void setIsApplicant(Boolean isApplicant) {
		this.isApplicant = isApplicant;
	}
	public WSNameValue getPerson() {
		return person;
	}
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
}
