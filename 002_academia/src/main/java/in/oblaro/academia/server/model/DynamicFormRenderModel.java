/*
 * Describes one dynamic form as rendered: a screen name and mode, the academy location and
 * language, each held as both an id and a name, and applicantPortalSetup, defaultValue and
 * displayName values. Each id and its name are set separately, so nothing keeps a name matching
 * its id. All fields start null.
 */
package in.oblaro.academia.server.model;

public class DynamicFormRenderModel {

	private Long id;

	/**
	 * Display name paired with academyLocationId; the two are filled independently.
	 */
	private String academyLocationName;

	private Long academyLocationId;

	private String formScreenName;

	/**
	 * Free string with no check on its value.
	 */
	private String formScreenMode;

	/**
	 * Paired with languageId in the same loose way as the location fields.
	 */
	private String languageName;

	private Long languageId;

	/**
	 * Held as a Long, and like every field here it is null until its setter runs.
	 */
	private Long applicantPortalSetup;

	/**
	 * Plain String stored exactly as given; an empty value and null are both kept.
	 */
	private String defaultValue;

	private String displayName;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Long languageId) {
		this.languageId = languageId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getFormScreenName() {
		return formScreenName;
	}

	public void setFormScreenName(String formScreenName) {
		this.formScreenName = formScreenName;
	}

	public String getFormScreenMode() {
		return formScreenMode;
	}

	public void setFormScreenMode(String formScreenMode) {
		this.formScreenMode = formScreenMode;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public Long getApplicantPortalSetup() {
		return applicantPortalSetup;
	}

	/**
	 * The getters for the last three fields come before their setters, but each pair still reads
	 * and writes one field directly.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setApplicantPortalSetup(Long applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
