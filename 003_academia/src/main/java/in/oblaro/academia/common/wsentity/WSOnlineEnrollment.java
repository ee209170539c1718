/*
 * Transfer bean describing one course enrolment in a period, with identifiers for course, variant,
 * section, batch and period and for related fee, bill, admission and evaluation records, plus
 * flags, credits and amounts. All identifiers are boxed Longs and all flags boxed Booleans, so
 * each can be null to mean not supplied. Accessors do no validation or derivation; every value is
 * stored and returned exactly as given.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSOnlineEnrollment extends WSBaseEntity {

	/**
	 * Ids refer to records by key only; nothing here checks that courseVariantId, sectionId or
	 * batchId belong to courseId.
	 */
	private Long courseId;

	private Long courseVariantId;

	private Long sectionId;

	private Long batchId;

	private Long periodId;

	private String courseStatus;

	/**
	 * Boxed Booleans have three states; a test such as if (whetherOptional) throws
	 * NullPointerException when the value is null, so Boolean.TRUE.equals is the null-tolerant
	 * check.
	 */
	private Boolean whetherOptional;

	private Boolean whetherCourseExempted;

	private String sectionType;

	private String studentCourseEnrollmentCriteria;

	private String midtermGrade;

	/**
	 * The fee keys feePlanRuleId, courseFeeDefinitionId, courseRepetitionFeeDefinitionId and
	 * creditFeeMappingId are independent fields; setting one does not clear or fill any other.
	 */
	private Long feePlanRuleId;

	private Long admissionId;

	private Long courseGroupId;

	private Long billId;

	/**
	 * Held as a WSNameValue reference rather than a raw id, unlike most links in this class.
	 */
	private WSNameValue onlineEnrollmentMaster;

	private Boolean whetherCreditBased;

	/**
	 * Long, so fractional credits cannot be stored here, unlike billingCreditHours, which is a
	 * Float.
	 */
	private Long creditPerCourse;

	/**
	 * Mutable Date stored and returned by reference; altering the returned object changes this
	 * bean's value too.
	 */
	private Date lastUpdate;

	private WSNameValue lastUpdatedBy;

	private Long courseFeeDefinitionId;

	private Long courseRepetitionFeeDefinitionId;

	/**
	 * Double amounts inherit binary rounding: 0.1 + 0.2 evaluates to 0.30000000000000004, so
	 * totals built from these fields may need rounding before comparison.
	 */
	private Double amount;

	private Boolean isEvenPeriod;

	private Long creditFeeMappingId;

	private Double creditFeeAmount;

	/**
	 * Float keeps about seven significant digits; 3.5 is exact, but 0.1 becomes about 0.100000001.
	 */
	private Float billingCreditHours;

	private Long examCenterId;

	/**
	 * The lowercase p is part of the JavaBeans property name, previousperiodId, so bindings and
	 * reflection must use that exact spelling.
	 */
	private Long previousperiodId;

	private Boolean eligibleForTransferCredit;

	/**
	 * evaluationPlanId and evaluationPlanRankId are set independently; nothing checks that the
	 * rank belongs to the plan.
	 */
	private Long evaluationPlanId;

	private Long evaluationPlanRankId;

	/**
	 * Boxed Double, so null stays distinct from a score of 0.0.
	 */
	private Double obtainedMarks;

	/**
	 * Separate from courseId; setting it leaves courseId unchanged.
	 */
	private Long equivalenceCourseId;

	/**
	 * Named getIsEvenPeriod rather than isEvenPeriod, so bean introspection sees a read property
	 * called isEvenPeriod; for a Boolean wrapper the is-prefix form would not be recognised as a
	 * getter.
	 */
	public Boolean getIsEvenPeriod() {
		return isEvenPeriod;
	}

	public void setIsEvenPeriod(Boolean isEvenPeriod) {
		this.isEvenPeriod = isEvenPeriod;
	}

	public Long getCreditFeeMappingId() {
		return creditFeeMappingId;
	}

	public void setCreditFeeMappingId(Long creditFeeMappingId) {
		this.creditFeeMappingId = creditFeeMappingId;
	}

	public Double getCreditFeeAmount() {
		return creditFeeAmount;
	}

	public void setCreditFeeAmount(Double creditFeeAmount) {
		this.creditFeeAmount = creditFeeAmount;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public Boolean getWhetherCourseExempted() {
		return whetherCourseExempted;
	}

	public void setWhetherCourseExempted(Boolean whetherCourseExempted) {
		this.whetherCourseExempted = whetherCourseExempted;
	}

	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	public String getMidtermGrade() {
		return midtermGrade;
	}

	public void setMidtermGrade(String midtermGrade) {
		this.midtermGrade = midtermGrade;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public WSNameValue getOnlineEnrollmentMaster() {
		return onlineEnrollmentMaster;
	}

	public void setOnlineEnrollmentMaster(WSNameValue onlineEnrollmentMaster) {
		this.onlineEnrollmentMaster = onlineEnrollmentMaster;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Boolean getWhetherCreditBased() {
		return whetherCreditBased;
	}

	public void setWhetherCreditBased(Boolean whetherCreditBased) {
		this.whetherCreditBased = whetherCreditBased;
	}

	public Long getCreditPerCourse() {
		return creditPerCourse;
	}

	public void setCreditPerCourse(Long creditPerCourse) {
		this.creditPerCourse = creditPerCourse;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getCourseFeeDefinitionId() {
		return courseFeeDefinitionId;
	}

	public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
		this.courseFeeDefinitionId = courseFeeDefinitionId;
	}

	public Long getCourseRepetitionFeeDefinitionId() {
		return courseRepetitionFeeDefinitionId;
	}

	public void setCourseRepetitionFeeDefinitionId(Long courseRepetitionFeeDefinitionId) {
		this.courseRepetitionFeeDefinitionId = courseRepetitionFeeDefinitionId;
	}

	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public Long getPreviousperiodId() {
		return previousperiodId;
	}

	public void setPreviousperiodId(Long previousperiodId) {
		this.previousperiodId = previousperiodId;
	}

	public Boolean getEligibleForTransferCredit() {
		return eligibleForTransferCredit;
	}

	public void setEligibleForTransferCredit(Boolean eligibleForTransferCredit) {
		this.eligibleForTransferCredit = eligibleForTransferCredit;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationPlanRankId() {
		return evaluationPlanRankId;
	}

	public void setEvaluationPlanRankId(Long evaluationPlanRankId) {
		this.evaluationPlanRankId = evaluationPlanRankId;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public Long getEquivalenceCourseId() {
		return equivalenceCourseId;
	}

	public void setEquivalenceCourseId(Long equivalenceCourseId) {
		this.equivalenceCourseId = equivalenceCourseId;
	}

}
