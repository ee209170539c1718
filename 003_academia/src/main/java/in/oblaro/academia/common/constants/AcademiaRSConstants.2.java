package in.oblaro.academia.common.constants;

// Public constants holding REST endpoint paths for hostel, evaluation, HR leave, event, question bank and placement features.
public class AcademiaRSConstants {

	/*
	 * ========================
	 * Hostel Management
	 * ========================
	 */

	public static final String PATH_HOSTEL_ROOM_TYPE = "/hostelRoomType";
	/**
	 * Every field here is a compile-time constant, so its value is copied into each class that
	 * reads it, annotation values included. After changing a value, recompile every module that
	 * uses it, or those classes keep the old string.
	 */
	public static final String PATH_HOSTEL_ROOM_TYPE_DAY_WISE_STAGE = "/hostelRoomTypeDayWiseResource";
	public static final String PATH_HOSTEL_ROOM_TYPE_DEFAULT_STAGE = "/hostelRoomTypeDefaultStageResource";
	public static final String PATH_FIND_DATE_EXIST = "/findWhetherDateExist";
	public static final String PATH_HOSTEL = "/hostel";
	public static final String PATH_FIND_HOSTEL_CODE_NAME_VALUES = "/findHostelCodeNameValues";
	public static final String PATH_FIND_HOSTEL_BUILDING_CODE_NAME_VALUES = "/findHostelBuildingCodeNameValues";
	public static final String PATH_FIND_HOSTEL_RESOURCES_CODE_NAME_VALUES = "/findHostelResourcesCodeNameValues";
	public static final String PATH_FIND_HOSTEL_FLOOR_CODE_NAME_VALUES = "/findHostelFloorCodeNameValues";

	public static final String PATH_FIND_HOSTEL_ROOM_CODE_NAME_VALUES = "/findHostelRoomCodeNameValues";
	public static final String PATH_HOSTEL_BUILDING = "/hostelBuilding";
	public static final String PATH_FIND_HOSTEL_NAME_SERVICE_REQUEST = "/findHostelNameServiceRequest";
	public static final String PATH_FIND_BY_USERNAME_WITH_HOSTEL = "/findByUserNameWithHostel";
	/**
	 * The value carries a suffix that the constant name leaves out, so search by the value when
	 * tracing this endpoint.
	 */
	public static final String PATH_FIND_BY_HOSTEL_APPLICATION_RULE = "/findByHostelApplicationRuleByDroolCode";

	public static final String PATH_FIND_STUDENT_HOSTEL_FEE_DETAIL = "/findStudentHostelFeeDetail";

	/**
	 * The path is matched literally, spelling included. Renaming the constant leaves the URL
	 * unchanged, but editing the value changes the URL every client has to call.
	 */
	public static final String PATH_EVENT_LEVEL_MARK_ENTRYS_REPORT = "/eventLeveMarkentryReport";
	public static final String PATH_EXAM_LEVEL_MARK_ENTRYS_REPORT = "/examLevelMarkEntryReport";
	public static final String PATH_PROGRAM_LEVEL_MARK_ENTRYS_REPORT = "/programLevelMarkEntryReport";

	public static final String PATH_FIND_ALL_HOSTEL_RESTRICTION_TYPE = "/findAllHostelRestrictionType";
	public static final String PATH_FIND_LINKED_ACADEMY_LOCATIONS = "/findLinkedAcademyLocations";
	public static final String PATH_FIND_HOSTEL_OWNERSHIPS = "/findHostelOwnerShips";
	public static final String PATH_FIND_NO_OF_BUILDINGS = "/findNoOfBuildings";
	public static final String PATH_FIND_NO_OF_FLOORS = "/findNoOfFloors";
	public static final String PATH_HOSTEL_FLOOR = "/hostelFloor";
	public static final String PATH_FIND_NO_OF_ROOMS = "/findNoOfRooms";
	/**
	 * The served segment is "/hostelDocument"; the name's trailing RESOURCE is not part of it.
	 */
	public static final String PATH_HOSTEL_DOCUMENT_RESOURCE = "/hostelDocument";

	public static final String PATH_FIND_NO_OF_BEDS = "/findNoOfBeds";
	public static final String PATH_HOSTEL_ROOM = "/hostelRoom";
	public static final String PATH_FIND_ROOM_STATUS = "/findAllRoomStatus";
	public static final String PATH_FIND_STATUS_CHANGE_REASONS = "/findAllStatusChangeReasons";

	public static final String PATH_HOSTEL_ROOM_ALLOTMENT = "/hostelRoomAllotment";
	public static final String PATH_ALLOT_ROOM = "/allotRoom";
	public static final String PATH_ALLOT_ROOM_DETAILS_USER_WISE = "/roomAllocationDetailsUserWise";
	public static final String PATH_ALLOT_ROOM_DETAILS_ROOM_WISE = "/roomAllocationDetailsRoomWise";
	public static final String PATH_CANCEL_ALLOTMENT = "/cancelAllotment";
	public static final String PATH_CHECK_IN = "/checkIn";
	public static final String PATH_CHECK_OUT = "/checkOut";
	public static final String PATH_CANCEL_CHECK_IN = "/cancelCheckIn";

	public static final String PATH_FIND_HOSTEL_CANCELLATION_REASONS = "/findAllHostelCancellationReasons";
	public static final String PATH_FIND_ALLOTMENTS = "/findAllotments";
	public static final String PATH_FIND_ALLOTMENT_STATUS = "/findAllAllotmentStatus";

	public static final String PATH_FIND_HOSTEL_BEDS = "/findHostelBeds";
	public static final String PATH_FIND_HOSTEL_CHECKOUT_REASONS = "/findAllHostelCheckOutReasons";
	public static final String PATH_FIND_OCCUPIED_BEDS = "/findOccupiedBeds";
	public static final String PATH_FIND_AVAILABLE_BEDS = "/findAvailableBeds";
	public static final String PATH_FIND_TEMP_INACTIVE_STATUS_DETAILS = "/findTempInActiveStatusDetails";
	public static final String PATH_FIND_EMPOYEE_TYPE = "/findAllEmployeeType";
	public static final String PATH_HOSTEL_REPORT = "/hostelReport";
	public static final String PATH_FIND_ROOM_ALLOTMENTS = "/findRoomAllotments";
	public static final String PATH_FIND_MANAGE_ALLOTMENTS = "/findManageAllotments";
	/**
	 * The name says hostels, but the path is "/findHostelRooms". Trace the endpoint by this value,
	 * not by the constant name.
	 */
	public static final String PATH_FIND_HOSTELS = "/findHostelRooms";

	public static final String PATH_FIND_HOSTEL_BILL_PAYMENTS = "/findHostelBillPayments";
	public static final String PATH_FIND_HOSTEL_HISTORY = "/findHostelHistory";

	public static final String PATH_HOSTEL_ADDRESS_UPDATE = "/updateAddress";
	/**
	 * This value and the staff and student checks further down share the "...CodeUniqueCheque"
	 * shape and differ only in their prefix. Keep the three distinct or their routes collide.
	 */
	public static final String FIND_USER_CODE_UNIQUENESS = "/userCodeUniqueCheque";
	public static final String FIND_ALL_ACTIVE_ROOM_TYPE = "/findActiveRoomType";
	public static final String PATH_FIND_BY_NAME_ACADEMYLOCATIONID = "/findNameWithAcademyLocation";
	public static final String PATH_FIND_DASHLET_HOSTEL_BUILDING = "/findAllDashletHostelBuilding";
	public static final String PATH_FIND_GROUPBY_ACADEMY_LOCATION = "/findGroupByAcademyLocation";
	public static final String PATH_FIND_DASHLET_NO_OF_BEDS_INFO = "/findDashletNoOfBedsInfo";
	/**
	 * The value is matched exactly as spelled, so it differs from the other dashlet bed paths in
	 * more than the middle word.
	 */
	public static final String PATH_FIND_DASHLET_OCCUPIED_BEDS_INFO = "/findDashletOccuppiedBedsInfo";
	public static final String PATH_FIND_DASHLET_AVAILABLE_BEDS_INFO = "/findDashletAvailableBedsInfo";
	public static final String PATH_FIND_DASHLET_OCCUPANTS_INFO = "/findDashletOccupantsInfo";
	public static final String PATH_FIND_DASHLET_GROUPBY_PROG_BATCH_PERIOD = "/findDashletGroupByProgBatchPeriod";
	public static final String PATH_FIND_DASHLET_OCCUPANT_PROG_BATCH_PERIOD = "/findDashletOccupantsProgBatchPeriod";
	public static final String PATH_FIND_DASHLET_HOSTELS_ROOM = "/findDashletHostelRooms";

	/*
	 * ========================
	 * Exam
	 * ========================
	 */

	public static final String PATH_EVALUATION_PLAN_COURSES = "/evaluationPlanCourses";
	public static final String PATH_FIND_ALL_COURSE_VARIANTS = "/findAllCourseVariants";
	/**
	 * The served path is only "/findAllPlans"; the type-and-stage part of the name does not appear
	 * in the URL.
	 */
	public static final String PATH_FIND_ALL_PLAN_BY_TYPE_AND_STAGE = "/findAllPlans";
	public static final String PATH_RECALCULATE_RESULT = "/recalculateResult";
	public static final String PATH_FIND_ALL_COURSE_CONTAINING_IN_PLAN = "/findAllCoursesContainingInPlan";
	public static final String PATH_EVALUATION_GROUP_PROGRAM_BATCHES = "/evaluationGroupProgramBatches";
	public static final String PATH_EXAMINATION_DOCUMENTS = "/examinationDocuments";
	public static final String PATH_EVALUATION_PLAN_ACADEMY_LOCATION = "/evaluationPlanAcademyLocation";
	public static final String PATH_FIND_ALL_EVALUATION_PLAN_BY_CRITERIA = "/findAllEvaluationPlanByCriteria";
	public static final String PATH_DOWNLOAD_TEMPLATE_ENQUIRY = "/downloadTemplateEnquiry";
	public static final String PATH_DOWNLOAD_TEMPLATE_ENQUIRY_NEW = "/downloadTemplateEnquiryNew";
	public static final String PATH_FIND_ALL_FILTERS = "/findAllFilters";
	public static final String PATH_FIND_ALL_COURSES_FOR_EVALUATION_GROUP = "/findAllCoursesForEvaluationGroup";
	/**
	 * The URL is "/findAssociatedApplicationId"; the external-user part of the name is not in the
	 * path.
	 */
	public static final String PATH_FIND_APPLICATION_ID_FOR_EXTERNAL_USER = "/findAssociatedApplicationId";
	public static final String PATH_FIND_STUDY_MODES = "/findStudyModes";
	public static final String PATH_FIND_RESULT_STATUS = "/findResultStatus";
	public static final String PATH_FIND_EXAMINATION_YEARS = "/findExaminationYears";
	public static final String PATH_FIND_GRADE_MARKS = "/findGradeMarks";
	public static final String PATH_COMPETITIVE_EXAM_DETAIL = "/competitiveExamDetail";
	public static final String PATH_FIND_EXAMINATION_NAMES = "/findExaminationNames";
	public static final String PATH_FIND_FEE_TRANSACTION_TYPES = "/findFeeTransactionTypes";
	public static final String PATH_FIND_ELIGIBILITYCTITERIAS = "/findEligibilityCriterias";
	public static final String PATH_FIND_LEAVEPERIODTYPES = "/findLeavePeriodTypes";
	public static final String PATH_FIND_LEAVEBALANCEFLAGS = "/findLeaveBalanceFlags";
	public static final String PATH_FIND_BY_EXAM_TYPE = "/findByExamType";

	public static final String PATH_EXPORT_AGEING_REPORT_PRINTING = "/exportAgeingReport";

	public static final String FIND_ALL_APPLIACNT_DISCOUNT_FEE_REPORT = "/findAllApplicantFeesDiscountReport";

	public static final String SAVE_USER_SOCIAL_INFO = "/saveUserSocialInfo";

	public static final String PATH_RESEARCH_TYPE = "/researchType";

	public static final String PATH_PUBLICATION_INDEX_TYPE = "/publicationIndexType";
	public static final String PATH_PUBLICATION_YEAR_TYPE = "/publicationYearType";
	public static final String PATH_CONFERENCE_JOURNAL_TYPE = "/conferenceJournalType";
	public static final String PATH_SEMINAR_TYPE = "/seminarType";
	public static final String PATH_TRAINING_TYPE = "/trainingType";

	public static final String PATH_PATENT_TYPE = "/patentType";

	public static final String PATH_FIND_PROJECT_TYPE = "/findProjectType";
	public static final String PATH_FIND_CONFERENCE_TYPE = "/findConferenceType";
	public static final String PATH_FIND_PATENT_TYPE = "/findPatentType";
	public static final String PATH_FIND_TRAINING_STATUS = "/findTrainingStatus";

	public static final String PATH_PERSON_RESEARCH = "/personResearch";
	public static final String FIND_ALL_PERSON_RESEARCH = "/findAllPersonResearch";

	public static final String PATH_PERSON_SEMINAR = "/personSeminar";
	public static final String FIND_ALL_PERSON_SEMINAR = "/findAllPersonSeminar";

	public static final String PATH_PERSON_RESEARCH_DOCUMENT = "/personResearchDocument";
	public static final String PATH_PERSON_SEMINAR_DOCUMENT = "/personSeminarDocument";

	public static final String PATH_PERSON_PATENT = "/personPatent";

	/**
	 * The capital first letter is part of the path. URI paths compare case-sensitively, so a
	 * lower-case "/personPatentDocuments" would not match this.
	 */
	public static final String PATH_PERSON_PATENT_DOCUMENTS = "/PersonPatentDocuments";

	public static final String PTAH_PERSON_TRAINING_DETAILS = "/personTrainingDetails";

	public static final String PATH_PERSON_TRAINING_DOCUMENTS = "/personTrainingDocuments";

	public static final String PATH_PERSON_CONSULTANCY_DETAILS = "/personConsultancyDetails";

	public static final String PATH_PERSON_CONSULTANCY_DOCUMENTS = "/personConsultancyDocuments";

	/**
	 * Clients must send this value exactly as spelled here, since it is compared character for
	 * character.
	 */
	public static final String PATH_PATENT_SUPERVISOR_VALUE = "/findBySupervisoValue";

	public static final String CREDIT_REPORT = "/creditReport";
	/**
	 * "/findAll" is a generic segment that is only distinct under a parent path. Any other
	 * endpoint using the same segment needs a different parent, or the two routes collide.
	 */
	public static final String FIND_CREDIT_REPORT = "/findAll";
	/***
	 * path for fetching admissionIds for given academylocationIds.
	 */
	public static final String PATH_FIND_ADMISSIONS_BY_ACADEMY_LOCATIONS = "/findAdmissionIdsByAcademyLocations";

	public static final String PATH_FIND_ASSOCIATED_PROGRAM_BATCH_PERIOD_SECTION = "/findAssociatedProgramBatchPeriodSection";

	/**
	 * Path for search countryMaster entity
	 */

	public static final String PATH_FIND_COUNTRY_NAME_SMARTSEARCH = "/findAllCountrySmartSearch";

	/* Exam */
	public static final String PATH_FIND_STUDENT_BY_COURSE_VARIANTIDS_WITH_STATUS = "findStudentByCourseVariantidwithestatus";
	/**
	 * This value and the next three, like the student lookup just above, have no leading slash,
	 * unlike most paths in this class. Code that builds a URL by plain string concatenation has to
	 * add the separator itself.
	 */
	public static final String PATH_ENROLL_STUDENT_IN_COURSE_VARIANT = "enrollStudentInCourseVariant";
	public static final String PATH_UPDATE_STUDENT_COURSE_ENROLLMENT_MIDTERM_GRADEMARKS = "updateStudentCourseEnrollmentMidtermGradeMarks";
	public static final String PATH_FIND_ALL_STUDENT_FOR_COURSE_SECTION = "findAllStudentListByForCourseSection";
	public static final String PATH_DEENROLL_STUDENT_IN_COURSE_VARIANT = "deEnrollStudentInCourseVariant";
	/**
	 * "/findAllNew" is generic like "/findAll". It stays unambiguous only while no other endpoint
	 * under the same parent uses it.
	 */
	public static final String PATH_STUDENT_COURSE_ENROLL_SEARCH = "/findAllNew";

	/**
	 * This check differs from the user and student uniqueness paths only in its "staff" prefix.
	 */
	public static final String FIND_FACULTY_CODE_UNIQUENESS = "/staffCodeUniqueCheque";

	public static final String FIND_STUDENT_CODE_UNIQUENESS = "/studentCodeUniqueCheque";

	/*
	 * ========================
	 * Starting Of Identity Details
	 * ========================
	 */

	public static final String PATH_IDENTITY_DETAILS = "/identityDetails";
	public static final String PATH_FIND_IDENTITY_TYPES = "/findIdentityTypes";
	public static final String PATH_IDENTITY_DETAILS_DOCUMENT = "/identityDetailsDocument";

	/*
	 * ========================
	 * Ending Of Identity Details
	 * ========================
	 */

	public static final String PATH_FIND_ROOM_NO_BY_CRITERIA = "/findRoomNoByCeriteria";
	public static final String PATH_COPY_HIERARCHY = "/copyHierarchy";
	public static final String PATH_CHANGE_HIERARCHY_STATUS = "/changeHierarchyStatus";
	public static final String PATH_FIND_ALL_STUDENTS = "/findAllStudents";

	public static final String PATH_LEADSQUARED = "/leadsquared";
	public static final String PATH_APPLICATION_REPORT_GRID = "/applicationReportGrid";

	public static final String PATH_NON_DETENTION_REASON = "/nonDetentionReason";

	/**
	 * "/findUniqueCheck" names no entity, so it needs a parent path that no other unique-check
	 * endpoint shares.
	 */
	public static final String PATH_FIND_UNIQUE_CHECK_DETENTION_CRITERIA = "/findUniqueCheck";
	public static final String PATH_FIND_MAPPED_DETENTION_CRITERIA = "/findAllDetentionMappedCriteria";
	public static final String PATH_FIND_AVAILABLE_EVENT = "/findAllAvailableEvent";
	public static final String PATH_FIND_ATTENDANCE_BAISDED_STUDENT_FOR_DETENTION = "/findAttendanceDetainEligableStudent";

	/*
	 * ========================
	 * Starting Of HR Module
	 * ========================
	 */

	/*
	 * ========================
	 * Starting Of Leave Management
	 * ========================
	 */

	public static final String PATH_HR_LEAVE_MANAGEMENT_TYPE = "/hrLeaveManagement";
	public static final String PATH_HR_LEAVE_TYPE_LIST = "/hrLeaveTypeList";
	public static final String PATH_HR_LEAVE_MANAGEMENT_ELIGIBILITY_SETTING = "/hrLeaveEligibilitySetting";
	public static final String PATH_HR_ELIGIBILITY_SETTING = "/hrEligibilitySetting";
	public static final String PATH_HR_LEAVE_ELIGIBILITY_SETTING_LIST = "/findLeaveEligibilitySettings";
	/**
	 * The capital first letter is part of the path, and URI paths are case-sensitive, so
	 * "/hrLeaveDocumentMaster" would be a different URL.
	 */
	public static final String PATH_HR_LEAVE_DOCUMENT_MASTER = "/HrLeaveDocumentMaster";
	public static final String PATH_FIND_ALL_MONTHS = "/findAllMonths";
	public static final String PATH_HR_ELIGIBILITY_LEAVE_TYPE = "/hrEligibilityLeaveTypeResource";
	/**
	 * "/findAllEnum" is generic; like "/findAll" it must not sit under the same parent as another
	 * endpoint with this segment.
	 */
	public static final String PATH_FIND_ALL_ENUM = "/findAllEnum";
	public static final String PATH_EMPLOYEE_DEVELOPMENT_PLAN = "/employeeDevelopmentPlan";
	public static final String PATH_HR_SANCTIONING_SETTING = "/sanctioningSetting";
	public static final String PATH_HR_ADMINISTRATION_SETTING = "/administrationSetting";
	public static final String PATH_HR_ADMINISTRATION_SETTING_APPLY_TO = "/administrationSettingApplyTo";
	public static final String PATH_FIND_ALL_ACADEMY_LOCATIONBY_SETTING_ID = "/findAllAcademyLocationByTypeId";
	public static final String PATH_FIND_ACADEMY_LOCATION_BY_LEAVE_TYPE_ID = "/findALbyAdminTypeId";
	public static final String PATH_FIND_ACADEMY_LOCATION_BY_SANCTION_LEAVE_TYPE_ID = "/findALbySanctionTypeId";
	public static final String PATH_HR_LEAVE_CREDIT_SETTING = "/hrLeaveCreditSettingResource";
	public static final String PATH_FIND_HR_LEAVE_PERIOD_ENUM = "/findHrLeavePeriodEnum";
	public static final String PATH_FIND_HR_LEAVE_CREDIT_TYPE_ENUM = "/findHrLeaveCreditTypeEnum";
	public static final String PATH_FIND_HR_EMPLOYEE_ATTRIBUTE_TYPE_ENUM = "/findHrEmployeeAttributeTypeEnum";
	public static final String PATH_HR_LEAVE_CREDIT_SETTING_CODE_LIST = "/getHRLeaveCreditSettingCodeList";
	public static final String PATH_CHECK_LEAVE_TYPE_FOR_PERIOD = "/checkLeaveTypeForPeriod";
	public static final String PATH_HR_LEAVE_CREDIT_SETTING_UNIQUE_CODE = "/uniqueLeaveCreditSettingCode";
	public static final String PATH_HR_EMP_LEAVE_CREDIT_SETTING = "/hrEmpLeaveCreditSettingResource";
	public static final String PATH_HR_EMP_LEAVE_ECL_REPORT = "/getHREmpLeaveECLReport";
	public static final String PATH_HR_EMP_LEAVE_CREDIT_REPORT = "/getHREmpLeaveCreditReport";

	public static final String PATH_GET_HOSTEL_ATTENDANCE_STATUS = "/getHostelAttendanceStatus";
	public static final String PATH_HOSTEL_ATTENDANCE = "/hostelAttendance";

	public static final String PATH_GET_OCCUPANT_LIST = "/getOccupantList";
	public static final String PATH_HR_SANCTIONING_LEAVE_TYPE = "/hrSanctioningLeaveType";

	/**
	 * There is no leading slash here, unlike the hostel attendance paths above it. Any
	 * concatenation that builds the full URL must supply the separator.
	 */
	public static final String PATH_EXPORT_XCEL_HOSTEL_ATTENDANCE = "exportXcelHostelAttendance";

	public static final String PATH_DOMICILE = "/domicile";

	public static final String PATH_GET_EVENT_ATTENDANCE_STATUS = "/getEventAttendanceStatus";
	public static final String PATH_EVENT_ATTENDANCE = "/eventAttendance";

	public static final String PATH_ASSIGN_EVENT_CALENDAR = "/assignEventCalendar";
	public static final String PATH_EVENT_CALENDAR = "/eventCalendar";
	public static final String PATH_FIND_EVENTS_BY_CALENDAR_ID = "/findEventsByCalendarId";
	public static final String PATH_FIND_CALENDAR_NAMES = "/findCalendarNames";
	public static final String PATH_FIND_SUCCEDING_SECTION = "/findSuccedingSections";
	public static final String PATH_GET_STUDENT_EVENTS = "/getStudentEvents";
	public static final String PATH_GET_STUDENT_EVENTS_APP = "/getStudentEventsForApp";
	public static final String PATH_GET_EMPLOYEE_EVENTS = "/getEmployeeEvents";

	public static final String PATH_FIND_BILL_GENERATED_FOR_FEE_PLAN_RULE = "/findBillGeneratedForFeePlanRule";
	public static final String PROGRAM_CERTIFICATE_TYPE = "/findCertificateType";

	public static final String PATH_SAVE_OTHER_INFORMATION = "/saveOtherInformation";
	public static final String PATH_GET_OTHER_INFORMATION = "/getOtherInformation";

	public static final String PATH_HR_EMPLOYEE_ELIGIBLE_LEAVE = "/hrEmployeeEligibleLeave";

	/*
	 * ========================
	 * Starting Of Question Paper Bank
	 * ========================
	 */

	public static final String PATH_PICKLIST_PAPER_STATUS = "/findAllPaperStatus";
	public static final String PATH_PICKLIST_PENDING_SUBMITTED = "/getPendingSubmittedStatus";
	public static final String PATH_QUESTION_PAPER_SMART_SEARCH = "/findBySmartSearch";
	public static final String PATH_QUESTION_PAPER_BANK = "/questionPaperBank";
	public static final String PATH_QUESTION_PAPER_BANK_DOCUMENT = "/questionPaperBankDocument";
	public static final String PATH_FIND_PROGRAM_BY_COURSE = "/findProgramByCourse";

	/*
	 * ========================
	 * Ending Of Question Paper Bank
	 * ========================
	 */

	public static final String PATH_PICKLIST_FEE_PERIODICITES = "/feePeriodicites";

	/*
	 * ========================
	 * Starting Of Ageing Bracket
	 * ========================
	 */
	public static final String PATH_AGEING_BRACKET = "/ageingBracket";
	public static final String PATH_FIND_ALL_AGEING_BRACKET = "/findAllAgeingBracket";
	public static final String PATH_FIND_ALL_OUTSTANDING_FOR_STUDENT_FOR_AGEING_REPORT = "/findAllOutstandingReportForStudentAgeingReport";

	public static final String PATH_FIND_ALL_PROGRAMS_ASSOC_CBS = "/programsAssociatedWithCourse";

	public static final String PATH_PICKLIST_APPLICATION_SOURCES = "/findApplicationSources";

	/*
	 * ========================
	 * Ending Of Ageing Bracket
	 * ========================
	 */

	public static final String PATH_PICKLIST_OWNERSHIP = "/findOwnershipTypes";

	/*
	 * ========================
	 * Placement management
	 * ========================
	 */

	public static final String PATH_PICKLIST_PLACEMENTTERM = "/findPlacementTerm";

	/*
	 * =================
	 * Placement Type
	 * =================
	 */

	public static final String PATH_FIND_ALL_PROGRAMS_BY_PROGRAM_GROUP_ID = "/findAllProgramByProgramGroupId";

	public static final String PATH_PLACEMENT_TYPE = "/placementType";
	public static final String PATH_FIND_ALL_PLACEMENT_TYPE = "/findAllPlacementType";
	public static final String PATH_PLACEMENT_CAMPUS = "/placementCampus";
	/**
	 * The name says campus followup, but the segment is "/placementDriveFollowup". The Excel
	 * report path on the next line uses the same "PlacementDriveFollowup" wording.
	 */
	public static final String PATH_PLACEMENT_CAMPUS_FOLLOWUP = "/placementDriveFollowup";
	public static final String PATH_GENERATE_EXCEL_PLACEMENT_DRIVE_FOLLOWUP_REPORT = "/generateExcelReportForPlacementDriveFollowup";

}
