/*
 * Maps one course line of an enrollment to the online_course_enrollment table, and Hibernate
 * Envers copies each change into online_course_enrollment_history. Course, section, batch, period,
 * fee, bill and evaluation records are held as plain Long ids rather than entity references, so
 * the only link that can be followed as an object is the one to OnlineCourseEnrollmentMaster. That
 * link is the owning side of the master's onlineEnrollments set: the foreign key is written from
 * this entity's reference, so callers must set it on each line before the master's cascade saves
 * the set. The only behaviour here is the false default on two Boolean fields; every method is a
 * plain getter or setter.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers records each insert, update and delete in the named history table with a revision, so
 * adding or renaming a property here also changes the audit table's columns. The sequence
 * online_course_enrollment_seq is registered under the generator name generator.
 */
@Audited
@AuditTable(value = "online_course_enrollment_history")
@Entity
@Table(name = "online_course_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "online_course_enrollment_seq")

public class OnlineCourseEnrollment extends BaseEntity {
	
	/**
	 * These are plain Long columns, not JPA associations, so this entity neither loads nor checks
	 * the records they name; reading one takes a separate lookup by id.
	 */
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long batchId;
	private Long periodId;
	/**
	 * Status and type values are free-form strings, and the entity applies no set of allowed
	 * values.
	 */
	private String courseStatus;
	private Boolean whetherOptional;
	private Boolean whetherCourseExempted;
	private String sectionType;
	private String studentCourseEnrollmentCriteria;
	private String midtermGrade;
	private Long feePlanRuleId;
	private Long admissionId;
	private Long courseGroupId;
	private Long billId;
	/**
	 * Back-reference to the owning master; this value, not membership in the master's set, fills
	 * the onlineCourseEnrollmentMasterId column.
	 */
	private OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster;
	/**
	 * Starts as false for new instances, while most other Boolean fields start null; a row loaded
	 * from the database takes whatever the column holds, including null.
	 */
	private Boolean whetherCreditBased = false;
	private Long creditPerCourse;
	private Long courseFeeDefinitionId;
	private Double amount;
	private Long courseRepetitionFeeDefinitionId;
	private Boolean isEvenPeriod;
	private Long creditFeeMappingId;
	private Double creditFeeAmount;
	/**
	 * Billing credit hours are a Float, so fractional values such as 1.5 are allowed, while
	 * creditPerCourse is a whole-number Long.
	 */
	private Float billingCreditHours;
	private Long examCenterId;
	private Long previousperiodId;
	/**
	 * Defaults to false on construction, like whetherCreditBased.
	 */
	private Boolean eligibleForTransferCredit = false;
	private Long evaluationPlanId;
	private Long evaluationPlanRankId;
	private Double obtainedMarks;
	private Long equivalenceCourseId;

	
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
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
	/**
	 * Lazy fetch means a loaded enrollment holds a proxy for the master, and reading the master's
	 * non-id fields outside an open session throws LazyInitializationException in Hibernate.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "onlineCourseEnrollmentMasterId")
	public OnlineCourseEnrollmentMaster getOnlineCourseEnrollmentMaster() {
		return onlineCourseEnrollmentMaster;
	}
	/**
	 * Calling this is what links the line to a master in the database; adding the line only to the
	 * master's onlineEnrollments set leaves the join column null.
	 */
	public void setOnlineCourseEnrollmentMaster(OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster) {
		this.onlineCourseEnrollmentMaster = onlineCourseEnrollmentMaster;
	}
	/**
	 * Returns a Boolean, so callers that unbox it must allow for null on rows saved with a null
	 * column.
	 */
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
