/*
 * Holds one payment term record for the academia server as a mutable bean: amounts, fee plan and
 * fee head references, student and program identifiers, three enum-typed statuses and several
 * start and end date pairs. Each member below is a plain getter or setter that reads or writes one
 * field. None of them validates its input or links fields together, so callers may set fields in
 * any order and each field keeps the value last written. Three Boolean flags start at false, and
 * every other field declared here starts null until its setter runs.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PaymentTermLayoutStatus;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * Extends BaseEntity, so an instance also carries whatever that class declares. No constructor is
 * declared here, so only the implicit no-argument one exists, and it leaves fields at the defaults
 * below.
 */
public class PaymentTermModel extends BaseEntity {

	/**
	 * Amounts are boxed Double values, so they are null until set, and unboxing a null one in
	 * arithmetic throws NullPointerException. Nothing here ties installmentAmount to totalAmount.
	 */
	private Double installmentAmount;
	private Double totalAmount;
	private String programName;
	private Long feePlanRuleId;
	private String feePlanRuleName;
	private Long studentId;
	private Long programId;
	private String studentName;
	private Long programBatchSeatConfigId;
	/**
	 * Initialized to false, so getShowSchedule returns false rather than null on a fresh instance.
	 * The same holds for isEditable and whetherCurrentGradePaymentTermAvailable.
	 */
	private Boolean showSchedule = false;
	private String feeHead;
	private String currencyCode;
	private Long feeStageHeadConfigId;
	private Long feePlanId;
	private Long succeedingProgramBatchSeatConfigId;
	/**
	 * paymentTermName and paymentTermStatus share the PaymentTermLayoutStatus type and so draw on
	 * the same set of constants, while approvalStatus uses PaymentTermSettingsStatus.
	 */
	private PaymentTermLayoutStatus paymentTermName;
	private Boolean isEditable = false;
	private PaymentTermLayoutStatus paymentTermStatus;
	private PaymentPeriod paymentPeriod;
	private Boolean whetherCurrentGradePaymentTermAvailable = false;
	private Long tempStudentId;
	/**
	 * Unlike the three defaulted flags, this Boolean has no initializer and reads null until set,
	 * so a caller unboxing it must check for null first.
	 */
	private Boolean whetherRegistrationDone;
	/**
	 * Dates come in start and end pairs. Nothing here checks that a start precedes its end, so an
	 * inverted or half-filled pair is kept exactly as given.
	 */
	private Date newRegisteredStudentStartDate;
	private Date newRegisteredStudentEndDate;
	private Date newPaymentTermStartDate;
	private Date newPaymentTermEndDate;
	private Date changingCurrentTermStartDate;
	private Date changingCurrentTermEndDate;
	/**
	 * Held as a free-form String rather than an enum, so any text, including empty, is accepted.
	 */
	private String registrationStatus;
	private Long feeHeadId;
	private PaymentTermSettingsStatus approvalStatus;
	private String transfferdAcademyLocation;
	private String returningToSchool;
	private String feePlanType;
	private Date startRegistrationDate;
	private Date endRegistrationDate;
	private Long intakeYearId;

	public Double getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(Double installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public String getFeePlanRuleName() {
		return feePlanRuleName;
	}

	public void setFeePlanRuleName(String feePlanRuleName) {
		this.feePlanRuleName = feePlanRuleName;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	/**
	 * Returns the Boolean object itself. If null was stored through setShowSchedule, a caller that
	 * unboxes the result gets NullPointerException despite the false default.
	 */
	public Boolean getShowSchedule() {
		return showSchedule;
	}

	public void setShowSchedule(Boolean showSchedule) {
		this.showSchedule = showSchedule;
	}

	public String getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public PaymentPeriod getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	/**
	 * feePlanId and feePlanRuleId are separate fields, and setting one never updates the other.
	 */
	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getSucceedingProgramBatchSeatConfigId() {
		return succeedingProgramBatchSeatConfigId;
	}

	public void setSucceedingProgramBatchSeatConfigId(Long succeedingProgramBatchSeatConfigId) {
		this.succeedingProgramBatchSeatConfigId = succeedingProgramBatchSeatConfigId;
	}

	public PaymentTermLayoutStatus getPaymentTermName() {
		return paymentTermName;
	}

	/**
	 * Stores its argument, whichever PaymentTermLayoutStatus constant it is, into paymentTermName;
	 * passing null clears it.
	 */
	public void setPaymentTermName(PaymentTermLayoutStatus available) {
		this.paymentTermName = available;
	}

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	public PaymentTermLayoutStatus getPaymentTermStatus() {
		return paymentTermStatus;
	}

	public void setPaymentTermStatus(PaymentTermLayoutStatus paymentTermStatus) {
		this.paymentTermStatus = paymentTermStatus;
	}

	public Boolean getWhetherCurrentGradePaymentTermAvailable() {
		return whetherCurrentGradePaymentTermAvailable;
	}

	public void setWhetherCurrentGradePaymentTermAvailable(Boolean whetherCurrentGradePaymentTermAvailable) {
		this.whetherCurrentGradePaymentTermAvailable = whetherCurrentGradePaymentTermAvailable;
	}

	public Long getTempStudentId() {
		return tempStudentId;
	}

	public void setTempStudentId(Long tempStudentId) {
		this.tempStudentId = tempStudentId;
	}

	public Boolean getWhetherRegistrationDone() {
		return whetherRegistrationDone;
	}

	public void setWhetherRegistrationDone(Boolean whetherRegistrationDone) {
		this.whetherRegistrationDone = whetherRegistrationDone;
	}

	public Date getNewRegisteredStudentStartDate() {
		return newRegisteredStudentStartDate;
	}

	/**
	 * Keeps the caller's Date object itself rather than a copy, so later changes made to that Date
	 * through the caller's reference show up in this model. The other Date setters behave the same
	 * way.
	 */
	public void setNewRegisteredStudentStartDate(Date newRegisteredStudentStartDate) {
		this.newRegisteredStudentStartDate = newRegisteredStudentStartDate;
	}

	public Date getNewRegisteredStudentEndDate() {
		return newRegisteredStudentEndDate;
	}

	public void setNewRegisteredStudentEndDate(Date newRegisteredStudentEndDate) {
		this.newRegisteredStudentEndDate = newRegisteredStudentEndDate;
	}

	public Date getNewPaymentTermStartDate() {
		return newPaymentTermStartDate;
	}

	public void setNewPaymentTermStartDate(Date newPaymentTermStartDate) {
		this.newPaymentTermStartDate = newPaymentTermStartDate;
	}

	public Date getNewPaymentTermEndDate() {
		return newPaymentTermEndDate;
	}

	public void setNewPaymentTermEndDate(Date newPaymentTermEndDate) {
		this.newPaymentTermEndDate = newPaymentTermEndDate;
	}

	public Date getChangingCurrentTermStartDate() {
		return changingCurrentTermStartDate;
	}

	public void setChangingCurrentTermStartDate(Date changingCurrentTermStartDate) {
		this.changingCurrentTermStartDate = changingCurrentTermStartDate;
	}

	public Date getChangingCurrentTermEndDate() {
		return changingCurrentTermEndDate;
	}

	public void setChangingCurrentTermEndDate(Date changingCurrentTermEndDate) {
		this.changingCurrentTermEndDate = changingCurrentTermEndDate;
	}

	public String getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(String registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public PaymentTermSettingsStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(PaymentTermSettingsStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	/**
	 * Returns transfferdAcademyLocation exactly as stored, with no trimming or normalization.
	 */
	public String getTransfferdAcademyLocation() {
		return transfferdAcademyLocation;
	}

	public void setTransfferdAcademyLocation(String transfferdAcademyLocation) {
		this.transfferdAcademyLocation = transfferdAcademyLocation;
	}

	public String getReturningToSchool() {
		return returningToSchool;
	}

	public void setReturningToSchool(String returningToSchool) {
		this.returningToSchool = returningToSchool;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public Date getStartRegistrationDate() {
		return startRegistrationDate;
	}

	public void setStartRegistrationDate(Date startRegistrationDate) {
		this.startRegistrationDate = startRegistrationDate;
	}

	public Date getEndRegistrationDate() {
		return endRegistrationDate;
	}

	public void setEndRegistrationDate(Date endRegistrationDate) {
		this.endRegistrationDate = endRegistrationDate;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	/**
	 * intakeYearId is a boxed Long like the other identifiers, so null means unset, and no range
	 * is checked.
	 */
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

}
