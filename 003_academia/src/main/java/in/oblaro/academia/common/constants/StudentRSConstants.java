/*
 * Holds path fragments for student-side endpoints as public string constants, and each value is a
 * literal beginning with a slash. The class adds these to the constants it inherits from
 * AcademiaRSConstants and has no methods or other state. Every field is static, final and set from
 * a literal, so each one is a Java constant expression. Classes that reference one take in its
 * value when they are built, so after changing a value, rebuild those classes too.
 */
package in.oblaro.academia.common.constants;

public class StudentRSConstants extends AcademiaRSConstants {
	
	public static final String GET_PORTAL_DFR_DATA = "/getFormFieldInfoForAngularPortal";
	public static final String GET_PORTAL_CUSTOM_FIELD_DATA = "/getCustomFieldForAngularPortal";
	
	/**
	 * The three sub-menu paths are separate literals with no shared prefix constant, so changing
	 * the common part means editing each one.
	 */
	public static final String PATH_STUDENT_PORTAL_SUB_MENU_CONFIGURATION = "/studentPortalSubMenuConfiguration";
	public static final String PATH_FIND_STUDENT_PORTAL_SUB_MENU_CONFIGURATION_BY_MENU_ID = "/findStudentPortalSubMenuConfigurationByMenuId";
	public static final String PATH_UPDATE_STUDENT_PORTAL_SUB_MENU_CONFIGURATION = "/updateStudentPortalSubMenuConfiguration";

	public static final String PATH_STUDENT_ENGAGEMENT_DETAIL= "/studentEngagementDetail";

	public static final String PATH_SAVE = "/save";
	/**
	 * public final static and public static final are the same modifiers in a different order, so
	 * these fields behave like the others.
	 */
	public final static String PATH_FIND_BY_STUDENT_ID = "/findByStudentId";
	
	public final static String GET_PRG_BATCH_PERIOD_FOR_PORTAL = "/getPrgBatchPeriodDataForAngularPortal";
	
	/**
	 * The value starts with /find although the name starts with GET, so when tracing this path,
	 * search for the value rather than the name.
	 */
	public static final String GET_DATA_GRID_FOR_ANGULAR_PORTAL = "/findGridDataForAngularPortal";
	
	public final static String PATH_FIND_STUDENT_FEE_REFUND_DETAILS_STATUS = "/findStudentFeeRefundDetailsStatus";
	
	public static final String GET_ENROLLED_COURSES_FOR_HWASSIGNMENT = "/getEnrolledCoursesForHomeWorkAssignment";
	public static final String GET_HWASSIGNMENT_GRID_DATA_FOR_ANGULAR = "/getHWAssignmentGridDataForAngularPortal";
	public static final String GET_HWASSIGNMENT_VIEW_DATA_FOR_ANGULAR = "/getHWAssignmentViewDataForAngularPortal";
	
	public static final String PATH_ALL_IMAGES_BY_NAME = "/findAllImagesByName";
	
	public static final String PATH_FIND_ALL_EVAL_GROUP_BY_PROGRAM_BATCH_AND_STUDENT_ID = "/findAllEvalGroupByProgramBatchAndStudentId";

	public static final String GET_SIBLING_DETAILS_FOR_ANGULAR_PORTAL="/getSiblingDetailsByPersonIdForAngularPortal";
	
	public static final String PATH_FIND_STUDENT_REQUESTS_FOR_ANGULAR_PORTAL = "/findStudentRequestsForAngularPortal";

	public static final String GET_DISCIPLINARY_ACTION_ANGULAR_PORTAL = "/getDisciplinaryActionForAngularPortal";
	
	public static final String GET_POSITIVE_NEGATIVE_INCIDENT_ANGULAR_PORTAL = "/getPositiveNegativeIncidentForAngularPortal";

	public static final String GET_TERMS_AND_CONDITION_FOR_ANGULAR_PORTAL = "/findTermsAndConditionsForAngularPortal";
	
	public static final String PATH_IMAGES_DASHLET_FOR_ANGULAR_PORTAL = "/findImageDashletForAngularPortal";
	
	public static final String PATH_FIND_BY_FREE_FORM_REQUEST_FOR_ANGULAR_PORTAL = "/findByFreeFormRequestForAngularPortal";
		
	/**
	 * The value ends in WorkType, with no Enum suffix, unlike the constant name.
	 */
	public final static String PATH_FIND_ALL_WORK_TYPE_ENUM = "/findAllWorkType";

	public static final String PATH_STUDENT_PORTAL_LOGIN_PAGE_SETUP = "/studentPortalLoginSetup";

	public static final String GET_SECRATE_KEY = "/getSecrateKey";
	
	public static final String PATH_FIND_CEREMONY_BY_STUDENT_ID_AND_PERIOD_ID = "/findCeremoyByStudentIdAndPeriodId";
	
	public static final String GET_PROGRAM_FOR_INTENDED_STUDY = "/getProgramForIntendedStudy";
	
	public static final String GET_PRG_AND_PERIOD_FOR_PROFORMA = "/getProgramAndPeriodForProforma";

	public final static String DOWNLOAD_POSITIVE_INCIDENT_TEMPLATE = "/downloadPositiveIncidentTemplate";

	public final static String DOWNLOAD_NEGATIVE_INCIDENT_TEMPLATE = "/downloadNegativeIncidentTemplate";

	public final static String PATH_VALIDATION_STATUS_CSM = "/validationStatusCSM";
	
	public static final String PATH_FIND_ALL = "/findAll";
}
