/*
 * Holds per-field settings for an applicant portal setup. These are name-value references to the
 * portal setup, its modules, a custom field configuration and an academy location, plus
 * visibility, mandatory, display, data-type, column, custom-type, ordering and standard-master
 * settings, an entity type string and a sequence number. It is a plain holder on WSBaseEntity with
 * one getter and one setter per field and no checks between fields. Most of its field names are
 * shared with WSCustomFieldConfigEmployeeJobSetup.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;

public class WSCustomFieldConfigPortalSetup extends WSBaseEntity{

	private WSNameValue applicantPortalSetup;
	private WSNameValue applicantPortalModules;
	private WSNameValue customFieldConfig;
	/**
	 * Defaults to false rather than null, unlike every other field here, each of which stays null
	 * until set.
	 */
	private Boolean whetherCustomField = false;
	/**
	 * Boolean wrappers may be null, and JavaBeans naming turns getIsVisible and getIsMandatory
	 * into the properties isVisible and isMandatory.
	 */
	private Boolean isVisible;
	private Boolean isMandatory;
	private String displayName;
	private WSNameValue standardMasterCategory;
	private CustomFieldDataType customFieldDataType;
	private String columnName;
	/**
	 * Typed with CustomType from the server-side entity package rather than with a web-service
	 * type.
	 */
	private CustomType customType;
	/**
	 * displayOrder and sequenceNo are separate Integer values; nothing here ties them together or
	 * keeps either one unique, and both can be null.
	 */
	private Integer displayOrder;
	private Boolean whetherStandardMaster;
	private WSNameValue academyLocation;
	/**
	 * This is a free String, not an enum, so any value is accepted here.
	 */
	private String entityType;
	private Integer sequenceNo;
	
	public WSNameValue getCustomFieldConfig() {
		return customFieldConfig;
	}
	
	public WSNameValue getApplicantPortalSetup() {
		return applicantPortalSetup;
	}

	public WSNameValue getApplicantPortalModules() {
		return applicantPortalModules;
	}

	public Boolean getWhetherCustomField() {
		return whetherCustomField;
	}
	public Boolean getIsVisible() {
		return isVisible;
	}
	public Boolean getIsMandatory() {
		return isMandatory;
	}
	public String getDisplayName() {
		return displayName;
	}
	public WSNameValue getStandardMasterCategory() {
		return standardMasterCategory;
	}
	public CustomFieldDataType getCustomFieldDataType() {
		return customFieldDataType;
	}
	public String getColumnName() {
		return columnName;
	}
	public CustomType getCustomType() {
		return customType;
	}
	public Integer getDisplayOrder() {
		return displayOrder;
	}
	public Boolean getWhetherStandardMaster() {
		return whetherStandardMaster;
	}
	
	/**
	 * Setters assign the given reference as it is, with no copy and no validation.
	 */
	public void setApplicantPortalSetup(WSNameValue applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public void setApplicantPortalModules(WSNameValue applicantPortalModules) {
		this.applicantPortalModules = applicantPortalModules;
	}

	public void setCustomFieldConfig(WSNameValue customFieldConfig) {
		this.customFieldConfig = customFieldConfig;
	}

	public void setWhetherCustomField(Boolean whetherCustomField) {
		this.whetherCustomField = whetherCustomField;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setStandardMasterCategory(WSNameValue standardMasterCategory) {
		this.standardMasterCategory = standardMasterCategory;
	}

	public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
		this.customFieldDataType = customFieldDataType;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCustomType(CustomType customType) {
		this.customType = customType;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setWhetherStandardMaster(Boolean whetherStandardMaster) {
		this.whetherStandardMaster = whetherStandardMaster;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
	
}
