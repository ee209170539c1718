/*
 * Carries the nine values of one StaffWBE row between the code that fills them and the code that
 * reads them, and does no checks, trimming or conversion of its own. A setter stores the string it
 * gets, null included, and any field never set reads as null.
 */
package in.oblaro.academia.reports.tvet.model;

/**
 * Holds one StaffWBE row as strings, each already padded or cut to its width, with public fields
 * and matching accessors. Property names follow the report service that fills it.
 */
public class StaffWBETvetModel {

	public String staffNumber;
	public String unitStandardId;
	public String subjectCode;
	public String sdlNo;
	/**
	 * The two dates are plain strings, so their layout is whatever the caller put in; nothing here
	 * parses or compares them.
	 */
	public String startDate;
	public String endDate;
	public String providerCode;
	/**
	 * The accessors getProviderETQEId and setProviderETQEId give the bean property name
	 * providerETQEId, which differs in case from providerEtqeId in SubjectEnrolmentTvetModel.
	 */
	public String providerETQEId;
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

	public String getSdlNo() {
		return sdlNo;
	}

	public void setSdlNo(String sdlNo) {
		this.sdlNo = sdlNo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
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
