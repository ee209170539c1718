/*
 * Defines the exam outcome statuses a student's program can carry, each holding a code name equal
 * to its constant name and a display label. JSON goes through the codehaus Jackson annotations:
 * toValue writes the code name, and create reads it back, throwing on null or anything unmatched.
 * fromCodeName and getByValue are looser lookups over hard-coded strings that return null instead
 * of throwing, so callers must check for null. The static list is filled once when the enum class
 * loads, and getStudentProgramExamStatus hands it out.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentProgramExamStatus {

	PASS("PASS","Pass"),
	FAIL("FAIL","Fail"),
	CONDONEND_PASS("CONDONEND_PASS","Condonend Pass"),
	CONDONED_SUBJECT_PASS("CONDONED_SUBJECT_PASS","Condoned Subject Pass"),
	PROCEED("PROCEED","Proceed"),
	PROCEED_WITH_CONDITION("PROCEED_WITH_CONDITION","Proceed With Condition"),
	RETAKE("RETAKE","Retake"),
	SEMESTER_RETAKE("SEMESTER_RETAKE","Semester Retake"),
	PROMOTE("PROMOTE","Promote"),
	RESIT("RESIT","Resit"),
	DEFERRED_RESIT("DEFERRED_RESIT","Deferred Resit"),
	DEFERRED_RETAKE("DEFERRED_RETAKE","Deferred Retake"),
	PROCEED_PROGRAM_COMPLETION("PROCEED_PROGRAM_COMPLETION","Proceed - Program Completion"),
	REQUIRED_TO_STOP_STUDIES("REQUIRED_TO_STOP_STUDIES","Required to Stop Studies"),
	ACADEMMIC_FAILURE("ACADEMMIC_FAILURE","Academic Failure"),
	DEFERRED("DEFERRED","Deferred"),
	INTERNSHIP_PENDING("INTERNSHIP_PENDING","Internship Pending"),
	SPECIALIZATION_RESIT("SPECIALIZATION_RESIT","Specialization Resit"),
	SPECIALIZATION_COMPLETE("SPECIALIZATION_COMPLETE","Specialization Complete"),
	PARTIAL_VALIDATION("PARTIAL_VALIDATION","Partial Validation"),
	PARTIAL_RESIT("PARTIAL_RESIT","Partial Resit");
	
	private String codeName;
	private String codeValue;

	/**
	 * Public, mutable and shared: getStudentProgramExamStatus returns this same instance, so a
	 * caller that adds or removes entries changes it for everyone. It holds 19 of the 21 constants
	 * in add order; SPECIALIZATION_RESIT and SPECIALIZATION_COMPLETE are not added.
	 */
	public static List<StudentProgramExamStatus> studentProgramExamStatus = new ArrayList<>();

	static {
		studentProgramExamStatus.add(StudentProgramExamStatus.PASS);
		studentProgramExamStatus.add(StudentProgramExamStatus.FAIL);
		studentProgramExamStatus.add(StudentProgramExamStatus.CONDONEND_PASS);
		studentProgramExamStatus.add(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
		studentProgramExamStatus.add(StudentProgramExamStatus.PROCEED);
		studentProgramExamStatus.add(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
		studentProgramExamStatus.add(StudentProgramExamStatus.RETAKE);
		studentProgramExamStatus.add(StudentProgramExamStatus.SEMESTER_RETAKE);
		studentProgramExamStatus.add(StudentProgramExamStatus.PROMOTE);
		studentProgramExamStatus.add(StudentProgramExamStatus.RESIT);
		studentProgramExamStatus.add(StudentProgramExamStatus.DEFERRED_RESIT);
		studentProgramExamStatus.add(StudentProgramExamStatus.DEFERRED_RETAKE);
		studentProgramExamStatus.add(StudentProgramExamStatus.PROCEED_PROGRAM_COMPLETION);
		studentProgramExamStatus.add(StudentProgramExamStatus.REQUIRED_TO_STOP_STUDIES);
		studentProgramExamStatus.add(StudentProgramExamStatus.ACADEMMIC_FAILURE);
		studentProgramExamStatus.add(StudentProgramExamStatus.DEFERRED);
		studentProgramExamStatus.add(StudentProgramExamStatus.INTERNSHIP_PENDING);
		studentProgramExamStatus.add(StudentProgramExamStatus.PARTIAL_VALIDATION);
		studentProgramExamStatus.add(StudentProgramExamStatus.PARTIAL_RESIT);		
	}
	
	StudentProgramExamStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}
	
	public String toCodeValue() {
		return this.codeValue;
	}
	
	/**
	 * Matches the exact, case-sensitive code names written in the switch. A null argument makes
	 * the String switch throw NullPointerException, and any other unmatched string, including
	 * "SPECIALIZATION_RESIT", returns null.
	 */
	public static StudentProgramExamStatus fromCodeName(String codeName){
		switch (codeName) {
		case "PASS": return PASS;
		case "FAIL": return FAIL;
		case "CONDONEND_PASS": return CONDONEND_PASS;
		case "CONDONED_SUBJECT_PASS": return CONDONED_SUBJECT_PASS;
		case "PROCEED": return PROCEED;
		case "PROCEED_WITH_CONDITION": return PROCEED_WITH_CONDITION;
		case "RETAKE": return RETAKE;
		case "SEMESTER_RETAKE": return SEMESTER_RETAKE;
		case "PROMOTE": return PROMOTE;
		case "RESIT": return RESIT;
		case "DEFERRED_RESIT": return DEFERRED_RESIT;
		// Also accepts the space-separated form, so "DEFERRED RESIT" and "DEFERRED_RESIT" both
		// give DEFERRED_RESIT; create accepts only the underscore form.
		case "DEFERRED RESIT": return DEFERRED_RESIT;
		case "DEFERRED_RETAKE": return DEFERRED_RETAKE;
		case "DEFERRED RETAKE": return DEFERRED_RETAKE;
		case "PROCEED_PROGRAM_COMPLETION": return PROCEED_PROGRAM_COMPLETION;
		case "REQUIRED_TO_STOP_STUDIES": return REQUIRED_TO_STOP_STUDIES;
		case "ACADEMMIC_FAILURE": return ACADEMMIC_FAILURE;
		case "DEFERRED": return DEFERRED;
		case "INTERNSHIP_PENDING": return INTERNSHIP_PENDING;
		case "PARTIAL_VALIDATION": return PARTIAL_VALIDATION;
		case "PARTIAL_RESIT": return PARTIAL_RESIT;
		
		default:
			return null;
		}
	}
	
	/**
	 * Keeps Enum's default of returning the constant name, which for every constant here equals
	 * codeName.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * The JSON form is the code name, so RESIT is written as "RESIT" and the label is never
	 * written.
	 */
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	/**
	 * Compares the string exactly against each constant's codeName in declaration order. Null or
	 * any miss, such as "resit" or "DEFERRED RESIT", throws IllegalArgumentException rather than
	 * returning null.
	 */
	@JsonCreator
	public static StudentProgramExamStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StudentProgramExamStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<StudentProgramExamStatus> getStudentProgramExamStatus() {
		return studentProgramExamStatus;
	}

	/**
	 * Maps a display label back to a constant by case-sensitive literal match and accepts both
	 * capitalizations of "Proceed with Condition". Labels not listed, such as "Pass" or "Fail",
	 * return null, and a null argument throws NullPointerException from the switch.
	 */
	public static StudentProgramExamStatus getByValue(String value) {

		switch (value) {
		case "Proceed":
			return PROCEED;

		case "Proceed with Condition":
		case "Proceed With Condition":
			return PROCEED_WITH_CONDITION;

		case "Retake":
			return RETAKE;
			
		case "Deferred Resit":
			return DEFERRED_RESIT;
			
		case "Deferred Retake":
			return DEFERRED_RETAKE;
			
		case "Proceed - Program Completion":
			return PROCEED_PROGRAM_COMPLETION;
			
		case "Required to Stop Studies":
			return REQUIRED_TO_STOP_STUDIES;
			
		case "Resit":
			return RESIT;
			
		case "Deferred":
			return DEFERRED;
			
		case "Promote":
			return PROMOTE;
			
		case "Internship Pending":
			return INTERNSHIP_PENDING;
			
		case "Partial Validation":
			return PARTIAL_VALIDATION;
			
		case "Partial Resit":
			return PARTIAL_RESIT;

		default:
			return null;
		}
	}
	
}
