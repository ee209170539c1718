/*
 * Groups the ids of an evaluation group, exam center, admission, course, schedule batch, group
 * center and schedule date, with a center type and admission code, as a JAXB-bindable data bean
 * whose accessors read and write fields directly and check nothing.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamTimeSlot extends WSBaseEntity {

	/**
	 * All ids are Long wrappers, so an unset id reads back as null rather than zero; unboxing one
	 * that is null throws NullPointerException, so callers must check first.
	 */
	private Long evaluationGroupId;
	private Long examCenterId;
	private Long admissionId;
	private Long courseId;
	private Long groupDateBatchCenterId;
	private Long groupScheduleBatchId;
	private Long evaluationGroupCenterId;
	/**
	 * These two names differ from evalGroupCenterId and evalGroupSchDateId in
	 * WSExamRoomStudentAllocation, so name-based copying between the classes will not carry them
	 * across.
	 */
	private Long evaluationGroupScheduleDateId;
	/**
	 * centerType is a free String rather than an enum, so this class accepts any value, including
	 * null.
	 */
	private String centerType;
	private String admissionCode;

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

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

	public Long getGroupDateBatchCenterId() {
		return groupDateBatchCenterId;
	}

	public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
		this.groupDateBatchCenterId = groupDateBatchCenterId;
	}

	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}

	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}

	public Long getEvaluationGroupCenterId() {
		return evaluationGroupCenterId;
	}

	public void setEvaluationGroupCenterId(Long evaluationGroupCenterId) {
		this.evaluationGroupCenterId = evaluationGroupCenterId;
	}

	public Long getEvaluationGroupScheduleDateId() {
		return evaluationGroupScheduleDateId;
	}

	public void setEvaluationGroupScheduleDateId(Long evaluationGroupScheduleDateId) {
		this.evaluationGroupScheduleDateId = evaluationGroupScheduleDateId;
	}

	public String getCenterType() {
		return centerType;
	}

	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

}
