/*
 * Carries one repetition request for a course, tying an admission, course and variant to the
 * repetition type, the components or sequences being repeated, a fee stage, approval details and
 * the resulting mark and status. It extends BaseEntity, so it also carries whatever that type
 * declares. No field has a default, so each starts null until its setter runs. Every field is a
 * boxed or reference type, so null stands for "not supplied" throughout.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class FailedCourseExamRepetitionModel extends BaseEntity {

	private Long admissionId;

	private Long courseId;

	private Long courseVariantId;

	/**
	 * The status-like fields here are plain Strings rather than enums, so no value is checked on
	 * set and any text is accepted.
	 */
	private String courseCompletionStatus;

	private String repetitionFor;

	private String repetitionType;

	/**
	 * The list setters store the caller's list reference as given, and the getters hand back that
	 * same instance, so edits made through either side show up in this model.
	 */
	private List<Long> courseComponentIds;

	private List<DetailedSequenceRepeatedModel> detailedSequenceRepeateds;

	private Long feePlanRuleStageId;

	private String remarks;

	private List<Long> repetitionCourseVariantIds;

	private String approvalStatus;

	private Long approvedById;

	private String admissionCode;

	private Long sectionId;

	/**
	 * Null means no mark was recorded, which is distinct from a mark of zero.
	 */
	private Double markObtained;

	private String examResultStatus;

	/**
	 * This Boolean has three states, and unboxing a null result from the getter into a primitive
	 * boolean throws NullPointerException.
	 */
	private Boolean whetherCompleted;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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

	public String getCourseCompletionStatus() {
		return courseCompletionStatus;
	}

	public void setCourseCompletionStatus(String courseCompletionStatus) {
		this.courseCompletionStatus = courseCompletionStatus;
	}

	public String getRepetitionFor() {
		return repetitionFor;
	}

	public void setRepetitionFor(String repetitionFor) {
		this.repetitionFor = repetitionFor;
	}

	public String getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(String repetitionType) {
		this.repetitionType = repetitionType;
	}

	public List<Long> getCourseComponentIds() {
		return courseComponentIds;
	}

	public void setCourseComponentIds(List<Long> courseComponentIds) {
		this.courseComponentIds = courseComponentIds;
	}

	/**
	 * Returns the stored list itself, which is null rather than an empty list when nothing was
	 * set.
	 */
	public List<DetailedSequenceRepeatedModel> getDetailedSequenceRepeateds() {
		return detailedSequenceRepeateds;
	}

	public void setDetailedSequenceRepeateds(List<DetailedSequenceRepeatedModel> detailedSequenceRepeateds) {
		this.detailedSequenceRepeateds = detailedSequenceRepeateds;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<Long> getRepetitionCourseVariantIds() {
		return repetitionCourseVariantIds;
	}

	public void setRepetitionCourseVariantIds(List<Long> repetitionCourseVariantIds) {
		this.repetitionCourseVariantIds = repetitionCourseVariantIds;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Long getApprovedById() {
		return approvedById;
	}

	public void setApprovedById(Long approvedById) {
		this.approvedById = approvedById;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Double getMarkObtained() {
		return markObtained;
	}

	public void setMarkObtained(Double markObtained) {
		this.markObtained = markObtained;
	}

	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	/**
	 * Accepts null, which returns the flag to its unknown state.
	 */
	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

}
