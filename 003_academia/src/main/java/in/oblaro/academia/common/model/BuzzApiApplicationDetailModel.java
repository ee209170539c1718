/*
 * Carries the details of one application: program, intake year and academy location ids, the
 * application id and code, a seat configuration id, residency and citizenship flags, nationality
 * as id, code and value, a person id, and an optional uploaded document with its file name. It
 * stores values only and checks no combination of them.
 */
package in.oblaro.academia.common.model;

public class BuzzApiApplicationDetailModel {
	
	/**
	 * These six fields have no access modifier, so code in the same package can read and write
	 * them directly, bypassing the getters and setters.
	 */
	Long programId;
	Long intakeYearId; 
	Long academyLocationId; 
	/**
	 * isStudentSACitizen starts false, while isPermanentResident and isAsylumSeeker below start
	 * null, so the latter two can be unset as well as true or false.
	 */
	Boolean isStudentSACitizen=false;

	Long applicationId;
	String applicationCode;
	
	private Long programBatchSeatConfigurationId;
	
	/**
	 * isDocumentUploded starts false and is set independently of documentBaseSixtyFour and
	 * documentFileName, so the flag and the stored content can disagree.
	 */
	private Boolean isDocumentUploded = false; 
	private String documentBaseSixtyFour;
	private String documentFileName;
	
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	
	/**
	 * The nationality id, code and value are kept separately; setting one does not update the
	 * others.
	 */
	private Long nationalityId;
	private String nationalityCode;
	private String nationalityValue;
	
	private Long personId;


	public Long getProgramId() {
		return programId;
	}
	public Long getIntakeYearId() {
		return intakeYearId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public Boolean getIsStudentSACitizen() {
		return isStudentSACitizen;
	}
	public Long getApplicationId() {
		return applicationId;
	}
	public String getApplicationCode() {
		return applicationCode;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public void setIsStudentSACitizen(Boolean isStudentSACitizen) {
		this.isStudentSACitizen = isStudentSACitizen;
	}
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}
	public Boolean getIsDocumentUploded() {
		return isDocumentUploded;
	}
	public String getDocumentBaseSixtyFour() {
		return documentBaseSixtyFour;
	}
	public String getDocumentFileName() {
		return documentFileName;
	}
	public void setIsDocumentUploded(Boolean isDocumentUploded) {
		this.isDocumentUploded = isDocumentUploded;
	}
	public void setDocumentBaseSixtyFour(String documentBaseSixtyFour) {
		this.documentBaseSixtyFour = documentBaseSixtyFour;
	}
	public void setDocumentFileName(String documentFileName) {
		this.documentFileName = documentFileName;
	}
	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}
	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}
	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}
	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}
	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}
	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}
	public Long getNationalityId() {
		return nationalityId;
	}
	public void setNationalityId(Long nationalityId) {
		this.nationalityId = nationalityId;
	}
	public String getNationalityCode() {
		return nationalityCode;
	}
	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}
	public String getNationalityValue() {
		return nationalityValue;
	}
	public void setNationalityValue(String nationalityValue) {
		this.nationalityValue = nationalityValue;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	

}
