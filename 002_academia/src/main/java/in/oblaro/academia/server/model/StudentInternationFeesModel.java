/*
 * Holds program category, location name, document type, citizenship types and residence or status
 * flags for one student, as plain getter and setter pairs with no logic. Every field starts as
 * null, so a caller must tell an unset value from an explicit false or empty string.
 */
package in.oblaro.academia.server.model;

public class StudentInternationFeesModel {
	private String programCategoryName;
	private String sadcCitizenshipType;
	/**
	 * The flags are Boolean wrappers, so each one can be true, false or null; unboxing a null flag
	 * in a condition throws NullPointerException.
	 */
	private Boolean areYouRefugee;
	private Boolean isAsylumSeeker;
	private Boolean isPermanentResident;

	private String academyLocationName;

	/**
	 * Document type and the three citizenship types are kept as free strings, so nothing here
	 * limits them to a fixed set of values.
	 */
	private String documentType;
	private Boolean diplomaticStatus;
	private Boolean temporaryStudy;
	private Boolean workCriticalSkills;
	private Boolean postgraduateNonResidentialStudent;

	private String primaryCitizenshipType;
	private String secondaryCitizenshipType;

	public Boolean getTemporaryStudy() {
		return temporaryStudy;
	}

	public void setTemporaryStudy(Boolean temporaryStudy) {
		this.temporaryStudy = temporaryStudy;
	}

	public Boolean getWorkCriticalSkills() {
		return workCriticalSkills;
	}

	public void setWorkCriticalSkills(Boolean workCriticalSkills) {
		this.workCriticalSkills = workCriticalSkills;
	}

	public Boolean getPostgraduateNonResidentialStudent() {
		return postgraduateNonResidentialStudent;
	}

	public void setPostgraduateNonResidentialStudent(Boolean postgraduateNonResidentialStudent) {
		this.postgraduateNonResidentialStudent = postgraduateNonResidentialStudent;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
	}

	public String getSadcCitizenshipType() {
		return sadcCitizenshipType;
	}

	public void setSadcCitizenshipType(String sadcCitizenshipType) {
		this.sadcCitizenshipType = sadcCitizenshipType;
	}

	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	/**
	 * Under the JavaBeans naming rules a Boolean wrapper needs a get prefix, so this accessor pair
	 * exposes the property isAsylumSeeker, and getIsPermanentResident likewise exposes
	 * isPermanentResident.
	 */
	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}

	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}

	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}

	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}

	public Boolean getDiplomaticStatus() {
		return diplomaticStatus;
	}

	public void setDiplomaticStatus(Boolean diplomaticStatus) {
		this.diplomaticStatus = diplomaticStatus;
	}

	public String getPrimaryCitizenshipType() {
		return primaryCitizenshipType;
	}

	public void setPrimaryCitizenshipType(String primaryCitizenshipType) {
		this.primaryCitizenshipType = primaryCitizenshipType;
	}

	public String getSecondaryCitizenshipType() {
		return secondaryCitizenshipType;
	}

	public void setSecondaryCitizenshipType(String secondaryCitizenshipType) {
		this.secondaryCitizenshipType = secondaryCitizenshipType;
	}

}
