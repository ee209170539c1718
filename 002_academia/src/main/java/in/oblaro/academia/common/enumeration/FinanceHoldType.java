/*
 * Lists the actions a finance hold can block or be applied to, each with a code name and a display
 * label. Two static lists pick subsets: financeHoldType leaves out NONE and PORTAL_ACCESS, while
 * applyHoldType holds every constant. The file has no JSON annotations, so only fromCodeName maps
 * text back to a constant, through a switch on fixed literals. The static block fills both lists
 * after every constant has been built, so no entry is null.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum FinanceHoldType {

	COURSE_ENROLLMENT ("COURSE_ENROLLMENT","Course Enrollment"),
	PROGRAM_BATCH_SECTION_ENROLLMENT ("PROGRAM_BATCH_SECTION_ENROLLMENT","Program Batch Section Enrollment"),
	EXAM_ENROLLMENT ("EXAM_ENROLLMENT","Exam Enrollment"), 
	HALL_TICKET_PUBLISH ("HALL_TICKET_PUBLISH","Hall Ticket Publish"),
	RESULT_PUBLISH ("RESULT_PUBLISH","Result Publish"), 
	PROMOTION ("PROMOTION","Promotion"),
	NONE("NONE","None"),
	PORTAL_ACCESS ("PORTAL_ACCESS","Student/Parent Portal Access"),
	COMMUNICATION_HOLD ("COMMUNICATION_HOLD", "Communication Hold"),
	MAKRSHEET_PUBLISH ("MAKRSHEET_PUBLISH", "Makrsheet Publish"),
	ASSESSMENT_SCHEME_LEVEL ("ASSESSMENT_SCHEME_LEVEL", "Assessment Scheme Level"),
	ASSESSMENT_SCHEME_TYPE_LEVEL ("ASSESSMENT_SCHEME_TYPE_LEVEL", "Assessment Scheme Type Level"),
	ASSESSMENT_SCHEME_SUBTYPE_LEVEL ("ASSESSMENT_SCHEME_SUBTYPE_LEVEL", "Assessment Scheme SubType Level"),
	METHOD_LEVEL ("METHOD_LEVEL", "Method Level"),
	EVENT_LEVEL ("EVENT_LEVEL", "Event Level"),
	GRADEBOOK_PUBLISH ("GRADEBOOK_PUBLISH", "Gradebook Publish"),
	LOCK_PERSONAL_DETAILS("LOCK_PERSONAL_DETAILS", "Lock Personal Details"),
	STUDENT_TRANSFER_REQUEST("STUDENT_TRANSFER_REQUEST", "Student Transfer Request");

	private String codeName;
	private String codeValue;
	FinanceHoldType (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	/**
	 * Sixteen constants, all except NONE and PORTAL_ACCESS, returned as is by getFinanceHoldType.
	 */
	public static List<FinanceHoldType> financeHoldType;
	/**
	 * All eighteen constants in declaration order, including NONE and PORTAL_ACCESS.
	 */
	public static List<FinanceHoldType> applyHoldType;
	
	static {
		// An initial capacity of 0 only sets the starting array size; both lists grow as constants
		// are added.
		financeHoldType = new ArrayList<>(0);
		applyHoldType = new ArrayList<>(0);
		financeHoldType.add(COURSE_ENROLLMENT);
		financeHoldType.add(PROGRAM_BATCH_SECTION_ENROLLMENT);
		financeHoldType.add(EXAM_ENROLLMENT);
		financeHoldType.add(HALL_TICKET_PUBLISH);
		financeHoldType.add(RESULT_PUBLISH);
		financeHoldType.add(PROMOTION);
		// NONE and PORTAL_ACCESS are skipped at this point, between PROMOTION and
		// COMMUNICATION_HOLD, so they are left out of this list.
		financeHoldType.add(COMMUNICATION_HOLD);
		financeHoldType.add(MAKRSHEET_PUBLISH);
		financeHoldType.add(ASSESSMENT_SCHEME_LEVEL);
		financeHoldType.add(ASSESSMENT_SCHEME_TYPE_LEVEL);
		financeHoldType.add(ASSESSMENT_SCHEME_SUBTYPE_LEVEL);
		financeHoldType.add(METHOD_LEVEL);
		financeHoldType.add(EVENT_LEVEL);
		financeHoldType.add(GRADEBOOK_PUBLISH);
		financeHoldType.add(LOCK_PERSONAL_DETAILS);
		financeHoldType.add(STUDENT_TRANSFER_REQUEST);

		applyHoldType.add(COURSE_ENROLLMENT);
		applyHoldType.add(PROGRAM_BATCH_SECTION_ENROLLMENT);
		applyHoldType.add(EXAM_ENROLLMENT);
		applyHoldType.add(HALL_TICKET_PUBLISH);
		applyHoldType.add(RESULT_PUBLISH);
		applyHoldType.add(PROMOTION);
		// NONE and PORTAL_ACCESS appear only in applyHoldType.
		applyHoldType.add(NONE);
		applyHoldType.add(PORTAL_ACCESS);
		applyHoldType.add(COMMUNICATION_HOLD);
		applyHoldType.add(MAKRSHEET_PUBLISH);
		applyHoldType.add(ASSESSMENT_SCHEME_LEVEL);
		applyHoldType.add(ASSESSMENT_SCHEME_TYPE_LEVEL);
		applyHoldType.add(ASSESSMENT_SCHEME_SUBTYPE_LEVEL);
		applyHoldType.add(METHOD_LEVEL);
		applyHoldType.add(EVENT_LEVEL);
		applyHoldType.add(GRADEBOOK_PUBLISH);
		applyHoldType.add(LOCK_PERSONAL_DETAILS);
		applyHoldType.add(STUDENT_TRANSFER_REQUEST);

	}
	/**
	 * Returns the live list, not a copy, so a caller's edits change what every later caller gets.
	 */
	public static List<FinanceHoldType> getFinanceHoldType(){
		return financeHoldType;
	}
	
	
	
	public static List<FinanceHoldType> getApplyHoldType(){
		return applyHoldType;
		
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * Does not affect fromCodeName, whose cases are fixed literals. For example
	 * fromCodeName("NONE") still returns NONE after setCodeName on it.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static FinanceHoldType fromCodeName(String codeName){
		
		// A null codeName throws NullPointerException. Unmatched text, including a label such as
		// "Course Enrollment", falls through to null.
		switch(codeName){
		
		case "COURSE_ENROLLMENT":
			return COURSE_ENROLLMENT;
			
		case "PROGRAM_BATCH_SECTION_ENROLLMENT":
			return PROGRAM_BATCH_SECTION_ENROLLMENT;
			
		case "EXAM_ENROLLMENT":
			return EXAM_ENROLLMENT;

		case "HALL_TICKET_PUBLISH":
			return HALL_TICKET_PUBLISH;

		case "RESULT_PUBLISH":
			return RESULT_PUBLISH;

		case "PROMOTION":
			return PROMOTION;
      
		case "NONE":
			return NONE;
      	
		case "PORTAL_ACCESS":
			return PORTAL_ACCESS;
			
		case "COMMUNICATION_HOLD":
			return COMMUNICATION_HOLD;

		case "MAKRSHEET_PUBLISH":
			return MAKRSHEET_PUBLISH;
			
		case "ASSESSMENT_SCHEME_LEVEL":
			return ASSESSMENT_SCHEME_LEVEL;

		case "ASSESSMENT_SCHEME_TYPE_LEVEL":
			return ASSESSMENT_SCHEME_TYPE_LEVEL;

		case "ASSESSMENT_SCHEME_SUBTYPE_LEVEL":
			return ASSESSMENT_SCHEME_SUBTYPE_LEVEL;

		case "METHOD_LEVEL":
			return METHOD_LEVEL;
			
		case "EVENT_LEVEL":
			return EVENT_LEVEL;

		case "GRADEBOOK_PUBLISH":
			return GRADEBOOK_PUBLISH;
			
			
		case "LOCK_PERSONAL_DETAILS":
			return LOCK_PERSONAL_DETAILS;
			
		case "STUDENT_TRANSFER_REQUEST":
			return STUDENT_TRANSFER_REQUEST;


  		}
		return null;
	}
	
}
