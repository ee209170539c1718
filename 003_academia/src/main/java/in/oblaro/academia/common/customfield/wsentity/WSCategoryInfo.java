/*
 * Carries one category entry for custom-field data on top of WSVersionableEntity. It pairs a
 * name-value reference to a field configuration with an order, a deletion flag and a sub-category
 * name.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

public class WSCategoryInfo extends WSVersionableEntity {

	private WSNameValue customFieldConfig;
	private Integer displayOrder;
	/**
	 * This is a Boolean wrapper, so it may be null as well as true or false, and unboxing a null
	 * value into a boolean throws NullPointerException.
	 */
	private Boolean whetherDeleted;
	private String subCategoryName;

	public WSNameValue getCustomFieldConfig() {
		return customFieldConfig;
	}

	public void setCustomFieldConfig(WSNameValue customFieldConfig) {
		this.customFieldConfig = customFieldConfig;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

}
