/*
 * Holds the two scholarship disbursement modes with short codes and labels, plus a
 * code-to-constant lookup. The static block fills a list of both modes in declaration order. DIR
 * also exists in ScholarshipApplicationModeEnum as a separate constant of another type, so the
 * code string alone does not tell which enum to resolve it with.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipDisbursementModeEnum {

	ACD("ACD","Through The academy"),
	DIR("DIR", "Direct");

	private String codeName;
	
	private String codeValue;
	
	ScholarshipDisbursementModeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * An unmatched code returns null. A null argument throws NullPointerException.
	 */
	public static ScholarshipDisbursementModeEnum fromCodeName(String codeName) {
		switch(codeName) {
		case "ACD":
			return ACD;
		case "DIR":
			return DIR;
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
	
	
	public static List<ScholarshipDisbursementModeEnum> scholarshipDisbursementModeEnums = new ArrayList<>();
	
	static {
		scholarshipDisbursementModeEnums.add(ACD);
		scholarshipDisbursementModeEnums.add(DIR);
	}


	public static List<ScholarshipDisbursementModeEnum> getScholarshipDisbursementModeEnums() { 
		return scholarshipDisbursementModeEnums;
	}
}
