/*
 * Classifies why a scholarship is given, with thirteen purposes, each carrying a code and a
 * display label. fromCodeName turns a code back into its constant. The static block copies every
 * constant into scholarshipPurposeEnums in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipPurposeEnum {

	MERIT("MERIT","Merit"),
	HISTORIC_DEBT("HISTORIC_DEBT","Historic Debt"),
	SPORTS("SPORTS","Sports"),
	RECRUITMENT("RECRUITMENT","Recruitment"),
	FINANCIAL_NEED("FINANCIAL_NEED","Financial Need"),
	SUPPORT_SCHOLARSHIP("SUPPORT_SCHOLARSHIP","Support Scholarship"),
	RESEARCH("RESEARCH","Research"),
	LEADERSHIP("LEADERSHIP","Leadership"),
	FAMILY("FAMILY","Family"),
	PRIVATE("PRIVATE","Private"),
	TRAVEL("TRAVEL","Travel"),
	DEPARTMENTAL("DEPARTMENTAL","Departmental"),
	GENERAL("GENERAL","General");

	private String codeName;

	private String codeValue;

	ScholarshipPurposeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
	return codeName;
}
	/**
	 * Each case returns the constant whose codeName equals the literal, so "HISTORIC_DEBT" gives
	 * HISTORIC_DEBT. Other codes give null, and null throws NullPointerException. Codes changed
	 * through setCodeName are not matched, because the cases are fixed strings.
	 */
	public static ScholarshipPurposeEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "MERIT":
			return MERIT;
		case "HISTORIC_DEBT":
			return HISTORIC_DEBT;
		case "SPORTS":
			return SPORTS;
		case "RECRUITMENT":
			return RECRUITMENT;
		case "FINANCIAL_NEED":
			return FINANCIAL_NEED;
		case "SUPPORT_SCHOLARSHIP":
			return SUPPORT_SCHOLARSHIP;
		case "RESEARCH":
			return RESEARCH;
		case "LEADERSHIP":
			return LEADERSHIP;
		case "FAMILY":
			return FAMILY;
		case "PRIVATE":
			return PRIVATE;
		case "TRAVEL":
			return TRAVEL;
		case "DEPARTMENTAL":
			return DEPARTMENTAL;
		case "GENERAL":
			return GENERAL;
		default:
			return null;
		}
	}
	/**
	 * Returns the constant name, such as "FINANCIAL_NEED", not the label "Financial Need".
	 */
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
	/**
	 * Filled only by the static block below. A new purpose appears here only if both a constant
	 * and a matching add call are written.
	 */
	public static List<ScholarshipPurposeEnum> scholarshipPurposeEnums = new ArrayList<>();

	static {

		scholarshipPurposeEnums.add(MERIT);
		scholarshipPurposeEnums.add(HISTORIC_DEBT);
		scholarshipPurposeEnums.add(SPORTS);
		scholarshipPurposeEnums.add(RECRUITMENT);
		scholarshipPurposeEnums.add(FINANCIAL_NEED);
		scholarshipPurposeEnums.add(SUPPORT_SCHOLARSHIP);
		scholarshipPurposeEnums.add(RESEARCH);
		scholarshipPurposeEnums.add(LEADERSHIP);
		scholarshipPurposeEnums.add(FAMILY);
		scholarshipPurposeEnums.add(PRIVATE);
		scholarshipPurposeEnums.add(TRAVEL);
		scholarshipPurposeEnums.add(DEPARTMENTAL);
		scholarshipPurposeEnums.add(GENERAL);

	}

	public static List<ScholarshipPurposeEnum> getScholarshipPurposeEnums() {
		return scholarshipPurposeEnums;
	}

}
