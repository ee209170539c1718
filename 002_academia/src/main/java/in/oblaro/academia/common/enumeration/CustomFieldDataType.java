/*
 * Names the input widgets a custom field can use, each with a code name and a lower-case label.
 * The shared list offered by getCustomFieldDataTypes holds four of the five constants, in its own
 * order, and leaves out COMBOBOX. COMBOBOX is still reachable through fromCodeName and values().
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum CustomFieldDataType {

	COMBOBOX("COMBOBOX", "combobox"), CHECKBOX("CHECKBOX", "checkbox"), TEXTFIELD("TEXTFIELD",
			"text_field"), TEXTAREA("TEXTAREA", "text_area"), DATEFIELD("DATEFIELD","date_field");

	private String codeName;
	private String codeValue;
	public static List<CustomFieldDataType> customFieldDataType = new ArrayList<>();

	/**
	 * Constants are built before the static block runs, so the list is filled there; an enum
	 * constructor may not read non-constant static fields.
	 */
	private CustomFieldDataType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	static {
		customFieldDataType.add(CustomFieldDataType.TEXTFIELD);
		customFieldDataType.add(CustomFieldDataType.CHECKBOX);
		customFieldDataType.add(CustomFieldDataType.TEXTAREA);
		customFieldDataType.add(CustomFieldDataType.DATEFIELD);

	}

	public String toCodeName() {
		return this.codeName;
	}

	/**
	 * Unknown names return null, and a null name throws NullPointerException.
	 */
	public static CustomFieldDataType fromCodeName(final String json) {
		switch (json) {
			case "COMBOBOX": {
				return COMBOBOX;
			}
			case "CHECKBOX": {
				return CHECKBOX;
			}
			case "TEXTFIELD": {
				return TEXTFIELD;
			}
			case "TEXTAREA": {
				return TEXTAREA;
			}
			case "DATEFIELD": {
				return DATEFIELD;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<CustomFieldDataType> getCustomFieldDataTypes() {
		return customFieldDataType;
	}

}
