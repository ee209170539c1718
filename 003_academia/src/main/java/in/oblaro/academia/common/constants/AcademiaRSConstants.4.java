package in.oblaro.academia.common.constants;

/**
 * Public string constants that give the REST resource paths used by the service.
 */
public class AcademiaRSConstants {

	/**
	 * Each field here is a compile-time constant, so Java copies its value into every class that
	 * uses it when that class is compiled. After changing a value, rebuild every dependent module,
	 * or they keep serving or calling the old path. Renaming a field changes no URL, but changing
	 * the string changes the URL that clients must call.
	 */
	public static final String PATH_EXAM_CANCELLATION_BATCH_MAMPPING = "/examCancellationBatchMapping";
	public static final String PATH_FIND_EXAM_CANCELLATION_STATUS = "/findAllExamCancellationStatusEnum";
	/**
	 * This value names no feature, so it is not unique on its own. It only tells endpoints apart
	 * when combined with a different enclosing path, so check for clashes before reusing it.
	 */
	public static final String PATH_SAVE_UPDATE_EXAM_CANCELLATION = "/saveOrUpdate";
	public static final String PATH_DELETE_EXAM_CANCELLATION = "/deleteExamCancellation";
	/**
	 * This differs from PATH_FIND_EXAM_CANCELLATION_NAME only by "All" in the value. They are two
	 * separate endpoints, so don't merge them or swap them.
	 */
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
	/**
	 * The value is "/updateApplicationProgramOfferDetail" and does not contain "OfferLetter".
	 * Search by the value to find the handler.
	 */
	public static final String  PATH_UPDATE_OFFER_LETTER_DETAIL = "/updateApplicationProgramOfferDetail";
	public static final String PATH_RESEND_OFFER_LETTER_DETAIL = "/resendApplicationProgramOfferDetail";
	public static final String DOWNLOAD_TEMPLATE_FOR_ASSESSMENT_GROUP = "/downloadTemplateForAssessmentGroup";
	public static final String FIND_ALL_EVALGROUP_FOR_IMPORT_SCREEN = "/findAllEvalGroupForimportScreen";
	public final static String PATH_SAVE_REQUEST_EXAM_CANCELLATION = "/saveRequestExamCancellation";
	public static final String PATH_FIND_EXAM_CANCELLATION_REQUEST_STATUS = "/findAllExamCancellationRequestStatusEnum";
	public static final String PATH_EXAM_CANCELLATION_REQUEST_GRID_DATA = "/examCancellationRequestgridData";
	/**
	 * The value ("/saveApprovalRejectRequest") names no exam cancellation. It differs from
	 * PATH_SAVE_REQUEST_EXAM_CANCELLATION, which saves the request itself.
	 */
	public final static String PATH_SAVE_EXAM_CANCELLATION_REQ = "/saveApprovalRejectRequest";
	
	//Payment Plan Enrollment Status Conversion
	public final static String PATH_FIND_REQUEST_RECEIVED_FOR_PAYMENT_PLAN = "/findRequestReceivedForPaymentPlan";
	public final static String PATH_FIND_ALL_PAYMENT_PLAN_ENROLLMENT_STATUS_REQUEST_RECEIVED = "/findAllPaymentPlanEnrollmentStatusForRequestReceive";
	public final static String PATH_FIND_ALL_PAYMENT_PLAN_ENROLLMENT_STATUS_CURRENTLT_ENROLLED = "/findAllPaymentPlanEnrollmentStatusForCurrentlyEnroll";
	public final static String PATH_UPDATE_REQUEST_RECEIVED_ENROLLMENT_STATUS = "/updateRequestReceivedEnrollmentStatus";
	//Payment Plan Enrollment Status Conversion
	public final static String PATH_FIND_REJECTED_REQUEST_BY_PAYMENT_PLAN_ID = "/findRejectedRequestByPaymentPlanId";
	//Active Students
	
	public final static String PATH_GET_RTSD_MAPPED_PROGRAM_PERIOD_ENROLLED_STUDENT_COUNT="/getMappedPeriodEnrolledStudentCount";
	/**
	 * This and the preceding constant have similar values. The only difference is "Mapped", so
	 * they are distinct endpoints.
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
	/**
	 * The value ("/findSavedLinkDetail") is shorter than the field name suggests.
	 */
	public static final String PATH_FIND_ALL_PORTAL_LINK_SAVED_DETAILS = "/findSavedLinkDetail";

	/**
	 * The value is spelled "receiptRejecetDelete". Callers must use this exact string.
	 */
	public static final String PATH_RECEIPT_REJECT_DELETE = "/receiptRejecetDelete";
	public static final String PATH_FIND_ALL_ACADEMIC_TERM_BY_ACADEMYLOCATIONIDS = "/findAllAcademicTermByAcademyLocationIds";
	public static final String PATH_FIND_PARAMS_COURSES_AND_VARIANTS_BY_ACADEMICTERM = "/findParamCoursesAndVariantsByAcademicTerm";
	/**
	 * Unlike most values here, this one has no leading slash. Keep the form as it is, because the
	 * string is the path text used wherever the constant is referenced.
	 */
	public static final String PATH_DOWNLOAD_TEMP = "downloadTemp";

	public static final String PATH_FIND_ALL_CURRENT_ACTIVITY = "/findAllCurrentActivityFromCSM";
	public static final String PATH_FIND_ALL_INDUSTRY = "/findAllIndustry";
	
	//BankCharges
	public static final String PATH_BANK_CHARGES = "/bankCharges";
	
	//Bank Charges History
	
	public static final String PATH_BANK_CHARGES_HISTORY = "/bankChargesHistory";
	/**
	 * The field name mentions bank charges history, but the value is only the generic segment
	 * "/gridData". It does not identify that feature unless it is used under another path.
	 */
	public static final String PATH_BANK_CHARGES_HISTORY_PATH_GRID_DATA  = "/gridData";
	
	//LoadAdvisorType
	public final static String PATH_FIND_BY_ADISOR_NAME_AND_VALUE = "/findByAdvisorNameAndValue";
	
	//Discount
	public static final String PATH_FIND_DISCOUNT_FEE_HEAD_BY_STAGE_ID_AND_FEE_PLAN_NAME = "/getfindDiscountFeeheadbyStageIdByFeePlanName";
	
	/**
	 * This value and the next have no leading slash, unlike the other parent lookups in this file.
	 */
	public static final String PATH_FIND_PARENT_BY_STUDENT_PERSON_ID = "findParentByStudentPersonId";
	public static final String PATH_FIND_PARENT_DETAILS_BY_PERSON_ID = "findParentDetailsByPersonId";

	//Course Fee Definition

	public static final String PATH_FIND_ALL_COURSES_BY_DEPARTMENT_ID = "/findAllCoursesByDepartmentId";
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
	 * The name is close to PATH_ELECTION_CANDIDATE_LIST, but the values differ
	 * ("electionCandidateResource" here, "electionCandidateListResource" there). Pick by value,
	 * not by name.
	 */
	public static final String PATH_ELECTION_LIST_CANDIDATE  ="electionCandidateResource";
	public static final String PATH_QUICK_LINK = "quickLinkResource";


	//Voting Pool
	public static final String PATH_FIND_ALL_TRANS_PERSON_COVERD_USER_TYPE = "/findAllTransServiceRouteUserType";
	/**
	 * The values in this group have no leading slash. The exception is
	 * PATH_GENERATE_PDF_REPORT_FOR_ELECTION_LIST, which does, so don't assume one form when
	 * building URLs from these.
	 */
	public static final String PATH_GRID_STUDENT_VOTER = "findStudentVoter";
	public static final String PATH_GRID_STAFF_VOTER = "findStaffVoter";
	public static final String PATH_ADD_EXTERNAL_USER_VOTER = "addExternalUserVoter";
	public static final String PATH_UPDATE_EXTERNAL_USER_VOTER = "updateExternalUserVoter";
	public static final String PATH_GRID_EXTERNAL_USER_VOTER = "findExternalUserVoter";
	public static final String PATH_CHANGE_WEIGHTAGE = "changeWeightage";
	public static final String PATH_ADD_VOTER = "addVoter";
	public static final String PATH_DOWNLOAD_FILE_VOTER_POOL = "downloadTemplateForElectionVoterPool";
	public static final String PATH_DOWNLOAD_FILE_TRANS_PERSON_COVERD = "downloadTemplateForTransportPersonCoverd";
	/**
	 * This is the only value in the voting pool group that starts with a slash.
	 */
	public static final String PATH_GENERATE_PDF_REPORT_FOR_ELECTION_LIST = "/generatePdfReportForElectionList";
	
	
	//Election Voter Pool
	public static final String PATH_ELECTION_VOTER_POOL = "electionVoterPoolResource";
	/**
	 * Like the other election voter pool values, this has no leading slash.
	 */
	public static final String PATH_FIND_ELECTION_BY_VOTING_POOL = "findElectionByVotingPool";
	/**
	 * The value spells "Eletion" and so differs from the field name. Clients call the string
	 * exactly as written, so changing it changes the URL.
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
	public final static String PATH_MANAGE_HOLD_CAT_MAPPING = "/manageHoldCategoryMappingResource";
	public final static String PATH_FIND_HOLD_CATEGORIES = "/findHoldCategoryBySeatConfigId";
	/**
	 * The value ("/findAppliedStudentIds") does not mention hold categories. Search by the string
	 * value to find the handler.
	 */
	public final static String FIND_STUDENTIDS_BY_HOLD_SUB_HOLD_CATEGORIES_IDS ="/findAppliedStudentIds";
	public final static String PATH_ALL_HOLD_CATEGORIES_REPORT = "/findByAllHoldCategoryReport";
	public final static String PATH_ALL_HOLD_CATEGORIES_GRID_REPORT = "/findByAllRecordForReportGrid";
	
	
	//flex Grid Filter search
	public final static String PATH_FIND_ALL_MANAGE_HOLD_CAT = "/findAllHoldCategorySearch";
	public final static String PATH_FIND_ALL_BY_ROOM_TYPE_ID = "/findByRoomTypeId";
	public final static String PATH_FIND_ALL_MANAGE_HOLD_CAT_FLITER = "/findAllHoldCategorySearchFliter";
	
	public final static String PATH_MANAGE_SUB_HOLD_CAT = "/manageSubHoldCategoryResource";
	//flex Grid Filter search
	public final static String PATH_FIND_ALL_MANAGE_SUB_HOLD_CAT = "/findAllSubHoldCategorySearch";
	public final static String PATH_FIND_ALL_MANAGE_SUB_HOLD_CAT_BY_HOLD_ID = "/findAllSubHoldCategoryByHoldId";
	
	//Student Apply Hold
	public final static String PATH_STUDENT_APPLY_HOLD = "/studentApplyManageHoldResource";
	public final static String PATH_ALL_STUDENT_APPLY_HOLD = "/studentApplyManageHold";
	public final static String PATH_ALL_STUDENT_REMOVAL_HOLD = "/studentRemoveManageHold";
	/**
	 * This name has a double underscore, as does PATH__REMOVE_HOLD_ON_STUDENT. Refer to both with
	 * the names exactly as written.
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

	public final static String PATH_FEE_PLAN_EXISTING_MAPPING_FOR_COURSE_TYPE_FEE_PLAN = "/FeePlanExistingMappingForCourseTypeFeePlan";
	public final static String PATH_SAVE_COURSE_TYPE_FEE_PLAN = "/saveCourseTypeFeePlan";
	public final static String PATH_SAVE_COURSE_TYPE_FEE_PLAN_AT_BATCH_LEVEL = "/saveCourseTypeFeePlanAtBatchLevel";

	/**
	 * This constant and a few others have no "PATH_" prefix, but they are used as paths all the
	 * same.
	 */
	public final static String DOWNLOAD_TEMPLATE_FOR_SPECIAL_GRADE="/downloadTemplateForSpecialGrade";
	/**
	 * Compare PATH_FIND_ALL_EXAM_CANCELLATION_NAME. The two values differ only by "All".
	 */
	public final static String PATH_FIND_EXAM_CANCELLATION_NAME = "/findExamCancellationNameList";
	
	public final static String PATH_FIND_ALL_PROGRAMS_BY_ACADEMY_LOCATION_ACADEMIC_TERM = "/findAllProgramsByAcademyLocationAcademicTerm";
	public final static String PATH_FIND_ALL_BATCHES_BY_PROGRAMID = "/findAllBatchesByProgramId";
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
	
}
