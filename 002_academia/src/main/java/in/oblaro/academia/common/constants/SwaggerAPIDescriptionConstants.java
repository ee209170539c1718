/*
 * Holds a flat table of short, human-readable labels, each a public static final String, with no
 * methods, no instance state and no required order of use: callers read a field through the class
 * name. The field names fall into families by prefix: API_PARAM_, API_MODEL_,
 * API_OPERATION_LIST_OF_, and a handful of plain API_ names. File order does not strictly follow
 * those families. Each initializer is a literal or a join of other constants, so every field is a
 * compile-time constant. Java copies such a constant into each class that uses it, and it may
 * appear in annotation attributes. Many fields share identical text, so a label seen at run time
 * cannot show which field produced it.
 */
package in.oblaro.academia.common.constants;

/**
 * The class declares only static fields. Java still supplies an implicit public no-argument
 * constructor, but an instance would carry no state, so fields are read as
 * SwaggerAPIDescriptionConstants.NAME or through a static import. Because every field is a
 * compile-time constant, its value is copied into the class files of its users. Editing a text
 * here therefore changes another class's behaviour only after that class is also recompiled.
 */
public class SwaggerAPIDescriptionConstants {

	/**
	 * Most texts here are title-case words separated by spaces, and the field name is usually that
	 * text upper-cased with underscores and a family prefix. So a label known only by its
	 * displayed wording can usually be found by rebuilding its name that way. Names and texts do
	 * drift apart in places, so searching by the literal text is the surer route.
	 */
	public static final String API_PARAM_ACCOUNT_TYPE_ID = "Account Type Id";

	/**
	 * The text "Type" is also held by API_PARAM_TYPE further down. The two are independent
	 * literals: changing one leaves the other as it is, and anything that only sees the label
	 * cannot tell which of the two supplied it.
	 */
	public static final String API_PARAM_API_PARAM_TYPE = "Type";
	public static final String API_PARAM_IS_PRIMARY = "Is Primary";

	/**
	 * This text equals API_MODEL_ADDRESS_TYPE. API_MODEL_WS_ADDRESS_TYPE reads "WS Address Type",
	 * so an exact text comparison treats it as a different label from these two.
	 */
	public static final String API_PARAM_ADDRESS_TYPE = "Address Type";
	/**
	 * This value is equal to API_MODEL_WS_ADDRESS. Both are compile-time constants with the same
	 * literal, so Java interns them as one String object, and neither equals() nor == can tell
	 * them apart.
	 */
	public static final String API_PARAM_ADDRESS = "Address";

	/**
	 * The contact labels keep a separate country-code label beside each number label. This one
	 * goes with the mobile number, and API_PARAM_ALTERNATE_MOBILE_COUNTRY_CODE goes with
	 * API_PARAM_ALTERNATE_MOBILE_NO. No text here is built from another, so each pair is
	 * maintained by hand.
	 */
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
	public static final String API_PARAM_IS_LEARNERS_A_CITIZEN = "Is Learner SA Citizen";
	public static final String API_PARAM_CURRENT_EDUCATIONAL_INTERVENTIONS = "Current Educational Interventions";
	public static final String API_PARAM_SPECIFY_OTHER = "Specify Other";
	public static final String API_PARAM_IS_REGISTRATION_CONTRACT = "Is Registration contract";
	public static final String API_PARAM_NATIONAL_ID = "National ID";
	public static final String API_PARAM_EXTERNAL_EMPLOYEE_ID = "External Employee Id";
	public static final String API_PARAM_STUDENT_NAME = "Student Name";
	public static final String API_PARAM_STUDENT_CODE = "Student Code";
	/**
	 * "Student Name Or Code" is a third, separate literal, not a join of the two labels above.
	 * API_PARAM_CODE_OR_NAME and API_PARAM_NAME_OR_CODE later order the same two words in opposite
	 * ways, giving "Code Or Name" and "Name Or Code", which compare as different strings.
	 */
	public static final String API_PARAM_STUDENT_NAME_OR_CODE = "Student Name Or Code";

	/**
	 * Identifier labels in this file end in "Id" for one value or "Ids" for several, as
	 * API_PARAM_PROGRAM_IDS shows two lines down. API_PARAM_PROGRAM_ID holds the singular "Program
	 * Id" as its own field, separate from that plural.
	 */
	public static final String API_PARAM_FEE_PLAN_ID = "Fee Plan Id";
	public static final String API_PARAM_PROGRAM_GROUP_ID = "Program Group Id";
	public static final String API_PARAM_INTAKE_YEAR_ID = "Intake Year Id";
	public static final String API_PARAM_ACADEMIC_TERM_ID = "Academic Term Id";
	/**
	 * "Program Ids" is the plural form. The singular "Program Id" and the numbered "Program Id1"
	 * and "Program Id2" are three more distinct texts.
	 */
	public static final String API_PARAM_PROGRAM_IDS = "Program Ids";
	public static final String API_PARAM_DISCIPLINARY_ACTION_ID = "Disciplinary Action Id";
	public static final String API_PARAM_INCIDENT_UNIQUE_IDENTIFIER = "Incident Unique Identifier";
	public static final String API_PARAM_IS_DISCIPLINARY_ADD_STUDENTS_SCREEN = "Is Disciplinary Add Students Screen";

	// common parameters
	public static final String API_PARAM_COLLEGE_CODE = "College Code";
	public static final String API_PARAM_PADDING = "Padding";

	/**
	 * The first and second program, batch and period each have their own label, with the digit
	 * written into the literal. Nothing here builds "Program Id1" or "Program Id2" from a base
	 * label plus a counter, so a third slot would need new literals. The spacing before the digit
	 * also varies between these texts ("Program Id1" versus "Batch Id 1").
	 */
	public static final String API_PARAM_PROGRAMID_1 = "Program Id1";
	public static final String API_PARAM_BATCH_ID_1 = "Batch Id 1";
	public static final String API_PARAM_PROGRAM_ID_2 = "Program Id2";
	public static final String API_PARAM_BATCH_ID_2 = "Batch Id2";
	public static final String API_PARAM_PERIOD_ID_2 = "Period Id2";
	/**
	 * This text differs from API_PARAM_EXPORT_DOCUMENT_DATA_STRING only by that label's trailing
	 * word "String". They are two labels, and replacing one with the other changes the text shown.
	 */
	public static final String API_PARAM_EXPORT_DOCUMENT_DATA = "Export Document Data";

	/**
	 * The location ids run religion, category, country, state and city. City also has a name
	 * label, API_PARAM_CITY_NAME, and a model label, API_MODEL_CITY, holding just "City".
	 */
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
	/**
	 * The text is the short token exactly as written, not a spelled-out phrase. API_PARAM_PID two
	 * lines below uses the same short form.
	 */
	public static final String API_PARAM_CID = "CId";
	public static final String API_PARAM_REGION_NAME = "Region Name";
	public static final String API_PARAM_PID = "PId";
	/**
	 * "Query" here and "Qry" in API_PARAM_QRY are two different strings, so an exact comparison of
	 * one against the other returns false.
	 */
	public static final String API_PARAM_QUERY = "Query";
	public static final String API_PARAM_PORTAL_ID = "Portal Id";
	public static final String API_PARAM_DISPLAY_CODE = "Display Code";
	/**
	 * The whole string, including the bracketed note and the missing space before the bracket, is
	 * the label. Anything that displays it shows the note as part of the caption.
	 */
	public static final String API_PARAM_XTYPE = "xtype(Used for UI View)";

	// Hostel relates parameters
	public static final String API_PARAM_EVENT_NAME_ID = "Event Name Id";
	/**
	 * This line falls under the hostel heading, but the labels that follow also cover fee plans,
	 * receipts, payments and bill headers. The heading is a plain comment and marks no boundary
	 * that code can check.
	 */
	public static final String API_PARAM_ACTIVITY_TYPE_ID = "Activity Type Id";
	public static final String API_PARAM_FEE_PAYER_DETAIL_ID = "Fee Payer Detail Id";
	public static final String API_PARAM_HOSTEL_ID = "Hostel Id";
	public static final String API_PARAM_BUILDING_ID = "Building Id";
	public static final String API_PARAM_FLOOR_ID = "Floor Id";
	/**
	 * "Attendance Status" is reused with a "Hostel" lead in
	 * API_OPERATION_LIST_OF_HOSTEL_ATTENDANCE_STATUS, so that list label is not just "List of "
	 * followed by this text. API_PARAM_ATTENDANCE_TYPE later is yet another separate text.
	 */
	public static final String API_PARAM_ATTENDANCE_STATUS = "Attendance Status";
	public static final String API_PARAM_ATTENDANCE_DATE = "Attendance Date";
	public static final String API_PARAM_FROM_TIME = "From Time";
	/**
	 * Hostel, building and floor each have a plain id label and a "Hostel ..." id label, for
	 * example "Building Id" beside "Hostel Building Id". They are separate strings, and one cannot
	 * stand in for the other in a text match.
	 */
	public static final String API_PARAM_HOSTEL_BUILDING_ID = "Hostel Building Id";
	public static final String API_PARAM_RESOURCE_GROUP = "Resource Group";
	public static final String API_PARAM_HOSTEL_CODE = "Hostel Code";
	public static final String API_PARAM_BUILDING_CODE = "Building Code";
	public static final String API_PARAM_FLOOR_CODE = "Floor Code";
	public static final String API_PARAM_HOSTEL_FLOOR_ID = "Hostel Floor Id";
	/**
	 * The four resource-id labels mirror the hostel, building, floor and room sequence of the id
	 * labels above, one text per level. The room level has a third label,
	 * API_PARAM_HOSTEL_ROOM_ID, defined near the end of this group.
	 */
	public static final String API_PARAM_HOSTEL_RESOURCE_ID = "Hostel Resource Id";
	public static final String API_PARAM_BUILDING_RESOURCE_ID = "Building Resource Id";
	public static final String API_PARAM_FLOOR_RESOURCE_ID = "Floor Resource Id";
	public static final String API_PARAM_ROOM_RESOURCE_ID = "Room Resource Id";
	public static final String API_PARAM_ROOM_TYPE_ID = "Room Type Id";
	public static final String API_PARAM_ALLOTMENT_STATUS = "Allotment Status";
	public static final String API_PARAM_FEE_PLAN_RULE_STAGE_ID = "Fee Plan Rule Stage Id";
	public static final String API_PARAM_RESTRICTION_TYPE_ID = "Restriction Type Id";
	public static final String API_PARAM_FEE_TRANSACTION_TYPE = "Fee Transaction Type";
	public static final String API_PARAM_OCCUPANT_ID = "Occupant Id";
	/**
	 * "Receipt No" and "Payment No" end in "No", as do "Docket No", "Bill No" and "File No" later.
	 * "Enrollment Number" and "Mobile Number" spell the word out, so a search for number labels
	 * has to try both endings.
	 */
	public static final String API_PARAM_RECEIPT_NO = "Receipt No";
	public static final String API_PARAM_PAYMENT_NO = "Payment No";
	public static final String API_PARAM_PAYMENT_MODE_ID = "Payment Mode Id";
	/**
	 * Labels beginning "Whether" and labels beginning "Is" sit side by side, for example
	 * API_PARAM_WHETHER_PRIMARY and API_PARAM_IS_PRIMARY. A search by wording therefore needs to
	 * try both leads.
	 */
	public static final String API_PARAM_WHETHER_GROUP_BY_STUDENT_FEE = "Whether Group By Student Fee";
	public static final String API_PARAM_RESTICTION_TYPE_ID = "Restiction Type Id";
	public static final String API_PARAM_HOSTEL_ROOM_ALLOTMENT_ID = "Hostel Room Allotment Id";
	public static final String API_PARAM_BILL_HEADER_ID = "Bill Header Id";
	public static final String API_PARAM_HOSTEL_ROOM_ID = "Hostel Room Id";

	// disciplinary
	public static final String API_PARAM_CATEGORY_INCIDENT_TYPE = "Category Incident Type";
	/**
	 * The disciplinary heading above covers only a couple of lines. Topic, enquiry, seat-type,
	 * schedule and grade labels follow without a heading of their own.
	 */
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
	 * This text and the next one are full sentences, a question here and a request on the next
	 * line, rather than short title-case captions. Any layout that expects a brief label will show
	 * the whole sentence.
	 */
	public static final String API_PARAM_IS_ALUMNUS = "Are you an alumnus of an Example Group school?";
	public static final String API_PARAM_SCHOOL_ATTENDED = "Please specify the school you attended";
	public static final String API_PARAM_PERIOD_IDS = "Period Ids";
	public static final String API_PARAM_PROGRAM_BASED_COURSE_GRADE = "Program Base Course Grade";
	public static final String API_PARAM_COURSE_MARKS_GRADE = "Course Marks Grade";
	/**
	 * Unlike the spaced title-case labels around it, this text is a single camel-case token. A
	 * lookup by spaced wording such as "Check Out Occupant" will not match it.
	 */
	public static final String API_PARAM_CHECK_OUT_OCCUPANT = "checkoutOccupant";
	// models name start

	public static final String API_MODEL_GRID_DATA = "Grid Data";
	/**
	 * The prefix families are not strictly kept in file order. API_PARAM_WEEK_DAY sits among the
	 * models below, and API_PARAM_ fields later follow the plain API_ names. Only a field's
	 * prefix, not its position, shows its family.
	 */
	public static final String API_MODEL_QRTZ_JOB_DTL_MODEL = "Quartz Job Details";
	public static final String API_MODEL_WS_ADDRESS = "Address";
	public static final String API_MODEL_WS_NAME_VALUE = "Name Value Model";
	public static final String API_MODEL_COUNTRY = "Country";
	/**
	 * Three fields hold "User": this one, API_MODEL_WS_USER and API_MODEL_USER. All three compile
	 * to the same interned constant.
	 */
	public static final String API_WS_USER = "User";
	public static final String API_USER_CRITERIA = "User Criteria";
	public static final String API_WS_STAFF = "Staff";
	public static final String API_MODEL_WS_STUDENT = "Student";
	public static final String API_MODEL_WS_PERSON = "Person";
	public static final String API_MODEL_WS_CALENDAR_HOLIDAY = "Calendar Holiday";
	/**
	 * API_MODEL_CALENDAR further down holds the same "Calendar". Here the WS and non-WS names
	 * share one text.
	 */
	public static final String API_MODEL_WS_CALENDAR = "Calendar";
	public static final String API_MODEL_WEEK_START = "Week Start";
	public static final String API_MODEL_WS_CALENDAR_WEEKLY_OFF = "Calendar Weekly Off";
	public static final String API_MODEL_WEEK_DAY = "Week Day";
	/**
	 * This has the same "Week Day" text as API_MODEL_WEEK_DAY just above, though its prefix marks
	 * it as a parameter. API_PARAM_WEEKDAY later uses the single word "Weekday", which is a
	 * different string.
	 */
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
	 * This equals API_PARAM_PARENT_COUNTRY_REGION. The next field likewise equals
	 * API_PARAM_COUNTRY_REGION and API_MODEL_WS_COUNTRY_REGION, so one text stands for a parameter
	 * and for two model names at once.
	 */
	public static final String API_MODEL_PARENT_COUNTRY_REGION = "Parent Country Region";
	public static final String API_MODEL_COUNTRY_REGION = "Country Region";
	/**
	 * API_MODEL_WS_CITY further down holds the same "City", so the two names yield one interned
	 * string.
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
	/**
	 * The text is "Academy Info", not the one-word "Academy" held by API_PARAM_ACADEMY. Using one
	 * in place of the other changes the caption shown.
	 */
	public static final String API_MODEL_WS_ACADEMY = "Academy Info";
	public static final String API_MODEL_WS_LOCATION = "Location";
	public static final String API_MODEL_OWNERSHIP_ENUM = "Ownership Enum";
	public static final String API_MODEL_TERMINOLOGY_ENUM = "Terminology Enum";
	/**
	 * This is a caption string only. Nothing in this class opens, reads or holds a stream.
	 */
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
	 * Like API_MODEL_WS_PERSON_ADDRESS and API_MODEL_WS_STUDENT_VISA, this keeps the WS letters in
	 * its text. Most API_MODEL_WS_ fields drop them, as API_MODEL_WS_ADDRESS shows with plain
	 * "Address".
	 */
	public static final String API_MODEL_WS_ADDRESS_TYPE = "WS Address Type";
	public static final String API_MODEL_WS_BULK_DOCUMENT_GROUP = "Bulk Document Group Info";
	public static final String API_MODEL_WS_BANK_DETAIL = "Bank Detail";
	/**
	 * "Person Address" here and "Ws Person Address" in API_MODEL_WS_PERSON_ADDRESS are two texts,
	 * even though the field names differ only by one underscore.
	 */
	public static final String API_MODEL_WSPERSON_ADDRESS = "Person Address";
	public static final String API_MODEL_WSPHYSICAL_CHARACTERISTICS = "physical Characteristics";
	public static final String API_MODEL_WS_CITY = "City";

	public static final String API_MODEL_WS_COMMUNITY_LOCATIONS = "Community Locations";
	public static final String API_MODEL_WS_COUNTRY_REGION = "Country Region";
	public static final String API_MODEL_WS_DASHLETS = "Dashlets";
	public static final String API_MODEL_WS_DASHLETS_USER_OVERRIDE = "Dashlets User Override";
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
	 * API_MODEL_WS_COMMITTEE a few lines down holds the same "Committee".
	 */
	public static final String API_MODEL_COMMITTEE = "Committee";
	public static final String API_MODEL_PARTICIPANT = "Participant";
	public static final String API_MODEL_WS_MEETING_USERS = "Meeting Users";
	public static final String API_MODEL_USER = "User";
	/**
	 * This sits under the committee heading, but its text concerns an applicant payment response.
	 * The headings in this file group nothing in code.
	 */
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
	 * The plain API_ names start here, with no PARAM or MODEL part. Several reuse a text held
	 * elsewhere: this "Department" equals both API_PARAM_DEPARTMENT and API_MODEL_WS_DEPARTMENT.
	 */
	public static final String API_DEPARTMENT_RESOURCE = "Department";
	public static final String API_CUSTOM_FIELD_RESOURCE = "Custom Field Resource";
	public static final String API_DEPENDENT_BILL_TYPE = "Dependent Bill Type";
	public static final String API_DESIGNATION = "Designation";
	/**
	 * Three fields hold "Disciplinary Action": this one, API_PARAM_DISCIPLINARY_ACTION and
	 * API_MODEL_WS_DISCIPLINARY_ACTION.
	 */
	public static final String API_DISCIPLINARY_ACTION = "Disciplinary Action";
	public static final String API_EVENT_CALENDAR = "Event Calendar";
	public static final String API_EVENT_MEETING_MINUTES_DOCUMENT = "Event Meeting Minutes Document";
	/**
	 * The field name is singular, but the text is the plural "Task Documents". The text, not the
	 * name, is what the constant yields.
	 */
	public static final String API_TASK_DOCUMENT = "Task Documents";
	public static final String API_EVENT_MEETING_MINUTES = "Event Meeting Minutes";
	public static final String API_EXTERNAL_RESOURCE = "External Resource";
	/**
	 * The FD letters stay as written in both name and text here. API_MODEL_WS_F_D_MANAGEMENT_ITEMS
	 * writes "F D" with a space, so the item labels of the two families do not match as strings.
	 */
	public static final String API_FD_ITEM_DETAILS = "FD Item Details";
	public static final String API_FD_ITEM_DOCUMENT = "FD Item Document";
	public static final String API_FD_MANAGEMENT_ITEMS = "FD Management Items";
	public static final String API_FILE_INFO = "File Info";
	public static final String API_FILE_TYPE = "File Type";
	public static final String API_FORM_FIELD_INFO = "Form Field Info";
	public static final String API_HOD_HISTORY = "HOD History";
	/**
	 * The text compacts the name's I_A_U into "IAU", which makes it exactly equal to
	 * API_MODEL_WS_IAU_ACCOUNTING.
	 */
	public static final String API_I_A_U_ACCOUNTING = "IAU Accounting";
	public static final String API_CENTER_ROOM_DETAIL = "Center Room Detail";
	public static final String API_CHANGE_PROGRAM = "Change Program";
	public static final String API_CHECKLIST_ITEM = "Checklist Item";
	/**
	 * "Checklist" is one word here and in API_PARAM_COMPLETION_CHECKLIST_ID.
	 * API_COMPLETION_CHECK_LIST writes "Check List" as two words, so the three do not share a
	 * common stem for text search.
	 */
	public static final String API_CHECKLIST = "Checklist";
	public static final String API_CHURCH_INFORMATION = "Church Information";
	public static final String API_CLASS_TEACHER_STUDENT_REMARK = "Class Teacher Student Remark";
	public static final String API_COMPLETION_CHECK_LIST = "Completion Check List";
	/**
	 * API_PARAM_ fields resume here after the plain API_ names. From this point on, the file
	 * places one constant per line with a blank line between them.
	 */
	public static final String API_PARAM_WHETHER_ACCESS_GRANTED = "Whether Access Granted";
	public static final String API_PARAM_DASHLET = "Dashlet";
	public static final String API_PARAM_FILE_DOCUMENT_IDS = "File Document Ids";
	public static final String API_PARAM_SUBMISSION_DATE = "Submission Date";
	public static final String API_PARAM_DISCIPLINARY_ACTION = "Disciplinary Action";
	public static final String API_PARAM_INCIDENT_TYPE = "Incident Type";
	public static final String API_PARAM_INCIDENT_TYPE_NAME = "Incident Type Name";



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

	/**
	 * This is the same "Type" as API_PARAM_API_PARAM_TYPE near the top of the class.
	 */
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
	 * "IsAchieved" is written as one word with no space, unlike the spaced "Is ..." labels
	 * elsewhere in the file.
	 */
	public static final String API_PARAM_ISACHIEVED = "IsAchieved";

	public static final String API_PARAM_IMPROVEMENT_PLAN = "Improvement Plan";

	public static final String API_PARAM_IMPROVEMENT_SUGGESTIONS = "Improvement Suggestions";

	public static final String API_PARAM_OPPORTUNITIES = "Opportunities";

	public static final String API_PARAM_THREATS = "Threats";

	/** Security */
	public static final String API_PARAM_USER_CODES = "User Codes";

	public static final String API_PARAM_FEATURE_PRIVILEGE_ID = "Feature Priilege Id";

	/**
	 * The security labels are single words or short phrases. API_PARAM_USER_CODES above and
	 * API_PARAM_USER_CODE further down differ only by the plural "s" and are separate texts.
	 */
	public static final String API_PARAM_TERM = "Term";

	/**
	 * This constant holds only the caption text for a password input. It carries no password
	 * value.
	 */
	public static final String API_PARAM_PASSWORD = "Password";

	public static final String API_PARAM_USER_TYPE = "User Type";

	public static final String API_PARAM_CODE_OR_NAME = "Code Or Name";

	public static final String API_PARAM_PORTAL = "Portal";

	public static final String API_PARAM_MODULE = "Module";

	public static final String API_PARAM_FEATURE = "Feature";

	public static final String API_PARAM_PRIVILEGE = "Privilege";

	/*** Organisation - Employee */
	public static final String API_PARAM_PERSON = "Person";

	/**
	 * "Department" is shared with API_DEPARTMENT_RESOURCE and API_MODEL_WS_DEPARTMENT. The next
	 * label, "Sub Department", is distinct.
	 */
	public static final String API_PARAM_DEPARTMENT = "Department";

	public static final String API_PARAM_SUB_DEPARTMENT = "Sub Department";

	/**
	 * This equals API_DESIGNATION. API_PARAM_DESIGNATION_ID below writes "Designation_Id" with an
	 * underscore rather than a space, so it does not share this stem in a plain word search.
	 */
	public static final String API_PARAM_DESIGNATION = "Designation";

	public static final String API_PARAM_FACULTY_TYPE = "Faculty Type";

	public static final String API_PARAM_YEARS_OF_EXPERIENCE = "Years Of Experience";

	public static final String API_PARAM_JOINING_DATE = "Joining Date";

	public static final String API_PARAM_EXIT_DATE = "Exit Date";

	public static final String API_PARAM_WHETHER_ACTIVATED = "Whether Activated";

	public static final String API_PARAM_WHETHER_LEAVE_APPLICABLE = "Whether Leave Applicable";

	public static final String API_PARAM_EMPLOYEE_TYPE = "Employee Type";

	public static final String API_PARAM_ACADEMY_LOACTION = "Academy Loaction";

	/**
	 * User and role validity each have a start label and a till label. These pairs are separate
	 * texts from the generic API_PARAM_FROM_DATE and API_PARAM_TO_DATE, and use "Till" where those
	 * use "To".
	 */
	public static final String API_PARAM_USER_START_DATE = "User Start Date";

	public static final String API_PARAM_USER_TILL_DATE = "User Till Date";

	public static final String API_PARAM_ROLE_ID = "Role Id";

	public static final String API_PARAM_ROLE_START_DATE = "Role Start Date";

	public static final String API_PARAM_ROLE_TILL_DATE = "Role Till Date";

	public static final String API_PARAM_NEW_EMP_ID = "New EmpId";

	public static final String API_PARAM_EMPLOYEE_ADDRESS_MODEL = "Employee Address Model";

	public static final String API_PARAM_IS_IN_TIME_OUT_TIME_REQUIRED = "Is In Time Out Time Required";

	public static final String API_PARAM_IS_TIME_SHEET_REQUIRED = "Is Timesheet Required";

	public static final String API_PARAM_APPROVAL_DROOL = "Approval Drool";

	/**
	 * This is the same "Is Publish Timesheet" as API_PARAM_IS_PUBLISH_TIMESHEET further down, even
	 * though the two field names split TIME_SHEET differently.
	 */
	public static final String API_PARAM_IS_PUBLISH_TIME_SHEET = "Is Publish Timesheet";

	/**
	 * "Date" is the most generic date caption in the file. API_PARAM_DATE_TYPE holds "Date Type"
	 * as a separate field.
	 */
	public static final String API_PARAM_DATE = "Date";

	public static final String API_PARAM_WHETHER_INTERNAL = "Whether Internal";

	public static final String API_PARAM_USER_CODE = "User Code";

	public static final String API_PARAM_RESTRICT_TO_AL = "Restrict To AL";

	public static final String API_PARAM_RESTRICT_TO_FACULTY_ROLE = "Restrict To Faculty Role";

	public static final String API_PARAM_NAME_OR_CODE = "Name Or Code";

	public static final String API_PARAM_PARAM_ID = "Param Id";

	public static final String API_PARAM_PROG_BATCH_COURSE_FACULTY_ID = "Prog Batch Course Faculty Id";

	public static final String API_PARAM_ID_TYPE = "Id Type";

	public static final String API_PARAM_FACULTY_ID = "Faculty Id";

	public static final String API_PARAM_USER_GROUP = "User Group";

	public static final String API_PARAM_USER_GROUP_NAME = "User Group Name";

	public static final String API_PARAM_PERSON_ID = "Person Id";

	public static final String API_PARAM_STATUS_ID = "Status Id";

	/**
	 * "From Date" and "To Date" are the generic pair. API_MODEL_FROM_DATE_PARAM adds "Param", and
	 * joining, committee, creation and due dates each have their own pairs, so several from/to
	 * texts exist to choose between.
	 */
	public static final String API_PARAM_FROM_DATE = "From Date";

	public static final String API_PARAM_TO_DATE = "To Date";

	/**
	 * These single-id labels share only their stem with the numbered ones near the top: "Program
	 * Id" here versus "Program Id1" and "Program Id2" above.
	 */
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

	public static final String API_PARAM_DESIGNATION_ID = "Designation_Id";

	public static final String API_PARAM_IS_TIMESHEET_REQUIRED = "Is Timesheet_Required";

	public static final String API_PARAM_IS_PUBLISH_TIMESHEET = "Is Publish Timesheet";

	public static final String API_PARAM_USER_GROUP_TYPE = "User Group Type";

	public static final String API_PARAM_CONFIGURATION_STATUS = "Configuration Status";

	/**
	 * "Gender" and "Gender Id" are two texts. API_PARAM_GENDER_CSM holds the compact single token
	 * "GenderCSM".
	 */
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

	/**
	 * "Weekday" is one word here, unlike "Week Day" in API_PARAM_WEEK_DAY. The list label
	 * API_OPERATION_LIST_OF_WEEKDAY repeats this one-word form.
	 */
	public static final String API_PARAM_WEEKDAY = "Weekday";

	public static final String API_PARAM_COUNTER = "Counter";

	public static final String API_PARAM_SECTION_CODE = "Section Code";

	public static final String API_PARAM_NAME_TO_BE_PRINTED = "Name To Be Printed";

	public static final String API_PARAM_FACULTY_CODE = "Faculty Code";

	public static final String API_PARAM_COURSE_VARIANT = "Course Variant";

	public static final String API_PARAM_CLASSROOM = "Classroom";

	public static final String API_PARAM_WHETHER_MAPPED = "Whether Mapped";

	public static final String API_PARAM_RESPONSIBILITY = "Responsibility";

	/**
	 * The committee date pair is separate from API_PARAM_VALID_FROM_DATE and
	 * API_PARAM_VALID_TILL_DATE a few lines below, which use "Till" where this pair uses "To".
	 */
	public static final String API_PARAM_COMMITTEE_FROM_DATE = "Committee From Date";

	public static final String API_PARAM_COMMITTEE_TO_DATE = "Committee To Date";

	public static final String API_PARAM_COMMITTEE_ID = "Committee Id";

	public static final String API_PARAM_IS_ACTIVATED = "Is Activated";

	public static final String API_PARAM_IS_BOOKED = "Is Booked";

	public static final String API_PARAM_AVAILABILITY_STATUS = "Availability Status";

	public static final String API_PARAM_COMMITTEE_CODE = "Committee Code";

	public static final String API_PARAM_COMMITTEE_NAME = "Committee Name";

	/**
	 * The coordinator has three labels (name, plain and id), each a separate literal. None is
	 * derived from another.
	 */
	public static final String API_PARAM_COMMITTEE_COORDINATOR_NAME = "Committee Coordinator Name";

	public static final String API_PARAM_COMMITTEE_COORDINATOR = "Committee Coordinator";

	public static final String API_PARAM_VALID_FROM_DATE = "Valid From Date";

	public static final String API_PARAM_VALID_TILL_DATE = "Valid Till Date";

	public static final String API_PARAM_NO_OF_PARTICIPANTS = "No Of Participants";

	public static final String API_PARAM_COMMITTEE_COORDINATOR_ID = "Committee Coordinator Id";

	public static final String API_PARAM_PARTICIPANT_ID = "Participant Id";

	public static final String API_PARAM_IS_ACTIVE = "Is Active";

	public static final String API_PARAM_IS_STUDENT_FACULTY = "Is Student Faculty";

	public static final String API_PARAM_INTERNAL_RESOURCEID = "Internal_Resource_Id";

	public static final String API_PARAM_FACILITY_DESCRIPTION = "Facility Description";

	/**
	 * "Complaint Type Id" and the later "Complaint Type Setting Id" in
	 * API_PARAM_COMPLAINT_TYPE_SETTING_ID are distinct texts.
	 */
	public static final String API_PARAM_COMPLAINT_TYPE_ID = "Complaint Type Id";

	public static final String API_PARAM_COMPLAINANT = "Complainant";

	/**
	 * The text spells out a full phrase while the field name is short. Find it by the name exactly
	 * as written.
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

	/**
	 * This sits under the AMC heading, though its text is an admission caption. The heading
	 * comments only order the file.
	 */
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

	/**
	 * "Param" alone is a separate text from "Param Id" in API_PARAM_PARAM_ID.
	 */
	public static final String API_PARAM_PARAM = "Param";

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
	 * API_MODEL_ names reappear briefly among parameter labels here. Only their prefix marks them
	 * as models.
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

	/**
	 * This appends the word "String" to the text of API_PARAM_EXPORT_DOCUMENT_DATA. The two fields
	 * remain independent literals.
	 */
	public static final String API_PARAM_EXPORT_DOCUMENT_DATA_STRING = "Export Document Data String";

	public static final String API_PARAM_EVENT_MEETING_MINUTES_TASK_ID = "Event Meeting Minutes Task Id";

	public static final String API_PARAM_MINUTE_ID = "Minute Id";

	public static final String API_PARAM_LOGGED_IN_USER_ID = "Logged In User Id";

	public static final String API_PARAM_RESOURCE_TYPE_ID = "Resource Type Id";

	public static final String API_PARAM_FD_MANAGEMENT_ITEM_ID = "Fd Management Item Id";

	public static final String API_PARAM_FD_MANAGEMENT_OUTWARD_ITEM_ID = "Fd Management Outward Item Id";

	public static final String API_PARAM_RECEIVER_ID = "Receiver Id";

	public static final String API_PARAM_SERVICE_PROVIDER_ID = "Service Provider Id";

	/**
	 * Sender and receiver ids form a pair with API_PARAM_RECEIVER_ID above.
	 * API_PARAM_SERVICE_PROVIDER_ID, declared between them, is a separate label.
	 */
	public static final String API_PARAM_SENDER_ID = "Sender Id";

	public static final String API_PARAM_ENTRY_TYPE = "Entry Type";

	/**
	 * The inward and outward numbers share the "No" ending. The outward entry label reads "Outward
	 * Entry By" without "Id", while the inward one reads "Inward Entry By Id".
	 */
	public static final String API_PARAM_INWARD_NO = "Inward No";

	public static final String API_PARAM_ITEM_CATEGORY_ID = "Item Category Id";

	public static final String API_PARAM_DOCKET_NO = "Docket No";

	public static final String API_PARAM_BILL_NO = "Bill No";

	public static final String API_PARAM_INWARD_ENTRY_BY_ID = "Inward Entry By Id";

	public static final String API_PARAM_OUTWARD_NO = "Outward No";

	public static final String API_PARAM_INTERNAL_PACKET_NO = "Internal Packet No";

	public static final String API_PARAM_OUTWARD_ENTRY_BY = "Outward Entry By";

	/**
	 * "Ids" is the bare id-list caption. Specific plurals such as "Program Ids", "Faculty Ids" and
	 * "User Ids" are separate fields with their own text.
	 */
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

	/**
	 * The name splits I_D, and the text keeps "I D" with a space between the letters, so a search
	 * for "ID" will not find it.
	 */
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
	 * "GenderCSM" is a single token. The CSM suffix also appears in the name
	 * API_PARAM_MARITAL_STATUS_CSM, but that field's text is just "Marital Status".
	 */
	public static final String API_PARAM_GENDER_CSM = "GenderCSM";

	/**
	 * The names of this field and the next begin with IS_, but their texts drop the "Is", reading
	 * "Military Sponsored" and "Bursary Requirements".
	 */
	public static final String API_PARAM_IS_MILITARY_SPONSORED = "Military Sponsored";

	public static final String API_PARAM_IS_BURSARY_REQUIREMENTS = "Bursary Requirements";

	public static final String API_PARAM_PHD_SPONSOR = "PHD Sponsor";

	public static final String API_PARAM_FIELD_OF_INTEREST = "Field of Interest";

	public static final String API_PARAM_AREA_OF_RESEARCH = "Area of Research";

	public static final String API_PARAM_MARITAL_STATUS_CSM = "Marital Status";


	/**
	 * Most labels from here through API_MODEL_DISCOUNT_USER_TYPE_ENUM_BY_SCREEN_TYPE have an
	 * API_OPERATION_LIST_OF_ counterpart whose text is "List of " followed by this text, for
	 * example "Finance Hold Type" and "List of Finance Hold Type". The counterpart is typed out as
	 * its own literal, so it does not follow an edit made here.
	 */
	public static final String API_MODEL_CONFIGURATION_STATUS_ENUM = "Configuration Status Enum";

	/**
	 * This is the same "H R Leave Request Status Enum" as API_MODEL_H_R_LEAVE_REQUEST_STATUS_ENUM,
	 * though the names split HR differently.
	 */
	public static final String API_MODEL_HR_LEAVE_REQUEST_STATUS_ENUM = "H R Leave Request Status Enum";

	public static final String API_MODEL_EVALUATION_OTHER_LEVEL_ENUM = "Evaluation Other Level Enum";

	public static final String API_MODEL_EVALUATION_GROUP_WITHOUT_PENDING = "Evaluation Group Without Pending";

	public static final String API_MODEL_EVALUATION_LEVELWITHOUT_EVAL_PLAN_LIST = "Evaluation Levelwithout Eval Plan List";

	public static final String API_MODEL_EVALUATION_LEVELWITHOUT_EVENT_LIST = "Evaluation Levelwithout Event List";

	public static final String API_MODEL_EVALUATION_RULE_ENUM_FOR_COURSE = "Evaluation Rule Enum For Course";

	public static final String API_MODEL_FINANCE_HOLD_STATUS = "Finance Hold Status";

	public static final String API_MODEL_FINANCE_HOLD_TYPE = "Finance Hold Type";

	public static final String API_MODEL_H_R_LEAVE_REQUEST_STATUS_ENUM = "H R Leave Request Status Enum";

	/**
	 * Unlike most of its neighbours, this label has no "List of " counterpart among the operation
	 * labels below.
	 */
	public static final String API_MODEL_CERTIFICATE_TYPE = "Certificate Type";

	public static final String API_MODEL_EMPLOYEE_ATTENDANCE_STATUS = "Employee Attendance Status";

	public static final String API_MODEL_DISCOUNT_USER_TYPE_ENUM_BY_SCREEN_TYPE = "Discount User Type Enum By Screen Type";

	public static final String API_MODEL_CUSTOM_TYPE = "Custom Type";

	public static final String API_MODEL_WS_CATEGORY_INFO = "Category Info";

	public static final String API_MODEL_WS_ENTITY_FIELD_META_DATA = "Entity Field Meta Data";

	public static final String API_MODEL_WS_DEPARTMENT = "Department";

	public static final String API_MODEL_WS_COPY_PARAMS = "Copy Params";

	public static final String API_MODEL_WS_DISCIPLINARY_ACTION = "Disciplinary Action";

	public static final String API_MODEL_WS_EVENT_CALENDAR = "Event Calendar";

	public static final String API_MODEL_WS_EVENT_MEETING_MINUTES = "Event Meeting Minutes";

	public static final String API_MODEL_COURSE_DASHLET_MODEL = "Course Dashlet Model";

	public static final String API_MODEL_WS_EVENT_MEETING_MINUTES_TASK = "Event Meeting Minutes Task";

	public static final String API_MODEL_WS_EXTERNAL_RESOURCE = "External Resource";

	public static final String API_MODEL_RESOURCE_CRITERIA = "Resource Criteria";

	/**
	 * This writes "F D" with a space, as does the list variant two lines down, unlike the "FD" of
	 * API_FD_MANAGEMENT_ITEMS.
	 */
	public static final String API_MODEL_WS_F_D_MANAGEMENT_ITEMS = "F D Management Items";

	public static final String API_MODEL_WS_F_D_MANAGEMENT_ITEMS_LIST = "F D Management Items List";

	public static final String API_MODEL_WS_INVT_STUDENT_DISTRIBUTION = "Invt Student Distribution";

	public static final String API_MODEL_WS_FILE_INFO = "File Info";

	/**
	 * Creation and due dates each have their own from and to captions, separate from the generic
	 * "From Date" and "To Date".
	 */
	public static final String API_MODEL_CURRENT_STATUS = "Current Status";

	public static final String API_MODEL_CREATION_FROM_DATE = "Creation From Date";

	public static final String API_MODEL_CREATION_TO_DATE = "Creation To Date";

	public static final String API_MODEL_DUE_TO_DATE = "Due To Date";

	public static final String API_MODEL_DUE_FROM_DATE = "Due From Date";

	public static final String API_MODEL_WS_FILE_ASSIGNMENT_DETAIL = "File Assignment Detail";

	public static final String API_MODEL_FORM_FIELD_INFO_COPY_MODEL = "Form Field Info Copy Model";

	public static final String API_MODEL_WS_HOD_HISTORY = "HOD History";

	public static final String API_MODEL_WS_IAU_ACCOUNTING = "IAU Accounting";

	public static final String API_MODEL_WS_CHANGE_APPLICATION_PROGRAM = "Change Application Program";

	public static final String API_MODEL_WS_CHURCH_INFORMATION = "Church Information";

	public static final String API_MODEL_LEVEL_NAME = "Level Name";

	public static final String API_MODEL_WS_COMPLETION_CHECK_LIST = "Completion Check List";

	public static final String API_MODEL_WS_COMPLETION_CHECKLIST_LIST_MODEL = "Completion Checklist List Model";

	/**
	 * The text drops the name's "Enum", giving plain "Notification Type". API_MODEL_WORK_TYPE_ENUM
	 * does the same with "Work Type".
	 */
	public static final String API_MODEL_NOTIFICATION_TYPE_ENUM = "Notification Type";

	public static final String API_MODEL_WORK_TYPE_ENUM = "Work Type";

	/**
	 * Every operation label from here to the end of the class has text beginning "List of ". Most
	 * are that prefix followed by a model or parameter text declared earlier, typed again rather
	 * than joined from it. So editing the earlier text does not change the list label.
	 */
	public static final String API_OPERATION_LIST_OF_DISCOUNT_USER_TYPE_ENUM_BY_SCREEN_TYPE = "List of Discount User Type Enum By Screen Type";

	public static final String API_OPERATION_LIST_OF_EMPLOYEE_ATTENDANCE_STATUS = "List of Employee Attendance Status";

	/**
	 * This is identical to API_OPERATION_LIST_OF_HR_LEAVE_REQUEST_STATUS_ENUM. Both are "List of "
	 * followed by the text shared by the two leave-request model labels.
	 */
	public static final String API_OPERATION_LIST_OF_H_R_LEAVE_REQUEST_STATUS_ENUM = "List of H R Leave Request Status Enum";

	public static final String API_OPERATION_LIST_OF_FINANCE_HOLD_TYPE = "List of Finance Hold Type";

	public static final String API_OPERATION_LIST_OF_FINANCE_HOLD_STATUS = "List of Finance Hold Status";

	public static final String API_OPERATION_LIST_OF_EVALUATION_RULE_ENUM_FOR_COURSE = "List of Evaluation Rule Enum For Course";

	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVELWITHOUT_EVAL_PLAN_LIST = "List of Evaluation Levelwithout Eval Plan List";

	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVELWITHOUT_EVENT_LIST = "List of Evaluation Levelwithout Event List";

	public static final String API_OPERATION_LIST_OF_EVALUATION_GROUP_WITHOUT_PENDING = "List of Evaluation Group Without Pending";

	public static final String API_OPERATION_LIST_OF_EVALUATION_OTHER_LEVEL_ENUM = "List of Evaluation Other Level Enum";

	/**
	 * This holds the same text as the H_R variant above, so the two names yield one interned
	 * string.
	 */
	public static final String API_OPERATION_LIST_OF_HR_LEAVE_REQUEST_STATUS_ENUM = "List of H R Leave Request Status Enum";

	public static final String API_OPERATION_LIST_OF_CONFIGURATION_STATUS_ENUM = "List of Configuration Status Enum";

	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM_WITH_OUT_EVENT = "List of Evaluation Level Enum With Out Event";

	public static final String API_OPERATION_LIST_OF_FEE_PLAN_REPORT_ENUM = "List of Fee Plan Report Enum";

	public static final String API_OPERATION_LIST_OF_ASSIGN_REMARK_USER_TYPE_ENUM = "List of Assign Remark User Type Enum";

	public static final String API_OPERATION_LIST_OF_STUDENT_DISCOUNT_STATUS_BY_PARAMETER = "List of Student Discount Status By Parameter";

	public static final String API_OPERATION_LIST_OF_MARKSHEET_FILE_PATTERN_ENUM = "List of Marksheet File Pattern Enum";

	public static final String API_OPERATION_LIST_OF_STUDENT_DISCOUNT_STATUS = "List of Student Discount Status";

	public static final String API_OPERATION_LIST_OF_REVISED_GRADING_TYPE_ENUM = "List of Revised Grading Type Enum";

	public static final String API_OPERATION_LIST_OF_SORTING_FILTER_ENUM = "List of Sorting Filter Enum";

	public static final String API_OPERATION_LIST_OF_PROVISIONAL_ADMISSION_REASON_ENUM = "List of Provisional Admission Reason Enum";

	public static final String API_OPERATION_LIST_OF_EQUIV_EVENT_RULE_ENUM = "List of Equiv Event Rule Enum";

	public static final String API_OPERATION_LIST_OF_REVALUATION_TYPE = "List of Revaluation Type";

	/**
	 * The text keeps "Enum", giving "List of Calendar Type Enum", while API_MODEL_CALENDAR_TYPE is
	 * just "Calendar Type". So this is not "List of " plus that model text.
	 */
	public static final String API_OPERATION_LIST_OF_CALENDAR_TYPE_ENUM = "List of Calendar Type Enum";

	/**
	 * This equals "List of " followed by API_PARAM_RESOURCE_GROUP's "Resource Group", written as
	 * its own literal.
	 */
	public static final String API_OPERATION_LIST_OF_RESOURCE_GROUP = "List of Resource Group";

	public static final String API_OPERATION_LIST_OF_FACILITY_MASTER_TYPE_ENUM = "List of Facility Master Type Enum";

	public static final String API_OPERATION_LIST_OF_TRANSFER_CREDITS_STATUS_ENUM = "List of Transfer Credits Status Enum";

	public static final String API_OPERATION_LIST_OF_STUDENT_RESULT_STATUS_ENUM = "List of Student Result Status Enum";

	public static final String API_OPERATION_LIST_OF_REPETITION_TYPE_ENUM = "List of Repetition Type Enum";

	public static final String API_OPERATION_LIST_OF_EVENT_MEETING_MINUTES_TASK_STATUS_ENUM = "List of Event Meeting Minutes Task Status Enum";

	public static final String API_OPERATION_LIST_OF_EVENT_MEETING_MINUTES_TASK_TYPE_ENUM = "List of Event Meeting Minutes Task Type Enum";

	public static final String API_OPERATION_LIST_OF_PROGRAM_TEMPLATE_TYPE_ENUM = "List of Program Template Type Enum";

	public static final String API_OPERATION_LIST_OF_BILL_STATUS_FOR_OUTSTANDING_REPORT = "List of Bill Status For Outstanding Report";

	public static final String API_OPERATION_LIST_OF_PRE_EXAMINATION_REPORT_ENUM = "List of Pre Examination Report Enum";

	public static final String API_OPERATION_LIST_OF_MARK_ATTENDANCE_SORT_BY = "List of Mark Attendance Sort By";

	public static final String API_OPERATION_LIST_OF_BILL_FEE_STATUS = "List of Bill Fee Status";

	public static final String API_OPERATION_LIST_OF_ROUNDING_MODE_ENUM = "List of Rounding Mode Enum";

	public static final String API_OPERATION_LIST_OF_MESSAGE_TYPE_NOTIFICATION = "List of Message Type Notification";

	public static final String API_OPERATION_LIST_OF_BOOK_READING_STATUS_ENUM = "List of Book Reading Status Enum";

	public static final String API_OPERATION_LIST_OF_PERIOD_ENROLLMENT_STATUS = "List of Period Enrollment Status";

	public static final String API_OPERATION_LIST_OF_STUDENT_ENROLLMENT_STATUS = "List of Student Enrollment Status";

	public static final String API_OPERATION_LIST_OF_SECTION_TYPE = "List of Section Type";

	public static final String API_OPERATION_LIST_OF_ACKNOWLEDGE_STATUS = "List of Acknowledge Status";

	public static final String API_OPERATION_LIST_OF_FILE_STATUS = "List of File Status";

	public static final String API_OPERATION_LIST_OF_MOBILE_SYNC_STATUS = "List of Mobile Sync Status";

	/**
	 * This pairs with API_MODEL_TERMINOLOGY_ENUM, and the ownership list label below pairs with
	 * API_MODEL_OWNERSHIP_ENUM. Each is "List of " followed by the model text.
	 */
	public static final String API_OPERATION_LIST_OF_TERMINOLOGY_ENUM = "List of Terminology Enum";

	public static final String API_OPERATION_LIST_OF_ENQUIRY_MODE_ENUM = "List of Enquiry Mode Enum";

	public static final String API_OPERATION_LIST_OF_SELECTION_PROCESS_TYPE_ENUM = "List of Selection Process Type Enum";

	public static final String API_OPERATION_LIST_OF_PLACEMENT_STAGE_STATUS_ENUM = "List of Placement Stage Status Enum";

	public static final String API_OPERATION_LIST_OF_PLACEMENT_JOINING_STATUS_ENUM = "List of Placement Joining Status Enum";

	public static final String API_OPERATION_LIST_OF_PLACEMENT_OFFER_STATUS_ENUM = "List of Placement Offer Status Enum";

	public static final String API_OPERATION_LIST_OF_PLACEMENT_APPLICATION_STATUS_ENUM = "List of Placement Application Status Enum";

	public static final String API_OPERATION_LIST_OF_PLACEMENT_TERM = "List of Placement Term";

	public static final String API_OPERATION_LIST_OF_OWNERSHIP_ENUM = "List of Ownership Enum";

	public static final String API_OPERATION_LIST_OF_APPLICATION_SOURCE = "List of Application Source";

	public static final String API_OPERATION_LIST_OF_LATE_FEE_PERIODICITY_ENUM = "List of Late Fee Periodicity Enum";

	public static final String API_OPERATION_LIST_OF_PAPER_STATUS = "List of Paper Status";

	/**
	 * This adds "Hostel" to the wording of API_PARAM_ATTENDANCE_STATUS, so it is not a plain "List
	 * of " join of that label.
	 */
	public static final String API_OPERATION_LIST_OF_HOSTEL_ATTENDANCE_STATUS = "List of Hostel Attendance Status";

	public static final String API_OPERATION_LIST_OF_LEAVE_BALANCE_FLAG_ENUM = "List of Leave Balance Flag Enum";

	public static final String API_OPERATION_LIST_OF_LEAVE_PERIOD_TYPE_ENUM = "List of Leave Period Type Enum";

	public static final String API_OPERATION_LIST_OF_ELIGIBILITY_CTITERIA_ENUM = "List of Eligibility Ctiteria Enum";

	/**
	 * This is "List of " followed by API_PARAM_FEE_TRANSACTION_TYPE. The employee-type and
	 * allotment-status list labels below likewise pair with API_PARAM_EMPLOYEE_TYPE and
	 * API_PARAM_ALLOTMENT_STATUS.
	 */
	public static final String API_OPERATION_LIST_OF_FEE_TRANSACTION_TYPE = "List of Fee Transaction Type";

	public static final String API_OPERATION_LIST_OF_GRADE_MARK_ENUM = "List of Grade Mark Enum";

	public static final String API_OPERATION_LIST_OF_EMPLOYEE_TYPE = "List of Employee Type";

	public static final String API_OPERATION_LIST_OF_ALLOTMENT_STATUS = "List of Allotment Status";

	public static final String API_OPERATION_LIST_OF_ROOM_STATUS = "List of Room Status";

	public static final String API_OPERATION_LIST_OF_HOSTEL_OWNERSHIP = "List of Hostel Ownership";

	public static final String API_OPERATION_LIST_OF_MARKSHEET_REPORT_TYPE_ENUM = "List of Marksheet Report Type Enum";

	public static final String API_OPERATION_LIST_OF_MARK_ENTRY_FILTER_ENUM = "List of Mark Entry Filter Enum";

	public static final String API_OPERATION_LIST_OF_TRAINING_STATUS = "List of Training Status";

	public static final String API_OPERATION_LIST_OF_PATENT_TYPE = "List of Patent Type";

	public static final String API_OPERATION_LIST_OF_CONFERENCE_TYPE = "List of Conference Type";

	public static final String API_OPERATION_LIST_OF_PROJECT_TYPE = "List of Project Type";

	public static final String API_OPERATION_LIST_OF_DISCOUNT_TYPE_COURSE_EXECUTION = "List of Discount Type Course Execution";

	public static final String API_OPERATION_LIST_OF_BILL_TRANSACTION_TYPE = "List of Bill Transaction Type";

	/**
	 * The name contains ALL, but the text has no "All", while the next label's text does include
	 * it. Check which form a label uses before matching on text.
	 */
	public static final String API_OPERATION_LIST_OF_ALL_SETTELEMENT_STATUS = "List of Settelement Status";

	/**
	 * The text ends in a parenthetical "(User Type)" attached with no space, in the same style as
	 * the note in API_PARAM_XTYPE.
	 */
	public static final String API_OPERATION_LIST_OF_ALL_SETTELEMENT_FOR = "List of All Settelement For(User Type)";

	public static final String API_OPERATION_LIST_OF_REPETITION_COMPLETION_ENUM = "List of Repetition Completion Enum";

	public static final String API_OPERATION_LIST_OF_VOUCHER_RECEIPT_TYPE = "List of Voucher Receipt Type";

	public static final String API_OPERATION_LIST_OF_VOUCHER_LINK_TYPE = "List of Voucher Link Type";

	public static final String API_OPERATION_LIST_OF_VOUCHER_VOUCHER_TYPE = "List of Voucher Voucher Type";

	public static final String API_OPERATION_LIST_OF_VOUCHER_FLAG = "List of Voucher Flag";

	public static final String API_OPERATION_LIST_OF_VOUCHER_STATUS = "List of Voucher Status";

	public static final String API_OPERATION_LIST_OF_VOUCHER_PAYMENT_TYPE = "List of Voucher Payment Type";	

	/**
	 * The text uses a lower-case "by", unlike the "By" in other list labels such as the
	 * discount-user-type one. String comparison is case-sensitive.
	 */
	public static final String API_OPERATION_LIST_OF_ENUM_VALUE_BY_TYPE = "List of Enum Value by Type";

	public static final String API_OPERATION_LIST_OF_COLOR = "List of Color";

	public static final String API_OPERATION_LIST_OF_USER_TYPE_ENUM = "List of User Type Enum";

	public static final String API_OPERATION_LIST_OF_JOURNEY_ASSIGNMENT_DETAIL_VIEW_ENUM = "List of Journey Assignment Detail View Enum";

	public static final String API_OPERATION_LIST_OF_JOURNEY_ASSIGNMENT_DETAIL_FOR_ENUM = "List of Journey Assignment Detail For Enum";

	public static final String API_OPERATION_LIST_OF_SERVICE_ROUTE_COMPLETION_STATUS_ENUM = "List of Service Route Completion Status Enum";

	/**
	 * This matches the one-word API_PARAM_WEEKDAY, not the spaced "Week Day" labels.
	 */
	public static final String API_OPERATION_LIST_OF_WEEKDAY = "List of Weekday";

	public static final String API_OPERATION_LIST_OF_MARKING_METHOD = "List of Marking Method";

	public static final String API_OPERATION_LIST_OF_ROUTE_SERVICE_USAGE_STATUS_ENUM = "List of Route Service Usage Status Enum";

	public static final String API_OPERATION_LIST_OF_SERVICE_ROUTE_VEHICLE_STATUS_ENUM = "List of Service Route Vehicle Status Enum";

	public static final String API_OPERATION_LIST_OF_EFFECTIVE_ENROLLMENT_DATE = "List of Effective Enrollment Date";

	public static final String API_OPERATION_LIST_OF_ROUTE_BILL_TYPE_ENUM = "List of Route Bill Type Enum";

	public static final String API_OPERATION_LIST_OF_ROUTE_STOP_TYPE_ENUM = "List of Route Stop Type Enum";

	public static final String API_OPERATION_LIST_OF_CALENDAR_STATUS = "List of Calendar Status";

	public static final String API_OPERATION_LIST_OF_COURSE_EVENT_ENUM = "List of Course Event Enum";

	public static final String API_OPERATION_LIST_OF_RESULT_CALCULATION_METHOD_ENUM = "List of Result Calculation Method Enum";

	public static final String API_OPERATION_LIST_OF_RULE_FOR_ABSENTS_ENUM = "List of Rule For Absents Enum";

	public static final String API_OPERATION_LIST_OF_TRIGGER_STATE_ENUM = "List of Trigger State Enum";

	/**
	 * The with-event form, this unqualified form on the next line and
	 * API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM_WITH_OUT_EVENT are three separate texts. They
	 * differ only in their tails.
	 */
	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM_WITH_EVENT = "List of Evaluation Level Enum with Event";

	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM = "List of Evaluation Level Enum";

	public static final String API_OPERATION_LIST_OF_PENDING_CLOSED_STATUS_ENUM = "List of Pending Closed Status Enum";

	public static final String API_OPERATION_LIST_OF_REPORT_TYPE_ENUM = "List of Report Type Enum";

	public static final String API_OPERATION_LIST_OF_RESULT_STATUS_FOR_STATICS_ENUM = "List of Result Status For Statics Enum";

	public static final String API_OPERATION_LIST_OF_EXAMINATION_ATTENDANCE_STATUS_ENUM = "List of Examination Attendance Status Enum";

	/**
	 * The plural "Screen Modes" means this is not "List of " followed by API_PARAM_SCREEN_MODE's
	 * singular text.
	 */
	public static final String API_OPERATION_LIST_OF_SCREEN_MODES = "List of Screen Modes";

	public static final String API_OPERATION_LIST_OF_VOUCHER_BILL_TYPE = "List of Voucher Bill Type";

	public static final String API_OPERATION_LIST_OF_VOUCHER_CREATED_FROM = "List of Voucher Created From";

	public static final String API_OPERATION_LIST_OF_CONTROL_ACCOUNT_MAPPING_FOR = "List of Control Account Mapping For";

	/**
	 * This pairs with API_MODEL_BATCH_MODE, and the next one pairs with
	 * API_MODEL_MODE_OF_TRANSACTION. Each is "List of " followed by the model text.
	 */
	public static final String API_OPERATION_LIST_OF_BATCH_MODE = "List of Batch Mode";

	public static final String API_OPERATION_LIST_OF_MODE_OF_TRANSACTION = "List of Mode Of Transaction";

	public static final String API_OPERATION_LIST_OF_CONFIGURATION_KEY_FOR_TALLY = "List of Configuration Key For Tally";

	public static final String API_OPERATION_LIST_OF_EVAL_STUDENT_APPLICATION_STATUS_ENUM = "List of Eval Student Application Status Enum";

	public static final String API_OPERATION_LIST_OF_PAYMENT_STATISTICS_TYPE = "List of Payment Statistics Type";

	public static final String API_OPERATION_LIST_OF_PENDING_COMPLETED_STATUS_ENUM = "List of Pending Completed Status Enum";

	public static final String API_OPERATION_LIST_OF_EXAM_RESULT_STATUS_ENUM = "List of Exam Result Status Enum";

	public static final String API_OPERATION_LIST_OF_COURSE_VARIANT_STATUS_ENUM = "List of Course Variant Status Enum";

	public static final String API_OPERATION_LIST_OF_PROMOTION_STATUS = "List of Promotion Status";

	/**
	 * This must stay declared before the list label that reuses it. That label names it by simple
	 * name in its initializer, and Java rejects such a reference to a static field declared later.
	 */
	public static final String API_MODEL_PROMOTION_STATUS_BY_ID = "Promotion Status By Id";

	/**
	 * This is the only label built by joining constants: "List of " + "Promotion Status By Id"
	 * gives "List of Promotion Status By Id". It stays a compile-time constant because both parts
	 * are constants, and after recompilation it follows any edit to the model text. The name ends
	 * in IDS, but the text ends in "Id".
	 */
	public static final String API_OPERATION_LIST_OF_PROMOTION_STATUS_BY_IDS = "List of "+API_MODEL_PROMOTION_STATUS_BY_ID;

	/**
	 * This differs from API_OPERATION_LIST_OF_PROMOTION_STATUS only by the " Without Pending"
	 * tail. The two are separate literals.
	 */
	public static final String API_OPERATION_LIST_OF_PROMOTION_STATUS_WITHOUT_PENDING = "List of Promotion Status Without Pending";

	public static final String API_OPERATION_LIST_OF_PROMOTION_TYPE = "List of Promotion Type";

	public static final String API_OPERATION_LIST_OF_USER_TYPE_DASH_BOARD = "List of User Type Dash Board";

	public static final String API_OPERATION_LIST_OF_EVAL_APPLICATION_STATUS_ENUM = "List of Eval Application Status Enum";

	public static final String API_OPERATION_LIST_OF_FEE_STATISTICS_VIEW = "List of Fee Statistics View";

	public static final String API_OPERATION_LIST_OF_FEE_STATISTICS_FOR = "List of Fee Statistics For";

	public static final String API_OPERATION_LIST_OF_APPROVAL_STATUS = "List of Approval Status";

    public static final String API_OPERATION_LIST_OF_IMPORT_FILE_INFO_STATUS_ENUM = "List of Import File Info Status Enum";

   /**
    * Of these last three labels, only the first keeps "Enum" in its text. The course repetition
    * and completion labels end at "Type" and "Status".
    */
   public static final String API_OPERATION_LIST_OF_EXAM_REPETITION_FOR_ENUM = "List of Exam Repetition For Enum";

   public static final String API_OPERATION_LIST_OF_EXAM_COURSE_REPETITION_TYPE = "List of Exam Course Repetition Type";

   /**
    * This is the last constant. A label appended after it stays a compile-time constant, usable in
    * annotations, only if its initializer is a literal or a join of constants.
    */
   public static final String API_OPERATION_LIST_OF_EXAM_COURSE_COMPLETION_STATUS = "List of Exam Course Completion Status";
}
