/*
 * Holds one field configuration: a custom-field flag, a CustomFieldDataType, and name-value
 * references for a custom table config, a column mapping and a standard master category. It also
 * holds a display name, an order, a mandatory flag and a drool name. It is a plain holder with one
 * getter and one setter per field and no logic. It is marked as an XML root element, so JAXB can
 * marshal and unmarshal it on its own.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueViewCode;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCustomFieldConfig extends WSBaseEntity {

	/**
	 * No field has a default, so every property reads null until set, and each Boolean must be
	 * null-checked before unboxing.
	 */
	private Boolean whetherCustomField;
	private CustomFieldDataType customFieldDataType;
	/**
	 * Unlike columnMapping and standardMasterCategory, this reference uses WSNameValueViewCode
	 * rather than plain WSNameValue.
	 */
	private WSNameValueViewCode customTableConfig;
	private WSNameValue columnMapping;
	private String displayName;
	private Boolean whetherMandatory;
	private String droolName;
	private Integer displayOrder;
	/**
	 * Read this together with standardMasterCategory, although nothing here requires the category
	 * to be set when this flag is true.
	 */
	private Boolean whetherStandardMaster;
	private WSNameValue standardMasterCategory;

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

	public WSNameValueViewCode getCustomTableConfig() {
		return customTableConfig;
	}

	public void setCustomTableConfig(WSNameValueViewCode customTableConfig) {
		this.customTableConfig = customTableConfig;
	}

	public WSNameValue getColumnMapping() {
		return columnMapping;
	}

	public void setColumnMapping(WSNameValue columnMapping) {
		this.columnMapping = columnMapping;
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

}
