/*
 * Names rule codes as strings, each equal to its own field name, in a final class that cannot be
 * instantiated.
 */
package in.oblaro.academia.common.constants;

public final class DroolCodeConstants {

	public static final String BUZZ_RESULT_DROOL = "BUZZ_RESULT_DROOL";

	public static final String BUZZ_RESULT_STATUS_DROOL = "BUZZ_RESULT_STATUS_DROOL";

	/**
	 * WITH_CASS and WITHOUT_CASS codes come in pairs, each also having a "_2024_ONWARDS" form; all
	 * four are distinct strings, so each is a separate key.
	 */
	public static final String BUZZ_RESULT_STATUS_DROOL_WITH_CASS = "BUZZ_RESULT_STATUS_DROOL_WITH_CASS";
	
	public static final String BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS = "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS";
	
	public static final String BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS = "BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS";
	
	public static final String BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS = "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS";
	
	public static final String SOMMET_EXAMINATION_RULE = "SOMMET_EXAMINATION_RULE";
	
	/**
	 * EC and IC hold the same text as ExamBuzzConstant.EC and IC, so constants from the two
	 * classes compare equal.
	 */
	public static final String EC = "EC";
	
	public static final String IC = "IC";
	
	private DroolCodeConstants() {
		
	}
	
	public static final String PHASE_WISE_PROMOTION_RULE_UPDATED = "PHASE_WISE_PROMOTION_RULE_UPDATED";
	
	public static final String SUPPLEMENTARY_CALCULATION_RULE = "SUPPLEMENTARY_CALCULATION_RULE";
	
	public static final String NON_NOTIONAL_SUPP_CALCULATION = "NON_NOTIONAL_SUPP_CALCULATION";
	
	public static final String INIFD_EXAMINATION_RULE = "INIFD_EXAMINATION_RULE";

}
