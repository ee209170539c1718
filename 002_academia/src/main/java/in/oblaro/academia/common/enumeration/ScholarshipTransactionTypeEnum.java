/*
 * Names the scholarship transaction kinds, each with a short code and a label, and offers a list
 * of them and a lookup from the code back to the constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipTransactionTypeEnum {

	RCT("RCT", "ReceiptOfCheque"),

	ISS("ISS", "IssueOfCheque"),

	ADJ("ADJ", "ScholarshipAdjustment"),
	
	ALL("ALL", "All");

	private String codeName;
	private String codeValue;

	/**
	 * Holds only RCT, ISS and ADJ; ALL is left out, so it never appears among choices built from
	 * this list.
	 */
	public static List<ScholarshipTransactionTypeEnum> scholarshipTransactionTypeEnums = new ArrayList<>();

	static {

		scholarshipTransactionTypeEnums.add(RCT);
		scholarshipTransactionTypeEnums.add(ISS);
		scholarshipTransactionTypeEnums.add(ADJ);

	}

	ScholarshipTransactionTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ScholarshipTransactionTypeEnum fromCodeName(String codeName) {
		// Unlike the list, this also resolves "ALL"; other codes give null, and null throws
		// NullPointerException from the string switch.
		switch (codeName) {
		case "RCT":
			return RCT;
		case "ISS":
			return ISS;
		case "ADJ":
			return ADJ;
		case "ALL":
			return ALL;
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

	public static List<ScholarshipTransactionTypeEnum> getScholarshipTransactionTypeEnums() {
		return scholarshipTransactionTypeEnums;
	}

}
