/*
 * Three course states, completed, pending and enroll, each with a code name and display label.
 * Lookup is by literal case, and a static list holds all three constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum AdmissionProgramCourseEnum{
	COMPLETED("COMPLETED","Completed"),PENDING("PENDING","Pending"),ENROLL("ENROLL","Enroll");
	
	private String codeName;
	private String codeValue;
	/**
	 * Public and mutable; getSponsorTypeEnums is the accessor that returns this same list.
	 */
	public static List<AdmissionProgramCourseEnum> admissionProgramCourseEnum;

	static{
		admissionProgramCourseEnum = new ArrayList<AdmissionProgramCourseEnum>();
		admissionProgramCourseEnum.add(COMPLETED);
		admissionProgramCourseEnum.add(PENDING);
		admissionProgramCourseEnum.add(ENROLL);
	
	}
	
	private AdmissionProgramCourseEnum(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName(){
		return codeName;
	}
	
	/**
	 * Exact, case-sensitive match against the three literals; other text returns null, and null
	 * input throws NullPointerException.
	 */
	public static AdmissionProgramCourseEnum fromCodeName(String codeName) {
		switch(codeName){
		case "COMPLETED":
			return COMPLETED;
		case "PENDING":
			return PENDING;
		case "ENROLL":
			return ENROLL;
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

	public static List<AdmissionProgramCourseEnum> getSponsorTypeEnums() {
		return admissionProgramCourseEnum;
	}
}
