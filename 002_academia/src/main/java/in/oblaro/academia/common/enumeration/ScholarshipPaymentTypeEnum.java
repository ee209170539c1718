/*
 * Names the two scholarship payment schedules, one-time and interval, each with a code and a
 * label, and resolves codes to constants. The static block fills scholarshipPaymentTypeEnums with
 * OT and then IRL. The getter returns that same list field.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipPaymentTypeEnum {

	OT("OT","One Time"),
	IRL("IRL", "Interval");

	private String codeName;

	private String codeValue;

	ScholarshipPaymentTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * fromCodeName("IRL") returns IRL. An unmatched code returns null, and a null code throws
	 * NullPointerException.
	 */
	public static ScholarshipPaymentTypeEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "OT":
			return OT;
		case "IRL":
			return IRL;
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

	public static List<ScholarshipPaymentTypeEnum> scholarshipPaymentTypeEnums = new ArrayList<>();

	static {
		scholarshipPaymentTypeEnums.add(OT);
		scholarshipPaymentTypeEnums.add(IRL);
	}

	public static List<ScholarshipPaymentTypeEnum> getScholarshipPaymentTypeEnums() {
		return scholarshipPaymentTypeEnums;
	}

}
