/*
 * Describes one input field of a form with no location link: its form alias, field name and id,
 * input type, default label and help text, default value, lock and mandatory flags, and the screen
 * it appears on. The unique constraint on formAliasName, formFieldName and formFieldId allows each
 * combination once. Per-location display rows hang off it through formFieldDisplaySettingsSet,
 * which cascades ALL. Persisting or removing a field therefore does the same to those rows and,
 * through their own cascade, to their translations. Envers keeps changes in
 * form_field_info_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "form_field_info_history")
@Entity
@Table(name = "form_field_info",
uniqueConstraints = { @UniqueConstraint(columnNames = { "formAliasName", "formFieldName", "formFieldId" }) })
@SequenceGenerator(name = "generator", sequenceName = "form_field_info_seq")
public class FormFieldInfo extends BaseEntity {
	// These three Strings make up the table's unique key. The database checks that key, so a
	// duplicate shows up as a failure on flush or commit rather than in a setter.
	private String formAliasName;
	private String formFieldName;
	private String formFieldId;
	private String formFieldInputType;
	// FormFieldDisplaySettings also has isMandatory and defaultValue in its own columns; nothing
	// in this class relates the two copies.
	private Boolean isMandatory;
	private Boolean isLocked;
	private String defaultValue;
	private String formFieldDefaultLabel;
	private String formFieldDefaultHelpText;
	private String formScreenName;
	private String formScreenMode;
	private String fieldDisplayName;
	// Boxed, so a row may hold null here as well as true or false.
	private Boolean whetherForAllAcademyLocation;

	// Initialised empty so a new field can collect display rows before it is saved.
	// FormFieldDisplaySettings owns the formFieldInfoId column and mappedBy makes this side
	// read-only for the link, so each row must also call setFormFieldInfo with this field.
	private Set<FormFieldDisplaySettings> formFieldDisplaySettingsSet = new HashSet<>();

	@Column(name = "formAliasName")
	public String getFormAliasName() {
		return formAliasName;
	}

	public void setFormAliasName(String formAliasName) {
		this.formAliasName = formAliasName;
	}

	@Column(name = "formFieldName")
	public String getFormFieldName() {
		return formFieldName;
	}

	public void setFormFieldName(String formFieldName) {
		this.formFieldName = formFieldName;
	}

	@Column(name = "formFieldId")
	public String getFormFieldId() {
		return formFieldId;
	}

	public void setFormFieldId(String formFieldId) {
		this.formFieldId = formFieldId;
	}

	@Column(name = "formFieldInputType")
	public String getFormFieldInputType() {
		return formFieldInputType;
	}

	public void setFormFieldInputType(String formFieldInputType) {
		this.formFieldInputType = formFieldInputType;
	}

	@Column(name = "isMandatory")
	public Boolean getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	@Column(name = "isLocked")
	public Boolean getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(Boolean isLocked) {
		this.isLocked = isLocked;
	}

	@Column(name = "defaultValue")
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}


	@OneToMany(mappedBy = "formFieldInfo", cascade = CascadeType.ALL)
	public Set<FormFieldDisplaySettings> getFormFieldDisplaySettingsSet() {
		return formFieldDisplaySettingsSet;
	}

	public void setFormFieldDisplaySettingsSet(Set<FormFieldDisplaySettings> formFieldDisplaySettingsSet) {
		this.formFieldDisplaySettingsSet = formFieldDisplaySettingsSet;
	}

	@Column(name = "formFieldDefaultLabel")
	public String getFormFieldDefaultLabel() {
		return formFieldDefaultLabel;
	}

	public void setFormFieldDefaultLabel(String formFieldDefaultLabel) {
		this.formFieldDefaultLabel = formFieldDefaultLabel;
	}

	@Column(name = "formFieldDefaultHelpText")
	public String getFormFieldDefaultHelpText() {
		return formFieldDefaultHelpText;
	}

	public void setFormFieldDefaultHelpText(String formFieldDefaultHelpText) {
		this.formFieldDefaultHelpText = formFieldDefaultHelpText;
	}

	@Column(name = "formScreenName")
	public String getFormScreenName() {
		return formScreenName;
	}

	public void setFormScreenName(String formScreenName) {
		this.formScreenName = formScreenName;
	}

	@Column(name = "formScreenMode")
	public String getFormScreenMode() {
		return this.formScreenMode;
	}

	public void setFormScreenMode(String formScreenMode) {
		this.formScreenMode = formScreenMode;
	}

	@Column(name = "fieldDisplayName")
	public String getFieldDisplayName() {
		return fieldDisplayName;
	}

	public void setFieldDisplayName(String fieldDisplayName) {
		this.fieldDisplayName = fieldDisplayName;
	}

	@Column(name = "whetherForAllAcademyLocation")
	public Boolean getWhetherForAllAcademyLocation() {
		return whetherForAllAcademyLocation;
	}

	public void setWhetherForAllAcademyLocation(Boolean whetherForAllAcademyLocation) {
		this.whetherForAllAcademyLocation = whetherForAllAcademyLocation;
	}
}
