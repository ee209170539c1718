/*
 * Holds relative URL path segments for report and service-request endpoints as string constants.
 * Each value starts with a slash and has no trailing slash, so it can be appended straight onto a
 * base path, e.g. "/reports" + FIND_BY_CRITERIA gives "/reports/findByCriteria".
 */
package in.oblaro.academia.common.constants;

public class AcademiaReportConstants {

	public final static String FIND_BY_CRITERIA = "/findByCriteria";

	public final static String PATH_SERVICE_REQUEST_REPORT = "/serviceRequestReport";

	public final static String PATH_SERVICE_LEVEL_GRAPH = "/serviceLevelGraph";

	public final static String PATH_SERVICE_REQEST_CLOSURE_RATE_GRAPH = "/serviceRequestClosureRateGraph";

	public final static String PATH_SERVICE_REQEST_COUNT = "/serviceRequestCount";

	public final static String PATH_SERVICE_REQEST_RAISED = "/serviceRequestRaised";

	/**
	 * Only this value spells "pending" in lower case, and path text is case-sensitive, so the
	 * casing must stay exactly as written.
	 */
	public final static String PATH_SERVICE_REQEST_PENDING_REQUEST = "/serviceRequestpendingRequest";

	public final static String PATH_SERVICE_REQEST_PENDING_ACTION = "/serviceRequestPendingAction";

	public final static String PATH_SERVICE_REQEST_EXECUTED = "/serviceRequestExecuted";

	public final static String PATH_FIND_DOCUEMENT_BY_SERVICE_REQ_ID = "/findDocumentByServiceReqId";

	public final static String PATH_FIND_VAL_DOCUEMENT_BY_SERVICE_REQ_ID = "/findValDocumentByServiceReqId";

	public final static String PATH_INACTIVE_USER_BY_USAGE_REPORT = "/inactiveUserByUsageReport";

	public final static String PATH_INACTIVE_USERS = "/inactiveUser";

	public final static String PATH_INACTIVE_USERS_GROUP_WISE = "/groupWiseSummary";
	
	/**
	 * The value is "/mothWiseSummary", which differs from the field name; editing it changes the
	 * path itself, not just a label.
	 */
	public final static String PATH_INACTIVE_USERS_MONT_WISE = "/mothWiseSummary";
	
	public final static String USER_LOGIN_FREQUENCY_REPORT = "/userLoginFrequency";
	
	public final static String USER_MODULE_USAGE_REPORT = "/userModuleUsage";
	
}
