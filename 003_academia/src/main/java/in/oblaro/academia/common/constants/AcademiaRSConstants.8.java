package in.oblaro.academia.common.constants;

/**
 * Holds the path strings used for the application's endpoints. Each value is a compile-time
 * constant, so Java copies it into every class that uses it. After changing a value, recompile
 * those classes too, or they keep the old string. The value, not the constant name, is the path
 * callers must request. It is matched as written, including letter case and spelling. Renaming a
 * constant only affects Java references, but editing a value breaks any client still using the old
 * path.
 */
public class AcademiaRSConstants {

	public static final String FIND_SCHOLARSHIP_ACCOUNTING_SETUP_BY_SCHOLARSHIP = "/findScholarshipAccountingSetupByScholarShip";
	public static final String FIND_SCHOLARSHIP_SETUP_BY_ID = "/findScholarshipAccountingSetupById";

	public static final String PATH_FIND_ALL_SCHOLARSHIP_ORGANIZATION = "/findAllScholarshipOrganization";
	public static final String PATH_FIND_ALL_INTERNAL_ADMINISTRATOR = "/findAllInternalAdministrator";
	public static final String PATH_FIND_INTAKE_BY_BATCH_ID = "/findIntakeByBatchId";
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
	public static final String UPDATE_AL_PROGRAM_BATCHES_FOR_SCHOLARSHIP = "updateALProgramBatchesForScholarship";
	public static final String PATH_UPDATE_SCHOLARSHIP = "/updateScholarship";

	public static final String PATH_NOMINATE_EXAMINERS_BY_PERSON_ID = "/findNominateExaminersByPersonId";

	/**
	 * Stays distinct from PATH_LEARNING_ALLOWANCE below. Both the text and the case differ
	 * ("/learningAllowancesCSMResource" and "/LearningAllowance"), so merging them would change
	 * one of the two paths.
	 */
	public static final String PATH_LEARNING_ALLOWANCES = "/learningAllowancesCSMResource";
	/**
	 * The same string as PATH_FIND_ADM_CON_BY_CODE_VALUE and PATH_FIND_PC_BY_CODE_VALUE. The three
	 * constants are separate, so editing one leaves the others as they are. Code that maps a path
	 * string back to a constant cannot tell them apart.
	 */
	public static final String PATH_FIND_LA_BY_CODE_VALUE = "/findByItemCodeAndValue";
	public static final String PATH_FIND_STUDENT_THESIS_SIZE_BY_PERSONID = "/findTotalSizeOfStudentThesisDocByPersonId";

	public static final String PATH_PAYMENT_LINK = "/paymentLink";

	public static final String PATH_FUNDING_AND_MONITORING = "/fundingAndMonitoring";
	
	public static final String FIND_ALL_CV_BY_COURSE_IDS = "/findAllCVByCourseIds";
	public static final String PATH_FIND_BILL_NO = "/findBillNo";
	public static final String FIND_PROGRAMS_BY_COURSEIDS_AND_COURSE_VARIANTIDS = "/findProgramsByCourseIdsAndCVIds";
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
	public static final String PATH_GENERATE_COURSE_DESCRIPTOR_EXCEL_REPORT = "/generateCourseDescriptorEXCELReport";
	public static final String PATH_GENERATE_BASE_64_DOCOCUMENT = "/generateBase64DocumentId";
	public static final String PATH_GET_PENDING_DOCUMENTS_INTEGRATION_API = "/getPendingDocuments";
	/**
	 * This value is the base path, and the shorter PATH_SAVE_FOR_STUDENT_EXAMINER_THESIS_DOCUMENT
	 * value below is named as its save operation.
	 */
	public static final String PATH_STUDENT_EXAMINER_THESIS_DOCUMENT_RESOURCE = "/studentExaminerThesisDocument";
	/**
	 * "/save" is generic, so its meaning comes only from the base path it is paired with. Other
	 * constants may use the same string.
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
	 * Holds the same string as PATH_NATIONAL_ID_BY_PBPSIDS_EXAM. Keep the two equal only while
	 * both endpoints are meant to answer at the same relative path.
	 */
	public static final String PATH_NATIONAL_ID_BY_PBPSIDS="/findNationalIdByPBPSIds";
	public static final String PATH_FIND_ALL_RESPONSE="/findAllResponse";
	
	public static final String PATH_STATEMENT_EMAIL_TAB_FILTER = "/statementEmailTabFilter";
	public static final String PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER = "/statementSponserEmailTabFilter";
	/**
	 * Equal to PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER_SAVE. The two are named under different
	 * filters, PATH_STATEMENT_EMAIL_TAB_FILTER and PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER.
	 * Changing one value splits them.
	 */
	public static final String PATH_STATEMENT_EMAIL_TAB_FILTER_SAVE = "/saveDetail";
	public static final String PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER_SAVE = "/saveDetail";
	/**
	 * Unlike the save paths above, the grid-data paths for the two filters have distinct values. A
	 * search for one will not turn up the other.
	 */
	public static final String PATH_STATEMENT_EMAIL_TAB_FILTER_FIND_ALL_DATA = "/findGridDataForStatementEmailTabFilter";
	public static final String PATH_STATEMENT_SPONSER_EMAIL_TAB_FILTER_FIND_ALL_DATA = "/findGridDataForStatementSponserEmailTabFilter";
	public static final String PATH_SEND_EMAIL_ACCOUNT_STATEMENT = "/sendEmailAccountStatement";
	public static final String PATH_CEREMONY = "/ceremony";
	
	public static final String PATH_FIND_CEREMONY_DETAILS_BY_SCHOLARSHIP_NAME_OR_CODE ="/findCeremonyDetailsByScholarshipNameOrCode"; 
	public static final String SEARCH_CEREMONY_GRID_DATA = "/searchCeremonyGridData";
	
	public static final String PATH_GRID_DATA_FOR_DTEF_INVOICE="/gridDataForDtefInvoice";
	/**
	 * A string-for-string duplicate of PATH_NATIONAL_ID_BY_PBPSIDS, declared separately for the
	 * exam side. Editing only this one makes the two diverge.
	 */
	public static final String PATH_NATIONAL_ID_BY_PBPSIDS_EXAM="/findNationalIdByPBPSIds";
	public static final String PATH_PICKLIST_PERIOD_STATUS_FOR_DTEF="/getPeriodStatusForExamEnumNew";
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
	
	/**
	 * "final static" means the same as "static final" in the other declarations. The order of
	 * modifiers does not change the constant.
	 */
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
	 * Shares "/findByItemCodeAndValue" with PATH_FIND_LA_BY_CODE_VALUE and
	 * PATH_FIND_PC_BY_CODE_VALUE.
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
	
	/**
	 * Each DTEF value here is a separate literal with its own case, such as "/detfAcademia" and
	 * "/DTEFModuleRegistration". Keep each as written.
	 */
	public static final String PATH_DTEF_REGISTRATION = "/detfAcademia";
	public static final String PATH_DTEF_MODULE_REGISTRATION = "/DTEFModuleRegistration";
	public static final String PATH_DTEF_MODULE_RESULT = "/PostDTEFModuleResult";
	
	public static final String PATH_SAVE_EXECUTION_DETAILS_FOR_EXCHANGE = "/saveExecutionDetailsForExchangeSem";
	/**
	 * The third constant holding "/findByItemCodeAndValue", next to PATH_FIND_LA_BY_CODE_VALUE and
	 * PATH_FIND_ADM_CON_BY_CODE_VALUE.
	 */
	public static final String PATH_FIND_PC_BY_CODE_VALUE="/findByItemCodeAndValue";
	public static final String PATH_GET_STUDENT_CODE_FROM_SESSION = "/getStudentCodeFromSession";
	public static final String PATH_GET_ANALYTIC_FILTER_BY_KEY = "/getAnalyticFilterByKey";
	public static final String PATH_FIND_LIST_PROGRAM_BY_STUDENT_ID_AND_AL = "/findProgramListByStudentIdAndAcademyLocation";

	public static final String PATH_STUDENT_REGISTRATION = "/studentRegistration";
	public static final String PATH_REJECT_SCHOLORSHIP_REQUEST_BY_ID = "/rejectScholorshipRequestById";
	public static final String PATH_FIND_BY_VISITOR_BY_EARLIER_CONTACT_ID = "/findVisitorDetailByEarlierContactId";
	
	public static final String PATH_GOVERMENTSPONSOR = "/governmentSponsor";
	
	public static final String PATH_GET_INACTIVE_STUDENT_SERVICE_REQUEST = "/getInactiveStudentServiceRequest";
	
	/**
	 * Differs from the shared "/findByItemCodeAndValue" string by the word "Person". It is not
	 * interchangeable with those constants.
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
	public static final String PATH_FIND_APPLICATIONS_BY_CODE_AND_AL = "/findApplicationByCodeAndCurrentAL";

}
