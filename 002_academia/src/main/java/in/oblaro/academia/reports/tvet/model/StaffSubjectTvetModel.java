/*
 * Mutable holder for one staff subject row in the tvet reports package. It has eight public String
 * fields, each with a plain getter and setter and no validation.
 */
package in.oblaro.academia.reports.tvet.model;

public class StaffSubjectTvetModel {

	public String staffNumber;
	/**
	 * Unit standard id and subject code are separate, and nothing here requires either one.
	 */
	public String unitStandardId;
	public String subjectCode;
	/**
	 * Years of experience and formal training are strings, so values such as fractions or blanks
	 * are neither rejected nor converted.
	 */
	public String yearTeachingExperience;
	public String yearsFormalTraining;
	public String providerCode;
	/**
	 * ETQEId casing here gives getProviderETQEId, unlike getProviderEtqeId in the enrolment and
	 * provider models.
	 */
	public String providerETQEId;
	/**
	 * Null unless a caller sets it.
	 */
	public String dateStamp;

	public String getStaffNumber() {
		return staffNumber;
	}

	public void setStaffNumber(String staffNumber) {
		this.staffNumber = staffNumber;
	}

	public String getUnitStandardId() {
		return unitStandardId;
	}

	public void setUnitStandardId(String unitStandardId) {
		this.unitStandardId = unitStandardId;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getYearTeachingExperience() {
		return yearTeachingExperience;
	}

	public void setYearTeachingExperience(String yearTeachingExperience) {
		this.yearTeachingExperience = yearTeachingExperience;
	}

	public String getYearsFormalTraining() {
		return yearsFormalTraining;
	}

	public void setYearsFormalTraining(String yearsFormalTraining) {
		this.yearsFormalTraining = yearsFormalTraining;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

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

}
