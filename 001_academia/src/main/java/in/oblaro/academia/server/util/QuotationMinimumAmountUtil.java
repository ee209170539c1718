/*
 * Looks up a fixed minimum quotation amount from a table keyed by period year, country type and
 * program group. getQuotationMinimumAmount builds the key from an optional "Year 1_" prefix, then
 * countryType, an underscore and the upper-cased programGroup, and matches it against the CASE_
 * constants. An unmatched key gives 0.00. isCurrentAcademicTerm picks one of two switches, and
 * both map each key to the same amount, so a change made to one table must be repeated in the
 * other to keep them equal.
 */
package in.oblaro.academia.server.util;

import org.springframework.stereotype.Component;

@Component
public class QuotationMinimumAmountUtil {

	/**
	 * Separator between key parts; also used to build YEAR_1_UNDERSCORE.
	 */
	public static final String UNDERSCORE = "_";

	/**
	 * periodYear is searched for this text to decide whether the key gets the "Year 1_" prefix.
	 */
	public static final String YEAR_1 = "Year 1";
	public static final String YEAR_1_UNDERSCORE = YEAR_1 + UNDERSCORE;

	/**
	 * CASE_1 to CASE_18 carry the "Year 1_" prefix and match only when periodYear contains YEAR_1;
	 * CASE_19 to CASE_36 match otherwise. The group suffix must be upper case because programGroup
	 * is upper-cased before matching, while the country part must match exactly as given.
	 */
	public static final String CASE_1 = "Year 1_SADC_DOCTORAL";
	public static final String CASE_2 = "Year 1_SADC_MASTERS";
	public static final String CASE_3 = "Year 1_SADC_HONOURS";
	public static final String CASE_4 = "Year 1_SADC_PG-DIPLOMA";
	public static final String CASE_5 = "Year 1_SADC_UG-DIPLOMA";
	public static final String CASE_6 = "Year 1_SADC_UNDERGRADUATE";

	public static final String CASE_7 = "Year 1_Non SADC_DOCTORAL";
	public static final String CASE_8 = "Year 1_Non SADC_MASTERS";
	public static final String CASE_9 = "Year 1_Non SADC_HONOURS";
	public static final String CASE_10 = "Year 1_Non SADC_PG-DIPLOMA";
	public static final String CASE_11 = "Year 1_Non SADC_UG-DIPLOMA";
	public static final String CASE_12 = "Year 1_Non SADC_UNDERGRADUATE";

	public static final String CASE_13 = "Year 1_Other Countries_DOCTORAL";
	public static final String CASE_14 = "Year 1_Other Countries_MASTERS";
	public static final String CASE_15 = "Year 1_Other Countries_HONOURS";
	public static final String CASE_16 = "Year 1_Other Countries_PG-DIPLOMA";
	public static final String CASE_17 = "Year 1_Other Countries_UG-DIPLOMA";
	public static final String CASE_18 = "Year 1_Other Countries_UNDERGRADUATE";

	public static final String CASE_19 = "SADC_DOCTORAL";
	public static final String CASE_20 = "SADC_MASTERS";
	public static final String CASE_21 = "SADC_HONOURS";
	public static final String CASE_22 = "SADC_PG-DIPLOMA";
	public static final String CASE_23 = "SADC_UG-DIPLOMA";
	public static final String CASE_24 = "SADC_UNDERGRADUATE";

	public static final String CASE_25 = "Non SADC_DOCTORAL";
	public static final String CASE_26 = "Non SADC_MASTERS";
	public static final String CASE_27 = "Non SADC_HONOURS";
	public static final String CASE_28 = "Non SADC_PG-DIPLOMA";
	public static final String CASE_29 = "Non SADC_UG-DIPLOMA";
	public static final String CASE_30 = "Non SADC_UNDERGRADUATE";

	public static final String CASE_31 = "Other Countries_DOCTORAL";
	public static final String CASE_32 = "Other Countries_MASTERS";
	public static final String CASE_33 = "Other Countries_HONOURS";
	public static final String CASE_34 = "Other Countries_PG-DIPLOMA";
	public static final String CASE_35 = "Other Countries_UG-DIPLOMA";
	public static final String CASE_36 = "Other Countries_UNDERGRADUATE";

	/**
	 * isCurrentAcademicTerm, periodYear and programGroup must not be null: the first is unboxed
	 * and the others are dereferenced, and each throws NullPointerException. countryType is
	 * concatenated as is, so a null gives a key containing "null" that falls to the default.
	 */
	public Double getQuotationMinimumAmount(Boolean isCurrentAcademicTerm, String periodYear, String countryType, String programGroup) {

		// Example: "Year 1", "SADC", "Masters" build "Year 1_SADC_MASTERS", which is CASE_2, while
		// "Year 2", "Other Countries", "honours" build "Other Countries_HONOURS", which is
		// CASE_33. Because contains is used, any periodYear holding "Year 1" as a substring gets
		// the prefix.
		String category = (periodYear.contains(YEAR_1) ? YEAR_1_UNDERSCORE : "") + countryType + UNDERSCORE + programGroup.toUpperCase();
		Double amount = 0.00;

		if (isCurrentAcademicTerm) {
			//Cases for current academic term value is true
			switch (category) {
			// Year 1 amounts depend only on the program group, not on the country type: DOCTORAL
			// 25000, MASTERS 30000, HONOURS, PG-DIPLOMA and UG-DIPLOMA 45000, UNDERGRADUATE 60000.
			case CASE_1:
				amount = 25000.00;
				break;
			case CASE_2:
				amount = 30000.00;
				break;
			case CASE_3:
				amount = 45000.00;
				break;
			case CASE_4:
				amount = 45000.00;
				break;
			case CASE_5:
				amount = 45000.00;
				break;
			case CASE_6:
				amount = 60000.00;
				break;
			case CASE_7:
				amount = 25000.00;
				break;
			case CASE_8:
				amount = 30000.00;
				break;
			case CASE_9:
				amount = 45000.00;
				break;
			case CASE_10:
				amount = 45000.00;
				break;
			case CASE_11:
				amount = 45000.00;
				break;
			case CASE_12:
				amount = 60000.00;
				break;
			case CASE_13:
				amount = 25000.00;
				break;
			case CASE_14:
				amount = 30000.00;
				break;
			case CASE_15:
				amount = 45000.00;
				break;
			case CASE_16:
				amount = 45000.00;
				break;
			case CASE_17:
				amount = 45000.00;
				break;
			case CASE_18:
				amount = 60000.00;
				break;
			// Without the Year 1 prefix, amounts vary by country type; for example HONOURS gives
			// 33750 for SADC, 79375 for Non SADC and 113750 for Other Countries.
			case CASE_19:
				amount = 18750.00;
				break;
			case CASE_20:
				amount = 22500.00;
				break;
			case CASE_21:
				amount = 33750.00;
				break;
			case CASE_22:
				amount = 33750.00;
				break;
			case CASE_23:
				amount = 33750.00;
				break;
			case CASE_24:
				amount = 45000.00;
				break;
			case CASE_25:
				amount = 25000.00;
				break;
			case CASE_26:
				amount = 30000.00;
				break;
			case CASE_27:
				amount = 79375.00;
				break;
			case CASE_28:
				amount = 79375.00;
				break;
			case CASE_29:
				amount = 79375.00;
				break;
			case CASE_30:
				amount = 94375.00;
				break;
			case CASE_31:
				amount = 25000.00;
				break;
			case CASE_32:
				amount = 64375.00;
				break;
			case CASE_33:
				amount = 113750.00;
				break;
			case CASE_34:
				amount = 113750.00;
				break;
			case CASE_35:
				amount = 153750.00;
				break;
			case CASE_36:
				amount = 168750.00;
				break;
			// Unmatched keys, such as a countryType in a different case like "sadc" or an unlisted
			// program group, give 0.00 rather than an error.
			default:
				amount = 0.00;
				break;
			}
		} else {
			//Cases for current academic term value is false
			switch (category) {
			// Holds the same keys and amounts as the branch above, case for case, so the worked
			// examples there hold here too; for example CASE_2 still gives 30000.
			case CASE_1:
				amount = 25000.00;
				break;
			case CASE_2:
				amount = 30000.00;
				break;
			case CASE_3:
				amount = 45000.00;
				break;
			case CASE_4:
				amount = 45000.00;
				break;
			case CASE_5:
				amount = 45000.00;
				break;
			case CASE_6:
				amount = 60000.00;
				break;
			case CASE_7:
				amount = 25000.00;
				break;
			case CASE_8:
				amount = 30000.00;
				break;
			case CASE_9:
				amount = 45000.00;
				break;
			case CASE_10:
				amount = 45000.00;
				break;
			case CASE_11:
				amount = 45000.00;
				break;
			case CASE_12:
				amount = 60000.00;
				break;
			case CASE_13:
				amount = 25000.00;
				break;
			case CASE_14:
				amount = 30000.00;
				break;
			case CASE_15:
				amount = 45000.00;
				break;
			case CASE_16:
				amount = 45000.00;
				break;
			case CASE_17:
				amount = 45000.00;
				break;
			case CASE_18:
				amount = 60000.00;
				break;
			case CASE_19:
				amount = 18750.00;
				break;
			case CASE_20:
				amount = 22500.00;
				break;
			case CASE_21:
				amount = 33750.00;
				break;
			case CASE_22:
				amount = 33750.00;
				break;
			case CASE_23:
				amount = 33750.00;
				break;
			case CASE_24:
				amount = 45000.00;
				break;
			case CASE_25:
				amount = 25000.00;
				break;
			case CASE_26:
				amount = 30000.00;
				break;
			case CASE_27:
				amount = 79375.00;
				break;
			case CASE_28:
				amount = 79375.00;
				break;
			case CASE_29:
				amount = 79375.00;
				break;
			case CASE_30:
				amount = 94375.00;
				break;
			case CASE_31:
				amount = 25000.00;
				break;
			case CASE_32:
				amount = 64375.00;
				break;
			case CASE_33:
				amount = 113750.00;
				break;
			case CASE_34:
				amount = 113750.00;
				break;
			case CASE_35:
				amount = 153750.00;
				break;
			case CASE_36:
				amount = 168750.00;
				break;
			default:
				amount = 0.00;
				break;
			}
		}
		// Always one of the table amounts or 0.00, never null.
		return amount;
	}
}
