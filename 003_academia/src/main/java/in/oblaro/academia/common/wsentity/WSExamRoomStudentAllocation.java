/*
 * Carries the ids that place one admitted student into an exam room allocation for a time slot,
 * with the evaluation group, center, schedule date, batch, course, variant, section and result it
 * relates to. It is a plain data bean: every field is a nullable wrapper or String, so an unset
 * value reads back as null, and no accessor validates or derives anything.
 */
package in.oblaro.academia.common.wsentity;

public class WSExamRoomStudentAllocation extends WSBaseEntity {

	private Long examTimeSlotId;

	private Long examRoomAllocationId;

	/**
	 * Spelled evalGroupCenterId and, below, evalGroupSchDateId here, while WSExamTimeSlot uses
	 * evaluationGroupCenterId and evaluationGroupScheduleDateId, so copying between the two
	 * classes by property name will not carry these fields.
	 */
	private Long evalGroupCenterId;

	private Long evalGroupSchDateId;

	private Long groupScheduleBatchId;

	private Long admissionId;

	private Long evaluationGroupId;

	private Long courseId;

	private Long examCenterId;

	private Long examResultId;

	/**
	 * admissionCode is held apart from admissionId, and this class does not check that the two
	 * refer to the same admission.
	 */
	private String admissionCode;

	/**
	 * groupDateBatchCenterId is separate from evalGroupCenterId and groupScheduleBatchId; no
	 * accessor derives one from the others, so each must be set on its own.
	 */
	private Long groupDateBatchCenterId;

	private Long courseVariantId;

	private Long sectionId;

	public Long getExamTimeSlotId() {
		return examTimeSlotId;
	}

	public void setExamTimeSlotId(Long examTimeSlotId) {
		this.examTimeSlotId = examTimeSlotId;
	}

	public Long getExamRoomAllocationId() {
		return examRoomAllocationId;
	}

	public void setExamRoomAllocationId(Long examRoomAllocationId) {
		this.examRoomAllocationId = examRoomAllocationId;
	}

	public Long getEvalGroupCenterId() {
		return evalGroupCenterId;
	}

	public void setEvalGroupCenterId(Long evalGroupCenterId) {
		this.evalGroupCenterId = evalGroupCenterId;
	}

	public Long getEvalGroupSchDateId() {
		return evalGroupSchDateId;
	}

	public void setEvalGroupSchDateId(Long evalGroupSchDateId) {
		this.evalGroupSchDateId = evalGroupSchDateId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}

	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}

	public Long getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(Long examResultId) {
		this.examResultId = examResultId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getGroupDateBatchCenterId() {
		return groupDateBatchCenterId;
	}

	public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
		this.groupDateBatchCenterId = groupDateBatchCenterId;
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

}
