/*
 * Computes two fixed fee amounts, IRF and ITF, from an applicant's country type, secondary country
 * type, document type (idType), program group and program category. Each method joins the country
 * fields with underscores into a lookup key; the IRF key also includes idType. It then picks a
 * branch by program group, checks that the category belongs to that branch, and screens out
 * certain document types. Finally it switches on the key against the string constants below to
 * choose an amount. Any combination that misses a step keeps the starting value of 0.0, so an
 * unmatched input quotes zero rather than failing. The class holds no mutable state, and the
 * constants serve both as switch labels and as the input spellings that callers must supply.
 */
package in.oblaro.academia.server.util;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so it can be injected. Apart from static constants it has no fields,
 * so one instance can serve every caller.
 */
@Component
public class QuotationITFIRFUtil {

	/**
	 * Program group names. Both methods remove every space character from programGroup and then
	 * compare it with these names, ignoring case, so "Under graduate" and "UNDERGRADUATE" both
	 * match PG_UNDERGRADUATE. These four contain no spaces, so they are compared as written.
	 */
	public static final String PG_UNDERGRADUATE = "Undergraduate";
	public static final String PG_POSTGRADUATE = "Postgraduate";
	public static final String PG_TELEMATIC = "Telematic";
	public static final String PG_DOCTORAL = "Doctoral";
	/**
	 * This group name contains spaces, so its branches strip spaces from both the argument and
	 * this constant before comparing. Only the space character is removed, not tabs or other
	 * whitespace.
	 */
	public static final String PG_NONDEGREE = "Non Degree (Special Students)";

	/**
	 * Category names are compared with programCategory ignoring case, but unlike groups their
	 * spaces are kept, so "UndergraduateDiploma" matches none of them. PC_DOCTORAL holds the same
	 * text as PG_DOCTORAL, and the doctoral branch requires both arguments to match.
	 */
	public static final String PC_UNDERGRADUATE_BACHELOR = "Undergraduate Bachelor";
	public static final String PC_UNDERGRADUATE_CERTIFICATE = "Undergraduate Certificate";
	public static final String PC_UNDERGRADUATE_DIPLOMA = "Undergraduate Diploma";
	public static final String PC_POSTGRADUATE_BACHELOR = "Postgraduate Bachelor";
	public static final String PC_POSTGRADUATE_CERTIFICATE = "Postgraduate Certificate";
	public static final String PC_POSTGRADUATE_DIPLOMA = "Postgraduate Diploma";
	/**
	 * Under the postgraduate group, Honours and Masters get their own branches. The telematic
	 * group accepts them in one list with the six bachelor, certificate and diploma categories.
	 */
	public static final String PC_HONOURS = "Honours";
	public static final String PC_DOCTORAL = "Doctoral";
	public static final String PC_MASTERS = "Masters";
	/**
	 * Special Student is accepted only together with the non-degree group.
	 */
	public static final String PC_SPECIAL_STUDENT = "Special Student";

	/**
	 * Country types become parts of the lookup keys. The switches compare keys exactly, case
	 * included, so a country type that differs from these only in case matches no case label and
	 * yields 0.0.
	 */
	public static final String SADC = "SADC";
	public static final String NON_SADC = "Non SADC";
	public static final String OTHER_COUNTRY = "Other Countries";
	/**
	 * Temporary Study Visa and Postgraduate: Non-Residential are the only document types inside
	 * IRF keys. In the IRF method, any other idType that passes a screen still reaches the default
	 * case and returns 0.0.
	 */
	public static final String TEMPORARY_STUDY_VISA = "Temporary Study Visa";
	public static final String POSTGRADUATE_NON_RESIDENTIAL = "Postgraduate: Non-Residential";
	/**
	 * Separator between key parts. None of the country or document values contain an underscore,
	 * so each joined key stands for exactly one combination.
	 */
	public static final String UNDERSCORE = "_";
	public static final String EMPTY = "";
	/**
	 * In both methods, these document types skip the switch and get 0.0. The undergraduate IRF
	 * screen also adds WORK_VISA and POSTGRADUATE_NON_RESIDENTIAL to that list.
	 */
	public static final String PARMANENT_RESIDENCE = "Permanent Residence";
	public static final String REFUGEE = "Refugee";
	public static final String ASYLUM_SEEKING = "Asylum Seeker";
	public static final String DIPLOMATIC_STATUS = "Diplomatic Status";
	/**
	 * Only the undergraduate IRF screen rejects this type. Other IRF branches let it through, but
	 * no IRF key contains it, so it still gets 0.0. ITF keys leave out the document type, so ITF
	 * charges it like any other unscreened type.
	 */
	public static final String WORK_VISA = "Work/Critical Visa";

	// IRF Cases
	public static final String IRF_CASE_1 = SADC + UNDERSCORE + SADC + UNDERSCORE + TEMPORARY_STUDY_VISA;
	/**
	 * Keys 1 to 12 take the form primary_secondary_Temporary Study Visa: three primary country
	 * types, each paired with three secondary types plus EMPTY. Every part is a compile-time
	 * constant, which Java requires for switch case labels, so adding a non-constant part would
	 * stop the switches from compiling.
	 */
	public static final String IRF_CASE_2 = SADC + UNDERSCORE + NON_SADC + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_3 = SADC + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + TEMPORARY_STUDY_VISA;
	/**
	 * The last key in each group of four uses EMPTY as the secondary type. A null
	 * secondoryCountryType is instead appended as the text null, which matches no key.
	 */
	public static final String IRF_CASE_4 = SADC + UNDERSCORE + EMPTY + UNDERSCORE + TEMPORARY_STUDY_VISA;

	public static final String IRF_CASE_5 = NON_SADC + UNDERSCORE + SADC + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_6 = NON_SADC + UNDERSCORE + NON_SADC + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_7 = NON_SADC + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_8 = NON_SADC + UNDERSCORE + EMPTY + UNDERSCORE + TEMPORARY_STUDY_VISA;

	/**
	 * Keys 11 and 12 pair Other Countries with Other Countries or EMPTY. In every branch that
	 * charges IRF, they are the only keys among 1 to 12 whose amount differs from the other ten.
	 */
	public static final String IRF_CASE_9 = OTHER_COUNTRY + UNDERSCORE + SADC + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_10 = OTHER_COUNTRY + UNDERSCORE + NON_SADC + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_11 = OTHER_COUNTRY + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + TEMPORARY_STUDY_VISA;
	public static final String IRF_CASE_12 = OTHER_COUNTRY + UNDERSCORE + EMPTY + UNDERSCORE + TEMPORARY_STUDY_VISA;
	// Special Cases for IRF
	public static final String IRF_CASE_13 = SADC + UNDERSCORE + SADC + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	/**
	 * Keys 13 to 24 repeat the same twelve country pairs with Postgraduate: Non-Residential as the
	 * document type. Only the non-undergraduate branches list them, because the undergraduate
	 * screen rejects that document type before its switch.
	 */
	public static final String IRF_CASE_14 = SADC + UNDERSCORE + NON_SADC + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_15 = SADC + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_16 = SADC + UNDERSCORE + EMPTY + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;

	public static final String IRF_CASE_17 = NON_SADC + UNDERSCORE + SADC + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_18 = NON_SADC + UNDERSCORE + NON_SADC + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_19 = NON_SADC + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_20 = NON_SADC + UNDERSCORE + EMPTY + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;

	public static final String IRF_CASE_21 = OTHER_COUNTRY + UNDERSCORE + SADC + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_22 = OTHER_COUNTRY + UNDERSCORE + NON_SADC + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_23 = OTHER_COUNTRY + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;
	public static final String IRF_CASE_24 = OTHER_COUNTRY + UNDERSCORE + EMPTY + UNDERSCORE + POSTGRADUATE_NON_RESIDENTIAL;

	/**
	 * ITF keys are the same twelve country pairs with no document part, because the ITF method
	 * leaves idType out of its key. Every switch label must be unique within a switch, and these
	 * twelve are distinct.
	 */
	public static final String ITF_CASE_1 = SADC + UNDERSCORE + SADC;
	public static final String ITF_CASE_2 = SADC + UNDERSCORE + NON_SADC;
	public static final String ITF_CASE_3 = SADC + UNDERSCORE + OTHER_COUNTRY;
	public static final String ITF_CASE_4 = SADC + UNDERSCORE + EMPTY;

	public static final String ITF_CASE_5 = NON_SADC + UNDERSCORE + SADC;
	public static final String ITF_CASE_6 = NON_SADC + UNDERSCORE + NON_SADC;
	public static final String ITF_CASE_7 = NON_SADC + UNDERSCORE + OTHER_COUNTRY;
	public static final String ITF_CASE_8 = NON_SADC + UNDERSCORE + EMPTY;

	public static final String ITF_CASE_9 = OTHER_COUNTRY + UNDERSCORE + SADC;
	public static final String ITF_CASE_10 = OTHER_COUNTRY + UNDERSCORE + NON_SADC;
	public static final String ITF_CASE_11 = OTHER_COUNTRY + UNDERSCORE + OTHER_COUNTRY;
	public static final String ITF_CASE_12 = OTHER_COUNTRY + UNDERSCORE + EMPTY;

	/**
	 * The group picks a branch, the category must be one that branch lists, and idType must pass
	 * the branch's screen; then the three-part key selects a fixed amount. programGroup,
	 * programCategory and idType are dereferenced directly, so a null in any of them throws
	 * NullPointerException once that test is reached. A null country type only becomes the text
	 * null inside the key.
	 */
	public Double getQuotationIRFAmount(final String countryType, final String programGroup, final String programCategory,
			final String secondoryCountryType, final String idType) {
		// Example: SADC, Non SADC and Temporary Study Visa join to "SADC_Non SADC_Temporary Study
		// Visa", which equals IRF_CASE_2. The switch compares exactly, so a case difference that
		// the earlier tests ignore still ends at default.
		String category = countryType + UNDERSCORE + secondoryCountryType + UNDERSCORE + idType;
		// This value is returned whenever no group, category, screen or case matches.
		Double amount = 0.0;
		// Groups are tested in order and the first match wins; after space removal, at most one
		// group name can match.
		if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_UNDERGRADUATE)) {
			// Only the three undergraduate categories are priced here. Any other category sent
			// with this group, including postgraduate ones, leaves amount at 0.0.
			if (programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_DIPLOMA)) {
				// This undergraduate screen sends the four exempt types, Work/Critical Visa,
				// Postgraduate: Non-Residential and an empty idType to 0.0.
				// idType.equalsIgnoreCase runs before StringUtils.isEmpty, so only an empty idType
				// reaches that last test; a null one has already thrown.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						&& !idType.equalsIgnoreCase(WORK_VISA)
						&& !idType.equalsIgnoreCase(POSTGRADUATE_NON_RESIDENTIAL) && !StringUtils.isEmpty(idType))) {
					// Only keys 1 to 12 are listed, since the screen has already rejected the
					// non-residential type. For example, Other Countries, Other Countries,
					// Temporary Study Visa gives IRF_CASE_11 and 56550.0, while SADC, SADC,
					// Temporary Study Visa gives 5335.0.
					switch (category) {
					case QuotationITFIRFUtil.IRF_CASE_1:
						// Each case parses a fixed literal and autoboxes it into amount. The
						// compiler does not check these strings, so a literal that is not a number
						// would throw NumberFormatException only when its case runs.
						amount = Double.parseDouble("5335"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_2:
						amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_3:
						amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_4:
						amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_5:
						amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_6:
						amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_7:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_8:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_9:
						amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_10:
						amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_11:
						// This is the undergraduate exception: 56550, against 5335 for the other
						// ten keys.
						amount = Double.parseDouble("56550"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_12:
						amount = Double.parseDouble("56550"); // OTHERC_OTHERST_IRF
						break;

					// Reached by an idType that passes the screen but is not exactly Temporary
					// Study Visa, or by country types outside the listed values; amount keeps 0.0.
					default:
						break;
					}
				} else {
					// Screened-out document types quote no IRF for undergraduate categories.
					amount = Double.parseDouble("0");
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_POSTGRADUATE)) {
			// The postgraduate group has three category blocks: bachelor, certificate and diploma;
			// Honours; and Masters. Each repeats the same screen and the same 24-key table, so
			// changing one rate means editing every copy to keep them equal.
			if (programCategory.equalsIgnoreCase(PC_POSTGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_DIPLOMA)) {
				// Unlike the undergraduate screen, this one lets Postgraduate: Non-Residential and
				// Work/Critical Visa through. The first then matches keys 13 to 24; the second
				// matches no key and yields 0.0.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						&& !StringUtils.isEmpty(idType))) {
					// Example: SADC, Non SADC, Postgraduate: Non-Residential builds IRF_CASE_14
					// and quotes 1870.0. Other Countries, Other Countries, Temporary Study Visa
					// builds IRF_CASE_11 and quotes 11310.0 here, against 56550.0 in the
					// undergraduate branch.
					switch (category) {
					case QuotationITFIRFUtil.IRF_CASE_1:
						amount = Double.parseDouble("5335"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_2:
						amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_3:
						amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_4:
						amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_5:
						amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_6:
						amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_7:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_8:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_9:
						amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_10:
						amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_11:
						// This postgraduate rate for Other Countries with Other Countries or EMPTY
						// is exactly a fifth of the undergraduate 56550 for the same key.
						amount = Double.parseDouble("11310"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_12:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERST_IRF
						break;
					// Keys 13 to 24 all quote 1870 whatever the country pair. For non-residential
					// applicants, the amount is therefore fixed once the country types form any
					// listed pair.
					case QuotationITFIRFUtil.IRF_CASE_13:
						amount = Double.parseDouble("1870"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_14:
						amount = Double.parseDouble("1870"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_15:
						amount = Double.parseDouble("1870"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_16:
						amount = Double.parseDouble("1870"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_17:
						amount = Double.parseDouble("1870"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_18:
						amount = Double.parseDouble("1870"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_19:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_20:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_21:
						amount = Double.parseDouble("1870"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_22:
						amount = Double.parseDouble("1870"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_23:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_24:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERST_IRF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			} else if (programCategory.equalsIgnoreCase(PC_HONOURS)) {
				// Honours uses the same screen and the same amounts as the bachelor, certificate
				// and diploma block above.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						&& !StringUtils.isEmpty(idType))) {
					switch (category) {
					case QuotationITFIRFUtil.IRF_CASE_1:
						amount = Double.parseDouble("5335"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_2:
						amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_3:
						amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_4:
						amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_5:
						amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_6:
						amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_7:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_8:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_9:
						amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_10:
						amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_11:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_12:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_13:
						amount = Double.parseDouble("1870"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_14:
						amount = Double.parseDouble("1870"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_15:
						amount = Double.parseDouble("1870"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_16:
						amount = Double.parseDouble("1870"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_17:
						amount = Double.parseDouble("1870"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_18:
						amount = Double.parseDouble("1870"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_19:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_20:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_21:
						amount = Double.parseDouble("1870"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_22:
						amount = Double.parseDouble("1870"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_23:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_24:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERST_IRF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			} else if (programCategory.equalsIgnoreCase(PC_MASTERS)) {
				// Masters repeats that IRF table unchanged; its ITF amounts in the second method
				// differ from Honours.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						&& !StringUtils.isEmpty(idType))) {
					switch (category) {
					case QuotationITFIRFUtil.IRF_CASE_1:
						amount = Double.parseDouble("5335"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_2:
						amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_3:
						amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_4:
						amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_5:
						amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_6:
						amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_7:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_8:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_9:
						amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_10:
						amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_11:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_12:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_13:
						amount = Double.parseDouble("1870"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_14:
						amount = Double.parseDouble("1870"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_15:
						amount = Double.parseDouble("1870"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_16:
						amount = Double.parseDouble("1870"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_17:
						amount = Double.parseDouble("1870"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_18:
						amount = Double.parseDouble("1870"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_19:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_20:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_21:
						amount = Double.parseDouble("1870"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_22:
						amount = Double.parseDouble("1870"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_23:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_24:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERST_IRF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_TELEMATIC)) {
			// Telematic accepts all eight undergraduate and postgraduate categories in one block
			// and uses the postgraduate table. A telematic undergraduate diploma with Other
			// Countries, Other Countries, Temporary Study Visa therefore quotes 11310.0, not
			// 56550.0.
			if (programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_DIPLOMA)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_DIPLOMA)
					|| programCategory.equalsIgnoreCase(PC_HONOURS)
					|| programCategory.equalsIgnoreCase(PC_MASTERS)) {
				// This screen does not reject Postgraduate: Non-Residential, so even undergraduate
				// categories under the telematic group can reach keys 13 to 24 and 1870.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						&& !StringUtils.isEmpty(idType))) {
					switch (category) {
					case QuotationITFIRFUtil.IRF_CASE_1:
						amount = Double.parseDouble("5335"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_2:
						amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_3:
						amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_4:
						amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_5:
						amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_6:
						amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_7:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_8:
						amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_9:
						amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_10:
						amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_11:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_12:
						amount = Double.parseDouble("11310"); // OTHERC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_13:
						amount = Double.parseDouble("1870"); // SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_14:
						amount = Double.parseDouble("1870"); // SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_15:
						amount = Double.parseDouble("1870"); // SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_16:
						amount = Double.parseDouble("1870"); // SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_17:
						amount = Double.parseDouble("1870"); // NON_SADC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_18:
						amount = Double.parseDouble("1870"); // NON_SADC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_19:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_20:
						amount = Double.parseDouble("1870"); // NON_SADC_OTHERST_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_21:
						amount = Double.parseDouble("1870"); // OTHERC_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_22:
						amount = Double.parseDouble("1870"); // OTHERC_NON_SADC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_23:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERSC_IRF
						break;
					case QuotationITFIRFUtil.IRF_CASE_24:
						amount = Double.parseDouble("1870"); // OTHERC_OTHERST_IRF
						break;

					// Keys outside the table, such as those built from a Work/Critical Visa
					// idType, end here with 0.0.
					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_DOCTORAL)
				&& programCategory.equalsIgnoreCase(PC_DOCTORAL)) {
			// This branch runs only when both the group and the category are Doctoral. A doctoral
			// group with any other category fails here, also fails the non-degree test, and
			// returns 0.0. The screen and the 24-key table are the same as the postgraduate ones.
			if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
					&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
					&& !StringUtils.isEmpty(idType))) {
				switch (category) {
				case QuotationITFIRFUtil.IRF_CASE_1:
					amount = Double.parseDouble("5335"); // SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_2:
					amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_3:
					amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_4:
					amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_5:
					amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_6:
					amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_7:
					amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_8:
					amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_9:
					amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_10:
					amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_11:
					amount = Double.parseDouble("11310"); // OTHERC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_12:
					amount = Double.parseDouble("11310"); // OTHERC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_13:
					amount = Double.parseDouble("1870"); // SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_14:
					amount = Double.parseDouble("1870"); // SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_15:
					amount = Double.parseDouble("1870"); // SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_16:
					amount = Double.parseDouble("1870"); // SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_17:
					amount = Double.parseDouble("1870"); // NON_SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_18:
					amount = Double.parseDouble("1870"); // NON_SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_19:
					amount = Double.parseDouble("1870"); // NON_SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_20:
					amount = Double.parseDouble("1870"); // NON_SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_21:
					amount = Double.parseDouble("1870"); // OTHERC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_22:
					amount = Double.parseDouble("1870"); // OTHERC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_23:
					amount = Double.parseDouble("1870"); // OTHERC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_24:
					amount = Double.parseDouble("1870"); // OTHERC_OTHERST_IRF
					break;

				default:
					break;
				}
			} else {
				amount = Double.parseDouble("0");
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_NONDEGREE.replaceAll(" ", ""))
				&& programCategory.equalsIgnoreCase(PC_SPECIAL_STUDENT)) {
			// Reached only when the space-stripped group equals the space-stripped non-degree
			// constant and the category is Special Student. Rates equal the postgraduate table.
			if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
					&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
					&& !StringUtils.isEmpty(idType))) {
				switch (category) {
				case QuotationITFIRFUtil.IRF_CASE_1:
					amount = Double.parseDouble("5335"); // SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_2:
					amount = Double.parseDouble("5335"); // SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_3:
					amount = Double.parseDouble("5335"); // SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_4:
					amount = Double.parseDouble("5335"); // SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_5:
					amount = Double.parseDouble("5335"); // NON_SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_6:
					amount = Double.parseDouble("5335"); // NON_SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_7:
					amount = Double.parseDouble("5335"); // NON_SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_8:
					amount = Double.parseDouble("5335"); // NON_SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_9:
					amount = Double.parseDouble("5335"); // OTHERC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_10:
					amount = Double.parseDouble("5335"); // OTHERC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_11:
					amount = Double.parseDouble("11310"); // OTHERC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_12:
					amount = Double.parseDouble("11310"); // OTHERC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_13:
					amount = Double.parseDouble("1870"); // SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_14:
					amount = Double.parseDouble("1870"); // SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_15:
					amount = Double.parseDouble("1870"); // SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_16:
					amount = Double.parseDouble("1870"); // SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_17:
					amount = Double.parseDouble("1870"); // NON_SADC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_18:
					amount = Double.parseDouble("1870"); // NON_SADC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_19:
					amount = Double.parseDouble("1870"); // NON_SADC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_20:
					amount = Double.parseDouble("1870"); // NON_SADC_OTHERST_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_21:
					amount = Double.parseDouble("1870"); // OTHERC_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_22:
					amount = Double.parseDouble("1870"); // OTHERC_NON_SADC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_23:
					amount = Double.parseDouble("1870"); // OTHERC_OTHERSC_IRF
					break;
				case QuotationITFIRFUtil.IRF_CASE_24:
					amount = Double.parseDouble("1870"); // OTHERC_OTHERST_IRF
					break;

				default:
					break;
				}
			} else {
				// Exempt or empty document types quote no IRF for special students.
				amount = Double.parseDouble("0");
			}
		}
		// amount is never null here: it starts at 0.0 and is only reassigned from parsed literals.
		return amount;
	}

	/**
	 * Uses the same group, category and screen structure as the IRF method, but with a two-part
	 * country key; idType feeds only the screen. These screens have no empty check and no
	 * Work/Critical Visa or non-residential exclusion, so those document types are priced by
	 * country pair alone. Only the undergraduate and postgraduate groups list any nonzero amount.
	 * Null arguments behave as in the IRF method.
	 */
	public Double getQuotationITFAmount(final String countryType, final String programGroup, final String programCategory,
			final String secondoryCountryType, final String idType) {
		// Example: Non SADC and Other Countries join to "Non SADC_Other Countries", which is
		// ITF_CASE_7. A null secondary type becomes the text null and falls to default.
		String category = countryType + UNDERSCORE + secondoryCountryType;
		Double amount = 0.0;
		// The same space-stripping, case-insensitive group test as in the IRF method, checked in
		// the same order.
		if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_UNDERGRADUATE)) {
			if (programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_DIPLOMA)) {
				// Only the four exempt document types are screened out; an empty idType passes and
				// is priced by country pair.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
					// Example: SADC with any secondary type, Non SADC with SADC, and Other
					// Countries with SADC quote 0.0. Non SADC with Non SADC, Other Countries or
					// EMPTY, and Other Countries with Non SADC quote 36435.0. Other Countries with
					// Other Countries or EMPTY quote 72875.0.
					switch (category) {
					case QuotationITFIRFUtil.ITF_CASE_1:
						amount = Double.parseDouble("0"); // SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_2:
						amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_3:
						amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_4:
						amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_5:
						amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_6:
						amount = Double.parseDouble("36435"); // NON_SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_7:
						amount = Double.parseDouble("36435"); // NON_SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_8:
						amount = Double.parseDouble("36435"); // NON_SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_9:
						amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_10:
						amount = Double.parseDouble("36435"); // OTHERC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_11:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_12:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERST_ITF
						break;

					// Country types outside the listed values leave the starting 0.0.
					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_POSTGRADUATE)) {
			// Postgraduate bachelor, certificate and diploma use the same ITF amounts as the
			// undergraduate block.
			if (programCategory.equalsIgnoreCase(PC_POSTGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_DIPLOMA)) {
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
					switch (category) {
					case QuotationITFIRFUtil.ITF_CASE_1:
						amount = Double.parseDouble("0"); // SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_2:
						amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_3:
						amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_4:
						amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_5:
						amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_6:
						amount = Double.parseDouble("36435"); // NON_SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_7:
						amount = Double.parseDouble("36435"); // NON_SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_8:
						amount = Double.parseDouble("36435"); // NON_SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_9:
						amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_10:
						amount = Double.parseDouble("36435"); // OTHERC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_11:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_12:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERST_ITF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			} else if (programCategory.equalsIgnoreCase(PC_HONOURS)) {
				// Honours also keeps the undergraduate ITF amounts, charging 36435 for keys 6, 7,
				// 8 and 10.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
					switch (category) {
					case QuotationITFIRFUtil.ITF_CASE_1:
						amount = Double.parseDouble("0"); // SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_2:
						amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_3:
						amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_4:
						amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_5:
						amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_6:
						amount = Double.parseDouble("36435"); // NON_SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_7:
						amount = Double.parseDouble("36435"); // NON_SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_8:
						amount = Double.parseDouble("36435"); // NON_SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_9:
						amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_10:
						amount = Double.parseDouble("36435"); // OTHERC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_11:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_12:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERST_ITF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			} else if (programCategory.equalsIgnoreCase(PC_MASTERS)) {
				// Masters differs from Honours here: only keys 11 and 12 charge 72875, and keys 6,
				// 7, 8 and 10 quote 0. For example, Non SADC with Non SADC pays no ITF for Masters
				// but 36435 for Honours.
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
					switch (category) {
					case QuotationITFIRFUtil.ITF_CASE_1:
						amount = Double.parseDouble("0"); // SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_2:
						amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_3:
						amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_4:
						amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_5:
						amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_6:
						amount = Double.parseDouble("0"); // NON_SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_7:
						amount = Double.parseDouble("0"); // NON_SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_8:
						amount = Double.parseDouble("0"); // NON_SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_9:
						amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_10:
						amount = Double.parseDouble("0"); // OTHERC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_11:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_12:
						amount = Double.parseDouble("72875"); // OTHERC_OTHERST_ITF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_TELEMATIC)) {
			// Every telematic key quotes 0, so for any document type that passes the screen the
			// ITF amount is 0.0 whatever the category or country pair. A null idType still throws,
			// because the screen runs first.
			if (programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_DIPLOMA)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_DIPLOMA)
					|| programCategory.equalsIgnoreCase(PC_HONOURS)
					|| programCategory.equalsIgnoreCase(PC_MASTERS)) {
				if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
						&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
					switch (category) {
					case QuotationITFIRFUtil.ITF_CASE_1:
						amount = Double.parseDouble("0"); // SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_2:
						amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_3:
						amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_4:
						amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_5:
						amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_6:
						amount = Double.parseDouble("0"); // NON_SADC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_7:
						amount = Double.parseDouble("0"); // NON_SADC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_8:
						amount = Double.parseDouble("0"); // NON_SADC_OTHERST_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_9:
						amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_10:
						amount = Double.parseDouble("0"); // OTHERC_NON_SADC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_11:
						amount = Double.parseDouble("0"); // OTHERC_OTHERSC_ITF
						break;
					case QuotationITFIRFUtil.ITF_CASE_12:
						amount = Double.parseDouble("0"); // OTHERC_OTHERST_ITF
						break;

					default:
						break;
					}
				} else {
					amount = Double.parseDouble("0");
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_DOCTORAL)
				&& programCategory.equalsIgnoreCase(PC_DOCTORAL)) {
			// The doctoral table also quotes 0 for all twelve keys, so every doctoral combination
			// that returns gives 0.0.
			if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
					&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
				switch (category) {
				case QuotationITFIRFUtil.ITF_CASE_1:
					amount = Double.parseDouble("0"); // SADC_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_2:
					amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_3:
					amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_4:
					amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_5:
					amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_6:
					amount = Double.parseDouble("0"); // NON_SADC_NON_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_7:
					amount = Double.parseDouble("0"); // NON_SADC_OTHERSC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_8:
					amount = Double.parseDouble("0"); // NON_SADC_OTHERST_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_9:
					amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_10:
					amount = Double.parseDouble("0"); // OTHERC_NON_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_11:
					amount = Double.parseDouble("0"); // OTHERC_OTHERSC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_12:
					amount = Double.parseDouble("0"); // OTHERC_OTHERST_ITF
					break;

				default:
					break;
				}
			} else {
				amount = Double.parseDouble("0");
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_NONDEGREE.replaceAll(" ", ""))
				&& programCategory.equalsIgnoreCase(PC_SPECIAL_STUDENT)) {
			// Special Student under the non-degree group likewise quotes 0 for every key.
			if ((!idType.equalsIgnoreCase(PARMANENT_RESIDENCE) && !idType.equalsIgnoreCase(REFUGEE)
					&& !idType.equalsIgnoreCase(ASYLUM_SEEKING) && !idType.equalsIgnoreCase(DIPLOMATIC_STATUS))) {
				switch (category) {
				case QuotationITFIRFUtil.ITF_CASE_1:
					amount = Double.parseDouble("0"); // SADC_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_2:
					amount = Double.parseDouble("0"); // SADC_NON_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_3:
					amount = Double.parseDouble("0"); // SADC_OTHERSC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_4:
					amount = Double.parseDouble("0"); // SADC_OTHERST_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_5:
					amount = Double.parseDouble("0"); // NON_SADC_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_6:
					amount = Double.parseDouble("0"); // NON_SADC_NON_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_7:
					amount = Double.parseDouble("0"); // NON_SADC_OTHERSC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_8:
					amount = Double.parseDouble("0"); // NON_SADC_OTHERST_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_9:
					amount = Double.parseDouble("0"); // OTHERC_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_10:
					amount = Double.parseDouble("0"); // OTHERC_NON_SADC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_11:
					amount = Double.parseDouble("0"); // OTHERC_OTHERSC_ITF
					break;
				case QuotationITFIRFUtil.ITF_CASE_12:
					amount = Double.parseDouble("0"); // OTHERC_OTHERST_ITF
					break;

				default:
					break;
				}
			} else {
				// Exempt document types also quote 0.0, matching every listed key in this branch.
				amount = Double.parseDouble("0");
			}
		}
		// Returns a non-null amount; it can be nonzero only for the undergraduate and postgraduate
		// groups.
		return amount;
	}

}
