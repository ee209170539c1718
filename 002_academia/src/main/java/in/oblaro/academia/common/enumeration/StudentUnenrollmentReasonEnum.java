/*
 * Names the reasons a student can be unenrolled, from program or section transfers to withdrawals
 * and leave of absence, each with a code name and display label. JSON uses the codehaus Jackson
 * annotations: toValue writes the code name, and create finds the constant whose codeName equals
 * the input, throwing on null or no match. fromCodeName is a null-returning lookup over literal
 * names, and getStudentUnenrollmentReasonEnum returns the static list built when the class loads.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentUnenrollmentReasonEnum {

	PROGRAM_TRANSFER("PROGRAM_TRANSFER","Program Transfer"),
	ACADEMY_LOCATION_TRANSFER("ACADEMY_LOCATION_TRANSFER","Academy Location Transfer"),
	PROGRAM_WITHDRAWAL("PROGRAM_WITHDRAWAL","Program Withdrawal"),
	STUDENT_TERMINATION("STUDENT_TERMINATION","Student Termination"),
	STUDENT_TRANSFER("STUDENT_TRANSFER","Student Transfer"),
	SCHOOL_LEAVING("SCHOOL_LEAVING","School Leaving"),
	EXAM_CANCELLATION("EXAM_CANCELLATION","Exam Cancellation"),
	STUDENT_TRANSFER_CREDIT("STUDENT_TRANSFER_CREDIT","Student Transfer Credit"),
	SECTION_TRANSFER("SECTION_TRANSFER","Section Transfer"),
	UNENROLL("UNENROLL","Unenroll"),
	COURSE_TRANSFER("COURSE_TRANSFER","Course Transfer"),
	COURSE_WITHDRAWAL("COURSE_WITHDRAWAL","Course Withdrawal"),
	LEAVE_OF_ABSENCE("LEAVE_OF_ABSENCE","Leave of Absence");
	
	private String codeName;
	private String codeValue;

	/**
	 * Public, mutable and shared with every caller of getStudentUnenrollmentReasonEnum. It holds
	 * 12 of the 13 constants in declaration order; LEAVE_OF_ABSENCE is not added.
	 */
	public static List<StudentUnenrollmentReasonEnum> enums = new ArrayList<>();

	static {
		enums.add(StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER);
		enums.add(StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER);
		enums.add(StudentUnenrollmentReasonEnum.PROGRAM_WITHDRAWAL);
		enums.add(StudentUnenrollmentReasonEnum.STUDENT_TERMINATION);
		enums.add(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER);
		enums.add(StudentUnenrollmentReasonEnum.SCHOOL_LEAVING);
		enums.add(StudentUnenrollmentReasonEnum.EXAM_CANCELLATION);
		enums.add(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT);
		enums.add(StudentUnenrollmentReasonEnum.SECTION_TRANSFER);
		enums.add(StudentUnenrollmentReasonEnum.UNENROLL);
		enums.add(StudentUnenrollmentReasonEnum.COURSE_TRANSFER);
		enums.add(StudentUnenrollmentReasonEnum.COURSE_WITHDRAWAL);
	}
	
	StudentUnenrollmentReasonEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	
	public String getCodeName() {
		return codeName;
	}


	/**
	 * Changes the shared constant for the whole JVM. create and toValue read this field, so they
	 * follow the change, while fromCodeName and toString keep using the fixed names.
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



	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	/**
	 * Compares against codeName case-sensitively, so "LEAVE_OF_ABSENCE" resolves here even though
	 * fromCodeName has no case for it. Null or unmatched input throws IllegalArgumentException.
	 */
	@JsonCreator
	public static StudentUnenrollmentReasonEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StudentUnenrollmentReasonEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Returns the same field as getCodeName.
	 */
	public String toCodeName() {
		return this.codeName;
	}



	/**
	 * Literal, case-sensitive switch: unmatched names, "LEAVE_OF_ABSENCE" among them, return null,
	 * and null input throws NullPointerException.
	 */
	public static StudentUnenrollmentReasonEnum fromCodeName(String codeName){
		switch (codeName) {
		case "PROGRAM_TRANSFER": return PROGRAM_TRANSFER;
		case "ACADEMY_LOCATION_TRANSFER": return ACADEMY_LOCATION_TRANSFER;
		case "PROGRAM_WITHDRAWAL": return PROGRAM_WITHDRAWAL;
		case "STUDENT_TERMINATION": return STUDENT_TERMINATION;
		case "STUDENT_TRANSFER": return STUDENT_TRANSFER;
		case "SCHOOL_LEAVING": return SCHOOL_LEAVING;
		case "EXAM_CANCELLATION": return EXAM_CANCELLATION;
		case "STUDENT_TRANSFER_CREDIT": return STUDENT_TRANSFER_CREDIT;
		case "SECTION_TRANSFER": return SECTION_TRANSFER;
		case "UNENROLL": return UNENROLL;
		case "COURSE_TRANSFER": return COURSE_TRANSFER;
		case "COURSE_WITHDRAWAL": return COURSE_WITHDRAWAL;
		default:
			return null;
		}
	}


	public static List<StudentUnenrollmentReasonEnum> getStudentUnenrollmentReasonEnum() {
		return enums;
	}
}
