/*
 * Shared constants for a default user identity, requirement levels, key names, an endpoint path
 * and message fragments.
 */
package in.oblaro.academia.common.constants;

public class AcademiaConstants {

	/**
	 * Boxed Long rather than long, so compare it with equals instead of ==.
	 */
	public final static Long DEFAULT_USER_ID = 1L;

	public final static String DEFAULT_USER_NAME = "SYSTEM_USER";
	
	public final static String OPTIONAL = "OPTIONAL";

	public final static String MANDATORY = "MANDATORY";

	public final static String BATCH_FILE = "BATCH_FILE.sh";
	
	public final static String CURRENT_AL = "Current_AL";
	
	public final static String CURRENT_USER = "Current_User";
	
	public final static String STUDENT_DISCOUNT_MASTER_ID = "Student_Discount_Master_Id";
	
	public final static String PATH_FIND_ALL_NSC_DATA_BY_NATIONAL_IDS = "/academia/findAllNSCDataByNationalIds";
	
	public static final String RETRY_COUNT = "retryCount";

	public static final String COUNT = "count";
	
	public static final String FAILUER = "Failuer";
	
	public static final String Z_AUTH_FAILED = "Zoho authentication failed. Please check your properties or try again later.";

	/**
	 * Ends with a space, and MISSED starts with one, so INVALID + "email" gives "Invalid email"
	 * and "email" + MISSED gives "email is missing".
	 */
	public static final String INVALID = "Invalid ";

	public static final String MISSED = " is missing";

}
