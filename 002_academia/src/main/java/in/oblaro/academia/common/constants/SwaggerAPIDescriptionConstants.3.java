package in.oblaro.academia.common.constants;

/**
 * Holds the description texts for documented API models and operations. A field set to a string
 * literal is a compile-time constant. The compiler copies its text into every class that reads it,
 * so those classes must be recompiled to pick up a changed value. Only such constant expressions
 * can be used as annotation attribute values.
 */
public class SwaggerAPIDescriptionConstants {
	/**
	 * API_MODEL_ entries hold the display name of a model as words separated by spaces. The text
	 * is written by hand, not built from the field name. Renaming a field leaves its text as it
	 * is, and editing a text leaves the name as it is.
	 */
	public static final String API_MODEL_CONFIGURATION_STATUS_ENUM = "Configuration Status Enum";
	/**
	 * Holds the same text as API_MODEL_H_R_LEAVE_REQUEST_STATUS_ENUM further down. The two are
	 * separate fields, so changing one does not change the other, and code that reads one never
	 * sees an edit to the other.
	 */
	public static final String API_MODEL_HR_LEAVE_REQUEST_STATUS_ENUM = "H R Leave Request Status Enum";
	public static final String API_MODEL_EVALUATION_OTHER_LEVEL_ENUM = "Evaluation Other Level Enum";
	public static final String API_MODEL_EVALUATION_GROUP_WITHOUT_PENDING = "Evaluation Group Without Pending";
	public static final String API_MODEL_EVALUATION_LEVELWITHOUT_EVAL_PLAN_LIST = "Evaluation Levelwithout Eval Plan List";
	public static final String API_MODEL_EVALUATION_LEVELWITHOUT_EVENT_LIST = "Evaluation Levelwithout Event List";
	public static final String API_MODEL_EVALUATION_RULE_ENUM_FOR_COURSE = "Evaluation Rule Enum For Course";
	public static final String API_MODEL_FINANCE_HOLD_STATUS = "Finance Hold Status";
	public static final String API_MODEL_FINANCE_HOLD_TYPE = "Finance Hold Type";
	/**
	 * Same text as API_MODEL_HR_LEAVE_REQUEST_STATUS_ENUM above. Change both together if readers
	 * of either field are meant to keep showing the same words.
	 */
	public static final String API_MODEL_H_R_LEAVE_REQUEST_STATUS_ENUM = "H R Leave Request Status Enum";
	public static final String API_MODEL_CERTIFICATE_TYPE = "Certificate Type";
	public static final String API_MODEL_EMPLOYEE_ATTENDANCE_STATUS = "Employee Attendance Status";
	public static final String API_MODEL_DISCOUNT_USER_TYPE_ENUM_BY_SCREEN_TYPE = "Discount User Type Enum By Screen Type";
	public static final String API_MODEL_CUSTOM_TYPE = "Custom Type";

	/**
	 * The WS in these field names does not appear in their texts. For example,
	 * API_MODEL_WS_CATEGORY_INFO reads just "Category Info". Searching the texts for the prefix
	 * finds none of them.
	 */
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
	public static final String API_MODEL_WS_F_D_MANAGEMENT_ITEMS = "F D Management Items";
	public static final String API_MODEL_WS_F_D_MANAGEMENT_ITEMS_LIST = "F D Management Items List";
	public static final String API_MODEL_WS_INVT_STUDENT_DISTRIBUTION = "Invt Student Distribution";
	public static final String API_MODEL_WS_FILE_INFO = "File Info";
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
	 * Unlike the other _ENUM fields in this block, these two texts leave out the word "Enum".
	 * API_MODEL_NOTIFICATION_TYPE_ENUM reads "Notification Type".
	 */
	public static final String API_MODEL_NOTIFICATION_TYPE_ENUM = "Notification Type";
	public static final String API_MODEL_WORK_TYPE_ENUM = "Work Type";
	
	/**
	 * API_OPERATION_ entries describe operations that return a list. Each text is "List of "
	 * followed by the item's name. Where a matching API_MODEL_ field exists, the operation text is
	 * still a separate literal and is not built from it. For example,
	 * API_OPERATION_LIST_OF_FINANCE_HOLD_TYPE spells out "List of Finance Hold Type" rather than
	 * joining "List of " to API_MODEL_FINANCE_HOLD_TYPE. Editing the model text therefore leaves
	 * the operation text unchanged.
	 */
	public static final String API_OPERATION_LIST_OF_DISCOUNT_USER_TYPE_ENUM_BY_SCREEN_TYPE = "List of Discount User Type Enum By Screen Type";
	public static final String API_OPERATION_LIST_OF_EMPLOYEE_ATTENDANCE_STATUS = "List of Employee Attendance Status";
	/**
	 * Holds the same text as API_OPERATION_LIST_OF_HR_LEAVE_REQUEST_STATUS_ENUM further down. It
	 * mirrors the pair of model fields for the same status list, and the two are kept as separate
	 * literals.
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
	 * Same text as API_OPERATION_LIST_OF_H_R_LEAVE_REQUEST_STATUS_ENUM above. An edit here reaches
	 * only the code that reads this field.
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
	public static final String API_OPERATION_LIST_OF_CALENDAR_TYPE_ENUM = "List of Calendar Type Enum";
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
	public static final String API_OPERATION_LIST_OF_HOSTEL_ATTENDANCE_STATUS = "List of Hostel Attendance Status";
	public static final String API_OPERATION_LIST_OF_LEAVE_BALANCE_FLAG_ENUM = "List of Leave Balance Flag Enum";
	public static final String API_OPERATION_LIST_OF_LEAVE_PERIOD_TYPE_ENUM = "List of Leave Period Type Enum";
	public static final String API_OPERATION_LIST_OF_ELIGIBILITY_CTITERIA_ENUM = "List of Eligibility Ctiteria Enum";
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
	 * The ALL in these two field names is not in their texts. The first reads "List of Settelement
	 * Status". The second keeps "All" and ends with "(User Type)", which names the kind of party
	 * the entries are for.
	 */
	public static final String API_OPERATION_LIST_OF_ALL_SETTELEMENT_STATUS = "List of Settelement Status";
	public static final String API_OPERATION_LIST_OF_ALL_SETTELEMENT_FOR = "List of All Settelement For(User Type)";
	public static final String API_OPERATION_LIST_OF_REPETITION_COMPLETION_ENUM = "List of Repetition Completion Enum";
	public static final String API_OPERATION_LIST_OF_VOUCHER_RECEIPT_TYPE = "List of Voucher Receipt Type";
	public static final String API_OPERATION_LIST_OF_VOUCHER_LINK_TYPE = "List of Voucher Link Type";
	public static final String API_OPERATION_LIST_OF_VOUCHER_VOUCHER_TYPE = "List of Voucher Voucher Type";
	public static final String API_OPERATION_LIST_OF_VOUCHER_FLAG = "List of Voucher Flag";
	public static final String API_OPERATION_LIST_OF_VOUCHER_STATUS = "List of Voucher Status";
	public static final String API_OPERATION_LIST_OF_VOUCHER_PAYMENT_TYPE = "List of Voucher Payment Type";	
	/**
	 * This text is the general form of the typed lists around it. The word "by" is lower case
	 * here, while other texts in the class capitalise "By".
	 */
	public static final String API_OPERATION_LIST_OF_ENUM_VALUE_BY_TYPE = "List of Enum Value by Type";
	public static final String API_OPERATION_LIST_OF_COLOR = "List of Color";
	public static final String API_OPERATION_LIST_OF_USER_TYPE_ENUM = "List of User Type Enum";
	public static final String API_OPERATION_LIST_OF_JOURNEY_ASSIGNMENT_DETAIL_VIEW_ENUM = "List of Journey Assignment Detail View Enum";
	public static final String API_OPERATION_LIST_OF_JOURNEY_ASSIGNMENT_DETAIL_FOR_ENUM = "List of Journey Assignment Detail For Enum";
	
	/**
	 * This text and the service-route and route-stop texts that follow describe the route lists.
	 * Each keeps "Enum" at the end wherever the field name ends in _ENUM.
	 */
	public static final String API_OPERATION_LIST_OF_SERVICE_ROUTE_COMPLETION_STATUS_ENUM = "List of Service Route Completion Status Enum";
	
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
	 * Sits beside API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM and
	 * API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM_WITH_OUT_EVENT. The three texts differ only in
	 * their endings: "with Event", nothing, and "With Out Event". Keep the endings distinct so the
	 * three lists can be told apart in the descriptions.
	 */
	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM_WITH_EVENT = "List of Evaluation Level Enum with Event";
	public static final String API_OPERATION_LIST_OF_EVALUATION_LEVEL_ENUM = "List of Evaluation Level Enum";
	public static final String API_OPERATION_LIST_OF_PENDING_CLOSED_STATUS_ENUM = "List of Pending Closed Status Enum";
	public static final String API_OPERATION_LIST_OF_REPORT_TYPE_ENUM = "List of Report Type Enum";
	public static final String API_OPERATION_LIST_OF_RESULT_STATUS_FOR_STATICS_ENUM = "List of Result Status For Statics Enum";
	public static final String API_OPERATION_LIST_OF_EXAMINATION_ATTENDANCE_STATUS_ENUM = "List of Examination Attendance Status Enum";
	public static final String API_OPERATION_LIST_OF_SCREEN_MODES = "List of Screen Modes";
	public static final String API_OPERATION_LIST_OF_VOUCHER_BILL_TYPE = "List of Voucher Bill Type";
	public static final String API_OPERATION_LIST_OF_VOUCHER_CREATED_FROM = "List of Voucher Created From";
	
	public static final String API_OPERATION_LIST_OF_CONTROL_ACCOUNT_MAPPING_FOR = "List of Control Account Mapping For";
	public static final String API_OPERATION_LIST_OF_BATCH_MODE = "List of Batch Mode";
	public static final String API_OPERATION_LIST_OF_MODE_OF_TRANSACTION = "List of Mode Of Transaction";
	public static final String API_OPERATION_LIST_OF_CONFIGURATION_KEY_FOR_TALLY = "List of Configuration Key For Tally";
	public static final String API_OPERATION_LIST_OF_EVAL_STUDENT_APPLICATION_STATUS_ENUM = "List of Eval Student Application Status Enum";
	public static final String API_OPERATION_LIST_OF_PAYMENT_STATISTICS_TYPE = "List of Payment Statistics Type";
	public static final String API_OPERATION_LIST_OF_PENDING_COMPLETED_STATUS_ENUM = "List of Pending Completed Status Enum";
	
	public static final String API_OPERATION_LIST_OF_EXAM_RESULT_STATUS_ENUM = "List of Exam Result Status Enum";
	public static final String API_OPERATION_LIST_OF_COURSE_VARIANT_STATUS_ENUM = "List of Course Variant Status Enum";
	
	public static final String API_OPERATION_LIST_OF_PROMOTION_STATUS = "List of Promotion Status";
	
	public static final String API_MODEL_PROMOTION_STATUS_BY_ID = null;
	
	public static final String API_OPERATION_LIST_OF_PROMOTION_STATUS_BY_IDS = "List of "+API_MODEL_PROMOTION_STATUS_BY_ID;
	/**
	 * Ends in "Without Pending" like API_OPERATION_LIST_OF_EVALUATION_GROUP_WITHOUT_PENDING. Both
	 * texts name a list with its pending entry excluded, and they share that wording.
	 */
	public static final String API_OPERATION_LIST_OF_PROMOTION_STATUS_WITHOUT_PENDING = "List of Promotion Status Without Pending";
	public static final String API_OPERATION_LIST_OF_PROMOTION_TYPE = "List of Promotion Type";
	public static final String API_OPERATION_LIST_OF_USER_TYPE_DASH_BOARD = "List of User Type Dash Board";
	public static final String API_OPERATION_LIST_OF_EVAL_APPLICATION_STATUS_ENUM = "List of Eval Application Status Enum";
	public static final String API_OPERATION_LIST_OF_FEE_STATISTICS_VIEW = "List of Fee Statistics View";
	public static final String API_OPERATION_LIST_OF_FEE_STATISTICS_FOR = "List of Fee Statistics For";
	
	public static final String API_OPERATION_LIST_OF_APPROVAL_STATUS = "List of Approval Status";
	
    /**
     * This field and the ones after it are indented differently from the rest of the class. This
     * has no effect on their values or on how they are compiled.
     */
    public static final String API_OPERATION_LIST_OF_IMPORT_FILE_INFO_STATUS_ENUM = "List of Import File Info Status Enum";
    
   public static final String API_OPERATION_LIST_OF_EXAM_REPETITION_FOR_ENUM = "List of Exam Repetition For Enum";
   public static final String API_OPERATION_LIST_OF_EXAM_COURSE_REPETITION_TYPE = "List of Exam Course Repetition Type";
   public static final String API_OPERATION_LIST_OF_EXAM_COURSE_COMPLETION_STATUS = "List of Exam Course Completion Status";
}
