package in.oblaro.academia.common.constants;

/**
 * Every field is a public static final String set from a literal, so each one is a compile-time
 * constant that javac copies into any class that reads it. Changing a value reaches another class
 * only once that class is recompiled as well. The string, not the constant's name, is the path
 * text that gets used. Renaming a constant leaves the path as it is, but editing a value changes
 * the path everywhere the new value is compiled in.
 */
public class AcademiaRSConstants {
	public static final String PATH_PENDING_ENQUIRY_BY_ENQ_CATEGORY = "/pendingEnquiryByEnqCategory";
	// evaluationGroup marks report
	public static final String PATH_EVALUATION_GROUP_MARKSHEET = "/evaluationGroupMarksheet";
	/**
	 * This is a separate path from PATH_EVALUATION_GROUP_MARKSHEET and differs from it only by the
	 * "Details" suffix. Neither value can be shortened into the other without merging the two.
	 */
	public static final String PATH_EVALUATION_GROUP_MARKSHEET_DETAILS = "/evaluationGroupMarksheetDetails";
	public static final String PATH_FIND_ALL_ASSESSMENT_GROUP_MARKSHEET = "/findAllAssesmentGroupMarksheet";
	public static final String PATH_FIND_ALL_ASSESSMENT_GROUP_MARKSHEET_GRID = "/findAllAssessmentGroupMarksheetData";
	public static final String PATH_EVALUATION_GROUP_PUBLISH_MARKSHEET = "/updatePublishMarksheetForEvaluationGroupMarksheet";

	public static final String PATH_FIND_ALL_LEVEL_NAME_FOR_TEACHER_REMARK = "/findAllLevelNameForTeacherRemark";

	public static final String PATH_FIND_PROGRAM_BATCH_SECTION_PERIOD_BY_STUDENT_ID = "/findProgramBatchSectionPeriodByStudentId";

	// ====sponsor constant=====

		public static final  String FIND_SPONSOR_BY_NAME_OR_CODE="/findSponsorByNameOrCode";
		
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
	 * This is the counterpart of the list above and differs only by the "WithoutPending" ending.
	 * The value uses "EvalGroup" where the constant name says EVALUATION_STATUS, so search by the
	 * value when tracing where it is used.
	 */
	public static final String PATH_PICKLIST_FIND_ALL_EVALUATION_STATUS_LIST_WITHOUT_PENDING = "/findAllEvalGroupWithoutPending";
	public static final String PATH_FIND_ALL_PROGRAM_CATEGORY_BY_PROGRAM_GROUP = "/findAllProgramCategorybyProgramGroup";

	// ===Subject level and remark report=====
	public static final String PATH_FINDALL_SUBJECT_LEVEL_REMARK_REPORT = "/findAllSubjectLevelRemarkReport";
	// Course group list
	public static final String PATH_FIND_ALL_COURSE_GROUP = "/findAllCourseGroup";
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
	 * Each count level here (program category, program group, program batch) has a gender-wise
	 * twin below. The twin's value is the same string with "GenderWise" appended.
	 */
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_CATEGORY = "/admissionByProgramCategory";
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_GROUP = "/admissionByProgramGroup";
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_BATCH    = "/admissionByProgramBatch";
	
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_CATEGORY_GENDER_WISE = "/admissionByProgramCategoryGenderWise";
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_GROUP_GENDER_WISE    = "/admissionByProgramGroupGenderWise";
	public static final String PATH_ADMISSION_COUNT_BY_PROGRAM_BATCH_GENDER_WISE    = "/admissionByProgramBatchGenderWise";
	
	
	public static final String PATH_STUDENTS_LIST   = "/studentsList"; 
	/**
	 * Academy-location counts follow the same plain and gender-wise pairing as the program-level
	 * counts above.
	 */
	public static final String PATH_ADMISSION_COUNT_BY_ACADEMY_LOCATION_WISE   	    = "/admissionByAcademyLocationWise";
	public static final String PATH_ADMISSION_COUNT_BY_ACADEMY_LOCATION_GENDER_WISE 	= "/admissionByAcademyLocationGenderWise";
	public static final String PATH_EVALUATION_PLAN_BY_COURSEID = "/findAllPlansByCourseId";

	// Conditional offer letter paths
	public static final String PATH_CONDITIONAL_OFFER_LETTER_PENDING_DOC = "/conditionalOfferLetterPendingDoc";
	public static final String PATH_FIND_PROGRAM_BATCH_SEAT_FOR_DOCUMENT = "/findProgramBatchSeatTypeForDocument";
	public static final String PATH_FIND_APPLICATION_ID_FROM_DOCUMENT_STATUS_CSM = "/findApplicationIdByDocumentStatusCSM";
	public static final String PATH_UPDATE_CONDITIONAL_DOCUMENTS = "/updateConditionalDocuments";
	public static final String PATH_APPLICATION_CONDITION = "/applicationCondition";
	public static final String PATH_FIND_CONDITIONAL_DOC = "/findConditionalDoc";
	public static final String FIND_CONDITION_BY_APPLICATION_ID = "/findConditionByApplicationId";
	public static final String FIND_CONDITION_BY_STUDENT_ID = "/findConditionByStudentId";
	
	//sale admission report constants
		public static final String PATH_FIND_SALE_AND_ADMISSION_REPORT                   = "/findSalesAndAdmissionReport";
		/**
		 * These are the Excel and PDF export paths for the sales and admission report. Each output
		 * format has its own path next to the plain report path.
		 */
		public static final String PATH_FIND_EXCEL_SALE_AND_ADMISSION_REPORT             = "/exportXLSalesAndAdmissionReport";
		public static final String PATH_FIND_PDF_SALE_AND_ADMISSION_REPORT               = "/exportPDFSalesAndAdmissionReport";
	

	public static final String PATH_FEATURE = "/feature";
	public static final String FIND_BY_MODULE_ID = "/findByModuleId";

	public static final String PATH_PRIVILEGE = "/privilege";
	public static final String FIND_BY_FEATURE_ID = "/findByFeatureId";

	public static final String PATH_FIND_BY_FEATURE = "/findByPortalAndModule";
	
	public static final String FIND_RECEIPT_SETTING = "/findReceiptSetting";
	
	public static final String PATH_FIND_ALL_ROLE_BY_FEATURE_PRIVILEGE_ID = "/findAllRoleFeaturePrivilegeId";
	
	public static final String PATH_FIND_USERS_BY_FEATURE_PRIVILEGE_ID = "/findAllUserByFeaturePrivilegeId";
	/**
	 * The value starts with "get" even though the constant name says FIND. Only the value matters
	 * when matching a path.
	 */
	public static final String PATH_FIND_ALL_PROGRAM_CATEGORY_BY_ACCESSIBLE_AL_AND_PROGRAM = "/getProgramCategorybyAccessibleAlAndProgram";
	
	/**
	 * These two constants have nearly the same names but different values. One ends in "byAl" and
	 * the other in "ByAcademy", so swapping them changes which path a caller reaches.
	 */
	public static final String PATH_FIND_MAPPED_PROGRAM_CATEGORY_BY_AL = "/getMappedProgramCategorybyAl";
	public static final String PATH_GET_MAPPED_PROGRAM_CATEGORY_BY_AL = "/getMappedProgramCategoryByAcademy";
	/**
	 * The value reads "getProgramsByProgamAndAL" exactly as written here. Keep the spelling as it
	 * is when matching this path.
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
	 * This path de-enrols a student from course registration. Treat edits to it with the same care
	 * as any path whose callers change stored data.
	 */
	public static final String PATH_DEENROLL_STUDENT_COURSE_REGISTRATION = "/deEnrollStudentCourseRegistration";
	public static final String PATH_PICKLIST_COURSES_RULE_ENUM = "/pickListCourseRuleEnum";
	public static final String FIND_SPONSOR_FEE_HEADS_DETAILS_BY_FEE_PLAN_RULE_ID = "/findSponsorFeeHeadsDetailsByFeePlanRuleId";

	//Finance hold
	public static final String PATH_FINANCE_HOLD_CRITERIA = "/financeHoldCriteria";
	public static final String PATH_FINANCE_HOLD = "/financeHold";
	public static final String PATH_FINANCE_HOLD_PROG_BATCH_SEAT_CONFIG = "/financeHoldProgBatchSeatConfig";
	public static final String PATH_STUDENT_FINANCE_HOLD = "/studentFinanceHold";
	
	//HR Leave Request
	public static final String PATH_FIND_ALL_EMP_LEAVE_REQUEST_STATUS = "/getHrLeaveRequestStatusEnum";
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
	public static final String PATH_FIND_FIND_ACTIVE_ACADEMY_LOCATIONS = "/findActiveAcademyLocations";
	
	//grade average report
	public static final String PATH_FIND_ALL_ASSESSMENT_LEVEL_FOR_GRADE_AVERAGE = "/findAllAssessmentLevelNameList";
	public static final String FIND_GRADE_AVERAGE_REPORT = "/findGradeAverageReport";
	
	//section group constants
	public static final String PATH_FIND_ALL_BATCH_BY_SECTION_GROUP = "/findAllBatchBySectionGroupAndProgramId";
	/**
	 * The values of this pair and of PATH_FIND_ALL_PERIOD_BY_BATCH_ID_AND_PERIODNAME both start
	 * with "/findAllPeriodBy" but diverge after that. They are distinct paths, not aliases.
	 */
	public static final String PATH_FIND_ALL_PERIOD_BY_SECTION_GROUP = "/findAllPeriodBySectionGroupAndBatchId";
	public static final String PATH_FIND_ALL_SECTION_GROUP_COURSES = "/findAllSectionGroupCourses";
	public static final String PATH_FIND_ALL_SECTION_GROUP_COURSE_VARIANTS = "/findAllSectionGroupCourseVariants";
	
	//subject list grade average report
	public static final String FIND_SUBJECT_LIST_GRADE_AVERAGE_REPORT = "/findSubjectListGradeAverageReport";
	
	//Service opt-IN services
	public static final String PATH_ACADEMYLOCATION_SERVICES = "/findServicesbyacademyLocationId";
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
		public static final String PATH_DELETE_FOR_POSITIVE_INCIDENT = "/deletePositive";
		public static final String PATH_DELETE_FOR_NEGATIVE_INCIDENT = "/deleteNegative";
		public static final String PATH_STUDENTS_INVOLVED = "/studentsInvolved";
		public static final String PATH_DELETE_FACULTY_DOCUMENT = "/deleteFacultyDocument";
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
		/**
		 * This path sets a status rather than reading one. Its value is the only thing that links
		 * callers to it.
		 */
		public static final String SET_VOUCHER_STATUS_TO_POSTED   = "/setVoucherStatusToPosted";
		
		//employee leave report and employee attendance reports
		public static final String PATH_HR_EMP_LEAVE_REPORT = "/empLeaveReport";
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
		 * The lesson-plan paths share the "/lessonPlan" prefix with a different suffix per part
		 * (course variant, objective, sub-objective, document, term, unit title, duration, topic).
		 * A new part needs a suffix that none of these already use.
		 */
		public static final String PATH_LESSON_PLAN_COURSE_VARIANT       ="/lessonPlanCourseVariant";
		public static final String PATH_LESSON_PLAN_OBJECTIVE       ="/lessonPlanObjective";
		public static final String PATH_LESSON_PLAN_SUB_OBJECTIVE       ="/lessonPlanSubObjective";
		public static final String PATH_LESSON_PLAN_DOCUMENT       ="/lessonPlanDocument";
		public static final String PATH_LESSON_PLAN_TERRM       ="/lessonPlanTerm";
		public static final String PATH_LESSON_PLAN_UNIT_TITLE       ="/lessonPlanUnitTitle";
		public static final String PATH_LESSON_PLAN_DURATION       ="/lessonPlanDuration";
		public static final String PATH_LESSON_PLAN_TOPIC       ="/lessonPlanTopic";
		public static final String PATH_LESSON_PLAN_COPY       ="copyLessonPlan";
		
		/**
		 * These lookups take a lesson plan id and sit beside the part paths above. Their values
		 * start with "/find", not "/lessonPlan".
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
		public static final String PATH_GENERATA_SLA_REPORT = "/generateSlaReport";
		

	    // ============================== Load Application Comments Report System Constants =============================
		public static final String PATH_FIND_APPLICATION_COMMENTS_REPORT = "/findApplicationCommentsReport";

		public static final String PATH_GENERATE_COMPLIED_VIOLATED_LEAVE_SLA_REPORT = "/generateCompliedViolatedLeaveSlaReport";
		
		public static final String PATH_FIND_ALL_APPLICATIONS_BY_MULTYPLE_ACADEMY_AND_CODE = "/findAllApplicationByMultipleAcademyAndCode";
		
		//set current period request url path
		public static final String PATH_SET_CURRRENT_PERIOD = "/setCurrentPeriod";
		
		/**
		 * The value names the exclusion of the requesting user, so the caller's identity is part
		 * of what this lookup depends on.
		 */
		public static final String PATH_FIND_ALL_EMPLOYEE_EXCEPT_REQUESTER_USER = "/findAllEmployeeExceptRequesterUser";
		
		//Export data of discount entry grid
		public static final String PATH_GRID_DATA_FOR_APPLICANT_DISCOUNT = "/gridDataForApplicantDiscount";
		
		public static final String PATH_FIND_BY_APPLICANT = "/findByApplicant";
		
		public static final String FIND_USERTYPE_FOR_DISCOUNT = "findUserTypeForDiscount";
		
		public static final String PATH_FIND_ALL_APPLICATIONS_BY_CURRENT_AL = "/findAllApplicationsCurrentAl";
		
		// Export data of discount entry details grid
		 public static final String PATH_GRID_DATA_FOR_APPLICANT_DISCOUNT_DETAILS = "/findByCriteriaForApplicantDiscountDetails";
		 
		 
			/**
			 * The value reads "ProgramId" while the constant name reads PRORGAM. Searches for this
			 * path must use the value.
			 */
			public static final String PATH_FIND_ALL_BATCHES_BY_PRORGAM_ID_AND_NAME = "/findAllBatchesByProgramIdAndName";
			
			public static final String PATH_FIND_ALL_PERIOD_BY_BATCH_ID_AND_PERIODNAME = "/findAllPeriodBybatchIdAndPeriodName";
			public static final String PATH_UPDATE_APPLICATION_ADMISSION_DETAILS = "/updateApplicationAdmissionDetail";
				public static final String PATH_FIND_BATCH_INTAKE_YEAR="/findBatchIntakeYear";
}
