/*
 * Carries the twenty-two values of one SubjectEnrolment row as strings, and the class itself does
 * no checks, trimming or conversion. A setter stores what it gets, null included, and a field
 * never set reads as null. Several names (staffNumber, unitStandardId, subjectCode, providerCode,
 * dateStamp) match fields of StaffWBETvetModel, so both models use the same bean property names
 * for them.
 */
package in.oblaro.academia.reports.tvet.model;

/**
 * Holds one SubjectEnrolment row as strings, each already padded or cut to its width, with public fields
 * and matching accessors. Property names follow the report service that fills it.
 */
public class SubjectEnrolmentTvetModel {

	public String nationalId;
	public String personAlternateId;
	public String alternateIdTypeId;
	public String unitStandardId;
	public String enrolmentStatusId;
	public String staffNumber;
	public String enrolmentTypeId;
	/**
	 * enrolmentStatusDate, enrolmentDate and, further down, mostRecentRegistrationDate are
	 * strings, so their layout comes from whoever sets them; nothing here parses them, orders them
	 * or checks them against each other.
	 */
	public String enrolmentStatusDate;
	public String enrolmentDate;
	/**
	 * filler01 and filler02 are held and exposed like every other field; the class puts no value
	 * in them, so they stay null until a setter is called.
	 */
	public String filler01;
	public String partOfId;
	/**
	 * qualificationId, learnershipId and programmeCode are independent strings; the class does not
	 * require any of them to be set or to agree with unitStandardId or subjectCode.
	 */
	public String qualificationId;
	public String learnershipId;
	public String providerCode;
	/**
	 * With getProviderEtqeId and setProviderEtqeId the bean property is providerEtqeId, while
	 * StaffWBETvetModel and SubjectTvetModel name theirs providerETQEId; code that maps by
	 * property name has to use the casing of the model it targets.
	 */
	public String providerEtqeId;
	public String filler02;
	public String subjectCode;
	public String programmeCode;
	public String enrolmentStatusReasonId;
	public String mostRecentRegistrationDate;
	public String enrolmentModeId;
	/**
	 * dateStamp has no default and is not filled here, so a row built without a call to
	 * setDateStamp carries null in it.
	 */
	public String dateStamp;

	/**
	 * Each getter returns the public field itself, so a value written straight to the field reads
	 * back the same as one written through the setter.
	 */
	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public String getPersonAlternateId() {
		return personAlternateId;
	}

	public void setPersonAlternateId(String personAlternateId) {
		this.personAlternateId = personAlternateId;
	}

	public String getAlternateIdTypeId() {
		return alternateIdTypeId;
	}

	public void setAlternateIdTypeId(String alternateIdTypeId) {
		this.alternateIdTypeId = alternateIdTypeId;
	}

	public String getUnitStandardId() {
		return unitStandardId;
	}

	public void setUnitStandardId(String unitStandardId) {
		this.unitStandardId = unitStandardId;
	}

	public String getEnrolmentStatusId() {
		return enrolmentStatusId;
	}

	public void setEnrolmentStatusId(String enrolmentStatusId) {
		this.enrolmentStatusId = enrolmentStatusId;
	}

	public String getStaffNumber() {
		return staffNumber;
	}

	public void setStaffNumber(String staffNumber) {
		this.staffNumber = staffNumber;
	}

	public String getEnrolmentTypeId() {
		return enrolmentTypeId;
	}

	public void setEnrolmentTypeId(String enrolmentTypeId) {
		this.enrolmentTypeId = enrolmentTypeId;
	}

	public String getEnrolmentStatusDate() {
		return enrolmentStatusDate;
	}

	public void setEnrolmentStatusDate(String enrolmentStatusDate) {
		this.enrolmentStatusDate = enrolmentStatusDate;
	}

	public String getEnrolmentDate() {
		return enrolmentDate;
	}

	public void setEnrolmentDate(String enrolmentDate) {
		this.enrolmentDate = enrolmentDate;
	}

	public String getFiller01() {
		return filler01;
	}

	public void setFiller01(String filler01) {
		this.filler01 = filler01;
	}

	public String getPartOfId() {
		return partOfId;
	}

	public void setPartOfId(String partOfId) {
		this.partOfId = partOfId;
	}

	public String getQualificationId() {
		return qualificationId;
	}

	public void setQualificationId(String qualificationId) {
		this.qualificationId = qualificationId;
	}

	public String getLearnershipId() {
		return learnershipId;
	}

	public void setLearnershipId(String learnershipId) {
		this.learnershipId = learnershipId;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getProviderEtqeId() {
		return providerEtqeId;
	}

	public void setProviderEtqeId(String providerEtqeId) {
		this.providerEtqeId = providerEtqeId;
	}

	public String getFiller02() {
		return filler02;
	}

	public void setFiller02(String filler02) {
		this.filler02 = filler02;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getProgrammeCode() {
		return programmeCode;
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}

	public String getEnrolmentStatusReasonId() {
		return enrolmentStatusReasonId;
	}

	public void setEnrolmentStatusReasonId(String enrolmentStatusReasonId) {
		this.enrolmentStatusReasonId = enrolmentStatusReasonId;
	}

	public String getMostRecentRegistrationDate() {
		return mostRecentRegistrationDate;
	}

	public void setMostRecentRegistrationDate(String mostRecentRegistrationDate) {
		this.mostRecentRegistrationDate = mostRecentRegistrationDate;
	}

	public String getEnrolmentModeId() {
		return enrolmentModeId;
	}

	public void setEnrolmentModeId(String enrolmentModeId) {
		this.enrolmentModeId = enrolmentModeId;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}
}
