/*
 * Names each bulk import operation and pairs it with the screen title shown for it. Callers pass
 * an operation code as text, and getScreenName resolves it to that title by matching the
 * constant's name while ignoring case. The constant names themselves are therefore the codes that
 * other code stores and passes around. Renaming a constant changes the code a caller must send,
 * while editing a title string only changes what is displayed.
 */
package in.oblaro.academia.common.enumeration;

public enum ImportUtilityMasterEnum {

    /**
     * Each title is free text and need not mirror the constant name. Titles here mix spaced and
     * joined words, and getScreenName returns them exactly as written.
     */
    IMPORT_BULK_COURSE_PARAMETER("Bulk CourseParameter"),
    IMPORT_BULK_COURSE_FACULTY_MAPPING("Bulk Course Faculty Mapping"),
    IMPORT_BULK_COURSE_CREATION("Bulk Course With Component"),
    BULK_STUDENT_COURSE_UPLOAD_TITLE("Bulk Student Course Enrollments"),
    /**
     * getScreenName("IMPORT_BULK_TIME_TABLE_UPLOAD") returns "MasterTimeTable", with no spaces,
     * because titles are returned as written.
     */
    IMPORT_BULK_TIME_TABLE_UPLOAD("MasterTimeTable"),
    IMPORT_BULK_CBS_TIME_TABLE_UPLOAD("Bulk CBS TimeTable"),
    IMPORT_MODULE_ATTENDANCE("Bulk Mark Attendance"),
    IMPORT_BULK_COURSE_LEVEL_ATTENDANCE_UPLOAD("Bulk Course Level Attendance"),
    IMPORT_BULK_STUDENT_SECTIONS("Bulk Student Sections"),
    IMPORT_BULK_SECTION_CREATION("Bulk Section Creation"),
    IMPORT_BULK_EXAM_REMARK("Bulk Exam Remark"),
    IMPORT_BULK_PERSON_COVERED_UPLOAD("Bulk Person Covered"),
    IMPORT_BULK_RECEIPT_UPLOAD("Bulk Receipts"),
    IMPORT_BULK_BILL_UPLOAD("Bulk Bills"),
    IMPORT_BULK_STUDENT_UPLOAD("Bulk Update Students"),
    IMPORT_BULK_STUDENT_RELATIONSHIP_UPLOAD("Bulk Student RelationShip"),
    IMPORT_BULK_STUDENT_ACADEMIC_TOPIC_UPLOAD("Bulk Student Academic Topic"),
    IMPORT_BULK_EMPLOYEESS_UPLOAD("Bulk Employee Update"),
    /**
     * IMPORT_BULK_USERS_UPLOAD, IMPORT_BULK_USER_ROLE and the later IMPORT_BULK_USER_UPDATE are
     * separate codes with separate titles. A code must name the exact constant, and only letter
     * case may differ.
     */
    IMPORT_BULK_USERS_UPLOAD("Bulk Users"),
    IMPORT_BULK_USER_ROLE("Bulk User Role"),
    BULK_HOSTEL_BED_UPLOAD("Bulk Hostel Bed"),
    BULK_ALLOCATION_UPLOAD("Bulk Hostel Check-In"),
    /**
     * This title is the single word "Enquiry", distinct from the later
     * IMPORT_BULK_ENQUIRY_NEW_UPLOAD title "Bulk Enquiry New".
     */
    IMPORT_BULK_ENQUIRY_UPLOAD("Enquiry"),
    IMPORT_BULK_ADMISSION("Bulk Admissions"),
    IMPORT_BULK_APPLICANT("Bulk Applications"),
    IMPORT_BULK_PROGRAM("Bulk Program"),
    IMPORT_BULK_MARKENTRY_UPLOAD("Mark Entry Plan Level"),
    IMPORT_BULK_BATCH("Bulk Batch"),
    IMPORT_BULK_BATCH_SEAT_TYPE_MAPPING("Bulk Batch Seat Type Mapping"),
    IMPORT_BULK_SERVICE_REQUEST_DATES("Bulk Service Request Dates"),
    IMPORT_BULK_PERIOD("Bulk Periods"),
    IMPORT_BULK_FACILITY("Bulk FacilityMaster"),
    IMPORT_BULK_HOSTEL("Bulk Hostel"),
    IMPORT_BULK_EDUCATION_HISTORY("Bulk Education History"),
    BULK_COMPETETIVEEXAM("Bulk Competitive Exam"),
    IMPORT_BULK_ENQUIRY_NEW_UPLOAD("Bulk Enquiry New"),
    IMPORT_BULK_SELECTION_STAGE_MARKS("Bulk Selection Stage Marks"),
    IMPORT_NEW_BULK_APPLICATION("Bulk Application New"),
    IMPORT_BULK_DISCOUNTS("Bulk Discounts"),
    IMPORT_BULK_REMARKS("Bulk Remarks"),
    IMPORT_BULK_DOCUMENTS("Bulk Documents"),
    IMPORT_BULK_PROGRAM_SEQUENCE("Bulk Program Sequence"),
    IMPORT_BULK_BATCH_COURSES("Bulk Batch Courses"),
    IMPORT_BULK_EMPLOYEE_ATTENDANCE("Bulk Employee Attendance"),
    IMPORT_BULK_STUDENT_COMMUNITY("Bulk Student Community"),
    IMPORT_BULK_STUDENT_SERVICE("Bulk Student Service"),
    IMPORT_BULK_STUDENT_OTHER_INFORMATION("Bulk Student Other Information"),
    IMPORT_BULK_USER_UPDATE("Bulk User Update"),
    IMPORT_BULK_ENQUIRY_CAMPAIGN_UPDATE("Bulk Campaign Enquiry"),
    IMPORT_OUTCOMES("Import Outcomes"),
    BULK_COURSE_TOPIC("Bulk Course Topic"),
    IMPORT_BULK_PAYMENT_UPLOAD("Bulk Payments"),
    IMPORT_HOSTEL_ROOM_ALLOCATION("Bulk Hostel Room Allocation"),
    IMPORT_BULK_PAYMENT_PLAN_PERSONS_COVERED("Bulk Payment Plan Persons Covered"),
    APPLICANT_BULK_COMPETITIVE_EXAM("Bulk Applicant Competitive Exam"),
    IMPORT_ASSESSMENT_GROUP("Import Assessment Group"),
    IMPORT_BULK_SPONSORSHIP_UPLOAD("Bulk Sponsorship Awardee"),
    IMPORT_BULK_VOTER_POOL_EXTERNAL_USER("Voter Pool- External User"),
    IMPORT_BULK_VOTER_POOL_STUDENT_USER("Voter Pool - Students / Staff"),
    IMPORT_BULK_TRANSPORT_PERSON_COVERD("Transport-Person Coverd"),
    IMPORT_BULK_SCHOLARSHIP_UPLOAD("Bulk Scholarship Awardee"),
    BULK_CBS_SESSION_TOPIC_MAPPING("Bulk CBS Session Topic Mapping"),
    IMPORT_BULK_FEEPLAN_UPLOAD("Bulk Fee Plan"),
    BULK_PBS_SESSION_TOPIC_MAPPING("Bulk PBS Session Topic Mapping"),
    APPLICANT_BULK_EDUCATION_HISTORY("Bulk Applicant Education History"),
    BULK_HOSTEL_CHECK_OUT("Bulk Hostel Check-Out"),
    BULK_APPLY_HOLD("Bulk Apply Hold"),
    IMPORT_BULK_FEEPLAN_RULE("Bulk Fee Plan Rule"),
    IMPORT_BULK_ENQUIRY_FOLLOW_UP("Bulk Enquiry Follow Up"),
    COURSE_GROUP("Course Group"),
    ASSIGN_COURSE("Assign Courses"),
    IMPORT_BULK_FEE_HEAD("Bulk Fee Head"),
    IMPORT_BULK_ENQUIRY_STUDENT_DETAILS("Bulk Enquiry Student Details"),
    IMPORT_BULK_ENQUIRY_DETAILS("Bulk Enquiry Details"),
    IMPORT_BULK_APPOINTMENT_DETAILS("Bulk Appointment Details"),
    IMPORT_BULK_ENQUIRY_EDUCATION_DETAILS("Bulk Enquiry Education Details"),
    IMPORT_BULK_CLOSURE_DETAILS("Bulk Closure Details"),
    /**
     * The title speaks of a course fee definition, although the constant name speaks of repetition
     * configuration. Lookup goes only by name, so callers must send
     * IMPORT_BULK_COURSE_REPETITION_CONFIGURATION to get "Import Bulk Course Fee Definition".
     */
    IMPORT_BULK_COURSE_REPETITION_CONFIGURATION("Import Bulk Course Fee Definition"),
    IMPORT_BULK_COURSE_FEE_DEFINITION_CREDIT_BASED("Import Bulk Course Fee Definition Credit Based"),
    BULK_COURSE_REPETITION_FEE_DEFINITON_CONFIGURATION("Bulk Course Repetition Fee Definition"),
    IMPORT_DEPARTMENT_RESULT("Import Department Result"),
    /**
     * Differs from IMPORT_DEPARTMENT_RESULT only by the _9 suffix. Matching compares whole names,
     * so "IMPORT_DEPARTMENT_RESULT" never resolves to this title.
     */
    IMPORT_DEPARTMENT_RESULT_9("Import Department Result 9 Digit"),
    IMPORT_BULK_ENQUIRY_ADMISSION_DETAILS("Bulk Enquiry Admission Details"),
    IMPORT_BULK_OFFER_STATUS_UPDATE("Bulk Offer Status Update"),
    IMPORT_LEGACY_MARKS("Import Legacy Marks"),
    IMPORT_BULK_ADMISSION_SETUP_UPDATE("Bulk Admission Setup Update"),
    IMPORT_STUDENT_MAPPING("Import Student Mapping"),
    IMPORT_AGGREGATIONS("Import Aggregations"),
    BULK_LEGACY_STUDENT_COURSE_UPLOAD_TITLE("Bulk Legacy Student Course Enrollents"),
    IMPORT_APPLICANT_RELATIONSHIP("Bulk Import Applicant Relationship"),
    IMPORT_BULK_COMMITTEE_CREATION("Bulk Committee Creation"),
    IMPORT_BULK_STUDENT_SECTION_FOR_CBS("Bulk Student Sections For CBS"),
    IMPORT_INTELLIMALI_BULK_LOADER("Import Intellimali Bulk Upload"),
    IMPORT_BULK_SCHOLARSHIP_NOMINATION_APPLICANT("Bulk Nomination Applicant"),
    IMPORT_BULK_SCHOLARSHIP_NOMINATION_STUDENT("Bulk Nomination Student"),
    IMPORT_BULK_HOSTEL_APPLICANT_STATUS_UPDATE("Bulk Hostel Applicant Status Update"),
    /**
     * Hostel allocation for applicants and for students has two separate constants, so the
     * caller's code, not the title, decides which title is returned.
     */
    IMPORT_BULK_HOSTEL_ALLOCATION_APPLICANT("Bulk Hostel Allocation Applicant"),
    IMPORT_BULK_HOSTEL_ALLOCATION_STUDENT("Bulk Hostel Allocation Student"),
    IMPORT_BULK_INTELLIMALI("Bulk IntelliMali"),
    IMPORT_HOSTEL_ROOM_ALLOTMENT_SUNSHINE("Import Hostel Room Allotment Sunshine"),
    WITHOUT_RESIDENCE_APPLICATION("Without Residence Application"),
    IMPORT_BULK_PERIOD_SEQUENCE("Bulk Period Sequence"),
    IMPORT_BULK_COURSE_FEE_DEFINITION_MAPPING("Import Bulk Course Fee Definition Mapping"),
    IMPORT_SERVICE_LEVEL_ATTENDANCE("Bulk Service Attendance Upload"),
    IMPORT_PROGRAM_COMPLETION_DETAILS("Program Completion Details"),
    IMPORT_DISCOUNT_ENTRY("Discount Entry"),
    IMPORT_PROGRESSION_STATUS_UPDATE("Bulk Progression Status Update"),
    IMPORT_PASSOUT_STATUS_UPDATE("Import Passout Status Update"),
    IMPORT_STUDENT_STATUS("Bulk Student Status Update"),
    IMPORT_IDENTITY_DOCUMENT("Bulk Student Identity Document"),
    IMPORT_BULK_PERIOD_ENROLLMENT("Bulk Period Enrollment"),
    IMPORT_LECTURER_COURSE_COSTING("Lecturer Costing For Course"),
    IMPORT_LECTURER_SERVICE_COSTING("Lecturer Costing For Service"),
    IMPORT_BULK_EMPLOYEE_OTHER_DETAILS("Bulk Employee Other Details"),
    IMPORT_FUNCTIONARY_DETAILS("Bulk Functionary Details"),
    IMPORT_EXAMINER_DETAILS("Bulk Examiner Details"),
    BULK_COMMITTEE_PARTICIPANT("Bulk Committee Participant"),
    BULK_UPLOAD_MEMBERSHIP("Bulk Upload Membership"),
    IMPORT_BULK_ADMISSION_APPROVAL("Import Bulk Admission Approval"),
    IMPORT_INACTIVE_BULK_BILLS("Bulk Inactive Bills"),
    BULK_ROLE_ACCESS_RIGHTS("Bulk Role Access Rights"),
    IMPORT_EXTENDED_TIME_TABLE("Bulk Extended Time Table"),
    IMPORT_BULK_INDIVIDUAL_SELECTION_STAGE_STATUS("Bulk Individual Selection Stage Status"),
    IMPORT_APPLICANT_BULK_BILLS("Bulk Applicant Bills"),
    IMPORT_BULK_PBS_COURSE_PARAMETER("Bulk PBS Course Parameter"),
    IMPORT_BULK_CS_COURSE_PARAMETER("Bulk CS Course Parameter"),
    BULK_UPDATE_APPLICATION_STATUS("Bulk Update Application Status"),
    BULK_IMPORT_PASSOUT_REJECTION("Bulk Import Passout Rejection"),
    POSITIVE_INCIDENT("Positive Incidents"),
    NEGATIVE_INCIDENT("Negative Incidents"),
    IMPORT_EXISTING_STUDENTS("Import Existing Students"),
    IMPORT_VISA_INFORMATION("Import Visa Information"),
    IMPORT_HOMEWORK_ASSIGNMENT("Import Homework Assignment"),
    /**
     * The semicolon ends the constant list. A new operation goes before it as another
     * NAME("title") entry, and its NAME becomes a valid getScreenName code at once.
     */
    IMPORT_PERMIT_STUDENTS("Import Permit Information");
	
	
	/**
	 * Holds the title for this operation. It has no instance getter, so it is read only through
	 * the static getScreenName lookup.
	 */
	private String screenName;
	
	private ImportUtilityMasterEnum(String screenName) {		
		this.screenName=screenName;
	}
	
	/**
	 * Resolves a code to its title by scanning values() in declaration order and comparing name()
	 * with equalsIgnoreCase. Enum names are unique, so at most one constant can match. For
	 * example, "import_bulk_batch" returns "Bulk Batch", while passing a title such as "Bulk
	 * Batch" returns null because titles are never compared.
	 */
	public static String getScreenName(String code) {
		// A null code returns null at once, before equalsIgnoreCase would be called on a null
		// receiver.
		if (code == null) {
			return null;
		} else {
			for (ImportUtilityMasterEnum screenName : ImportUtilityMasterEnum.values()) {
				if (code.equalsIgnoreCase(screenName.name())) {
					return screenName.screenName;
				}
			}
		}
		// Reached when no name matches, so callers get null both for a missing code and for an
		// unknown one.
		return null;
	}
	
	/**
	 * Replaces the title on the shared constant, so every later getScreenName call for this code
	 * returns the new text.
	 */
	public void setScreenName(String screenName){
		this.screenName = screenName;
	}

}
