package in.oblaro.academia.common.constants;

/**
 * String constants that name REST endpoint paths.
 */
public class AcademiaRSConstants {
	/**
	 * Every field here is a compile-time constant, so the compiler copies its value into each
	 * class that references it. A changed value takes effect there only after those classes are
	 * recompiled as well. Because these are constant expressions, they can also serve as
	 * annotation values. Matching is on the exact, case-sensitive literal, so a value can only be
	 * renamed if every caller changes with it.
	 */
	public final static String PATH_FIND_ALL_PERIOD_BY_STUDENT = "/findAllPeriodByStudent";
	public final static String PATH_FIND_ALL_SECTION_BY_STUDENT = "/findAllSectionByStudent";
	public final static String PATH_FIND_ALL_PLAN_BY_STUDENT = "/findAllPlanByStudent";
	public static final String PATH_GRID_DATA_STUDENT_MARK_REMARK = "/findGridDataStudentMarkRemark";
	public static final String PATH_GET_STUDENT_PROFILE_LINK_DETAIL = "/getStudentProfileLinkDetailList";
	/**
	 * The value is spelled "Campagn" and "Configorot"-free "ConfigOrNot" exactly as written. The
	 * literal, not the constant name, is what a request must carry, so its spelling has to stay as
	 * it is.
	 */
	public static final String FIND_WHETHER_CONFIGORNOT_DATA_SETTING_OF_CAMPAIGN_CODE = "/findWhetherConfigOrNotDataSettingofCampagnCode";
	/**
	 * The value is spelled "Defination" and ends with "ByCriteria", while the name says
	 * "GRID_DATA". The path follows the literal.
	 */
	public final static String PATH_PERIOD_COURSE_FEE_GRID_DATA = "/findPeriodCourseFeeDefinationByCriteria";	
	public final static String PATH_FIND_STUDENT_WISE_PAYMENT_PLAN_REPORT = "/findStudentWisePaymentPlanReport";
	public final static String PATH_FIND_PROGRAM_CATEGORY_BY_ALIDS_AND_INTAKE_YEAR_ID = "/getProgramCategorybyAlIdsAndIntakeYearId";
	/**
	 * The name speaks of a payment plan detail, but the path is "/findInstallmentConfiguration".
	 * Callers match on that literal, not on the name.
	 */
	public final static String PATH_FIND_PAYMENT_PLAN_DETAIL = "/findInstallmentConfiguration";
	public final static String PATH_PAYMENT_PLAN_DETAIL_BY_STUDENT_ID = "/findPaymentPlanDetailByStudentId";
	public final static String PATH_MANAGE_DEBIT_ORDER_DETAILS_BY_PAYMENT_PLAN = "/findManageDebitOrderDetailsByPaymentPlan";
	public final static String PATH_PASSOUT_RULE = "/passoutRule";
	public final static String PATH_UPLOAD_AND_SAVE_MARKS_REMARKS_FILTER = "/uploadAndSaveMarksRemarksFilter";
	public final static String PATH_STUDENT_PAYMENT_PLAN_TRANSFER = "/studentPaymentPlanTransfer";
	public final static String SEARCH_BY_ADMISSION_ID = "/searchByAdmissionId";
	public final static String PATH_FIND_STUDENT_DETAILS_BY_SAGE_X3 = "/findStudentDetailsBysageX3";
	public static final String PATH_PROGRAM_BATCH_PERIOD_COURSE_FEE = "/programBatchPeriodCourseFee";
	public static final String PATH_FIND_ALL_COURSE_FEE_DEFINITION = "/findAllCourseFeeDefinition";
	public static final String PATH_CAMPAIGN_SCHOOL_DETAIL = "/campaignSchoolDetail";
	public static final String PATH_FIND_ALL_COURSE_FEE_DEFINITION_BY_COURSE_DEPT_ID = "/findAllCourseFeeDefinitionByCourseDeptId";
	public static final String PATH_FIND_SCHOOL_CATEGORY = "/findAllSchoolCategory";
	public final static String PATH_APPLICATION_PROGRAM_ADMISSION_DETAILS = "/applicationProgramAdmissionDetails";
	public final static String PATH_APPLICATION_PROGRAMS_ADMISSION_DETAILS_BY_ID = "/findApplicationProgramsAdmissionDetailsById";
	public final static String PATH_APPLICATION_PROGRAMS_ADMISSION_DETAILS_HISTORY_BY_ID = "/findApplicationProgramsAdmissionDetailsHistoryById";
	/**
	 * The name refers to an offer letter, but the path is
	 * "/updateApplicationProgramAdmissionDetailsByReviewer". Look up uses by the constant, not by
	 * searching for the name's wording.
	 */
	public final static String PATH_UPDATE_OFFER_LETTER_DETAIL_BY_REVIEWER = "/updateApplicationProgramAdmissionDetailsByReviewer";
	public final static String PATH_FIND_ALL_APPLICABLE_ADMISSION_CONDITION = "/findAllAdmissionConditionByApplicationProgramID";
	public final static String PATH_UPDATE_APPLICABLE_ADMISSION_CONDITION = "/updateApplicableAdmissionConditionStatus";
	public final static String PATH_FIND_ALL_APPLICABLE_DOCUMENTS = "/findApplicableDocumentsByApplicationProgramId";
	public final static String PATH_FIND_STUDENT_CURRENT_PROGRAM_MARK_GRADE = "/findStudentCurrentProgramMarkGrade";
	public final static String PATH_FIND_WHETHER_EVALUATION_PLAN_SELECTED = "/whetherEvaluationPlanSelected";
	public final static String PATH_FIND_ALL_PC_BY_PROGRAM_ID = "/findAllPCByProgramId";
	/**
	 * This is also generic compared with the neighbouring "/findAllPCByProgramId". The two values
	 * differ only by "PC", so take care not to swap them.
	 */
	public final static String PATH_FIND_ALL_BY_PROGRAM_ID = "/findAllByProgramId";
	public final static String PATH_FIND_BY_BATCH_ID_BY_PROG_ID_ADM_ID = "/findByBatchByAdmIdAndProgId";
	/**
	 * Unlike the other report paths, "pdf" is lower-case here. Keep it that way to match.
	 */
	public final static String PATH_SUB_FEE_HEAD_REPORT_PDF = "/subFeeHeadReportpdf"; 
	public final static String PATH_FIND_WHETHER_TABULATION_REGISTER_IS_EXIST = "/findWhetherTabulationRegisterIsExist"; 
	public final static String PATH_GET_TABULATION_REGISTER_REPORT_GRID = "/getTabulationRegisterReportGrid";
	/**
	 * The name has "PORTEL", but the value reads "/studentPortalExportPdfReport". Search for the
	 * value when tracing requests.
	 */
	public final static String PATH_EXPORT_PDF_STUDENT_PORTEL_REPORT = "/studentPortalExportPdfReport"; 
	public final static String PATH_STUDENT_CONFIRMATION_FORM = "/studentConfirmationForm";
	public final static String PATH_CONFIGURE_PROGRAM_GROUP_BY_SETUP = "/findConfigureProgramGroupBySetup";
	public final static String PATH_FIND_CAMPAIGN_SCHOOL_BY_DEPENDENCY = "/findCampaignSchoolByDependency";
	public final static String PATH_UPDATE_OFFER_STATUS = "/updateOfferStatus";
	public final static String EVALUATION_REMARK_DEFAULT_STATUS ="/findEvaluationRemarkDefaultStatus";
	public final static String PATH_FIND_APPLICATION_PROGRAMS_DETAILS_BY_STUDENT_ID= "/findApplicationProgramsDetailByStudentId";
	public final static String PATH_THESIS_MANAGEMENT = "/thesisManagement";
	public final static String PATH_THESIS_MANAGEMENT_GRID_DATA = "/thesisManagementGridData";
	public final static String PATH_FIND_ALL_STUDENTS_BY_ACADEMY_LOCATION_AND_ACADEMIC_TERM = "/findStudentByAcademyLocationAndAcademicTerm";
	public final static String PATH_FIND_THESIS_STATUS_ENUM = "/findAllThesisStatus";
	/**
	 * The value is spelled "Mangement" and ends in "Byid" with a lower-case "i". Both must stay
	 * exactly as written to keep matching.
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
	public final static String CUSTOM_FIELD_CONFIG_ENQUIRY_FORM_SETUP = "/customFieldEnquiryFormSetup";
	public static final String PATH_ENQUIRY_FORM_ADDITIONAL_SETUP = "/enquiryFormAdditionalSetup";
	public static final String PATH_FIND_ENQUIRY_FORM_ADDITIONAL_SETUP = "/findEnquiryFormAdditionSetup";
	/**
	 * This segment is generic and carries none of the enquiry-setup wording in its name. Reusing
	 * "/removeFile" for another constant in this class would give two names the same path.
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
	/**
	 * The value uses "Varient" and shortens the evaluation group to "EGroup", unlike the name.
	 * Keep the literal unchanged so it still matches.
	 */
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
	/**
	 * The name reads "FINED" while the value begins "/findAll". The literal is what is matched.
	 */
	public static final String PATH_FINED_PICK_LIST_ITEMS_BY_ACADEMYLOCATIONS = "/findAllPickListItemsByAcademyLocation";
	public static final String PATH_DOWNLOAD_FILE_SCHOLAR_AWARDEE="/downloadTemplateForScholarAwardee";
	public static final String PATH_FIND_ALL_ENABLE_ADMISSION_BATCHES = "/findAllEnableAdmissionBatches";
	public static final String PATH_FIND_ALL_EVAL_SEQ_DETAIL_BY_EVAL_SEQ = "/findAllEvalSeqDetailByEvalSeq";
	public static final String FIND_COURSES_BY_EVAL_PLAN_ID_FOR_EXAM_STATISTICS = "/findCoursesByEvalPlanIdForExamStatistics";
	public static final String PATH_FIND_SELECTION_STAGE_BY_BATCH_SLOT = "/findSelectionStageByBatchSlot";
	/**
	 * The name mentions drool mapping, but the path is "/findAllMappingbyBatchAndApplyFor", with a
	 * lower-case "by".
	 */
	public final static String PATH_DROOL_MAPPING_BY_BATCH_AND_APPLYFOR = "/findAllMappingbyBatchAndApplyFor";
	/**
	 * The value ends in the plural "ProgramIds", while a similar constant above uses
	 * "/findAllByProgramId". They are separate paths.
	 */
	public static final String PATH_FIND_ALL_BATCHES_BY_PRORGAM_ID="/findAllBatchesByProgramIds";
	public static final String PATH_GENERATE_ASSESSMENT_GROUP_REPORT = "/generateAssessmentGroupReport";
	public static final String PATH_FIND_COURSE_REGISTRATION_SETUP_DETAIL_BY_PERIODID = "/findCourseRegistrationSetupDetailByPeriodId";
	public static final String PATH_FIND_COURSE_REGISTRATION_SETUP_DETAIL_FOR_STUDENT_BY_PERIODID = "/findCourseRegistrationSetupDetailForStudentByPeriodId";
	/**
	 * This is a generic segment with no entity in it. It is distinct only among the values in this
	 * class.
	 */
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
	/**
	 * The value is spelled "Acadmy", which differs from the name. The literal is what gets
	 * matched.
	 */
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
	public final static String PATH_UPLOAD_POST_SCHOOL_STUDY_DOC = "uploadPostSchoolStudyDoc";
	public final static String PATH_FIND_BY_HOSTEL_RESTRICTION_DETAILS = "/findByHostelRestrictionTypeAndMappedALWithLocations";
	
	public final static String PATH_FIND_ALL_ACADEMIC_TERM_BY_FACULTY_ID_AND_ACADEMY_LOCATION_ID ="/findAcademicTermByFacultyIdAndAcademyLocationId";
	public final static String PATH_FIND_FACULTY_PROGRAM_BATCH_PERIOD ="/findFacultyProgramBatchPeriod";
	/**
	 * This value and the one two lines below are easy to confuse. Here the name says "national id"
	 * but the value is "/findAllNationalId". The constant named with "ALL" maps to
	 * "/findNationalIds". Each name pairs with the other's wording, so pick the constant by the
	 * path it must produce.
	 */
	public final static String PATH_FIND_NATIONAL_ID ="/findAllNationalId";
	public static final String PATH_FIND_LOATION_BY_APPLICATION_PROGRAM = "getAcademyLocationByApplicationProgram";
	/**
	 * The name contains "ALL" but the value is "/findNationalIds". See the constant two lines
	 * above before swapping or merging them.
	 */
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
	/**
	 * This is the only value whose first segment starts with an upper-case letter. Since the match
	 * is case-sensitive, lower-casing it produces a different path.
	 */
	public final static String PATH_ASSESSMENT_EVENT_NAME_RESOURCE="/AssessmentEventNameResource";
	public final static String PATH_FIND_ALL_ASSESSMENT_EVENT_NAME="/findAllAssessmentEventName";
	public final static String PATH_GET_ADMISSION_ID_BY_STUDENT_ID = "/getAdmissionIdByStudentId";
	/**
	 * The value "/findAllMappedFaculties" has none of the course-variant wording that appears in
	 * the name.
	 */
	public final static String PATH_FIND_MAPPED_FACULTIES_BY_COURSE_VAIRANT_ID="/findAllMappedFaculties";
	public final static String PATH_DELETE_BY_COURSE_VARIANT_ID="/deleteByCourseVariantId";
	public final static String PATH_APPLICATION_REACTIVATION = "/applicationReactivation";
}
