/*
 * Maps the two ways a scholarship can be selected to a short code and a display label, and offers
 * them as a list for selection and a lookup from the code back to the constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipSelectionTypeEnum {

	ACD("ACD", "Through The academy"), DIR("DIR", "Direct");

	private String codeName;
	private String codeValue;

	/**
	 * Filled once in the static block, after the constants exist; the field is public and mutable,
	 * so any caller can add or remove entries.
	 */
	public static List<ScholarshipSelectionTypeEnum> scholarshipSelectionTypeEnums = new ArrayList<>();

	static {
		scholarshipSelectionTypeEnums.add(ACD);
		scholarshipSelectionTypeEnums.add(DIR);
	}

	ScholarshipSelectionTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ScholarshipSelectionTypeEnum fromCodeName(String codeName) {
		// Unknown codes yield null, and a null argument makes the string switch throw
		// NullPointerException.
		switch (codeName) {
		case "ACD":
			return ACD;
		case "DIR":
			return DIR;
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

	public static List<ScholarshipSelectionTypeEnum> getScholarshipSelectionTypeEnums() {
		return scholarshipSelectionTypeEnums;
	}

}
