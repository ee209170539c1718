package in.oblaro.academia.common.constants;

/**
 * Holds the REST path constants for the Academia services.
 */
public class AcademiaRSConstants {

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
   * The Constant PATH_STUDENT_JOURNEY_SETTING. Like every field here, it is a static final String
   * set from a literal, so the compiler copies its value into each class that refers to it; a new
   * value reaches those classes only after they are recompiled.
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
   * The Constant GET_STUDENT_DETAILS_FOR_SALES_ORDER. The name lacks the PATH_ prefix, but the
   * value is a path segment with a leading slash, like the other paths.
   */
  public final static String GET_STUDENT_DETAILS_FOR_SALES_ORDER = "/getStudentDetailsForSalesOrder";
  /**
   * The Constant PATH_SALES_FORCE_APPLICANT_PROGRAM. As a compile-time constant it can be used
   * directly as an annotation value, which a field set at run time could not.
   */
  public static final String PATH_SALES_FORCE_APPLICANT_PROGRAM = "/salesForceApplicantProgram";
  /**
   * The Constant PATH_SALES_FORCE_APPLICANT_DATA. This is the applicant counterpart of
   * PATH_SALES_FORCE_STUDENT_DATA; the two values differ only in "Applicant" versus "Student".
   */
  public static final String PATH_SALES_FORCE_APPLICANT_DATA = "/getSalesForceApplicantProgData";
  /**
   * The Constant PATH_SALES_FORCE_STUDENT_DATA. Renaming the value changes the path callers must
   * use, while renaming the field changes only Java references to it.
   */
  public static final String PATH_SALES_FORCE_STUDENT_DATA = "/getSalesForceStudentProgData";

  /** The Constant PATH_SAVE_WITHDRAWAL. */
  public static final String PATH_SAVE_WITHDRAWAL = "/updateWithdrawal";

  /** The Constant PATH_FIND_ALL_ROLE. */
  public static final String PATH_FIND_ALL_ROLE = "/findAllRole";

  /**
   * The Constant PATH_FIND_PROMOTION_STATUS_BY_PERIOD_AND_ADMISSION. The value is one segment of
   * ASCII letters after the slash, so it can be added to a base path as is, with no encoding.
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
   * The Constant PATH_EXPORT_MANAGE_DEBIT_ORDER.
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
   * The Constant PATH_STUDENT_BANK. Despite the short name, the value is the save path
   * "/saveStudentBankDetails", not "/studentBankDetail" from PATH_STUDENT_BANK_DETAIL above.
   */
  public final static String PATH_STUDENT_BANK = "/saveStudentBankDetails";

  /**
   * The Constant PATH_STUDENT_BANK_DETAIL_UPDATE. This is the update path of the save, update and
   * delete set for student bank details.
   */
  public final static String PATH_STUDENT_BANK_DETAIL_UPDATE = "/updateStudentBankDetails";

  /**
   * The Constant PATH_STUDENT_BANK_DETAIL_DELETE. This is the delete path of that set, kept next
   * to the save and update paths it goes with.
   */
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
}
