/*
 * Groups the string values shared by program, batch, course, section, enrollment, attendance and
 * timetable code: status words, message texts, camelCase keys, dotted paths, date and time
 * patterns, and one regular expression. Every member but one is a static final String set to a
 * literal, so each is a compile-time constant that Java copies into any class reading it. Changing
 * a value therefore means recompiling those classes, or they keep the old text. Several pairs hold
 * the same text under two names, and several texts differ only by case or one letter, so string
 * comparisons must use the exact member meant.
 */
package in.oblaro.academia.common.constants;

/**
 * Holds no instance fields or methods; every member is reached through the class name.
 */
public class ProgramAndCourseConstants {

    /**
     * The three success values differ only in letter case, and String.equals is case-sensitive, so
     * a check against SUCCESS returns false for "Success" or "success"; only equalsIgnoreCase
     * treats all three alike.
     */
    public static final String SUCCESS  ="SUCCESS";
    public static final String SUCCESS_LOWER  ="Success";
    public static final String SUCCESS2 ="success";

    public static final String PERIOD_NOT_ELIGIBLE_FOR_PROMOTION = "PERIOD_NOT_ELIGIBLE_FOR_PROMOTION";


    /**
     * Capitalised word, unlike the upper-case code PERIOD_NOT_ELIGIBLE_FOR_PROMOTION above, so the
     * two never compare equal.
     */
    public static final String PROMOTED ="Promoted";



    public static final String PARENT_COURSE_ID ="parentCourseId";

    public static final String PROGRAM="program";

    public static final String BATCH="batch";

    public static final String COURSE="course";

    public static final String PERIOD="period";

    /**
     * Dotted values such as this one join a second name onto a first with a period, here "period"
     * then "id", pairing with PERIOD above; PERIOD_ID2 holds the camelCase form "periodId"
     * instead, so the two are not interchangeable.
     */
    public static final String PERIOD_ID="period.id";

    public static final String BATCH_ID="batch.id";
    public static final String COURSE_ID="course.id";

    public static final String PROGRAM_ID="program.id";

    public static final String PROGRAM_PROGRAMNAME="program.programName";

    public static final String PROGRAMCOURSE_ID="programCourse.id";

    public static final String BATCH_BATCHNAME="batch.batchName";

    /**
     * Ends in a colon and a space, so concatenating a variant code such as "V1" gives "Master
     * Timetable Missing For Course Variant : V1"; MASTER_TIME_TABLE_MISSING_CONSTANT below holds
     * an upper-case code rather than readable text.
     */
    public static final String MASTER_TIMETABLE_MISSING="Master Timetable Missing For Course Variant : ";

    /**
     * Same text as SECTION_ID further down; the two are separate constants, so editing one leaves
     * the other at "sectionId".
     */
    public static final String SECTIONID="sectionId";

    /**
     * Starts with a capital letter, unlike the lower-camelCase keys around it, so it matches only
     * text with that exact casing.
     */
    public static final String COURSESECTION="CourseSection";

    public static final String MASTER_TIME_TABLE_MISSING_CONSTANT="MASTER_TIME_TABLE_MISSING_FOR_VARIANT";

    public static final String COURSEVARIANTID="courseVariantId";

    public static final String COURSEVARIANTCODE="courseVariantCode";

    public static final String COURSEID="courseId";

    public static final String ACTIVE="Active";

    /**
     * Also ends in ": ", so text concatenated after it reads as a value following the label.
     */
    public static final String NO_WORKING_DATES="No working Date Found between Period Start and End Date: ";

    public static final String COREQUISITE = "CO_REQUISITE";
    public static final String MUTUALEX = "MUTUALLY_EXCLUSIVE";
    public static final String PREREQUISITES = "PRE_REQUISITE";
    /**
     * GREATEROREQUAL and LESSOREQUAL keep underscores in their values, "GREATER_OR_EQUAL" and
     * "LESS_OR_EQUAL", although the member names drop them.
     */
    public static final String GREATER_THAN = "GREATER_THAN";
    public static final String LESS_THAN = "LESS_THAN";

    public static final String GREATEROREQUAL = "GREATER_OR_EQUAL";

    public static final String LESSOREQUAL = "LESS_OR_EQUAL";

    public static final String EQUAL = "EQUAL";

    public static final String BACKLOG="Backlog";

    public static final String EXAM_DUE="Exam Due";

    public static final String DC="DC";

    public static final String REPEAT="Repeat";

    public static final String ADDITIONAL="Additional";

    /**
     * Same text as WHETHER_COURSE_EXEMPTED. Likewise NOOFENROLLEDSTUDENTS, WHETHERREQUESTED,
     * WHETHERREJECTED, WHETHERAPPROVED and WHETHERDEENROLLED equal NO_OF_ENROLLED_STUDENTS,
     * WHETHER_REQUESTED, WHETHER_REJECTED, WHETHER_APPROVED and WHETHER_DE_ENROLLED, so text built
     * from either member of a pair compares equal.
     */
    public static final String WHETHERCOURSEEXEMPTED="whetherCourseExempted";

    public static final String WHETHERCOMPLETED="whetherCompleted";

    public static final String CANNOTOPTCOURSE="cannotOptCourse";

    /**
     * The value is kept letter for letter as "obtaiNotObtainCourse"; text with any other spelling
     * will not match it.
     */
    public static final String OBTAINOTOBTAINCOURSE="obtaiNotObtainCourse";

    public static final String PREREQUSITVIEWMODELS="preRequsitViewModels";

    public static final String DEPENDENTCOURSECODE="dependentCourseCode";

    public static final String DEPENDENTCOURSENAME="dependentCourseName";

    public static final String OBTAINOTOBTAINSUBJECTCODE="obtaiNotObtainSubjectCode";

    public static final String OBTAINOTOBTAINSUBJECTENAME="obtaiNotObtainSubjectName";

    public static final String MUSTOPTCOURSE="mustOptCourse";

    public static final String MUTUALEXCLUSIONLIST="mutualExclusionList";

    public static final String COMPULSORYLIST="compulsoryList";

    public static final String NOOFENROLLEDSTUDENTS="noOfEnrolledStudents";

    public static final String WHETHERREQUESTED="whetherRequested";

    public static final String WHETHERREJECTED="whetherRejected";

    public static final String WHETHERAPPROVED="whetherApproved";

    public static final String WHETHERDEENROLLED="whetherDeEnrolled";

    public static final String COURSEGROUPID="courseGroupId";

    public static final String WHETHEROPTIONAL="whetherOptional";

    public static final String COURSEREQUISITECRITERIAS="courseRequisiteCriterias";

    public static final String COURSERELATION="courseRelation";

    public static final String BATCHCOURSE="batchCourse";

    /**
     * Three-level dotted path, "batchCourse" then "batch" then "id", extending BATCHCOURSE and
     * BATCH_ID.
     */
    public static final String BATCHCOURSE_BATCH_ID="batchCourse.batch.id";

    /**
     * DEPENDENCY_EXISTS and DEPENDENCY_EXIST differ only by a final S, and DEPENDENCY_EXISTS2 and
     * DERPENDENCY_EXIST differ in case ("Dependency Exist" and "dependency exist"), so none of
     * these four compare equal to one another.
     */
    public static final String DEPENDENCY_EXISTS = "DEPENDENCY_EXISTS";

    public static final String DEPENDENCY_EXISTS2 = "Dependency Exist";

    public static final String DEPENDENCY_EXIST = "DEPENDENCY_EXIST";

    public static final String HOMEWORK_ASSIGNMENT_SUBMISSION_ALL_INDIVIDUAL = "HOMEWORK_ASSIGNMENT_SUBMISSION_ALL_INDIVIDUAL";

    public static final String HOMEWORK_ASSIGNMENT_SUBMISSION_GROUP = "HOMEWORK_ASSIGNMENT_SUBMISSION_GROUP";

    /**
     * HTML line-break tag held as a string, so it can be placed between joined message parts.
     */
    public static final String BREAK = "<br/>";

    public static final String SECTION_CODE ="sectionCode";

    public static final String ALTERNATE_NAME = "alternateName";

    public static final String CLASS_ROOM_ID = "classRoomId";

    public static final String CLASS_ROOM_NAME = "classRoomName";

    /**
     * Same text "facultyId" as FACULTYID; ALTERNATE_FACULTY_ID and ALTERNATEFACULTYID likewise
     * share "alternateFacultyId".
     */
    public static final String FACULTY_ID = "facultyId";

    public static final String FACULTY_NAME = "facultyName";

    public static final String PERIOD_ID2 = "periodId";

    /**
     * Java date-pattern letters: a two-digit day, a two-digit month (capital MM is month,
     * lower-case mm is minute) and a four-digit year, joined by hyphens.
     */
    public static final String DD_MM_YYYY = "dd-MM-yyyy";

    /**
     * "h" is the hour on a 12-hour clock without padding and "a" the am/pm marker, so five past
     * nine in the morning formats as "9:05 AM" in an English locale; HH_MM_A below uses "hh" and
     * gives "09:05 AM".
     */
    public static final String H_MM_A = "h:mm a";

    public static final String PREVIOUS_START_DATE = "previousStartDate";

    public static final String START_DATE = "startDate";

    public static final String NEXT_TERM_START_DATE = "nextTermStartDate";

    public static final String PREVIOUS_END_DATE = "previousEndDate";

    public static final String SEQUENCE = "sequence";

    public static final String END_DATE = "endDate";

    public static final String ALTERNATE_FACULTY_PRINT_NAME = "alternateFacultyPrintName";

    public static final String ALTERNATE_FACULTY_CODE = "alternateFacultyCode";

    public static final String ALTERNATE_FACULTY_ID = "alternateFacultyId";

    public static final String COURSE_GROUP_NAME = "courseGroupName";

    public static final String PARENT_SECTION_AT_COMPONENT_LEVEL = "parentSectionAtComponentLevel";

    public static final String PARENT_COURSE_CODE_NAME = "parentCourseCodeName";

    public static final String PARENT_COURSE_CODE = "parentCourseCode";

    public static final String SECTION_AT_COMPONENT_LEVEL = "sectionAtComponentLevel";

    public static final String VALUE = "value";

    public static final String COURSE_CODE_NAME = "courseCodeName";
    public static final String COURSE_CODE = "courseCode";
    /**
     * Declared as Object although it holds a String, so it is not a compile-time constant: it is
     * read at run time rather than copied into callers, and needs a cast before String methods can
     * be called on it; equals on it still compares the text.
     */
    public static final Object NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH = "NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH";

    public static final String FACULTY_LIST = "facultyList";


    public static final String ALTERNATE_FACULTY_2_ID = "alternateFaculty_2Id" ;

    public static final String ALTERNATE_FACULTY_1_ID = "alternateFaculty_1Id" ;

    public static final String TO_TIME = "toTime";

    public static final String STATUS = "status";

    /**
     * ABSENT2 is "Absent" and ABSENT is "ABSENT"; under case-sensitive comparison they are
     * different values.
     */
    public static final String ABSENT2 = "Absent";

    public static final String LEAVE = "Leave";

    public static final String PRESENT = "Present";

    public static final String ATTENDANCE_TYPE = "attendanceType";

    public static final String COURSE_LEVEL = "COURSE_LEVEL";

    public static final String ABSENT = "ABSENT";

    public static final String FACULTY = "faculty";

    public static final String SECTION = "section";

    public static final String BATCH_NAME = "batchName";

    public static final String ADMISSION_ID = "admissionId";

    public static final String MAX_SECTION_ENROLLMENT = "maxSectionEnrollment";

    public static final String CAN_STUDENT_WITHDRAW = "canStudentWithdraw";

    /**
     * Begins with a slash, while COURSE_CONST ends with one, so joining either with other text
     * puts the separator on that side.
     */
    public static final String TRANSFER = "/Transfer";

    public static final String FIRST_NAME = "firstName";

    public static final String STUDENT_CODE = "studentCode";

    public static final String ADMISSION_CODE = "admissionCode";

    public static final String ADMISSION_NO = "admissionNo";

    /**
     * Ends with a space after "USERID", so an id appended to it stays apart from the label, as in
     * "ENROLL-RESPONSE, USERID 42".
     */
    public static final String ENROLL_RESPONSE_USERID = "ENROLL-RESPONSE, USERID ";

    public static final String REGISTRATION_ENDED = "Registration Ended";

    public static final String EXEMPT = "Exempt";

    public static final String SELECT = "Select";

    public static final String REPEATING_FOR_ENROLLMENT = "repeatingForEnrollment";

    public static final String WHETHER_COURSE_EXEMPTED = "whetherCourseExempted";

    public static final String CAPACITY_FULL = "capacityFull";

    public static final String WHETHER_DE_ENROLLED = "whetherDeEnrolled";

    public static final String STUDENT_COURSE_ENROLLMENT_CRITERIA = "studentCourseEnrollmentCriteria";

    public static final String WHETHER_APPROVED = "whetherApproved";

    public static final String WHETHER_REQUESTED = "whetherRequested";

    public static final String WHETHER_REJECTED = "whetherRejected";

    public static final String MAX_CAPACITY = "maxCapacity";

    public static final String NO_OF_ENROLLED_STUDENTS = "noOfEnrolledStudents";

    public static final String PARAM_COURSE_CREDITS = "paramCourseCredits";

    public static final String PERIOD_NAME = "periodName";

    public static final String WHETHER_COURSE_EXEMPTION_POSSIBLE = "whetherCourseExemptionPossible";

    public static final String COMPONENT_TYPE_ID = "componentTypeId";

    public static final String ERROR = "Error";

    public static final String NORMAL = "Normal";

    public static final String IS_ATTENDANCE_MARKED = "isAttendanceMarked";

    public static final String CANCELLED_SESSIONS = "cancelledSessions";

    public static final String TOPICS_ID = "topicsId";

    public static final String ROOM_ID = "roomId";

    public static final String SECTION_TYPE = "sectionType";

    public static final String COMPONENT_ID = "componentId";

    public static final String ACADEMIC_TERM_ID = "academicTermId";

    public static final String ACADEMY_LOCATION_ID = "academyLocationId";

    public static final String SESSION_DATE = "sessionDate";

    public static final String TO_DATE = "toDate";

    public static final String FROM_DATE = "fromDate";

    public static final String SECTION_ID = "sectionId";

    /**
     * "alacademyLocationIds" differs from ACADEMY_LOCATION_IDS ("academyLocationIds") and
     * FP_ACADEMY_LOCATION_IDS, so the three keys never match one another.
     */
    public static final String ALACADEMY_LOCATION_IDS = "alacademyLocationIds";

    /**
     * Holds "batchId", whereas BATCH_ID holds the dotted "batch.id"; PROGRAM_ID2 and PROGRAM_ID
     * differ the same way.
     */
    public static final String BATCH_ID2 = "batchId";

    public static final String PROGRAM_ID2 = "programId";

    public static final String ATTENDED_COUNT = "attendedCount";

    public static final String CONDUCTED_COUNT = "conductedCount";

    public static final String COURSE_TOPIC_ID = "courseTopicId";

    public static final String VARIANT_ID = "variantId";

    public static final String SLOT_TO = "slotTo";

    /**
     * Uses "aa" for the am/pm marker rather than the single "a" of H_MM_A and HH_MM_A;
     * YYYY_MM_DD_HH_MM_AA below puts the same marker after a hyphenated date.
     */
    public static final String HH_MM_AA = "hh:mm aa";

    public static final String SLOT_FROM = "slotFrom";

    public static final String YYYY_MM_DD_HH_MM_AA = "yyyy-MM-dd hh:mm aa";

    public static final String STUDENT_ID = "studentId";

    public static final String APPROVED = "APPROVED";

    public static final String DOCUMENT_NAME = "documentName";

    public static final String DOCUMENT_ID = "documentId";

    public static final String RANDOM_NUMBER = "randomNumber";

    public static final String ASSESSMENT_IDENTITY = "assessmentIdentity";

    public static final String ASSIGNMENT_NAME = "assignmentName";

    public static final String ISBN13 = "isbn13";

    public static final String ISBN10 = "isbn10";

    public static final String READING_TYPE_ID = "readingTypeId";

    public static final String READING_NAME_ID = "readingNameId";

    public static final String COURSE_DEPARTMENT_ID = "courseDepartmentId";

    public static final String ACADEMY_LOCATION_IDS = "academyLocationIds";

    /**
     * Upper-case "ACADEMIC_TERM_ID", while ACADEMIC_TERM_ID holds "academicTermId";
     * ACADEMY_LOCATION_ID2 and ACADEMY_LOCATION_ID differ the same way.
     */
    public static final String ACADEMIC_TERM_ID2 = "ACADEMIC_TERM_ID";

    public static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";

    public static final String EVALUATION_TYPE = "EVALUATION_TYPE";

    public static final String COMPLETED = "COMPLETED";

    public static final String COURSE_TYPE = "courseType";

    public static final String COURSE_TOPIC_STATUS_ID = "courseTopicStatusId";

    public static final String MINUTE_SPENT = "minuteSpent";

    public static final String TOPIC_ID = "topicId";

    public static final String USER_NAME = "userName";

    /**
     * Regular-expression character class matching one character among hyphen, plus, period, caret,
     * colon and comma; inside the brackets the leading hyphen, the period and the non-leading
     * caret are all literal. For example "10:30-A.B".replaceAll(STRING_CONST, "") yields "1030AB".
     */
    public static final String STRING_CONST = "[-+.^:,]";

    public static final String ACADEMY_LOCATION_ID2 = "ACADEMY_LOCATION_ID";

    public static final String LESSON_PLAN_ID = "LESSON_PLAN_ID";

    public static final String SECTION_GROUP_NAME = "sectionGroupName";

    public static final String SECTION_NAME = "sectionName";

    public static final String PROGRAM_NAME = "programName";

    public static final String SECTION_IDS = "sectionIds";

    public static final String COURSE_IDS = "courseIds";

    public static final String FP_ACADEMY_LOCATION_IDS = "fpAcademyLocationIds";

    public static final String ROOM_IDS = "roomIds";

    public static final String FACULTY_IDS = "facultyIds";

    public static final String SECTION_GROUP_ID = "sectionGroupId";

    public static final String PORTAL_ID = "portalId";

    public static final String VARIANT_PERIOD_ID = "variantPeriodId";

    public static final String DE_ENROLLED_COUNT = "deEnrolledCount";

    public static final String REJECTED_COUNT = "rejectedCount";

    public static final String ENROLLED_COUNT = "enrolledCount";

    public static final String REQUESTED_COUNT = "requestedCount";

    public static final String PROGRAM_PERIOD_NAME = "programPeriodName";

    public static final String PROGRAM_NAME_TO_BE_PRINT = "programNameToBePrint";

    public static final String FET_PHASE = "FET Phase";

    /**
     * Ends in a space, so text appended to it follows after that space.
     */
    public static final String ENDORSMENT_FOR_ADMISSION = "Endorsment for Admission ";

    public static final String PASSING_OUT_API_FAILING = "PASSING_OUT_API_FAILING";

    public static final String COMPULSORY_COURSE_COUNT = "compulsoryCourseCount";

    public static final String OPTIONAL_COURSE_COUNT = "optionalCourseCount";
    public static final String COURSE_COUNT = "courseCount";

    public static final String OPTIONAL_COURSE_LIST = "optionalCourseList";

    public static final String COURSE_LIST = "courseList";

    public static final String CREDIT_SUM = "creditSum";

    public static final String COURSE_CONST = "COURSE/";

    public static final String ACADEMY_LOCATION_NAME = "academyLocationName";

    public static final String IMAGES = "images";

    public static final String AVATAR1_PNG = "avatar1.png";

    public static final String NOT_STARTED = "Not Started";

    public static final String SECTION_CODE_ALREADY_EXIST = "section code already exist";

    public static final String STUDENT_PROGRAM_ATTENDANCE_DETAIL_IDS = "studentProgramAttendanceDetailIds";

    public static final String STUDENT_COURSE_ATTENDANCE_DETAIL_IDS = "studentCourseAttendanceDetailIds";

    public static final String STUDENT_WISE_MAP = "StudentWiseMap";

    public static final String ERROR_OCCURED = "ERROR_OCCURED";

    public static final String HH_MM_A = "hh:mm a";

    public static final String EXPORT_TYPE = "exportType";

    /**
     * Hyphen-separated, while YYYY_MM_DD uses slashes; a pattern's literal separators must match
     * the input, so text formatted with one pattern fails to parse with the other.
     */
    public static final String YYYY_MM_DD2 = "yyyy-MM-dd";

    public static final String YYYY_MM_DD = "yyyy/MM/dd";

    public static final String DERPENDENCY_EXIST = "dependency exist";

    public static final String DF = "DF";

    public static final String TF = "TF";

    public static final String PROGRAMPERIODSTART = "programPeriodStart";

    public static final String DUPLICATE = "duplicate";

    public static final String SECTION_GROUP_ALREADY_EXIST = "Section Group already created with same name";

    public static final String SECTION_GROUP_CANNOT_BE_EDITED = "Section Group cannot be edited from this screen";

    public static final String STUDENTCOURSEATTENDANCEID = "studentCourseAttendanceId";

    /**
     * Begins with "facultyByFacultyId", while FACULTYDEPARTMENT begins with "facultyId", so the
     * two dotted paths are not interchangeable.
     */
    public static final String FACULTYIDDEPARTMENT = "facultyByFacultyId.department";

    public static final String DEPARTMENT = "department";

    public static final String DEPARTMENTNAME = "department.deptName";

    public static final String FACULTIDYCODE = "facultyByFacultyId.code";

    public static final String FACULTYCODE = "facultyCode";

    public static final String INTAKEYEARID = "batch.intakeYear.id";

    public static final String COURSESECTIONTYPE = "course.assignSectionType";

    public static final String FACULTYDEPARTMENT = "facultyId.department";

    public static final String FACULTYID = "facultyId";

    public static final String ALTERNATEFACULTYID = "alternateFacultyId";

    public static final String SEATTYPENAME = "seatType.seatName";

    public static final String INACTIVEREASONCODE = "inactiveReasonCode";

    public static final String RRESITTYPE = "resittype";

    public static final String RESITEXAMDURATION = "resitexamDuration";

    public static final String PROG_BATCH_SEAT = "progBatchSeat";

    public static final String PROGRESSION_ID = "progressionStatusId";

    /**
     * Readable text with capitals and spaces, unlike the lower-case underscore keys after it such
     * as "debarment_reasons".
     */
    public static final String YEARLY_REGISTRATION_APPLICABLE = "Yearly Registrations Applicable";
    public static final String DEBARMENT_REASON = "debarment_reasons";
    public static final String TERMINATION_REASON = "termination_reasons";

    public static final String COURSE_CESM_CODE = "course_cesm_code";

    /**
     * QUICK_POLL holds "general_survey_csm", whose words do not come from the member name; go by
     * the value when matching it.
     */
    public static final String QUICK_POLL = "general_survey_csm";
    public static final String PROGRAM_CPMPLETION_AWARD_TYPE_CSM = "program_completion_award_type_csm";
}
