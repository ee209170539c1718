package in.oblaro.academia.common.constants;

/**
 * Path constants for the REST endpoints of the academia services.
 */
public class AcademiaRSConstants {

	/**
	 * Resource booking
	 */
	public static final String PATH_FIND_BY_RESOURCE_BOOKING_ID = "/findByResourceBookingId";
	/**
	 * Every field in this class is a compile-time String constant, so the Java compiler copies its
	 * value into each class that references it. After changing a value, recompile every class that
	 * uses it, or those classes keep the old path.
	 */
	public static final String PATH_UPDATE_ALL = "/updateAll";
	/**
	 * The route is the string value, not the constant name. This one answers at
	 * "/saveStudentCertificatePeriod". Renaming a constant leaves the URL alone, but editing a
	 * value changes the URL every client must call.
	 */
	public static final String PATH_UPDATE_ALL_CERTIFICATE = "/saveStudentCertificatePeriod";

	public static final String PATH_FIND_FACILITIES_BY_CRITERIA = "/findFacilitiesByCriteria";
	public static final String PATH_FIND_EQUIPMENTS_BY_CRITERIA = "/findEquipmentsByCriteria";
	public static final String PATH_CHECK_CONFLICTS = "/checkConflicts";

	public static final String PATH_FIND_BY_RESOURCE_GROUP = "/findByResourceGroup";
	public static final String PATH_FIND_ALL_ACTIVE_COURSE_BY_ACADEMYLOCATIONID = "/findAllActiveCourseByAcademyLocationId";
	public static final String PATH_FIND_ALL_ACTIVE_COURSE_BY_ACADEMYLOCATIONIDS = "/findAllActiveCourseByAcademyLocationIds";
	public static final String PATH_RES_UNAVAIL_REASON = "/resUnavailReason";

	public static final String PATH_FIND_BY_RESOURCE_TYPE = "/findByResourceType";
	public static final String PATH_FIND_BY_RESOURCE = "/findByResource";
	public static final String PATH_FIND_ALL_BY_FACILITY = "/findAllByFacility";
	public static final String PATH_FIND_ALL_PARENT_FOR_INTERNAL_CENTER = "/findAllParentForInternalCenter";
	public static final String PATH_FIND_ALL_ROOMS_FOR_INTERNAL_CENTER = "/findAllRoomsForInternalCenter";
	/**
	 * Calendar
	 */
	public static final String PATH_CALENDAR_BREAK = "calendarBreak";
	/**
	 * The calendar resource names from PATH_CALENDAR_BREAK through PATH_CALENDAR_HOLIDAY carry no
	 * leading slash, while the lookup paths that follow them do. Whatever joins these onto a base
	 * path receives the exact string, so adding or dropping a slash may change the resulting URL.
	 */
	public static final String PATH_CALENDAR_SPECIAL_DAY = "calendarSpecialDay";
	public static final String PATH_CALENDAR_WORKING_WEEKDAY = "calendarWorkingWeekday";
	public static final String PATH_CALENDAR_HOLIDAY = "calendarHoliday";
	public static final String PATH_GET_RESOURCE_CALENDAR_DATA = "/getResourceCalendarData";
	public static final String PATH_GET_ACADEMY_LOCATION_CALENDAR_DATA = "/getAcademyLocationCalendarData";
	public static final String PATH_CHECK_ORG = "/checkOrganizationLinked";
	public static final String PATH_GET_FACULTY_CALENDAR_DATA = "/getFacultyCalendarData";
	public static final String PATH_GET_USER_CALENDAR_DATA = "/getUserCalendarData";
	public static final String PATH_GET_COURSE_CALENDAR_DATA = "/getCourseCalendarData";
	public static final String PATH_GET_PROGRAM_CALENDAR_DATA = "/getProgramCalendarData";
	/**
	 * This value has no leading slash either, like the calendar resource names above it.
	 */
	public static final String PATH_CALENDAR_HOLIDAY_CHECK_WORKING_DAYS = "checkWorkingDays";

	/**
	 * User Accademy Location
	 */
	public static final String PATH_USER_ACADEMY_LOCATION = "userAcademyLocation";
	/**
	 * All values in this User Academy Location group, down to PATH_CHECK_WHETHER_USER_DOCTOR, are
	 * written without a leading slash. Keep new entries here in the same form as their neighbours.
	 */
	public static final String PATH_FIND_AL_BY_USER = "findAcadLocByUserId";
	public static final String PATH_USER_ACADEMY_LOCATION_ROLE = "userAcademyLocationRole";
	public static final String PATH_FIND_USER_ACADEMY_LOCATION_ROLE_PRIVELEGE = "findUserAcademyRolePrivilege";
	public static final String PATH_OVERRIDE_USER_ACADEMY_LOCATION_ROLE_PRIVELEGE = "overrideUserAcademyRolePrivilege";
	public static final String PATH_FIND_ALL_EXAMINATION_STAFF = "findAllExaminationStaff";
	public static final String PATH_FIND_STAFF_BY_ROLE = "findAllStaffByRoleAndAl";
	public static final String PATH_FIND_ALL_ROLE_BY_USER_ID = "findAllRoleByUserId";
	public static final String PATH_FIND_ALL_EXAMINATION_ROLE = "findAllExaminationRole";
	public static final String PATH_FIND_ALL_USERS_BY_ROLE_AND_ACADEMY_LOCATION_ID = "findAllUsersByRoleAndAcademyLocationId";

	public static final String PATH_FIND_ALL_EXAMINATION_ROLE_BY_USER_ID_AND_ACADEMY_LOCATION = "findAllExaminationRoleByUserIDAndAcademyLocation";

	public static final String PATH_CHECK_WHETHER_USER_DOCTOR = "checkWhetherUserDoctorRole";
	/*****************************************************
	 * Program Batch
	 *****************************************************/
	public static final String PATH_PICKLIST_STAGETYPE = "/findAllStageTypes";
	public static final String PATH_PICKLIST_COURSEMARKSGRADES = "/findAllCourseMarksGrades";
	/**
	 * This value has no leading slash, unlike the other two picklist paths, and it uses a
	 * lower-case "all". Path segments in a URI are case-sensitive, so clients must send it exactly
	 * as written.
	 */
	public static final String PATH_PICKLIST_PROGRAMDOCUMENTFILETYPE = "findallProgramDocumentFileType";
	// BATCH_PARAMS
	public static final String PATH_BATCH = "/batch";
	public static final String PATH_BATCH_COPY = "/batchCopy";
	/**
	 * Clients match this value character for character. The constant name has no bearing on the
	 * route.
	 */
	public static final String PATH_CUSTOMIZED_BATCH_COPY = "/cutomizedBatchCopy";
	public static final String PATH_COPY_PROGRAM = "/copyProgram";
	public static final String PATH_SELECT_STAGE = "/selectStage";
	public static final String PATH_GRADE = "/grade";
	public static final String PATH_FILE = "/file";
	public static final String PATH_PROGRAM_COURSE = "/programCourse";
	public static final String PATH_COURSE_GROUP_COURSE = "/courseGroupCourse";
	public static final String PATH_GRID_DATA_AUDIT_COURSE_GROUP = "/gridDataAuditCourseGroup";
	public static final String PATH_GRID_DATA_REGULAR_COURSE_GROUP = "/gridDataRegularCourseGroup";

	public static final String PATH_SPECIALIZATION_GROUP = "/specializationGroup";
	public static final String PATH_FIND_ALL_COURSE_CORDINATORS_DETAILS = "/findAllCourseCordinators";
	public static final String PATH_FIND_ALL_COURSE_CORDINATORS_SEARCH = "/findAllCourseCordinatorSearch";
	public static final String PATH_FIND_ALL_COURSE_USING_COURSE_SECTION = "/findAllCoursesUsingCourseSection";
	public static final String PATH_FIND_ALL_COURSE_OF_COURSE_SECTION = "/findAllCoursesOfCourseSection";
	public static final String PATH_FIND_BY_AL_PROG_BATCH_PERIOD_SECTION = "/findByAcademyLocationProgramBatchPeriodSection";
	public static final String PATH_FIND_PROG_BATCH_PERIOD_SECTION_BY_AL_IDS = "/findProgramBatchPeriodSectionByAcademyLocationIds";
	public static final String PATH_FIND_ALL_COURSES_NOT_PART_OF_COURSE_GROUP = "/findAllCoursesNotPartOfCourseGroup";
	public static final String PATH_COMPONENT_TYPE_BY_PARENT_COURSEID = "/componentTypeByParentCourseId";
	public static final String PATH_PICKLIST_ALL_COURSES_SS = "/findAllCoursesSS";

	public static final String PATH_FIND_CUTOFF_MARKS_STATUS = "/findCutoffMarksStatus";

	public static final String PATH_FIND_COURSES_BY_STUDENT_ID = "/findCoursesByStudentId";

	public static final String PATH_FIND_BATCH_PERIOD_BY_PROGRAM_ID = "/findBatchPeriodByProgramId";

	public static final String PATH_FIND_ALL_OTHER_ACTIVE_PROGRAMS = "/findAllOtherActivePrograms";
	public static final String PATH_FIND_ALL_PARENT_DEPARTMENTS= "/findAllParentDepartments";
	public static final String PATH_FIND_ALL_SUB_DEPARTMENTS= "/findAllSubDepartments";

	/*
	 * Program Spelaized Cousrses----------------------PB
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE_SPECIAL = "/programBatchCourseSpecial";
	public static final String PATH_PROGRAM_BATCH_RELATED_COURSE = "/relatedCourse";
	public static final String PATH_FIND_PROGRAM_BY_ADM_ID = "/findByAdmissionId";

	/*****************************************************
	 * Program
	 *****************************************************/
	public static final String PATH_FIND_BY_CODE_OR_NAME = "/findByCodeOrName";
	public static final String PATH_FIND_PROGRAMS = "/findProgramsDetails";
	public static final String PATH_FIND_PROGRAMS_PERIOD_DETAILS = "/findProgramsPeriodDetails";
	public static final String PATH_FIND_SECONDARY_COURSES = "/findSecondaryCourses";

	public static final String PATH_FIND_PROGRAM_BATCH_TREE = "/findProgramBatchTree";

	public static final String PATH_FIND_ALL_PROGRAMS_BY_ACADEMY_LOCATION_ID = "/findAllProgramsByAcademyLocationId";
	public static final String PATH_FIND_ALL_PROGRAMS_NAME_AND_CODE = "/programsNameAndCode";
	public static final String PATH_FIND_ALL_PROGRAMS = "/findAllPrograms";
	public static final String PATH_FIND_ALL_PROGRAMS_BY_ACADEMY_LOCATION_ID_AND_PROGRAM_NAME = "/findAllProgramsByAcademyLocationIdAndProgramName";
	/*****************************************************
	 * Course Specilization
	 *****************************************************/
	public static final String PATH_COURSE_SPECIALIZATION = "/courseSpecialization";

	public static final String PATH_FINED_ALL_PICK_LIST_ITEMS_COURSE_GROUPS = "/findAllPickListItemsCourseGroups";
	/**
	 * The route is the value exactly as spelled here, and the same holds for the course
	 * specialization group path below. Calls that spell it any other way will not reach this
	 * endpoint.
	 */
	public static final String PATH_FIND_ALL_COURSE_GROUPS = "/findAllCoruseGroups";

	public static final String PATH_FIND_ALL_CORUSE_SPECIALIZATION_GROUP = "/findAllCoruseSpecializationGroups";
	public static final String PATH_FIND_SPECIALIZATION_GROUP_BY_ID = "/findAllspecializationGroupsById";
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_ID_AND_NAME = "/findAllBatchByProgramIdAndName";
	public static final String PATH_FIND_ALL_PLACEMENT_REQUIRED_BATCHES = "/findAllPlacementRequiredBatches";
	
	/*****************************************************
	 * Selection Process Path
	 *****************************************************/
	public static final String PATH_PROGRAM_PERIOD_TYPE = "/programPeriodType";
	public static final String PATH_PROCESS_STAGE = "/processStage";
	public static final String PATH_FIND_STAGE_DOCUMENTS = "/findStageDocuments";

	public static final String PATH_FIND_ALL_SELECTION_PROCESS = "/findAllSelectionProcess";
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_ID = "/findAllBatchByProgramId"; 
	/**
	 * This value differs from PATH_FIND_ALL_BATCH_BY_PRORGAM_ID only by its trailing characters,
	 * so the two name separate routes. Keep them distinct, or both constants would point at the
	 * same endpoint.
	 */
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_IDS = "/findAllBatchByProgramIdss";
	/**
	 * This is a third route, separate from the two batch-by-program paths above it.
	 */
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_ID_NEW = "/findAllBatchByProgramIdNew";

	public static final String PATH_FIND_BATCHES_FOR_REGISTRATION = "/findBatchesForRegistrationProcess";

	public static final String PATH_FIND_ALL_BATCH_START_END_DATE = "/findAllBatchStartEndDateByProgramId";

	public static final String PATH_PROGRAM_BATCH_PERIOD_CONFIGURATION = "/programBatchPeriodConfiguration";

	public static final String PATH_PROGRAM_PERIOD_SEQUENCE = "/programPeriodSequence";
	public static final String PATH_PICKLIST_PROGRAM_PERIOD_SEQUENCE = "/findAllProgramPeriodSequence";
	
	public static final String PATH_PROGRAM_PERIOD_BREAK_CONFIG = "/programPeriodBreakConfig";

	public static final String PATH_PERIOD_SEQUENCE_NUMBER = "/getPeriodSequence";
	public static final String PATH_FIND_ALL_PERIOD_BY_BATCH_ID = "/findAllPeriodBybatchId";
	public static final String PATH_PICKLIST_PROGRAM_PERIOD_RANK_BASIS = "/findAllProgramPeriodRankBasis";

	public static final String PATH_PERIOD_BREAK_SEQUENCE_NUMBER = "/getPeriodBreakSequence";

	public static final String PATH_PICKLIST_BREAK_TYPE = "/findAllBreakType";

	public static final String PATH_FIND_ALL_PERIOD_COUNT_BY_BATCH_ID = "/findAllPeriodCountBybatchId";
	public static final String PATH_FIND_ALL_PERIOD_BREAK_COUNT_BY_BATCH_ID = "/findAllPeriodBreakCountBybatchId";
	
	public static final String PATH_COURSE_BY_PROGRAM_BATCH = "/findCourseByProgramBatch";
	public static final String PATH_FIND_PROGRAMS_OF_COURSE_GROUP = "/findProgramsOfCourseGroup";
	public static final String PATH_FIND_ALL_COURSE_GROUP_AFFILIATION = "/getAllCourseGroupAffiliation";
	public static final String PATH_CHECK_IF_GROUP_IS_MAPPED = "/checkIfGroupIsMapped";
	
	public static final String PATH_FIND_ALL_PROGRAM_BATCH_PERIOD_CONF_BY_BATCH_ID = "/findAllProgramBatchPeriodConfigByBatchId";

	public static final String PATH_IS_SPECIALIZATION_REQUIRED = "/isSpecializationRequired";

	/*****************************************************
	 * Job Posting File Path
	 *****************************************************/
	public static final String PATH_JOB_POSTING_DOCUMENT = "/jobPostingDocument";
	public static final String PATH_DELETE_MULTIPLE_JOB_POSTING_DOCUMENTS = "/deleteMultipleJobPostingDocuments";

	/*****************************************************
	 * Course Groups Path
	 *****************************************************/
	public static final String PATH_COURSE_GROUPS = "/courseGroups";

	/*****************************************************
	 * Hostel Documents Path
	 *****************************************************/
	public static final String PATH_HOSTEL_DOCUMENT = "/findHostelDocumentById";
	
	public static final String PATH_SAVE_HOSTEL_CAPACITY = "/saveHostelCapacity";
	public static final String PATH_FIND_ALL_HOSTEL_CAPACITY_BY_RESOURCE_ID = "/findAllHostelCapacityByResourceId";

	/*****************************************************
	 * Student Marks Path
	 *****************************************************/
	public static final String PATH_CHECK_UNIQUENESS = "/checkUniqueness";
	public static final String PATH_CHECK_UNIQUENESS_MARKSHEET_LEVEL = "/checkUniquenessOfLevel";
	
	/**
	 * Course group courses path 
	 */
	public static final String PATH_FIND_ALL_ASSIGN_COURSES_BY_COURSE_GROUPS = "/findAllAssignCoursesByCourseGroups";
	/**
	 * These three values, and the find-by-id path below them, are the exact route strings clients
	 * call. Their spelling is independent of the constant names.
	 */
	public static final String PATH_CREATE_COURSE_GROUPS_COURSE = "/createCusrseGroupsCusrse";
	public static final String PATH_DELETE_COURSE_GROUPS_COURSE = "/deleteCusrseGroupsCusrse";
	public static final String PATH_UPDATE_COURSE_GROUPS_COURSE = "/updateCusrseGroupsCusrse";
	/**
	 * The lower-case "find" at each end of this value is part of the path. Since path matching is
	 * case-sensitive, it must be sent as written.
	 */
	public static final String PATH_COURSE_GROUP_COURSE_FIND_BY_ID = "/findcourseGroupCoursefindById";
	public static final String PATH_REGENERATE_MARKSHEET = "/regenerateMarksheet";

	/**
	 * Marksheet Job
	 */
	public static final String PATH_GET_AUTO_SCHEME_SELECTION = "/getAutoSchemeSelection";
	public static final String PATH_FIND_ALL_MARKSHEET_JOBS = "/findAllMarksheetJobs";
	public static final String PATH_FIND_ALL_MARKSHEET_JOB_SUB_LEVEL = "/findAllMarksheetJobSubLevel";
	public static final String PATH_FIND_ALL_MARKSHEET_JOB_SECTIONS = "/findAllMarksheetJobSections";
	public static final String PATH_FIND_ALL_PBPS_BY_JOBID = "/findAllPBPSByJobId";
	public static final String PATH_FIND_JOB_AND_SECTIONS = "/findJobAndSectionsByProgAndBatch";

	/**
	 * These two constants lack the PATH_ prefix used by every other field in this class, so a
	 * search for PATH_ will not find them.
	 */
	public static final String FIND_BY_PLAN_AL_AND_COURSE = "/findAllCVByPlanALandCourse";
	public static final String FIND_COURSE_VARIANT_BY_COURSE = "/findAllCVByCourseId";

	public static final String PATH_GET_ALL_COURSE_GROUP_TYPE_ENUM = "/getAllCourseGroupTypeEnum";

	/**
	 * This value and the next have no leading slash.
	 */
	public static final String PATH_RELEASEUSER = "releaseUser";
	/**
	 * The capital "P" is part of the path. URI paths are case-sensitive, so a request for
	 * "/passwordPolicyNotify" does not match this value.
	 */
	public static final String PATH_PASSPOLICYNOTIFY = "PasswordPolicyNotify";

	/*****************************************************
	 * Selection Process Stage Path
	 *****************************************************/
	public static final String PATH_FIND_BY_PROGRAM_SELECTION_PROCESS_ID = "/findByProgramSelectionProcessId";
	public static final String PATH_FIND_BY_MULTIPLE_PROGRAM_SELECTION_PROCESS_ID = "/findByMulProgramSelectionProcessId";
	public static final String PATH_SELECTION_STAGE_DOCUMENT = "/selectionStageDocument";
	public static final String PATH_FIND_BY_PROGRAM_SELECTION_PROCESS_STAGE_ID = "/findByProgramSelectionProcessStageId";
	
	/*****************************************************
	 * Topic Depth
	 *****************************************************/
	public static final String PATH_TOPIC_DEPTH = "/topicDepth";
		
	
	
/*****************************************************
 * Selection Process Stage Transfer Seat Path
 *****************************************************/
	public static final String PATH_PROGRAM_SELECTION_STAGE_TRANSFER_SEAT = "/programSelectionStageTransferSeat";
	/*****************************************************
	 * Course Topic
	 *****************************************************/
	public static final String PATH_COURSE_TOPIC = "/courseTopic";
	public static final String PATH_FIND_TOPICS_BY_FACULTY_SECTION = "/getTopicsByFacultySection";
	public static final String PATH_FIND_TOPICS_BY_COURSE_READING = "/getTopicsByCourseReading";
	public static final String PATH_FIND_TOPICS = "/findTopics";
	public static final String PATH_FIND_TOPICS_NAME_VALUE = "/findTopicsNameValue";
	
	/**
	 * The modifier order "final static" means the same as "static final" used elsewhere. This is
	 * still a compile-time constant.
	 */
	public final static String PATH_UNLOCKUSER = "/unlockUser";

	/*****************************************************
	 * Course Academy Location
	 *****************************************************/
	public static final String PATH_COURSE_ACADEMY_LOCATION = "/courseAcademyLocation";
	public static final String PATH_FIND_ALL_COURSE_EXCEPT_CURRENTID = "/findAllCourseExceptCurrentId";
	public static final String PATH_FIND_ALL_COURSE_LIST_EXCEPT_CURRENTID = "/findAllCourseListExceptCurrentId";

	/*****************************************************
	 * Course Component Path
	 */
	public static final String PATH_FIND_ALL_COMPONENT_BY_COURSEID = "/findAllComponentByCourseId";
	public static final String PATH_FIND_ALL_COMPONENT = "/findAllComponent";
	public static final String PATH_GET_COMPONENT_BY_COURSEID = "/getComponentByCourseId";
	public static final String PATH_FIND_ALL_COMPONENTS_BY_COURSEIDS = "/findAllCourseComponentByCourseIds";
	public static final String PATH_FIND_ALL_COMPONENT_BY_COURSEID_AND_EPLTID = "/findAllComponentByCourseIdAndEPLTID";
	public static final String PATH_FIND_ALL_COURSE_COMPONENT_LIST_EXCEPTIDS = "/findAllCourseComponentListByExceptIds";
	public static final String PATH_FIND_COMPONENTTYPE_BY_COURSEID = "/findAllComponentTypeByCouseId";
	public static final String PATH_FIND_ALL_FAILED_COURSE_COMPO_FOR_REPETITION = "/findAllFailedCourseCompoForRepetition";
	public static final String PATH_FIND_ALL_COURSE_VARIANT_BY_COURSE_COMPONENT_IDS = "/findAllCourseVariantByCourseComponentIds";
	
	/**
	 * Course Variant
	 */
	public static final String PATH_COURSE_VARIANT = "/courseVariant";
	public static final String PATH_UPDATE_BY_COURSE = "/updateByCourse";
	public static final String PATH_FIND_ALL_COURSE_VARIANT_USING_COURSEID = "/findAllCourseVariantUsingCourseId";
	public static final String PATH_GET_VARIANT_DETAILS = "/getVariantDetails";
	public static final String PATH_COURSE_VARIANT_BY_LIST_OF_COURSES = "/courseVariantByListOfCourses";
	
	
	/**
	 * Program Batch Course
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE = "/programBatchCourse";
	/**
	 * This value and the smart-search value below it are the exact strings clients call. The
	 * constant names spell the words differently, and that has no effect on routing.
	 */
	public static final String PATH_FINDALL_COURSES_UNRELATED_TO_PROGRAM_BATCH = "/findAllCoursesUnrealtedToProgramBatch";
	public static final String PATH_FINDALL_COURSES_UNRELATED_TO_PROGRAM_BATCH_SMART_SEARCH = "/findAllCoursesUnrealtedToProgramBatchSmartSearch";
	public static final String PATH_COURSE_BY_BATCH = "/getCourseByBatchId";
	public static final String PATH_FIND_PICKLIST_BY_STUDENT_ID = "/findPickListByStudentId";
	public static final String PATH_FIND_PICKLIST_BY_ADMISSION_ID = "/findPickListByAdmissionId";
	
	public static final String PATH_FIND_ALL_ACCESSIBLE_PROGRAMS = "/findAllAccessible";
	

	public static final String PATH_DELETE_PROGRAM_BATCH_COURSE = "/deleteProgramBatchCourse";

	public static final String PATH_FIND_ALL_PROGRAM_BY_AL_AND_PROGRAM_GROUP = "/findAllProgramByALAndProgramGroup";
	
	/**
	 * Program Batch Course Groups 
	 */
	public static final String PATH_PORGRAM_BATCH_COURSE_GROUP = "/programBatchCourseGroup";
	
	public static final String PATH_FIND_PROGRAM_COURSE_GROUP_BY_ID = "/programCourseGroupsById"; 
	public static final String PATH_FINED_ALL_PICK_LIST_ITEMS_PROGRAM_COURSE_GROUPS = "/findAllPickListItemsProgramCourseGroups";
	
	/*****************************************************
	 * Program Batch Assign Exam Centers
	 *****************************************************/
	public static final String PATH_PROGRAM_BATCH_ASSIGN_EXAM_CENTERS = "/programBatchAssignExamCenters";
	public static final String PATH_PICKLIST_CENTERTYPES = "/findAllCenterTypes";
	public static final String PATH_FIND_PROGRAM_EXAM_CENTERS = "/findAllProgramExamCenters";
	public static final String PATH_FIND_PROGRAM_EXAM_CENTERS_BY_BATHC_ID = "/findAllProgramExamCentersByBatchId";

	
	/**
	 * Course Equivalence
	 */ 
	public static final String PATH_FIND_EXISTING_COURSE = "/findExistingCourse";
	public static final String PATH_GET_EQUIVALENCE_BY_COURSEID = "/getEquivalenceByCourseId";
	
	

	/*****************************************************
	 * Course Coverage Plan Detail
	 *****************************************************/
	public static final String PATH_COURSE_COVERAGE_PLAN_DETAIL = "/courseCoveragePlanDetail";
	public static final String PATH_COURSE_COVERAGE_PLAN_DETAIL_BY_TOPIC_ID = "/courseCoveragePlanDetailByTopicId";
	public static final String PATH_GET_SESSION_NO_BY_SECTION_TOPIC_ID = "/getSessionNoBySectionTopicId";
	
	/**
	 * Program Batch Course Parameter
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE_PARAMETER = "/programBatchCourseParameter";
	public static final String PATH_PROGRAM_BATCH_ALL_COURSES  = "/findProgramBatchAllCoursesCode";
	public static final String PATH_PROGRAM_BATCH_ALL_COURSES_FOR_EXAM  = "/findProgramBatchAllCoursesCodeForExam";

	public static final String PATH_PROGRAM_BATCH_COURSE_BY_ID = "/findProgramBatchByCoursesId";
	
	public static final String PATH_PROGRAM_BATCH_COURSE_PARAMETER_ALL_COURSE_VARIANTS = "/findProgramBatchCoursesParamterAllCourseVariants";
	public static final String PATH_PROGRAM_BATCH_COURSE_PARAMETER_ALL_SECTIONS = "/findProgramBatchCoursesParamterAllSection";
}
