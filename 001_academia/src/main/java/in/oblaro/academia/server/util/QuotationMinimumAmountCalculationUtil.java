/*
 * Looks up a fixed minimum quotation amount from a student's program group, program category,
 * country types, study year and identity type. The method builds a text key from the two country
 * types and whether the period is a first year, picks one of several hard-coded switch tables by
 * program group and category, and returns that table's value for the key. The constants hold the
 * compared strings and the twenty-four keys those tables switch on. Exempt identity types, an
 * empty identity type, and any group, category or key that no table covers all yield 0.0. Nothing
 * is kept between calls.
 */
package in.oblaro.academia.server.util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * A Spring bean with no instance fields; the lookup is an instance method, so callers reach it
 * through this bean or a new instance.
 */
@Component
public class QuotationMinimumAmountCalculationUtil {

	/**
	 * Matched with contains against periodYear, so any period text holding this substring counts
	 * as a first year and adds the "_Year 1" suffix to the key.
	 */
	public static final String YEAR_1 = "Year 1";
	public static final String YEAR_1_UNDERSCORE = "Year 1_";
	/**
	 * Group constants are compared against the caller's group after every space is removed from
	 * the caller's text and case is ignored, so a group name written with internal spaces still
	 * matches its spaceless constant.
	 */
	public static final String PG_UNDERGRADUATE = "Undergraduate";
	public static final String PG_POSTGRADUATE = "Postgraduate";
	public static final String PG_TELEMATIC = "Telematic";
	public static final String PG_DOCTORAL = "Doctoral";
	/**
	 * The only group constant with spaces; the method strips spaces from it too before comparing,
	 * because the caller's group is stripped and would otherwise never match.
	 */
	public static final String PG_NONDEGREE = "Non Degree (Special Students)";
	/**
	 * Category constants are compared ignoring case but, unlike groups, without removing spaces,
	 * so the caller must send the spacing exactly as written here.
	 */
	public static final String PC_UNDERGRADUATE_BACHELOR = "Undergraduate Bachelor";
	public static final String PC_UNDERGRADUATE_CERTIFICATE = "Undergraduate Certificate";
	public static final String PC_UNDERGRADUATE_DIPLOMA = "Undergraduate Diploma";
	public static final String PC_POSTGRADUATE_BACHELOR = "Postgraduate Bachelor";
	public static final String PC_POSTGRADUATE_CERTIFICATE = "Postgraduate Certificate";
	public static final String PC_POSTGRADUATE_DIPLOMA = "Postgraduate Diploma";
	public static final String PC_HONOURS = "Honours";
	/**
	 * Same text as PG_DOCTORAL; the doctoral table is used only when both the group and the
	 * category equal it.
	 */
	public static final String PC_DOCTORAL = "Doctoral";
	public static final String PC_MASTERS = "Masters";
	public static final String PC_SPECIAL_STUDENT = "Special Student";
	/**
	 * Country types form the first and second parts of the lookup key; the switch compares keys
	 * with exact String equality, so their case and spacing must match exactly, unlike the group
	 * and category checks.
	 */
	public static final String SADC = "SADC";
	public static final String NON_SADC = "Non SADC";
	public static final String OTHER_COUNTRY = "Other Countries";
	public static final String TEMPORARY_STUDY_VISA = "Temporary Study Visa";
	public static final String POSTGRADUATE_NON_RESIDENTIAL = "Postgraduate: Non-Residential";
	public static final String UNDERSCORE = "_";
	/**
	 * Appended in place of the year suffix when the period is not a first year, and used as the
	 * secondary part of CASE_24.
	 */
	public static final String EMPTY = "";
	/**
	 * These four identity types, plus an empty one, make every table return 0.0 before any key
	 * lookup.
	 */
	public static final String PARMANENT_RESIDENCE = "Permanent Residence";
	public static final String REFUGEE = "Refugee";
	public static final String ASYLUM_SEEKING = "Asylum Seeker";
	public static final String DIPLOMATIC_STATUS = "Diplomatic Status";
	public static final String WORK_VISA = "Work/Critical Visa";

	/**
	 * Keys follow countryType_secondaryCountryType with an optional _Year 1 suffix; each primary
	 * type has eight: three named secondaries and an empty one, each with and without the suffix.
	 * Example: "SADC" and "Non SADC" in a "Year 1" period give "SADC_Non SADC_Year 1", which is
	 * CASE_2.
	 */
	public static final String CASE_1 = SADC + UNDERSCORE + SADC + UNDERSCORE + YEAR_1;
	public static final String CASE_2 = SADC + UNDERSCORE + NON_SADC + UNDERSCORE + YEAR_1;
	public static final String CASE_3 = SADC + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + YEAR_1;
	/**
	 * Double underscore: the secondary country type was the empty string in a first-year period.
	 */
	public static final String CASE_4 = SADC + UNDERSCORE + UNDERSCORE + YEAR_1;
	public static final String CASE_5 = SADC + UNDERSCORE + SADC;
	public static final String CASE_6 = SADC + UNDERSCORE + NON_SADC;
	public static final String CASE_7 = SADC + UNDERSCORE + OTHER_COUNTRY;
	/**
	 * Just the primary type and an underscore, reached when the secondary is empty outside a first
	 * year; a null secondary instead concatenates as the text "null" and matches no key.
	 */
	public static final String CASE_8 = SADC + UNDERSCORE;

	public static final String CASE_9 = NON_SADC + UNDERSCORE + SADC + UNDERSCORE + YEAR_1;
	public static final String CASE_10 = NON_SADC + UNDERSCORE + NON_SADC + UNDERSCORE + YEAR_1;
	public static final String CASE_11 = NON_SADC + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + YEAR_1;
	public static final String CASE_12 = NON_SADC + UNDERSCORE + UNDERSCORE + YEAR_1;
	public static final String CASE_13 = NON_SADC + UNDERSCORE + SADC;
	public static final String CASE_14 = NON_SADC + UNDERSCORE + NON_SADC;
	public static final String CASE_15 = NON_SADC + UNDERSCORE + OTHER_COUNTRY;
	public static final String CASE_16 = NON_SADC + UNDERSCORE;

	public static final String CASE_17 = OTHER_COUNTRY + UNDERSCORE + SADC + UNDERSCORE + YEAR_1;
	public static final String CASE_18 = OTHER_COUNTRY + UNDERSCORE + NON_SADC + UNDERSCORE + YEAR_1;
	public static final String CASE_19 = OTHER_COUNTRY + UNDERSCORE + OTHER_COUNTRY + UNDERSCORE + YEAR_1;
	public static final String CASE_20 = OTHER_COUNTRY + UNDERSCORE + UNDERSCORE + YEAR_1;
	public static final String CASE_21 = OTHER_COUNTRY + UNDERSCORE + SADC;
	public static final String CASE_22 = OTHER_COUNTRY + UNDERSCORE + NON_SADC;
	public static final String CASE_23 = OTHER_COUNTRY + UNDERSCORE + OTHER_COUNTRY;
	/**
	 * Appending EMPTY adds nothing, so this is "Other Countries_", the same shape as CASE_8 and
	 * CASE_16.
	 */
	public static final String CASE_24 = OTHER_COUNTRY + UNDERSCORE + EMPTY;

	/**
	 * Returns the minimum amount, or 0.0 for exempt or unmatched inputs, so a caller cannot tell
	 * an exemption from a combination no table lists. periodYear and programGroup are dereferenced
	 * on every call and programCategory once a group matches, without null checks, so a null there
	 * throws a NullPointerException.
	 */
	public Double getQuotationMinimumAmount(Boolean isCurrentAcademicTerm, String periodYear, String countryType,
			String programGroup, String programCategory, String secondoryCountryType, String idType) {
//		Key: countryType_secondaryCountryType, with "_Year 1" appended for first-year periods
		String category = countryType + UNDERSCORE + secondoryCountryType
				+ (periodYear.contains(YEAR_1) ? UNDERSCORE + YEAR_1 : EMPTY);
		// Starts at 0.0 and stays there when no branch or case assigns it; every default case
		// relies on this.
		Double amount = 0.0;
		// Groups are tested in order and only the first match runs; a matched group with an
		// unlisted category, or a group matching no branch, leaves the amount at 0.0.
		if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_UNDERGRADUATE)) {
//			For Undergraduate Bachelor, Certificate, Diploma
			if (programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_DIPLOMA)) {
				// As in the other branches, an empty idType is exempt here. Because
				// equalsIgnoreCase is called on idType first, a null idType throws here in every
				// branch.
				if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
						|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						|| StringUtils.isEmpty(idType)) {
// Permanent Residence/Refugee/Asylum-seeking/Diplomatic Status or no identity type
					amount = 0.0;
				} else {
					// Pattern: a SADC primary or SADC secondary gives 45000.0 in a first year and
					// 33750.0 otherwise; a Non SADC primary with any other secondary gives
					// 81435.0; an Other Countries primary gives 81435.0 with a Non SADC secondary
					// and 117875.0 with an Other Countries or empty one. Example: "Non SADC",
					// "Other Countries", period "Year 1" builds CASE_11, giving 81435.0.
					switch (category) {
					case CASE_1:
						amount = 45000.0;
						break;
					case CASE_2:
						amount = 45000.0;
						break;
					case CASE_3:
						amount = 45000.0;
						break;
					case CASE_4:
						amount = 45000.0;
						break;
					case CASE_5:
						amount = 33750.0;
						break;
					case CASE_6:
						amount = 33750.0;
						break;
					case CASE_7:
						amount = 33750.0;
						break;
					case CASE_8:
						amount = 33750.0;
						break;
					case CASE_9:
						amount = 45000.0;
						break;
					case CASE_10:
						amount = 81435.0;
						break;
					case CASE_11:
						amount = 81435.0;
						break;
					case CASE_12:
						amount = 81435.0;
						break;
					case CASE_13:
						amount = 33750.0;
						break;
					case CASE_14:
						amount = 81435.0;
						break;
					case CASE_15:
						amount = 81435.0;
						break;
					case CASE_16:
						amount = 81435.0;
						break;
					case CASE_17:
						amount = 45000.0;
						break;
					case CASE_18:
						amount = 81435.0;
						break;
					case CASE_19:
						amount = 117875.0;
						break;
					case CASE_20:
						amount = 117875.0;
						break;
					case CASE_21:
						amount = 33750.0;
						break;
					case CASE_22:
						amount = 81435.0;
						break;
					case CASE_23:
						amount = 117875.0;
						break;
					case CASE_24:
						amount = 117875.0;
						break;
					// Reached for keys built from country text outside the three named types,
					// leaving 0.0.
					default:
						break;
					}
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_POSTGRADUATE)) {
//			For Postgraduate Bachelor, Certificate, Diploma
			if (programCategory.equalsIgnoreCase(PC_POSTGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_DIPLOMA)) {
				if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
						|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						|| StringUtils.isEmpty(idType)) {
// Permanent Residence/Refugee/Asylum-seeking/Diplomatic Status or no identity type
					amount = 0.0;
				} else {
					// Bachelor, certificate and diploma here use the same amounts as the
					// undergraduate table key for key, but in a separate switch, so editing one
					// table does not change the other.
					switch (category) {
					case CASE_1:
						amount = 45000.0;
						break;
					case CASE_2:
						amount = 45000.0;
						break;
					case CASE_3:
						amount = 45000.0;
						break;
					case CASE_4:
						amount = 45000.0;
						break;
					case CASE_5:
						amount = 33750.0;
						break;
					case CASE_6:
						amount = 33750.0;
						break;
					case CASE_7:
						amount = 33750.0;
						break;
					case CASE_8:
						amount = 33750.0;
						break;
					case CASE_9:
						amount = 45000.0;
						break;
					case CASE_10:
						amount = 81435.0;
						break;
					case CASE_11:
						amount = 81435.0;
						break;
					case CASE_12:
						amount = 81435.0;
						break;
					case CASE_13:
						amount = 33750.0;
						break;
					case CASE_14:
						amount = 81435.0;
						break;
					case CASE_15:
						amount = 81435.0;
						break;
					case CASE_16:
						amount = 81435.0;
						break;
					case CASE_17:
						amount = 45000.0;
						break;
					case CASE_18:
						amount = 81435.0;
						break;
					case CASE_19:
						amount = 117875.0;
						break;
					case CASE_20:
						amount = 117875.0;
						break;
					case CASE_21:
						amount = 33750.0;
						break;
					case CASE_22:
						amount = 81435.0;
						break;
					case CASE_23:
						amount = 117875.0;
						break;
					case CASE_24:
						amount = 117875.0;
						break;
					default:
						break;
					}
				}
			} else if (programCategory.equalsIgnoreCase(PC_HONOURS)) {
//				ENUM : Honours
				if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
						|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						|| StringUtils.isEmpty(idType)) {
					amount = 0.0;
				} else {
					// Honours also repeats the undergraduate amounts key for key in its own
					// switch, so each copy must be edited on its own.
					switch (category) {
					case CASE_1:
						amount = 45000.0;
						break;
					case CASE_2:
						amount = 45000.0;
						break;
					case CASE_3:
						amount = 45000.0;
						break;
					case CASE_4:
						amount = 45000.0;
						break;
					case CASE_5:
						amount = 33750.0;
						break;
					case CASE_6:
						amount = 33750.0;
						break;
					case CASE_7:
						amount = 33750.0;
						break;
					case CASE_8:
						amount = 33750.0;
						break;
					case CASE_9:
						amount = 45000.0;
						break;
					case CASE_10:
						amount = 81435.0;
						break;
					case CASE_11:
						amount = 81435.0;
						break;
					case CASE_12:
						amount = 81435.0;
						break;
					case CASE_13:
						amount = 33750.0;
						break;
					case CASE_14:
						amount = 81435.0;
						break;
					case CASE_15:
						amount = 81435.0;
						break;
					case CASE_16:
						amount = 81435.0;
						break;
					case CASE_17:
						amount = 45000.0;
						break;
					case CASE_18:
						amount = 81435.0;
						break;
					case CASE_19:
						amount = 117875.0;
						break;
					case CASE_20:
						amount = 117875.0;
						break;
					case CASE_21:
						amount = 33750.0;
						break;
					case CASE_22:
						amount = 81435.0;
						break;
					case CASE_23:
						amount = 117875.0;
						break;
					case CASE_24:
						amount = 117875.0;
						break;
					default:
						break;
					}
				}
			} else if (programCategory.equalsIgnoreCase(PC_MASTERS)) {
//				ENUM : Masters (NOT TELEMATIC)
				if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
						|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						|| StringUtils.isEmpty(idType)) {
					amount = 0.0;
				} else {
					// Non-telematic Masters: a SADC primary or SADC secondary gives 30000.0 in a
					// first year and 22500.0 otherwise, an Other Countries primary with an Other
					// Countries or empty secondary gives 66435.0, and every other key gives
					// 30000.0. Example: "Other Countries" with an empty secondary in a "Year 2"
					// period builds "Other Countries_", CASE_24, so 66435.0.
					switch (category) {
					case CASE_1:
						amount = 30000.0;
						break;
					case CASE_2:
						amount = 30000.0;
						break;
					case CASE_3:
						amount = 30000.0;
						break;
					case CASE_4:
						amount = 30000.0;
						break;
					case CASE_5:
						amount = 22500.0;
						break;
					case CASE_6:
						amount = 22500.0;
						break;
					case CASE_7:
						amount = 22500.0;
						break;
					case CASE_8:
						amount = 22500.0;
						break;
					case CASE_9:
						amount = 30000.0;
						break;
					case CASE_10:
						amount = 30000.0;
						break;
					case CASE_11:
						amount = 30000.0;
						break;
					case CASE_12:
						amount = 30000.0;
						break;
					case CASE_13:
						amount = 22500.0;
						break;
					case CASE_14:
						amount = 30000.0;
						break;
					case CASE_15:
						amount = 30000.0;
						break;
					case CASE_16:
						amount = 30000.0;
						break;
					case CASE_17:
						amount = 30000.0;
						break;
					case CASE_18:
						amount = 30000.0;
						break;
					case CASE_19:
						amount = 66435.0;
						break;
					case CASE_20:
						amount = 66435.0;
						break;
					case CASE_21:
						amount = 22500.0;
						break;
					case CASE_22:
						amount = 30000.0;
						break;
					case CASE_23:
						amount = 66435.0;
						break;
					case CASE_24:
						amount = 66435.0;
						break;
					default:
						break;
					}
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_DOCTORAL) && programCategory.equalsIgnoreCase(PC_DOCTORAL)) {
//			ENUM : DOCTORAL
			if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
					|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
					|| StringUtils.isEmpty(idType)) {
				// Group and category must both be doctoral to get here; a doctoral group with
				// another category falls through the later group checks and returns 0.0.
				amount = 0.0;
			} else {
				// Doctoral amounts are 25000.0 except when the secondary type is SADC outside a
				// first year (CASE_5, CASE_13, CASE_21), giving 18750.0; unlike the undergraduate
				// table, a SADC primary with a non-SADC secondary outside a first year stays at
				// 25000.0.
				switch (category) {
				case CASE_1:
					amount = 25000.0;
					break;
				case CASE_2:
					amount = 25000.0;
					break;
				case CASE_3:
					amount = 25000.0;
					break;
				case CASE_4:
					amount = 25000.0;
					break;
				case CASE_5:
					amount = 18750.0;
					break;
				case CASE_6:
					amount = 25000.0;
					break;
				case CASE_7:
					amount = 25000.0;
					break;
				case CASE_8:
					amount = 25000.0;
					break;
				case CASE_9:
					amount = 25000.0;
					break;
				case CASE_10:
					amount = 25000.0;
					break;
				case CASE_11:
					amount = 25000.0;
					break;
				case CASE_12:
					amount = 25000.0;
					break;
				case CASE_13:
					amount = 18750.0;
					break;
				case CASE_14:
					amount = 25000.0;
					break;
				case CASE_15:
					amount = 25000.0;
					break;
				case CASE_16:
					amount = 25000.0;
					break;
				case CASE_17:
					amount = 25000.0;
					break;
				case CASE_18:
					amount = 25000.0;
					break;
				case CASE_19:
					amount = 25000.0;
					break;
				case CASE_20:
					amount = 25000.0;
					break;
				case CASE_21:
					amount = 18750.0;
					break;
				case CASE_22:
					amount = 25000.0;
					break;
				case CASE_23:
					amount = 25000.0;
					break;
				case CASE_24:
					amount = 25000.0;
					break;
				default:
					break;
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_TELEMATIC)) {
//		 ENUM : TELEMATIC
			if (programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_UNDERGRADUATE_DIPLOMA)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_BACHELOR)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_CERTIFICATE)
					|| programCategory.equalsIgnoreCase(PC_POSTGRADUATE_DIPLOMA)
					|| programCategory.equalsIgnoreCase(PC_HONOURS)) {
				// Undergraduate, postgraduate and honours categories share one table here, reached
				// only when the spaceless group equals "Telematic"; the same categories under the
				// Undergraduate or Postgraduate group use the earlier tables.
				if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
						|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						|| StringUtils.isEmpty(idType)) {
					amount = 0.0;
				} else {
					// Other Countries keys get no higher amount here: every key gives 45000.0
					// except CASE_5 to CASE_8, CASE_13 and CASE_21, the non-first-year keys with a
					// SADC primary or secondary, which give 33750.0.
					switch (category) {
					case CASE_1:
						amount = 45000.0;
						break;
					case CASE_2:
						amount = 45000.0;
						break;
					case CASE_3:
						amount = 45000.0;
						break;
					case CASE_4:
						amount = 45000.0;
						break;
					case CASE_5:
						amount = 33750.0;
						break;
					case CASE_6:
						amount = 33750.0;
						break;
					case CASE_7:
						amount = 33750.0;
						break;
					case CASE_8:
						amount = 33750.0;
						break;
					case CASE_9:
						amount = 45000.0;
						break;
					case CASE_10:
						amount = 45000.0;
						break;
					case CASE_11:
						amount = 45000.0;
						break;
					case CASE_12:
						amount = 45000.0;
						break;
					case CASE_13:
						amount = 33750.0;
						break;
					case CASE_14:
						amount = 45000.0;
						break;
					case CASE_15:
						amount = 45000.0;
						break;
					case CASE_16:
						amount = 45000.0;
						break;
					case CASE_17:
						amount = 45000.0;
						break;
					case CASE_18:
						amount = 45000.0;
						break;
					case CASE_19:
						amount = 45000.0;
						break;
					case CASE_20:
						amount = 45000.0;
						break;
					case CASE_21:
						amount = 33750.0;
						break;
					case CASE_22:
						amount = 45000.0;
						break;
					case CASE_23:
						amount = 45000.0;
						break;
					case CASE_24:
						amount = 45000.0;
						break;
					default:
						break;
					}
				}
			} else if (programCategory.equalsIgnoreCase(PC_MASTERS)) {
//				ENUM : Masters  (TELEMATIC)
				if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
						|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
						|| StringUtils.isEmpty(idType)) {
					amount = 0.0;
				} else {
					// Same layout at lower values: 22500.0 for CASE_5 to CASE_8, CASE_13 and
					// CASE_21, and 30000.0 for every other key, so an Other Countries pair gets
					// 30000.0 here against 66435.0 for non-telematic Masters.
					switch (category) {
					case CASE_1:
						amount = 30000.0;
						break;
					case CASE_2:
						amount = 30000.0;
						break;
					case CASE_3:
						amount = 30000.0;
						break;
					case CASE_4:
						amount = 30000.0;
						break;
					case CASE_5:
						amount = 22500.0;
						break;
					case CASE_6:
						amount = 22500.0;
						break;
					case CASE_7:
						amount = 22500.0;
						break;
					case CASE_8:
						amount = 22500.0;
						break;
					case CASE_9:
						amount = 30000.0;
						break;
					case CASE_10:
						amount = 30000.0;
						break;
					case CASE_11:
						amount = 30000.0;
						break;
					case CASE_12:
						amount = 30000.0;
						break;
					case CASE_13:
						amount = 22500.0;
						break;
					case CASE_14:
						amount = 30000.0;
						break;
					case CASE_15:
						amount = 30000.0;
						break;
					case CASE_16:
						amount = 30000.0;
						break;
					case CASE_17:
						amount = 30000.0;
						break;
					case CASE_18:
						amount = 30000.0;
						break;
					case CASE_19:
						amount = 30000.0;
						break;
					case CASE_20:
						amount = 30000.0;
						break;
					case CASE_21:
						amount = 22500.0;
						break;
					case CASE_22:
						amount = 30000.0;
						break;
					case CASE_23:
						amount = 30000.0;
						break;
					case CASE_24:
						amount = 30000.0;
						break;
					default:
						break;
					}
				}
			}
		} else if (programGroup.replaceAll(" ", "").equalsIgnoreCase(PG_NONDEGREE.replaceAll(" ", ""))
				&& programCategory.equalsIgnoreCase(PC_SPECIAL_STUDENT)) {
//			 ENUM : Special Student ( NON-DEGREE/Special)
			if (idType.equalsIgnoreCase(PARMANENT_RESIDENCE) || idType.equalsIgnoreCase(REFUGEE)
					|| idType.equalsIgnoreCase(ASYLUM_SEEKING) || idType.equalsIgnoreCase(DIPLOMATIC_STATUS)
					|| StringUtils.isEmpty(idType)) {
				// Reached only when the stripped group equals the stripped non-degree constant and
				// the category is Special Student; either one alone leaves 0.0.
				amount = 0.0;
			} else {
				// Same amounts as the doctoral table key for key, 18750.0 for CASE_5, CASE_13 and
				// CASE_21 and 25000.0 otherwise, kept in a separate switch.
				switch (category) {
				case CASE_1:
					amount = 25000.0;
					break;
				case CASE_2:
					amount = 25000.0;
					break;
				case CASE_3:
					amount = 25000.0;
					break;
				case CASE_4:
					amount = 25000.0;
					break;
				case CASE_5:
					amount = 18750.0;
					break;
				case CASE_6:
					amount = 25000.0;
					break;
				case CASE_7:
					amount = 25000.0;
					break;
				case CASE_8:
					amount = 25000.0;
					break;
				case CASE_9:
					amount = 25000.0;
					break;
				case CASE_10:
					amount = 25000.0;
					break;
				case CASE_11:
					amount = 25000.0;
					break;
				case CASE_12:
					amount = 25000.0;
					break;
				case CASE_13:
					amount = 18750.0;
					break;
				case CASE_14:
					amount = 25000.0;
					break;
				case CASE_15:
					amount = 25000.0;
					break;
				case CASE_16:
					amount = 25000.0;
					break;
				case CASE_17:
					amount = 25000.0;
					break;
				case CASE_18:
					amount = 25000.0;
					break;
				case CASE_19:
					amount = 25000.0;
					break;
				case CASE_20:
					amount = 25000.0;
					break;
				case CASE_21:
					amount = 18750.0;
					break;
				case CASE_22:
					amount = 25000.0;
					break;
				case CASE_23:
					amount = 25000.0;
					break;
				case CASE_24:
					amount = 25000.0;
					break;
				default:
					break;
				}
			}
		}
		// The boxed result is never null, since it starts at 0.0 and every assignment is a
		// literal.
		return amount;
	}

}
