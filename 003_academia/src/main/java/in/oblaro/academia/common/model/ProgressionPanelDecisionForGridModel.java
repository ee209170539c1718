/*
 * Carries one row of a progression-panel decision grid as a mutable bean: a no-argument
 * constructor plus a getter and setter per field, with no logic between them. Every field is a
 * boxed type and starts null, so a caller can tell an unset projected value or flag from zero or
 * false. Values go in through setters and come out through getters in any order, and nothing
 * validates, derives or links one field from another. Equality is the default identity comparison
 * from Object.
 */
package in.oblaro.academia.common.model;

public class ProgressionPanelDecisionForGridModel {
	private Long id;
	private Long admissionId;
	private Long programBatchPeriodConfigurationId;
	private String progressionValue;
	/**
	 * The three projected values are Double, so null means not supplied while 0.0 is a real value.
	 * No rounding or range is applied when they are set.
	 */
	private Double projectedSpa;
	private Double projectedEarnedCredit;
	private Double projectedECTSCredit;
	private String template;
	private String remark;
	private Long marksheetJobId;
	private String completeButtonStatus;
	private String decision;
	/**
	 * This is a Boolean wrapper whose getter is named getIsReverted, so bean introspection reports
	 * the property as isReverted rather than reverted, and the getter can return null as well as
	 * true or false.
	 */
	private Boolean isReverted;
	public ProgressionPanelDecisionForGridModel() {
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}

	public void setProgressionValue(String progressionValue) {
		this.progressionValue = progressionValue;
	}

	public void setProjectedSpa(Double projectedSpa) {
		this.projectedSpa = projectedSpa;
	}

	public void setProjectedEarnedCredit(Double projectedEarnedCredit) {
		this.projectedEarnedCredit = projectedEarnedCredit;
	}

	public void setProjectedECTSCredit(Double projectedECTSCredit) {
		this.projectedECTSCredit = projectedECTSCredit;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setMarksheetJobId(Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}

	public void setCompleteButtonStatus(String completeButtonStatus) {
		this.completeButtonStatus = completeButtonStatus;
	}

	public void setDecision(String decision) {
		this.decision = decision;
	}

	public void setIsReverted(Boolean isReverted) {
		this.isReverted = isReverted;
	}

	public Long getId() {
		return id;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}

	public String getProgressionValue() {
		return progressionValue;
	}

	public Double getProjectedSpa() {
		return projectedSpa;
	}

	public Double getProjectedEarnedCredit() {
		return projectedEarnedCredit;
	}

	public Double getProjectedECTSCredit() {
		return projectedECTSCredit;
	}

	public String getTemplate() {
		return template;
	}

	public String getRemark() {
		return remark;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public String getCompleteButtonStatus() {
		return completeButtonStatus;
	}

	public String getDecision() {
		return decision;
	}

	public Boolean getIsReverted() {
		return isReverted;
	}
}
