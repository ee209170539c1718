/*
 * Offers four identifier options, labelled Employee ID, Employee Code, Student ID and Admission
 * ID. The static block splits them into an employee group and a student group, and
 * getLibraryCardNoActionEnum picks a group from a user type string. Each constant's code name is
 * its JSON form through toValue and create, which throws IllegalArgumentException for null or
 * unknown text. fromCodeName returns null for unknown text.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum LibraryCardNoActionEnum {
	EMPLOYEE_ID("EMPLOYEE_ID", "Employee ID"),
	EMPLOYEE_CODE("EMPLOYEE_CODE", "Employee Code"),
	STUDENT_ID("STUDENT_ID", "Student ID"),
	ADMISSION_ID("ADMISSION_ID","Admission ID");

	private String codeName;
	private String codeValue;
	/**
	 * The static block puts each constant in exactly one of these two lists: EMPLOYEE_ID and
	 * EMPLOYEE_CODE here, STUDENT_ID and ADMISSION_ID in the student list.
	 */
	public static List<LibraryCardNoActionEnum> libraryCardNoActionForEmployeeEnums;
	public static List<LibraryCardNoActionEnum> libraryCardNoActionForStudentsEnums;

	static {
		libraryCardNoActionForEmployeeEnums = new ArrayList<LibraryCardNoActionEnum>();
		libraryCardNoActionForEmployeeEnums.add(EMPLOYEE_ID);
		libraryCardNoActionForEmployeeEnums.add(EMPLOYEE_CODE);

		libraryCardNoActionForStudentsEnums = new ArrayList<LibraryCardNoActionEnum>();
		libraryCardNoActionForStudentsEnums.add(STUDENT_ID);
		libraryCardNoActionForStudentsEnums.add(ADMISSION_ID);

	}
	LibraryCardNoActionEnum(String codeName, String codeValue) {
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

	public static LibraryCardNoActionEnum fromCodeName(final String codeName) {
		// Null throws NullPointerException from the switch; unknown names return null.
		switch(codeName) {
		case "EMPLOYEE_ID":
			return EMPLOYEE_ID;
		case "EMPLOYEE_CODE":
			return EMPLOYEE_CODE;
		case "STUDENT_ID":
			return STUDENT_ID;
		case "ADMISSION_ID":
			return ADMISSION_ID;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static LibraryCardNoActionEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (LibraryCardNoActionEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Only the exact string "STUDENT" selects the student list. Null, "student" or any other
	 * value, such as "EMPLOYEE", gets the employee list.
	 */
	public static List<LibraryCardNoActionEnum>getLibraryCardNoActionEnum(String userType) {
		if(userType!=null && userType.equals("STUDENT"))
			return libraryCardNoActionForStudentsEnums;
		return libraryCardNoActionForEmployeeEnums;
	}
}
