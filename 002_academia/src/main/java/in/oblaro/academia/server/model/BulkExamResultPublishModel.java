/*
 * Mutable carrier that adds six nullable Long identifiers to whatever ExamResultPublishModel
 * already holds. The identifiers are for course, program, batch, course variant, evaluation plan
 * and section. Each one stays null until its setter is called, and nothing here checks how the
 * identifiers relate to one another.
 */
package in.oblaro.academia.server.model;

public class BulkExamResultPublishModel extends ExamResultPublishModel {

	private Long courseId;
	private Long programId;
	private Long batchId;
	private Long courseVariantId;
	private Long evaluationPlanId;
	private Long sectionId;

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
	public Long getSectionId() {
		return sectionId;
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
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	/**
	 * Only the six fields declared in this class are printed, so inherited state does not show up
	 * in a log line. Values are read through the getters, and an unset one prints as null, e.g.
	 * "batchId=null".
	 */
	@Override
	public String toString() {
		return "BulkExamResultPublishModel(courseId=" + this.getCourseId() + ", programId=" + this.getProgramId() + ", batchId=" + this.getBatchId() + ", courseVariantId=" + this.getCourseVariantId() + ", evaluationPlanId=" + this.getEvaluationPlanId() + ", sectionId=" + this.getSectionId() + ")";
	}

}
