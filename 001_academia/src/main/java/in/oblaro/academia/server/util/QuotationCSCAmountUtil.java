/*
 * Returns one of two caller-supplied amounts, or zero, for a quotation. getQuotationCSCAmount
 * first requires academyLocation to contain one of the names in alList, and returns 0.0 if it does
 * not. It then joins programGroup and programCategory with underscores and matches that key
 * against a small fixed set of combinations, chosen by isInternational and isResidenceRequired. A
 * match on the international path gives internationAmount, a match on the other paths gives
 * saAmount, and any combination not listed gives 0.0.
 */
package in.oblaro.academia.server.util;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class QuotationCSCAmountUtil {

	/**
	 * Joins group, category and, on the international path, accommodation into the switch keys
	 * below.
	 */
	public static final String UNDERSCORE = "_";

	public static final String AL_FACULTY_OF_AGRISCIENCE_STELLENBOSCH = "Faculty of AgriSciences-Stellenbosch";
	public static final String AL_FACULTY_OF_ARTS_AND_SOCIAL_SCIENCES = "Faculty of Arts and Social Sciences";
	public static final String AL_FACULTY_OF_ECONOMIC_AND_MANAGEMENT_SCIENCE_STELLENBOSCH = "Faculty of Economic and Management Sciences-Stellenbosch";
	public static final String AL_FACULTY_OF_EDUCATION = "Faculty of Education";
	public static final String AL_FACULTY_OF_ENGINEERING = "Faculty of Engineering";
	public static final String AL_FACULTY_OF_LAW = "Faculty of Law";
	public static final String AL_FACULTY_OF_MEDICINE_AND_HEALTH_SCIENCE = "Faculty of Medicine and Health Sciences";
	public static final String AL_FACULTY_OF_SCIENCE = "Faculty of Science";
	public static final String AL_FACULTY_OF_THEOLOGY = "Faculty of Theology";
	public static final String AL_FACULTY_OF_ECONOMIC_AND_MANAGEMENT_SCIENCE_SCHOOL_OF_PUBLIC_LEADERSHIP = "Faculty of Economic and Management Sciences-School of Public Leadership";

	/**
	 * The switch cases in getQuotationCSCAmount spell these values out as literals, so a value
	 * changed here must also be changed in those case labels.
	 */
	public static final String PG_UNDERGRADUATE = "Undergraduate";
	public static final String PG_POSTGRADUATE = "Postgraduate";
	public static final String PG_TELEMATIC = "Telematic";
	public static final String PG_DOCTORAL = "Doctoral";
	public static final String PG_NONDEGREE = "Non Degree (Special Students)";

	public static final String PC_UNDERGRADUATE_BACHELOR = "Undergraduate Bachelor";
	public static final String PC_UNDERGRADUATE_CERTIFICATE = "Undergraduate Certificate";
	public static final String PC_UNDERGRADUATE_DIPLOMA = "Undergraduate Diploma";

	public static final String PC_POSTGRADUATE_BACHELOR = "Postgraduate Bachelor";
	public static final String PC_POSTGRADUATE_CERTIFICATE = "Postgraduate Certificate";
	public static final String PC_POSTGRADUATE_DIPLOMA = "Postgraduate Diploma";
	public static final String PC_HONOURS = "Honours";
	public static final String PC_DOCTORAL = "Doctoral";
	public static final String PC_MASTERS = "Masters";
	public static final String PC_SPECIAL_STUDENT = "Special Student";

	/**
	 * Used as the third key part only for international students; for example PG_UNDERGRADUATE,
	 * PC_UNDERGRADUATE_DIPLOMA and NO_ACCOMMODATION join into "Undergraduate_Undergraduate
	 * Diploma_No Accommodation".
	 */
	public static final String UNIVERSITY_RESIDENCE = "University Residence";
	public static final String PRIVATE_ACCOMMODATION = "Private Accommodation";
	public static final String NO_ACCOMMODATION = "No Accommodation";

	
	/**
	 * Matched by substring against academyLocation; order does not matter because only whether any
	 * name matches is tested. Arrays.asList gives a fixed-size list, so add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<String> alList = Arrays.asList(AL_FACULTY_OF_AGRISCIENCE_STELLENBOSCH, AL_FACULTY_OF_ARTS_AND_SOCIAL_SCIENCES, AL_FACULTY_OF_ECONOMIC_AND_MANAGEMENT_SCIENCE_SCHOOL_OF_PUBLIC_LEADERSHIP,
			AL_FACULTY_OF_ECONOMIC_AND_MANAGEMENT_SCIENCE_STELLENBOSCH, AL_FACULTY_OF_EDUCATION, AL_FACULTY_OF_ENGINEERING, AL_FACULTY_OF_LAW, AL_FACULTY_OF_MEDICINE_AND_HEALTH_SCIENCE,
			AL_FACULTY_OF_SCIENCE, AL_FACULTY_OF_THEOLOGY);

	/**
	 * academyLocation and isInternational must not be null: the bound method reference
	 * dereferences academyLocation at once and isInternational is unboxed, and either throws
	 * NullPointerException. A null isResidenceRequired counts as false. The result is saAmount,
	 * internationAmount or 0.0, never a computed value.
	 */
	public Double getQuotationCSCAmount(String academyLocation, String programGroup, String programCategory, String accommodation, Boolean isResidenceRequired,
			Boolean isInternational, Double saAmount, Double internationAmount) {

		String category = programGroup + UNDERSCORE + programCategory;
		Double amount = 0.0;

		// True when academyLocation contains any listed name, so "Faculty of Law - Main Campus"
		// matches, while "faculty of law" does not because contains is case-sensitive.
		Boolean flag = alList.stream().anyMatch(academyLocation::contains);
		if (flag != null && flag) {

			// The international check comes first, so isResidenceRequired is ignored on this path.
			if (isInternational) {
				category = category + UNDERSCORE + accommodation;

				//Cases for international
				switch (category) {
				// Only undergraduate bachelor, certificate and diploma, and postgraduate honours,
				// with private or no accommodation qualify; a University Residence key falls to
				// the default.
				case "Undergraduate_Undergraduate Bachelor_Private Accommodation":
					amount = internationAmount;
					break;
				case "Undergraduate_Undergraduate Certificate_Private Accommodation":
					amount = internationAmount;
					break;
				case "Undergraduate_Undergraduate Diploma_Private Accommodation":
					amount = internationAmount;
					break;
				case "Undergraduate_Undergraduate Bachelor_No Accommodation":
					amount = internationAmount;
					break;
				case "Undergraduate_Undergraduate Certificate_No Accommodation":
					amount = internationAmount;
					break;
				case "Undergraduate_Undergraduate Diploma_No Accommodation":
					amount = internationAmount;
					break;
				case "Postgraduate_Honours_Private Accommodation":
					amount = internationAmount;
					break;
				case "Postgraduate_Honours_No Accommodation":
					amount = internationAmount;
					break;
				default:
					amount = 0.0;
					break;
				}
			} 
			else if (isResidenceRequired != null && isResidenceRequired) {
				//Cases for University Residence
				switch (category) {
				// With residence required, only the key formed from PG_POSTGRADUATE and PC_HONOURS
				// returns saAmount.
				case "Postgraduate_Honours":
					amount = saAmount;
					break;
				default:
					amount = 0.0;
					break;
				}
			} else {
				// Neither international nor in residence: only the three undergraduate categories
				// return saAmount, and honours gives 0.0 here.
				switch (category) {
				case "Undergraduate_Undergraduate Bachelor":
					amount = saAmount;
					break;
				case "Undergraduate_Undergraduate Certificate":
					amount = saAmount;
					break;
				case "Undergraduate_Undergraduate Diploma":
					amount = saAmount;
					break;
				default:
					amount = 0.0;
					break;
				}
			}
			return amount;
		}
		// Reached when academyLocation contains none of the names in alList.
		return 0.0;
	}
}
