/*
 * Sort or filter keys for student lists, each with a code name and a display text. JSON uses the
 * code name through toValue and create, and fromCodeName is a null-returning lookup. Three static
 * lists offer different subsets and orders of the keys: the full list, a student-only list and a
 * mark sheet list. All three are filled in static blocks at class load.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SortingFilterEnum {

	STUDENTID("STUDENTID","Student ID"),
	ADMISSIONID("ADMISSIONID","Admission ID"),
	STUDENT_NAME("STUDENT_NAME","Student\u200b Name"),
	STUDENT_FIRST_NAME("STUDENT_FIRST_NAME","Student First Name"),
	STUDENT_MIDDLE_NAME("STUDENT_MIDDLE_NAME","Student Middle Name"),
	STUDENT_LAST_NAME("STUDENT_LAST_NAME", "Student\u200b Last Name"),
	PROGRAM("PROGRAM","Program"),
	SECTION("SECTION","Section");
	
	private String codeName;
	private String codeValue;

	SortingFilterEnum(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Each of the eight code names has its own case. A null argument throws NullPointerException,
	 * and any other text returns null.
	 */
	public static SortingFilterEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "STUDENTID":
			return STUDENTID;
		case "ADMISSIONID":
			return ADMISSIONID;
		case "STUDENT_NAME":
			return STUDENT_NAME;
		case "STUDENT_FIRST_NAME":
			return STUDENT_FIRST_NAME;
		case "STUDENT_MIDDLE_NAME":
			return STUDENT_MIDDLE_NAME;
		case "STUDENT_LAST_NAME":
			return STUDENT_LAST_NAME;
		case "PROGRAM":
			return PROGRAM;
		case "SECTION":
			return SECTION;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * For example, STUDENT_FIRST_NAME is written as "STUDENT_FIRST_NAME".
	 */
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static SortingFilterEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SortingFilterEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String getCodeName() {
		return codeName;
	}
	/**
	 * A change here applies to the shared constant, and therefore to every list below that holds
	 * it.
	 */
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
	 * Holds all eight keys, with ADMISSIONID first and SECTION before PROGRAM, which is not
	 * declaration order.
	 */
	public static List<SortingFilterEnum> sortingFilterEnum = new ArrayList<SortingFilterEnum>();
	/**
	 * Protected in an enum gives package access; outside the package,
	 * getSortingFilterEnumForMarkSheetReport is the way in.
	 */
	protected static List<SortingFilterEnum> sortingFilterEnumForMarkSheetReport = new ArrayList<SortingFilterEnum>();
	static {
		// The mark sheet list holds five keys and leaves out STUDENT_NAME, PROGRAM and SECTION, so
		// only the split name parts sort there.
		sortingFilterEnumForMarkSheetReport.add(ADMISSIONID);
		sortingFilterEnumForMarkSheetReport.add(STUDENTID);
		sortingFilterEnumForMarkSheetReport.add(STUDENT_FIRST_NAME);
		sortingFilterEnumForMarkSheetReport.add(STUDENT_MIDDLE_NAME);
		sortingFilterEnumForMarkSheetReport.add(STUDENT_LAST_NAME);
		
		sortingFilterEnum.add(ADMISSIONID);
		sortingFilterEnum.add(STUDENTID);
		sortingFilterEnum.add(STUDENT_NAME);
		sortingFilterEnum.add(STUDENT_FIRST_NAME);
		sortingFilterEnum.add(STUDENT_MIDDLE_NAME);
		sortingFilterEnum.add(STUDENT_LAST_NAME);
		sortingFilterEnum.add(SECTION);
		sortingFilterEnum.add(PROGRAM);
	}
	public static List<SortingFilterEnum> sortingFilterEnumForOnlyStudent = new ArrayList<SortingFilterEnum>();
	static {
		// The student-only list holds five keys and leaves out ADMISSIONID, PROGRAM and SECTION,
		// starting from STUDENTID.
		sortingFilterEnumForOnlyStudent.add(STUDENTID);
		sortingFilterEnumForOnlyStudent.add(STUDENT_NAME);
		sortingFilterEnumForOnlyStudent.add(STUDENT_FIRST_NAME);
		sortingFilterEnumForOnlyStudent.add(STUDENT_MIDDLE_NAME);
		sortingFilterEnumForOnlyStudent.add(STUDENT_LAST_NAME);
	}
	
	/**
	 * Each getter returns its list itself, so an add or remove by one caller changes what every
	 * later caller sees.
	 */
	public static List<SortingFilterEnum> getSortingFilterEnum() {
		return sortingFilterEnum;
	}
	
	public static List<SortingFilterEnum> getSortingFilterEnumForOnlyStudent() {
		return sortingFilterEnumForOnlyStudent;
	}
	
	public static List<SortingFilterEnum> getSortingFilterEnumForMarkSheetReport(){
		return sortingFilterEnumForMarkSheetReport;
	}
}
