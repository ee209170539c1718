/*
 * Carries one per-level detail row for a student average: the evaluation plan, its level-one and
 * level-two parts, the evaluation sequence, the parent average id and a level name, kept as plain
 * properties on top of what BaseEntity supplies.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ExamStudentAverageDetailModel extends BaseEntity {

	/**
	 * All ids are Long wrappers, so each reads as null until set, and unboxing a null into a
	 * primitive long throws NullPointerException.
	 */
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanId;
	/**
	 * ExamStudentAverageModel keeps rows of this type in its examStudentAverageDetailList, and
	 * this field holds the id of that owning average.
	 */
	private Long examStudentAverageId;
	
	private String levelName;

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getExamStudentAverageId() {
		return examStudentAverageId;
	}

	public void setExamStudentAverageId(Long examStudentAverageId) {
		this.examStudentAverageId = examStudentAverageId;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	
	
}
