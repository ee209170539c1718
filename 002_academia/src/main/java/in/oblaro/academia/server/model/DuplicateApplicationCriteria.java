/*
 * Gathers the applicant fields used to compare one application with others: name parts, email,
 * national id, mobile number, intake year, academy and location, program, delivery mode,
 * registration type and part-time flag. Most fields start null, but intakeYearId and
 * academyLocationId start at 0L and isBatchPartTime starts false. A fresh instance therefore
 * reports 0 and false for these rather than null. Code that tests for null to mean unset will
 * treat those three as set unless a setter puts null into them.
 */
package in.oblaro.academia.server.model;

public class DuplicateApplicationCriteria {
	private String firstName = null;
	private String middleName = null;
	private String lastName = null;
	private String email = null;
	/**
	 * Defaults to 0L, not null, so getIntakeYearId on a new instance returns 0 until set.
	 */
	private Long intakeYearId = 0L;
	/**
	 * Also 0L by default, and held apart from academyId and locationId below; setting those does
	 * not change this value.
	 */
	private Long academyLocationId = 0L;
	private String nationalId = null;
	/**
	 * Held as Long ids, not names; any meaning of the numbers is decided by the code that sets
	 * them.
	 */
	private Long modeOfDelivery = null;
	private Long registrationType = null;
	private String mobileCountryCode = null;
	private String mobileNumber = null;
	private Long academyId = null;
	private Long locationId = null;
	private Long programId = null;
	/**
	 * Boxed Boolean that starts false, but setIsBatchPartTime(null) is accepted, so callers can
	 * still get null back.
	 */
	private Boolean isBatchPartTime = false;

	/**
	 * No initializer, so both names start null like the other fields; they are stored apart from
	 * programId and locationId.
	 */
	private String programName;
	private String locationName;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * Named with both get and Is, so bean tools that infer property names from accessors see the
	 * property as isBatchPartTime.
	 */
	public Boolean getIsBatchPartTime() {
		return isBatchPartTime;
	}

	public void setIsBatchPartTime(Boolean isBatchPartTime) {
		this.isBatchPartTime = isBatchPartTime;
	}

	public Long getAcademyId() {
		return this.academyId;
	}

	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
	}

	public Long getLocationId() {
		return this.locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Long getProgramId() {
		return this.programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return this.middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getIntakeYearId() {
		return this.intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getAcademyLocationId() {
		return this.academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getNationalId() {
		return this.nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public Long getModeOfDelivery() {
		return this.modeOfDelivery;
	}

	public void setModeOfDelivery(Long modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public Long getRegistrationType() {
		return this.registrationType;
	}

	public void setRegistrationType(Long registrationType) {
		this.registrationType = registrationType;
	}

	public String getMobileCountryCode() {
		return this.mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
}
