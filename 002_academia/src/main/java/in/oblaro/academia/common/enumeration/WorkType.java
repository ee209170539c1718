/*
 * Lists the kinds of engagement, each with a code name equal to the constant name and a display
 * label such as "Part Time". A static list offers the constants to callers, and
 * fromCodeNameByLoader maps a label back to its constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum WorkType {

	FULL_TIME("FULL_TIME","Full Time"),
	PART_TIME("PART_TIME","Part Time"),
	PROJECT_WORK("PROJECT_WORK","Project Work"),
	ON_CONTRACT("ON_CONTRACT","On Contract"),
	INTERNSHIP("INTERNSHIP","Internship");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * The static block adds INTERNSHIP before ON_CONTRACT, so this order differs from declaration
	 * order and from values().
	 */
	public static List<WorkType> workTypeEnums = new ArrayList<>();
	
	static {
		workTypeEnums.add(FULL_TIME);
		workTypeEnums.add(PART_TIME);
		workTypeEnums.add(PROJECT_WORK);
		workTypeEnums.add(INTERNSHIP);
		workTypeEnums.add(ON_CONTRACT);
		
	}

	private WorkType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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

	// Looks up by display value rather than by code name
	public static WorkType fromCodeNameByLoader(String codeName) {
		// Case-sensitive: an unmatched label returns null, and a null argument throws
		// NullPointerException.
		switch (codeName) {
		case "Full Time":
			return FULL_TIME;
		case "Part Time":
			return PART_TIME;
		case "Project Work":
			return PROJECT_WORK;
		case "Internship":
			return INTERNSHIP;
		case "On Contract":
			return ON_CONTRACT;
		}
		return null;
	}
	
	public static List<WorkType> getworkTypeEnums() {
		return workTypeEnums;
	}
}
