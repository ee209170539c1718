/*
 * Names the two scholarship types, external and internal, each with a code and label, with a list
 * for selection and a lookup by code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipTypeEnum {

	EXT("EXT", "External"), 
	INT("INT", "Internal");

	private String codeName;
	private String codeValue;
	
	/**
	 * Built as INT then EXT, the reverse of declaration order, so values() and this list order the
	 * constants differently.
	 */
	public static List<ScholarshipTypeEnum> scholarshipTypeEnums = new ArrayList<>();

	static {
		scholarshipTypeEnums.add(INT);
		scholarshipTypeEnums.add(EXT);
	}
	
	ScholarshipTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ScholarshipTypeEnum fromCodeName(String codeName) {
		// Null input throws NullPointerException, and any other unknown code returns null.
		switch (codeName) {
		case "EXT":
			return EXT;
		case "INT":
			return INT;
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

	public static List<ScholarshipTypeEnum> getScholarshipTypeEnums() {
		return scholarshipTypeEnums;
	}

}
