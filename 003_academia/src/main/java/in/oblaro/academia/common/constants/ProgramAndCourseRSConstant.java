/*
 * Defines path strings as static final String constants on top of the members inherited from
 * AcademiaRSConstants, so code naming this class reaches both sets. Being compile-time constants,
 * they can stand as annotation element values and are copied into the classes that read them,
 * which must be recompiled when a value changes. Most values start with a slash; two do not.
 */
package in.oblaro.academia.common.constants;

/**
 * This class consists of mapping constants which is used in Program And Course service
 */
public class ProgramAndCourseRSConstant extends AcademiaRSConstants {

    /**
     * Each value is kept letter for letter, and spellings inside it, such as "Upcomming" on the
     * next line, are part of the path text.
     */
    public static final String PATH_FIND_ENROLLMENT_MASTER_BY_STATUS = "/getEnrollmentMasterUsingFromStatus";
    public static final String PATH_FIND_UPCOMMING_PERIOD_DETAILS = "/getUpcommingPeriodStudentJourney";
    public static final String PATH_PROGRESSION_PANEL ="/progressionPanel";

    public static final String PATH_COMPLETE ="/complete";

    public static final String PATH_FIND_LECTURER_COST_DEF_GRID_DATA = "/findLecturerCostDefGridData";

    public static final String PATH_COURSE_LECTURER_COST_DEF = "/courseLecturerCostDefinition";

    /**
     * The declaration spans two lines; the string on the next line is this constant's whole value.
     */
    public static final String PATH_FIND_COST_DETAILS_BY_PARAM_TERM_VARIANT_FACULTY_ID =
            "/findCostDetailsByParamAcademicTermAndVariantAndFacultyId";

    public static final String PATH_FIND__SERVICE_LECTURER_COST_DEF_GRID_DATA = "/findServiceLecturerCostDefGridData";

    public static final String PATH_SERVICE_LECTURER_COST_DEF = "/serviceLecturerCostDefinition";
    public static final String PATH_FIND_COST_DETAILS_BY_STAFF_SERVICE_COORDINATOR_ID
            = "/findCostDetailsByStaffServiceAndCoordinatorId";

    public static final String PATH_FIND_ALL_COORDINATOR_BY_SERVICEIDS = "/findAllCoordinatorByServiceIds";

    public static final String PATH_FIND_ALL_ACTIVE_SERVICE = "/findAllActiveServices";

    public static final String PATH_MAPPED_FACULTIES_COST_DEFINITION =  "/getMappedFacultiesCostDefinitions";


    public static final String PATH_FIND_PROGRAM_BATCH_PERIOD_COURSE_FOR_LCD =
            "/findProgramBatchPeriodCourseforLCD";

    public static final String PATH_FIND_IMPORT_PERIOD_FOR_REGISTRATION_PROCESS_STORE =
            "/findImportProgramPeriodForRegistration";

    public static final String PATH_FIND_IMPORT_CURRENT_AND_FUTURE_BATCHES_FOR_REGISTRATION =
            "/findImportCurrentAndFutureBatchesForRegistration";

    public static final String PATH_IMPORT_FIND_SECTIONS_FOR_REHGISTRATION =
            "/findImportSectionsForRegistrationProcess";

    public static final String PATH_FIND_SERVICES_BY_COORDINATER = "/findServicesByCoordinator";
    public static final String PATH_DOWNLOAD_FILE_FOR_LECTURER_COSTING = "/downloadTemplateForLecturerCosting";

    public static final String PATH_IMPORT_UTILITY_DOWNLOAD_SERVICE_LECTURER_COST_DEF =
            "/downloadServiceLecturerCostDef";

    public static final String PATH_SEND_PROGRESSION_LETTER = "/sendProgressionLetter";

    /**
     * Has no leading slash, unlike most values here, so joining it directly after a base path
     * gives a different string from the slash-led entries.
     */
    public static final String PATH_FIND_ACTIVE_REASON_BY_ACADEMYlOCATION_ID =  "findAllActiveReasonByAcademyLocationId";
    public static final String PATH_DOWNLOAD_FILE_FOR_LOGIN_PAGE_SETUP = "/downloadImagesForLoginPageSetup";
    public static final String PATH_FIND_ACTIVE_REASON_BY_ACADEMYlOCATION_ID_FOR_TERMINATION = "/findAllActiveReasonByAcademyLocationIdForTermination";
    public static final String PATH_FIND_EXCHANGE_SUSPENSION = "/findExchngeSuspensionForAddEnrollment";
    public static final String PATH_BULK_LESSON_PLAN_COPY = "/bulkCopyLessonPlan";

    public static final String PATH_FIND_PT_FOR_OOS = "/findProgramTransferForOOS";
    public static final String PATH_FIND_ACTION_BY_STATUS="/findActionReasonByStatus";
    public static final String PATH_SAVE_PROGRESSION_DECISION="/saveProgressionDecision";
	public static final String PATH_SAVE_MULTIPLE_PROGRESSION_DECISION = "/multipleCreateProgressionDecision";

	public static final String PATH_GET_PROGRESSION_PANEL_EMAIL_HISTORY = "/getProgressionPanelEmailHistory";

    public static final String PATH_REVERT_TO_DRAFT_PROGRESSION_PANEL = "/revertToDrafted";

    public static final String PATH_UPDATE_COMPLETE_BUTTON_STATUS = "/updateCompleteButtonStatus";
    /**
     * The value reads "/progressionPenalAddToPenal", spelled with "Penal", not the "PANEL" of the
     * name.
     */
    public static final String PATH_ADD_TO_PANEL = "/progressionPenalAddToPenal";

    public static final String PATH_FIND_PANEL_DETAILS_BY_ID = "/findProgressionDetailsById";

    /**
     * Also lacks a leading slash, like PATH_FIND_ACTIVE_REASON_BY_ACADEMYlOCATION_ID.
     */
    public static final String PATH_FIND_PROGRESSION_PANEL_ALL_GRID_DATA = "findProgressionPanelAllGridData";

    public static final String PATH_FIND_OPEN_COURSE_SECTION_NEW = "/findAllOpenCourseSectionNew";

    public static final String PATH_PROG_BATCH_PERIOD_FOR_PREREQUISITE ="/findprogBatchPeriodByCourseAndAcademicTerm";

    /**
     * Lacks the PATH_ prefix the other members carry, but holds a slash-led path like them.
     */
    public static final String DOWNLOAD_DEMOTION_APPROVAL_TEMPLATE = "/downloadDemotionApprovalTemplate";
}
