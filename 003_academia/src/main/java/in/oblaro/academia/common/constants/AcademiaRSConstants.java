/*
 * Gathers public static final String fields, each holding one path segment such as "/hostelRoom"
 * or "calendarBreak", so other classes can name an endpoint path by constant instead of retyping
 * the literal. Each field is set from a string literal, which makes it a compile-time constant:
 * javac copies the value into every class that reads it, so a changed value reaches a reader only
 * after that reader is recompiled. Most values start with a slash, some do not, and several names
 * share one value. The class keeps no state and has no methods, so no call order applies.
 */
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
	 * The value is the bare verb "/updateAll" with no feature word in it, so it names a distinct
	 * endpoint only once it is joined to a resource base; the banner above groups it with resource
	 * booking, but the compiler does not tie it there.
	 */
	public static final String PATH_UPDATE_ALL = "/updateAll";
	/**
	 * The name speaks of updating all certificates, yet the value is
	 * "/saveStudentCertificatePeriod"; readers receive only the value, so when tracing a request,
	 * search for that string rather than for the name.
	 */
	public static final String PATH_UPDATE_ALL_CERTIFICATE = "/saveStudentCertificatePeriod";

	/**
	 * Facilities and equipments get parallel criteria finders here and on the next field; keeping
	 * both values in the same "/findXByCriteria" shape lets a third resource kind be added without
	 * inventing a new pattern.
	 */
	public static final String PATH_FIND_FACILITIES_BY_CRITERIA = "/findFacilitiesByCriteria";
	public static final String PATH_FIND_EQUIPMENTS_BY_CRITERIA = "/findEquipmentsByCriteria";
	/**
	 * No value in this class carries a template placeholder such as {id}; "/checkConflicts" is a
	 * fixed segment, so whatever booking data the check needs has to travel outside this string.
	 */
	public static final String PATH_CHECK_CONFLICTS = "/checkConflicts";

	public static final String PATH_FIND_BY_RESOURCE_GROUP = "/findByResourceGroup";
	/**
	 * The singular "Id" ending here and the plural "Ids" on the next field are the only difference
	 * between the two values; exact text matching means that adding or dropping that final letter
	 * sends a caller to the other lookup.
	 */
	public static final String PATH_FIND_ALL_ACTIVE_COURSE_BY_ACADEMYLOCATIONID = "/findAllActiveCourseByAcademyLocationId";
	/**
	 * Plural partner of the single-location lookup above; if either is renamed, keep the two
	 * distinct, since giving them one value would leave two names pointing at one endpoint.
	 */
	public static final String PATH_FIND_ALL_ACTIVE_COURSE_BY_ACADEMYLOCATIONIDS = "/findAllActiveCourseByAcademyLocationIds";
	/**
	 * The value keeps the clipped form "/resUnavailReason" rather than spelling the words out; a
	 * client must send exactly these letters, and a text search for the longer wording used by
	 * nearby names will not find it.
	 */
	public static final String PATH_RES_UNAVAIL_REASON = "/resUnavailReason";

	/**
	 * "/findByResourceType" is one of three values that extend "/findByResource"; they are told
	 * apart only by comparing whole strings, never by prefix.
	 */
	public static final String PATH_FIND_BY_RESOURCE_TYPE = "/findByResourceType";
	/**
	 * As a Java string "/findByResource" is a prefix of "/findByResourceType",
	 * "/findByResourceGroup" and "/findByResourceBookingId"; String.equals keeps the four apart,
	 * while a startsWith test would match all of them.
	 */
	public static final String PATH_FIND_BY_RESOURCE = "/findByResource";
	/**
	 * The "/findAll" opening used here recurs across the whole class, so only the suffix
	 * "ByFacility" distinguishes this value from the many other findAll segments.
	 */
	public static final String PATH_FIND_ALL_BY_FACILITY = "/findAllByFacility";
	/**
	 * Parent and room lookups for the internal center sit side by side and differ only in the word
	 * after "findAll"; keep that word unique when adding more internal-center paths.
	 */
	public static final String PATH_FIND_ALL_PARENT_FOR_INTERNAL_CENTER = "/findAllParentForInternalCenter";
	public static final String PATH_FIND_ALL_ROOMS_FOR_INTERNAL_CENTER = "/findAllRoomsForInternalCenter";
	/**
	 * Calendar
	 */
	public static final String PATH_CALENDAR_BREAK = "calendarBreak";
	/**
	 * Calendar segments such as "calendarSpecialDay" start without a slash, unlike most fields
	 * here; plain concatenation PATH_BATCH + this value would give "/batchcalendarSpecialDay", so
	 * whoever joins them must supply the separator.
	 */
	public static final String PATH_CALENDAR_SPECIAL_DAY = "calendarSpecialDay";
	/**
	 * Same slashless style as the other calendar entries; when these are mixed with slashed
	 * segments by string joining, check both sides for a separator before relying on the result.
	 */
	public static final String PATH_CALENDAR_WORKING_WEEKDAY = "calendarWorkingWeekday";
	/**
	 * "calendarHoliday" shares the slashless style of the calendar segments above, while the
	 * getXCalendarData entries that follow go back to a leading slash, so both styles meet inside
	 * this one group.
	 */
	public static final String PATH_CALENDAR_HOLIDAY = "calendarHoliday";
	/**
	 * From here the calendar data lookups begin with "/" and follow the shape "/getXCalendarData",
	 * one per subject; a new subject should keep that exact shape so its value is easy to predict.
	 */
	public static final String PATH_GET_RESOURCE_CALENDAR_DATA = "/getResourceCalendarData";
	public static final String PATH_GET_ACADEMY_LOCATION_CALENDAR_DATA = "/getAcademyLocationCalendarData";
	/**
	 * The name is abbreviated but the value spells out "/checkOrganizationLinked"; that value is
	 * what every reader receives, so it is the string to look for in logs or client code.
	 */
	public static final String PATH_CHECK_ORG = "/checkOrganizationLinked";
	public static final String PATH_GET_FACULTY_CALENDAR_DATA = "/getFacultyCalendarData";
	public static final String PATH_GET_USER_CALENDAR_DATA = "/getUserCalendarData";
	public static final String PATH_GET_COURSE_CALENDAR_DATA = "/getCourseCalendarData";
	/**
	 * Program is the last subject in the calendar data family; each member differs from its
	 * siblings only in the noun between "/get" and "CalendarData".
	 */
	public static final String PATH_GET_PROGRAM_CALENDAR_DATA = "/getProgramCalendarData";
	/**
	 * "checkWorkingDays" has no slash and no calendar word, although the name links it to
	 * holidays; bare concatenation with PATH_CALENDAR_HOLIDAY would read
	 * "calendarHolidaycheckWorkingDays".
	 */
	public static final String PATH_CALENDAR_HOLIDAY_CHECK_WORKING_DAYS = "checkWorkingDays";

	/**
	 * User Accademy Location
	 */
	public static final String PATH_USER_ACADEMY_LOCATION = "userAcademyLocation";
	/**
	 * Values in this user academy location block start without a slash, as does the block's first
	 * field; this one uses the clipped words "AcadLoc", so search for it verbatim.
	 */
	public static final String PATH_FIND_AL_BY_USER = "findAcadLocByUserId";
	/**
	 * "userAcademyLocationRole" begins with the whole text of "userAcademyLocation", the block's
	 * base value, so the two stay separate only under whole-string comparison.
	 */
	public static final String PATH_USER_ACADEMY_LOCATION_ROLE = "userAcademyLocationRole";
	/**
	 * Find and override for role privileges differ only in the leading verb; both values leave out
	 * the word "Location" that the names carry, so the values, not the names, are what a client
	 * must send.
	 */
	public static final String PATH_FIND_USER_ACADEMY_LOCATION_ROLE_PRIVELEGE = "findUserAcademyRolePrivilege";
	/**
	 * Paired with the find form just above; editing one word of either value leaves the other
	 * untouched, so keep the pair in step if the resource is ever renamed.
	 */
	public static final String PATH_OVERRIDE_USER_ACADEMY_LOCATION_ROLE_PRIVELEGE = "overrideUserAcademyRolePrivilege";
	/**
	 * Examination staff and examination role lookups both sit in this slashless block, and their
	 * values open with "findAll", which many other fields in the class also use.
	 */
	public static final String PATH_FIND_ALL_EXAMINATION_STAFF = "findAllExaminationStaff";
	/**
	 * The value ends "RoleAndAl", adding the "Al" part that the name leaves out; a client must
	 * send the full string, including that mixed-case ending.
	 */
	public static final String PATH_FIND_STAFF_BY_ROLE = "findAllStaffByRoleAndAl";
	public static final String PATH_FIND_ALL_ROLE_BY_USER_ID = "findAllRoleByUserId";
	public static final String PATH_FIND_ALL_EXAMINATION_ROLE = "findAllExaminationRole";
	/**
	 * A long descriptive value with no slash; like the rest of this block it has to be joined to
	 * its base with an explicit separator.
	 */
	public static final String PATH_FIND_ALL_USERS_BY_ROLE_AND_ACADEMY_LOCATION_ID = "findAllUsersByRoleAndAcademyLocationId";

	/**
	 * Still slashless; the value writes "UserID" with a capital D, and because the URI standard
	 * treats path text as case-sensitive, "UserId" would be a different string.
	 */
	public static final String PATH_FIND_ALL_EXAMINATION_ROLE_BY_USER_ID_AND_ACADEMY_LOCATION = "findAllExaminationRoleByUserIDAndAcademyLocation";

	/**
	 * The value adds "Role" to what the name states; "checkWhetherUserDoctorRole" is the exact
	 * text a client must use, with no leading slash.
	 */
	public static final String PATH_CHECK_WHETHER_USER_DOCTOR = "checkWhetherUserDoctorRole";
	/*****************************************************
	 * Program Batch
	 *****************************************************/
	public static final String PATH_PICKLIST_STAGETYPE = "/findAllStageTypes";
	/**
	 * Picklist values in this group open with "/findAll" and name the list in the plural, as
	 * "/findAllCourseMarksGrades" does; the next field departs from that pattern on two counts.
	 */
	public static final String PATH_PICKLIST_COURSEMARKSGRADES = "/findAllCourseMarksGrades";
	/**
	 * This value has no leading slash and writes "findall" in lower case; since path text is
	 * case-sensitive under the URI standard, "findAllProgramDocumentFileType" would be a separate
	 * route.
	 */
	public static final String PATH_PICKLIST_PROGRAMDOCUMENTFILETYPE = "findallProgramDocumentFileType";
	// BATCH_PARAMS
	public static final String PATH_BATCH = "/batch";
	/**
	 * Copy operations come as three separate values, for plain batch copy, customized batch copy
	 * and program copy; none of them is built from "/batch" at run time, each is a fixed literal.
	 */
	public static final String PATH_BATCH_COPY = "/batchCopy";
	/**
	 * The value is spelled "/cutomizedBatchCopy"; a client must send exactly these letters, and
	 * any edit to the spelling changes the route for every reader once it is recompiled.
	 */
	public static final String PATH_CUSTOMIZED_BATCH_COPY = "/cutomizedBatchCopy";
	public static final String PATH_COPY_PROGRAM = "/copyProgram";
	/**
	 * "/selectStage" carries no batch word; its link to batches comes only from the base a reader
	 * pairs it with.
	 */
	public static final String PATH_SELECT_STAGE = "/selectStage";
	/**
	 * Short noun segments such as "/grade" read well only after a base: PATH_BATCH + PATH_GRADE
	 * gives "/batch/grade", because the second half brings its own slash and the first ends
	 * without one.
	 */
	public static final String PATH_GRADE = "/grade";
	/**
	 * "/file" begins no other value in this class, so a search for the exact quoted string finds
	 * only this field.
	 */
	public static final String PATH_FILE = "/file";
	public static final String PATH_PROGRAM_COURSE = "/programCourse";
	/**
	 * "/courseGroupCourse" is distinct from "/courseGroups" under the course groups banner and
	 * from the course group course finders further down, which use other spellings.
	 */
	public static final String PATH_COURSE_GROUP_COURSE = "/courseGroupCourse";
	/**
	 * Audit and regular course group grid values differ only in their middle word; both begin with
	 * "/gridData", which two later fields also hold as their entire value.
	 */
	public static final String PATH_GRID_DATA_AUDIT_COURSE_GROUP = "/gridDataAuditCourseGroup";
	/**
	 * Regular counterpart of the audit grid value above; keep the shared "/gridData…CourseGroup"
	 * frame if another group type is added.
	 */
	public static final String PATH_GRID_DATA_REGULAR_COURSE_GROUP = "/gridDataRegularCourseGroup";

	/**
	 * "/specializationGroup" equals no other value, though the course specialization block later
	 * holds "/findAllspecializationGroupsById" with a lowercase "s".
	 */
	public static final String PATH_SPECIALIZATION_GROUP = "/specializationGroup";
	/**
	 * Coordinator details and coordinator search share the text "/findAllCourseCordinator"; the
	 * plural "s" here and "Search" on the next field keep the values separate.
	 */
	public static final String PATH_FIND_ALL_COURSE_CORDINATORS_DETAILS = "/findAllCourseCordinators";
	public static final String PATH_FIND_ALL_COURSE_CORDINATORS_SEARCH = "/findAllCourseCordinatorSearch";
	/**
	 * "Using" here and "Of" on the next field are the only words that differ between the two
	 * course-section lookups.
	 */
	public static final String PATH_FIND_ALL_COURSE_USING_COURSE_SECTION = "/findAllCoursesUsingCourseSection";
	public static final String PATH_FIND_ALL_COURSE_OF_COURSE_SECTION = "/findAllCoursesOfCourseSection";
	/**
	 * The value names academy location, program, batch, period and section in that order; anyone
	 * composing the string from those words must keep the same order to match it.
	 */
	public static final String PATH_FIND_BY_AL_PROG_BATCH_PERIOD_SECTION = "/findByAcademyLocationProgramBatchPeriodSection";
	/**
	 * The "Ids" ending marks the multi-location form; unlike the field above, this value begins
	 * "/findProgramBatchPeriodSection", so the two share no long prefix.
	 */
	public static final String PATH_FIND_PROG_BATCH_PERIOD_SECTION_BY_AL_IDS = "/findProgramBatchPeriodSectionByAcademyLocationIds";
	public static final String PATH_FIND_ALL_COURSES_NOT_PART_OF_COURSE_GROUP = "/findAllCoursesNotPartOfCourseGroup";
	/**
	 * "/componentTypeByParentCourseId" has no find or get verb, unlike most lookups nearby, so
	 * grepping for "find" will not reach it.
	 */
	public static final String PATH_COMPONENT_TYPE_BY_PARENT_COURSEID = "/componentTypeByParentCourseId";
	/**
	 * The value ends in two capital letters that must be sent as written, since path text is
	 * compared case-sensitively.
	 */
	public static final String PATH_PICKLIST_ALL_COURSES_SS = "/findAllCoursesSS";

	/**
	 * A single status lookup with no batch or course key in its text; any selector it needs
	 * travels outside the segment.
	 */
	public static final String PATH_FIND_CUTOFF_MARKS_STATUS = "/findCutoffMarksStatus";

	public static final String PATH_FIND_COURSES_BY_STUDENT_ID = "/findCoursesByStudentId";

	/**
	 * The value orders its words as batch, period, program; "/findAllBatchByProgramId" and its
	 * variants further down are separate strings despite the overlapping words.
	 */
	public static final String PATH_FIND_BATCH_PERIOD_BY_PROGRAM_ID = "/findBatchPeriodByProgramId";

	public static final String PATH_FIND_ALL_OTHER_ACTIVE_PROGRAMS = "/findAllOtherActivePrograms";
	public static final String PATH_FIND_ALL_PARENT_DEPARTMENTS= "/findAllParentDepartments";
	/**
	 * The value "/findAllSubDepartments" extends "/findAllSubDepartment", held by
	 * PATH_FIND_ALL_SUB_DEPARTMENT further down, by one final letter, so the shorter is a string
	 * prefix of this one.
	 */
	public static final String PATH_FIND_ALL_SUB_DEPARTMENTS= "/findAllSubDepartments";

	/*
	 * Program Spelaized Cousrses----------------------PB
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE_SPECIAL = "/programBatchCourseSpecial";
	/**
	 * "/relatedCourse" carries no program or batch word; context comes entirely from the base it
	 * is joined to.
	 */
	public static final String PATH_PROGRAM_BATCH_RELATED_COURSE = "/relatedCourse";
	/**
	 * Grouped under program batch, yet the value is the generic "/findByAdmissionId"; many other
	 * "/findBy…" values exist, so only this exact text distinguishes it.
	 */
	public static final String PATH_FIND_PROGRAM_BY_ADM_ID = "/findByAdmissionId";

	/*****************************************************
	 * Program
	 *****************************************************/
	public static final String PATH_FIND_BY_CODE_OR_NAME = "/findByCodeOrName";
	/**
	 * The name says PROGRAMS while the value reads "/findProgramsDetails"; the next field inserts
	 * "Period" into the same words.
	 */
	public static final String PATH_FIND_PROGRAMS = "/findProgramsDetails";
	public static final String PATH_FIND_PROGRAMS_PERIOD_DETAILS = "/findProgramsPeriodDetails";
	public static final String PATH_FIND_SECONDARY_COURSES = "/findSecondaryCourses";

	/**
	 * A tree lookup held as a single flat segment; no hierarchy is encoded in the string itself.
	 */
	public static final String PATH_FIND_PROGRAM_BATCH_TREE = "/findProgramBatchTree";

	/**
	 * "/findAllProgramsByAcademyLocationId" is a string prefix of the "AndProgramName" value three
	 * fields down; only whole-string comparison separates them.
	 */
	public static final String PATH_FIND_ALL_PROGRAMS_BY_ACADEMY_LOCATION_ID = "/findAllProgramsByAcademyLocationId";
	/**
	 * Unlike most values here, "/programsNameAndCode" carries no find or get verb.
	 */
	public static final String PATH_FIND_ALL_PROGRAMS_NAME_AND_CODE = "/programsNameAndCode";
	/**
	 * "/findAllPrograms" opens several longer values in this class, including the by-location
	 * forms, and stands alone only under exact matching.
	 */
	public static final String PATH_FIND_ALL_PROGRAMS = "/findAllPrograms";
	/**
	 * Appends "AndProgramName" to the by-location lookup above, so the two share every character
	 * up to that suffix.
	 */
	public static final String PATH_FIND_ALL_PROGRAMS_BY_ACADEMY_LOCATION_ID_AND_PROGRAM_NAME = "/findAllProgramsByAcademyLocationIdAndProgramName";
	/*****************************************************
	 * Course Specilization
	 *****************************************************/
	public static final String PATH_COURSE_SPECIALIZATION = "/courseSpecialization";

	/**
	 * The name's "FINED" spelling is kept as is; the value reads
	 * "/findAllPickListItemsCourseGroups", the course counterpart of the program course groups
	 * picklist under the program batch course groups banner.
	 */
	public static final String PATH_FINED_ALL_PICK_LIST_ITEMS_COURSE_GROUPS = "/findAllPickListItemsCourseGroups";
	/**
	 * The value "/findAllCoruseGroups" does not equal "/findAllCourseGroup", held by
	 * PATH_FIND_ALL_COURSE_GROUP; the spellings differ, so the two names reach different route
	 * strings.
	 */
	public static final String PATH_FIND_ALL_COURSE_GROUPS = "/findAllCoruseGroups";

	/**
	 * Follows the spelling style of the course group finder above, with "Specialization" inserted;
	 * the next field writes "specialization" with a lowercase first letter.
	 */
	public static final String PATH_FIND_ALL_CORUSE_SPECIALIZATION_GROUP = "/findAllCoruseSpecializationGroups";
	/**
	 * The "s" after "findAll" is lowercase; since path text is case-sensitive, a capitalized form
	 * would not match this value.
	 */
	public static final String PATH_FIND_SPECIALIZATION_GROUP_BY_ID = "/findAllspecializationGroupsById";
	/**
	 * Differs from "/findAllBatchesByProgramIdAndName", held further down, only by "Batch" versus
	 * "Batches".
	 */
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_ID_AND_NAME = "/findAllBatchByProgramIdAndName";
	public static final String PATH_FIND_ALL_PLACEMENT_REQUIRED_BATCHES = "/findAllPlacementRequiredBatches";
	
	/*****************************************************
	 * Selection Process Path
	 *****************************************************/
	public static final String PATH_PROGRAM_PERIOD_TYPE = "/programPeriodType";
	/**
	 * "/processStage" is a short base-style noun; the stage documents finder next to it is its own
	 * full value, not a sub-path.
	 */
	public static final String PATH_PROCESS_STAGE = "/processStage";
	public static final String PATH_FIND_STAGE_DOCUMENTS = "/findStageDocuments";

	public static final String PATH_FIND_ALL_SELECTION_PROCESS = "/findAllSelectionProcess";
	/**
	 * First of several close batch lookups keyed by program: this one, "…Idss", "…IdNew", plus
	 * "/findAllBatchesByProgramId" and "/findAllBatchesByProgramIds" elsewhere; only exact text
	 * tells them apart.
	 */
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_ID = "/findAllBatchByProgramId"; 
	/**
	 * The value ends in "Idss"; a client sending "/findAllBatchByProgramIds" would not reach it,
	 * because no field in this class holds that string.
	 */
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_IDS = "/findAllBatchByProgramIdss";
	/**
	 * The "New" suffix separates this value from the one two fields up; both stay defined, and
	 * renaming either leaves the other unchanged.
	 */
	public static final String PATH_FIND_ALL_BATCH_BY_PRORGAM_ID_NEW = "/findAllBatchByProgramIdNew";

	/**
	 * Registration batches get their own lookup; its value shares no prefix with the findAllBatch
	 * family above.
	 */
	public static final String PATH_FIND_BATCHES_FOR_REGISTRATION = "/findBatchesForRegistrationProcess";

	/**
	 * The value carries "StartEndDate" between "Batch" and "ByProgramId", so it is not an
	 * extension of the plain batch-by-program lookup.
	 */
	public static final String PATH_FIND_ALL_BATCH_START_END_DATE = "/findAllBatchStartEndDateByProgramId";

	/**
	 * "/programBatchPeriodConfiguration" is a base-style noun; the find-by-batch variant further
	 * down holds its own complete value rather than a sub-path.
	 */
	public static final String PATH_PROGRAM_BATCH_PERIOD_CONFIGURATION = "/programBatchPeriodConfiguration";

	/**
	 * "/programPeriodSequence" is also the tail of "/findAllProgramPeriodSequence" on the next
	 * field, which puts the picklist verb in front.
	 */
	public static final String PATH_PROGRAM_PERIOD_SEQUENCE = "/programPeriodSequence";
	public static final String PATH_PICKLIST_PROGRAM_PERIOD_SEQUENCE = "/findAllProgramPeriodSequence";
	
	public static final String PATH_PROGRAM_PERIOD_BREAK_CONFIG = "/programPeriodBreakConfig";

	/**
	 * "/getPeriodSequence" and "/getPeriodBreakSequence" form a pair; a third of the same shape,
	 * "/getPeriodTermSequence", sits under period term definition.
	 */
	public static final String PATH_PERIOD_SEQUENCE_NUMBER = "/getPeriodSequence";
	/**
	 * "Bybatch" is written with a lowercase "b"; because paths are case-sensitive,
	 * "/findAllPeriodByBatchId" would not match this value.
	 */
	public static final String PATH_FIND_ALL_PERIOD_BY_BATCH_ID = "/findAllPeriodBybatchId";
	public static final String PATH_PICKLIST_PROGRAM_PERIOD_RANK_BASIS = "/findAllProgramPeriodRankBasis";

	/**
	 * Break counterpart of "/getPeriodSequence"; a new sequence kind should keep the
	 * "/getPeriodXSequence" shape.
	 */
	public static final String PATH_PERIOD_BREAK_SEQUENCE_NUMBER = "/getPeriodBreakSequence";

	public static final String PATH_PICKLIST_BREAK_TYPE = "/findAllBreakType";

	/**
	 * Period and period break counts keep the same lowercase "Bybatch" spelling as the period
	 * finder above; a client must copy that casing.
	 */
	public static final String PATH_FIND_ALL_PERIOD_COUNT_BY_BATCH_ID = "/findAllPeriodCountBybatchId";
	public static final String PATH_FIND_ALL_PERIOD_BREAK_COUNT_BY_BATCH_ID = "/findAllPeriodBreakCountBybatchId";
	
	/**
	 * Course lookup by program batch; it differs from "/getCourseByBatchId", held under program
	 * batch course, in both verb and key.
	 */
	public static final String PATH_COURSE_BY_PROGRAM_BATCH = "/findCourseByProgramBatch";
	public static final String PATH_FIND_PROGRAMS_OF_COURSE_GROUP = "/findProgramsOfCourseGroup";
	/**
	 * The value opens with "get" although the name says FIND; the value is what any reader
	 * receives.
	 */
	public static final String PATH_FIND_ALL_COURSE_GROUP_AFFILIATION = "/getAllCourseGroupAffiliation";
	public static final String PATH_CHECK_IF_GROUP_IS_MAPPED = "/checkIfGroupIsMapped";
	
	public static final String PATH_FIND_ALL_PROGRAM_BATCH_PERIOD_CONF_BY_BATCH_ID = "/findAllProgramBatchPeriodConfigByBatchId";

	/**
	 * "/isSpecializationRequired" opens with "is", the yes-or-no style shared by values such as
	 * "/isBillCancelled".
	 */
	public static final String PATH_IS_SPECIALIZATION_REQUIRED = "/isSpecializationRequired";

	/*****************************************************
	 * Job Posting File Path
	 *****************************************************/
	public static final String PATH_JOB_POSTING_DOCUMENT = "/jobPostingDocument";
	/**
	 * Bulk delete for job posting documents is a separate segment, not a sub-path of
	 * "/jobPostingDocument", and the two share no string prefix.
	 */
	public static final String PATH_DELETE_MULTIPLE_JOB_POSTING_DOCUMENTS = "/deleteMultipleJobPostingDocuments";

	/*****************************************************
	 * Course Groups Path
	 *****************************************************/
	public static final String PATH_COURSE_GROUPS = "/courseGroups";

	/*****************************************************
	 * Hostel Documents Path
	 *****************************************************/
	public static final String PATH_HOSTEL_DOCUMENT = "/findHostelDocumentById";
	
	/**
	 * Save and find-all for hostel capacity live here, while PATH_HOSTEL_CAPACITY further down
	 * holds the separate base "/hostelCapacityResource".
	 */
	public static final String PATH_SAVE_HOSTEL_CAPACITY = "/saveHostelCapacity";
	public static final String PATH_FIND_ALL_HOSTEL_CAPACITY_BY_RESOURCE_ID = "/findAllHostelCapacityByResourceId";

	/*****************************************************
	 * Student Marks Path
	 *****************************************************/
	public static final String PATH_CHECK_UNIQUENESS = "/checkUniqueness";
	/**
	 * "/checkUniquenessOfLevel" extends "/checkUniqueness" above, so the shorter value is a string
	 * prefix of this one.
	 */
	public static final String PATH_CHECK_UNIQUENESS_MARKSHEET_LEVEL = "/checkUniquenessOfLevel";
	
	/**
	 * Course group courses path 
	 */
	public static final String PATH_FIND_ALL_ASSIGN_COURSES_BY_COURSE_GROUPS = "/findAllAssignCoursesByCourseGroups";
	/**
	 * Create, delete and update share the "CusrseGroupsCusrse" spelling; a client must send it
	 * exactly, and the find-by-id value uses "courseGroupCourse" instead.
	 */
	public static final String PATH_CREATE_COURSE_GROUPS_COURSE = "/createCusrseGroupsCusrse";
	public static final String PATH_DELETE_COURSE_GROUPS_COURSE = "/deleteCusrseGroupsCusrse";
	public static final String PATH_UPDATE_COURSE_GROUPS_COURSE = "/updateCusrseGroupsCusrse";
	/**
	 * The value keeps a lowercase "c" after "find" and a second "find" before "ById"; every letter
	 * and its case counts for matching.
	 */
	public static final String PATH_COURSE_GROUP_COURSE_FIND_BY_ID = "/findcourseGroupCoursefindById";
	/**
	 * Sits under the course group courses banner, though its value names a marksheet action.
	 */
	public static final String PATH_REGENERATE_MARKSHEET = "/regenerateMarksheet";

	/**
	 * Marksheet Job
	 */
	public static final String PATH_GET_AUTO_SCHEME_SELECTION = "/getAutoSchemeSelection";
	/**
	 * "/findAllMarksheetJobs", "…JobSubLevel" and "…JobSections" share the text
	 * "/findAllMarksheetJob"; only their endings differ, so exact comparison is needed to tell
	 * them apart.
	 */
	public static final String PATH_FIND_ALL_MARKSHEET_JOBS = "/findAllMarksheetJobs";
	public static final String PATH_FIND_ALL_MARKSHEET_JOB_SUB_LEVEL = "/findAllMarksheetJobSubLevel";
	public static final String PATH_FIND_ALL_MARKSHEET_JOB_SECTIONS = "/findAllMarksheetJobSections";
	/**
	 * "PBPS" is kept in capitals in both name and value and must be sent that way.
	 */
	public static final String PATH_FIND_ALL_PBPS_BY_JOBID = "/findAllPBPSByJobId";
	/**
	 * The value abbreviates to "Prog" while neighbouring values spell "Program" in full.
	 */
	public static final String PATH_FIND_JOB_AND_SECTIONS = "/findJobAndSectionsByProgAndBatch";

	/**
	 * Names here drop the PATH_ prefix but still hold path segments; search by value when tracing
	 * which endpoint they reach.
	 */
	public static final String FIND_BY_PLAN_AL_AND_COURSE = "/findAllCVByPlanALandCourse";
	/**
	 * "/findAllCVByCourseId" is a string prefix of "/findAllCVByCourseIds", held by
	 * FIND_ALL_CV_BY_COURSE_IDS further down.
	 */
	public static final String FIND_COURSE_VARIANT_BY_COURSE = "/findAllCVByCourseId";

	public static final String PATH_GET_ALL_COURSE_GROUP_TYPE_ENUM = "/getAllCourseGroupTypeEnum";

	/**
	 * "releaseUser" and the next value have no leading slash, unlike "/unlockUser" under the
	 * course topic banner.
	 */
	public static final String PATH_RELEASEUSER = "releaseUser";
	/**
	 * "PasswordPolicyNotify" starts with a capital letter and has no slash; both traits matter
	 * under case-sensitive, separator-sensitive matching.
	 */
	public static final String PATH_PASSPOLICYNOTIFY = "PasswordPolicyNotify";

	/*****************************************************
	 * Selection Process Stage Path
	 *****************************************************/
	public static final String PATH_FIND_BY_PROGRAM_SELECTION_PROCESS_ID = "/findByProgramSelectionProcessId";
	/**
	 * Multi-process form of the finder above, marked only by the inserted "Mul".
	 */
	public static final String PATH_FIND_BY_MULTIPLE_PROGRAM_SELECTION_PROCESS_ID = "/findByMulProgramSelectionProcessId";
	public static final String PATH_SELECTION_STAGE_DOCUMENT = "/selectionStageDocument";
	/**
	 * Stage-level finder whose value puts "Stage" before "Id"; it is neither a prefix nor an
	 * extension of the process-level value.
	 */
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
	/**
	 * The topic lookups by faculty section and by course reading begin with "/get", while the next
	 * two begin with "/find", even though every name here says FIND.
	 */
	public static final String PATH_FIND_TOPICS_BY_FACULTY_SECTION = "/getTopicsByFacultySection";
	public static final String PATH_FIND_TOPICS_BY_COURSE_READING = "/getTopicsByCourseReading";
	/**
	 * "/findTopics" begins "/findTopicsNameValue" on the next field; only whole-string comparison
	 * keeps them apart.
	 */
	public static final String PATH_FIND_TOPICS = "/findTopics";
	public static final String PATH_FIND_TOPICS_NAME_VALUE = "/findTopicsNameValue";
	
	/**
	 * Declared "public final static" rather than "public static final"; Java ignores modifier
	 * order, so this field is a compile-time constant like the rest.
	 */
	public final static String PATH_UNLOCKUSER = "/unlockUser";

	/*****************************************************
	 * Course Academy Location
	 *****************************************************/
	public static final String PATH_COURSE_ACADEMY_LOCATION = "/courseAcademyLocation";
	public static final String PATH_FIND_ALL_COURSE_EXCEPT_CURRENTID = "/findAllCourseExceptCurrentId";
	/**
	 * Inserts "List" into the course-except-current lookup above; neither value is a prefix of the
	 * other.
	 */
	public static final String PATH_FIND_ALL_COURSE_LIST_EXCEPT_CURRENTID = "/findAllCourseListExceptCurrentId";

	/*****************************************************
	 * Course Component Path
	 */
	public static final String PATH_FIND_ALL_COMPONENT_BY_COURSEID = "/findAllComponentByCourseId";
	/**
	 * "/findAllComponent" begins "/findAllComponentByCourseId",
	 * "/findAllComponentByCourseIdAndEPLTID" and "/findAllComponentTypeByCouseId"; a startsWith
	 * test would match all of them.
	 */
	public static final String PATH_FIND_ALL_COMPONENT = "/findAllComponent";
	public static final String PATH_GET_COMPONENT_BY_COURSEID = "/getComponentByCourseId";
	/**
	 * The value names "Course" twice ("findAllCourseComponentByCourseIds") while the name drops
	 * the first one, so the value is the text to match.
	 */
	public static final String PATH_FIND_ALL_COMPONENTS_BY_COURSEIDS = "/findAllCourseComponentByCourseIds";
	/**
	 * "EPLTID" in capitals is part of the value and has to be sent that way.
	 */
	public static final String PATH_FIND_ALL_COMPONENT_BY_COURSEID_AND_EPLTID = "/findAllComponentByCourseIdAndEPLTID";
	public static final String PATH_FIND_ALL_COURSE_COMPONENT_LIST_EXCEPTIDS = "/findAllCourseComponentListByExceptIds";
	/**
	 * The value spells "Couse"; clients must match it letter for letter.
	 */
	public static final String PATH_FIND_COMPONENTTYPE_BY_COURSEID = "/findAllComponentTypeByCouseId";
	public static final String PATH_FIND_ALL_FAILED_COURSE_COMPO_FOR_REPETITION = "/findAllFailedCourseCompoForRepetition";
	public static final String PATH_FIND_ALL_COURSE_VARIANT_BY_COURSE_COMPONENT_IDS = "/findAllCourseVariantByCourseComponentIds";
	
	/**
	 * Course Variant
	 */
	public static final String PATH_COURSE_VARIANT = "/courseVariant";
	/**
	 * "/updateByCourse" has no variant word in it; what it updates is known only from the base it
	 * is paired with.
	 */
	public static final String PATH_UPDATE_BY_COURSE = "/updateByCourse";
	public static final String PATH_FIND_ALL_COURSE_VARIANT_USING_COURSEID = "/findAllCourseVariantUsingCourseId";
	/**
	 * "/getVariantDetails" uses get where its neighbours use find, so a search for one verb misses
	 * it.
	 */
	public static final String PATH_GET_VARIANT_DETAILS = "/getVariantDetails";
	public static final String PATH_COURSE_VARIANT_BY_LIST_OF_COURSES = "/courseVariantByListOfCourses";
	
	
	/**
	 * Program Batch Course
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE = "/programBatchCourse";
	/**
	 * Both this value and the SmartSearch one below keep the "Unrealted" spelling, and the second
	 * extends the first, making this one its prefix.
	 */
	public static final String PATH_FINDALL_COURSES_UNRELATED_TO_PROGRAM_BATCH = "/findAllCoursesUnrealtedToProgramBatch";
	public static final String PATH_FINDALL_COURSES_UNRELATED_TO_PROGRAM_BATCH_SMART_SEARCH = "/findAllCoursesUnrealtedToProgramBatchSmartSearch";
	/**
	 * The value reads "/getCourseByBatchId"; it shares no text with "/findCourseByProgramBatch"
	 * higher up.
	 */
	public static final String PATH_COURSE_BY_BATCH = "/getCourseByBatchId";
	/**
	 * Student and admission picklist finders differ only in their key noun.
	 */
	public static final String PATH_FIND_PICKLIST_BY_STUDENT_ID = "/findPickListByStudentId";
	public static final String PATH_FIND_PICKLIST_BY_ADMISSION_ID = "/findPickListByAdmissionId";
	
	/**
	 * "/findAllAccessible" has no noun in it and is a prefix of
	 * "/findAllAccessibleProgramsByUser", held by PATH_FIND_ALL_ACCESSIBLE_PROGRAMS_BY_USER.
	 */
	public static final String PATH_FIND_ALL_ACCESSIBLE_PROGRAMS = "/findAllAccessible";
	

	public static final String PATH_DELETE_PROGRAM_BATCH_COURSE = "/deleteProgramBatchCourse";

	public static final String PATH_FIND_ALL_PROGRAM_BY_AL_AND_PROGRAM_GROUP = "/findAllProgramByALAndProgramGroup";
	
	/**
	 * Program Batch Course Groups 
	 */
	public static final String PATH_PORGRAM_BATCH_COURSE_GROUP = "/programBatchCourseGroup";
	
	public static final String PATH_FIND_PROGRAM_COURSE_GROUP_BY_ID = "/programCourseGroupsById"; 
	/**
	 * Program counterpart of the course groups picklist under the course specialization banner;
	 * both names keep "FINED".
	 */
	public static final String PATH_FINED_ALL_PICK_LIST_ITEMS_PROGRAM_COURSE_GROUPS = "/findAllPickListItemsProgramCourseGroups";
	
	/*****************************************************
	 * Program Batch Assign Exam Centers
	 *****************************************************/
	public static final String PATH_PROGRAM_BATCH_ASSIGN_EXAM_CENTERS = "/programBatchAssignExamCenters";
	public static final String PATH_PICKLIST_CENTERTYPES = "/findAllCenterTypes";
	public static final String PATH_FIND_PROGRAM_EXAM_CENTERS = "/findAllProgramExamCenters";
	/**
	 * Extends "/findAllProgramExamCenters" above by "ByBatchId", so that value is a prefix of this
	 * one.
	 */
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
	/**
	 * "/courseCoveragePlanDetail" is a prefix of "/courseCoveragePlanDetailByTopicId" on the next
	 * field.
	 */
	public static final String PATH_COURSE_COVERAGE_PLAN_DETAIL_BY_TOPIC_ID = "/courseCoveragePlanDetailByTopicId";
	public static final String PATH_GET_SESSION_NO_BY_SECTION_TOPIC_ID = "/getSessionNoBySectionTopicId";
	
	/**
	 * Program Batch Course Parameter
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE_PARAMETER = "/programBatchCourseParameter";
	/**
	 * The two course code finders differ only by the "ForExam" ending; the shorter is a prefix of
	 * the longer.
	 */
	public static final String PATH_PROGRAM_BATCH_ALL_COURSES  = "/findProgramBatchAllCoursesCode";
	public static final String PATH_PROGRAM_BATCH_ALL_COURSES_FOR_EXAM  = "/findProgramBatchAllCoursesCodeForExam";

	public static final String PATH_PROGRAM_BATCH_COURSE_BY_ID = "/findProgramBatchByCoursesId";
	
	/**
	 * "Paramter" is spelled so in both this value and the sections one below; the two differ only
	 * after "findProgramBatchCoursesParamterAll".
	 */
	public static final String PATH_PROGRAM_BATCH_COURSE_PARAMETER_ALL_COURSE_VARIANTS = "/findProgramBatchCoursesParamterAllCourseVariants";
	public static final String PATH_PROGRAM_BATCH_COURSE_PARAMETER_ALL_SECTIONS = "/findProgramBatchCoursesParamterAllSection";

// Public constants holding REST endpoint paths for hostel, evaluation, HR leave, event, question bank and placement features.

	/*
	 * ========================
	 * Hostel Management
	 * ========================
	 */

	public static final String PATH_HOSTEL_ROOM_TYPE = "/hostelRoomType";

	/**
	 * The name says DAY_WISE_STAGE while the value ends "DayWiseResource"; the default-stage value
	 * below likewise ends in "Resource".
	 */
	public static final String PATH_HOSTEL_ROOM_TYPE_DAY_WISE_STAGE = "/hostelRoomTypeDayWiseResource";

	public static final String PATH_HOSTEL_ROOM_TYPE_DEFAULT_STAGE = "/hostelRoomTypeDefaultStageResource";

	/**
	 * "/findWhetherDateExist" carries no hostel word; its context comes from the base it is paired
	 * with.
	 */
	public static final String PATH_FIND_DATE_EXIST = "/findWhetherDateExist";

	/**
	 * "/hostel" is a string prefix of many values in this block, including "/hostelBuilding",
	 * "/hostelFloor", "/hostelRoom" and "/hostelDocument"; only exact comparison keeps them apart.
	 */
	public static final String PATH_HOSTEL = "/hostel";

	/**
	 * Code-name-value finders exist for hostel, building, resources, floor and room, each shaped
	 * "/findHostelXCodeNameValues"; extend the set in the same shape.
	 */
	public static final String PATH_FIND_HOSTEL_CODE_NAME_VALUES = "/findHostelCodeNameValues";

	public static final String PATH_FIND_HOSTEL_BUILDING_CODE_NAME_VALUES = "/findHostelBuildingCodeNameValues";

	public static final String PATH_FIND_HOSTEL_RESOURCES_CODE_NAME_VALUES = "/findHostelResourcesCodeNameValues";

	public static final String PATH_FIND_HOSTEL_FLOOR_CODE_NAME_VALUES = "/findHostelFloorCodeNameValues";

	public static final String PATH_FIND_HOSTEL_ROOM_CODE_NAME_VALUES = "/findHostelRoomCodeNameValues";

	public static final String PATH_HOSTEL_BUILDING = "/hostelBuilding";

	public static final String PATH_FIND_HOSTEL_NAME_SERVICE_REQUEST = "/findHostelNameServiceRequest";

	/**
	 * The value writes "UserName" with a capital N, while the name joins USERNAME into one word;
	 * only the value's casing matters to matching.
	 */
	public static final String PATH_FIND_BY_USERNAME_WITH_HOSTEL = "/findByUserNameWithHostel";

	/**
	 * The value ends "ByDroolCode", which the name leaves out; the full string is what identifies
	 * this rule lookup.
	 */
	public static final String PATH_FIND_BY_HOSTEL_APPLICATION_RULE = "/findByHostelApplicationRuleByDroolCode";

	public static final String PATH_FIND_STUDENT_HOSTEL_FEE_DETAIL = "/findStudentHostelFeeDetail";

	/**
	 * The event-level mark entry report value is spelled "/eventLeveMarkentryReport", with a
	 * lowercase "e" in "entry"; clients must send it exactly.
	 */
	public static final String PATH_EVENT_LEVEL_MARK_ENTRYS_REPORT = "/eventLeveMarkentryReport";

	public static final String PATH_EXAM_LEVEL_MARK_ENTRYS_REPORT = "/examLevelMarkEntryReport";

	/**
	 * Program-level counterpart; its value writes "MarkEntry" with a capital E, unlike the
	 * event-level value two fields up.
	 */
	public static final String PATH_PROGRAM_LEVEL_MARK_ENTRYS_REPORT = "/programLevelMarkEntryReport";

	public static final String PATH_FIND_ALL_HOSTEL_RESTRICTION_TYPE = "/findAllHostelRestrictionType";

	public static final String PATH_FIND_LINKED_ACADEMY_LOCATIONS = "/findLinkedAcademyLocations";

	/**
	 * "OwnerShips" in the value carries a capital S, which must be matched exactly.
	 */
	public static final String PATH_FIND_HOSTEL_OWNERSHIPS = "/findHostelOwnerShips";

	/**
	 * Counts for buildings, floors, rooms and beds are four separate "/findNoOfX" segments spread
	 * through this block, interleaved with the floor, document and room bases.
	 */
	public static final String PATH_FIND_NO_OF_BUILDINGS = "/findNoOfBuildings";

	public static final String PATH_FIND_NO_OF_FLOORS = "/findNoOfFloors";

	public static final String PATH_HOSTEL_FLOOR = "/hostelFloor";

	public static final String PATH_FIND_NO_OF_ROOMS = "/findNoOfRooms";

	/**
	 * "/hostelDocument" is the document base, while the similarly named PATH_HOSTEL_DOCUMENT holds
	 * the finder "/findHostelDocumentById"; pick by value, not by name.
	 */
	public static final String PATH_HOSTEL_DOCUMENT_RESOURCE = "/hostelDocument";

	public static final String PATH_FIND_NO_OF_BEDS = "/findNoOfBeds";

	/**
	 * "/hostelRoom" begins "/hostelRoomType", the two hostelRoomType stage values and
	 * "/hostelRoomAllotment"; a startsWith check would match them all.
	 */
	public static final String PATH_HOSTEL_ROOM = "/hostelRoom";

	public static final String PATH_FIND_ROOM_STATUS = "/findAllRoomStatus";

	public static final String PATH_FIND_STATUS_CHANGE_REASONS = "/findAllStatusChangeReasons";

	public static final String PATH_HOSTEL_ROOM_ALLOTMENT = "/hostelRoomAllotment";

	/**
	 * Allot, cancel allotment, check in, check out and cancel check in each get their own segment;
	 * none is a sub-path of "/hostelRoomAllotment".
	 */
	public static final String PATH_ALLOT_ROOM = "/allotRoom";

	/**
	 * User-wise and room-wise values differ only in their final word; both say "Allocation" where
	 * the names say ALLOT.
	 */
	public static final String PATH_ALLOT_ROOM_DETAILS_USER_WISE = "/roomAllocationDetailsUserWise";

	public static final String PATH_ALLOT_ROOM_DETAILS_ROOM_WISE = "/roomAllocationDetailsRoomWise";

	public static final String PATH_CANCEL_ALLOTMENT = "/cancelAllotment";

	/**
	 * "/checkIn" and "/checkOut" are bare verbs that identify hostel actions only once joined to a
	 * hostel base.
	 */
	public static final String PATH_CHECK_IN = "/checkIn";

	public static final String PATH_CHECK_OUT = "/checkOut";

	public static final String PATH_CANCEL_CHECK_IN = "/cancelCheckIn";

	public static final String PATH_FIND_HOSTEL_CANCELLATION_REASONS = "/findAllHostelCancellationReasons";

	/**
	 * "/findAllotments" has close relatives in "/findAllAllotmentStatus", "/findRoomAllotments"
	 * and "/findManageAllotments"; match by the full value.
	 */
	public static final String PATH_FIND_ALLOTMENTS = "/findAllotments";

	public static final String PATH_FIND_ALLOTMENT_STATUS = "/findAllAllotmentStatus";

	public static final String PATH_FIND_HOSTEL_BEDS = "/findHostelBeds";

	/**
	 * Checkout reasons here and cancellation reasons above both open with "/findAllHostel" and end
	 * with "Reasons".
	 */
	public static final String PATH_FIND_HOSTEL_CHECKOUT_REASONS = "/findAllHostelCheckOutReasons";

	/**
	 * Occupied and available bed lookups mirror the dashlet forms lower in this block, which spell
	 * the occupied one "Occuppied".
	 */
	public static final String PATH_FIND_OCCUPIED_BEDS = "/findOccupiedBeds";

	public static final String PATH_FIND_AVAILABLE_BEDS = "/findAvailableBeds";

	/**
	 * "InActive" is written with a capital A, which matching has to respect.
	 */
	public static final String PATH_FIND_TEMP_INACTIVE_STATUS_DETAILS = "/findTempInActiveStatusDetails";

	public static final String PATH_FIND_EMPOYEE_TYPE = "/findAllEmployeeType";

	public static final String PATH_HOSTEL_REPORT = "/hostelReport";

	public static final String PATH_FIND_ROOM_ALLOTMENTS = "/findRoomAllotments";

	public static final String PATH_FIND_MANAGE_ALLOTMENTS = "/findManageAllotments";

	/**
	 * The name says HOSTELS while the value is "/findHostelRooms"; the dashlet variant
	 * "/findDashletHostelRooms" comes later.
	 */
	public static final String PATH_FIND_HOSTELS = "/findHostelRooms";

	public static final String PATH_FIND_HOSTEL_BILL_PAYMENTS = "/findHostelBillPayments";

	public static final String PATH_FIND_HOSTEL_HISTORY = "/findHostelHistory";

	/**
	 * "/updateAddress" has no hostel word in it; its scope depends entirely on its base.
	 */
	public static final String PATH_HOSTEL_ADDRESS_UPDATE = "/updateAddress";

	/**
	 * The value shares the "CodeUniqueCheque" ending with the staff and student code checks under
	 * the exam banner; the three differ only in their first word.
	 */
	public static final String FIND_USER_CODE_UNIQUENESS = "/userCodeUniqueCheque";

	public static final String FIND_ALL_ACTIVE_ROOM_TYPE = "/findActiveRoomType";

	public static final String PATH_FIND_BY_NAME_ACADEMYLOCATIONID = "/findNameWithAcademyLocation";

	public static final String PATH_FIND_DASHLET_HOSTEL_BUILDING = "/findAllDashletHostelBuilding";

	public static final String PATH_FIND_GROUPBY_ACADEMY_LOCATION = "/findGroupByAcademyLocation";

	public static final String PATH_FIND_DASHLET_NO_OF_BEDS_INFO = "/findDashletNoOfBedsInfo";

	/**
	 * The value spells "Occuppied", while the non-dashlet occupied beds value spells "Occupied";
	 * each must be sent exactly as held.
	 */
	public static final String PATH_FIND_DASHLET_OCCUPIED_BEDS_INFO = "/findDashletOccuppiedBedsInfo";

	public static final String PATH_FIND_DASHLET_AVAILABLE_BEDS_INFO = "/findDashletAvailableBedsInfo";

	public static final String PATH_FIND_DASHLET_OCCUPANTS_INFO = "/findDashletOccupantsInfo";

	/**
	 * Group-by and occupants values for program batch period differ only in their middle word.
	 */
	public static final String PATH_FIND_DASHLET_GROUPBY_PROG_BATCH_PERIOD = "/findDashletGroupByProgBatchPeriod";

	public static final String PATH_FIND_DASHLET_OCCUPANT_PROG_BATCH_PERIOD = "/findDashletOccupantsProgBatchPeriod";

	public static final String PATH_FIND_DASHLET_HOSTELS_ROOM = "/findDashletHostelRooms";

	/*
	 * ========================
	 * Exam
	 * ========================
	 */

	public static final String PATH_EVALUATION_PLAN_COURSES = "/evaluationPlanCourses";

	/**
	 * The plural "Variants" sets this value apart from "/findAllCourseVariantUsingCourseId" and
	 * "/findAllCourseVariantByCourseComponentIds", which continue after the singular.
	 */
	public static final String PATH_FIND_ALL_COURSE_VARIANTS = "/findAllCourseVariants";

	/**
	 * The name mentions type and stage, but the value is the short "/findAllPlans", which also
	 * begins "/findAllPlansByCourseId" and "/findAllPlansByCourseIds".
	 */
	public static final String PATH_FIND_ALL_PLAN_BY_TYPE_AND_STAGE = "/findAllPlans";

	public static final String PATH_RECALCULATE_RESULT = "/recalculateResult";

	public static final String PATH_FIND_ALL_COURSE_CONTAINING_IN_PLAN = "/findAllCoursesContainingInPlan";

	public static final String PATH_EVALUATION_GROUP_PROGRAM_BATCHES = "/evaluationGroupProgramBatches";

	public static final String PATH_EXAMINATION_DOCUMENTS = "/examinationDocuments";

	public static final String PATH_EVALUATION_PLAN_ACADEMY_LOCATION = "/evaluationPlanAcademyLocation";

	public static final String PATH_FIND_ALL_EVALUATION_PLAN_BY_CRITERIA = "/findAllEvaluationPlanByCriteria";

	/**
	 * "/downloadTemplateEnquiry" is a prefix of "/downloadTemplateEnquiryNew" on the next field.
	 */
	public static final String PATH_DOWNLOAD_TEMPLATE_ENQUIRY = "/downloadTemplateEnquiry";

	public static final String PATH_DOWNLOAD_TEMPLATE_ENQUIRY_NEW = "/downloadTemplateEnquiryNew";

	/**
	 * "/findAllFilters" is generic; the feature it filters comes from its base.
	 */
	public static final String PATH_FIND_ALL_FILTERS = "/findAllFilters";

	public static final String PATH_FIND_ALL_COURSES_FOR_EVALUATION_GROUP = "/findAllCoursesForEvaluationGroup";

	/**
	 * The name mentions an external user, while the value reads "/findAssociatedApplicationId";
	 * the value is what a client sends.
	 */
	public static final String PATH_FIND_APPLICATION_ID_FOR_EXTERNAL_USER = "/findAssociatedApplicationId";

	public static final String PATH_FIND_STUDY_MODES = "/findStudyModes";

	public static final String PATH_FIND_RESULT_STATUS = "/findResultStatus";

	public static final String PATH_FIND_EXAMINATION_YEARS = "/findExaminationYears";

	public static final String PATH_FIND_GRADE_MARKS = "/findGradeMarks";

	public static final String PATH_COMPETITIVE_EXAM_DETAIL = "/competitiveExamDetail";

	/**
	 * Under the exam banner, yet this and the next few values name fee transactions, eligibility
	 * criteria and leave periods; banners only group, they enforce nothing.
	 */
	public static final String PATH_FIND_EXAMINATION_NAMES = "/findExaminationNames";

	public static final String PATH_FIND_FEE_TRANSACTION_TYPES = "/findFeeTransactionTypes";

	public static final String PATH_FIND_ELIGIBILITYCTITERIAS = "/findEligibilityCriterias";

	public static final String PATH_FIND_LEAVEPERIODTYPES = "/findLeavePeriodTypes";

	public static final String PATH_FIND_LEAVEBALANCEFLAGS = "/findLeaveBalanceFlags";

	public static final String PATH_FIND_BY_EXAM_TYPE = "/findByExamType";

	/**
	 * The name adds PRINTING, but the value is simply "/exportAgeingReport".
	 */
	public static final String PATH_EXPORT_AGEING_REPORT_PRINTING = "/exportAgeingReport";

	public static final String FIND_ALL_APPLIACNT_DISCOUNT_FEE_REPORT = "/findAllApplicantFeesDiscountReport";

	public static final String SAVE_USER_SOCIAL_INFO = "/saveUserSocialInfo";

	/**
	 * The research, publication, conference, seminar, training and patent type values all end in
	 * "Type"; "/patentType" and "/findPatentType" coexist as two distinct strings.
	 */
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

	/**
	 * "/personResearch" is a prefix of "/personResearchDocument" further down; exact matching
	 * separates them.
	 */
	public static final String PATH_PERSON_RESEARCH = "/personResearch";

	public static final String FIND_ALL_PERSON_RESEARCH = "/findAllPersonResearch";

	/**
	 * "/personSeminar" likewise begins "/personSeminarDocument".
	 */
	public static final String PATH_PERSON_SEMINAR = "/personSeminar";

	public static final String FIND_ALL_PERSON_SEMINAR = "/findAllPersonSeminar";

	public static final String PATH_PERSON_RESEARCH_DOCUMENT = "/personResearchDocument";

	public static final String PATH_PERSON_SEMINAR_DOCUMENT = "/personSeminarDocument";

	public static final String PATH_PERSON_PATENT = "/personPatent";

	/**
	 * Starts with a capital P, so unlike the research and seminar document values it does not
	 * extend its base "/personPatent" under case-sensitive comparison.
	 */
	public static final String PATH_PERSON_PATENT_DOCUMENTS = "/PersonPatentDocuments";

	/**
	 * The name's prefix is PTAH, not PATH; code must reference it with that spelling, while the
	 * value follows the "/personX" pattern.
	 */
	public static final String PTAH_PERSON_TRAINING_DETAILS = "/personTrainingDetails";

	public static final String PATH_PERSON_TRAINING_DOCUMENTS = "/personTrainingDocuments";

	/**
	 * Consultancy details and documents mirror the training pair above, one base and one documents
	 * segment each.
	 */
	public static final String PATH_PERSON_CONSULTANCY_DETAILS = "/personConsultancyDetails";

	public static final String PATH_PERSON_CONSULTANCY_DOCUMENTS = "/personConsultancyDocuments";

	/**
	 * The value is spelled "/findBySupervisoValue"; clients must match that spelling.
	 */
	public static final String PATH_PATENT_SUPERVISOR_VALUE = "/findBySupervisoValue";

	public static final String CREDIT_REPORT = "/creditReport";

	/**
	 * "/findAll" equals the value of PATH_FIND_ALL_MEMBERSHIP_TYPE; identical string constants are
	 * interned, so both fields even refer to one String object and the path alone cannot say which
	 * feature it serves.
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
	 * The enrolment values here have no leading slash, like the student lookup at the head of this
	 * exam block; join them to a base with an explicit "/".
	 */
	public static final String PATH_ENROLL_STUDENT_IN_COURSE_VARIANT = "enrollStudentInCourseVariant";

	public static final String PATH_UPDATE_STUDENT_COURSE_ENROLLMENT_MIDTERM_GRADEMARKS = "updateStudentCourseEnrollmentMidtermGradeMarks";

	/**
	 * The value reads "findAllStudentListByForCourseSection" with both "By" and "For"; every word
	 * has to be sent as held.
	 */
	public static final String PATH_FIND_ALL_STUDENT_FOR_COURSE_SECTION = "findAllStudentListByForCourseSection";

	/**
	 * "deEnroll" has a lowercase d and a capital E; the leading-slash form
	 * "/deEnrollStudentCourseRegistration" further down is a different value.
	 */
	public static final String PATH_DEENROLL_STUDENT_IN_COURSE_VARIANT = "deEnrollStudentInCourseVariant";

	/**
	 * "/findAllNew" names no entity; what it finds is known only from its base.
	 */
	public static final String PATH_STUDENT_COURSE_ENROLL_SEARCH = "/findAllNew";

	/**
	 * Staff and student code checks pair with "/userCodeUniqueCheque" in the hostel block; all
	 * three share one ending.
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

	/**
	 * "/identityDetails" is a prefix of "/identityDetailsDocument"; exact matching keeps them
	 * apart.
	 */
	public static final String PATH_IDENTITY_DETAILS_DOCUMENT = "/identityDetailsDocument";

	/*
	 * ========================
	 * Ending Of Identity Details
	 * ========================
	 */

	public static final String PATH_FIND_ROOM_NO_BY_CRITERIA = "/findRoomNoByCeriteria";

	/**
	 * No hierarchy base is defined in this class, so "/copyHierarchy" and "/changeHierarchyStatus"
	 * take their context solely from where they are used.
	 */
	public static final String PATH_COPY_HIERARCHY = "/copyHierarchy";

	public static final String PATH_CHANGE_HIERARCHY_STATUS = "/changeHierarchyStatus";

	public static final String PATH_FIND_ALL_STUDENTS = "/findAllStudents";

	public static final String PATH_LEADSQUARED = "/leadsquared";

	public static final String PATH_APPLICATION_REPORT_GRID = "/applicationReportGrid";

	public static final String PATH_NON_DETENTION_REASON = "/nonDetentionReason";

	/**
	 * The name mentions detention criteria, but the value is the generic "/findUniqueCheck".
	 */
	public static final String PATH_FIND_UNIQUE_CHECK_DETENTION_CRITERIA = "/findUniqueCheck";

	public static final String PATH_FIND_MAPPED_DETENTION_CRITERIA = "/findAllDetentionMappedCriteria";

	public static final String PATH_FIND_AVAILABLE_EVENT = "/findAllAvailableEvent";

	/**
	 * The value is spelled "/findAttendanceDetainEligableStudent"; clients must send it letter for
	 * letter.
	 */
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

	/**
	 * "/hrLeaveManagement" and "/hrLeaveTypeList" both open with "/hrLeave", as do several later
	 * values, so a prefix test on "/hrLeave" would not isolate any one of them.
	 */
	public static final String PATH_HR_LEAVE_TYPE_LIST = "/hrLeaveTypeList";

	/**
	 * "/hrLeaveEligibilitySetting" and "/hrEligibilitySetting" on the next field differ only by
	 * the word "Leave".
	 */
	public static final String PATH_HR_LEAVE_MANAGEMENT_ELIGIBILITY_SETTING = "/hrLeaveEligibilitySetting";

	public static final String PATH_HR_ELIGIBILITY_SETTING = "/hrEligibilitySetting";

	public static final String PATH_HR_LEAVE_ELIGIBILITY_SETTING_LIST = "/findLeaveEligibilitySettings";

	/**
	 * "/HrLeaveDocumentMaster" starts with a capital H, unlike the other hr values; under
	 * case-sensitive matching "/hrLeaveDocumentMaster" would be a different path.
	 */
	public static final String PATH_HR_LEAVE_DOCUMENT_MASTER = "/HrLeaveDocumentMaster";

	public static final String PATH_FIND_ALL_MONTHS = "/findAllMonths";

	/**
	 * The value ends in "Resource", as do the leave credit setting and employee leave credit
	 * setting bases below.
	 */
	public static final String PATH_HR_ELIGIBILITY_LEAVE_TYPE = "/hrEligibilityLeaveTypeResource";

	/**
	 * "/findAllEnum" names no enum; which one it returns is decided by its base.
	 */
	public static final String PATH_FIND_ALL_ENUM = "/findAllEnum";

	public static final String PATH_EMPLOYEE_DEVELOPMENT_PLAN = "/employeeDevelopmentPlan";

	public static final String PATH_HR_SANCTIONING_SETTING = "/sanctioningSetting";

	/**
	 * "/administrationSetting" is a prefix of "/administrationSettingApplyTo" on the next field.
	 */
	public static final String PATH_HR_ADMINISTRATION_SETTING = "/administrationSetting";

	public static final String PATH_HR_ADMINISTRATION_SETTING_APPLY_TO = "/administrationSettingApplyTo";

	/**
	 * The name says SETTING_ID, while the value ends "ByTypeId".
	 */
	public static final String PATH_FIND_ALL_ACADEMY_LOCATIONBY_SETTING_ID = "/findAllAcademyLocationByTypeId";

	/**
	 * Admin and sanction variants write "by" in lower case after "AL" ("/findALbyAdminTypeId");
	 * that casing has to be kept.
	 */
	public static final String PATH_FIND_ACADEMY_LOCATION_BY_LEAVE_TYPE_ID = "/findALbyAdminTypeId";

	public static final String PATH_FIND_ACADEMY_LOCATION_BY_SANCTION_LEAVE_TYPE_ID = "/findALbySanctionTypeId";

	public static final String PATH_HR_LEAVE_CREDIT_SETTING = "/hrLeaveCreditSettingResource";

	public static final String PATH_FIND_HR_LEAVE_PERIOD_ENUM = "/findHrLeavePeriodEnum";

	public static final String PATH_FIND_HR_LEAVE_CREDIT_TYPE_ENUM = "/findHrLeaveCreditTypeEnum";

	public static final String PATH_FIND_HR_EMPLOYEE_ATTRIBUTE_TYPE_ENUM = "/findHrEmployeeAttributeTypeEnum";

	/**
	 * The value writes "HRLeave" in capitals, unlike the "hrLeave" spelling of other values in
	 * this block.
	 */
	public static final String PATH_HR_LEAVE_CREDIT_SETTING_CODE_LIST = "/getHRLeaveCreditSettingCodeList";

	public static final String PATH_CHECK_LEAVE_TYPE_FOR_PERIOD = "/checkLeaveTypeForPeriod";

	public static final String PATH_HR_LEAVE_CREDIT_SETTING_UNIQUE_CODE = "/uniqueLeaveCreditSettingCode";

	public static final String PATH_HR_EMP_LEAVE_CREDIT_SETTING = "/hrEmpLeaveCreditSettingResource";

	public static final String PATH_HR_EMP_LEAVE_ECL_REPORT = "/getHREmpLeaveECLReport";

	public static final String PATH_HR_EMP_LEAVE_CREDIT_REPORT = "/getHREmpLeaveCreditReport";

	/**
	 * Hostel attendance status, base and occupant list sit in the HR banner; the banner groups
	 * only.
	 */
	public static final String PATH_GET_HOSTEL_ATTENDANCE_STATUS = "/getHostelAttendanceStatus";

	public static final String PATH_HOSTEL_ATTENDANCE = "/hostelAttendance";

	public static final String PATH_GET_OCCUPANT_LIST = "/getOccupantList";

	public static final String PATH_HR_SANCTIONING_LEAVE_TYPE = "/hrSanctioningLeaveType";

	/**
	 * "exportXcelHostelAttendance" has no leading slash, while
	 * "/exportXcelEmployeeAttendanceRegister" further down does.
	 */
	public static final String PATH_EXPORT_XCEL_HOSTEL_ATTENDANCE = "exportXcelHostelAttendance";

	public static final String PATH_DOMICILE = "/domicile";

	/**
	 * Event attendance status and base mirror the hostel attendance pair: a get-status value plus
	 * a noun base.
	 */
	public static final String PATH_GET_EVENT_ATTENDANCE_STATUS = "/getEventAttendanceStatus";

	public static final String PATH_EVENT_ATTENDANCE = "/eventAttendance";

	public static final String PATH_ASSIGN_EVENT_CALENDAR = "/assignEventCalendar";

	public static final String PATH_EVENT_CALENDAR = "/eventCalendar";

	public static final String PATH_FIND_EVENTS_BY_CALENDAR_ID = "/findEventsByCalendarId";

	public static final String PATH_FIND_CALENDAR_NAMES = "/findCalendarNames";

	/**
	 * The value is spelled "/findSuccedingSections"; match it exactly.
	 */
	public static final String PATH_FIND_SUCCEDING_SECTION = "/findSuccedingSections";

	/**
	 * "/getStudentEvents" is a prefix of "/getStudentEventsForApp" on the next field.
	 */
	public static final String PATH_GET_STUDENT_EVENTS = "/getStudentEvents";

	public static final String PATH_GET_STUDENT_EVENTS_APP = "/getStudentEventsForApp";

	public static final String PATH_GET_EMPLOYEE_EVENTS = "/getEmployeeEvents";

	public static final String PATH_FIND_BILL_GENERATED_FOR_FEE_PLAN_RULE = "/findBillGeneratedForFeePlanRule";

	/**
	 * No PATH_ prefix on the name; the value is "/findCertificateType".
	 */
	public static final String PROGRAM_CERTIFICATE_TYPE = "/findCertificateType";

	/**
	 * Save and get for other information form a pair differing only in their verb.
	 */
	public static final String PATH_SAVE_OTHER_INFORMATION = "/saveOtherInformation";

	public static final String PATH_GET_OTHER_INFORMATION = "/getOtherInformation";

	public static final String PATH_HR_EMPLOYEE_ELIGIBLE_LEAVE = "/hrEmployeeEligibleLeave";

	/*
	 * ========================
	 * Starting Of Question Paper Bank
	 * ========================
	 */

	public static final String PATH_PICKLIST_PAPER_STATUS = "/findAllPaperStatus";

	/**
	 * The name says PICKLIST, but the value opens with "/get".
	 */
	public static final String PATH_PICKLIST_PENDING_SUBMITTED = "/getPendingSubmittedStatus";

	/**
	 * "/findBySmartSearch" names no entity and relies on its base for meaning.
	 */
	public static final String PATH_QUESTION_PAPER_SMART_SEARCH = "/findBySmartSearch";

	/**
	 * "/questionPaperBank" is a prefix of "/questionPaperBankDocument" on the next field.
	 */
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

	/**
	 * The value "/programsAssociatedWithCourse" has no verb, unlike most lookups nearby.
	 */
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
	 * The name says CAMPUS_FOLLOWUP, while the value reads "/placementDriveFollowup".
	 */
	public static final String PATH_PLACEMENT_CAMPUS_FOLLOWUP = "/placementDriveFollowup";

	public static final String PATH_GENERATE_EXCEL_PLACEMENT_DRIVE_FOLLOWUP_REPORT = "/generateExcelReportForPlacementDriveFollowup";


	public static final String PATH_PENDING_ENQUIRY_BY_ENQ_CATEGORY = "/pendingEnquiryByEnqCategory";

	// evaluationGroup marks report
	public static final String PATH_EVALUATION_GROUP_MARKSHEET = "/evaluationGroupMarksheet";

	/**
	 * "/evaluationGroupMarksheet" is a prefix of "/evaluationGroupMarksheetDetails".
	 */
	public static final String PATH_EVALUATION_GROUP_MARKSHEET_DETAILS = "/evaluationGroupMarksheetDetails";

	/**
	 * This value spells "Assesment" while the grid value on the next field spells "Assessment";
	 * each must be sent as held.
	 */
	public static final String PATH_FIND_ALL_ASSESSMENT_GROUP_MARKSHEET = "/findAllAssesmentGroupMarksheet";

	public static final String PATH_FIND_ALL_ASSESSMENT_GROUP_MARKSHEET_GRID = "/findAllAssessmentGroupMarksheetData";

	public static final String PATH_EVALUATION_GROUP_PUBLISH_MARKSHEET = "/updatePublishMarksheetForEvaluationGroupMarksheet";

	public static final String PATH_FIND_ALL_LEVEL_NAME_FOR_TEACHER_REMARK = "/findAllLevelNameForTeacherRemark";

	public static final String PATH_FIND_PROGRAM_BATCH_SECTION_PERIOD_BY_STUDENT_ID = "/findProgramBatchSectionPeriodByStudentId";

	// ====sponsor constant=====

		public static final  String FIND_SPONSOR_BY_NAME_OR_CODE="/findSponsorByNameOrCode";

		/**
		 * The sponsor values are indented deeper than their neighbours; Java ignores indentation,
		 * so they are ordinary class fields like the rest.
		 */
		public static final String SEARCH_SPONSOR_MASTER_GRID = "/searchSponsorMasterGrid";

		public static final String STAGES_FOR_SPONSOR_BY_FEEPLAN_ID = "/stagesForSponsorByFeePlanId";

		public static final String SEARCH_SPONSORSHIP_RECEIPT = "/searchSponsorshipReceipt";

		public static final String SEARCH_SPONSOR_BILLING_REPORT  = "/searchSponsorBillingReport";

		public static final String SPONSORED_AMOUNT_DETAILS_FOR_STUDENT  = "/sponsoredAmountDetailsForStudent";

	// ====batch course
		public static final String PATH_FIND_PROGRAMS_BATCH_OF_COURSE_GROUP = "/findProgramsBatchOfCourseGroup";

		public static final String PATH_FIND_SCHEDULE_DATE_COVERED_BY_EVALUATION_GROUP_ID = "/findScheduledDateCoveredByEvaluationGroupId";

	// picklist path
	public static final String PATH_PICKLIST_FIND_ALL_EVALUATION_STATUS_LIST = "/findAllEvalGroupList";

	/**
	 * The "WithoutPending" value and "/findAllEvalGroupList" above share the text
	 * "/findAllEvalGroup" only.
	 */
	public static final String PATH_PICKLIST_FIND_ALL_EVALUATION_STATUS_LIST_WITHOUT_PENDING = "/findAllEvalGroupWithoutPending";

	public static final String PATH_FIND_ALL_PROGRAM_CATEGORY_BY_PROGRAM_GROUP = "/findAllProgramCategorybyProgramGroup";

	// ===Subject level and remark report=====
	public static final String PATH_FINDALL_SUBJECT_LEVEL_REMARK_REPORT = "/findAllSubjectLevelRemarkReport";

	// Course group list
	public static final String PATH_FIND_ALL_COURSE_GROUP = "/findAllCourseGroup";

	/**
	 * The value is spelled "/findAllSpecilizationGroup"; clients must match it exactly.
	 */
	public static final String PATH_FIND_ALL_SPECILIZATION_COURSE_GROUP = "/findAllSpecilizationGroup";

	// ===program sequense mapping that dowload template===
	public static final String PATH_DOWNLOAD_TEMPLATE_FOR_PROGRAM_SEQUENCE = "/downloadTemplateForProgramSequence";

	// ===location data===
	public static final String PATH_FIND_LOCATION_DETAILS_BY_ID = "/findLocationDetailsById";

	public static final String PATH_FIND_APPLICATION_WITHOUT_ENQUIRY_BY_CODE = "/findApplicationWithoutEnquiry";

	public static final String PATH_EXAM_STUDENT_AVERAGE_DETAIL = "/examStudentAverageDetail";

	//AdmissionDashlet constants
	public static final String PATH_ADMISSION_DASHLET = "/admissionDashlet";

	/**
	 * Each program-level admission count value, such as "/admissionByProgramCategory", is a prefix
	 * of its "GenderWise" partner; the academy location pair is not, since "Wise" comes before
	 * "GenderWise" there.
	 */
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_CATEGORY = "/admissionByProgramCategory";

	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_GROUP = "/admissionByProgramGroup";

	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_BATCH    = "/admissionByProgramBatch";

	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_CATEGORY_GENDER_WISE = "/admissionByProgramCategoryGenderWise";

	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_GROUP_GENDER_WISE    = "/admissionByProgramGroupGenderWise";

	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_BATCH_GENDER_WISE    = "/admissionByProgramBatchGenderWise";

	/**
	 * "/studentsList" is a bare noun with no admission word; context comes from its base.
	 */
	public static final String PATH_STUDENTS_LIST   = "/studentsList"; 

	public static final String PATH_ADMISSION_COUNT_BY_ACADEMY_LOCATION_WISE   	    = "/admissionByAcademyLocationWise";

	/**
	 * "/admissionByAcademyLocationWise" and "/admissionByAcademyLocationGenderWise" share the text
	 * up to "Location" only.
	 */
	public static final String PATH_ADMISSION_COUNT_BY_ACADEMY_LOCATION_GENDER_WISE 	= "/admissionByAcademyLocationGenderWise";

	public static final String PATH_EVALUATION_PLAN_BY_COURSEID = "/findAllPlansByCourseId";

	// Conditional offer letter paths
	public static final String PATH_CONDITIONAL_OFFER_LETTER_PENDING_DOC = "/conditionalOfferLetterPendingDoc";

	public static final String PATH_FIND_PROGRAM_BATCH_SEAT_FOR_DOCUMENT = "/findProgramBatchSeatTypeForDocument";

	public static final String PATH_FIND_APPLICATION_ID_FROM_DOCUMENT_STATUS_CSM = "/findApplicationIdByDocumentStatusCSM";

	public static final String PATH_UPDATE_CONDITIONAL_DOCUMENTS = "/updateConditionalDocuments";

	public static final String PATH_APPLICATION_CONDITION = "/applicationCondition";

	public static final String PATH_FIND_CONDITIONAL_DOC = "/findConditionalDoc";

	/**
	 * Condition finders by application id and by student id differ only in their last words.
	 */
	public static final String FIND_CONDITION_BY_APPLICATION_ID = "/findConditionByApplicationId";

	public static final String FIND_CONDITION_BY_STUDENT_ID = "/findConditionByStudentId";

	//sale admission report constants
		public static final String PATH_FIND_SALE_AND_ADMISSION_REPORT                   = "/findSalesAndAdmissionReport";

		/**
		 * Excel and PDF exports of the sale and admission report differ only in "XL" versus "PDF"
		 * after "/export".
		 */
		public static final String PATH_FIND_EXCEL_SALE_AND_ADMISSION_REPORT             = "/exportXLSalesAndAdmissionReport";

		public static final String PATH_FIND_PDF_SALE_AND_ADMISSION_REPORT               = "/exportPDFSalesAndAdmissionReport";

	/**
	 * "/feature" is a prefix of "/featurePrivilegesForMobileApp"; exact matching separates them.
	 */
	public static final String PATH_FEATURE = "/feature";

	public static final String FIND_BY_MODULE_ID = "/findByModuleId";

	public static final String PATH_PRIVILEGE = "/privilege";

	public static final String FIND_BY_FEATURE_ID = "/findByFeatureId";

	/**
	 * The name says FIND_BY_FEATURE, while the value reads "/findByPortalAndModule".
	 */
	public static final String PATH_FIND_BY_FEATURE = "/findByPortalAndModule";

	public static final String FIND_RECEIPT_SETTING = "/findReceiptSetting";

	public static final String PATH_FIND_ALL_ROLE_BY_FEATURE_PRIVILEGE_ID = "/findAllRoleFeaturePrivilegeId";

	public static final String PATH_FIND_USERS_BY_FEATURE_PRIVILEGE_ID = "/findAllUserByFeaturePrivilegeId";

	public static final String PATH_FIND_ALL_PROGRAM_CATEGORY_BY_ACCESSIBLE_AL_AND_PROGRAM = "/getProgramCategorybyAccessibleAlAndProgram";

	/**
	 * This value writes "Categorybyl" with a lowercase "by", while the next value writes
	 * "CategoryByAcademy"; the casing differs between the two.
	 */
	public static final String PATH_FIND_MAPPED_PROGRAM_CATEGORY_BY_AL = "/getMappedProgramCategorybyAl";

	public static final String PATH_GET_MAPPED_PROGRAM_CATEGORY_BY_AL = "/getMappedProgramCategoryByAcademy";

	/**
	 * The value is spelled "/getProgramsByProgamAndAL"; match it exactly.
	 */
	public static final String PATH_FIND_PROGRAM_BY_CATEGORY_ID_WITH_AL = "/getProgramsByProgamAndAL";

	public static final String PATH_PERIOD_TERM_DEFINITION = "/periodTermDefinition";

	public static final String PATH_PICKLIST_FIND_ALL_EVALUATION_LEVEL_WITH_OUT_EVENT = "/findAllEvalLevelwithoutEvent";

	public static final String PATH_PICKLIST_FIND_ALL_EVALUATION_LEVEL_LIST_WITHOUT_PLAN = "/findAllEvalLevelwithoutEvalPlanList";

	public static final String PATH_MANAGE_MARKS_MODERATION = "/findAllManageMarksModeration";

	public static final String PATH_UPDATE_MODERATION_MARKS = "/updateModerationMarks";

	public static final String PATH_DOWNLOAD_TEMPLATE_FOR_BATCH_COURSES = "/downloadTemplateForBatchCourses";

	public static final String PATH_ALL_SECTION_BY_ADM_BATCHID = "/findSectionByAdmBatchId";

	public static final String PATH_FIND_ALL_RELATIVE_GRADE_TYPE_COURSES = "/findAllRelativeGradeTypeCourses";

	public static final String PATH_FIND_FUTURE_PERIOD_BY_BATCH_ID = "/findFuturePeriodBybatchId";

	/**
	 * Leading-slash form, unlike the slashless "deEnrollStudentInCourseVariant" under the exam
	 * block.
	 */
	public static final String PATH_DEENROLL_STUDENT_COURSE_REGISTRATION = "/deEnrollStudentCourseRegistration";

	public static final String PATH_PICKLIST_COURSES_RULE_ENUM = "/pickListCourseRuleEnum";

	public static final String FIND_SPONSOR_FEE_HEADS_DETAILS_BY_FEE_PLAN_RULE_ID = "/findSponsorFeeHeadsDetailsByFeePlanRuleId";

	//Finance hold
	public static final String PATH_FINANCE_HOLD_CRITERIA = "/financeHoldCriteria";

	/**
	 * "/financeHold" is a prefix of "/financeHoldCriteria" and "/financeHoldProgBatchSeatConfig".
	 */
	public static final String PATH_FINANCE_HOLD = "/financeHold";

	public static final String PATH_FINANCE_HOLD_PROG_BATCH_SEAT_CONFIG = "/financeHoldProgBatchSeatConfig";

	public static final String PATH_STUDENT_FINANCE_HOLD = "/studentFinanceHold";

	//HR Leave Request
	public static final String PATH_FIND_ALL_EMP_LEAVE_REQUEST_STATUS = "/getHrLeaveRequestStatusEnum";

	/**
	 * "/getEmployeeAttendanceStatus" and "/getHREmployeeAttendanceStatus" differ only by "HR".
	 */
	public static final String PATH_FIND_ALL_EMP_ATTENDANCE_STATUS = "/getEmployeeAttendanceStatus";

	public static final String PATH_FIND_ALL_HR_EMP_ATTENDANCE_STATUS = "/getHREmployeeAttendanceStatus";

	//Finance Hold Path
	public static final String PATH_FIND_ALL_FINANCE_HOLD_STATUS = "/findAllFinanceHoldStatus";

	public static final String PATH_FIND_ALL_FINANCE_HOLD_TYPE = "/findAllFinanceHoldType";

	public static final String PATH_FIND_ALL_APPLY_HOLD_TYPE = "/findAllApplyHoldType";

	//period term definition
	public static final String PATH_PERIOD_TERM_SEQUENCE_NUMBER = "/getPeriodTermSequence";

	public static final String PATH_GET_DATE_VALIDATION = "/getDateValidation";

	//find by finance hold criteria
	public static final String PATH_FIND_BY_FINANCE_HOLD = "/findByFinaceHold";

	//find by finance hold criteria type by finance id
	public static final String FIND_BY_FINANCE_HOLD_TYPE_BY_FINANCE_ID = "/findByFinanceHoldCriteriaByFinanceId";

	//find term by program Id
	public static final String PATH_FIND_TERM_BY_PROGRAMID = "/getPeriodTermDefinationByProgramId";

	//find  student by academy location
	public static final String PATH_FIND_STUDENT_BY_CODE_AND_ACADEMY_LOCATION_ID="/findStudentByAcademyLocationId";

	public static final String PATH_FIND_ALL_ACADEMY_LOCATION_BY_NAME = "/findAllAcademyLocationByName";

	public static final String PATH_FIND_DEFAULT_COUNTRY_CODE_BY_ACADEMY_LOCATION = "/findDefaultCountryCodeByAcademyLocation";

	/**
	 * The name repeats FIND, while the value is "/findActiveAcademyLocations".
	 */
	public static final String PATH_FIND_FIND_ACTIVE_ACADEMY_LOCATIONS = "/findActiveAcademyLocations";

	//grade average report
	public static final String PATH_FIND_ALL_ASSESSMENT_LEVEL_FOR_GRADE_AVERAGE = "/findAllAssessmentLevelNameList";

	public static final String FIND_GRADE_AVERAGE_REPORT = "/findGradeAverageReport";

	//section group constants
	public static final String PATH_FIND_ALL_BATCH_BY_SECTION_GROUP = "/findAllBatchBySectionGroupAndProgramId";

	public static final String PATH_FIND_ALL_PERIOD_BY_SECTION_GROUP = "/findAllPeriodBySectionGroupAndBatchId";

	public static final String PATH_FIND_ALL_SECTION_GROUP_COURSES = "/findAllSectionGroupCourses";

	public static final String PATH_FIND_ALL_SECTION_GROUP_COURSE_VARIANTS = "/findAllSectionGroupCourseVariants";

	//subject list grade average report
	public static final String FIND_SUBJECT_LIST_GRADE_AVERAGE_REPORT = "/findSubjectListGradeAverageReport";

	//Service opt-IN services
	public static final String PATH_ACADEMYLOCATION_SERVICES = "/findServicesbyacademyLocationId";

	/**
	 * The value writes "Programby" with a lowercase "by"; keep that casing when sending it.
	 */
	public static final String PATH_PROGRAM_BY_SERVICES = "/findProgrambyServiceId";

	public static final String PATH_SEATTYPE_BY_SERVICE_BATCH = "/findSeatTypeByServiceBatchId";

	public static final String PATH_BATCH_BY_SERVICES = "/findBatchByServiceId";

	public static final String PATH_GET_SERVICE_OPT_IN_REPORT = "/getServiceOptInReportGridData";

	public static final String PATH_DELETE_PERIOD_TERM_DEFINITION = "/deletePeriodTermDefinition";

	public static final String PATH_AUTH_ADFS_USER = "/authorizeADFSUser";

	public static final String PATH_LOGIN_WITH_AD_USER = "/loginWithADUser";

	public static final String PATH_GET_FEATURE_PRIVILEGES_FOR_MOBILE_APP = "/featurePrivilegesForMobileApp";

	//infirmary reason constants
		public static final String PATH_INFIRMARY_REASON = "/infirmaryReason";

		public static final String PATH_FIND_ALL_INFIRMARY_REASON = "/findAllInfirmaryReason";

		public static final String PATH_SAVE_FOR_DISCIPLINARY_ACTION_DETAIL = "/createDisciplinaryActionDetail";

		public static final String PATH_SAVE_FOR_POSITIVE_INCIDENT_ADD_STUDENTS = "/createAddStudentDetailsPositiveIncident";

		public static final String PATH_SAVE_FOR_NEGATIVE_INCIDENT_ADD_STUDENTS ="/createAddStudentDetailsNegativeIncident";

		/**
		 * "/deletePositive" and "/deleteNegative" name no incident word; context comes from their
		 * base.
		 */
		public static final String PATH_DELETE_FOR_POSITIVE_INCIDENT = "/deletePositive";

		public static final String PATH_DELETE_FOR_NEGATIVE_INCIDENT = "/deleteNegative";

		public static final String PATH_STUDENTS_INVOLVED = "/studentsInvolved";

		public static final String PATH_DELETE_FACULTY_DOCUMENT = "/deleteFacultyDocument";

		/**
		 * "/timeSheet" and "/empTimeSheet" further down are separate values that share no prefix.
		 */
		public static final String PATH_TIME_SHEET = "/timeSheet";

		//================Selection Stage Report URI=========//
		public static final String PATH_SELECTION_STAGE_REPORT = "/findSelectionStageReport";

		//================Faculty Attendance Calendar Report URI================
		 public static final String PATH_GET_FACULTY_ATTENDANCE_CALENDAR="/facultyAttendanceCalendar";

		//timesheet update rest request url path
		public static final String PATH_UPDATE_TIME_SHEET_STATUS = "/update";

		public static final String PATH_GET_FACULTY_ATTENDANCE_COUNT = "/getFacultyAttendanceCount";

		public static final String PATH_EXPORT_EMPLOYEE_ATTENDANCE_EXCEL_REPORT = "/getEmployeeAttendanceExcelReport";

		public static final String PATH_EXPORT_DATE_WISE_EMPLOYEE_ATTENDANCE_EXCEL_REPORT = "/getDateWiseEmployeeAttendanceExcelReport";

		//disciplinary
		public static final String PATH_DELETE_STUDENT_DOCUMENT = "/deleteStudentDocument";

		public static final String PATH_CREATE_DOCUMENT_TYPE = "/createDocumentType";

		public static final String PATH_POSITIVE_INCIDENT_REPORT = "/positiveIncidentReport";

		public static final String PATH_NEGATIVE_INCIDENT_REPORT = "/negativeIncidentReport";

		public static final String PATH_DISCIPLINARY_ACTION_REPORT = "/disciplinaryActionReport";

		public static final String PATH_DISCIPLINARY_DASHLET_COUNT = "/disciplinaryDashletCount";

		//employee time sheet
		public static final String PATH_EMPLOYEE_TIME_SHEET = "/empTimeSheet";

		//employee leaveApprovalReport
		public static final String PATH_LMAS_APPROVAL_REPORT = "/leaveApprovalReport";

		public static final String PATH_UPDATE_ATTENDANCE_STATUS = "/updateAttendanceStatus";

		public static final String PATH_DELETE_STUDENT_ATTENDANCE_DETAIL = "/deleteStudentAttendanceDetail";

		public static final String PATH_DELETE_STUDENT_COURSE_ATTENDANCE_DETAIL = "/deleteStudentCourseAttendanceDetail";

		public static final String SET_VOUCHER_STATUS_TO_POSTED   = "/setVoucherStatusToPosted";

		//employee leave report and employee attendance reports
		public static final String PATH_HR_EMP_LEAVE_REPORT = "/empLeaveReport";

		/**
		 * The value is spelled "/empAttendaceReport"; clients must match it letter for letter.
		 */
		public static final  String PATH_HR_EMP_ATTENDANCE_REPORT = "/empAttendaceReport";

		public static final String PATH_EXPORT_XCEL_EMPLOYEE_ATTENDANCE_REGISTER ="/exportXcelEmployeeAttendanceRegister";

		//contact history
		public static final String PATH_FIND_APPLICANT_CONTACT_HISTORY ="/findApplicantContactHistory";

		//HOSTEL REQUIREMENT DETAIL
		public static final String PATH_FIND_HOSTEL_REQUIREMENT_DETAILS_BY_APPLICANTION_ID = "/findHostelRequiredInfoByApplicationId";

		public static final String PATH_FIND_HOSTEL_REQUIREMENT_DETAILS_BY_APPLICANT_PERSON_ID = "/findHostelRequiredInfoByApplicantPersonId";

		public static final String PATH_UPDATE_HOSTEL_REQUIREMENT_DETAILS = "/updateHostelRequirementDetails";

		public static final String PATH_UPDATE_HOSTEL_REQUIREMENT_DETAIL_STATUS = "/updateHostelRequirementDetailStatus";

		//applicant marks report
		public static final String PATH_APPLICANT_STAGE_MARKS ="/applicantStageMarks";

		public static final String PATH_APPLICANT_EFFECTIVE_MARKS_INFO ="/applicantEffectiveMarksInfo";

		public static final String PATH_HR_EMPLOYEE_ATTENDANCE_STATUS_WISE_REPORT = "/getEmployeeAttendanceStatusWiseReport";

		public static final String PATH_HR_EMPLOYEE_ATTENDANCE_MARKING_TYPE = "/findHRAllEmployeeAttendanceMarkingType";

		//lesson plan path
		public static final String PATH_LESSON_PLAN       ="/lessonPlan";

		/**
		 * "/lessonPlan" is a prefix of every lessonPlanX value in this block, so only exact
		 * comparison singles one out.
		 */
		public static final String PATH_LESSON_PLAN_COURSE_VARIANT       ="/lessonPlanCourseVariant";

		public static final String PATH_LESSON_PLAN_OBJECTIVE       ="/lessonPlanObjective";

		public static final String PATH_LESSON_PLAN_SUB_OBJECTIVE       ="/lessonPlanSubObjective";

		public static final String PATH_LESSON_PLAN_DOCUMENT       ="/lessonPlanDocument";

		/**
		 * The name spells TERRM, while the value is "/lessonPlanTerm".
		 */
		public static final String PATH_LESSON_PLAN_TERRM       ="/lessonPlanTerm";

		public static final String PATH_LESSON_PLAN_UNIT_TITLE       ="/lessonPlanUnitTitle";

		public static final String PATH_LESSON_PLAN_DURATION       ="/lessonPlanDuration";

		public static final String PATH_LESSON_PLAN_TOPIC       ="/lessonPlanTopic";

		/**
		 * "copyLessonPlan" has no leading slash, unlike every other lesson plan value around it.
		 */
		public static final String PATH_LESSON_PLAN_COPY       ="copyLessonPlan";

		/**
		 * Document, course variant and objective lookups by lesson plan id share the
		 * "ByLessonPlanId" ending.
		 */
		public static final String PATH_LESSON_PLAN_DOCUMENT_BY_ID="/findDocumentByLessonPlanId";

		public static final String PATH_LESSON_PLAN_COURSE_VARIANT_BY_ID="/findCourseVariantByLessonPlanId";

		public static final String PATH_LESSON_PLAN_OBJECTIVE_BY_ID="/findObjectiveByLessonPlanId";

		public static final String PATH_FIND_ALL_ACTIVE_COURSE_BY_LESSON_PLAN = "/findAllActiveCourseByLessonPlanFacultyId";

		public static final String PATH_GENERATE_LESSON_PLAN_REPORT= "/generateLessonPlanReport";

		public static final String PATH_COMMITTEES_OF_STUDENT = "/committeesOfStudent";

		public static final String PATH_DELETE_STUDENT_LEVEL_REMARK="/deleteStudentLevelRemark";

		//rule of absent
		public static final String PATH_FIND_ALL_RULE_FOR_ABSENT = "/getRuleForAbsentEnum";

		//result calculate method
		public static final String PATH_FIND_ALL_RESULT_CALCULATE_METHOD = "/getResultCalculationTypes";

		//find all programs assigned to a faculty across multiple academy locations
		public static final String PATH_FIND_ALL_ACTIVE_PROGRAM_BY_MULTIPLE_ALIDS = "/findAllAssignedProgramByFacultyOfMultiAL";

		//hr Employee leave report
		public static final String PATH_HR_EMP_LEAVE_SLA_REPORT = "/hrEmpLeaveSlaReport";

		/**
		 * The name spells GENERATA, while the value is "/generateSlaReport".
		 */
		public static final String PATH_GENERATA_SLA_REPORT = "/generateSlaReport";

	    // ============================== Load Application Comments Report System Constants =============================
		public static final String PATH_FIND_APPLICATION_COMMENTS_REPORT = "/findApplicationCommentsReport";

		public static final String PATH_GENERATE_COMPLIED_VIOLATED_LEAVE_SLA_REPORT = "/generateCompliedViolatedLeaveSlaReport";

		/**
		 * The name spells MULTYPLE, while the value spells "Multiple".
		 */
		public static final String PATH_FIND_ALL_APPLICATIONS_BY_MULTYPLE_ACADEMY_AND_CODE = "/findAllApplicationByMultipleAcademyAndCode";

		//set current period request url path
		public static final String PATH_SET_CURRRENT_PERIOD = "/setCurrentPeriod";

		public static final String PATH_FIND_ALL_EMPLOYEE_EXCEPT_REQUESTER_USER = "/findAllEmployeeExceptRequesterUser";

		//Export data of discount entry grid
		public static final String PATH_GRID_DATA_FOR_APPLICANT_DISCOUNT = "/gridDataForApplicantDiscount";

		public static final String PATH_FIND_BY_APPLICANT = "/findByApplicant";

		/**
		 * Neither a PATH_ prefix on the name nor a leading slash on the value.
		 */
		public static final String FIND_USERTYPE_FOR_DISCOUNT = "findUserTypeForDiscount";

		public static final String PATH_FIND_ALL_APPLICATIONS_BY_CURRENT_AL = "/findAllApplicationsCurrentAl";

		// Export data of discount entry details grid
		 public static final String PATH_GRID_DATA_FOR_APPLICANT_DISCOUNT_DETAILS = "/findByCriteriaForApplicantDiscountDetails";

			/**
			 * Differs from "/findAllBatchByProgramIdAndName" under course specialization only by
			 * "Batches".
			 */
			public static final String PATH_FIND_ALL_BATCHES_BY_PRORGAM_ID_AND_NAME = "/findAllBatchesByProgramIdAndName";

			public static final String PATH_FIND_ALL_PERIOD_BY_BATCH_ID_AND_PERIODNAME = "/findAllPeriodBybatchIdAndPeriodName";

			public static final String PATH_UPDATE_APPLICATION_ADMISSION_DETAILS = "/updateApplicationAdmissionDetail";

				public static final String PATH_FIND_BATCH_INTAKE_YEAR="/findBatchIntakeYear";

/**
 * Public string constants that give the REST resource paths used by the service.
 */

	public static final String PATH_EXAM_CANCELLATION_BATCH_MAMPPING = "/examCancellationBatchMapping";

	public static final String PATH_FIND_EXAM_CANCELLATION_STATUS = "/findAllExamCancellationStatusEnum";

	/**
	 * "/saveOrUpdate" is generic; which record it saves is decided by its base.
	 */
	public static final String PATH_SAVE_UPDATE_EXAM_CANCELLATION = "/saveOrUpdate";

	public static final String PATH_DELETE_EXAM_CANCELLATION = "/deleteExamCancellation";

	public static final String PATH_FIND_ALL_EXAM_CANCELLATION_NAME = "/findAllExamCancellationNameList";

	public static final String PATH_FIND_ALL_MARITAL_STATUS = "/findAllMaritalStatus";

	public static final String PATH_DELETE_MARKSHEET_RECORDS = "/deleteMarksheetRecords";

	public static final String PATH_NSFAS_PERSON_INFO_RESOURCE = "/NSFASPersonInfoResource";

	public static final String PATH_NSFAS_SAVE_PERSON_CHECK_STATUS = "/saveNSFASPersonCheckStatus";

	public static final String PATH_NSFAS_GET_PERSON_STATUS_CHECK_INFO = "/getNSFASPersonCheckStatus";

	public static final String PATH_NSFAS_SAVE_APPLICATION_DATA = "/saveNSFASApplicationData";

	public static final String PATH_NSFAS_GET_APPLICATION_DATA = "/getNSFASApplicationData";

	public static final String PATH_NSFAS_SAVE_PROVISIONAL_FUND_DATA = "/saveNSFASProvisionalFundData";

	public static final String PATH_NSFAS_GET_PROVISIONAL_FUND_DATA = "/getNSFASProvisionalFundData";

	/**
	 * Report resource values begin with a capital letter and end in "Resource"; each has an export
	 * partner starting "/export".
	 */
	public static final String PATH_PROGRAM_TVET_REPORT_RESOURCE = "/ProgramTvetReportResource";

	public static final String PATH_PROGRAM_SUBJECT_TVET_REPORT_RESOURCE = "/ProgramSubjectTvetReportResource";

	public static final String PATH_SUBJECT_TVET_REPORT_RESOURCE = "/SubjectTvetReportResource";

	public static final String PATH_PERSON_TVET_REPORT_RESOURCE = "/PersonTvetReportResource";

	public static final String PATH_STAFF_TVET_REPORT_RESOURCE = "/StaffTvetReportResource";

	public static final String PATH_STAFF_QUALIFICATION_TVET_REPORT_RESOURCE = "/StaffQualificationTvetReportResource";

	public static final String PATH_STAFF_CLASSES_TVET_REPORT_RESOURCE = "/StaffClassesTvetReportResource";

	public static final String PATH_PROVIDER_TVET_REPORT_RESOURCE = "/ProviderTvetReportResource";

	public static final String PATH_STAFF_SUBJECT_TVET_REPORT_RESOURCE = "/StaffSubjectTvetReportResource";

	public static final String PATH_STAFF_WBE_TVET_REPORT_RESOURCE = "/StaffWBETvetReportResource";

	public static final String PATH_PROVIDER_NQF_TVET_REPORT_RESOURCE = "/ProviderNQFTvetReportResource";

	public static final String PATH_SUBJECT_ENROLMENT_TVET_REPORT_RESOURCE = "/SubjectEnrolmentTvetReportResource";

	public static final String PATH_PROGRAMME_ENROLMENT_TVET_REPORT_RESOURCE = "/ProgrammeEnrolmentTvetReportResource";

	public static final String PATH_TVET_REPORT_DOWNLOAD_REQUEST  = "/tvetReportDownloadRequest";

	public static final String PATH_GET_TVET_FILE_REPORT_LIST_BY_REQUEST_ID  = "/getTvetFileReportListByRequestId";

	/**
	 * Export values begin with a lowercase "/export" and end "TvetReports", one per report
	 * resource above.
	 */
	public static final String PATH_EXPORT_PROGRAM_TVET_REPORTS = "/exportProgramTvetReports";

	public static final String PATH_EXPORT_PROGRAM_SUBJECT_TVET_REPORTS = "/exportProgramSubjectTvetReports";

	public static final String PATH_EXPORT_SUBJECT_TVET_REPORTS = "/exportSubjectTvetReports";

	public static final String PATH_EXPORT_PERSON_TVET_REPORTS = "/exportPersonTvetReports";

	public static final String PATH_EXPORT_STAFF_TVET_REPORTS = "/exportStaffTvetReports";

	public static final String PATH_EXPORT_STAFF_QUALIFICATION_TVET_REPORTS = "/exportStaffQualificationTvetReports";

	public static final String PATH_EXPORT_STAFF_CLASSES_TVET_REPORTS = "/exportStaffClassesTvetReports";

	public static final String PATH_EXPORT_PROVIDER_TVET_REPORTS = "/exportProviderTvetReports";

	public static final String PATH_EXPORT_STAFF_SUBJECT_TVET_REPORTS = "/exportStaffSubjectTvetReports";

	public static final String PATH_EXPORT_STAFF_WBE_TVET_REPORTS = "/exportStaffWBETvetReports";

	public static final String PATH_EXPORT_PROVIDER_NQF_TVET_REPORTS = "/exportProviderNQFTvetReports";

	public static final String PATH_EXPORT_SUBJECT_ENROLMENT_TVET_REPORTS = "/exportSubjectEnrolmentTvetReports";

	public static final String PATH_EXPORT_PROGRAMME_ENROLMENT_TVET_REPORTS = "/exportProgrammeEnrolmentTvetReports";

	public static final String PATH_ADMISSION_CONDITION_DETAIL ="/admissionConditionDetail";

	public static final String PATH_FIND_APPLICATION_PROGRAMS_DETAILS_BY_ID = "/findApplicationProgramsDetailById";

	public static final String PATH_FIND_BY_ADMISSION_CONDITION_BY_OFFER_TYPE = "/findAdmissionConditionByOfferType";

	public static final String PATH_FIND_MAPPED_OFFER_LETTER_TEMPLATE = "/findMappedOfferLetterTemplate";

	public static final String  PATH_UPDATE_OFFER_LETTER_DETAIL = "/updateApplicationProgramOfferDetail";

	public static final String PATH_RESEND_OFFER_LETTER_DETAIL = "/resendApplicationProgramOfferDetail";

	public static final String DOWNLOAD_TEMPLATE_FOR_ASSESSMENT_GROUP = "/downloadTemplateForAssessmentGroup";

	/**
	 * The value writes "forimport" with a lowercase "i"; match that casing.
	 */
	public static final String FIND_ALL_EVALGROUP_FOR_IMPORT_SCREEN = "/findAllEvalGroupForimportScreen";

	public final static String PATH_SAVE_REQUEST_EXAM_CANCELLATION = "/saveRequestExamCancellation";

	public static final String PATH_FIND_EXAM_CANCELLATION_REQUEST_STATUS = "/findAllExamCancellationRequestStatusEnum";

	public static final String PATH_EXAM_CANCELLATION_REQUEST_GRID_DATA = "/examCancellationRequestgridData";

	public final static String PATH_SAVE_EXAM_CANCELLATION_REQ = "/saveApprovalRejectRequest";

	//Payment Plan Enrollment Status Conversion
	public final static String PATH_FIND_REQUEST_RECEIVED_FOR_PAYMENT_PLAN = "/findRequestReceivedForPaymentPlan";

	public final static String PATH_FIND_ALL_PAYMENT_PLAN_ENROLLMENT_STATUS_REQUEST_RECEIVED = "/findAllPaymentPlanEnrollmentStatusForRequestReceive";

	/**
	 * The name spells CURRENTLT, while the value says "CurrentlyEnroll".
	 */
	public final static String PATH_FIND_ALL_PAYMENT_PLAN_ENROLLMENT_STATUS_CURRENTLT_ENROLLED = "/findAllPaymentPlanEnrollmentStatusForCurrentlyEnroll";

	public final static String PATH_UPDATE_REQUEST_RECEIVED_ENROLLMENT_STATUS = "/updateRequestReceivedEnrollmentStatus";

	//Payment Plan Enrollment Status Conversion
	public final static String PATH_FIND_REJECTED_REQUEST_BY_PAYMENT_PLAN_ID = "/findRejectedRequestByPaymentPlanId";

	//Active Students
	
	public final static String PATH_GET_RTSD_MAPPED_PROGRAM_PERIOD_ENROLLED_STUDENT_COUNT="/getMappedPeriodEnrolledStudentCount";

	/**
	 * "/getPeriodEnrolledStudentCount" and "/getMappedPeriodEnrolledStudentCount" differ only by
	 * "Mapped".
	 */
	public final static String PATH_PROGRAM_PERIOD_ENROLLED_STUDENT_COUNT="/getPeriodEnrolledStudentCount";

	// Find Detailed Time Table
	
	public static final String PATH_FIND_DETAILED_TIME_TABLE_SECTIONGROUPWISE="/findDetailTimetableSectionGroupwise";

	public static final String PATH_FIND_DETAILED_TIME_TABLE_COLUMNNAME="/getDetailedTimeTableColumnName";

	public static final String PATH_FIND_DETAILED_TIME_TABLE_BY_IDS = "/getDetailedTimeTableByIds";

	public static final String PATH_FIND_ALL_STUDENT_IDS_FOR_MESSAGING = "/findStudentIdsForMessaging";

	//signupSetupDocument
	public static final String PATH_SIGNUP_SETUP_DOCUMENT_RESOURCE = "/SignupSetupDocument";

	public static final String PATH_FIND_ALL_GUIDELINES_DOCUMENTS_BY_SIGNUP_SETUP_ID="/findAllGuidelinesDocumentBySignupSetupId";

	public static final String PATH_PORTAL_SETUP_LAST_TXN_RESOURCE = "/portalSetupLastTXN";

	public static final String PATH_PORTAL_LINK_SAVED_RESOURCE = "/portalLinkSaved";

	public static final String PATH_FIND_ALL_PORTAL_LINK_SAVED_DETAILS = "/findSavedLinkDetail";

	/**
	 * The value is spelled "/receiptRejecetDelete"; match it exactly.
	 */
	public static final String PATH_RECEIPT_REJECT_DELETE = "/receiptRejecetDelete";

	public static final String PATH_FIND_ALL_ACADEMIC_TERM_BY_ACADEMYLOCATIONIDS = "/findAllAcademicTermByAcademyLocationIds";

	public static final String PATH_FIND_PARAMS_COURSES_AND_VARIANTS_BY_ACADEMICTERM = "/findParamCoursesAndVariantsByAcademicTerm";

	/**
	 * "downloadTemp" has no leading slash, unlike most download values.
	 */
	public static final String PATH_DOWNLOAD_TEMP = "downloadTemp";

	public static final String PATH_FIND_ALL_CURRENT_ACTIVITY = "/findAllCurrentActivityFromCSM";

	public static final String PATH_FIND_ALL_INDUSTRY = "/findAllIndustry";

	//BankCharges
	public static final String PATH_BANK_CHARGES = "/bankCharges";

	//Bank Charges History
	
	public static final String PATH_BANK_CHARGES_HISTORY = "/bankChargesHistory";

	/**
	 * "/gridData" equals the value of PATH_MEMBERSHIPGRID_DATA and is a prefix of several longer
	 * grid values; the string alone cannot tell the two features apart.
	 */
	public static final String PATH_BANK_CHARGES_HISTORY_PATH_GRID_DATA  = "/gridData";

	//LoadAdvisorType
	public final static String PATH_FIND_BY_ADISOR_NAME_AND_VALUE = "/findByAdvisorNameAndValue";

	//Discount
	public static final String PATH_FIND_DISCOUNT_FEE_HEAD_BY_STAGE_ID_AND_FEE_PLAN_NAME = "/getfindDiscountFeeheadbyStageIdByFeePlanName";

	/**
	 * Parent lookups here have no leading slash, unlike most student lookups.
	 */
	public static final String PATH_FIND_PARENT_BY_STUDENT_PERSON_ID = "findParentByStudentPersonId";

	public static final String PATH_FIND_PARENT_DETAILS_BY_PERSON_ID = "findParentDetailsByPersonId";

	//Course Fee Definition

	public static final String PATH_FIND_ALL_COURSES_BY_DEPARTMENT_ID = "/findAllCoursesByDepartmentId";

	/**
	 * "Defination" is the spelling in both this value and the repetition fee value; send it as
	 * held.
	 */
	public static final String PATH_COURSE_FEE_DEFINATION = "/courseFeeDefination";

	public static final String PATH_COURSE_FEE_SUB_HEAD = "/courseFeeSubHead";

	public static final String PATH_FIND_SUBHEADS_BY_COURSE_FEE_ID = "/findSubHeadsByCourseFeeId";

	public static final String PATH_COURSE_REPETITION_FEE_DEFINATION = "/courseRepetitionFeeDefination";

	public static final String PATH_FIND_BY_ID_COURSE_FEE_DEFINITION = "/findByIdCourseFeeDefinition";

	public static final String PATH_DELETE_COURSE_FEE_DEFINITION = "/deleteCourseFeeDefinition";

	//Academy Location Contact
	public static final String PATH_ACADEMY_LOCATION_CONTACT = "/academyLocationContact";

	//Add Vote
	public static final String PATH_ELECTION_VOTER_POOL_CANDIDATE = "/electionVoterPoolCandidate";

	public static final String PATH_ADD_VOTE = "/addVote";

	public static final String FIND_ELECTION_STATUS = "/findElectionStatus";

	public static final String PATH_EVP_CANDIDATE_INFO = "/getElectionCandidateInfo";

	//Election
	public static final String  PATH_ELECTION_TYPE = "/electionTypeResource";

	public static final String  PATH_ELECTION = "/electionResource";

	public static final String PATH_FIND_ALL_VOTING_POOL = "/findAllVotingPool";

	public static final String PATH_GET_VOTING_STATUS = "/getVotingStatus";

	public static final String PATH_FIND_ELECTION_STAFF_LOADER_VOTING_POOL = "/findElectionStaffLoaderVotingPool";

	public static final String PATH_FIND_ALL_ELECTION_SEARCH = "/findAllElectionSearch";

	//Election Candidate List 
	public static final String PATH_ELECTION_CANDIDATE_LIST = "electionCandidateListResource";

	/**
	 * "electionCandidateResource" has no leading slash, like the candidate list base above it.
	 */
	public static final String PATH_ELECTION_LIST_CANDIDATE  ="electionCandidateResource";

	/**
	 * "quickLinkResource" likewise has no leading slash.
	 */
	public static final String PATH_QUICK_LINK = "quickLinkResource";

	//Voting Pool
	public static final String PATH_FIND_ALL_TRANS_PERSON_COVERD_USER_TYPE = "/findAllTransServiceRouteUserType";

	/**
	 * Voting pool values from here on have no leading slash; join them to their base with an
	 * explicit "/".
	 */
	public static final String PATH_GRID_STUDENT_VOTER = "findStudentVoter";

	public static final String PATH_GRID_STAFF_VOTER = "findStaffVoter";

	public static final String PATH_ADD_EXTERNAL_USER_VOTER = "addExternalUserVoter";

	public static final String PATH_UPDATE_EXTERNAL_USER_VOTER = "updateExternalUserVoter";

	public static final String PATH_GRID_EXTERNAL_USER_VOTER = "findExternalUserVoter";

	public static final String PATH_CHANGE_WEIGHTAGE = "changeWeightage";

	public static final String PATH_ADD_VOTER = "addVoter";

	/**
	 * The two template download values have no leading slash, unlike
	 * "/generatePdfReportForElectionList" just after.
	 */
	public static final String PATH_DOWNLOAD_FILE_VOTER_POOL = "downloadTemplateForElectionVoterPool";

	public static final String PATH_DOWNLOAD_FILE_TRANS_PERSON_COVERD = "downloadTemplateForTransportPersonCoverd";

	public static final String PATH_GENERATE_PDF_REPORT_FOR_ELECTION_LIST = "/generatePdfReportForElectionList";

	//Election Voter Pool
	public static final String PATH_ELECTION_VOTER_POOL = "electionVoterPoolResource";

	public static final String PATH_FIND_ELECTION_BY_VOTING_POOL = "findElectionByVotingPool";

	/**
	 * The value is spelled "findVotingPoolByEletionId"; the status lookup below keeps the same
	 * spelling.
	 */
	public static final String PATH_FIND_VOTING_POOL_BY_ELECTION_ID = "findVotingPoolByEletionId";

	public static final String PATH_COPY_ELECTION = "copyElection";

	public static final String PATH_FIND_VOTING_POOL_STATUS_BY_ELECTION_ID = "findVotingPoolStatusByEletionId";

	public static final String FIND_BY_PERSON_OR_EXTERNAL_USER = "findByPersonOrExternalUserId";

	public static final String PATH_FIND_BY_ELECTION_ID_ELCTION_LIST = "findByElectionId";

	//Hold
	public final static String PATH_MANAGE_HOLD_CAT = "/manageHoldCategoryResource";

	public final static String PATH_PAYMENT_PLAN_TRANSFER_QUEUE_DETAILS = "/paymentPlanTransferQueueDetailsResource";

	public final static String PATH_FIND_ALL_PAYMENT_PLAN_TRANSFER_QUEUE_DETAILS = "/findAllByPaymentPlanFromToAndStatus";

	//Hostel Capacity
	public final static String PATH_HOSTEL_CAPACITY = "/hostelCapacityResource";

	/**
	 * "/manageHoldCategoryMappingResource" and "/manageHoldCategoryResource" share text only up to
	 * "Category".
	 */
	public final static String PATH_MANAGE_HOLD_CAT_MAPPING = "/manageHoldCategoryMappingResource";

	public final static String PATH_FIND_HOLD_CATEGORIES = "/findHoldCategoryBySeatConfigId";

	public final static String FIND_STUDENTIDS_BY_HOLD_SUB_HOLD_CATEGORIES_IDS ="/findAppliedStudentIds";

	public final static String PATH_ALL_HOLD_CATEGORIES_REPORT = "/findByAllHoldCategoryReport";

	public final static String PATH_ALL_HOLD_CATEGORIES_GRID_REPORT = "/findByAllRecordForReportGrid";

	//flex Grid Filter search
	public final static String PATH_FIND_ALL_MANAGE_HOLD_CAT = "/findAllHoldCategorySearch";

	/**
	 * The name says FIND_ALL, but the value is "/findByRoomTypeId".
	 */
	public final static String PATH_FIND_ALL_BY_ROOM_TYPE_ID = "/findByRoomTypeId";

	/**
	 * Extends "/findAllHoldCategorySearch" by "Fliter", so that value is a prefix of this one.
	 */
	public final static String PATH_FIND_ALL_MANAGE_HOLD_CAT_FLITER = "/findAllHoldCategorySearchFliter";

	public final static String PATH_MANAGE_SUB_HOLD_CAT = "/manageSubHoldCategoryResource";

	//flex Grid Filter search
	public final static String PATH_FIND_ALL_MANAGE_SUB_HOLD_CAT = "/findAllSubHoldCategorySearch";

	public final static String PATH_FIND_ALL_MANAGE_SUB_HOLD_CAT_BY_HOLD_ID = "/findAllSubHoldCategoryByHoldId";

	//Student Apply Hold
	public final static String PATH_STUDENT_APPLY_HOLD = "/studentApplyManageHoldResource";

	/**
	 * "/studentApplyManageHold" is a prefix of "/studentApplyManageHoldResource".
	 */
	public final static String PATH_ALL_STUDENT_APPLY_HOLD = "/studentApplyManageHold";

	public final static String PATH_ALL_STUDENT_REMOVAL_HOLD = "/studentRemoveManageHold";

	/**
	 * The name carries a double underscore after PATH; code must reference it with that spelling.
	 */
	public final static String PATH__APPLY_HOLD_ON_STUDENT = "/applyHoldOnStudent";

	//Student Remove Hold
	public final static String PATH__REMOVE_HOLD_ON_STUDENT= "/removeHoldOnStudent";

	public static final String PATH_FIND_ALL_EXAM_CENTER_CSM = "/findAllExamCenterCSM";

	public static final String PATH_FIND_COURSES_BY_ACADEMY_LOCATION_FOR_FEE_PLAN_MAPPING = "/findCoursesByAcademyLocationForFeePlanMapping";

	public static final String PATH_FIND_PROGRAMS_BY_AL_AND_COURSE_ID_FOR_FEE_PLAN_MAPPING = "/findProgramsByALAndCourseIdForFeePlanMapping";

	public static final String PATH_FIND_BATCHES_BY_AL_COURSE_PROGRAM_ID_FOR_FEE_PLAN_MAPPING = "/findBatchesByALCourseProgramIdForFeePlanMapping";

	public static final String PATH_FIND_BATCHES_BY_AL_COURSE_PROGRAM_ID_AND_BATCH_NAME = "/findBatchByALCoursePrgmIdAndBatchName";

	public static final String PATH_FIND_PROGRAM_BY_AL_COURSE_ID_ANDPROGRAM_NAME = "/findProgramByALCourseIdAndProgramName";

	public static final String PATH_FIND_SEATTYPE_BY_AL_COURSEPROGRAMBATCHSEATTYPE = "/findSeatTypeByALCourseProgramBatchIdForFeePlanMapping";

	public static final String PATH_FIND_COURSE_BY_AL_AND_COURSENAME = "/findCourseByALIdAndCourseName";

	/**
	 * The value begins with a capital F, which a client must keep.
	 */
	public final static String PATH_FEE_PLAN_EXISTING_MAPPING_FOR_COURSE_TYPE_FEE_PLAN = "/FeePlanExistingMappingForCourseTypeFeePlan";

	/**
	 * "/saveCourseTypeFeePlan" is a prefix of "/saveCourseTypeFeePlanAtBatchLevel" two fields
	 * down.
	 */
	public final static String PATH_SAVE_COURSE_TYPE_FEE_PLAN = "/saveCourseTypeFeePlan";

	public final static String PATH_SAVE_COURSE_TYPE_FEE_PLAN_AT_BATCH_LEVEL = "/saveCourseTypeFeePlanAtBatchLevel";

	public final static String DOWNLOAD_TEMPLATE_FOR_SPECIAL_GRADE="/downloadTemplateForSpecialGrade";

	public final static String PATH_FIND_EXAM_CANCELLATION_NAME = "/findExamCancellationNameList";

	public final static String PATH_FIND_ALL_PROGRAMS_BY_ACADEMY_LOCATION_ACADEMIC_TERM = "/findAllProgramsByAcademyLocationAcademicTerm";

	/**
	 * "/findAllBatchesByProgramId" is a prefix of "/findAllBatchesByProgramIds", held by
	 * PATH_FIND_ALL_BATCHES_BY_PRORGAM_ID.
	 */
	public final static String PATH_FIND_ALL_BATCHES_BY_PROGRAMID = "/findAllBatchesByProgramId";

	/**
	 * "/findAllPeriodsByBatchId" differs from "/findAllPeriodBybatchId" by its "s" and by the
	 * casing of "Batch".
	 */
	public final static String PATH_FIND_ALL_PERIODS_BY_BATCHID = "/findAllPeriodsByBatchId";

	public final static String PATH_FIND_ALL_THESIS_MANAGEMENT_SUPERVISOR = "/findAllThesisManagementSupervisor";

	public final static String PATH_FIND_THESIS_MANAGEMENT_SUPERVISOR_GRID ="/findThesisManagementSupervisorGrid";

	public final static String PATH_APPLICATION_PREELIGIBILITY_REPORT = "/applicationPreEligibilityReport";

	public final static String FIND_WHETHER_CONFIGORNOT_DATA_SETTING_OF_USERID = "/findWhetherConfigOrNotDataSettingofUserId";

	public final static String FIND_WHETHER_CONFIGORNOT_DATA_SETTING_FOR_ACCOMMODATION_PROVIDER = "/findWhetherConfigOrNotDataSettingForAccommodationProvider";

	public final static String FIND_WHETHER_CONFIGORNOT_DATA_SETTING_FOR_COMMON = "/findWhetherConfigOrNotDataSettingForCommon";

	public final static String PATH_STUDENT_PERIOD_ENROLLMENT = "/studentPeriodEnrollment";

	public static final String PATH_FIND_ALL_TERMWISEREGISTRATIONSETUP_BY_BATCHID = "/findAllTermWiseRegistrationSetupByBatchId";

	//Credit Fee Mapping
	public static final String PATH_FIND_ALL_COURSE = "/findAllCourse";

	public static final String PATH_CREDIT_FEE_MAPPING = "/creditFeeMapping";

	public static final String PATH_FIND_ALL_ACADEMIC_TERM_FOR_CFM = "/findAllAcademicTermForCreditFeeMapping";

	public static final String PATH_FIND_COURESE_REPETITION_BY_COURSEFEE_ID = "/findAllCourseRepetitionByCourseFeeId";

	public static final String PATH_COPY_COURESE_REPETITION = "/copyCourseRepetition";

	public static final String PATH_FIND_PERIODS_FOR_PROMOTION_CRITERIA = "/findPeriodsForPromotionCriteria";

	public static final String PATH_FIND_PERIODS_FOR_PASSOUT_ELIGIBILITY_RULE = "/findPeriodsForPassoutEligibilityRule";

	public static final String PATH_FIND_CURRENT_PREVIOUS_PERIODS_BY_ADMISSION_PROGRAM_BATCH = "/findAllCurrentPreviousPeriodsByAdmissionProgramBatch";

	public static final String PATH_FIND_PASSOUT_ELIGIBILITY_RULE_BY_BATCH_ID = "/findPassoutEligibilityRuleByBatchId"; 

	//MarkRemark Student
	public static final String PATH_MARK_REMARK_ALL_STUDENTS = "/markRemarkEntryStudentList"; 

	public static final String PATH_FIND_ALL_COURSES_BY_STUDENT = "/findAllCoursesByStudent";

	public static final String PATH_FIND_ALL_PROGRAM_BY_STUDENT = "/findAllProgramByStudent";

	public static final String PATH_FIND_ALL_BATCH_BY_STUDENT = "/findAllBatchByStudent";

/**
 * String constants that name REST endpoint paths.
 */

	public final static String PATH_FIND_ALL_PERIOD_BY_STUDENT = "/findAllPeriodByStudent";

	public final static String PATH_FIND_ALL_SECTION_BY_STUDENT = "/findAllSectionByStudent";

	public final static String PATH_FIND_ALL_PLAN_BY_STUDENT = "/findAllPlanByStudent";

	public static final String PATH_GRID_DATA_STUDENT_MARK_REMARK = "/findGridDataStudentMarkRemark";

	public static final String PATH_GET_STUDENT_PROFILE_LINK_DETAIL = "/getStudentProfileLinkDetailList";

	public static final String FIND_WHETHER_CONFIGORNOT_DATA_SETTING_OF_CAMPAIGN_CODE = "/findWhetherConfigOrNotDataSettingofCampagnCode";

	public final static String PATH_PERIOD_COURSE_FEE_GRID_DATA = "/findPeriodCourseFeeDefinationByCriteria";	

	public final static String PATH_FIND_STUDENT_WISE_PAYMENT_PLAN_REPORT = "/findStudentWisePaymentPlanReport";

	public final static String PATH_FIND_PROGRAM_CATEGORY_BY_ALIDS_AND_INTAKE_YEAR_ID = "/getProgramCategorybyAlIdsAndIntakeYearId";

	public final static String PATH_FIND_PAYMENT_PLAN_DETAIL = "/findInstallmentConfiguration";

	public final static String PATH_PAYMENT_PLAN_DETAIL_BY_STUDENT_ID = "/findPaymentPlanDetailByStudentId";

	public final static String PATH_MANAGE_DEBIT_ORDER_DETAILS_BY_PAYMENT_PLAN = "/findManageDebitOrderDetailsByPaymentPlan";

	public final static String PATH_PASSOUT_RULE = "/passoutRule";

	public final static String PATH_UPLOAD_AND_SAVE_MARKS_REMARKS_FILTER = "/uploadAndSaveMarksRemarksFilter";

	public final static String PATH_STUDENT_PAYMENT_PLAN_TRANSFER = "/studentPaymentPlanTransfer";

	public final static String SEARCH_BY_ADMISSION_ID = "/searchByAdmissionId";

	public final static String PATH_FIND_STUDENT_DETAILS_BY_SAGE_X3 = "/findStudentDetailsBysageX3";

	public static final String PATH_PROGRAM_BATCH_PERIOD_COURSE_FEE = "/programBatchPeriodCourseFee";

	/**
	 * "/findAllCourseFeeDefinition" is a prefix of "/findAllCourseFeeDefinitionByCourseDeptId".
	 */
	public static final String PATH_FIND_ALL_COURSE_FEE_DEFINITION = "/findAllCourseFeeDefinition";

	public static final String PATH_CAMPAIGN_SCHOOL_DETAIL = "/campaignSchoolDetail";

	public static final String PATH_FIND_ALL_COURSE_FEE_DEFINITION_BY_COURSE_DEPT_ID = "/findAllCourseFeeDefinitionByCourseDeptId";

	public static final String PATH_FIND_SCHOOL_CATEGORY = "/findAllSchoolCategory";

	public final static String PATH_APPLICATION_PROGRAM_ADMISSION_DETAILS = "/applicationProgramAdmissionDetails";

	public final static String PATH_APPLICATION_PROGRAMS_ADMISSION_DETAILS_BY_ID = "/findApplicationProgramsAdmissionDetailsById";

	public final static String PATH_APPLICATION_PROGRAMS_ADMISSION_DETAILS_HISTORY_BY_ID = "/findApplicationProgramsAdmissionDetailsHistoryById";

	public final static String PATH_UPDATE_OFFER_LETTER_DETAIL_BY_REVIEWER = "/updateApplicationProgramAdmissionDetailsByReviewer";

	public final static String PATH_FIND_ALL_APPLICABLE_ADMISSION_CONDITION = "/findAllAdmissionConditionByApplicationProgramID";

	public final static String PATH_UPDATE_APPLICABLE_ADMISSION_CONDITION = "/updateApplicableAdmissionConditionStatus";

	public final static String PATH_FIND_ALL_APPLICABLE_DOCUMENTS = "/findApplicableDocumentsByApplicationProgramId";

	public final static String PATH_FIND_STUDENT_CURRENT_PROGRAM_MARK_GRADE = "/findStudentCurrentProgramMarkGrade";

	public final static String PATH_FIND_WHETHER_EVALUATION_PLAN_SELECTED = "/whetherEvaluationPlanSelected";

	public final static String PATH_FIND_ALL_PC_BY_PROGRAM_ID = "/findAllPCByProgramId";

	public final static String PATH_FIND_ALL_BY_PROGRAM_ID = "/findAllByProgramId";

	public final static String PATH_FIND_BY_BATCH_ID_BY_PROG_ID_ADM_ID = "/findByBatchByAdmIdAndProgId";

	public final static String PATH_SUB_FEE_HEAD_REPORT_PDF = "/subFeeHeadReportpdf"; 

	public final static String PATH_FIND_WHETHER_TABULATION_REGISTER_IS_EXIST = "/findWhetherTabulationRegisterIsExist"; 

	public final static String PATH_GET_TABULATION_REGISTER_REPORT_GRID = "/getTabulationRegisterReportGrid";

	public final static String PATH_EXPORT_PDF_STUDENT_PORTEL_REPORT = "/studentPortalExportPdfReport"; 

	public final static String PATH_STUDENT_CONFIRMATION_FORM = "/studentConfirmationForm";

	public final static String PATH_CONFIGURE_PROGRAM_GROUP_BY_SETUP = "/findConfigureProgramGroupBySetup";

	public final static String PATH_FIND_CAMPAIGN_SCHOOL_BY_DEPENDENCY = "/findCampaignSchoolByDependency";

	public final static String PATH_UPDATE_OFFER_STATUS = "/updateOfferStatus";

	public final static String EVALUATION_REMARK_DEFAULT_STATUS ="/findEvaluationRemarkDefaultStatus";

	public final static String PATH_FIND_APPLICATION_PROGRAMS_DETAILS_BY_STUDENT_ID= "/findApplicationProgramsDetailByStudentId";

	/**
	 * "/thesisManagement" is a prefix of several thesis values, including
	 * "/thesisManagementGridData" and "/thesisManagementDocument".
	 */
	public final static String PATH_THESIS_MANAGEMENT = "/thesisManagement";

	public final static String PATH_THESIS_MANAGEMENT_GRID_DATA = "/thesisManagementGridData";

	public final static String PATH_FIND_ALL_STUDENTS_BY_ACADEMY_LOCATION_AND_ACADEMIC_TERM = "/findStudentByAcademyLocationAndAcademicTerm";

	public final static String PATH_FIND_THESIS_STATUS_ENUM = "/findAllThesisStatus";

	/**
	 * The value is spelled "/getThesisMangementByid", ending "Byid"; match it exactly.
	 */
	public final static String PATH_GET_THESIS_MANAGEMENT_BY_ID = "/getThesisMangementByid";

	public final static String PATH_THESIS_MANAGEMENT_STATUS_GRID_DATA = "/thesisManagementStatusGridData";

	public final static String PATH_THESIS_MANAGEMENT_DOCUMENT = "/thesisManagementDocument";

	public final static String PATH_THESIS_MANAGEMENT_STATUS_DOCUMENT = "/findThesisManagementStatusDocumentsByThesisManagement";

	public final static String PATH_APPROVED_THESIS_MANAGEMENT = "/approvedThesisManagement";

	public final static String PATH_THESIS_MANAGEMENT_DOCUMENT_SAVE = "/saveThesisManagementDocument";

	public final static String PATH_FIND_PORTAL_MODULE_DFR_FOR_PERSONAL_DETAIL = "/findPortalModuleDFRForPersonalDetail";

	public final static String PATH_DOWNLOAD_THESIS_FILE = "/downloadThesisFile";

	public final static String PATH_FIND_PERIOD_ACADEMICTERMID_BY_BATCHIDANDADMISSIONID = "/findPeriodAcademicTermIdByBatchAdnAdmissionId";

	public static final String PATH_GET_STUDENT_REGISTRATION_DOCUMENT_LIST = "/getStudentRegistrationDocumentList";

	public static final String PATH_GET_STUDENT_PREREGISTRATION_DETAILS = "/getStudentPreRegistrationDetails";

	public static final String PATH_GET_STUDENT_REGISTRATION_CONTRACT = "/getStudentRegistrationContract";

	/**
	 * No PATH_ prefix on the name; the value is an ordinary slashed segment.
	 */
	public final static String CUSTOM_FIELD_CONFIG_ENQUIRY_FORM_SETUP = "/customFieldEnquiryFormSetup";

	public static final String PATH_ENQUIRY_FORM_ADDITIONAL_SETUP = "/enquiryFormAdditionalSetup";

	public static final String PATH_FIND_ENQUIRY_FORM_ADDITIONAL_SETUP = "/findEnquiryFormAdditionSetup";

	/**
	 * "/removeFile" names no feature and relies on its base for meaning.
	 */
	public static final String PATH_REMOVE_ENQUIRY_FORM_ADDITIONAL_SETUP_FILE= "/removeFile";

	public static final String PATH_UPLOAD_ENQUIRY_SETUP_ADDITIONAL_IMAGES = "/uploadEnquirySetupAdditionalImages";

	public static final String PATH_UPLOAD_ENQUIRY_SETUP_ADDITIONAL_DOC = "/uploadEnquirySetupAdditionalDoc";

	public static final String FIND_ENQUIRY_FORM_SETUP = "/findEnquiryFormSetup";

	public static final String PATH_SAVE_ENQUIRY_AUN = "/saveEnquiryOnlineAUN";

	public static final String PATH_SAVE_ENQUIRY_BOTHO = "/saveEnquiryOnlineBotho";

	public static final String PATH_GET_ENQUIRY_FORM_ENQUIRED_EARLIER_DETAIL_AUN = "/getEnquiryOnlineEnquiredEarlierDetailAUN";

	public static final String PATH_UPDATE_ENQUIRY_AUN = "/updateEnquiryOnlineAUN";

	public final static String PATH_THESIS_MANAGEMENT_DOCUMENT_UPLOAD = "/uploadThesisManagementDocument";

	public final static String PATH_FIND_BANK_CHARGE_APPLICABLE_AND_THRESHOLD_LIMIT_BY_BANK_ID = "/findBankChargeApplicableAndThresholdLimitByBankId";

	public final static String CREATE_AT_PROGRAM_LEVEL_FOR_DEFAULT_PAYMENT_PLAN = "/saveAtProgramLevelForDefaultPaymentPlan";

	public final static String UPDATE_AT_PROGRAM_LEVEL_FOR_DEFAULT_PAYMENT_PLAN = "/updateAtProgramLevelForDefaultPaymentPlan";

	public final static String PATH_GET_PLACEMENT_PERIOD_STUDENT_LIST = "/getPlacementPeriodStudentList";

	public final static String PATH_STUDENT_REGISTRATION_ACCEPTANCE = "/studentRegistrationAcceptance";

	public final static String PATH_STUDENT_CONTRACT_ACCEPTANCE = "/studentContractAcceptance";

	public final static String PATH_UPDATE_STUDENT_PAYMENT_TERM = "/updateStudentPaymentTerm";

	public final static String PATH_FIND_WHETHER_PAYMENT_TERM_MAPPED = "/whetherPaymentTermMapped";

	public final static String PATH_FIND_ALL_ACADEMIC_TERM_FOR_PBS_SESSION_TOPIC_MAPPING = "/findAcademicTermForPBSSessionTopicMapping";

	public final static String PATH_FIND_ALL_PROGRAM_BATCHES_FOR_PBS_SESSION_TOPIC_MAPPING = "/findProgramBatchForPBSSessionTopicMapping";

	public final static String PATH_FIND_ALL_COURSES_FOR_PBS_SESSION_TOPIC_MAPPING = "/findAllCoursesForPBSSessionTopicMapping";

	public final static String PATH_FIND_ALL_PERIODS_FOR_PBS_SESSION_TOPIC_MAPPING = "/findAllPeriodsForPBSSessionTopicMapping";

	public final static String PATH_FIND_ALL_STUDENTS_BY_MAPPED_PERIOD_FACULTY_ID = "/findStudentByMappedPeriodFacultyId";

	public final static String PATH_FIND_ALL_ASSESSMENT_GROUP_PROGRAM_DEPARTMENT = "/findAllAssesmentGroupProgramDepartment";

	public final static String PATH_FIND_ALL_ASSESSMENT_GROUP_PROGRAM_CATEGORY = "/findAllAssesmentGroupProgramCategory";

	public final static String PATH_FIND_ALL_ASSESSMENT_GROUP_PROGRAM_PERIOD = "/findAllAssesmentGroupProgramPeriod";

	public final static String PATH_FIND_ALL_COURSE_VARIENT_BY_EVALUATION_GROUP_AND_COURSE = "/findAllCourseVarientByEGroupAndCourseId";

	public final static String PATH_FIND_ALL_PLAN_GROUP_BY_GROUP = "/findAllPlanByGroup";

	public final static String PATH_FIND_ALL_EXAM_CENTER_BY_GROUP_ID = "/findAllExamCenterByGroupId";

	public static final String PATH_FIND_CHEQUE_UNIQUE_ADMISSION_CODE = "/chequeUniqueAdmissionCode";

	public static final String PATH_STUDENT_DIRECT_TRANSFER="/studentDirectTransfer";

	public static final String PATH_FIND_ALL_PROGRAM_BATCHES_BY_ACADEMIC_TERM="/findAllProgramBatchByAcademicTerm";

	public static final String PATH_FIND_ALL_PARAMETERIZED_PERIOD_BY_BATCH="/findParameterizedPeriodByBatchId";

	public static final String PATH_FIND_ALL_PROGRAM_BATCHES_BY_CALENDAR_ID = "/findProgramBatchByCalendarId";

	public static final String DELETE_AT_PROGRAM_LEVEL_FOR_DEFAULT_PAYMENT_PLAN="/deleteAtProgramLevelForDefaultPaymentPlan";

	public static final String WHETHER_STUDENT_ENROLL_AT_PROGRAM_LEVEL_FOR_DEFAULT_PAYMENT_PLAN = "/whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan";

	public static final String PATH_GET_COURSE_FEE_DEFINITION_COUNT = "/getCourseFeeDefinitionCountByBatchId";

	public static final String PATH_FINED_PICK_LIST_ITEMS_BY_ACADEMYLOCATIONS = "/findAllPickListItemsByAcademyLocation";

	public static final String PATH_DOWNLOAD_FILE_SCHOLAR_AWARDEE="/downloadTemplateForScholarAwardee";

	public static final String PATH_FIND_ALL_ENABLE_ADMISSION_BATCHES = "/findAllEnableAdmissionBatches";

	public static final String PATH_FIND_ALL_EVAL_SEQ_DETAIL_BY_EVAL_SEQ = "/findAllEvalSeqDetailByEvalSeq";

	public static final String FIND_COURSES_BY_EVAL_PLAN_ID_FOR_EXAM_STATISTICS = "/findCoursesByEvalPlanIdForExamStatistics";

	public static final String PATH_FIND_SELECTION_STAGE_BY_BATCH_SLOT = "/findSelectionStageByBatchSlot";

	public final static String PATH_DROOL_MAPPING_BY_BATCH_AND_APPLYFOR = "/findAllMappingbyBatchAndApplyFor";

	/**
	 * "/findAllBatchesByProgramIds" extends "/findAllBatchesByProgramId" by one final letter.
	 */
	public static final String PATH_FIND_ALL_BATCHES_BY_PRORGAM_ID="/findAllBatchesByProgramIds";

	public static final String PATH_GENERATE_ASSESSMENT_GROUP_REPORT = "/generateAssessmentGroupReport";

	public static final String PATH_FIND_COURSE_REGISTRATION_SETUP_DETAIL_BY_PERIODID = "/findCourseRegistrationSetupDetailByPeriodId";

	public static final String PATH_FIND_COURSE_REGISTRATION_SETUP_DETAIL_FOR_STUDENT_BY_PERIODID = "/findCourseRegistrationSetupDetailForStudentByPeriodId";

	public static final String PATH_SAVE_AND_APPROVE = "/saveAndApprove";

	public static final String PATH_FIND_BY_LEAVE_TYPE = "/findByLeaveType";

	public static final String PATH_INSTITUTECSM_RESOURCE = "/instituteCSMResource";

	public static final String PATH_EDUCATIONDEPARTMENT_RESOURCE = "/educationDepartmentResource";

	public static final String PATH_MARITALSTATUSCSM_RESOURCE = "/maritalStatusCSMResource";

	public static final String PATH_EXAMBOARD_RESOURCE = "/examBoardResource";

	public static final String PATH_SUBJECT_RESOURCE = "/subjectResource";

	public static final String PATH_PLACEMENT_MANAGE_JOB_APPLICATION_STATUS_RESOURCE = "/placementManageJobApplicationStatusResource";

	public static final String PATH_PLACE_FIND_STUDENTS_RECORD_PLACEMENTCAMPUSID = "/findStudentsRecordByPlacementCampusId";

	public static final String PATH_UPDATE_ALL_STUDENT_JOB_STATUS = "/updateAllStudentJobStatus";

	public static final String PATH_SAVE_ALL_STUDENT_ELIGIBLE_JOB = "/saveAllStudentsEligibleForJob";

	public static final String PATH_FIND_ALL_CSM = "/findAllCsm";

	public static final String PATH_PROGRAM_AND_COURSE_FEE_PLAN_TYPES = "/findAllProgramAndCourseFeePlanTypes";

	public static final String PATH_FIND_ALL_EXISTING_STUDENT_DETAILS_FOR_APPLICANT = "/findAllExistingStudentDetailsForApplicant";

	public final static String PATH_CALCULATE_FINAL_RESULT_LIST = "/calculateFinalResultList";

	public static final String PATH_ARMS_OF_SERVICE = "/armsOfServiceResource";

	public static final String PATH_MUSTERING = "/musteringResource";

	public static final String PATH_FEE_PLAN_UPDATE_BASIC_DETAIL = "/updateBasicFeePlanDetail";

	public final static String PATH_FIND_FEE_HEADS_BY_FEEPLANID_AND_PAYMENTPERIOD = "/findFeeHeadsByFeePlanIdAndPaymentPeriod";

	public final static String PATH_FUTURE_FEE_PAYER_DETAIL = "/futurefeePayerDetail";

	public final static String PATH_ACADEMY_LOCATION_FIND_BY_ADMISSION_ID = "/findAcadmyLocationByAdmissionId";

	public final static String PATH_STUDENT_ALL_ACADEMIC_DETAILS_BY_ADMISSION_ID = "/getStudentAllAcademicDetails";

	public static final String PATH_MANAGE_RECEIPT_SETTLEMENT_PDF_OPTIMISED = "/manageReceiptSettlementPdfOptimised";

	public static final String PATH_MANAGE_RECEIPT_PDF_OPTIMISED = "/manageReceiptPdfOptimised";

	public static final String PATH_MANAGE_RECEIPT_ZIP_FROM_PORTAL = "/exportReceiptInZipFromPortal";

	public final static String PATH_FIND_STUDENT_DETAILS_BY_STUDENT_NAME_AND_CODE_NATIONAL_ID ="/findStudentDetailsByStudentNameAndCodeAndNationalId";

	public final static String PATH_FIND_ALL_EXAM_PROGRAM ="/findAllExamPrograms";

	public final static String PATH_FIND_ALL_EXAM_BATCHES ="/findAllExamBatches";

	public final static String PATH_FIND_ALL_EXAM_PERIODS ="/findAllExamPeriods";

	public final static String PATH_CHECK_DEFAULT_FEE_DEFINITION = "/checkDefaultFeeDefinitionStatus";

	public static final String PATH_FIND_ASSESSMENT_LEVEL ="/findAllAssessmentLevel";

	/**
	 * "uploadPostSchoolStudyDoc" has no leading slash.
	 */
	public final static String PATH_UPLOAD_POST_SCHOOL_STUDY_DOC = "uploadPostSchoolStudyDoc";

	public final static String PATH_FIND_BY_HOSTEL_RESTRICTION_DETAILS = "/findByHostelRestrictionTypeAndMappedALWithLocations";

	public final static String PATH_FIND_ALL_ACADEMIC_TERM_BY_FACULTY_ID_AND_ACADEMY_LOCATION_ID ="/findAcademicTermByFacultyIdAndAcademyLocationId";

	public final static String PATH_FIND_FACULTY_PROGRAM_BATCH_PERIOD ="/findFacultyProgramBatchPeriod";

	/**
	 * "/findAllNationalId" and "/findNationalIds" are separate values for national id lookups.
	 */
	public final static String PATH_FIND_NATIONAL_ID ="/findAllNationalId";

	/**
	 * "getAcademyLocationByApplicationProgram" has no leading slash, nor does the location lookup
	 * a few fields below.
	 */
	public static final String PATH_FIND_LOATION_BY_APPLICATION_PROGRAM = "getAcademyLocationByApplicationProgram";

	public final static String PATH_FIND_ALL_NATIONAL_ID ="/findNationalIds";

	public final static String PATH_FIND_EXISTING_STUDENT_FSB = "/findExistingStudentFSB";

	public static final String PATH_FIND_LOATION_BY_ACADEMY_LOCATION_ID = "getLocationByAcademyLocationId";

	public static final String PATH_DOWNLOAD_FILE_FEE_PLAN="/downloadTemplateForFeePlan";

	public static final String PATH_FIND_ALL_FEE_PLANS_NAMES="/findAllFeePlansNames";

	public static final String PATH_FIND_ALL_PLAN_RULE_BY_FEEPLAN_IDS="/findAllPlanRuleByFeePlanIds";

	public static final String PATH_FIND_ALL_FEE_HEADS_BY_FEE_PLAN_ID="/findAllOneTimeFeeHeadsByFeePlanId";

	public final static String PATH_FIND_ALL_COURSES_BY_ACADEMY_LOCATION = "/findAllCoursesByAcademyLocation";

	public final static String PATH_COURSE_DETAIL_REPORT_GRID="/findCourseDetailReportGrid";

	public final static String PATH_SCHOLARSHIP_FEE_HEADS = "/scholarshipFeeHeads";

	public static final String PATH_FIND_ALL_FEE_HEAD_REPORT_ENUM = "/findAllFeeHeadReportEnum";

	public static final String PATH_EXPORT_FEE_HEAD_WISE_WITH_RECURRING_DISCOUNT = "/excelFeeHeadWiseWithRecurringDiscount";

	public final static String PATH_RECEIPT_BY_GOOGLE_SHEET="/receiptByGoogleSheet";

	public static final String PATH_CHECK_ISPRIMARYFEEPAYER = "/checkIsPrimaryFeePayer";

	public final static String PATH_GET_STUDENT_MEDICAL_DETAIL_REPORT = "/getStudentMedicalDetailReport";

	public final static String PATH_ASSESSMENT_EVENT_NAME_RESOURCE="/AssessmentEventNameResource";

	public final static String PATH_FIND_ALL_ASSESSMENT_EVENT_NAME="/findAllAssessmentEventName";

	public final static String PATH_GET_ADMISSION_ID_BY_STUDENT_ID = "/getAdmissionIdByStudentId";

	public final static String PATH_FIND_MAPPED_FACULTIES_BY_COURSE_VAIRANT_ID="/findAllMappedFaculties";

	public final static String PATH_DELETE_BY_COURSE_VARIANT_ID="/deleteByCourseVariantId";

	public final static String PATH_APPLICATION_REACTIVATION = "/applicationReactivation";

/**
 * String constants that name REST endpoint paths for many academic features.
 */

	public static final String PATH_EXAMINERS_REPORT_DETAILS = "/findExaminersReportDetails";

	public static final String PATH_DIET_PREFERENCE = "/dietPreferenceResource";

	public static final String PATH_STUDENT_FUNCTIONARY_DETAILS = "/studentFunctionaryDetails";

	public static final String PATH_FIND_IS_ADDRESS_MANTORY = "/isAdressdetail";

	public static final String PATH_CAMPAIGN_ACTIVE_PAST_FROM_VIEW = "/findActivePastCampaignFromView";

	public static final String PATH_FIND_ACADEMY_CAMPUS_LOCATION_IDS = "/findCampusByAcademyLocation";

	public static final String PATH_LEAVE_OF_ABSENCE_SERVICE_REQUEST = "/leaveOfAbsenceServiceRequest";

	/**
	 * "downloadApplicantRelationshipTemplate" has no leading slash, unlike most template
	 * downloads.
	 */
	public static final String PATH_DOWNLOAD_TEMPLATE_FOR_APPLICANT_RELATIONSHIP = "downloadApplicantRelationshipTemplate";

	public static final String PATH_CONFIGURE_SEAT_TYPE_LIST = "/findConfigureSeatTypeList";

	public static final String PATH_CONFIGURE_BATCH_LIST = "/findConfigureBatchList";

	public static final String EXCHANGE_SEMESTER_SERVICE_REQUEST = "/exchangeSemesterServiceRequest";

	public static final String PATH_AL_DISPLAY_NAME_FIND_BY_ADMISSION_ID = "/findALDisplayNameByAdmissionId";

	public static final String PATH_EXCHANGE_SEMESTER_FROM_ACADEMY_LOCATION = "/findExchangeSemesterFromAcademyLocation";

	public static final String FIND_ALL_BATCH_BY_PROGRAM_ID = "/findBatchListByProgramId";

	public static final String PATH_FIND_ALL_BY_BANK_NAME = "/findAllByBankName";

	/**
	 * "/findIfscCodeBybankId" is a prefix of "/findIfscCodeBybankIdBranchNameId".
	 */
	public static final String PATH_IFSC_CODE_BY_BANKID = "/findIfscCodeBybankId";

	public static final String PATH_BRANCH_NAME_BY_IFSC_CODE = "/findbranchNameByIfscCode";

	public static final String PATH_FIND_ALL_BANK_ACCOUNT_TYPE = "/findAllBankAccountType";

	public static final String PATH_RAISE_REQUEST_SETTING_FORM_API = "/raiseRequestSettingFormAPI";

	public static final String PATH_DOWNLOAD_FILE_FOR_ADMISSION_SETUP_UPDATE = "/downloadTemplateAdmissionSetupUpdate";

	public static final String PATH_STUDENT_THESIS_UPLOAD = "/studentThesisUpload";

	public static final String PATH_NOMINATE_EXAMINERS = "/nominateExaminers";

	public static final String PATH_NOMINATE_EXAMINERS_GRID = "/findNominateExaminersGridData";

	public static final String PATH_STUDENT_THESIS_UPLOAD_DOCUMENT = "/studentThesisUploadDocument";

	public static final String PATH_STUDENT_JOURNEY = "/studentJourneyResource";

	public static final String PATH_FINDALL_STUDENT_DETAIL_STUDENTID = "/findAllStudentDetailByStudentId";

	public static final String PATH_INDEPENDENT_NONEXAMINING_CHAIRPERSON = "/independentNonExaminingChairPerson";

	public static final String PATH_INDEPENDENT_NONEXAMINING_CHAIRPERSON_DOC = "/independentNonExaminingChairPersonDoc";

	/**
	 * Extends the bank-id lookup with "BranchNameId" and keeps its lowercase "bank".
	 */
	public static final String PATH_IFSC_CODE_BY_BANKID_BRANCHNAME_ID = "/findIfscCodeBybankIdBranchNameId";

	public static final String PATH_FINDALL_SEAT_TYPE_BY_BATCH_ID = "/findAllSeatTypeByBatchId";

	public static final String PATH_PICKLIST_PERIOD_STATUS_FOR_STD_JOURNEY = "/findAllperiodStatusForStdJourney";

	public static final String PATH_BY_PROGRAM_AND_PERIOD_SEQUENCE = "/findByProgramAndPeriodSequence";

	public static final String PATH_EXAMINER_APPROVALBODY = "/examinerApprovalBody";

	public static final String PATH_INTERNAL_ADMINISTRATOR = "/internalAdministrator";

	public static final String PATH_CHECK_AND_UPDATE_APPLICANTION_STATUS_BASED_ON_DOC = "/checkAndUpdateApplicationStatusBasedOnDocument";

	public static final String PATH_CHECK_DOC_STATUS_AND_UPDATE_APPLICATION_STATUS = "/checkDocStatusAndUpdateApplicationStatus";

	public static final String PATH_FIND_DOCUMENT_STATUS_FOR_PORTAL = "/findAllStatusForPortal";

	public static final String PATH_FLAG_RESOURCE = "/flagResource";

	public static final String PATH_CALENDAR_WEEK_START_DAY_TIME_SLOTS_BY_CALENDAR_ID = "/findCalendarWeekStartDayTimeSlotByCalendarId";

	public static final String FIND_ALL_ACTIVE_COORDINATOR = "/findAllActiveCoordinator";

	public static final String PATH_EXPORT_ALL_GRID_DATA_FOR_RECEIPT = "/gridDataForPAndCAndServiceProvidedExcelReport";

	public static final String PATH_EXPORT_ALL_GRID_DATA_FOR_APPLICANT = "/gridDataForApplicantExcelReport";

	public static final String FIND_ALL_FLAG_COLOR = "/findAllFlagColor";

	public static final String PATH_SAVE_ENQUIRY_BEDAYA = "/saveEnquiryOnlineBedaya";

	public static final String PATH_FIND_CONFIGURE_PERIOD_BY_ADMISSION_ID = "/findConfigurePeriodByAdmissionId"; 

	public static final String PATH_ACADEMY_LOCATION_FIND_BY_PORTAL_AND_ADMISSION_ID = "/findAcadmyLocationByPortalAndAdmissionId";

	/**
	 * Current and future period lookups come by academic term and by batch id; their values differ
	 * in word order.
	 */
	public static final String PATH_FIND_CURRENT_AND_FUTURE_PERIOD_ACADEMIC_TERM = "/findCurrentAndFuturePeriodAcademicTerm";

	public static final String PATH_FIND_CURRENT_AND_FUTURE_PERIOD_BY_BATCH_ID = "/findAllCurrentAndFuturePeriodByBatchId";

	public static final String PATH_UPDATE_ALIAS = "/updateAlias";

	public static final String PATH_PROGRAM_TYPE_FEE_PLANS = "/findAllProgramTypeFeePlans";

	public static final String PATH_SERVICES_TYPE_FEE_PLANS = "/findAllServiceTypeFeePlans";

	/**
	 * "/findAllFeePlanRuleByFeePlanId" is a prefix of its "DefaultStage" partner on the next
	 * field.
	 */
	public static final String PATH_FIND_ALL_FEE_PLAN_RULE_BY_FEEPLAN_ID = "/findAllFeePlanRuleByFeePlanId";

	public static final String PATH_FIND_ALL_FEE_PLAN_RULE_BY_FEEPLAN_ID_DEFAULT_STAGE = "/findAllFeePlanRuleByFeePlanIdDefaultStage";

	public final static String PATH_GENERATE_BASE_64_DYNAMIC_DOC = "/generateBase64DynamicDocument";

	public static final String PATH_GET_EXAMINATION_RESULT_REPORT_GRID = "/getExaminationResultReportGrid";

	public static final String CHECK_IS_STUDENT_EXISTS_BY_NATIONAL_ID = "/isStudentExistsByNationalId";

	public static final String PATH_APPLICATION_CHECKLIST_DETAILS = "/findApplicantCheckListDetails";

	public final static String PATH_UPDATE_STATUS_AND_REMARK = "/updateStatusAndRemark";

	public final static String PATH_FIND_APPLICATION_PROGRAM_CUSTOMDATA_BY_PBSID = "/findApplicationProgramCustomData";

	public static final String PATH_META_COURSE = "/metaCourse";

	public static final String PATH_FIND_SUM_OF_PERIOD_COURSES_AND_CREDITS = "/getSumOfPeriodsCoursesAndCredits";

	public static final String PATH_FIND_COURSE_GROUP_DETAILS_YEARLY = "/findCourseGroupDetailsYearly";

	/**
	 * "/generateBase64Document" is a prefix of "/generateBase64DocumentPreview" and
	 * "/generateBase64DocumentId".
	 */
	public static final String PATH_GENERATE_BASE_64_DOC = "/generateBase64Document";

	public static final String PATH_GENERATE_BASE_64_DOC_PREVIEW = "/generateBase64DocumentPreview";

	public static final String PATH_SAVE_PROGRAM_QR_ATTENDANCE = "/saveProgramQRAttendance"; 

	public static final String PATH_SAVE_COURSE_QR_ATTENDANCE = "/saveCourseQRAttendance";

	/**
	 * "/getProgramAttendanceQR" is a prefix of "/getProgramAttendanceQRCode"; the course pair
	 * below repeats that pattern.
	 */
	public static final String PATH_PROGRAM_ATTENDANCE_QR = "/getProgramAttendanceQR";

	public static final String PATH_PROGRAM_ATTENDANCE_QR_CODE = "/getProgramAttendanceQRCode";

	public static final String PATH_COURSE_ATTENDANCE_QR = "/getCourseAttendanceQR";

	public static final String PATH_COURSE_ATTENDANCE_QR_CODE = "/getCourseAttendanceQRCode";

	public static final String PATH_PROGRAM_ATTENDANCE_VIA_QR = "/saveProgramAttendanceViaQR"; 

	public static final String PATH_COURSE_ATTENDANCE_VIA_QR = "/saveCourseAttendanceViaQR";

	public static final String PATH_FIND_EXPORT_EXCEL_REPORT = "/exportExcelReport";

	public static final String PATH_ALL_PERIOD_BY_ACADEMICTERM_AND_BATCHID = "/findAllPeriodByAcademicTermAndBatchId";

	public static final String PATH_FIND_PROGRAM_BATCH_PERIOD_BY_ACADEMICTERM = "/findProgramBatchPeriodByAcadmicTerm";

	public static final String PATH_FIND_FLAG_DETAILS_BY_ID = "/findFlagDetailsById";

	public static final String PATH_RESEARCH_ACTIVITY = "/researchActivityResource";

	public static final String PATH_FIND_ALL_RESEARCH_ACTIVITY = "/findAllResearchActivity";

	public static final String FIND_ALL_ACTIVE_APPROVED_FLAG = "/findAllActiveApproveFlag";

	public final static String PATH_AGGREGATION_CSM = "/aggregationcsmresource";

	public static final String PATH_FIND_ALL_COURSES_BY_ACADEMY_LOCATIONS = "/getCoursesByAcademyLocation";

	public final static String PATH_PARTNER_INSTITUTION_CSM = "/partnerInstitutionCsm";

	public static final String PATH_USER_USAGE_EMAIL_INTERNAL_CSM = "/userUsageEmailInternalCsm";

	public static final String PATH_EDIT_ROOM_TYPE = "/editRoomType";

	public static final String PATH_SAVE_FLAG_USERS = "/createFlagUser";

	public static final String FIND_ALL_FLAG_USERS = "/findAllFlagUsers";

	public static final String PATH_MAP_FLAG_GRID_DATA = "/mapFlagGridData";

	public static final String PATH_UPDATE_ROOM_TYPE = "/updateRoomType";

	public static final String PATH_DOWNLOAD_TEMPLATE_FOR_AGGREGATIONS = "/downloadAggregationsTemplate";

	public static final String FIND_ALL_FLAG_CONFIGURATION_DETAILS = "/findAllFlagConfigurationDetail";

	public final static String PATH_DIRECT_STUDENT_TRANSFER = "/directStudentTransfer";

	public static final String IMPORT_UTILITY_DOWNLOAD_LEGACYSTUDENTCOURSEENROLLMENT = "/legacyStudentCourseEnrollmentDownloadTemplate";

	public static final String PATH_FIND_PAST_PERIOD_BY_ACADEMICTERM_AND_BATCHID = "/findPastPeriodByAcademicTermIdAndBatchId";

	public static final String PATH_SEND_POPIA_STATUS = "/popiaStatusUpdate";

	public static final String PATH_SEND_APPLICANT_POPIA_STATUS = "/applicantPopiaStatusUpdate";

	public static final String PATH_UPDATE_NO_OF_ASSOCIATE_COURSE_GROUPS = "/updateNoOFAssociateCourseGroups";

	public static final String PATH_CONFIGURE_PROGRAM_LIST = "/findConfigureProgramList";

	public static final String PATH_OU_DEPARTMENT = "/oUDepartmentResource";

	public static final String PATH_PICKLIST_FIND_EXAM_CENTER_ENUM = "/findExamCenterEnum";

	public static final String FIND_ALL_FLAG_USERS_DETAILS = "/findAllFlagUsersDetails";	

	public static final String PATH_FIND_ALL_COMMITTEE_TYPE = "/findCommitteeTypes";

	public static final String PATH_FIND_ALL_ACTIVE_COMMITTEE = "/findAllActiveCommittee";

	public static final String PATH_FIND_USER_WISE_COMMITTEE_TYPE = "/findUserWiseCommitteeType";

	public static final String PATH_MEMBERSHIP_TYPE = "/findMembershipType";

	public static final String PATH_MEMBERSHIP_DEFINATION = "/membershipDefinition";

	public static final String PATH_SERVICE_FEE_PLANS = "/findServiceFeePlans";

	public static final String PATH_SAVE_MEMBERSHIP = "/saveMembership";

	public static final String PATH_DELETE_MEMBERSHIP = "/deleteMembership";

	/**
	 * "/gridData" equals the value of PATH_BANK_CHARGES_HISTORY_PATH_GRID_DATA; both fields refer
	 * to one interned String.
	 */
	public static final String PATH_MEMBERSHIPGRID_DATA = "/gridData";

	/**
	 * "/findById" names no entity; the membership link exists only in the field's name.
	 */
	public static final String PATH_FINDBYID_MEMBERSHIP_DATA = "/findById";

	public static final String PATH_DOWNLOAD_TEMPLATE_COMMITTEE = "/downloadCommitteeTemplate";

	/**
	 * "/findAll" equals FIND_CREDIT_REPORT's value, so the same interned String serves both names.
	 */
	public static final String PATH_FIND_ALL_MEMBERSHIP_TYPE = "/findAll";

	public static final String PATH_FIND_PROGRAM_GROUP_CESM = "/findProgramGroupCESM";

	public static final String PATH_FIND_ALL_LOCATIONS_BY_PROGRAM_GROUP_CESM_ID = "/findByProgramGroupCesmId";

	public static final String PATH_FIND_ALL_FACULTY_BY_AL = "/findAllFacultyByAL";

	public final static String PATH_LESSION_PLANNING_TYPE_CSM = "/lessionPlanningTypeCsm";

	public final static String PATH_LESSON_PLANNING_ASSESSMENT_TRANSFERRED_SKILL_CSM = "/lessionPlanningAssessmentTransferredCsm";

	public static final String PATH_UPDATE_PUBLISH_AND_VALIDATE = "/updatePublishAndValidateStatus";

	public static final String PATH_GENERATE_LESSON_PLAN_REPORT_PDF = "/generateLessonPlanReportPDF";

	public static final String PATH_SAQA_ID_FIND_BY_PROGRAM_ID = "/getSaqaIdByProgramId";

	public static final String PATH_FIND_SESSIONS_AND_ATTEDANCE_FOR_MOBILE = "/getSessionAndDetailedAttendanceForMobile";

	public static final String PATH_FIND_ALL_SEQ_DETAILED_BY_STUDENT_ID = "/findAllSeqDetailedByStudentId";

	public static final String PATH_FIND_ALL_EVAL_SEQ_BY_PLAN_ID = "/findAllEvalSeqByEvaluationPlanId";

	public static final String PATH_FIND_ALL_EVAL_SEQ_DETAILED_BY_SEQ_ID = "/findAllEvalSeqDetailedBySeqId";

	public static final String PATH_CALCULATE_AVERAGE_YEARLY_RESOURCE = "/calculateAverageYearlyResource";

	public static final String PATH_RECEIPT_CANCELLATION_STATUS = "/isReceiptCancelled";

	/**
	 * The name mixes "Bill" into upper case; code must use that exact spelling.
	 */
	public static final String PATH_Bill_CANCELLATION_STATUS = "/isBillCancelled";

	public static final String PATH_PAYMENT_CANCELLATION_STATUS = "/isPaymentCancelled";

	public static final String PATH_FIND_BUSINESS_RULE_ATTRIBUTE_TYPE = "/findAllBusinessRuleAttributeType";

	public static final String PATH_STUDENT_FOLLOWUP = "/studentFollowUp";

	public static final String PATH_GRID_DATA_STUDENT_FOLLOWUP = "/findAllGridData";

	public static final String PATH_APPOINTMENT_BOOKINGID_AND_NAME = "/findAppointmentBookingIdAndName";

	public static final String PATH_PROOF_OF_ACTIVITY = "/proofOfActivity";

	public static final String PATH_PROOF_OF_ACTIVITY_DETAILS = "/findProofOfActivity";

	public static final String PATH_PROOF_OF_ACTIVITY_DOCUMENT = "/findDocumentByProofOfActivityDetails";

	public static final String PATH_BUSINESS_RULE_ATTRIBUTES_RESOURCE = "/businessRuleAttributes";

	/**
	 * The value writes "create" in lower case after "businessAttribute"; the range value below
	 * does the same.
	 */
	public static final String PATH_BUSINESS_ATTRIBUTE_SAVE = "/businessAttributecreate";

	public static final String PATH_BUSINESS_ATTRIBUTE_UPDATE = "/updateBusinessAttributeRule";

	public static final String PATH_BUSINESS_ATTRIBUTE_RANGE_UPDATE = "/updateBusinessAttributeRange";

	public static final String PATH_FIND_ATTRIBUTE_TYPE = "/findAllAttributeType";

	public static final String PATH_FIND_ATTRIBUTE_RULE = "/findAllAttributeRule";

	public static final String PATH_RULE_LIST_GRID_DATA = "/ruleListGridData";

	public static final String PATH_BUSINESS_ATTRIBUTE_RANGE_SAVE = "/businessAttributeRangecreate";

	public static final String PATH_FIND_RANGE_LIST = "/findAllRangeList";

	public static final String PATH_RANG_LIST_GRID_DATA = "/rangeListGridData";

	public static final String PATH_STUDENT_ACTIVE_PROGRAM_DETAILS = "/findEnrolledProgramByPersonId";

	public static final String PATH_UPDATE_APPLICATIONS = "/linkApplicantWithStudentId";

	public static final String PATH_FIND_ALL_EXTERNAL_SYSTEM_REFERENCE_ONE = "/findExternalSysRefOneIds";

	public static final String PATH_GET_PROGRAM_AND_ACADEMYLOCATION = "/getProgramAndAcademyLocation";

	public static final String PATH_GET_AL_PRGM_AND_BATCH = "/getALPrgmAndBatch";

	public static final String PATH_BULK_ACADEMIC_TOPICS_UPLOAD_RESOURCE = "/BulkAcademicTopicsUpload";

	public static final String PATH_BUSINESS_RULE_RESOURCE = "/businessRule";

	/**
	 * "/create" and "/delete" are generic verbs that identify business rule actions only after
	 * joining to "/businessRule".
	 */
	public static final String PATH_BUSINESS_RULE_SAVE = "/create";

	public static final String PATH_BUSINESS_RULE_DELETE = "/delete";

	public static final String PATH_BUSINESS_RULE_UPDATE = "/businessRuleUpdate";

	public static final String PATH_DELETE_BUSINESSRULECONDITION = "/deleteBusinessRuleCondition";

	/**
	 * "/findAcadLocByUserIdForApplyTo" contains the slashless value "findAcadLocByUserId" after
	 * its slash.
	 */
	public static final String PATH_FIND_AL_BY_USER_FOR_APPLYTO = "/findAcadLocByUserIdForApplyTo";

	public static final String PATH_FIND_PROGRAM_BY_ACADEMY_LOCATION_ID = "/findProgramByAcademyLocationIds";

	public static final String PATH_FIND_AL_AND_PRGM_AND_BATCH = "/findALAndPrgmAndBatch";

	public static final String PATH_FIND_AL_PRGM_BATCH_PERIOD = "/findALPrgmBatchAndPeriod";

	/**
	 * "/findAllAcademicLocation" is a prefix of "/findAllAcademicLocationByAcademicTerm".
	 */
	public static final String PATH_FIND_ALL_ACADEMIC_LOCATION = "/findAllAcademicLocation";

	public static final String PATH_FIND_ALL_DEPARTMENT = "/findAllDepartment";

	/**
	 * "/findAllAcademicTerm" is a prefix of several academic term lookups elsewhere in the class.
	 */
	public static final String PATH_FIND_ALL_ACADEMIC_TERMS = "/findAllAcademicTerm";

	/**
	 * "/findAllSubDepartment" is a prefix of "/findAllSubDepartments", held under program batch.
	 */
	public static final String PATH_FIND_ALL_SUB_DEPARTMENT = "/findAllSubDepartment";

	public static final String PATH_FIND_BUSINESS_RULE_COURSES = "/findAllCoursesByBusinessRule";

	public static final String PATH_SAVE_BUSINESS_RULE_PERIOD_MAPPING = "/saveBusinessRulePeriodMapping";

	public static final String PATH_FIND_ALL_BRP_MAPPING_BY_BUSINESS_RULE_ID = "/findAllBusinessRulePeriodMappingByBusinessRuleId";

	public static final String PATH_STUDENT_MOBILE_FEE_HEAD_DETAILS = "/findMobileStudentFeeHeadDetails";

	public static final String PATH_FIND_ALL_ACADEMIC_LOCATION_BY_ACADEMIC_TERM = "/findAllAcademicLocationByAcademicTerm";

	public static final String PATH_FIND_COURSE_VARIANTS_FOR_BUSINESS_RULE_MAPPING = "/findCourseVariantsForBusinessRuleMapping";

	public static final String PATH_BUSINESS_RULE_COURSE_MAPPING_SAVE = "/businessRuleCourseMappingSave";

	public static final String PATH_FIND_ALL_NOT_MAPPED_SHOLARSHIP = "/findAllNotMappedScholarship";

	public static final String PATH_FIND_ALL_MAPPED_SCHOLARSHIP = "/findAllMappedScholarship";

	public static final String PATH_SAVE_BUSINESS_RULE_SCHOLARSHIP_MAPPING = "/saveBusinessRuleSSMapping";

	public static final String PATH_FIND_ALL_NOT_MAPPED_COMMITTEE = "/findAllNotMappedCommittee";

	public static final String PATH_SAVE_BUSINESS_RULE_COMMITTEE_MAPPING = "/saveBusinessRuleCommitteeMapping";

	public static final String PATH_FIND_ALL_NOT_MAPPED_HOSTEL = "/findAllNotMappedHostel";

	public static final String PATH_SAVE_BUSINESS_RULE_HOSTEL_MAPPING = "/saveBusinessRuleHostelMapping";

	public static final String PATH_SAVE_COMMITTEE_BATCH_TYPE = "/saveCommitteeBatchType";

	public static final String PATH_SAVE_HOSTEL_SETUP_MAPPING_BATCH_TYPE = "/saveHostelSetupMappingBatchType";

	public static final String PATH_SAVE_HOSTEL_SETUP_MAPPING_SEAT_TYPE = "/saveHostelSetupMappingSeatType";

	public static final String PATH_FIND_BUSINESS_RULE_CONDITIONS_ATTRIBUTE_RULE = "/findAllBusinessRuleConditionAttributeRule";

	public static final String PATH_FIND_ALL_BUSINESS_RULE_EVAL_PLANS = "/findAllBusinessRuleEvaluationPlans";

	/**
	 * "/findAllBusinessRule" is a prefix of several business rule finders, including the
	 * evaluation plans and level name ones.
	 */
	public static final String PATH_FIND_ALL_BUSINESS_RULE = "/findAllBusinessRule";

	public static final String PATH_FIND_ALL_BUSINESS_RULE_LEVEL_NAME = "/findAllBusinessRuleLevelNameByPlan";

	public static final String MAPPED_BUSINESS_RULE = "/mappedBusinessRule";

	public static final String PATH_FIND_ALL_SCHOLARSHIP_AWARDEE = "/findAllScholarshipAwardees";

    public static final String PATH_FIND_ALL_MAPPED_COMMITTEE = "/findAllMappedCommittee";

	public static final String PATH_FIND_ALL_MAPPED_HOSTEL = "/findAllMappedHostel";

	public static final String PATH_FIND_ALL_BUILDINGS = "/findBuildingsOfHostel";

/**
 * Holds the REST path constants for the Academia services.
 */

  /** The Constant PATH_YEARLY_AVERAGE_CALCULATIONS. */
  public final static String PATH_YEARLY_AVERAGE_CALCULATIONS = "/yearlyAverageCalculations";

  /** The Constant PATH_PROGRAM_AVERAGE_CALCULATIONS. */
  public final static String PATH_PROGRAM_AVERAGE_CALCULATIONS = "/programAverageCalculations";

  /** The Constant PATH_DELETE_YEARLY_AVERAGE. */
  public final static String PATH_DELETE_YEARLY_AVERAGE = "/deleteYearlyAverage";

  /** The Constant PATH_GET_CREDIT_NOTES_LIST. */
  public final static String PATH_GET_CREDIT_NOTES_LIST = "/getCreditNotesList";

  /** The Constant PATH_CHECK_VALIDATION_OF_ADJUSTMENT. */
  public final static String PATH_CHECK_VALIDATION_OF_ADJUSTMENT = "/checkValidationOfAdjustment";

  /** The Constant PATH_IS_CHECKBOX_SELECTED. */
  public final static String PATH_IS_CHECKBOX_SELECTED = "/getIsCheckboxSelected";

  /** The Constant PATH_BRANCH_NAME_BY_BANK_NAME. */
  public final static String PATH_BRANCH_NAME_BY_BANK_NAME = "/findBranchNameByBankName";

  /** The Constant PATH_SAVE_CHECKBOX. */
  public final static String PATH_SAVE_CHECKBOX = "/saveCheckbox";

  /** The Constant PATH_CHECKBOX_SELECTED. */
  public final static String PATH_CHECKBOX_SELECTED = "/checkboxSelected";

  /** The Constant PATH_SAVE_COMMITTEE_SEAT_TYPE. */
  public final static String PATH_SAVE_COMMITTEE_SEAT_TYPE = "/saveCommitteeSeatType";

  /**
   * The Constant PATH_ADMISSION_OPEN_PROGRAM_DETAILS_BY_ID.
   */
  public final static String PATH_ADMISSION_OPEN_PROGRAM_DETAILS_BY_ID =
      "/findAdmissionOpenProgramDetailsByProgramId";

  /** The Constant PATH_UPDATE_FOR_HYPERLINK. */
  public final static String PATH_UPDATE_FOR_HYPERLINK = "/updateHyperLink";

  /** The Constant PROGRAM_TRANSFER_TO_PERIOD_BY_BATCHID. */

  public final static String PROGRAM_TRANSFER_TO_PERIOD_BY_BATCHID =
      "/findAllToPriodByBatchId";

  /** The Constant PATH_FIND_AL_PRGM_AND_BATCH. */

  public final static String PATH_FIND_AL_PRGM_AND_BATCH = "/findALPrgmAndBatch";

  /** The Constant PATH_FIND_AL_PRGM_AND_BATCH_FOR_DROOL. */
  public final static String PATH_FIND_AL_PRGM_AND_BATCH_FOR_DROOL =
      "/findALPrgmAndBatchForDrool";

  /** The Constant PATH_FIND_EXTERNAL_REF_NO_ONE. */
  public final static String PATH_FIND_EXTERNAL_REF_NO_ONE =
      "/findExternalRefNoOneByStudentCode";

  /** The Constant PATH_FIND_ALL_FACULTY. */
  public final static String PATH_FIND_ALL_FACULTY = "/findByFacultiesByAcademyId";

  /** The Constant PATH_GET_PROGRAM_AND_ACADEMYLOCATION_PAGINATION. */
  public final static String PATH_GET_PROGRAM_AND_ACADEMYLOCATION_PAGINATION =
      "/getProgramAndAcademyLocationPagination";

  /** The Constant PATH_GENERATE_DOWNLOAD_URL. */
  public final static String PATH_GENERATE_DOWNLOAD_URL = "/getFileDownloadUrl";

  /** The Constant PATH_USAGE_REPORT_EMAIL_CONFIGURATION. */
  public final static String PATH_USAGE_REPORT_EMAIL_CONFIGURATION =
      "/usageReportEmailConfigurationResource";

  /**
   * The Constant PATH_FIND_CURRENT_AND_FUTURE_PERIODS_BY_BATCH_IDS.
   */
  public final static String PATH_FIND_CURRENT_AND_FUTURE_PERIODS_BY_BATCH_IDS =
      "/findCurrentAndFuturePeriodsByBatchIds";

  /**
   * The Constant PATH_FIND_VARIANTS_BY_COURSE_ID_FOR_SECTION_TRANSFER.
   */
  public final static String PATH_FIND_VARIANTS_BY_COURSE_ID_FOR_SECTION_TRANSFER =
      "/findCourseVariantsbyCourseIdForSectionTransfer";

  /**
   * The Constant PATH_FIND_ALL_PARAMETERISED_COURSES_FOR_SECTION_TRANSFER.
   */
  public final static String PATH_FIND_ALL_PARAMETERISED_COURSES_FOR_SECTION_TRANSFER =
      "/getAllParameterisedCoursesForSectionTransfer";

  /**
   * The Constant PATH_FIND_EVALUATION_PLAN_LIST.
   */
  public final static String PATH_FIND_EVALUATION_PLAN_LIST = "/evalutionPlanList";

  /**
   * The Constant PATH_GET_MAPPED_COURSES.
   */
  public final static String PATH_GET_MAPPED_COURSES = "/getMappedCourses";

  /** The Constant PATH_EVALUATION_RULE_ACADEMY_LOCATION. */
  public final static String PATH_EVALUATION_RULE_ACADEMY_LOCATION =
      "/evaluationRuleAcademyLocation";

  /** The Constant PATH_FIND_BY_AL. */
  public final static String PATH_FIND_BY_AL = "/findByAL";

  /** The Constant PATH_GET_EVAL_LEVEL_ONE_LIST. */
  public final static String PATH_GET_EVAL_LEVEL_ONE_LIST = "/getEvaluationPlanLevelOneList";

  /** The Constant PATH_FIND_ACADEMY_LOCATION_BY_PLAN. */
  public final static String PATH_FIND_ACADEMY_LOCATION_BY_PLAN = "/findAcademyLocationByplan";

  /** The Constant PATH_FIND_ALL_METHODS_BY_EVAL_PLAN_ID. */
  public final static String PATH_FIND_ALL_METHODS_BY_EVAL_PLAN_ID =
      "/findAllMethodsByEvalPlanId";

  /** The Constant PATH_GET_EVAL_LEVEL_TWO_LIST. */
  public final static String PATH_GET_EVAL_LEVEL_TWO_LIST = "/getEvaluationPlanLevelTwoList";

  /** The Constant PATH_GET_ALL_MAPPED_COURSE_VARIANTS. */
  public final static String PATH_GET_ALL_MAPPED_COURSE_VARIANTS = "/getAllMappedCourseVariant";

  /** The Constant PATH_GET_EVAL_EVENTS. */
  public final static String PATH_GET_EVAL_EVENTS = "/getEvaluationPlanEventsList";

  /**
   * The Constant PATH_LESSON_PLAN_ASSESSMENT_LEARNING_OUTCOME.
   */
  public final static String PATH_LESSON_PLAN_ASSESSMENT_LEARNING_OUTCOME =
      "/lessonPlanAssessmentLearningOutcome";

  /**
   * The Constant PATH_LESSON_PLANNING_EXAM_DURATION_CSM.
   */
  public final static String PATH_LESSON_PLANNING_EXAM_DURATION_CSM =
      "/lessonPlanningExamDurationCsm";

  /**
   * The Constant PATH_FIND_ALL_ACTIVE_COURSE_WITHOUT_LESSON_PLAN.
   */
  public final static String PATH_FIND_ALL_ACTIVE_COURSE_WITHOUT_LESSON_PLAN =
      "/findAllActiveCourseWithoutLessonPlan";

  /** The Constant PATH_STUDENT_PASSPORT_DETAIL. */
  public final static String PATH_STUDENT_PASSPORT_DETAIL = "/studentPassportDetail";

  /** The Constant PATH_FIND_STUDENT_PASSPORT_DETAIL. */
  public final static String PATH_FIND_STUDENT_PASSPORT_DETAIL = "/findStudentPassportDetail";

  /**
   * The Constant PATH_STUDENT_PASSPORT_DETAIL_DOCUMENT.
   */
  public final static String PATH_STUDENT_PASSPORT_DETAIL_DOCUMENT =
      "/findDocumentByStudentPassportDetails";

  /** The Constant PATH_STUDENT_PASSPORT_DETAIL_URL_DOCUMENT. */
  public final static String PATH_STUDENT_PASSPORT_DETAIL_URL_DOCUMENT =
      "/findUrlDocumentByStudentPassportDetails";

  /** The Constant PATH_STUDENT_PASSPORT_URL_DOCUMENT_DELETE. */
  public final static String PATH_STUDENT_PASSPORT_URL_DOCUMENT_DELETE = "/UrlDocumentDelete";

  /** The Constant PATH_STUDENT_PASSPORT_DOCUMENT_DELETE. */
  public final static String PATH_STUDENT_PASSPORT_DOCUMENT_DELETE = "/documentDelete";

  /**
   * The Constant PATH_SAVE_APPROVAL_DETAILS_FOR_TERMINATION.
   */
  public final static String PATH_SAVE_APPROVAL_DETAILS_FOR_TERMINATION =
      "/saveApprovalDetailsForTermination";

  /** The Constant PATH_APPLICANT_PASSPORT_VISA_DETAIL. */
  public final static String PATH_APPLICANT_PASSPORT_VISA_DETAIL = "/applicantPassportVisaDetail";

  /** The Constant PATH_FIND_APPLICANT_PASSPORT_DETAIL. */
  public final static String PATH_FIND_APPLICANT_PASSPORT_DETAIL = "/findApplicantPassportDetail";

  /**
   * The Constant PATH_APPLICANT_PASSPORT_DETAIL_DOCUMENT.
   */
  public final static String PATH_APPLICANT_PASSPORT_DETAIL_DOCUMENT =
      "/findDocumentByApplicantPassportDetails";

  /** The Constant PATH_APPLICANT_PASSPORT_DETAIL_URL. */
  public final static String PATH_APPLICANT_PASSPORT_DETAIL_URL =
      "/findUrlDocumentByApplicantPassportDetails";

  /** The Constant PATH_APPLICANT_PASSPORT_URL_DOCUMENT_DELETE. */
  public final static String PATH_APPLICANT_PASSPORT_URL_DOCUMENT_DELETE =
      "/applicantUrlDocumentDelete";

  /** The Constant PATH_APPLICANT_PASSPORT_DOCUMENT_DELETE. */
  public final static String PATH_APPLICANT_PASSPORT_DOCUMENT_DELETE =
      "/applicantDocumentDelete";

  /**
   * The Constant PATH_STUDENT_DETAILS_FOR_FLYOUT_BY_STUDENT_AND_ADMISSION_ID.
   */
  public final static String PATH_STUDENT_DETAILS_FOR_FLYOUT_BY_STUDENT_AND_ADMISSION_ID =
      "/studentBasicDetailsForFlyOutByStudentAndAdmissionId";

  /**
   * The Constant PATH_FIND_STUDENT_DETAILS_BY_CODE_AND_NAME.
   */
  public final static String PATH_FIND_STUDENT_DETAILS_BY_CODE_AND_NAME =
      "/findStudentDetailsByCodeAndName";

  /**
   * The Constant PATH_FIND_FACULTY_TEACHING_STUDENT_DETAILS.
   */
  public final static String PATH_FIND_FACULTY_TEACHING_STUDENT_DETAILS =
      "/findFacultyTeachingStudentDetails";

  /** The Constant PATH_PERMIT_DETAIL. */
  public final static String PATH_PERMIT_DETAIL = "/permitDetail";

  /** The Constant PATH_PERMIT_DETAIL_DOCUMENT. */
  public final static String PATH_PERMIT_DETAIL_DOCUMENT = "/findDocumentByPermitDetails";

  /** The Constant PATH_PERMIT_DETAIL_URL_DOCUMENT. */
  public final static String PATH_PERMIT_DETAIL_URL_DOCUMENT =
      "/findUrlDocumentByPermitDetails";

  /** The Constant PATH_APPLICANT_VISA_DETAILS. */
  public final static String PATH_APPLICANT_VISA_DETAILS = "/applicantVisaDetails";

  /** The Constant PATH_APPLICANT_VISA_DOCUMENT. */
  public final static String PATH_APPLICANT_VISA_DOCUMENT = "/findDocumentByApplicantVisaDetails";

  /** The Constant PATH_APPLICANT_VISA_DOCUMENT_URL. */
  public final static String PATH_APPLICANT_VISA_DOCUMENT_URL =
      "/findDocumentURLByApplicantVisaDetails";

  /** The Constant PATH_APPLICANT_VISA_DOCUMENT_DELETE. */
  public static final String PATH_APPLICANT_VISA_DOCUMENT_DELETE = "/documentDelete";

  /** The Constant PATH_APPLICANT_VISA_URL_DOCUMENT_DELETE. */
  public static final String PATH_APPLICANT_VISA_URL_DOCUMENT_DELETE = "/urlDelete";

  /** The Constant PATH_STUDENT_VISA_DOCUMENT_DELETE. */
  public static final String PATH_STUDENT_VISA_DOCUMENT_DELETE = "/documentStdDelete";

  /** The Constant PATH_STUDENT_VISA_URL_DELETE. */
  public static final String PATH_STUDENT_VISA_URL_DELETE = "/urlStdDelete";

  /** The Constant PATH_STUDENT_EDUCATION_HISTORY_DETAIL. */
  public final static String PATH_STUDENT_EDUCATION_HISTORY_DETAIL =
      "/studentEducationHistoryDetail";

  /**
   * The Constant PATH_FIND_STUDENT_EDUCATION_HISTORY_DETAIL.
   */
  public final static String PATH_FIND_STUDENT_EDUCATION_HISTORY_DETAIL =
      "/findStudentEducationHistoryDetail";

  /** The Constant PATH_STUDENT_EDUCATION_HISTORY_DETAIL_DOCUMENT. */
  public final static String PATH_STUDENT_EDUCATION_HISTORY_DETAIL_DOCUMENT =
      "/findDocumentByStudentEducationHistoryDetail";

  /** The Constant PATH_STUDENT_EDUCATION_HISTORY_DETAIL_URL. */
  public final static String PATH_STUDENT_EDUCATION_HISTORY_DETAIL_URL =
      "/findUrlDocumentByStudentEducationHistoryDetail";

  /** The Constant PATH_STUDENT_EDUCATION_HISTORY_DOCUMENT_DELETE. */
  public final static String PATH_STUDENT_EDUCATION_HISTORY_DOCUMENT_DELETE = "/documentDelete";

  /** The Constant PATH_STUDENT_EDUCATION_HISTORY_URL_DELETE. */
  public final static String PATH_STUDENT_EDUCATION_HISTORY_URL_DELETE = "/UrlDocumentDelete";

  /** The Constant PATH_APPLICANT_INSURANCE_DETAIL. */
  public final static String PATH_APPLICANT_INSURANCE_DETAIL = "/applicantInsuranceDetail";

  /** The Constant PATH_STUDENT_PERSONAL_DETAIL_LOCK. */
  public final static String PATH_STUDENT_PERSONAL_DETAIL_LOCK = "/studentPersonalDetailLock";

  /**
   * The Constant PATH_FIND_APPLICANT_INSURANCE_DETAIL.
   */
  public final static String PATH_FIND_APPLICANT_INSURANCE_DETAIL =
      "/findApplicantInsuranceDetail";

  /** The Constant PATH_APPLICANT_INSURANCE_DETAIL_DOCUMENT. */
  public final static String PATH_APPLICANT_INSURANCE_DETAIL_DOCUMENT =
      "/findDocumentByApplicantInsuranceDetails";

  /** The Constant PATH_APPLICANT_INSURANCE_DETAIL_URL. */
  public final static String PATH_APPLICANT_INSURANCE_DETAIL_URL =
      "/findUrlDocumentByApplicantInsuranceDetails";

  /** The Constant PATH_PERIOD_EVENT_NAME_CSM. */
  public final static String PATH_PERIOD_EVENT_NAME_CSM = "/PeriodEventNameCSM";

  /**
   * The Constant PATH_FIND_PERIOD_DETAIL_BYACADEMITERMID.
   */
  public final static String PATH_FIND_PERIOD_DETAIL_BYACADEMITERMID =
      "/findPeriodDetailByProgramIdAcademicTermId";

  /** The Constant PATH_APPLICANT_PERMIT_DETAIL. */
  public final static String PATH_APPLICANT_PERMIT_DETAIL = "/applicantPermitDetail";

  /** The Constant PATH_APPLICANT_PERMIT_DETAIL_DOCUMENT. */
  public final static String PATH_APPLICANT_PERMIT_DETAIL_DOCUMENT =
      "/findDocumentByApplicantPermitDetails";

  /** The Constant PATH_APPLICANT_PERMIT_DETAIL_URL_DOCUMENT. */
  public final static String PATH_APPLICANT_PERMIT_DETAIL_URL_DOCUMENT =
      "/findUrlDocumentByApplicantPermitDetails";

  /** The Constant PATH_PERMIT_DOCUMENT_DELETE. */
  public final static String PATH_PERMIT_DOCUMENT_DELETE = "/deletePermitDocument";

  /** The Constant PATH_PERMIT_URL_DOCUMENT_DELETE. */
  public final static String PATH_PERMIT_URL_DOCUMENT_DELETE = "/deletePermitUrl";

  /** The Constant PATH_APPLICANT_PERMIT_DOCUMENT_DELETE. */
  public final static String PATH_APPLICANT_PERMIT_DOCUMENT_DELETE = "/deleteApplicantPermitDocument";

  /**
   * The Constant PATH_APPLICANT_PERMIT_URL_DOCUMENT_DELETE.
   */
  public final static String PATH_APPLICANT_PERMIT_URL_DOCUMENT_DELETE =
      "/deleteApplicantPermitUrl";

  /**
   * The Constant PATH_APPLICANT_INSURANCE_URL_DOCUMENT_DELETE.
   */
  public final static String PATH_APPLICANT_INSURANCE_URL_DOCUMENT_DELETE =
      "/applicantInsuranceUrlDocumentDelete";

  /**
   * The Constant PATH_APPLICANT_INISURANCE_DOCUMENT_DELETE.
   */
  public final static String PATH_APPLICANT_INISURANCE_DOCUMENT_DELETE = "/applicantDocumentDelete";

  /** The Constant PATH_STUDENT_INSURANCE_DETAIL. */
  public final static String PATH_STUDENT_INSURANCE_DETAIL = "/studentInsuranceDetail";

  /** The Constant PATH_FIND_STUDENT_INSURANCE_DETAIL. */
  public final static String PATH_FIND_STUDENT_INSURANCE_DETAIL = "/findStudentInsuranceDetail";

  /** The Constant PATH_STUDENT_INSURANCE_DETAIL_DOCUMENT. */
  public final static String PATH_STUDENT_INSURANCE_DETAIL_DOCUMENT =
      "/findDocumentByStudentInsuranceDetails";

  /**
   * The Constant PATH_STUDENT_INSURANCE_DETAIL_URL.
   */
  public final static String PATH_STUDENT_INSURANCE_DETAIL_URL =
      "/findUrlDocumentByStudentInsuranceDetails";

  /**
   * The Constant PATH_STUDENT_INSURANCE_URL_DOCUMENT_DELETE.
   */
  public final static String PATH_STUDENT_INSURANCE_URL_DOCUMENT_DELETE =
      "/studentInsuranceUrlDocumentDelete";

  /**
   * The Constant PATH_STUDENT_INISURANCE_DOCUMENT_DELETE.
   */
  public final static String PATH_STUDENT_INISURANCE_DOCUMENT_DELETE = "/insuranceDocumentDelete";

  /** The Constant PATH_STUDENT_LANGUAGE. */
  public final static String PATH_STUDENT_LANGUAGE = "/studentLanguage";

  /**
   * The Constant PATH_FIND_STUDENT_LANGUAGE.
   */
  public final static String PATH_FIND_STUDENT_LANGUAGE = "/findStudentLanguageDetails";

  /** The Constant PATH_PROGRESSION_STATUS. */
  public final static String PATH_PROGRESSION_STATUS = "/progressionStatus";

  /**
   * The Constant PATH_PROGRAM_BATCH_PERIODACTIVITYDATE_DETAILS.
   */
  public final static String PATH_PROGRAM_BATCH_PERIODACTIVITYDATE_DETAILS =
      "/programBatchPeriodActivityDateDetails";

  /** The Constant PATH_FIND_STUDENT_HEALTH. */
  public final static String PATH_FIND_STUDENT_HEALTH = "/findStudentHealthDetails";

  /** The Constant PATH_FIND_APPLICANT_HEALTH_DETAILS. */
  public final static String PATH_FIND_APPLICANT_HEALTH_DETAILS = "/findApplicantHealthDetails";

  /**
   * The Constant PATH_FIND_ALL_ACADEMIC_TERM_BY_ACADEMYLOCATION_PROGRAMID.
   */
  public final static String PATH_FIND_ALL_ACADEMIC_TERM_BY_ACADEMYLOCATION_PROGRAMID =
      "/findAllAcademicTermByAcademyLocationIdAndProgramId";

  /**
   * The Constant PATH_FIND_DATE_ACTIVITY_DETAILS_BY_PERIOD_ID.
   */
  public final static String PATH_FIND_DATE_ACTIVITY_DETAILS_BY_PERIOD_ID =
      "/findDateActivityDetailsByPeriodId";

  /**
   * The Constant PATH_FIND_PROGRESSION_STATUS_BY_ID_AND_ADMISSION_ID.
   */
  public final static String PATH_FIND_PROGRESSION_STATUS_BY_ID_AND_ADMISSION_ID =
      "/findProgressionStatusByIdAndAdmissionId";

  /** The Constant PATH_UPDATE_BY_ID. */
  public final static String PATH_UPDATE_BY_ID = "/updateStudentJourneyById";

  /** The Constant PATH_SERVICE_REQUEST_SETUP_DATES. */
  public final static String PATH_SERVICE_REQUEST_SETUP_DATES = "/serviceRequestSetupDates";

  /**
   * The Constant PATH_FIND_SERVICE_REQUEST_SETUP_DATES_BY_PERIOD_ID.
   */
  public final static String PATH_FIND_SERVICE_REQUEST_SETUP_DATES_BY_PERIOD_ID =
      "/findServiceRequestSetupDatesByPeriodId";

  /**
   * The Constant PATH_APPLICANT_EDUCATION_HISTORY_DETAIL.
   */
  public final static String PATH_APPLICANT_EDUCATION_HISTORY_DETAIL =
      "/applicantEducationHistoryDetail";

  /** The Constant PATH_FIND_APPLICANT_EDUCATION_HISTORY_DETAIL. */
  public final static String PATH_FIND_APPLICANT_EDUCATION_HISTORY_DETAIL =
      "/findApplicantEducationHistoryDetail";

  /** The Constant PATH_APPLICANT_EDUCATION_HISTORY_DETAIL_DOCUMENT. */
  public final static String PATH_APPLICANT_EDUCATION_HISTORY_DETAIL_DOCUMENT =
      "/findDocumentByApplicantEducationHistoryDetail";

  /** The Constant PATH_APPLICANT_EDUCATION_HISTORY_DETAIL_URL. */
  public final static String PATH_APPLICANT_EDUCATION_HISTORY_DETAIL_URL =
      "/findUrlDocumentByApplicantEducationHistoryDetail";

  /** The Constant PATH_APPLICANT_EDUCATION_HISTORY_DOCUMENT_DELETE. */
  public final static String PATH_APPLICANT_EDUCATION_HISTORY_DOCUMENT_DELETE = "/documentDelete";

  /**
   * The Constant PATH_APPLICANT_EDUCATION_HISTORY_URL_DELETE.
   */
  public final static String PATH_APPLICANT_EDUCATION_HISTORY_URL_DELETE = "/UrlDocumentDelete";

  /**
   * The Constant PATH_FIND_APPLICANT_LANGUAGE_DETAIL.
   */
  public final static String PATH_FIND_APPLICANT_LANGUAGE_DETAIL =
      "/findApplicantLanguageDetails";

  /**
   * The Constant PATH_STUDENT_LANGUAGE_DETAIL_DOCUMENT.
   */
  public final static String PATH_STUDENT_LANGUAGE_DETAIL_DOCUMENT = "/findDocumentByStdLanguageId";

  /** The Constant PATH_STUDENT_LANGUAGE_DETAIL_URL. */
  public final static String PATH_STUDENT_LANGUAGE_DETAIL_URL = "/findStudentDetailsUrl";

  /**
   * The Constant PATH_STUDENT_LANGUAGE_DOCUMENT_DELETE.
   */
  public final static String PATH_STUDENT_LANGUAGE_DOCUMENT_DELETE =
      "/studentLanguageDocumentDelete";

  /**
   * The Constant PATH_STUDENT_LANGUAGE_URL_DELETE.
   */
  public final static String PATH_STUDENT_LANGUAGE_URL_DELETE = "/studentLanguageURLDelete";

  /**
   * The Constant PATH_FIND_PROGRAM_BY_STUDENT_AND_PROGRAM_ID.
   */
  public final static String PATH_FIND_PROGRAM_BY_STUDENT_AND_PROGRAM_ID = "/findProgramsByStudentAndALId";

  /**
   * The Constant PATH_APPLICANT_LANGUAGE_DETAIL_DOCUMENT.
   */
  public final static String PATH_APPLICANT_LANGUAGE_DETAIL_DOCUMENT = "/findApplicantDocByLanguageId";

  /**
   * The Constant PATH_APPLICANT_LANGUAGE_DETAIL_URL.
   */
  public final static String PATH_APPLICANT_LANGUAGE_DETAIL_URL = "/findApplicantDetailsUrl";

  /** The Constant PATH_APPLICANT_LANGUAGE_DOCUMENT_DELETE. */
  public final static String PATH_APPLICANT_LANGUAGE_DOCUMENT_DELETE = "/applicantDocumentDelete";

  /**
   * The Constant PATH_APPLICANT_LANGUAGE_URL_DELETE.
   */
  public final static String PATH_APPLICANT_LANGUAGE_URL_DELETE = "/applicantUrlDocumentDelete";

  /**
   * The Constant PATH_PICKLIST_ADMISSION_INACTIVE_REASON_ENUM.
   */
  public final static String PATH_PICKLIST_ADMISSION_INACTIVE_REASON_ENUM =
      "/findAdmissionInactiveReasonEnum";

  /** The Constant PATH_UPDATE_APPLICANT_LANGUAGE. */
  public final static String PATH_UPDATE_APPLICANT_LANGUAGE = "/update";

  /** The Constant PATH_SAVE_PROMOTION_STATUS_NEW. */
  public final static String PATH_SAVE_PROMOTION_STATUS_NEW = "/savePromotionStatusNew";

  /**
   * The Constant PATH_PUBLISH_PROGRESSION_STATUS.
   */
  public final static String PATH_PUBLISH_PROGRESSION_STATUS = "/publishProgressionStatus";

  /**
   * The Constant PATH_GET_PUBLISH_PROGRESSION_STATUS.
   */
  public final static String PATH_GET_PUBLISH_PROGRESSION_STATUS = "/findPublishProgressionStatus";

  /**
   * The Constant SAVE_EXECUTIONDETAIL_FOR_DEBARMENT.
   */
  public final static String SAVE_EXECUTIONDETAIL_FOR_DEBARMENT =
      "/saveExecutionDetailsForDebarment";

  /**
   * The Constant PATH_ALL_PROGRESSION_STATUS_EXCEPT_PASSOUT.
   */
  public final static String PATH_ALL_PROGRESSION_STATUS_EXCEPT_PASSOUT =
      "/getAllProgressionStatusExceptPassout";

  /**
   * The Constant PATH_LESSON_PLANNING_SUB_OBJECTIVECSM.
   */
  public final static String PATH_LESSON_PLANNING_SUB_OBJECTIVECSM = "/lessonPlanningSubObjectiveCSM";

  /** The Constant PATH_CREATE_UPDATE_CUSTOMER_DETAILS_STATUS. */
  public final static String PATH_CREATE_UPDATE_CUSTOMER_DETAILS_STATUS = "/createUpdateCustomerDeatils";

  /** The Constant PATH_CREATE_DIRECT_ADMISSION_DETAILS. */
  public final static String PATH_CREATE_DIRECT_ADMISSION_DETAILS = "/createDirectAdmissionDeatils";

  /** The Constant PATH_GET_AAD_STUDENT_DETAILS. */
  public final static String PATH_GET_AAD_STUDENT_DETAILS = "/getAADStudentDetails";

  /** The Constant PATH_ACADEMIC_TOPIC_URL_DELETE. */
  public final static String PATH_ACADEMIC_TOPIC_URL_DELETE = "/academicTopicUrlDelete";

  /** The Constant PATH_ACADEMIC_TOPIC_DOCUMENT_DELETE. */
  public final static String PATH_ACADEMIC_TOPIC_DOCUMENT_DELETE =
      "/academicTopicDocumentDelete";

  /** The Constant GET_ACADEMIC_TOPIC_DOCUMENT. */
  public final static String GET_ACADEMIC_TOPIC_DOCUMENT = "/findAcademicTopicDocument";

  /**
   * The Constant GET_ACADEMIC_TOPIC_URL.
   */
  public final static String GET_ACADEMIC_TOPIC_URL = "/findAcademicTopicUrl";

  /** The Constant PATH_BATCH_SEQUENCE_NUMBER. */
  public final static String PATH_BATCH_SEQUENCE_NUMBER = "/getBatchSequence";

  /** The Constant PATH_WEATHER_SHOW_IN_EXPAND_MODE. */
  public final static String PATH_WEATHER_SHOW_IN_EXPAND_MODE = "/findWeatherShowInExpandedMode";

  /**
   * The Constant PATH_FIND_ALL_COURSE_BY_ACADEMIC_TERM_FOR_LESSON_PLAN.
   */
  public final static String PATH_FIND_ALL_COURSE_BY_ACADEMIC_TERM_FOR_LESSON_PLAN =
      "/findAllCourseByAcademicTermForLessonPlan";

  /**
   * Student journey setting is a single segment, separate from "/studentJourneyResource".
   */
  public final static String PATH_STUDENT_JOURNEY_SETTING = "/studentJourneySetting";

  /** The Constant PATH_UPDATE_MULTIPLE_REASON. */
  public final static String PATH_UPDATE_MULTIPLE_REASON = "/updateMultipleReason";

  /** The Constant PATH_UPDATE_MULTIPLE_DEBARMENT_REASON. */
  public final static String PATH_UPDATE_MULTIPLE_DEBARMENT_REASON =
      "/updateMultipleDebarmentReason";

  /**
   * Path - To Get Student all programs by Student Id
   *
   */
  public static final String GET_STUDENT_ALL_PROGRAMS_BY_STUDENTID =
      "/findAllStudentProgramsByStudentId";

  /**
   * Path - To get Student Batches by Student Id
   */
  public static final String GET_STUDENT_ALL_BATCHES_BY_STUDENTID =
      "/findAllStudentBatchByStudentId";

  /** The Constant GET_STUDENT_ALL_PERIOD_BY_STUDENTID. */
  public static final String GET_STUDENT_ALL_PERIOD_BY_STUDENTID =
      "/findAllPeriodByStudentId";

  /**
   * The Constant PATH_STUDENT_JOURNEY_ADDED_STATUS_DETAILS.
   */
  public final static String PATH_STUDENT_JOURNEY_ADDED_STATUS_DETAILS =
      "/studentJourneyAddedStatusDetails";

  /**
   * The Constant PATH_STUDENT_JOURNEY_ADDED_STATUS_CSM.
   */
  public final static String PATH_STUDENT_JOURNEY_ADDED_STATUS_CSM = "/StudentJourneyAddedStatusCSM";

  /**
   * The Constant PATH_FIND_ALL_ENROLLMENT_STATUS_SETTING_GRID_DATA.
   */
  public final static String PATH_FIND_ALL_ENROLLMENT_STATUS_SETTING_GRID_DATA =
      "/findAllEnrollmentStatusSettingGridData";

  /**
   * The Constant PATH_UPDATE_ENROLLMENT_STATUS_SETTING.
   */
  public final static String PATH_UPDATE_ENROLLMENT_STATUS_SETTING = "/updateEnrollmentStatusSetting";

  /**
   * No PATH_ prefix on the name; the value is still a leading-slash segment.
   */
  public final static String GET_STUDENT_DETAILS_FOR_SALES_ORDER = "/getStudentDetailsForSalesOrder";

  public static final String PATH_SALES_FORCE_APPLICANT_PROGRAM = "/salesForceApplicantProgram";

  public static final String PATH_SALES_FORCE_APPLICANT_DATA = "/getSalesForceApplicantProgData";

  public static final String PATH_SALES_FORCE_STUDENT_DATA = "/getSalesForceStudentProgData";

  /** The Constant PATH_SAVE_WITHDRAWAL. */
  public static final String PATH_SAVE_WITHDRAWAL = "/updateWithdrawal";

  /** The Constant PATH_FIND_ALL_ROLE. */
  public static final String PATH_FIND_ALL_ROLE = "/findAllRole";

  /**
   * The value orders its words as period, then admission; keep that order when composing the
   * string.
   */
  public static final String PATH_FIND_PROMOTION_STATUS_BY_PERIOD_AND_ADMISSION =
      "/findPromotionStatusByPeriodAndAdmission";

  /** The Constant PATH_ALL_PERIOD_BY_PROGRAM_AND_BATCH. */
  public static final String PATH_ALL_PERIOD_BY_PROGRAM_AND_BATCH =
      "/findAllPeriodByProgramIdAndBatchId";

  /** The Constant PATH_FIND_PERIOD_YEAR_AND_SETUP_DETAILS. */
  public static final String PATH_FIND_PERIOD_YEAR_AND_SETUP_DETAILS =
      "/findPeriodYearAndSetupDetails";

  /** The Constant PATH_FIND_ALL_ACADEMIC_TOPICS_BY_USERID. */
  public static final String PATH_FIND_ALL_ACADEMIC_TOPICS_BY_USERID =
      "/findAllAcademicTopicsByUserId";

  /** The Constant ACADEMIA_DISBURSEMENT_VALIDATION. */
  public static final String ACADEMIA_DISBURSEMENT_VALIDATION = "/disbursementValidation";

  /** The Constant PATH_OPEN_AI. */
  public static final String PATH_OPEN_AI = "/openAi";

  /** The Constant PATH_GENRATE_COURSE_WISE_STUDENT_REMARK_AI. */
  public final static String PATH_GENRATE_COURSE_WISE_STUDENT_REMARK_AI =
      "/genrateCourseWiseStudentRemarkAi";

  /** The Constant PATH_FIND_BY_COURSE. */
  public static final String PATH_FIND_BY_COURSE = "/findByCourse";

  /**
   * The debit order export is a single export segment with no key in it.
   */
  public final static String PATH_EXPORT_MANAGE_DEBIT_ORDER = "/exportManageDebitOrder";

  /** The Constant PATH_APPROVE_BUSINESS_RULE. */
  public final static String PATH_APPROVE_BUSINESS_RULE = "/updateApproveBusinessRule";

  /** The Constant PATH_FIND_ALL_FLAG_BUSINESS_RULE. */
  public final static String PATH_FIND_ALL_FLAG_BUSINESS_RULE = "/findAllFlagBusinessRule";

  /** The Constant PATH_BATCH_START_DATE_BY_ADMISSION_ID. */
  public final static String PATH_BATCH_START_DATE_BY_ADMISSION_ID =
      "/findBatchStartDateByAdmissionId";

  /** The Constant PATH_FIND_ALL_ACCESSIBLE_PROGRAMS_BY_USER. */
  public final static String PATH_FIND_ALL_ACCESSIBLE_PROGRAMS_BY_USER =
      "/findAllAccessibleProgramsByUser";

  /**
   * The Constant PATH_EVALUATION_PLAN_BY_COURSEIDS.
   */
  public final static String PATH_EVALUATION_PLAN_BY_COURSEIDS =
      "/findAllPlansByCourseIds";

  /**
   * /findCurrentSession.
   */
  public final static String PATH_FIND_CURRENT_SESSION =
      "/findCurrentSession";

  /**
   * /findAllSeatTypes.
   */
  public final static String PATH_FIND_ALL_SEAT_TYPES =
      "/findAllSeatTypes";

  /**
   * path for exam mobile api
   */
  public final static String PATH_EXAM_MOBILE_API_RESOURCE =
      "/examMobileApi";

  /** The Constant PATH_FIND_CURRENT_EXAM_DATA. */
  public final static String PATH_FIND_CURRENT_EXAM_DATA = "/findAllCurrentExamData";

  /** The Constant PATH_GET_HW_ASSIGNMENT_BY_ADMISSIONiD_PERIODID. */
  public final static String PATH_GET_HW_ASSIGNMENT_BY_ADMISSIONiD_PERIODID =
      "/getHWAssignmentByAdmissionIdAndPeriodId";

  /** The Constant PATH_FIND_PERIOD_START_END_DATE_BY_STUDENT_ID. */
  public final static String PATH_FIND_PERIOD_START_END_DATE_BY_STUDENT_ID =
      "/findPeriodStartEndDateByStudentId";

  /** The Constant PATH_FIND_PERIOD_START_END_DATE. */
  public final static String PATH_FIND_PERIOD_START_END_DATE = "/findPeriodStartEndDate";

  /** The Constant PATH_GET_FLAG_NAMES. */
  public final static String PATH_GET_FLAG_NAMES = "/getAllFlagsByBusinessRule";

  /** The Constant PATH_STUDENT_BANK_DETAIL. */
  public final static String PATH_STUDENT_BANK_DETAIL = "/studentBankDetail";

  /**
   * Save, update and delete for student bank details are separate segments that share the
   * "StudentBankDetails" ending.
   */
  public final static String PATH_STUDENT_BANK = "/saveStudentBankDetails";

  public final static String PATH_STUDENT_BANK_DETAIL_UPDATE = "/updateStudentBankDetails";

  public final static String PATH_STUDENT_BANK_DETAIL_DELETE = "/deleteStudentBankDetails";

  /** The Constant PATH_GET_VAN_STUDENT_DETAILS. */
  public final static String PATH_GET_VAN_STUDENT_DETAILS = "/getVANByStudent";

  /** The Constant PATH_GET_STUDENT_BY_VAN. */
  public final static String PATH_GET_STUDENT_BY_VAN = "/getStudentByVAN";

  /** The Constant PATH_GENERATE_RECEIPT_FOR_BANK_OFFLINE. */
  public final static String PATH_GENERATE_RECEIPT_FOR_BANK_OFFLINE =
      "/generateReceiptForBankOffline";

  /**
   * Path to fetch all transfer requests by criteria
   *
   */
  public static final String PATH_FIND_REQUESTS_BY_CRITERIA =
      "/findAllTransferRequestsByCriteria";

  /**
   * The Constant
   * PATH_FIND_ALL_APPLICATIONS_BY_APPLICATION_CODE_AND_NAME_STD_LIST
   */
  public final static String PATH_FIND_ALL_APPLICATIONS_BY_APPLICATION_CODE_AND_NAME_STD_LIST =
      "/findAllAppliByAppliCodeAndNameStdList";

  /**
   * Path to find all requests for applicant
   *
   */
  public static final String PATH_FIND_REQUESTS_FOR_APPLICANT =
      "findAllRequestsForApplicant";

  /** The Constant PATH_SAVE_RE_ASSIGN_SERVICE_REQUEST. */
  public static final String PATH_SAVE_RE_ASSIGN_SERVICE_REQUEST = "reAssignServiceRequest";


	public static final String FIND_SCHOLARSHIP_ACCOUNTING_SETUP_BY_SCHOLARSHIP = "/findScholarshipAccountingSetupByScholarShip";

	public static final String FIND_SCHOLARSHIP_SETUP_BY_ID = "/findScholarshipAccountingSetupById";

	public static final String PATH_FIND_ALL_SCHOLARSHIP_ORGANIZATION = "/findAllScholarshipOrganization";

	public static final String PATH_FIND_ALL_INTERNAL_ADMINISTRATOR = "/findAllInternalAdministrator";

	public static final String PATH_FIND_INTAKE_BY_BATCH_ID = "/findIntakeByBatchId";

	/**
	 * "/findAllScholarship" is a prefix of "/findAllScholarshipOrganization" and
	 * "/findAllScholarshipAwardees".
	 */
	public static final String PATH_FIND_ALL_SCHOLARSHIP = "/findAllScholarship";

	public static final String PATH_BULK_EXAM_RESULT_PUBLISH = "/bulkExamResultPublishJob";

	public static final String PATH_EXPORT_ALL_BULK_PUBLISH = "/exportBulkResultPublishGridData";

	public static final String PATH_SAVE_SCHOLARSHIP = "/saveScholarship";

	public static final String PATH_FIND_MARKS_AND_WEIGHTAGE = "/findMarksAndWeightage";

	public static final String PATH_FIND_BY_ID_PROGRAM_COMPLETION_DETAILS = "/findProgramCompletionDetail";

	public static final String PATH_EMAIL_CERTIFICATE_WITHDRAW_FROM_PROGRAM = "/sendEmailCertificateWithdrawFromProgram";

	public static final String PATH_SEND_EMAIL_CERTIFICATE_FOR_TERMINATION = "/sendEmailCertificateForTermination";

	public static final String PATH_FIND_ALL_PROGRAMS_DETAILS_WITH_AL="/findProgramAndAcademyLocationDetails";

	public static final String PATH_SEND_EMAIL_CERTIFICATE_FOR_DEBARMENT = "/sendEmailCertificateForDebarment";

	public static final String PATH_FIND_ALL_AL_PROGRAM_BATCH_BY_SCHOLARSHIP_ID = "/getAllALAndProgramAndBatchByScholarshipId";

	public static final String DELETE_SCHOLARSHIP_ACCOUNTING_SETUP = "/deleteScholarshipAccountingSetup";

	public static final String PATH_POET_MASTER_TASK_DETAILS = "/poetMasterTaskDetails";

	public static final String PATH_FIND_POET_MASTER_TASK_DETAILS_BY_POET_DETAILS_ID = "/findPoetMasterTaskDetailsBypoetMasterDetailId";

	public static final String PATH_POET_MASTER_CONTRACT_DETAILS = "/poetMasterContractDetails";

	public static final String PATH_FIND_POET_MASTER_CONTRACT_DETAILS_BY_POET_DETAILS_ID = "/findPoetMasterContractDetailsBypoetMasterDetailId";

	public static final String PATH_FIND_POET_MASTER_CONTRACT_FUND_SOURCE_BY_POET_DETAILS_ID = "/findPoetMasterContractFundSourceBypoetMasterDetailId";

	public static final String PATH_FIND_EXPENDITURE_ORGANIZATION_BY_CODE_OR_VALUE = "/expenditureOrganizationByCodeOrValue";

	public static final String PATH_FIND_EXPENDITURE_TYPE_BY_CODE_OR_VALUE = "/expenditureTypeByCodeOrValue";

	public static final String FIND_ACCOUTING_SETUP_ALREADY_EXIST = "/findAccoutingSetupAlreadyExist";

	public static final String PATH_FIND_BY_SCHOLARSHIP_ID = "/findByScholarshipId";

	/**
	 * "updateALProgramBatchesForScholarship" has no leading slash, unlike the scholarship values
	 * around it.
	 */
	public static final String UPDATE_AL_PROGRAM_BATCHES_FOR_SCHOLARSHIP = "updateALProgramBatchesForScholarship";

	public static final String PATH_UPDATE_SCHOLARSHIP = "/updateScholarship";

	public static final String PATH_NOMINATE_EXAMINERS_BY_PERSON_ID = "/findNominateExaminersByPersonId";

	public static final String PATH_LEARNING_ALLOWANCES = "/learningAllowancesCSMResource";

	/**
	 * "/findByItemCodeAndValue" is also the value of PATH_FIND_ADM_CON_BY_CODE_VALUE and
	 * PATH_FIND_PC_BY_CODE_VALUE; one interned String serves all three names.
	 */
	public static final String PATH_FIND_LA_BY_CODE_VALUE = "/findByItemCodeAndValue";

	public static final String PATH_FIND_STUDENT_THESIS_SIZE_BY_PERSONID = "/findTotalSizeOfStudentThesisDocByPersonId";

	public static final String PATH_PAYMENT_LINK = "/paymentLink";

	public static final String PATH_FUNDING_AND_MONITORING = "/fundingAndMonitoring";

	/**
	 * "/findAllCVByCourseIds" extends "/findAllCVByCourseId" by one final letter.
	 */
	public static final String FIND_ALL_CV_BY_COURSE_IDS = "/findAllCVByCourseIds";

	public static final String PATH_FIND_BILL_NO = "/findBillNo";

	public static final String FIND_PROGRAMS_BY_COURSEIDS_AND_COURSE_VARIANTIDS = "/findProgramsByCourseIdsAndCVIds";

	/**
	 * "/findAllStudents" is a prefix of this value.
	 */
	public static final String PATH_FIND_ALL_ACTIVE_STUDENTS_FROM_CODE_AND_NAME = "/findAllStudentsFromCodeAndName";

	public static final String FIND_STUDENT_SCHOLARSHIP_APPLICATION = "/findStudentscholarshipApplication";

	public static final String PATH_GET_DTEF_MODULE_REGISTRATION_GRID_DATA = "/getDTEFModuleRegistrationGridData";

	public static final String PATH_DOWNLOAD_TEMPLATE_FOR_MARK_MODERATION = "/downloadTemplateForMarkModeration";

	public static final String FETCH_ACADEMY_LOCATION_CODE_AND_NAME_BY_STUDENT_ID = "/fetchAcademyLocationCodeAndNameByStudentId";

	public static final String FIND_PROGRAM_BY_AL_AND_STUDENT_ID = "/findProgramByALAndStudentId";

	public static final String PATH_GENERATE_COURSE_DESCRIPTOR_REPORT_EXCEL = "/generateCourseDescriptorReportEXCEL";

	public static final String PATH_GENERATE_COURSE_DESCRIPTOR_REPORT_PDF = "/generateCourseDescriptorReportPDF";

	public static final String PATH_DOWNLOAD_FILE_FOR_MARK_ENTRY_WITH_MARK_MODERATION = "/downloadTemplateFoMarkEntryWithMarkModeration";

	public static final String FIND_APPLICANT_SCHOLARSHIP_APPLICATION = "/findApplicantScholarshipApplication";

	public static final String PATH_FIND_HOSTEL_APP_SETUP_APPLICANT_FOR_ADMIN = "/findAdminOpenSetupForApplicant";

	public static final String PATH_FIND_ALL_HOSTEL_SETUP_CODE_NAME = "/findAllHostelApplicationSetupCodeName";

	public static final String PATH_IS_ADMIN_APPLY_FOR_GENERAL_LIST = "/isAdminApplyForGeneralList";                 

	public static final String PATH_IS_SAVE_BTN_ENABLE_APP_GENERAL_LIST_FOR_ADMIN = "/saveButtonEnableAppGeneralListForAdmin";

	public static final String PATH_LEARNING_ALLOWANCE="/LearningAllowance";

	public static final String PATH_LEARNING_ALLOWANCE_DETAILS="/findLearningAllowance";

	public static final String FETCH_ACADEMY_LOCATION_CODE_AND_NAME_BY_APPLICANT_ID = "/fetchAcademyLocationCodeAndNameByApplicantId";

	public static final String PATH_FIND_ACADEMY_LOCATION_BY_ID_AND_NAME = "/findAcademyLocationByIdAndName";

	public static final String FIND_PROGRAM_BY_AL_AND_APPLICANT_ID = "/findProgramByALAndApplicantId";

	public static final String UPDATE_PAYMENT_LINK_EXPIRE = "/updatePaymentLinkExpire";

	public static final String PATH_FIND_STUDENT_BY_STUDENT_NAME_ADMISSION_ID = "/findByStudentNameAndCodeDTEF";

	public static final String STUDENT_TRANSACTION_PAYMENT_LINK ="/studentTransactionPaymentLink";

	public static final String PATH_UPDATE_STUDENTS_COURSESVARIANTS = "/updateStudentsCoursesVariants";

	public static final String PATH_DTEF_COURSE_ENROLLMENT="/dtefCourseEnrollment";

	// DTEF API
	public static final String PATH_FIND_PROGRAM_BY_AL_ID_DTEF = "/findProgramsByAcademyIdForExam";

	public static final String PATH_FIND_BATCH_BY_PROGRAM_AL_DTEF = "/findBatchByProgramIdandAL";

	public static final String PATH_BY_DTEF_PERIOD_BY_BATCH = "/findPeriodByBatchId";

	public static final String DOWNLOAD_TEMPLATE_PROGRAM_COMPLETION_DETAILS = "/downloadProgramCompletionDetailsTemplate";

	public static final String PATH_FACULTY_INTEREST_REPORT = "/facultyInterestReport";

	public static final String PATH_GET_FACULTY_INTEREST_REPORT_LIST = "/getFacultyInterestReportList";

	public static final String PATH_APPROVE_FACULTY_INTEREST = "/approveFacultyInterest";

	public static final String PATH_FIND_ALL_COURSES_MAPPED_IN_COURSE_OUTCOMES = "/findAllCoursesMappedInCourseOutcomes";

	/**
	 * Word order differs from "/generateCourseDescriptorReportEXCEL": here "EXCEL" comes before
	 * "Report", so the two values stay distinct.
	 */
	public static final String PATH_GENERATE_COURSE_DESCRIPTOR_EXCEL_REPORT = "/generateCourseDescriptorEXCELReport";

	public static final String PATH_GENERATE_BASE_64_DOCOCUMENT = "/generateBase64DocumentId";

	public static final String PATH_GET_PENDING_DOCUMENTS_INTEGRATION_API = "/getPendingDocuments";

	public static final String PATH_STUDENT_EXAMINER_THESIS_DOCUMENT_RESOURCE = "/studentExaminerThesisDocument";

	/**
	 * "/save" is generic; its meaning comes only from its base.
	 */
	public static final String PATH_SAVE_FOR_STUDENT_EXAMINER_THESIS_DOCUMENT = "/save";

	public static final String PATH_ACADEMIC_TOPIC_BULK_UPLOAD = "/academicTopicBulkUpload";

	public static final String PATH_GENERATE_COURSE_DESCRIPTOR_REPORT_WORD = "/generateCourseDescriptorReportWord";

	public static final String PATH_PRINT_MULTIPLE_ATTESTATION_STATEMENT_OF_STUDENT_JOURNEY = "/printMulitpleAttestationStatementOfStudentJourney";

	public static final String PATH_GET_ENROLLED_COURSES_FOR_PREREQUISITE = "/getEnrolledCoursesForPreRequisite";

	public static final String PATH_UPDATE_IS_FLAG_ENABLE = "/updateIsFlagEnable";

	public static final String PATH_FIND_ALL_STATEMENT_EMAIL_ACADEMY_LOCATION = "/findAllStatementEmailAcademyLocation";

	public static final String PATH_DTEF_BILLS="/dTEFBills";

	public static final String FIND_ALL_STATEMENT_EMAIL_PROGRAM_GROUP_BY_ACADEMY_LOCATION = "/findAllStatementEmailProgramGroupByAcademyLocation";

	public static final String FIND_STUDENT_FOR_STATEMENT_ACCOUNT_EMAIL = "/findStudentForStatementAccountEmail";

	public static final String FIND_ALL_PAYMENT_PLAN_ACADEMY_LOCATION_AND_PROGRAM = "/findAllPaymentPlanAcademyLocationAndProgram";

	/**
	 * This value equals PATH_NATIONAL_ID_BY_PBPSIDS_EXAM; both names refer to one interned String.
	 */
	public static final String PATH_NATIONAL_ID_BY_PBPSIDS="/findNationalIdByPBPSIds";

	public static final String PATH_FIND_ALL_RESPONSE="/findAllResponse";

	public static final String PATH_STATEMENT_EMAIL_TAB_FILTER = "/statementEmailTabFilter";

	public static final String PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER = "/statementSponserEmailTabFilter";

	/**
	 * "/saveDetail" equals PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER_SAVE on the next field.
	 */
	public static final String PATH_STATEMENT_EMAIL_TAB_FILTER_SAVE = "/saveDetail";

	public static final String PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER_SAVE = "/saveDetail";

	public static final String PATH_STATEMENT_EMAIL_TAB_FILTER_FIND_ALL_DATA = "/findGridDataForStatementEmailTabFilter";

	public static final String PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER_FIND_ALL_DATA = "/findGridDataForStatementSponserEmailTabFilter";

	public static final String PATH_SEND_EMAIL_ACCOUNT_STATEMENT = "/sendEmailAccountStatement";

	/**
	 * "/ceremony" is a prefix of "/ceremonyAcademyLocation".
	 */
	public static final String PATH_CEREMONY = "/ceremony";

	public static final String PATH_FIND_CEREMONY_DETAILS_BY_SCHOLARSHIP_NAME_OR_CODE ="/findCeremonyDetailsByScholarshipNameOrCode"; 

	public static final String SEARCH_CEREMONY_GRID_DATA = "/searchCeremonyGridData";

	public static final String PATH_GRID_DATA_FOR_DTEF_INVOICE="/gridDataForDtefInvoice";

	public static final String PATH_NATIONAL_ID_BY_PBPSIDS_EXAM="/findNationalIdByPBPSIds";

	public static final String PATH_PICKLIST_PERIOD_STATUS_FOR_DTEF="/getPeriodStatusForExamEnumNew";

	/**
	 * The value spells "Responce", unlike "/findAllResponse"; match each exactly.
	 */
	public static final String PATH_RESPONCE_FOR_DTEF = "/findResponceForExam";

	public static final String GRID_RESPONCE_FOR_EXAM_DTEF="/gridDataForExamDTEF";

	public static final String PATH_FIND_ALL_DROPDOWN = "/getAllDropDownValues";

	public static final String PATH_FIND_CEREMONY_BY_STUDENT_ID = "/findCeremoyByStudentId";

	public static final String FIND_SCHOLARSHIP_REQUEST_HISTORY = "/findScholarshipRequestHistoryForStudent";

	public static final String PATH_DOWNLOAD_SERVICE_REQUEST_DATES = "/downloadServiceRequestDates";

	public static final String PATH_SEND_BULK_EMAIL_TO_STUDENT = "/sendBulkEmailToStudent";

	public static final String PATH_STUDENT_JOUNERY_ACADEMIC_TERM = "/findAcademicTermByStudentId";

	public static final String PATH_STUDENT_JOUNERY_ACADEMY_LOCATION = "/findAcademyLocationByacademicTermId";

	public static final String PATH_STUDENT_JOUNERY_PROGRAM = "/findStudentProgramByAcademicTermAndStudentId";

	public static final String PATH_STUDENT_JOUNERY_BATCH = "/findStudentJouneryBatchByAcademicTermAndStudentId";

	public static final String PATH_STUDENT_JOUNERY_PERIOD = "/findStudentJouneryPeriodByAcademicTermAndStudentId";

	public static final String PATH_FIND_STUDENT_DETAILS_BY_STUDENT_ID = "/findStudentDetailsByStudentId";

	public static final String PATH_FIND_PROGRAMS_BY_AL_FOR_REQUISITES = "/findProgramByAcademyLocationAndAcademicTerm";

	public static final String PATH_GET_PRE_REQUISITE_REPORT_FOR_ENROLLED_STUDENT = "/findPreRequisteReportForEnrolledStudent";

	public static final String PATH_FIND_COURSE_VARIENT_OF_ENROLLED_STUDENT = "/findCourseVarientOfEnrolledStudent";

	public static final String PATH_GET_EVENT_FOR_STUDENT="/getEventForStudent";

	public static final String PATH_SEND_MULITPLE_ATTESTATION_STATEMENT_ON_STUDENT_PROFILE = "/sendMulitpleAttestationStatementOnStudentProfile";

	public static final String PATH_DOWNLOAD_ATTESTATION_STATEMENT_FROM_STUDENT_PROFILE = "/downloadAttestationStatementFromStudentJourney";

	public static final String PATH_BASE_64_ATTESTATION_STATEMENT_ON_STUDENT_PROFILE = "/getBase64AttestationStatementfromStudentProfile";

	public static final String PATH_FIND_REQUESTBY = "/findRequestBy";

	public final static String PATH_POST_DTEF_MODULE_REGISTRATION_DATA = "/postDTEFModuleRegistrationData";

	public final static String PATH_QUOTATION_DETAILS ="/quotationDetails";

	public static final String PATH_GET_ITF_AND_IRF_FEE_AMOUNT = "/getITFAndIRFFeeAmount";

	public static final String PATH_FIND_PERIOD_BY_ACADEMICTERMID = "/findPeriodByAcademicTermId";

	public static final String PATH_EMPLOYEE_QUALIFICATION = "/employeeQualification";

	public static final String PATH_UPDATE_EMPLOYEE_QUALIFICATION = "/updateEmployeeQualification";

	public static final String PATH_OPEN_AI_GENERIC_REMARK = "/openAiGenericRemark";

	public static final String FIND_ALL_PROGRAM_COORDINATORS = "/findAllProgramCoordinators";

	public static final String PATH_FIND_ALL_QUALIFICATION_TYPE = "/findAllQualificationType"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_CATEGORY = "/findAllQualificationCategory"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_NAME = "/findAllQualificationName"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_MAJOR = "/findAllQualificationMajor"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_HEQFLevel = "/findAllQualificationHEQFLevel"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_INSTITUTION = "/findAllQualificationInstitution"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_APPROVALLEVEL = "/findAllQualificationApprovalLevel"; 

	public static final String PATH_FIND_ALL_QUALIFICATION_USEDINAPPROVAL = "/findAllQualificationUsedInApproval";

	public static final String PATH_SAVE_USER_ROLE = "/saveUserRoles";

	public static final String PATH_CEREMONY_ACADEMY_LOCATION = "/ceremonyAcademyLocation";

	public static final String PATH_FIND_ENROLLED_OR_OFFERED_COURSES = "/findEnrolledOrOfferedCourses";

	public static final String PATH_AGENDA_NUMBER = "/agendaNumber";

	public static final String PATH_FIND_ALL_AGENDA_NUMBER="/findAllAgendaNumber";

	public static final String PATH_READMISSION_REASON="/readmissionReason";

	public static final String FIND_ALL_READMISSION_REASON="/findAllReadmissionReason";

	public static final String PATH_READMISSION_SERVICE_REQUEST= "/readmissionServiceRequest";

	/**
	 * The same "/findByItemCodeAndValue" string as the learning allowances lookup, which is what
	 * separates this from a distinct route.
	 */
	public static final String PATH_FIND_ADM_CON_BY_CODE_VALUE="/findByItemCodeAndValue";

	public static final String PATH_DOWNLOAD_DISCOUNT_ENTRY="/downloadDiscountEntry";

	public static final String PATH_FIND_FEE_PLAN_FOR_MODULE_FEE_DEF="/findAllFeePlanForModuleFeeDef";

	public static final String PATH_GENERATE_PAYMENT_PLAN_VOUCHER="/generatePaymentPlanVoucher";

	public static final String PATH_FIND_ALL_BY_PERIOD_BY_PROGRAM_BATCH_AND_ACADEMY_LOCATION = "/findAllPeriodByALProgramBatch";

	public static final String PATH_FIND_PERIOD_ASSOCIATED_WITH_PROGRAM_AND_PROGRAM = "/findAllPeriodsAssociatedWithProgAndBatch";

	public static final String PATH_GENERATE_CONSOLIDATE_OUTSANDING_VOUCHER = "/generateConsolidateOutstandingVoucher";

	public static final String PATH_SAVE_CEREMONY_BATCH_TYPE = "/saveCeremonyBatchType"; 

	public static final String PATH_SAVE_CEREMONY_PERIOD_TYPE = "/saveCeremonyPeriodType";

	public static final String PATH_SEND_INVOICE_DATA_TO_DTEF = "/sendInvoiceDataToDTEF";

	public static final String PATH_DTEF_REGISTRATION = "/detfAcademia";

	public static final String PATH_DTEF_MODULE_REGISTRATION = "/DTEFModuleRegistration";

	public static final String PATH_DTEF_MODULE_RESULT = "/PostDTEFModuleResult";

	public static final String PATH_SAVE_EXECUTION_DETAILS_FOR_EXCHANGE = "/saveExecutionDetailsForExchangeSem";

	/**
	 * A third name for "/findByItemCodeAndValue"; all three are the same interned String.
	 */
	public static final String PATH_FIND_PC_BY_CODE_VALUE="/findByItemCodeAndValue";

	public static final String PATH_GET_STUDENT_CODE_FROM_SESSION = "/getStudentCodeFromSession";

	public static final String PATH_GET_ANALYTIC_FILTER_BY_KEY = "/getAnalyticFilterByKey";

	public static final String PATH_FIND_LIST_PROGRAM_BY_STUDENT_ID_AND_AL = "/findProgramListByStudentIdAndAcademyLocation";

	/**
	 * "/studentRegistration" is a prefix of "/studentRegistrationAcceptance".
	 */
	public static final String PATH_STUDENT_REGISTRATION = "/studentRegistration";

	public static final String PATH_REJECT_SCHOLORSHIP_REQUEST_BY_ID = "/rejectScholorshipRequestById";

	public static final String PATH_FIND_BY_VISITOR_BY_EARLIER_CONTACT_ID = "/findVisitorDetailByEarlierContactId";

	public static final String PATH_GOVERMENTSPONSOR = "/governmentSponsor";

	public static final String PATH_GET_INACTIVE_STUDENT_SERVICE_REQUEST = "/getInactiveStudentServiceRequest";

	/**
	 * "/findByPersonItemCodeAndValue" inserts "Person" and does not equal the shared item code
	 * lookup.
	 */
	public static final String PATH_FIND_GS_PERSON_BY_CODE_VALUE = "/findByPersonItemCodeAndValue";

	public static final String PATH_FIND_UNIQUE_SPONSOR_NAME = "/findUniqueSponsorName"; 

	public static final String PATH_COMPLETION_CERTIFICATE_BY_IDS="/completionCertificatesByIds";

	public static final String PATH_GRADUATION_CEREMONY_REASON="/graduationCeremonyReason";

	public static final String PATH_SAVE_GRADUATION_CEREMONY_REASON_STUDENT="/saveGraduationCeremonyReasonStudent";

	public static final String PATH_FIND_PERSON_ADDRESS_BY_ACADEMIA_HELPER="/findPersonAddressByAcademiaHelper";

	public static final String PATH_IS_STUDENT_CEREMONY_APPLICABLE = "/isStudentCeremonyApplicable";

	public static final String PATH_ELIGIBILITY_CALCULATION_MARKINFO = "/eligibilityCalculationMarkinfo";

	public static final String PATH_FETCH_STUDENT_CEREMONY_DATA = "/fetchStudentCeremonyData";

	public static final String PATH_APPLY_NOW_HARSON = "/applyNowHarson";

	public static final String PATH_GET_BY_PASS_PROMOTION_ELIGIBILITY_RULE = "/getByPassPromotionEligibilityRule";

	public static final String PATH_LINKED_APPLICATION_ID = "/linkedApplicationIdUpdate";

	/**
	 * The value names "CurrentAL" while the field name shortens it to "AL".
	 */
	public static final String PATH_FIND_APPLICATIONS_BY_CODE_AND_AL = "/findApplicationByCodeAndCurrentAL";
}
