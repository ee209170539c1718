/*
 * Maps a course line to the online_enrollment table, and Envers keeps its history in
 * online_enrollment_history. Course, section, batch, period and fee identifiers are held as plain
 * Long columns. The fields match those of OnlineCourseEnrollment up to
 * courseRepetitionFeeDefinitionId, but none of the columns that follow there, such as examCenterId
 * or evaluationPlanId, are present, and the line links to OnlineEnrollmentMaster instead. The
 * onlineEnrollmentMaster reference is the owning side of that master's onlineEnrollments set, so
 * it decides the join column. All methods are getters and setters, and the only behaviour is the
 * false default of whetherCreditBased.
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
 * Envers writes a revision row to online_enrollment_history for every committed change. The
 * sequence online_enrollment_seq is registered under the generator name generator.
 */
@Audited
@AuditTable(value = "online_enrollment_history")
@Entity
@Table(name = "online_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "online_enrollment_seq")
public class OnlineEnrollment extends BaseEntity {
	
	/**
	 * These are ids rather than associations, so this entity neither loads nor checks the course,
	 * section or period records they name.
	 */
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long batchId;
	private Long periodId;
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
	 * Owning side of the link: its value, not membership in the master's set, fills the
	 * onlineEnrollmentMasterId column.
	 */
	private OnlineEnrollmentMaster onlineEnrollmentMaster;
	/**
	 * False on a new instance, while the other Boolean fields stay null until set; a loaded row
	 * may still bring null back here.
	 */
	private Boolean whetherCreditBased = false;
	private Long creditPerCourse;
	private Long courseFeeDefinitionId;
	/**
	 * Monetary amount as a nullable Double; null and zero are distinct, so callers summing it must
	 * handle null themselves.
	 */
	private Double amount;
	private Long courseRepetitionFeeDefinitionId;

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
	/**
	 * Fetched lazily, so the returned object may be an uninitialized proxy, which Hibernate can
	 * load only while the session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "onlineEnrollmentMasterId")
	public OnlineEnrollmentMaster getOnlineEnrollmentMaster() {
		return onlineEnrollmentMaster;
	}
	public void setOnlineEnrollmentMaster(OnlineEnrollmentMaster onlineEnrollmentMaster) {
		this.onlineEnrollmentMaster = onlineEnrollmentMaster;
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
}
