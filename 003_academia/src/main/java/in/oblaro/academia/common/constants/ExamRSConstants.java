/*
 * Holds string constants for the exam area, mostly path fragments that begin with a slash plus a
 * few plain names without one. Extending AcademiaRSConstants lets code reach that class's
 * constants through this one too. A field declared here with the same name as an inherited one
 * would hide the inherited field for code that names this class. Each field is a static final
 * String set from a literal, so it is a compile-time constant that the Java compiler copies into
 * every class that reads it. A changed value therefore reaches those classes only after they are
 * recompiled.
 */
package in.oblaro.academia.common.constants;

public class ExamRSConstants extends AcademiaRSConstants {
    /**
     * These three values, like PROGRAM_LEVEL_MARK_MODERRATION_RESOURCE further down, carry no
     * leading slash, while every other field in this class starts with one, so the two forms
     * should not be swapped for each other.
     */
    public static final String CALCULATE_AVERAGE_LEVEL_WISE = "calculateAverageLevelWise";
    public static final String CALCULATE_AVERAGE = "calculateAverage";
    public static final String VIEW_GRID_REDIRECTION = "viewGridRedirection";
    /**
     * From here the value, not the Java field name, is the text that ends up in any path built
     * from it, so tracing a request means searching for the string value rather than the constant
     * name.
     */
    public static final String PATH_FIND_ALL_EVENT_FOR_OTHER_IMPORT_MARK_REMARK = "/findAllEventForOtherImportMarkRemark";
    public static final String PATH_FIND_ALL_PROGRAM_BY_PLAN_FOR_OTHER = "/findAllProgramsByPlanForOther";
    public static final String PATH_FIND_ALL_EVALUATION_PLAN_FOR_OTHER_TYPE = "/findAllEvaluationPlanForOtherType";
    public static final String PATH_FIND_ALL_PLAN_BY_PROGRAM_BATCH_PERIOD_FOR_OTHER = "/findAllPlanByProgramBatchPeriodForOther";
    public static final String PATH_FIND_ALL_EVENT_FOR_OTHER_FOR_MAP_UNMAP = "/findAllEventForOtherMapUnmap";
    /**
     * Plain name with no leading slash, placed among the slash-prefixed fragments; the moderation
     * paths that follow it are separate constants and do not include this name in their values.
     */
    public static final String PROGRAM_LEVEL_MARK_MODERRATION_RESOURCE = "programLevelMarkModeration";
    public static final String FIND_ALL_MARK_MODERATION_BY_PROGRAM_LEVEL = "/findAllMarksModerationByProgramLevel";
    public static final String PATH_UPDATE_PROGRAM_LEVEL_MODERATION_MARKS = "/updateModerationMarks";
    public static final String FIND_ALL_LEVEL_ONE_DATA_BY_PLAN = "/findAllLevelOneDataByPlan";
    public static final String FIND_ALL_LEVEL_TWO_DATA_BY_PLAN = "/findAllLevelTwoDataByType";
    public static final String FIND_ALL_METHOD_LEVEL_DATA_BY_SUB_TYPE = "/findAllMethodLevelDataBySubType";
    public static final String EXAM_STUDENT_SPECIFIC_CALCULATION = "/examStudentSpecificCalculation";
    public static final String MARKS_MODERATION = "/marksModeration";
    public static final String RESULT_CALCULATION = "/resultCalculation";
    public static final String GENERATE_MARKSHEET = "/generateMarksheet";
    public static final String SGPA_CGPA_CALCULATION = "/sgpaCgpaCalculation";
    public static final String PUBLISH_MARKSHEET = "/publishMarksheet";
    public static final String PATH_FETCH_PRE_EXAMINATION_TEMPLATES = "/fetchPreExaminationTemplates";
    public static final String PATH_SAVE_PRE_EXAMINATION_FILTER = "/createPreExaminationFilter";
    public static final String FIND_EVENTS_FOR_PRE_EXAMINATION_DETAIL = "/findEventsForPreExaminationDetail";
    public static final String PATH_FIND_ALL_SCHEME_LEVEL_NAMES_BY_PLAN_ID = "/findAllSchemeLevelNamesByPlanId";
    public static final String PROGRESSION_PANEL_CALCULATION = "/progressionPanelCalculation";
    public static final String PATH_DOWNLOAD_FILE_FOR_CONCESSION_ALLOCATION = "/downloadTemplateForConcessionAllocation";
    public static final String PATH_FIND_DATA_FOR_NON_CONCESSION_ALLOCATION_LOADER = "/findDataForNonConcessionAllocationLoader";
    public static final String PATH_DOWNLOAD_FILE_FOR_NON_CONCESSION_ALLOCATION = "/downloadTemplateForNonConcessionAllocation";
    public static final String PATH_FIND_REMAINING_CAPACITY_BY_SLOTS = "/findRemainingCapacityBySlots";
    public static final String FIND_ALL_ADMINISTERED_BY_UNIQUE = "/findAllAdministeredByUnique";
    public static final String PATH_FIND_ALL_SCHEME_LEVEL_NAMES_BY_PLAN_ID_AND_DATE = "/findAllSchemeLevelNamesByPlanIdAndDate";
    public static final String FIND_EVENTS_BY_EVALPALN_ID_LEVEL_ID_LEVEL_TYPE_NAME = "/findEventsByEvalPlanIdPlanLevelIdAndPlanLevelTypeName";
    public static final String EXAM_NON_CONCESSION_STUDENT_MAPPING_JOB = "/examNonConcessionStudentMappingJob";

    /**
     * Concession allocation, publishing, mark entry history, academic location, email preview and
     * course eligibility paths are grouped here; the blank lines only separate groups and mean
     * nothing to the compiler.
     */
    public static final String PATH_CONCESSION_ALLOCATION = "/concessionAllocation";
    public static final String FIND_CONCESSION_ALLOCATION_GRID_DATA = "/getConcessionAllocationGridData";
    public static final String PUBLISH_CONCESSION_RECORDS = "/publishConcessionRecords";
    public static final String PUBLISH_NON_CONCESSION_RECORDS = "/publishNonConcessionRecords";
    public static final String PATH_MARK_ENTRY_HISTORY = "/getMarkEntryHistory";
    public static final String PATH_FIND_ALL_ACADEMIC_LOCATIONS ="/findAllAcademicLocations";
    public static final String PATH_MAP_REMARK_ACADEMY_LOCATIONS ="/mapRemarkAcademyLocations";
    public static final String PATH_FIND_MAPPED_ACADEMY_LOCATION ="/findMappedAcademyLocation";
    public static final String PATH_PROGRESSION_PANEL_EXAM_EVENT = "/progressionPanelExamEvent";
    public static final String PATH_FIND_ALL_MARKSHEET_JOB_SUB_LEVEL = "/findAllMarksheetJobSubLevel";
    public static final String PATH_EMAIL_CONTENT_PREVIEW = "/emailContentPreview";
    public static final String CHECK_EMAIL_CONTENT_PREVIEW_SAVE = "/checkEmailContentPreviewSave";
    public static final String PATH_EMAIL_CONTENT_SAVE = "/emailContentSave";
    public static final String PATH_FIND_PROGRAM_RANK_RESULT = "/findProgramRankResultDetails";
    public static final String PATH_FIND_ALL_EVALUATION_GROUP = "/findAllEvaluationGroup";
    public static final String FIND_ALL_BY_PLAN = "/findAllByplan";
    public static final String FIND_ALL_ELIGIBLE_COURSE = "/findAllEligibleCourse";
    public static final String FIND_ALL_ELIGIBLE_COURSE_VARIANTS = "/findAllEligibleCourseVariants";
    public static final String FIND_ALL_MAPPED_COURSE_BY_PLAN = "/findAllMappedCourseByPlan";
    public static final String FIND_ALL_MAPPED_COURSE_VARIANT_BY_PLAN = "/findAllMappedCourseVariantByPlan";

    /**
     * The short single-word segments in this block, such as /program, /batch and /grades, are
     * generic enough to be joined into many paths, so changing one affects every path that uses
     * it.
     */
    public static final String EXAM_TRANSFER_CREDIT = "/examTransferCredit";
    public static final String PROGRAM = "/program";
    public static final String BATCH = "/batch";
    public static final String INTERNAL = "/internal";
    public static final String EXTERNAL = "/external";
    public static final String GRADES = "/grades";
    /**
     * The field is named SAVE but its value is /create, so a search for where this constant is
     * served must look for /create.
     */
    public static final String SAVE = "/create";
    public static final String PATH_UPLOAD_FILE = "/uploadTransferCreditDocument";
    public static final String PATH_DOWNLOAD_FILE = "/downloadTransferCreditDocument";
    public static final String PATH_UPLOAD = "/upload";
    public static final String PATH_UPDATE_STATUS = "/updateStatus";
    public static final String PATH_PROGRAM_BY_AL_AND_STUDENT = "/findProgramByALAndStudentId";
    public static final String PATH_FIND_STUDENT_BY_AL = "/findStudentByAcademyLocation";
    public static final String PATH_FIND_STUDENT_TRANSFER_CREDIT_REQUEST = "/findStudentTransferCreditRequest";
    public static final String PATH_FIND_BATCH_BY_BATCH_AND_ADMISSION = "/findBatchByProgramAndAdmission";
    public static final String GET_MAPPING_STATUS = "/getMappingStatus";

    /**
     * Bulk marksheet download and status lookup are kept as two separate fragments, one for each
     * request.
     */
    public static final String PATH_DOWNLOAD_BULK_MARKSHEETS = "/downloadBulkMarksheets";
    public static final String PATH_FIND_BULK_MARKSHEET_STATUS = "/findBulkMarksheetStatus";

    public static final String GET_PROGRAMS_FOR_ASSESSMENT_GROUP = "/getProgramsForAssessmentGroup";


}
