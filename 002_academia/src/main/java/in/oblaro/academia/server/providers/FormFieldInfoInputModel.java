/*
 * Carries one form field's settings (identifiers, screen name and mode, labels, help text, default
 * value, flags and ordering) between layers as a plain serializable bean. Every member is a
 * private field with a matching getter and setter that read or assign it directly, with no
 * validation, defaulting or derived values, so any field may be null. The class shares no state
 * and needs no call order: callers fill the fields they need and leave the rest unset.
 */
package in.oblaro.academia.server.providers;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances compare by identity even when every field
 * matches.
 */
public class FormFieldInfoInputModel implements Serializable {
	private Long formFieldId;
	private Long formFieldDisplaySettingId;
	private String screenName;
	private String screenMode;
	private String defaultLabel;
	private String newLabel;
	/**
	 * The Boolean wrappers give three states: null for unset, true and false. Callers that unbox
	 * them must handle null.
	 */
	private Boolean isFieldLocked;
	private Boolean isMandatory;
	/**
	 * Holds the default flag beside the current one in isMandatory. Nothing here picks between
	 * them, and the same holds for the label pairs and the help-text pairs.
	 */
	private Boolean isDefaultMandatory;
	private Boolean isVisible;
	private String helpText;
	private String defaultHelpText;
	private String defaultValue;
	private String fieldType;
	private String fieldDisplayName;
	/**
	 * Like the other Boolean flags, this field stays null until its setter is called.
	 */
	private Boolean whetherForAllAcademyLocation;

	/**
	 * This accessor reads a field declared further down. Java allows that because a field's scope
	 * is the whole class body, not only the text after it.
	 */
	public String getFormFieldItemId() {
		return formFieldItemId;
	}
	private Long applicantportalsetupid;
	private String displayName;
	private String formFieldName;
	private Long employeeJobPostingId;
	private Integer sequenceNo;
	private String formAliasName;
	private String formFieldHelpText;
	private String formFieldLabel;

	public void setFormFieldItemId(String formFieldItemId) {
		this.formFieldItemId = formFieldItemId;
	}

	private String formFieldInputType;
	/**
	 * This identifier is a String, while the other ids in this class are Long values.
	 */
	private String formFieldItemId;

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getScreenMode() {
		return screenMode;
	}

	public void setScreenMode(String screenMode) {
		this.screenMode = screenMode;
	}

	public String getDefaultLabel() {
		return defaultLabel;
	}

	public void setDefaultLabel(String defaultLabel) {
		this.defaultLabel = defaultLabel;
	}

	public String getNewLabel() {
		return newLabel;
	}

	public void setNewLabel(String newLabel) {
		this.newLabel = newLabel;
	}

	/**
	 * Bean introspection reads this getter as a property named isFieldLocked. The same applies to
	 * the other Boolean getters here that start with getIs.
	 */
	public Boolean getIsFieldLocked() {
		return isFieldLocked;
	}

	public void setIsFieldLocked(Boolean isFieldLocked) {
		this.isFieldLocked = isFieldLocked;
	}

	public Boolean getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * These two fields are declared among the methods but behave like the others: private, null
	 * until set, and exposed only through the accessors below.
	 */
	private Long languageId;
	private Long academyLocationId;

	public Long getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Long languageId) {
		this.languageId = languageId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getFormFieldId() {
		return formFieldId;
	}

	public void setFormFieldId(Long formFieldId) {
		this.formFieldId = formFieldId;
	}

	public Long getFormFieldDisplaySettingId() {
		return formFieldDisplaySettingId;
	}

	public void setFormFieldDisplaySettingId(Long formFieldDisplaySettingId) {
		this.formFieldDisplaySettingId = formFieldDisplaySettingId;
	}

	public String getDefaultHelpText() {
		return defaultHelpText;
	}

	public void setDefaultHelpText(String defaultHelpText) {
		this.defaultHelpText = defaultHelpText;
	}

	public String getFieldDisplayName() {
		return fieldDisplayName;
	}

	public void setFieldDisplayName(String fieldDisplayName) {
		this.fieldDisplayName = fieldDisplayName;
	}

	public Boolean getWhetherForAllAcademyLocation() {
		return whetherForAllAcademyLocation;
	}

	public void setWhetherForAllAcademyLocation(Boolean whetherForAllAcademyLocation) {
		this.whetherForAllAcademyLocation = whetherForAllAcademyLocation;
	}

	/**
	 * Returns the wrapper as stored, so a caller that tests it in a condition without a null check
	 * fails when the flag was never set.
	 */
	public Boolean getIsDefaultMandatory() {
		return isDefaultMandatory;
	}

	public void setIsDefaultMandatory(Boolean isDefaultMandatory) {
		this.isDefaultMandatory = isDefaultMandatory;
	}

	/**
	 * The lower-case spelling is used as it stands, so the bean property name is
	 * applicantportalsetupid.
	 */
	public Long getApplicantportalsetupid() {
		return applicantportalsetupid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setApplicantportalsetupid(Long applicantportalsetupid) {
		this.applicantportalsetupid = applicantportalsetupid;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFormFieldName() {
		return formFieldName;
	}

	public void setFormFieldName(String formFieldName) {
		this.formFieldName = formFieldName;
	}

	public Long getEmployeeJobPostingId() {
		return employeeJobPostingId;
	}

	public void setEmployeeJobPostingId(Long employeeJobPostingId) {
		this.employeeJobPostingId = employeeJobPostingId;
	}

	/**
	 * The sequence number is a nullable Integer. This class never checks or adjusts its ordering.
	 */
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getFormFieldHelpText() {
		return formFieldHelpText;
	}

	public void setFormFieldHelpText(String formFieldHelpText) {
		this.formFieldHelpText = formFieldHelpText;
	}

	public String getFormFieldLabel() {
		return formFieldLabel;
	}

	public void setFormFieldLabel(String formFieldLabel) {
		this.formFieldLabel = formFieldLabel;
	}

	public String getFormAliasName() {
		return formAliasName;
	}

	public void setFormAliasName(String formAliasName) {
		this.formAliasName = formAliasName;
	}

	public String getFormFieldInputType() {
		return formFieldInputType;
	}

	public void setFormFieldInputType(String formFieldInputType) {
		this.formFieldInputType = formFieldInputType;
	}

	/**
	 * Reads a field declared after this accessor. That is legal, and the field stays null until
	 * its setter runs.
	 */
	public Long getAlumniportalsetupid() {
		return alumniportalsetupid;
	}

	public void setAlumniportalsetupid(Long alumniportalsetupid) {
		this.alumniportalsetupid = alumniportalsetupid;
	}

	/**
	 * Declared last, after its getter and setter, but it behaves like every other field here.
	 */
	private Long alumniportalsetupid;

}
