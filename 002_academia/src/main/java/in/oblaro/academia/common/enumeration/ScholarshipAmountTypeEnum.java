/*
 * Maps the two scholarship amount types to a short code and a display label. It offers a lookup
 * from the code and a list of both types in declaration order. Each constant's codeName equals its
 * constant name. So fromCodeName("ADH") returns ADH, and toString, which keeps the inherited name,
 * also yields "ADH".
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipAmountTypeEnum {

	FIX("FIX","Fixed Amount "),
	ADH("ADH", "Adhoc");

	private String codeName;

	private String codeValue;

	ScholarshipAmountTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
	return codeName;
}
	/**
	 * An unmatched code gives null. A null argument throws NullPointerException, because switching
	 * on a null String throws.
	 */
	public static ScholarshipAmountTypeEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "FIX":
			return FIX;
		case "ADH":
			return ADH;
		default:
			return null;
		}
	}
	@Override
	public String toString() { // Overriding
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
	public static List<ScholarshipAmountTypeEnum> scholarshipAmountTypeEnums = new ArrayList<>();

	static {
		scholarshipAmountTypeEnums.add(FIX);
		scholarshipAmountTypeEnums.add(ADH);
	}

	public static List<ScholarshipAmountTypeEnum> getScholarshipAmountTypeEnums() {
		return scholarshipAmountTypeEnums;
	}
}
