/*
 * Holds one row of a selection stage report for an applicant: stage identity and order, marks kept
 * both as text and as Float, rank, serial number, current status, remark, evaluation type and one
 * evaluation parameter's marks. Accessors only store and return values. Rank and serial number are
 * not assigned here and must come from the caller.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.StageEvaluationType;

public class SelectionStageReportModel {
	private String applicantCode;
	private String printName;
	private String selectionStageName;
	/**
	 * stageTotalMarks and stageEffectiveMarks are Strings, while totalMarks and
	 * evaluationParameterMarks are Float. The class keeps no link between the text and numeric
	 * forms, so updating totalMarks does not change stageTotalMarks.
	 */
	private String stageTotalMarks;
	private String stageEffectiveMarks;
	/**
	 * rank and serialNumber are nullable Longs with no uniqueness or ordering rule here, so two
	 * rows can carry the same rank.
	 */
	private Long rank;
	/**
	 * currentStatus and evaluationType hold enum constants or null, and a switch on a null enum
	 * value throws a NullPointerException.
	 */
	private ApplicationProgramStageStatusEnum currentStatus;
	private String remark;
	private String evaluationParameterName;
	private Float evaluationParameterMarks;
	private Long serialNumber;
	/**
	 * applicationProgramStageId and programSelectionProcessStageId are separate nullable
	 * identifiers, and neither is checked against stageOrder.
	 */
	private Long applicationProgramStageId;
	private Long stageOrder;
	private Long programSelectionProcessStageId;
	private StageEvaluationType evaluationType;
	private Float totalMarks;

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

	public String getStageTotalMarks() {
		return stageTotalMarks;
	}

	public void setStageTotalMarks(String stageTotalMarks) {
		this.stageTotalMarks = stageTotalMarks;
	}

	public String getStageEffectiveMarks() {
		return stageEffectiveMarks;
	}

	public void setStageEffectiveMarks(String stageEffectiveMarks) {
		this.stageEffectiveMarks = stageEffectiveMarks;
	}

	public Long getRank() {
		return rank;
	}

	public void setRank(Long rank) {
		this.rank = rank;
	}

	public ApplicationProgramStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getEvaluationParameterName() {
		return evaluationParameterName;
	}

	public void setEvaluationParameterName(String evaluationParameterName) {
		this.evaluationParameterName = evaluationParameterName;
	}

	public Float getEvaluationParameterMarks() {
		return evaluationParameterMarks;
	}

	public void setEvaluationParameterMarks(Float evaluationParameterMarks) {
		this.evaluationParameterMarks = evaluationParameterMarks;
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

	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}

	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}

	public StageEvaluationType getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(StageEvaluationType evaluationType) {
		this.evaluationType = evaluationType;
	}

	public Float getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(Float totalMarks) {
		this.totalMarks = totalMarks;
	}
}
