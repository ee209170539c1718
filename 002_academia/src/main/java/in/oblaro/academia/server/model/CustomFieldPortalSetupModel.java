/*
 * Holds the setup of one field shown on a portal: its data type, column, custom type, label,
 * ordering, mandatory and visible flags, and optional standard master category details. Values are
 * only stored and returned; no method relates one field to another.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;

/**
 * CustomField For Portal Model
 */

public class CustomFieldPortalSetupModel {

	private Long id;
	private CustomFieldDataType customFieldDataType;
	private String columnName;
	/**
	 * The CustomType reference is stored as passed, so this model and the caller share the same
	 * object.
	 */
	private CustomType customType;
	private String displayName;
	/**
	 * whetherMandatory and isMandatory are separate flags, as are displayOrder and sequenceNo;
	 * setting one never changes the other, so readers must agree on which to use.
	 */
	private Boolean whetherMandatory;
	private String droolName;
	private Integer displayOrder;
	private Boolean whetherStandardMaster;
	/**
	 * The standard master id, value and code are stored without checking whetherStandardMaster, so
	 * they may be set while that flag is false or null.
	 */
	private Long standardMasterCategoryId;
	private String standardMasterCategoryValue;
	private String standardMasterCategoryCode;
	private Long customFieldConfigId;
	/**
	 * The one field with an initializer: getWhetherCustomField returns false, not null, until a
	 * setter passes another value, including null.
	 */
	private Boolean whetherCustomField = false;
	private Boolean isVisible;
	private Boolean isMandatory;
	private Integer sequenceNo;

	
	
	public Long getId() {
		return id;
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
	public String getDisplayName() {
		return displayName;
	}
	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}
	public String getDroolName() {
		return droolName;
	}
	public Integer getDisplayOrder() {
		return displayOrder;
	}
	public Boolean getWhetherStandardMaster() {
		return whetherStandardMaster;
	}
	public Long getStandardMasterCategoryId() {
		return standardMasterCategoryId;
	}
	public String getStandardMasterCategoryValue() {
		return standardMasterCategoryValue;
	}
	public String getStandardMasterCategoryCode() {
		return standardMasterCategoryCode;
	}
	public Long getCustomFieldConfigId() {
		return customFieldConfigId;
	}
	public Boolean getWhetherCustomField() {
		return whetherCustomField;
	}
	/**
	 * With a Boolean wrapper return type, JavaBeans maps getIsVisible and getIsMandatory to
	 * properties named isVisible and isMandatory.
	 */
	public Boolean getIsVisible() {
		return isVisible;
	}
	public Boolean getIsMandatory() {
		return isMandatory;
	}
	public void setId(Long id) {
		this.id = id;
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
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}
	public void setDroolName(String droolName) {
		this.droolName = droolName;
	}
	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}
	public void setWhetherStandardMaster(Boolean whetherStandardMaster) {
		this.whetherStandardMaster = whetherStandardMaster;
	}
	public void setStandardMasterCategoryId(Long standardMasterCategoryId) {
		this.standardMasterCategoryId = standardMasterCategoryId;
	}
	public void setStandardMasterCategoryValue(String standardMasterCategoryValue) {
		this.standardMasterCategoryValue = standardMasterCategoryValue;
	}
	public void setStandardMasterCategoryCode(String standardMasterCategoryCode) {
		this.standardMasterCategoryCode = standardMasterCategoryCode;
	}
	public void setCustomFieldConfigId(Long customFieldConfigId) {
		this.customFieldConfigId = customFieldConfigId;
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
	/**
	 * sequenceNo is declared last and its accessors follow the block of setters; like the other
	 * fields without an initializer, it defaults to null.
	 */
	public Integer getSequenceNo() {
		return sequenceNo;
	}
	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}


	
}
