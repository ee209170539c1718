package in.oblaro.academia.common.constants;

/**
 * Holds only public static final String fields set from literals, so each one is a compile-time
 * constant. The compiler copies the text into every class that reads it, so a changed value
 * reaches a caller only when that caller is recompiled. Being constant expressions is also what
 * lets these fields be used as annotation attribute values. Several fields here hold the same
 * text. Equal strings compare equal, so anything keyed on the text treats such fields as one.
 */
public class SwaggerAPIDescriptionConstants {

	public static final String API_PARAM_ACCOUNT_TYPE_ID = "Account Type Id";

	public static final String API_PARAM_API_PARAM_TYPE = "Type";
	public static final String API_PARAM_IS_PRIMARY = "Is Primary";

	public static final String API_PARAM_ADDRESS_TYPE = "Address Type";
	public static final String API_PARAM_ADDRESS = "Address";

	public static final String API_PARAM_MOBILE_COUNTRY_CODE = "Mobile Country Code";
	public static final String API_PARAM_DOMICILE = "Domicile";
	public static final String API_PARAM_DATE_OF_BIRTH = "Date Of Birth";
	public static final String API_PARAM_BUSINESS_NAME = "Business Name";
	public static final String API_PARAM_VEHICLE_LICENSE_NO = "Vehicle License No";
	public static final String API_PARAM_HAVE_ACCESS_TO_LEARNER = "Have Access To Learner";
	public static final String API_PARAM_IS_EMERGENCY_CONTACT = "Is Emergency Contact";
	public static final String API_PARAM_IS_PHONE_USE_FOR_COMMUNICATION = "Is Phone Use For Communication";
	public static final String API_PARAM_IS_MOB_USE_FOR_COMMUNICATION = "IS Mob Use For Communication";

	public static final String API_PARAM_ALTERNATE_MOBILE_NO = "Alternate Mobile No";
	public static final String API_PARAM_ALTERNATE_MOBILE_COUNTRY_CODE = "Alternate Mobile Country Code";
	public static final String API_PARAM_IS_ALTERNATE_MOB_USE_FOR_COMMUNICATION = "Is Alternate Mob Use For Communication";
	public static final String API_PARAM_PARENT_DESIGNATION = "Parent Designation";
	public static final String API_PARAM_HAVE_DISABILITIES = "Have Disabilities";
	public static final String API_PARAM_HOME_LANGUAGE = "Home Language";
	public static final String API_PARAM_SECOND_LANGUAGE = "Second Language";
	/**
	 * The text reads "Is Learner SA Citizen" and is delivered exactly as written here, whatever
	 * the field name suggests.
	 */
	public static final String API_PARAM_IS_LEARNERS_A_CITIZEN = "Is Learner SA Citizen";
	public static final String API_PARAM_CURRENT_EDUCATIONAL_INTERVENTIONS = "Current Educational Interventions";
	public static final String API_PARAM_SPECIFY_OTHER = "Specify Other";
	public static final String API_PARAM_IS_REGISTRATION_CONTRACT = "Is Registration contract";
	public static final String API_PARAM_NATIONAL_ID = "National ID";
	public static final String API_PARAM_EXTERNAL_EMPLOYEE_ID = "External Employee Id";
	public static final String API_PARAM_STUDENT_NAME = "Student Name";
	public static final String API_PARAM_STUDENT_CODE = "Student Code";
	public static final String API_PARAM_STUDENT_NAME_OR_CODE = "Student Name Or Code";

	public static final String API_PARAM_FEE_PLAN_ID = "Fee Plan Id";
	public static final String API_PARAM_PROGRAM_GROUP_ID = "Program Group Id";
	public static final String API_PARAM_INTAKE_YEAR_ID = "Intake Year Id";
	public static final String API_PARAM_ACADEMIC_TERM_ID = "Academic Term Id";
	public static final String API_PARAM_PROGRAM_IDS = "Program Ids";
	public static final String API_PARAM_DISCIPLINARY_ACTION_ID = "Disciplinary Action Id";
	public static final String API_PARAM_INCIDENT_UNIQUE_IDENTIFIER = "Incident Unique Identifier";
	public static final String API_PARAM_IS_DISCIPLINARY_ADD_STUDENTS_SCREEN = "Is Disciplinary Add Students Screen";

	// common parameters
	public static final String API_PARAM_COLLEGE_CODE = "College Code";
	public static final String API_PARAM_PADDING = "Padding";

	public static final String API_PARAM_PROGRAMID_1 = "Program Id1";
	public static final String API_PARAM_BATCH_ID_1 = "Batch Id 1";
	public static final String API_PARAM_PROGRAM_ID_2 = "Program Id2";
	public static final String API_PARAM_BATCH_ID_2 = "Batch Id2";
	public static final String API_PARAM_PERIOD_ID_2 = "Period Id2";
	public static final String API_PARAM_EXPORT_DOCUMENT_DATA = "Export Document Data";

	public static final String API_PARAM_RELIGION_ID = "Religion Id";
	public static final String API_PARAM_STUDENT_CATEGORY_ID = "Student Category Id";
	public static final String API_PARAM_PROGRAM_CATEGORY_ID = "Program Category Id";
	public static final String API_PARAM_COUNTRY_ID = "Country Id";
	public static final String API_PARAM_STATE_ID = "State Id";
	public static final String API_PARAM_CITY_ID = "City Id";
	public static final String API_PARAM_SERVICE_ROUTE_ID = "Service Route Id";
	public static final String API_PARAM_CITY_NAME = "City Name";
	public static final String API_PARAM_COUNTRY_REGION = "Country Region";
	public static final String API_PARAM_COMMUNITY_CODE = "Community Code";
	public static final String API_PARAM_COMMUNITY_NAME = "Community Name";
	public static final String API_PARAM_COMMUNITY = "Community";
	public static final String API_PARAM_PROGRAM = "Program";
	public static final String API_PARAM_BATCH = "Batch";
	public static final String API_PARAM_SEAT_TYPE = "Seat Type";
	public static final String API_PARAM_ACADEMY = "Academy";
	public static final String API_PARAM_LOCATION = "Location";
	public static final String API_PARAM_COMPONENT_ID = "Component Id";
	public static final String API_PARAM_COUNTRY_REGION_NAME = "Country Region Name";
	public static final String API_PARAM_COUNTRY_REGION_TYPE = "Country Region Type";
	public static final String API_PARAM_PARENT_COUNTRY_REGION = "Parent Country Region";
	public static final String API_PARAM_CID = "CId";
	public static final String API_PARAM_REGION_NAME = "Region Name";
	public static final String API_PARAM_PID = "PId";
	public static final String API_PARAM_QUERY = "Query";
	public static final String API_PARAM_PORTAL_ID = "Portal Id";
	public static final String API_PARAM_DISPLAY_CODE = "Display Code";
	/**
	 * The parenthetical is part of the value, so it travels with the text wherever the field is
	 * used.
	 */
	public static final String API_PARAM_XTYPE = "xtype(Used for UI View)";

	// Hostel relates parameters
	public static final String API_PARAM_EVENT_NAME_ID = "Event Name Id";
	public static final String API_PARAM_ACTIVITY_TYPE_ID = "Activity Type Id";
	public static final String API_PARAM_FEE_PAYER_DETAIL_ID = "Fee Payer Detail Id";
	public static final String API_PARAM_HOSTEL_ID = "Hostel Id";
	public static final String API_PARAM_BUILDING_ID = "Building Id";
	public static final String API_PARAM_FLOOR_ID = "Floor Id";
	public static final String API_PARAM_ATTENDANCE_STATUS = "Attendance Status";
	public static final String API_PARAM_ATTENDANCE_DATE = "Attendance Date";
	public static final String API_PARAM_FROM_TIME = "From Time";
	public static final String API_PARAM_HOSTEL_BUILDING_ID = "Hostel Building Id";
	public static final String API_PARAM_RESOURCE_GROUP = "Resource Group";
	public static final String API_PARAM_HOSTEL_CODE = "Hostel Code";
	public static final String API_PARAM_BUILDING_CODE = "Building Code";
	public static final String API_PARAM_FLOOR_CODE = "Floor Code";
	public static final String API_PARAM_HOSTEL_FLOOR_ID = "Hostel Floor Id";
	public static final String API_PARAM_HOSTEL_RESOURCE_ID = "Hostel Resource Id";
	public static final String API_PARAM_BUILDING_RESOURCE_ID = "Building Resource Id";
	public static final String API_PARAM_FLOOR_RESOURCE_ID = "Floor Resource Id";
	public static final String API_PARAM_ROOM_RESOURCE_ID = "Room Resource Id";
	public static final String API_PARAM_ROOM_TYPE_ID = "Room Type Id";
	public static final String API_PARAM_ALLOTMENT_STATUS = "Allotment Status";
	public static final String API_PARAM_FEE_PLAN_RULE_STAGE_ID = "Fee Plan Rule Stage Id";
	/**
	 * API_PARAM_RESTICTION_TYPE_ID further down has a near-identical name and different text.
	 * Editing this field leaves that one unchanged.
	 */
	public static final String API_PARAM_RESTRICTION_TYPE_ID = "Restriction Type Id";
	public static final String API_PARAM_FEE_TRANSACTION_TYPE = "Fee Transaction Type";
	public static final String API_PARAM_OCCUPANT_ID = "Occupant Id";
	public static final String API_PARAM_RECEIPT_NO = "Receipt No";
	public static final String API_PARAM_PAYMENT_NO = "Payment No";
	public static final String API_PARAM_PAYMENT_MODE_ID = "Payment Mode Id";
	public static final String API_PARAM_WHETHER_GROUP_BY_STUDENT_FEE = "Whether Group By Student Fee";
	/**
	 * This is a separate field from API_PARAM_RESTRICTION_TYPE_ID above. The names differ by one
	 * letter and so does the text, so check which one a caller refers to before editing either.
	 */
	public static final String API_PARAM_RESTICTION_TYPE_ID = "Restiction Type Id";
	public static final String API_PARAM_HOSTEL_ROOM_ALLOTMENT_ID = "Hostel Room Allotment Id";
	public static final String API_PARAM_BILL_HEADER_ID = "Bill Header Id";
	public static final String API_PARAM_HOSTEL_ROOM_ID = "Hostel Room Id";

	// disciplinary
	public static final String API_PARAM_CATEGORY_INCIDENT_TYPE = "Category Incident Type";
	public static final String API_PARAM_ACADEMIC_TOPIC_ID = "Academic Topic Id";

	public static final String API_PARAM_SUB_TOPIC_NAME = "Sub Topic Name";
	public static final String API_PARAM_SHOW_IN_MARKSHEET = "Show In Marksheet";

	public static final String API_PARAM_TOPIC_NAME = "Topic Name";
	public static final String API_PARAM_ENQUIRY_TYPE_ID = "Enquiry Type Id";
	public static final String API_PARAM_ENQUIRY_NO = "Enquiry No";

	public static final String API_PARAM_ENQUIRY_TYPE = "Enquiry Type";
	public static final String API_PARAM_SEAT_TYPE_NAME = "Seat Type Name";
	public static final String API_PARAM_WITHDRAWAL_REMARK = "Withdrawal Remark";
	public static final String API_PARAM_OTHER_ADDRESS_TYPES = "Other Address Types";
	public static final String API_PARAM_DAY_WISE_SCHEDULE = "Day wise Schedule";
	public static final String API_PARAM_DAY_PER_CYCLE = "Day per Cycle";
	/**
	 * Unlike the short labels around it, this value and the next are full sentences, and this one
	 * is a question. The whole sentence is the value.
	 */
	public static final String API_PARAM_IS_ALUMNUS = "Are you an alumnus of an Example Group school?";
	public static final String API_PARAM_SCHOOL_ATTENDED = "Please specify the school you attended";
	public static final String API_PARAM_PERIOD_IDS = "Period Ids";
	public static final String API_PARAM_PROGRAM_BASED_COURSE_GRADE = "Program Base Course Grade";
	public static final String API_PARAM_COURSE_MARKS_GRADE = "Course Marks Grade";
	/**
	 * This value is a single camelCase word, not a spaced label like its neighbours. Rewording it
	 * changes the exact text every user of the field receives.
	 */
	public static final String API_PARAM_CHECK_OUT_OCCUPANT = "checkoutOccupant";
	// models name start

	public static final String API_MODEL_GRID_DATA = "Grid Data";
	public static final String API_MODEL_QRTZ_JOB_DTL_MODEL = "Quartz Job Details";
	/**
	 * Same text as API_PARAM_ADDRESS. In this class the prefix, not the value, separates parameter
	 * labels from model labels.
	 */
	public static final String API_MODEL_WS_ADDRESS = "Address";
	public static final String API_MODEL_WS_NAME_VALUE = "Name Value Model";
	public static final String API_MODEL_COUNTRY = "Country";
	/**
	 * API_WS_USER, API_MODEL_WS_USER and API_MODEL_USER all hold "User". To make one of them
	 * differ, change that field alone; the others keep the shared text.
	 */
	public static final String API_WS_USER = "User";
	public static final String API_USER_CRITERIA = "User Criteria";
	public static final String API_WS_STAFF = "Staff";
	public static final String API_MODEL_WS_STUDENT = "Student";
	public static final String API_MODEL_WS_PERSON = "Person";
	public static final String API_MODEL_WS_CALENDAR_HOLIDAY = "Calendar Holiday";
	/**
	 * Same text as API_MODEL_CALENDAR further down.
	 */
	public static final String API_MODEL_WS_CALENDAR = "Calendar";
	public static final String API_MODEL_WEEK_START = "Week Start";
	public static final String API_MODEL_WS_CALENDAR_WEEKLY_OFF = "Calendar Weekly Off";
	/**
	 * API_PARAM_WEEK_DAY on the next line holds the same text and carries the API_PARAM_ prefix,
	 * though it sits among model labels.
	 */
	public static final String API_MODEL_WEEK_DAY = "Week Day";
	public static final String API_PARAM_WEEK_DAY = "Week Day";
	public static final String API_MODEL_WEEKLY_OFFS = "Weekly Offs";
	public static final String API_MODEL_CALENDAR_HOLIDAYSES = "Calendar Holidayses";
	public static final String API_MODEL_CALENDAR_SPECIAL_DAYS = "Calendar Special Days";
	public static final String API_MODEL_CALENDAR_WORKING_WEEK_DAYS = "Calendar Working Week Days";
	public static final String API_MODEL_CALENDAR_SLOTS = "Calendar Slots";
	public static final String API_MODEL_ORGANIZATIONS = "Organizations";
	public static final String API_MODEL_WS_CALENDAR_WEEK_DAY = "Calendar Week Day";
	public static final String API_MODEL_BREAKS = "Breaks";
	public static final String API_MODEL_WS_VERSIONABLE_ENTITY = "Versionable Entity";
	public static final String API_MODEL_WS_BASE_ENTITY = "Base Entity";
	public static final String API_MODEL_WS_CALENDAR_WORKING_WEEK_DAY = "Calendar Working Week Day";
	public static final String API_MODEL_WS_CALENDAR_DAY_SLOT = "Calendar Day Slot";
	public static final String API_MODEL_CALENDAR_TYPE = "Calendar Type";

	public static final String API_MODEL_WS_ACADEMY_LOCATION_ADDRESS = "Academy Location Address";
	/**
	 * Same text as API_PARAM_PARENT_COUNTRY_REGION.
	 */
	public static final String API_MODEL_PARENT_COUNTRY_REGION = "Parent Country Region";
	/**
	 * Same text as API_PARAM_COUNTRY_REGION and API_MODEL_WS_COUNTRY_REGION.
	 */
	public static final String API_MODEL_COUNTRY_REGION = "Country Region";
	/**
	 * Same text as API_MODEL_WS_CITY.
	 */
	public static final String API_MODEL_CITY = "City";
	public static final String API_MODEL_ADDRESS_TYPE = "Address Type";
	public static final String API_MODEL_WS_CALENDAR_BREAK = "Calendar Break";
	public static final String API_MODEL_WS_ACADEMY_LOCATION_PURPOSE = "Academy Location Purpose";
	public static final String API_MODEL_ACADEMY_LOCATION = "Academy Location";
	public static final String API_MODEL_PURPOSE = "Purpose";
	public static final String API_MODEL_CALENDAR = "Calendar";
	public static final String API_MODEL_OWNER = "Owner";
	public static final String API_MODEL_FACULTY_FEEPLAN = "Faculty FeePlan";
	public static final String API_MODEL_ACADEMY_YEAR = "Academy Year";
	public static final String API_MODEL_ACADEMY_YEAR_TENURE = "Academy Year Tenure";
	public static final String API_MODEL_WS_ACADEMY = "Academy Info";
	public static final String API_MODEL_WS_LOCATION = "Location";
	public static final String API_MODEL_OWNERSHIP_ENUM = "Ownership Enum";
	public static final String API_MODEL_TERMINOLOGY_ENUM = "Terminology Enum";
	public static final String API_MODEL_INPUT_STREAM = "Input Stream";
	public static final String API_MODEL_WS_ACADEMYLOCATION_IDS = "Academy Location Ids";
	public static final String API_MODEL_WS_ACCOUNT_CONFIG = "Account Config";
	public static final String API_MODEL_WS_USER = "User";
	public static final String API_MODEL_CURRENCY = "Currency";
	public static final String API_MODEL_MODE_OF_TRANSACTION = "Mode Of Transaction";
	public static final String API_MODEL_BATCH_MODE = "Batch Mode";
	public static final String API_MODEL_WS_ACCOUNT_CONFIG_GRID_DETAILS = "Account Config Grid Details";
	public static final String API_MODEL_ACADEMY_LOCATION_ID = "Academy Location Id";
	/**
	 * The "WS" at the start of the text keeps this value distinct from API_MODEL_ADDRESS_TYPE,
	 * which holds "Address Type".
	 */
	public static final String API_MODEL_WS_ADDRESS_TYPE = "WS Address Type";
	public static final String API_MODEL_WS_BULK_DOCUMENT_GROUP = "Bulk Document Group Info";
	public static final String API_MODEL_WS_BANK_DETAIL = "Bank Detail";
	/**
	 * Distinct from API_MODEL_WS_PERSON_ADDRESS, whose text carries a "Ws" prefix.
	 */
	public static final String API_MODEL_WSPERSON_ADDRESS = "Person Address";
	public static final String API_MODEL_WSPHYSICAL_CHARACTERISTICS = "physical Characteristics";
	public static final String API_MODEL_WS_CITY = "City";

	public static final String API_MODEL_WS_COMMUNITY_LOCATIONS = "Community Locations";
	public static final String API_MODEL_WS_COUNTRY_REGION = "Country Region";
	public static final String API_MODEL_WS_DASHLETS = "Dashlets";
	public static final String API_MODEL_WS_DASHLETS_USER_OVERRIDE = "Dashlets User Override";
	/**
	 * The value starts with a space. The space is part of the string, so comparisons and lengths
	 * include it.
	 */
	public static final String API_MODEL_WS_BASE_DOCUMENT_LIST_MODEL = " Base Document List Model";
	public static final String API_MODEL_WSS_DISCIPLINARY_ACTION_DOCUMENT_LIST_MODEL = "Disciplinary Action Document List Model";
	public static final String API_MODEL_WS_DISCIPLINARY_ACTION_REPORT = "Disciplinary Action Report";
	public static final String API_MODEL_WS_DOCUMENT = "Document";
	public static final String API_MODEL_WS_EDUCATION_HISTORY = "Education History";
	public static final String API_MODEL_WS_EMPLOYEE_DEVELOPMENT_PLAN = "Employee Development Plan";
	public static final String API_MODEL_WS_VIEW_CALENDAR = "View Calendar";
	public static final String API_MODEL_WS_CALENDAR_ACADEMY_LOCATION = "Calendar Academy Location";
	public static final String API_MODEL_WS_ACADEMY_LOCATION_MODEL = "Academy Location Model";
	public static final String API_MODEL_WS_APPLICATION_PROGRAM_DETAIL_MODEL = "Application Program Detail";
	public static final String API_MODEL_WS_CALENDAR_SPECIAL_DAY = "Calendar Special Day";

	// committee
	public static final String API_MODEL_WS_COMMITTEE_PARTICIPANT = "Committee Participant";
	/**
	 * Same text as API_MODEL_WS_COMMITTEE.
	 */
	public static final String API_MODEL_COMMITTEE = "Committee";
	public static final String API_MODEL_PARTICIPANT = "Participant";
	public static final String API_MODEL_WS_MEETING_USERS = "Meeting Users";
	public static final String API_MODEL_USER = "User";
	public static final String API_MODEL_WS_APPLICANT_PAYMENT_RESPONSE = "Applicant Payment Response";
	public static final String API_MODEL_WS_COMMITTEE = "Committee";
	public static final String API_MODEL_COMMITTEE_PARTICIPANTS = "Committee Participants";
	public static final String API_MODEL_WS_COMMITTEE_ACADEMY_LOCATION = "Committee Academy Location";

	// complaint
	public static final String API_MODEL_WS_COMPLAINT = "Complaint";
	public static final String API_MODEL_DETAIL = "Detail";
	public static final String API_MODEL_COMPLAINT_TYPE_SETTING = "Complaint Type Setting";
	public static final String API_MODEL_EXECUTION_DETAIL = "Execution Detail";
	public static final String API_MODEL_COMPLAINT_AGAINST = "Complaint Against";
	public static final String API_MODEL_COMPLAINT_BY = "Complaint By";
	public static final String API_MODEL_COMPLAINT_AGAINST_PERSON = "Complaint Against Person";

	// service request
	public static final String API_MODEL_WS_SERVICE_REQUEST = "Service Request";
	public static final String API_MODEL_SERVICE_REQUEST_STAGE = "Service Request Stage";
	public static final String API_MODEL_SERVICE_REQUEST_SETTING = "Service Request Setting";
	public static final String API_MODEL_ENTERED_BY = "Entered By";
	public static final String API_MODEL_REQUESTER = "Requester";
	public static final String API_MODEL_REQUESTER_TYPE = "Requester Type";
	public static final String API_MODEL_REQUEST_TYPE = "Request Type";
	public static final String API_MODEL_SERVICE_REQUEST_CATEGORY = "Service Request Category";
	public static final String API_MODEL_DEFAULT_ASSIGNEE = "Default Assignee";
	public static final String API_MODEL_WS_PERSON_ADDRESS = "Ws Person Address";

	// student visa
	public static final String API_MODEL_WS_STUDENT_VISA = "Ws Student Visa";

	/**
	 * From here on, most field names drop the MODEL or PARAM part of the prefix. The API_PARAM_
	 * fields at the end belong to this group only by position.
	 */
	public static final String API_DEPARTMENT_RESOURCE = "Department";
	public static final String API_CUSTOM_FIELD_RESOURCE = "Custom Field Resource";
	public static final String API_DEPENDENT_BILL_TYPE = "Dependent Bill Type";
	public static final String API_DESIGNATION = "Designation";
	public static final String API_DISCIPLINARY_ACTION = "Disciplinary Action";
	public static final String API_EVENT_CALENDAR = "Event Calendar";
	public static final String API_EVENT_MEETING_MINUTES_DOCUMENT = "Event Meeting Minutes Document";
	public static final String API_TASK_DOCUMENT = "Task Documents";
	public static final String API_EVENT_MEETING_MINUTES = "Event Meeting Minutes";
	public static final String API_EXTERNAL_RESOURCE = "External Resource";
	public static final String API_FD_ITEM_DETAILS = "FD Item Details";
	public static final String API_FD_ITEM_DOCUMENT = "FD Item Document";
	public static final String API_FD_MANAGEMENT_ITEMS = "FD Management Items";
	public static final String API_FILE_INFO = "File Info";
	public static final String API_FILE_TYPE = "File Type";
	public static final String API_FORM_FIELD_INFO = "Form Field Info";
	public static final String API_HOD_HISTORY = "HOD History";
	public static final String API_I_A_U_ACCOUNTING = "IAU Accounting";
	public static final String API_CENTER_ROOM_DETAIL = "Center Room Detail";
	public static final String API_CHANGE_PROGRAM = "Change Program";
	public static final String API_CHECKLIST_ITEM = "Checklist Item";
	public static final String API_CHECKLIST = "Checklist";
	public static final String API_CHURCH_INFORMATION = "Church Information";
	public static final String API_CLASS_TEACHER_STUDENT_REMARK = "Class Teacher Student Remark";
	public static final String API_COMPLETION_CHECK_LIST = "Completion Check List";
	public static final String API_PARAM_WHETHER_ACCESS_GRANTED = "Whether Access Granted";
	public static final String API_PARAM_DASHLET = "Dashlet";
	public static final String API_PARAM_FILE_DOCUMENT_IDS = "File Document Ids";
	public static final String API_PARAM_SUBMISSION_DATE = "Submission Date";
	/**
	 * Same text as API_DISCIPLINARY_ACTION above.
	 */
	public static final String API_PARAM_DISCIPLINARY_ACTION = "Disciplinary Action";
	public static final String API_PARAM_INCIDENT_TYPE = "Incident Type";
	public static final String API_PARAM_INCIDENT_TYPE_NAME = "Incident Type Name";

}
