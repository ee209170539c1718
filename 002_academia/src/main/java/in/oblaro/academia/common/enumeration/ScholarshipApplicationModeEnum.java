/*
 * Pairs each of the two scholarship application modes with a short code and a display label, and
 * resolves codes back to constants. It also exposes a list of both modes, filled once by the
 * static block. The constants are declared before the list, so they already exist when the static
 * block adds them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ScholarshipApplicationModeEnum {
	
	INS("INS","Through Institue"),
	DIR("DIR", "Direct");

	private String codeName;
	
	private String codeValue;
	
	ScholarshipApplicationModeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Returns null for an unmatched code such as "XYZ". Passing null throws NullPointerException
	 * from the String switch.
	 */
	public static ScholarshipApplicationModeEnum fromCodeName(String codeName) {
		switch(codeName) {
		case "INS":
			return INS;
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
	
	
	public static List<ScholarshipApplicationModeEnum> scholarshipApplicationModeEnums = new ArrayList<>();
	
	static {
		scholarshipApplicationModeEnums.add(INS);
		scholarshipApplicationModeEnums.add(DIR);
	}


	public static List<ScholarshipApplicationModeEnum> getScholarshipApplicationModeEnums() { 
		return scholarshipApplicationModeEnums;
	}
}
