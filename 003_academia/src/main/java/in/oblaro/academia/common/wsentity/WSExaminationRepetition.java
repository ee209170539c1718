/*
 * Holds one course-repetition record for an admission: the course, variant, section and component
 * it concerns, the result and completion status that led to it, the repetition kind and target
 * variant, and the approval details. It is a standalone mutable bean with a getter and setter per
 * field. No method reads or changes another field, and every field starts null.
 */
package in.oblaro.academia.common.wsentity;

/**
 * The class has no superclass, serialVersionUID or binding annotation; it relies on the implicit
 * no-argument constructor and on its getter/setter pairs for any bean-based mapping.
 */
public class WSExaminationRepetition {

	private Long	admissionId;
	private Long	courseId;
	private Long	courseVariantId;
	private Long	sectionId;
	/**
	 * The result, completion, repetition, approval and repeat-or-complete values are free-form
	 * Strings rather than enums, so nothing here rejects an unexpected spelling or letter case.
	 */
	private String	examResultStatus;
	private String	courseCompletionStatus;
	private String	repetitionFor;
	private String	repetitionType;
	private Long	courseComponentId;
	private Long	evaluationSequenceDetailId;
	private Long	feePlanRuleStageId;
	private String	remarks;
	/**
	 * This id is separate from courseVariantId above. Setting one leaves the other unchanged, so
	 * callers fill both when a record names an original variant and a different variant for the
	 * repetition.
	 */
	private Long	repetitionCourseVariantId;
	private String	approvalStatus;
	/**
	 * approvedBy is a Long id, while approvalStatus is text. Neither setter touches the other, so
	 * a record can carry an approver with any status, or none.
	 */
	private Long	approvedBy;
	private String	admissionCode;

	/**
	 * Because whetherCompleted is a Boolean, it reads null until set. Test it with
	 * Boolean.TRUE.equals(...) rather than unboxing it.
	 */
	private Boolean	whetherCompleted;
	private String	repeatOrComplete;
	/**
	 * The mark is kept as text, so callers must parse it before comparing or summing marks.
	 */
	private String	markObtained;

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

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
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

	public Long getCourseComponentId() {
		return courseComponentId;
	}

	public void setCourseComponentId(Long courseComponentId) {
		this.courseComponentId = courseComponentId;
	}

	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}

	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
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

	public Long getRepetitionCourseVariantId() {
		return repetitionCourseVariantId;
	}

	public void setRepetitionCourseVariantId(Long repetitionCourseVariantId) {
		this.repetitionCourseVariantId = repetitionCourseVariantId;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Long getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(Long approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	public String getRepeatOrComplete() {
		return repeatOrComplete;
	}

	public void setRepeatOrComplete(String repeatOrComplete) {
		this.repeatOrComplete = repeatOrComplete;
	}

	public String getMarkObtained() {
		return markObtained;
	}

	public void setMarkObtained(String markObtained) {
		this.markObtained = markObtained;
	}

}
