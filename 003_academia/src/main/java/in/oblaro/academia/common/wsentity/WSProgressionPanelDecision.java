/*
 * Holds one progression panel decision as a JAXB root element on the custom-data versionable base:
 * name-value references to admission, student, status, committee, period configuration and
 * marksheet job, plus projected figures, template data and a moderation list. Every accessor only
 * stores or returns its field, so nothing is derived, checked or kept consistent here, and callers
 * fill and read all of it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgressionPanelDecision extends WSCustomDataVersionableEntity {

	private WSNameValue progressionStatus;
	private String remark;
	private WSNameValue admission;
	private WSNameValue student;
	/**
	 * Kept apart from progressionStatus, and no setter updates one from the other, so callers must
	 * set both when both are read.
	 */
	private String progressionStatusValue;
	/**
	 * The field starts upper-case, but JAXB's default binding reads public getter/setter pairs, so
	 * the bound property name comes from getDecisionTemplateId, not from this field.
	 */
	private Long DecisionTemplateId;
	/**
	 * Stored and returned by reference with no copy, so edits to the list after set or get change
	 * this object's data.
	 */
	private List<WSModerationData> moderationData;
	private String progressionValue;
	private String template;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue committee;
	/**
	 * The boxed Double, Boolean and Long fields stay null until set, so readers must null-check
	 * before unboxing.
	 */
	private Double projectedSpa;
	private Double projectedEarnedCredit;
	private String completeButtonStatus;
	private WSNameValue marksheetJobDetails;
	private Double projectedECTSCredit;
	/**
	 * The getter is named getIsReverted, so the bean property is isReverted rather than reverted.
	 */
	private Boolean isReverted;
	
	public WSNameValue getProgressionStatus() {
		return progressionStatus;
	}
	public void setProgressionStatus(WSNameValue progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public WSNameValue getAdmission() {
		return admission;
	}
	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}
	public WSNameValue getStudent() {
		return student;
	}
	public void setStudent(WSNameValue student) {
		this.student = student;
	}
	public String getProgressionStatusValue() {
		return progressionStatusValue;
	}
	public void setProgressionStatusValue(String progressionStatusValue) {
		this.progressionStatusValue = progressionStatusValue;
	}
	public Long getDecisionTemplateId() {
		return DecisionTemplateId;
	}
	/**
	 * Assigns without this because the field name differs in case from the parameter.
	 */
	public void setDecisionTemplateId(Long decisionTemplateId) {
		DecisionTemplateId = decisionTemplateId;
	}
	public List<WSModerationData> getModerationData() {
		return moderationData;
	}
	public void setModerationData(List<WSModerationData> moderationData) {
		this.moderationData = moderationData;
	}
	public String getProgressionValue() {
		return progressionValue;
	}
	public void setProgressionValue(String progressionValue) {
		this.progressionValue = progressionValue;
	}
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	public WSNameValue getCommittee() {
		return committee;
	}
	public void setCommittee(WSNameValue committee) {
		this.committee = committee;
	}
	public Double getProjectedSpa() {
		return projectedSpa;
	}
	public void setProjectedSpa(Double projectedSpa) {
		this.projectedSpa = projectedSpa;
	}
	public Double getProjectedEarnedCredit() {
		return projectedEarnedCredit;
	}
	public void setProjectedEarnedCredit(Double projectedEarnedCredit) {
		this.projectedEarnedCredit = projectedEarnedCredit;
	}
	public String getCompleteButtonStatus() {
		return completeButtonStatus;
	}
	public void setCompleteButtonStatus(String completeButtonStatus) {
		this.completeButtonStatus = completeButtonStatus;
	}
	public WSNameValue getMarksheetJobDetails() {
		return marksheetJobDetails;
	}
	public void setMarksheetJobDetails(WSNameValue marksheetJobDetails) {
		this.marksheetJobDetails = marksheetJobDetails;
	}
	public Double getProjectedECTSCredit() {
		return projectedECTSCredit;
	}
	public void setProjectedECTSCredit(Double projectedECTSCredit) {
		this.projectedECTSCredit = projectedECTSCredit;
	}
	public Boolean getIsReverted() {
		return isReverted;
	}
	public void setIsReverted(Boolean isReverted) {
		this.isReverted = isReverted;
	}
}
