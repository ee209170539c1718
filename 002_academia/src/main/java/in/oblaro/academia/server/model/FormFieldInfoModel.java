/*
 * Holds the settings for one field of a form as a serializable bean. It records which form and
 * field it belongs to and how the field is entered. It also says whether the field must be filled,
 * is locked or is visible, and gives its default value and its label and help text in one
 * language. Every accessor stores or returns its field unchanged, so no check or default is
 * applied here.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;

public class FormFieldInfoModel implements Serializable{
	/**
	 * Fixed version number for Java serialization. Keep it unchanged while the field set stays
	 * compatible, because a different value makes already serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String formAliasName;
	private String formFieldName;
	private String formFieldId;
	private String formFieldInputType;
	/**
	 * The three flags use the Boolean wrapper, so each can be true, false or null when unset. Code
	 * that unboxes them into boolean must handle null first, or it gets a NullPointerException.
	 */
	private Boolean isMandatory;
	private Boolean isLocked;
	private String defaultValue;
	private Long academyLocationId;
	private Boolean isVisible;
	private String languageCode;
	private String formFieldHelpText;
	private String formFieldLabel;
	private String formFieldDefaultHelpText;
	
	public String getFormAliasName() {
		return formAliasName;
	}
	public void setFormAliasName(String formAliasName) {
		this.formAliasName = formAliasName;
	}
	public String getFormFieldName() {
		return formFieldName;
	}
	public void setFormFieldName(String formFieldName) {
		this.formFieldName = formFieldName;
	}
	public String getFormFieldId() {
		return formFieldId;
	}
	public void setFormFieldId(String formFieldId) {
		this.formFieldId = formFieldId;
	}
	public String getFormFieldInputType() {
		return formFieldInputType;
	}
	public void setFormFieldInputType(String formFieldInputType) {
		this.formFieldInputType = formFieldInputType;
	}
	/**
	 * The getter is named getIsMandatory rather than isMandatory, so bean introspection sees a
	 * property called isMandatory. Renaming the getter changes that property name.
	 */
	public Boolean getIsMandatory() {
		return isMandatory;
	}
	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}
	public Boolean getIsLocked() {
		return isLocked;
	}
	public void setIsLocked(Boolean isLocked) {
		this.isLocked = isLocked;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Boolean getIsVisible() {
		return isVisible;
	}
	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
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
	public String getFormFieldDefaultHelpText() {
		return formFieldDefaultHelpText;
	}
	public void setFormFieldDefaultHelpText(String formFieldDefaultHelpText) {
		this.formFieldDefaultHelpText = formFieldDefaultHelpText;
	}
	
}
