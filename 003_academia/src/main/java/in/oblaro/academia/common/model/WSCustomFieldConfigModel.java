/*
 * Describes how one field is configured: whether it is custom, its data type, column and display
 * names, mandatory flag, display order and an optional standard master category. Base entity data
 * comes from WSBaseEntity. Every accessor only reads or writes its own field, with no validation
 * and no derived values.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;

public class WSCustomFieldConfigModel extends WSBaseEntity {


	private Boolean whetherCustomField;

	private CustomFieldDataType customFieldDataType;

	private String columnName;

	/**
	 * CustomType comes from a server-side entity package, so this model depends on that class as
	 * well as on the common enumerations.
	 */
	private CustomType customType;

	private String displayName;

	private Boolean whetherMandatory;
	
	/**
	 * droolName is stored and returned unchanged; nothing here derives it from columnName or
	 * displayName.
	 */
	private String droolName;
	
	/**
	 * Integer, so an unset order is null rather than 0, and any sorting on it must handle null.
	 */
	private Integer displayOrder;
	
	private Boolean whetherStandardMaster;
	
	/**
	 * standardMasterCategory and standardMasterCategoryId are independent fields. Setting one
	 * leaves the other untouched, so the WSNameValue and the id can disagree unless the caller
	 * keeps them in step.
	 */
	private WSNameValue standardMasterCategory;

	private Long standardMasterCategoryId;

	public Boolean getWhetherCustomField() {
		return whetherCustomField;
	}

	public void setWhetherCustomField(Boolean whetherCustomField) {
		this.whetherCustomField = whetherCustomField;
	}

	public CustomFieldDataType getCustomFieldDataType() {
		return customFieldDataType;
	}

	public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
		this.customFieldDataType = customFieldDataType;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public CustomType getCustomType() {
		return customType;
	}

	public void setCustomType(CustomType customType) {
		this.customType = customType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public String getDroolName() {
		return droolName;
	}

	public void setDroolName(String droolName) {
		this.droolName = droolName;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Boolean getWhetherStandardMaster() {
		return whetherStandardMaster;
	}

	public void setWhetherStandardMaster(Boolean whetherStandardMaster) {
		this.whetherStandardMaster = whetherStandardMaster;
	}

	public WSNameValue getStandardMasterCategory() {
		return standardMasterCategory;
	}

	public void setStandardMasterCategory(WSNameValue standardMasterCategory) {
		this.standardMasterCategory = standardMasterCategory;
	}

	public Long getStandardMasterCategoryId() {
		return standardMasterCategoryId;
	}

	public void setStandardMasterCategoryId(Long standardMasterCategoryId) {
		this.standardMasterCategoryId = standardMasterCategoryId;
	}

	
	

}
