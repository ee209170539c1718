/*
 * Groups a field name with a list of name-value category entries and a list of column names.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;

public class WSCustomCategory {

	/**
	 * Both lists stay null until set, and the getters hand back the stored list itself, so changes
	 * made through it reach this object.
	 */
	private List<WSNameValue> categoryInfo;

	private String fieldName;
	
	private List<String> cfColumnNames;

	public List<WSNameValue> getCategoryInfo() {
		return categoryInfo;
	}

	public void setCategoryInfo(List<WSNameValue> categoryInfo) {
		this.categoryInfo = categoryInfo;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public List<String> getCfColumnNames() {
		return cfColumnNames;
	}

	public void setCfColumnNames(List<String> cfColumnNames) {
		this.cfColumnNames = cfColumnNames;
	}

}
