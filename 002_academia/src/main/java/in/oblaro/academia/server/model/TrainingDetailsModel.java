/*
 * Holds one training record: type, specialization and organisation text, a TrainingStatus value, a
 * from date and a to date, and a document name, each set and read through plain accessors with no
 * checks between them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.TrainingStatus;

import java.util.Date;

public class TrainingDetailsModel {

	private String trainingType;

	private String trainingSpecialization;

	private String organisationName;

	private TrainingStatus trainingStatus;

	/**
	 * The Date values are stored and returned by reference, so changing a Date after passing it to
	 * setFromDate or setToDate, or after reading it back, changes this object too; nothing checks
	 * that fromDate is not after toDate.
	 */
	private Date fromDate;

	private Date toDate;

	private String documentName;

	public String getTrainingType() {
		return trainingType;
	}

	public String getTrainingSpecialization() {
		return trainingSpecialization;
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public TrainingStatus getTrainingStatus() {
		return trainingStatus;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setTrainingType(String trainingType) {
		this.trainingType = trainingType;
	}

	public void setTrainingSpecialization(String trainingSpecialization) {
		this.trainingSpecialization = trainingSpecialization;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

	public void setTrainingStatus(TrainingStatus trainingStatus) {
		this.trainingStatus = trainingStatus;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

}
