package in.oblaro.academia.common.constants;

/**
 * Description strings for API parameters, so every value is a compile-time constant. That lets it
 * appear inside annotation attributes, which accept only constant expressions. It also means the
 * compiler copies each value into every class that uses it, so changing a value takes effect only
 * after those classes are recompiled.
 */
public class SwaggerAPIDescriptionConstants {

	public static final String API_PARAM_DISCIPLINARY_INCIDENT_DETAILS = "Disciplinary Incident Details";
	public static final String API_PARAM_DATE_OF_INCIDENT = "Date Of Incident";
	public static final String API_PARAM_DATE_OF_ACTION = "Date Of Action";
	public static final String API_PARAM_ACTION_TAKEN = "Action Taken";
	public static final String API_PARAM_REPORTED_BY_USER_NAME = "Reported By User Name";
	public static final String API_PARAM_DISCIPLINARY_REMARK = "Disciplinary Remark";
	public static final String API_PARAM_PROGRAM_NAME = "Program Name";
	public static final String API_PARAM_BATCH_NAME = "Batch Name";
	public static final String API_PARAM_PERIOD_NAME = "Period Name";
	public static final String API_PARAM_SECTION_NAME = "Section Name";
	public static final String API_PARAM_HONOUR_NAME = "Honour Name";
	public static final String API_PARAM_INCIDENT_RATING = "Incident Rating";
	public static final String API_PARAM_CATEGORY_OF_INCIDENT = "Category Of Incident";
	public static final String API_PARAM_INCIDENT_TYPE_ID = "Incident Type Id";

	public static final String API_PARAM_FILE_PATHS = "File Paths";
	public static final String API_PARAM_ZIP_FILE_NAME = "Zip File Name";
	public static final String API_PARAM_DIRECTORY_TYPE = "Directory Type";
	
	public static final String API_PARAM_TYPE = "Type";
	public static final String API_PARAM_EXAM_PASSED = "Exam Passed";
	public static final String API_PARAM_EXAM_RESULT = "Exam Result";
	
	public static final String API_PARAM_YEAR_PASSED = "Year Passed";
	public static final String API_PARAM_EXAM_CONDUCTED_BY = "Exam Conducted By";
	public static final String API_PARAM_IS_EXISTING_STUDENT = "Is Existing Student";
	public static final String API_PARAM_RESULT_STATUS = "Result Status";
	public static final String API_PARAM_EXAMINATION_YEAR = "Examination Year";
	public static final String API_PARAM_STUDY_MODE = "Study Mode";
	public static final String API_PARAM_INSTITUTE_NAME = "Institute Name";
	public static final String API_PARAM_SPECIALIZATION = "Specialization";
	public static final String API_PARAM_GRADE_MARK = "Grade Mark";
	public static final String API_PARAM_MARKS_OR_GRADE_OBTAINED = "Marks Or Grade Obtained";
	public static final String API_PARAM_MAXIMUM_MARKS = "Maximum Marks";
	public static final String API_PARAM_PERCENTAGE = "Percentage";
	public static final String API_PARAM_REMARKS = "Remarks";
	public static final String API_PARAM_YEAR_OF_EXAM = "Year Of Exam";
	public static final String API_PARAM_PLACE = "Place";
	public static final String API_PARAM_ENROLLMENT_NUMBER = "Enrollment Number";
	public static final String API_PARAM_EDUCATION_HISTORY_ID = "Eduaction History Id";
	
	public static final String API_PARAM_PROFESSIONAL_GOAL = "Professional Goal";
	public static final String API_PARAM_STRATEGIES = "Strategies";
	public static final String API_PARAM_EXPECTED_OUT_COME = "Expected Outcome";
	public static final String API_PARAM_QUALITIES = "Qualities";
	public static final String API_PARAM_STRENGTH = "Strength";
	public static final String API_PARAM_WEAKNESS = "Weakness";
	/**
	 * The text is one word, "IsAchieved", without the space most other labels use.
	 */
	public static final String API_PARAM_ISACHIEVED = "IsAchieved";
	public static final String API_PARAM_IMPROVEMENT_PLAN = "Improvement Plan";
	public static final String API_PARAM_IMPROVEMENT_SUGGESTIONS = "Improvement Suggestions";
	public static final String API_PARAM_OPPORTUNITIES = "Opportunities";
	public static final String API_PARAM_THREATS = "Threats";
	
	/** Security */
	public static final String API_PARAM_USER_CODES = "User Codes";
	public static final String API_PARAM_FEATURE_PRIVILEGE_ID = "Feature Priilege Id";
	
	public static final String API_PARAM_TERM = "Term";
	/**
	 * This is only the label describing a password parameter and holds no password value.
	 */
	public static final String API_PARAM_PASSWORD = "Password";
	public static final String API_PARAM_USER_TYPE = "User Type";
	/**
	 * API_PARAM_NAME_OR_CODE also exists with the words in reverse order, "Name Or Code". The two
	 * give different labels.
	 */
	public static final String API_PARAM_CODE_OR_NAME = "Code Or Name";
	public static final String API_PARAM_PORTAL = "Portal";
	public static final String API_PARAM_MODULE = "Module";
	public static final String API_PARAM_FEATURE = "Feature";
	public static final String API_PARAM_PRIVILEGE = "Privilege";

	/*** Organisation - Employee */
	public static final String API_PARAM_PERSON = "Person";
	public static final String API_PARAM_DEPARTMENT = "Department";
	public static final String API_PARAM_SUB_DEPARTMENT = "Sub Department";
	public static final String API_PARAM_DESIGNATION = "Designation";
	public static final String API_PARAM_FACULTY_TYPE = "Faculty Type";
	public static final String API_PARAM_YEARS_OF_EXPERIENCE = "Years Of Experience";
	public static final String API_PARAM_JOINING_DATE = "Joining Date";
	public static final String API_PARAM_EXIT_DATE = "Exit Date";

	public static final String API_PARAM_WHETHER_ACTIVATED = "Whether Activated";
	public static final String API_PARAM_WHETHER_LEAVE_APPLICABLE = "Whether Leave Applicable";
	public static final String API_PARAM_EMPLOYEE_TYPE = "Employee Type";
	public static final String API_PARAM_ACADEMY_LOACTION = "Academy Loaction";
	public static final String API_PARAM_USER_START_DATE = "User Start Date";
	public static final String API_PARAM_USER_TILL_DATE = "User Till Date";
	public static final String API_PARAM_ROLE_ID = "Role Id";
	public static final String API_PARAM_ROLE_START_DATE = "Role Start Date";
	public static final String API_PARAM_ROLE_TILL_DATE = "Role Till Date";

	public static final String API_PARAM_NEW_EMP_ID = "New EmpId";
	public static final String API_PARAM_EMPLOYEE_ADDRESS_MODEL = "Employee Address Model";
	public static final String API_PARAM_IS_IN_TIME_OUT_TIME_REQUIRED = "Is In Time Out Time Required";
	/**
	 * Differs from API_PARAM_IS_TIMESHEET_REQUIRED only in the separator inside the text. Pick the
	 * constant whose exact text should be shown.
	 */
	public static final String API_PARAM_IS_TIME_SHEET_REQUIRED = "Is Timesheet Required";
	public static final String API_PARAM_APPROVAL_DROOL = "Approval Drool";
	/**
	 * Shares its text with API_PARAM_IS_PUBLISH_TIMESHEET. Keep both in step if the label should
	 * read the same wherever either is used.
	 */
	public static final String API_PARAM_IS_PUBLISH_TIME_SHEET = "Is Publish Timesheet";
	public static final String API_PARAM_DATE = "Date";
	public static final String API_PARAM_WHETHER_INTERNAL = "Whether Internal";
	/**
	 * Singular form. API_PARAM_USER_CODES is the plural "User Codes" label.
	 */
	public static final String API_PARAM_USER_CODE = "User Code";
	public static final String API_PARAM_RESTRICT_TO_AL = "Restrict To AL";
	public static final String API_PARAM_RESTRICT_TO_FACULTY_ROLE = "Restrict To Faculty Role";
	public static final String API_PARAM_NAME_OR_CODE = "Name Or Code";
	public static final String API_PARAM_PARAM_ID = "Param Id";
	public static final String API_PARAM_PROG_BATCH_COURSE_FACULTY_ID = "Prog Batch Course Faculty Id";
	public static final String API_PARAM_ID_TYPE = "Id Type";
	public static final String API_PARAM_FACULTY_ID = "Faculty Id";

	public static final String API_PARAM_USER_GROUP = "User Group";

	/**
	 * API_PARAM_USER_GROUP and API_PARAM_USER_GROUP_TYPE are separate labels with different text.
	 */
	public static final String API_PARAM_USER_GROUP_NAME = "User Group Name";
	public static final String API_PARAM_PERSON_ID = "Person Id";
	public static final String API_PARAM_STATUS_ID = "Status Id";
	/**
	 * Several similar date labels exist: "Date", "From Date", "Joining From Date", "Committee From
	 * Date" and "From Date Param". Choose by the exact text wanted.
	 */
	public static final String API_PARAM_FROM_DATE = "From Date";
	public static final String API_PARAM_TO_DATE = "To Date";
	public static final String API_PARAM_STUDENT_ID = "Student Id";

	public static final String API_PARAM_PROGRAM_ID = "Program Id";
	public static final String API_PARAM_BATCH_ID = "Batch Id";
	public static final String API_PARAM_PERIOD_ID = "Period Id";
	public static final String API_PARAM_SECTION_ID = "Section Id";
	public static final String API_PARAM_COURSE_ID = "Course Id";
	public static final String API_PARAM_COURSE_VARIANT_ID = "Course Variant Id";
	public static final String API_PARAM_ATTENDANCE_TYPE = "Attendance Type";

	public static final String API_PARAM_ROLE_NAME = "Role Name";
	public static final String API_PARAM_USER_TYPE_ID = "User Type Id";
	public static final String API_PARAM_QRY = "Qry";

	/**
	 * The text keeps the underscore, "Designation_Id", and is shown exactly as written.
	 */
	public static final String API_PARAM_DESIGNATION_ID = "Designation_Id";
	/**
	 * The text contains an underscore, "Is Timesheet_Required", while
	 * API_PARAM_IS_TIME_SHEET_REQUIRED reads "Is Timesheet Required". The two produce different
	 * labels and are not interchangeable.
	 */
	public static final String API_PARAM_IS_TIMESHEET_REQUIRED = "Is Timesheet_Required";
	/**
	 * Same text as API_PARAM_IS_PUBLISH_TIME_SHEET. The two are separate constants, so editing one
	 * leaves the other unchanged, and callers show whichever one they reference.
	 */
	public static final String API_PARAM_IS_PUBLISH_TIMESHEET = "Is Publish Timesheet";
	public static final String API_PARAM_USER_GROUP_TYPE = "User Group Type";
	public static final String API_PARAM_CONFIGURATION_STATUS = "Configuration Status";
	public static final String API_PARAM_GENDER = "Gender";
	public static final String API_PARAM_GENDER_ID = "Gender Id";
	public static final String API_PARAM_JOINING_FROM_DATE = "Joining From Date";
	public static final String API_PARAM_JOINING_TO_DATE = "Joining To Date";

	public static final String API_PARAM_USER_IDS = "User Ids";

	public static final String API_PARAM_APPROVAL_TYPE = "Approval Type";

	public static final String API_PARAM_SALUTATION = "Salutation";
	public static final String API_PARAM_BIRTH_DATE = "Birth Date";
	public static final String API_PARAM_MOBILE_NUMBER = "Mobile Number";
	public static final String API_PARAM_CATEGORY = "Category";
	public static final String API_PARAM_CAST_CATEGORY = "Cast Category";
	public static final String API_PARAM_CELL_COUNTRY_CODE = "Cell Country Code";
	public static final String API_PARAM_CELL_NO = "Cell NO";

	public static final String API_PARAM_PINCODE = "Pincode";
	public static final String API_PARAM_PHONE_COUNTRY_CODE = "Phone Country Code";
	public static final String API_PARAM_PHONE_AREA_CODE = "Phone Area Code";
	public static final String API_PARAM_PHONE_NO = "Phone No";
	public static final String API_PARAM_PRIMARYE_EMAIL_ID = "Primarye Email Id";
	public static final String API_PARAM_ALTERNATE_EMAIL_ID = "Alternate Email Id";
	public static final String API_PARAM_WHETHER_PRIMARY = "Whether Primary";
	public static final String API_PARAM_WHETHER_DELETED = "Whether Deleted";

	public static final String API_PARAM_ORG_NAME = "Org Name";
	public static final String API_PARAM_WEBSITE_URL = "Website URL";
	public static final String API_PARAM_IS_LEGAL_ADDRESS = "Is Legal Address";

	public static final String API_PARAM_BREAK_NAME = "Break Name";
	public static final String API_PARAM_START_TIME = "Start Time";
	public static final String API_PARAM_END_TIME = "End Time";
	public static final String API_PARAM_CALENDAR_WEEK_DAY_ID = "Calendar Week Day Id";
	public static final String API_PARAM_WEEK_DAY_ID = "Week Day Id";
	public static final String API_PARAM_HOLIDAY_REASON = "Holiday Reason";

	public static final String API_PARAM_CALENDAR_INIT_SETUP_COMPLETE = "Calendar Init Setup Complete";

	public static final String API_PARAM_TITLE = "Title";
	public static final String API_PARAM_END = "End";
	public static final String API_PARAM_NOTES = "Notes";
	public static final String API_PARAM_AD = "Ad";
	public static final String API_PARAM_COLOR = "Color";
	public static final String API_PARAM_WEEKDAY = "Weekday";
	public static final String API_PARAM_COUNTER = "Counter";

	public static final String API_PARAM_SECTION_CODE = "Section Code";
	public static final String API_PARAM_NAME_TO_BE_PRINTED = "Name To Be Printed";
	public static final String API_PARAM_FACULTY_CODE = "Faculty Code";
	public static final String API_PARAM_COURSE_VARIANT = "Course Variant";
	public static final String API_PARAM_CLASSROOM = "Classroom";
	public static final String API_PARAM_WHETHER_MAPPED = "Whether Mapped";

	public static final String API_PARAM_RESPONSIBILITY = "Responsibility";
	public static final String API_PARAM_COMMITTEE_FROM_DATE = "Committee From Date";
	public static final String API_PARAM_COMMITTEE_TO_DATE = "Committee To Date";
	public static final String API_PARAM_COMMITTEE_ID = "Committee Id";
	public static final String API_PARAM_IS_ACTIVATED = "Is Activated";
	public static final String API_PARAM_IS_BOOKED = "Is Booked";
	public static final String API_PARAM_AVAILABILITY_STATUS = "Availability Status";

	public static final String API_PARAM_COMMITTEE_CODE = "Committee Code";
	public static final String API_PARAM_COMMITTEE_NAME = "Committee Name";
	public static final String API_PARAM_COMMITTEE_COORDINATOR_NAME = "Committee Coordinator Name";
	public static final String API_PARAM_COMMITTEE_COORDINATOR = "Committee Coordinator";
	public static final String API_PARAM_VALID_FROM_DATE = "Valid From Date";
	public static final String API_PARAM_VALID_TILL_DATE = "Valid Till Date";
	public static final String API_PARAM_NO_OF_PARTICIPANTS = "No Of Participants";
	public static final String API_PARAM_COMMITTEE_COORDINATOR_ID = "Committee Coordinator Id";
	public static final String API_PARAM_PARTICIPANT_ID = "Participant Id";

	public static final String API_PARAM_IS_ACTIVE = "Is Active";
	public static final String API_PARAM_IS_STUDENT_FACULTY = "Is Student Faculty";
	/**
	 * The name ends in RESOURCEID, but the text is "Internal_Resource_Id" with underscores. Only
	 * the text is shown, so renaming the constant does not change the label.
	 */
	public static final String API_PARAM_INTERNAL_RESOURCEID = "Internal_Resource_Id";
	public static final String API_PARAM_FACILITY_DESCRIPTION = "Facility Description";

	public static final String API_PARAM_COMPLAINT_TYPE_ID = "Complaint Type Id";
	public static final String API_PARAM_COMPLAINANT = "Complainant";
	/**
	 * The name mixes case, but only the text "Academy Location Name" is shown.
	 */
	public static final String API_PARAM_ALName = "Academy Location Name";

	/************ Service Request ******************/
	public static final String API_PARAM_REQUEST_ID = "Request Id";
	public static final String API_PARAM_IS_WITHDRAWN = "Is Withdrawn";
	public static final String API_PARAM_DUE_DATE = "Due Date";
	public static final String API_PARAM_REQUEST_DATE = "Request Date";
	public static final String API_PARAM_REQUEST_STATUS_ID = "Request Status Id";
	public static final String API_PARAM_ASSIGNEE_ID = "Assignee Id";
	public static final String API_PARAM_COMMENT = "Comment";
	public static final String API_PARAM_SLA = "Sla";


	public static final String API_PARAM_IS_AUTO_APPROVE = "Is Auto Approve";
    public static final String API_PARAM_IS_FEE_APPLICABLE = "Is Fee Applicable";
	public static final String API_PARAM_WHETHER_DOCUMENT_REQUIRED = "Whether Document Required";

	/************* AMC ********************/
	public static final String API_PARAM_SERVICE_REQUEST_ID = "Service Request Id";
	public static final String API_PARAM_EXECUTION_DATE = "Execution Date";
	public static final String API_PARAM_CLOSURE_REASON_ID = "Closure Reason Id";
	public static final String API_PARAM_REMARK = "Remark";

	public static final String API_PARAM_ADMISSION_DATE = "Admission Date";
	public static final String API_PARAM_COMPLAINT_TYPE_SETTING_ID = "Complaint Type Setting Id";
    public static final String API_PARAM_CURRENCY_CODE = "Currency Code";
    public static final String API_PARAM_REGION_CODE = "Region Code";
	public static final String API_PARAM_EXCHANGE_RATE = "Exchange Rate";

	public static final String API_PARAM_STAGE_NAME = "Stage Name";
	public static final String API_PARAM_FEE_SPECIFIC_LINK_TYPE = "Fee Specific Link Type";
	public static final String API_PARAM_SCREEN_TYPE = "Screen Type";
	public static final String API_PARAM_FEE_PLAN_TYPE= "Fee Plan Type";

	public static final String API_PARAM_ENUM_TYPE = "Enum Type";


	public static final String API_PARAM_PARAM = "Param";

	/**
	 * Plural form. API_PARAM_FACULTY_ID gives the singular "Faculty Id".
	 */
	public static final String API_PARAM_FACULTY_IDS = "Faculty Ids";
	public static final String API_PARAM_WHETHER_CONFIREMD = "Whether Confiremd";

	public static final String API_PARAM_VIEW_CODE = "View Code";

	public static final String API_PARAM_CUSTOM_TABLE_CONFIG_ID = "Custom Table Config Id";
	public static final String API_PARAM_COLUMN_MAPPING_ID = "Column Mapping Id";

	public static final String API_PARAM_WHETHER_STANDARD_MASTER = "Whether Standard Master";
	public static final String API_PARAM_CATEGORIES_INFO_ID = "Categories Info Id";
	public static final String API_PARAM_STANDARD_MASTER_CATEGORY_ID = "Standard Master Category Id";

	public static final String API_PARAM_CUSTOM_FIELD_CONFIG_ID = "Custom Field Config Id";

	public static final String API_PARAM_DEPT_NAME = "Dept Name";
	public static final String API_PARAM_PARENT_ID = "Parent Id";

	public static final String API_PARAM_ACADEMY_LOCATIONS_IDS = "Academy Locations Ids";

	public static final String API_PARAM_EVENT_CALENDAR_ID = "Event Calendar Id";
	public static final String API_PARAM_EVENT_MEETING_MINUTES_ID = "Event Meeting Minutes Id";
	public static final String API_PARAM_EVENT_ID = "Event Id";
	public static final String API_PARAM_MODULE_NAME = "Module Name";
	public static final String API_PARAM_MINUTE_TAKER_ID = "Minute Taker Id";
	/**
	 * The API_MODEL_ prefix on this constant and the next three does not change how the value is
	 * used. Like the API_PARAM_ entries, it is plain description text.
	 */
	public static final String API_MODEL_FROM_DATE_PARAM = "From Date Param";
	public static final String API_MODEL_TO_DATE_PARAM = "To Date Param";
	public static final String API_MODEL_DEFAULT_APPROVER = "Default Approver";
	public static final String API_MODEL_BILLING_PREFERENCE = "Billing Preference";
	public static final String API_PARAM_MINUTE_SUBJECT = "Minute Subject";
	public static final String API_PARAM_OWNER_ID = "Owner Id";
	public static final String API_PARAM_DATE_TYPE = "Date Type";
	public static final String API_PARAM_TASK_TYPE = "Task Type";
	public static final String API_PARAM_TASK_STATUS = "Task Status";
	public static final String API_PARAM_EXPORT_DOCUMENT_DATA_STRING = "Export Document Data String";

	public static final String API_PARAM_EVENT_MEETING_MINUTES_TASK_ID = "Event Meeting Minutes Task Id";
	public static final String API_PARAM_MINUTE_ID = "Minute Id";
	public static final String API_PARAM_LOGGED_IN_USER_ID = "Logged In User Id";

	public static final String API_PARAM_RESOURCE_TYPE_ID = "Resource Type Id";

	public static final String API_PARAM_FD_MANAGEMENT_ITEM_ID = "Fd Management Item Id";
	public static final String API_PARAM_FD_MANAGEMENT_OUTWARD_ITEM_ID = "Fd Management Outward Item Id";

	public static final String API_PARAM_RECEIVER_ID = "Receiver Id";
	public static final String API_PARAM_SERVICE_PROVIDER_ID = "Service Provider Id";
	public static final String API_PARAM_SENDER_ID = "Sender Id";
	public static final String API_PARAM_ENTRY_TYPE = "Entry Type";
	public static final String API_PARAM_INWARD_NO = "Inward No";
	public static final String API_PARAM_ITEM_CATEGORY_ID = "Item Category Id";
	public static final String API_PARAM_DOCKET_NO = "Docket No";
	public static final String API_PARAM_BILL_NO = "Bill No";
	public static final String API_PARAM_INWARD_ENTRY_BY_ID = "Inward Entry By Id";
	public static final String API_PARAM_OUTWARD_NO = "Outward No";
	public static final String API_PARAM_INTERNAL_PACKET_NO = "Internal Packet No";
	public static final String API_PARAM_OUTWARD_ENTRY_BY = "Outward Entry By";

	public static final String API_PARAM_IDS= "Ids";
	public static final String API_PARAM_FILE_TYPE_ID= "File Type Id";
	public static final String API_PARAM_PRIORITY_ID= "Priority Id";
	public static final String API_PARAM_FILE_OWNER_ID= "File Owner Id";
	public static final String API_PARAM_FILE_NO= "File No";
	public static final String API_PARAM_FILE_OWNER= "File Owner";
	public static final String API_PARAM_FILE_INFO_ID= "File Info Id";
	public static final String API_PARAM_SCREEN_MODE= "Screen Mode";
	public static final String API_PARAM_SCREEN_NAME= "Screen Name";

	public static final String API_PARAM_LANGUAGE_ID= "Language Id";
	public static final String API_PARAM_EXAM_CENTER_ID= "Exam Center Id";
	public static final String API_PARAM_CENTER_ID= "Center Id";
	public static final String API_PARAM_APPLICATION_I_D= "Application I D";

	public static final String API_PARAM_EVALUATION_LEVEL= "Evaluation Level";
	public static final String API_PARAM_SECTION_IDSS= "Section Idss";
	public static final String API_PARAM_EVALUATION_PLAN_ID= "Evaluation Plan Id";
	public static final String API_PARAM_WHETHER_CALCULATE_AVERAGE= "Whether Calculate Average";
	public static final String API_PARAM_LEVEL_VALUE= "Level Value";
	public static final String API_PARAM_CLASS_TEACHER_REAMRK_IDSS= "Class Teacher Reamrk Idss";

	public static final String API_PARAM_COMPLETION_CHECKLIST_ID= "Completion Checklist Id";

	public static final String API_PARAM_TRANSACTION_TYPE_ID= "Transaction Type Id";
	/**
	 * Unlike the name's other parts, the CSM suffix appears in the text here, "GenderCSM".
	 * API_PARAM_GENDER and API_PARAM_GENDER_ID give "Gender" and "Gender Id" instead.
	 */
	public static final String API_PARAM_GENDER_CSM = "GenderCSM";
	/**
	 * The name starts with IS_, but the text has no "Is". The next constant is the same.
	 */
	public static final String API_PARAM_IS_MILITARY_SPONSORED = "Military Sponsored";
	public static final String API_PARAM_IS_BURSARY_REQUIREMENTS = "Bursary Requirements";
	public static final String API_PARAM_PHD_SPONSOR = "PHD Sponsor";
	public static final String API_PARAM_FIELD_OF_INTEREST = "Field of Interest";
	public static final String API_PARAM_AREA_OF_RESEARCH = "Area of Research";
	/**
	 * The name carries a CSM suffix, but the text is just "Marital Status".
	 */
	public static final String API_PARAM_MARITAL_STATUS_CSM = "Marital Status";



}
