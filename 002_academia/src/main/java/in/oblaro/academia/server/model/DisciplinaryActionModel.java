/*
 * Records one disciplinary incident: its type, details and date, the action taken and when, who
 * reported it, and a remark. All fields are independent, and the setters enforce no order between
 * incidentDate and dateOfAction.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class DisciplinaryActionModel {

	private String incidentDetails;

	private Date incidentDate;

	/**
	 * Nothing checks that this falls on or after incidentDate; a caller may store any two dates.
	 */
	private Date dateOfAction;

	private String actionTaken;

	private String reporterUserName;

	private String remark;

	private String typeOfIncident;

	/**
	 * Null until setId is called, so a new instance carries no id.
	 */
	private Long id;

	public String getIncidentDetails() {
		return incidentDetails;
	}

	public void setIncidentDetails(String incidentDetails) {
		this.incidentDetails = incidentDetails;
	}

	public Date getIncidentDate() {
		return incidentDate;
	}

	public void setIncidentDate(Date incidentDate) {
		this.incidentDate = incidentDate;
	}

	/**
	 * Returns the stored Date itself, so changing the returned object changes this record's value.
	 */
	public Date getDateOfAction() {
		return dateOfAction;
	}

	public void setDateOfAction(Date dateOfAction) {
		this.dateOfAction = dateOfAction;
	}

	public String getActionTaken() {
		return actionTaken;
	}

	public void setActionTaken(String actionTaken) {
		this.actionTaken = actionTaken;
	}

	public String getReporterUserName() {
		return reporterUserName;
	}

	public void setReporterUserName(String reporterUserName) {
		this.reporterUserName = reporterUserName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTypeOfIncident() {
		return typeOfIncident;
	}

	public void setTypeOfIncident(String typeOfIncident) {
		this.typeOfIncident = typeOfIncident;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
