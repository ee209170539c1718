/*
 * Gathers the identifiers needed to place one student, known by admission id and admission code,
 * into an exam room allocation and time slot. It also holds the evaluation group, course, variant,
 * section, exam center, schedule date, batch and result ids. It is a plain bean with no base
 * class, so it carries only these fields. Every field is a nullable reference and each setter just
 * stores its argument, so nothing keeps the ids consistent with each other.
 */
package in.oblaro.academia.server.model;

public class ExamRoomStudentAllocationModel {
	
	/**
	 * Ids in this first group tie the student to the room allocation, time slot, center, date and
	 * batch; all start null.
	 */
	private Long examTimeSlotId;
	private Long examRoomAllocationId;
	private Long evalGroupCenterId;
	private Long evalGroupSchDateId;
	private Long groupScheduleBatchId;
	private Long admissionId;
	
	/**
	 * examResultId is held separately from the allocation ids and is set on its own.
	 */
	private Long evaluationGroupId;
	private Long courseId;
	private Long examCenterId;
	private Long examResultId;
	/**
	 * Text code stored next to admissionId; the two are not cross-checked here.
	 */
	private String admissionCode;
	private Long groupDateBatchCenterId;
	
	/**
	 * Variant and section ids, likewise null until set.
	 */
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
	public Long getGroupDateBatchCenterId() {
		return groupDateBatchCenterId;
	}
	public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
		this.groupDateBatchCenterId = groupDateBatchCenterId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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
	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}
	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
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
