/*
 * Holds per-field settings for an employee job setup. These are references to an employee job
 * posting, a form module and a custom field configuration, plus visibility, mandatory, display,
 * data-type, column, custom-type, order and standard-master settings. It is a plain holder on
 * WSBaseEntity with one getter and one setter per field and no checks between fields. Several of
 * its fields share names with fields of WSCustomFieldConfig.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;

public class WSCustomFieldConfigEmployeeJobSetup extends WSBaseEntity{

	private WSNameValue employeeJobPosting;
	private WSNameValue employeeJobFormModule;
	private WSNameValue customFieldConfig;
	/**
	 * This is the only field with a default: it reads false, not null, until a setter call
	 * replaces it, and passing null to the setter brings back the null case.
	 */
	private Boolean whetherCustomField = false;
	/**
	 * With a Boolean and a getter named getIsVisible, JavaBeans naming gives the property name
	 * isVisible, not visible, and the same holds for isMandatory.
	 */
	private Boolean isVisible;
	private Boolean isMandatory;
	private String displayName;
	private WSNameValue standardMasterCategory;
	private CustomFieldDataType customFieldDataType;
	private String columnName;
	/**
	 * CustomType comes from the server-side entity package, so this transport type depends on that
	 * class directly.
	 */
	private CustomType customType;
	private Integer displayOrder;
	private Boolean whetherStandardMaster;
	
	public WSNameValue getCustomFieldConfig() {
		return customFieldConfig;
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
	 * Getters are listed first and setters after, and the job posting and form module pairs are
	 * kept apart at the end.
	 */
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
	
	public WSNameValue getEmployeeJobPosting() {
		return employeeJobPosting;
	}
	public void setEmployeeJobPosting(WSNameValue employeeJobPosting) {
		this.employeeJobPosting = employeeJobPosting;
	}
	public WSNameValue getEmployeeJobFormModule() {
		return employeeJobFormModule;
	}
	public void setEmployeeJobFormModule(WSNameValue employeeJobFormModule) {
		this.employeeJobFormModule = employeeJobFormModule;
	}
	
}
