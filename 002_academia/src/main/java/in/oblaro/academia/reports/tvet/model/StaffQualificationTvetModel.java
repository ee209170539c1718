/*
 * Mutable holder for one staff qualification row. It has six public String fields with getters and
 * setters, plus a toString that prints those fields.
 */
package in.oblaro.academia.reports.tvet.model;

public class StaffQualificationTvetModel {

	public String staffNumber;
	public String staffQualificationTypeId;
	/**
	 * Achievement year is text, and no range or numeric check is made.
	 */
	public String achievementYear;
	public String providerCode;
	public String providerETQEId;
	public String dateStamp;


	public String getStaffNumber() {
		return staffNumber;
	}

	public void setStaffNumber(String staffNumber) {
		this.staffNumber = staffNumber;
	}

	public String getStaffQualificationTypeId() {
		return staffQualificationTypeId;
	}

	public void setStaffQualificationTypeId(String staffQualificationTypeId) {
		this.staffQualificationTypeId = staffQualificationTypeId;
	}

	public String getAchievementYear() {
		return achievementYear;
	}

	public void setAchievementYear(String achievementYear) {
		this.achievementYear = achievementYear;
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

	@Override
	public String toString() {
		// Each call writes all six values to standard output as a side effect, so any logging or
		// debugging that calls toString also prints here.
		System.out.println(" StaffNumber =" + getStaffNumber() + ", StaffQualificationTypeId =" + getStaffQualificationTypeId()
				+ ", AchievementYear =" + getAchievementYear() + ", ProviderCode =" + getProviderCode()
				+ ", ProviderETQEId =" + getProviderETQEId() + ", DateStamp =" + getDateStamp());
		// The returned string is Object's default class name and hash, not the printed field text.
		return super.toString();
	}
}
