/*
 * Names the two processes a selection can belong to, admission and placement, with a code and
 * label each, a list of both, and a lookup by code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum SelectionProcessTypeEnum {

	ADMISSION("ADMISSION", "Admission"),

	PLACEMENT("PLACEMENT", "Placement");

	private String codeName;
	private String codeValue;

	SelectionProcessTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/**
	 * Declared after the constructor; enum constants are created before static fields and blocks
	 * run, so both constants already exist when the block adds them.
	 */
	public static List<SelectionProcessTypeEnum> selectionProcessTypeEnum = new ArrayList<>();

	static {

		selectionProcessTypeEnum.add(ADMISSION);
		selectionProcessTypeEnum.add(PLACEMENT);
	}

	public String toCodeName() {
		return codeName;
	}

	public static SelectionProcessTypeEnum fromCodeName(String codeName) {
		// Unknown codes return null; null throws NullPointerException.
		switch (codeName) {
		case "ADMISSION":
			return ADMISSION;
		case "PLACEMENT":
			return PLACEMENT;
		default:
			return null;
		}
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

	public static List<SelectionProcessTypeEnum> getSelectionProcessTypeEnums() {
		return selectionProcessTypeEnum;
	}

}
