/*
 * Carries the details that link an external user to an application. These are record, application,
 * user and person ids, an academy location with name and logo, a separate issuedFromAL trio of id,
 * name and logo URL, an applicant logo and a program batch sheet config id. It is a plain holder
 * with getters and setters and no logic, so all fields start null.
 */
package in.oblaro.academia.server.model;

public class ExternalUserDetailModel {


	private Long id;

	private Long applicationId;

	private Long externalUserId;

	private Long academyLocationId;

	private String academyLocationName ;

	private Long programBatchSheetConfigId;

	private String academyLocationLogo;

	private String issuedFromALLogoUrl;

	/**
	 * The issuedFromAL id, name and logo URL form their own group. They are set independently of
	 * the academy location fields above, and nothing copies one group into the other.
	 */
	private String issuedFromALName;

	private Long issuedFromALId;

	private String applicantLogo;

	
	/**
	 * The field name starts with a capital letter, but its accessors are getPersonId and
	 * setPersonId. Bean introspection names properties from accessors, so it reports this field as
	 * personId.
	 */
	private Long PersonId;

	public Long getId() {
		return id;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public Long getExternalUserId() {
		return externalUserId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public Long getProgramBatchSheetConfigId() {
		return programBatchSheetConfigId;
	}

	public String getAcademyLocationLogo() {
		return academyLocationLogo;
	}

	public String getApplicantLogo() {
		return applicantLogo;
	}

	public Long getPersonId() {
		return PersonId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public void setExternalUserId(Long externalUserId) {
		this.externalUserId = externalUserId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setProgramBatchSheetConfigId(Long programBatchSheetConfigId) {
		this.programBatchSheetConfigId = programBatchSheetConfigId;
	}

	public void setAcademyLocationLogo(String academyLocationLogo) {
		this.academyLocationLogo = academyLocationLogo;
	}

	public void setApplicantLogo(String applicantLogo) {
		this.applicantLogo = applicantLogo;
	}

	/**
	 * No this. prefix is needed here because the capitalised field name differs from the lowercase
	 * parameter.
	 */
	public void setPersonId(Long personId) {
		PersonId = personId;
	}

	public String getIssuedFromALName() {
		return issuedFromALName;
	}

	public Long getIssuedFromALId() {
		return issuedFromALId;
	}

	public void setIssuedFromALName(String issuedFromALName) {
		this.issuedFromALName = issuedFromALName;
	}

	public void setIssuedFromALId(Long issuedFromALId) {
		this.issuedFromALId = issuedFromALId;
	}

	public String getIssuedFromALLogoUrl() {
		return issuedFromALLogoUrl;
	}

	public void setIssuedFromALLogoUrl(String issuedFromALLogoUrl) {
		this.issuedFromALLogoUrl = issuedFromALLogoUrl;
	}


	
	
}
