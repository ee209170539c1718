/*
 * Extends the exam result publish model with five Long filters: course, program, batch, course
 * variant and evaluation plan. Each is null until set. It adds no logic, and unlike most classes
 * here it carries no @XmlRootElement annotation of its own.
 */
package in.oblaro.academia.common.wsentity;

public class WSBulkExamResultPublishModel extends WSExamResultPublishModel {

	private Long courseId;
	private Long programId;
	private Long batchId;
	private Long courseVariantId;
	private Long evaluationPlanId;

	public Long getCourseId() {
		return courseId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

}
