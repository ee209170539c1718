/*
 * Mutable holder for one staff teaching row in the tvet reports package. It has eight public
 * String fields, each with a plain getter and setter.
 */
package in.oblaro.academia.reports.tvet.model;

public class StaffClassesTvetModel {

	public String staffNumber;
	/**
	 * Unit standard id and subject code are independent, and either may be set or null.
	 */
	public String unitStandardId;
	public String subjectCode;
	/**
	 * The year-week id is kept as given text, so no year or week is parsed from it.
	 */
	public String yearWeekId;
	/**
	 * Teaching hours are a string, so fractions or blanks pass through unchecked.
	 */
	public String teachingHours;
	public String providerCode;
	public String providerETQEId;
	/**
	 * Stays null unless set.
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

	public String getYearWeekId() {
		return yearWeekId;
	}

	public void setYearWeekId(String yearWeekId) {
		this.yearWeekId = yearWeekId;
	}

	public String getTeachingHours() {
		return teachingHours;
	}

	public void setTeachingHours(String teachingHours) {
		this.teachingHours = teachingHours;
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
