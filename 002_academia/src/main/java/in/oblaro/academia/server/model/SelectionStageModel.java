/*
 * Holds one row of per-applicant selection stage data: applicant code and name, the stage's name,
 * order and weightages, one evaluation parameter's marks and weightage, a marks contribution and
 * two preformatted strings. No method computes anything, so values such as marksContribution must
 * be filled in by the caller already consistent with the marks and weightages.
 */
package in.oblaro.academia.server.model;

public class SelectionStageModel {
	private String applicantCode;
	private String printName;
	private String selectionStageName;
	/**
	 * Marks and weightages use Float, which is single precision with about seven significant
	 * digits. A value like 0.1 is only approximate, and results built from these fields may differ
	 * slightly from decimal arithmetic.
	 */
	private Float stageEffectiveMarks;
	private Float stageWeightage;
	/**
	 * stageOrder is a Long and may be null. Sorting rows by it needs a null-aware comparator,
	 * since unboxing null throws a NullPointerException.
	 */
	private Long stageOrder;
	/**
	 * includePrevsStagePerformance and previousStageWeightage are independent fields, and nothing
	 * here clears or checks the weightage when the flag is false or null.
	 */
	private Boolean includePrevsStagePerformance;
	private Float previousStageWeightage;
	private String evaluationParameterName;
	private Float evaluationParameterObtainedMarks;
	private Float evaluationParameterWeightage;
	private Float marksContribution;
	private Long applicationProgramStageId;
	/**
	 * These two String fields are separate from the Float fields and are not refreshed when those
	 * change. For example, setting stageWeightage alone leaves stageMarkWithWeightage as it was.
	 */
	private String stageMarkWithWeightage;
	private String effectiveStageMarkWithWeightage;

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getSelectionStageName() {
		return selectionStageName;
	}

	public void setSelectionStageName(String selectionStageName) {
		this.selectionStageName = selectionStageName;
	}

	public Float getStageEffectiveMarks() {
		return stageEffectiveMarks;
	}

	public void setStageEffectiveMarks(Float stageEffectiveMarks) {
		this.stageEffectiveMarks = stageEffectiveMarks;
	}

	public Float getStageWeightage() {
		return stageWeightage;
	}

	public void setStageWeightage(Float stageWeightage) {
		this.stageWeightage = stageWeightage;
	}

	public String getEvaluationParameterName() {
		return evaluationParameterName;
	}

	public void setEvaluationParameterName(String evaluationParameterName) {
		this.evaluationParameterName = evaluationParameterName;
	}

	public Float getEvaluationParameterObtainedMarks() {
		return evaluationParameterObtainedMarks;
	}

	public void setEvaluationParameterObtainedMarks(Float evaluationParameterObtainedMarks) {
		this.evaluationParameterObtainedMarks = evaluationParameterObtainedMarks;
	}

	public Float getEvaluationParameterWeightage() {
		return evaluationParameterWeightage;
	}

	public void setEvaluationParameterWeightage(Float evaluationParameterWeightage) {
		this.evaluationParameterWeightage = evaluationParameterWeightage;
	}

	public Float getMarksContribution() {
		return marksContribution;
	}

	public void setMarksContribution(Float marksContribution) {
		this.marksContribution = marksContribution;
	}

	public Long getApplicationProgramStageId() {
		return applicationProgramStageId;
	}

	public void setApplicationProgramStageId(Long applicationProgramStageId) {
		this.applicationProgramStageId = applicationProgramStageId;
	}

	public Long getStageOrder() {
		return stageOrder;
	}

	public void setStageOrder(Long stageOrder) {
		this.stageOrder = stageOrder;
	}

	public Boolean getIncludePrevsStagePerformance() {
		return includePrevsStagePerformance;
	}

	public void setIncludePrevsStagePerformance(Boolean includePrevsStagePerformance) {
		this.includePrevsStagePerformance = includePrevsStagePerformance;
	}

	public Float getPreviousStageWeightage() {
		return previousStageWeightage;
	}

	public void setPreviousStageWeightage(Float previousStageWeightage) {
		this.previousStageWeightage = previousStageWeightage;
	}

	public String getStageMarkWithWeightage() {
		return stageMarkWithWeightage;
	}

	public void setStageMarkWithWeightage(String stageMarkWithWeightage) {
		this.stageMarkWithWeightage = stageMarkWithWeightage;
	}

	public String getEffectiveStageMarkWithWeightage() {
		return effectiveStageMarkWithWeightage;
	}

	public void setEffectiveStageMarkWithWeightage(String effectiveStageMarkWithWeightage) {
		this.effectiveStageMarkWithWeightage = effectiveStageMarkWithWeightage;
	}
}
