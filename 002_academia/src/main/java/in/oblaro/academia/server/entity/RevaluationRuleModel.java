/*
 * Carries the inputs and outcome of one revaluation rule as a plain Java object. It has no
 * persistence annotations, so nothing here is mapped to a table. Callers fill it through its
 * setters and read it back through its getters.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

public class RevaluationRuleModel {

	private String ruleName;

	private String description;

	private String businessRule;

	private Double previousMarks;

	/**
	 * Starts as null, not an empty list. The getter hands back the same list, so changes made
	 * through it alter this model.
	 */
	private List<Double> revaluerMarks;

	private Double calculatedMarks;

	private Double maxMarksAward;

	/**
	 * Held as a bare id rather than an entity reference.
	 */
	private Long examinatonStudentRevaluationId;

	/**
	 * Leaves every field null until it is set.
	 */
	public RevaluationRuleModel() {
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(String businessRule) {
		this.businessRule = businessRule;
	}

	public Double getPreviousMarks() {
		return previousMarks;
	}

	public void setPreviousMarks(Double previousMarks) {
		this.previousMarks = previousMarks;
	}

	public List<Double> getRevaluerMarks() {
		return revaluerMarks;
	}

	public void setRevaluerMarks(List<Double> revaluerMarks) {
		this.revaluerMarks = revaluerMarks;
	}

	public Double getCalculatedMarks() {
		return calculatedMarks;
	}

	public void setCalculatedMarks(Double calculatedMarks) {
		this.calculatedMarks = calculatedMarks;
	}

	public Double getMaxMarksAward() {
		return maxMarksAward;
	}

	public void setMaxMarksAward(Double maxMarksAward) {
		this.maxMarksAward = maxMarksAward;
	}

	public Long getExaminatonStudentRevaluationId() {
		return examinatonStudentRevaluationId;
	}

	public void setExaminatonStudentRevaluationId(Long examinatonStudentRevaluationId) {
		this.examinatonStudentRevaluationId = examinatonStudentRevaluationId;
	}

}
