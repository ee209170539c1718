/*
 * Carries the input for promoting an applicant: the application, its program stage and
 * selection-process stage ids, flags for a forced or conditional promotion, a condition text and a
 * list of required documents. Callers fill it through setters after the empty constructor and read
 * it back through getters; it does no checking of its own.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public class WSPromoteApplicantModel {
	
	private Long applicationProgramStageId;
	private Long programSelectionProcessStageId;
	private Long applicationId;
	private Boolean forceToPromote;	
	/**
	 * Starts as FALSE rather than null, so a new instance reports false. forceToPromote, by
	 * contrast, starts null.
	 */
	private Boolean promoteWithCondition = Boolean.FALSE;
	private String condition;
	private List<NameValueModel> requiredDocuments;
	
	/**
	 * Public no-argument constructor so a mapper or framework can create the object before filling
	 * it through setters.
	 */
	public WSPromoteApplicantModel() {
	}

	public Long getApplicationProgramStageId() {
		return applicationProgramStageId;
	}

	public void setApplicationProgramStageId(Long applicationProgramStageID) {
		this.applicationProgramStageId = applicationProgramStageID;
	}

	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}

	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Boolean getForceToPromote() {
		return forceToPromote;
	}

	public void setForceToPromote(Boolean forceToPromote) {
		this.forceToPromote = forceToPromote;
	}

	public Boolean getPromoteWithCondition() {
		return promoteWithCondition;
	}

	public void setPromoteWithCondition(Boolean promoteWithCondition) {
		this.promoteWithCondition = promoteWithCondition;
	}

	public String getCondition() {
		return condition;
	}

	/**
	 * Writes the field that getCondition reads. Because the setter name ends in an s, bean-based
	 * mappers see the write side under the property name conditions, not condition.
	 */
	public void setConditions(String condition) {
		this.condition = condition;
	}

	public List<NameValueModel> getRequiredDocuments() {
		return requiredDocuments;
	}

	public void setRequiredDocuments(List<NameValueModel> requiredDocuments) {
		this.requiredDocuments = requiredDocuments;
	}
	
}
