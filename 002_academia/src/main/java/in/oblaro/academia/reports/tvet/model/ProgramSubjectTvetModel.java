/*
 * Mutable record for one program-subject row in the tvet reports package. It carries every value
 * as a String in a public field that also has a matching getter and setter.
 */
package in.oblaro.academia.reports.tvet.model;

public class ProgramSubjectTvetModel {

	/**
	 * Fields are public, so callers can bypass the accessors. All of them start null because no
	 * constructor sets them.
	 */
	public String programCode;
	public String subjectCode;
	/**
	 * Start and end dates are plain text, and no format or ordering between them is checked here.
	 */
	public String programmeSubjectStartDate;
	public String programmeSubjectEndDate;
	public String providerCode;
	public String providerETQEId;
	public String programmeSubjectStatusId;
	/**
	 * Credit is stored as text, and no number is parsed or validated here.
	 */
	public String programmeSubjectCredit;
	public String programmeSubjectTypeId;
	public String dateStamp;

	/**
	 * The accessor is named getProgramCode, while the enrolment model uses getProgrammeCode, so
	 * bean-based code must follow the spelling of each class.
	 */
	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	/**
	 * Property casing is ETQEId here but EtqeId in the enrolment and provider models, which
	 * changes the getter and setter names.
	 */
	public String getProviderETQEId() {
		return providerETQEId;
	}

	public void setProviderETQEId(String providerETQEId) {
		this.providerETQEId = providerETQEId;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getProgrammeSubjectStartDate() {
		return programmeSubjectStartDate;
	}

	public void setProgrammeSubjectStartDate(String programmeSubjectStartDate) {
		this.programmeSubjectStartDate = programmeSubjectStartDate;
	}

	public String getProgrammeSubjectEndDate() {
		return programmeSubjectEndDate;
	}

	public void setProgrammeSubjectEndDate(String programmeSubjectEndDate) {
		this.programmeSubjectEndDate = programmeSubjectEndDate;
	}

	public String getProgrammeSubjectStatusId() {
		return programmeSubjectStatusId;
	}

	public void setProgrammeSubjectStatusId(String programmeSubjectStatusId) {
		this.programmeSubjectStatusId = programmeSubjectStatusId;
	}

	public String getProgrammeSubjectCredit() {
		return programmeSubjectCredit;
	}

	public void setProgrammeSubjectCredit(String programmeSubjectCredit) {
		this.programmeSubjectCredit = programmeSubjectCredit;
	}

	public String getProgrammeSubjectTypeId() {
		return programmeSubjectTypeId;
	}

	public void setProgrammeSubjectTypeId(String programmeSubjectTypeId) {
		this.programmeSubjectTypeId = programmeSubjectTypeId;
	}

	@Override
	public String toString() {
		// Returns Object's default class-name-and-hash text, not the field values.
		return super.toString();
	}
}
