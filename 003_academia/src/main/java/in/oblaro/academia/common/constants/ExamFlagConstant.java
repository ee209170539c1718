/*
 * Holds flag keys, evaluation keys, service names, schedule frequencies and aggregation rule names
 * as strings, in a holder class that cannot be instantiated.
 */
package in.oblaro.academia.common.constants;

public final class ExamFlagConstant {
	
	private ExamFlagConstant() {
		
	}
	
	/**
	 * Lower snake case, unlike the upper-case keys below; String equality is case-sensitive, so
	 * the exact casing is part of each key.
	 */
	public static final String COURSE_ATTENDANCE = "course_attendance";
	
	public static final String COURSE_RESULT = "course_result";
	
	public static final String PERIOD_ATTENDANCE = "period_attendance";
	
	public static final String OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE = "OUTSTANDING_BALANCE_DUE_FEES_PERCENTAGE";
	
	public static final String OUTSTANDING_BALANCE_DUE_FEES_AMOUNT = "OUTSTANDING_BALANCE_DUE_FEES_AMOUNT";
	
	
	public static final String EVALUATION_TYPE = "EVALUATION_TYPE";
	
	public static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	
	public static final String EVALUATION_METHOD = "EVALUATION_METHOD";
	
	/**
	 * The value is "EVALUATION_PLAN", not the field name, so a comparison against the text
	 * "EVALUATION_SCHEME" would not match.
	 */
	public static final String EVALUATION_SCHEME = "EVALUATION_PLAN";
	
	/**
	 * Lower camel case, written differently from the other keys in this class.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	
	public static final String FLAG_JOB_SERVICE = "flagJobService";
	
	public static final String DAILY = "Daily";
	
	public static final String MONTHLY = "Monthly";
	
	public static final String WEEKLY = "Weekly";

	public static final String RULE_SUM_FAIL = "RULE_SUM_FAIL";

	public static final String RULE_MAXIMUM	= "RULE_MAXIMUM";

	public static final String RULE_MINIMUM = "RULE_MINIMUM";

	public static final String RULE_CREDIT_WEIGHTED_AVG	= "RULE_CREDIT_WEIGHTED_AVG";

	public static final String RULE_SIMPLE_AVG = "RULE_SIMPLE_AVG";

	public static final String BESTOF = "BESTOF";

	public static final String AVERAGE = "AVERAGE";

	public static final String SUM = "SUM";

}
