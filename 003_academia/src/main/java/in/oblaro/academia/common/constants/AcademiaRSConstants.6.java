package in.oblaro.academia.common.constants;

/**
 * String constants that name REST endpoint paths for many academic features.
 */
public class AcademiaRSConstants {

	/**
	 * Each field is a static final String set from a literal, so it is a compile-time constant and
	 * the compiler copies its value into every class that reads it. After changing a value,
	 * recompile all users, or they keep the old string. The field name is only a Java identifier
	 * and the string is the path itself. Renaming a field leaves the endpoint as it was, but
	 * editing a string changes the endpoint, even where its spelling differs from the name.
	 */
	public static final String PATH_EXAMINERS_REPORT_DETAILS = "/findExaminersReportDetails";

	public static final String PATH_DIET_PREFERENCE = "/dietPreferenceResource";
	
	public static final String PATH_STUDENT_FUNCTIONARY_DETAILS = "/studentFunctionaryDetails";

	/**
	 * The value's wording differs from the field name. Clients depend only on the value, so it has
	 * to stay as written for them to keep reaching this path.
	 */
	public static final String PATH_FIND_IS_ADDRESS_MANTORY = "/isAdressdetail";

	public static final String PATH_CAMPAIGN_ACTIVE_PAST_FROM_VIEW = "/findActivePastCampaignFromView";

	public static final String PATH_FIND_ACADEMY_CAMPUS_LOCATION_IDS = "/findCampusByAcademyLocation";

	public static final String PATH_LEAVE_OF_ABSENCE_SERVICE_REQUEST = "/leaveOfAbsenceServiceRequest";

	public static final String PATH_DOWNLOAD_TEMPLATE_FOR_APPLICANT_RELATIONSHIP = "downloadApplicantRelationshipTemplate";

	public static final String PATH_CONFIGURE_SEAT_TYPE_LIST = "/findConfigureSeatTypeList";

	public static final String PATH_CONFIGURE_BATCH_LIST = "/findConfigureBatchList";

	public static final String EXCHANGE_SEMESTER_SERVICE_REQUEST = "/exchangeSemesterServiceRequest";

	public static final String PATH_AL_DISPLAY_NAME_FIND_BY_ADMISSION_ID = "/findALDisplayNameByAdmissionId";

	public static final String PATH_EXCHANGE_SEMESTER_FROM_ACADEMY_LOCATION = "/findExchangeSemesterFromAcademyLocation";

	public static final String FIND_ALL_BATCH_BY_PROGRAM_ID = "/findBatchListByProgramId";

	public static final String PATH_FIND_ALL_BY_BANK_NAME = "/findAllByBankName";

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
 
	public static final String PATH_FIND_CURRENT_AND_FUTURE_PERIOD_ACADEMIC_TERM = "/findCurrentAndFuturePeriodAcademicTerm";
	
	public static final String PATH_FIND_CURRENT_AND_FUTURE_PERIOD_BY_BATCH_ID = "/findAllCurrentAndFuturePeriodByBatchId";
	
	public static final String PATH_UPDATE_ALIAS = "/updateAlias";
	
	public static final String PATH_PROGRAM_TYPE_FEE_PLANS = "/findAllProgramTypeFeePlans";
	
	public static final String PATH_SERVICES_TYPE_FEE_PLANS = "/findAllServiceTypeFeePlans";
	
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
	
	public static final String PATH_GENERATE_BASE_64_DOC = "/generateBase64Document";
	
	public static final String PATH_GENERATE_BASE_64_DOC_PREVIEW = "/generateBase64DocumentPreview";
	
	public static final String PATH_SAVE_PROGRAM_QR_ATTENDANCE = "/saveProgramQRAttendance"; 
	
	public static final String PATH_SAVE_COURSE_QR_ATTENDANCE = "/saveCourseQRAttendance";
	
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
	 * This value carries no feature name. On its own it cannot tell this endpoint apart from any
	 * other that uses the same short segment, so it has to sit below a path that names the
	 * feature.
	 */
	public static final String PATH_MEMBERSHIPGRID_DATA = "/gridData";
	
	/**
	 * This is a generic segment, like the one above. It is shared in wording with other short
	 * paths, so it must be combined with a more specific path to be unique.
	 */
	public static final String PATH_FINDBYID_MEMBERSHIP_DATA = "/findById";
	
	public static final String PATH_DOWNLOAD_TEMPLATE_COMMITTEE = "/downloadCommitteeTemplate";
	
	/**
	 * This is a generic segment with no membership-specific text. The field name, not the value,
	 * is what ties it to membership types.
	 */
	public static final String PATH_FIND_ALL_MEMBERSHIP_TYPE = "/findAll";
	
	public static final String PATH_FIND_PROGRAM_GROUP_CESM = "/findProgramGroupCESM";

	public static final String PATH_FIND_ALL_LOCATIONS_BY_PROGRAM_GROUP_CESM_ID = "/findByProgramGroupCesmId";
	
	public static final String PATH_FIND_ALL_FACULTY_BY_AL = "/findAllFacultyByAL";
	
	/**
	 * The value spells "lession", and callers must send that exact spelling to reach this path.
	 */
	public final static String PATH_LESSION_PLANNING_TYPE_CSM = "/lessionPlanningTypeCsm";
	
	/**
	 * The field name says LESSON, but the value spells "lession". The value is what has to match,
	 * so the two cannot be brought into line without changing the path.
	 */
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
	
	public static final String PATH_Bill_CANCELLATION_STATUS = "/isBillCancelled";
	
	public static final String PATH_PAYMENT_CANCELLATION_STATUS = "/isPaymentCancelled";
	
	public static final String PATH_FIND_BUSINESS_RULE_ATTRIBUTE_TYPE = "/findAllBusinessRuleAttributeType";
	
	public static final String PATH_STUDENT_FOLLOWUP = "/studentFollowUp";
	
	/**
	 * The value does not mention follow-ups. Like the other short grid-data paths here, it is only
	 * distinct under a path that names the feature.
	 */
	public static final String PATH_GRID_DATA_STUDENT_FOLLOWUP = "/findAllGridData";
	
	public static final String PATH_APPOINTMENT_BOOKINGID_AND_NAME = "/findAppointmentBookingIdAndName";
	
	public static final String PATH_PROOF_OF_ACTIVITY = "/proofOfActivity";
	
	public static final String PATH_PROOF_OF_ACTIVITY_DETAILS = "/findProofOfActivity";
	
	public static final String PATH_PROOF_OF_ACTIVITY_DOCUMENT = "/findDocumentByProofOfActivityDetails";
	
	public static final String PATH_BUSINESS_RULE_ATTRIBUTES_RESOURCE = "/businessRuleAttributes";
	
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
	
	/**
	 * This is the business rule path. The short segments that follow ("/create", "/delete") carry
	 * no feature name and only make sense below a path like this one.
	 */
	public static final String PATH_BUSINESS_RULE_RESOURCE = "/businessRule";
	
	/**
	 * This is a generic segment with no business-rule text in the value. Any other endpoint group
	 * may use "/create" as well.
	 */
	public static final String PATH_BUSINESS_RULE_SAVE = "/create";
	
	/**
	 * This is a generic segment, as with "/create" above. The business-rule meaning comes from the
	 * field name and the path it is joined to.
	 */
	public static final String PATH_BUSINESS_RULE_DELETE = "/delete";
	
	/**
	 * Unlike the save and delete segments above, this value names the feature itself. It therefore
	 * stays distinct from other update paths even without a parent path.
	 */
	public static final String PATH_BUSINESS_RULE_UPDATE = "/businessRuleUpdate";
	
	public static final String PATH_DELETE_BUSINESSRULECONDITION = "/deleteBusinessRuleCondition";
	
	public static final String PATH_FIND_AL_BY_USER_FOR_APPLYTO = "/findAcadLocByUserIdForApplyTo";
	
	public static final String PATH_FIND_PROGRAM_BY_ACADEMY_LOCATION_ID = "/findProgramByAcademyLocationIds";
	 
	public static final String PATH_FIND_AL_AND_PRGM_AND_BATCH = "/findALAndPrgmAndBatch";
	
	public static final String PATH_FIND_AL_PRGM_BATCH_PERIOD = "/findALPrgmBatchAndPeriod";
	
	public static final String PATH_FIND_ALL_ACADEMIC_LOCATION = "/findAllAcademicLocation";
	
	public static final String PATH_FIND_ALL_DEPARTMENT = "/findAllDepartment";
	
	public static final String PATH_FIND_ALL_ACADEMIC_TERMS = "/findAllAcademicTerm";
	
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
	
	public static final String PATH_FIND_ALL_BUSINESS_RULE = "/findAllBusinessRule";
	
	public static final String PATH_FIND_ALL_BUSINESS_RULE_LEVEL_NAME = "/findAllBusinessRuleLevelNameByPlan";
	
	public static final String MAPPED_BUSINESS_RULE = "/mappedBusinessRule";
	
	public static final String PATH_FIND_ALL_SCHOLARSHIP_AWARDEE = "/findAllScholarshipAwardees";
	
    public static final String PATH_FIND_ALL_MAPPED_COMMITTEE = "/findAllMappedCommittee";
	
	public static final String PATH_FIND_ALL_MAPPED_HOSTEL = "/findAllMappedHostel";
	
	public static final String PATH_FIND_ALL_BUILDINGS = "/findBuildingsOfHostel";
	
}
