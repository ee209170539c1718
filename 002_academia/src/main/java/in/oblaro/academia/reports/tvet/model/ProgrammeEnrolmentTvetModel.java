/*
 * Mutable holder for one enrolment row in the tvet reports package. It has twenty-seven String
 * fields, each public and paired with a plain getter and setter, with no validation, conversion or
 * derived values.
 */
package in.oblaro.academia.reports.tvet.model;

public class ProgrammeEnrolmentTvetModel {

	/**
	 * All fields default to null, because the class has only the implicit constructor and nothing
	 * assigns defaults.
	 */
	public String nationalId;
	/**
	 * The alternate id and its type id are set independently, and nothing here keeps them
	 * consistent with each other.
	 */
	public String personAlternateId;
	public String alternateIdTypeId;
	public String qualificationId;
    /**
     * Status, type and reason ids are strings, and no lookup against any code list happens here.
     */
    public String enrolmentStatusId;
	/**
	 * Filler fields carry no logic and stay null unless a caller sets them.
	 */
	public String filler01;
	public String enrolmentTypeId;
	/**
	 * Date-like fields are plain text, so their format is whatever the caller supplies.
	 */
	public String enrolmentStatusDate;
	/**
	 * enrolmentDate and enrolmentStatusDate are separate fields, and no rule here ties one to the
	 * other.
	 */
	public String enrolmentDate;
	public String filler02;
	/**
	 * partOfId and learnershipId are independent strings, and either may be null regardless of the
	 * other.
	 */
	public String partOfId;
	public String learnershipId;
	public String providerCode;
	/**
	 * Named providerEtqeId, so the accessors are getProviderEtqeId and setProviderEtqeId, unlike
	 * the ETQEId casing in the staff and program-subject models.
	 */
	public String providerEtqeId;
	public String filler03;
	/**
	 * Spelled programme here, unlike programCode in the program-subject model, which matters for
	 * any lookup by property name.
	 */
	public String programmeCode;
	public String enrolmentStatusReasonId;
	/**
	 * The most recent registration date is held as given, and nothing compares it with the
	 * enrolment date.
	 */
	public String mostRecentRegistrationDate;
	/**
	 * As far as this class goes, the certificate number may stay null.
	 */
	public String certificateNumber;
	/**
	 * The field and its accessors keep this exact spelling, so renaming any of them changes the
	 * bean property name.
	 */
	public String instutionalHousingFte;
	public String entranceCategoryId;
	public String previousActivityId;
	/**
	 * Mode, economic status and partnership ids accept any string, including an empty one.
	 */
	public String enrolmentModeId;
	public String economicStatusId;
	public String partnershipId;
	/**
	 * sdlNo is text, so leading zeros survive exactly as given.
	 */
	public String sdlNo;
	/**
	 * dateStamp is filled only through its setter or direct assignment, and nothing here stamps it
	 * automatically.
	 */
	public String dateStamp;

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

	public String getQualificationId() {
		return qualificationId;
	}

	public void setQualificationId(String qualificationId) {
		this.qualificationId = qualificationId;
	}

	public String getEnrolmentStatusId() {
		return enrolmentStatusId;
	}

	public void setEnrolmentStatusId(String enrolmentStatusId) {
		this.enrolmentStatusId = enrolmentStatusId;
	}

	public String getFiller01() {
		return filler01;
	}

	public void setFiller01(String filler01) {
		this.filler01 = filler01;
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

	public String getFiller02() {
		return filler02;
	}

	public void setFiller02(String filler02) {
		this.filler02 = filler02;
	}

	public String getPartOfId() {
		return partOfId;
	}

	public void setPartOfId(String partOfId) {
		this.partOfId = partOfId;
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

	public String getFiller03() {
		return filler03;
	}

	public void setFiller03(String filler03) {
		this.filler03 = filler03;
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

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public String getInstutionalHousingFte() {
		return instutionalHousingFte;
	}

	public void setInstutionalHousingFte(String instutionalHousingFte) {
		this.instutionalHousingFte = instutionalHousingFte;
	}

	public String getEntranceCategoryId() {
		return entranceCategoryId;
	}

	public void setEntranceCategoryId(String entranceCategoryId) {
		this.entranceCategoryId = entranceCategoryId;
	}

	public String getPreviousActivityId() {
		return previousActivityId;
	}

	public void setPreviousActivityId(String previousActivityId) {
		this.previousActivityId = previousActivityId;
	}

	public String getEnrolmentModeId() {
		return enrolmentModeId;
	}

	public void setEnrolmentModeId(String enrolmentModeId) {
		this.enrolmentModeId = enrolmentModeId;
	}

	public String getEconomicStatusId() {
		return economicStatusId;
	}
	

	public void setEconomicStatusId(String economicStatusId) {
		this.economicStatusId = economicStatusId;
	}

	public String getPartnershipId() {
		return partnershipId;
	}

	public void setPartnershipId(String partnershipId) {
		this.partnershipId = partnershipId;
	}

	public String getSdlNo() {
		return sdlNo;
	}

	public void setSdlNo(String sdlNo) {
		this.sdlNo = sdlNo;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}

}
