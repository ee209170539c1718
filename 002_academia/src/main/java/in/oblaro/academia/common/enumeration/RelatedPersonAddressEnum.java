/*
 * Names the address kinds kept for a student or applicant, each with a code, a value and a display
 * label: the student's own, parent, guardian and local guardian addresses, the applicant's
 * current, correspondence, permanent and office addresses, and a Google address. Jackson 1.x
 * writes the code through toValue and reads it through create. fromCodeName maps a code without
 * throwing, and relationshipSequence gives each code a fixed rank for ordering.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RelatedPersonAddressEnum {

	/**
	 * codeValue and displayValue are not always identical: here both keep a leading space,
	 * FATHER_ADDRESS has it only in codeValue, and GOOGLE_ADDRESS differs in case, so compare or
	 * show the field the caller actually uses.
	 */
	SELF_ADDRESS("SELF_ADDRESS", " Self Address", " Self Address"),
	FATHER_ADDRESS("FATHER_ADDRESS", " Father Address", "Father Address"),
	MOTHER_ADDRESS("MOTHER_ADDRESS", "Mother Address", "Mother Address"),
	GUARDIAN_ADDRESS("GUARDIAN_ADDRESS", "Guardian Address", "Guardian Address"),
	LOCAL_GUARDIAN_ADDRESS("LOCAL_GUARDIAN_ADDRESS", "Local Guardian Address", "Local Guardian Address"),

	APPLICANT_CURRENT_ADDRESS("APPLICANT_CURRENT_ADDRESS", "Applicant Current Address", "Applicant Current Address"),
	APPLICANT_CORRESPONDENCE_ADDRESS("APPLICANT_CORRESPONDENCE_ADDRESS", "Applicant Correspondence Address",
			"Applicant Correspondence Address"),
	APPLICANT_PERMANENT_ADDRESS("APPLICANT_PERMANENT_ADDRESS", "Applicant Permanent Address",
			"Applicant Permanent Address"),
	APPLICANT_OFFICE_ADDRESS("APPLICANT_OFFICE_ADDRESS", "Applicant Office Address", "Applicant Office Address"),
	GOOGLE_ADDRESS("GOOGLE_ADDRESS", "Google Address", "Google address");

	private String codeName;
	private String codeValue;
	private String displayValue;
	/**
	 * The static block fills this with all ten constants in declaration order, after the constants
	 * are built; getRelatedPerson returns this same mutable list.
	 */
	public static List<RelatedPersonAddressEnum> relatedPerson;

	static {
		relatedPerson = new ArrayList<>();

		relatedPerson.add(SELF_ADDRESS);
		relatedPerson.add(FATHER_ADDRESS);
		relatedPerson.add(MOTHER_ADDRESS);
		relatedPerson.add(GUARDIAN_ADDRESS);
		relatedPerson.add(LOCAL_GUARDIAN_ADDRESS);

		relatedPerson.add(APPLICANT_CURRENT_ADDRESS);
		relatedPerson.add(APPLICANT_CORRESPONDENCE_ADDRESS);
		relatedPerson.add(APPLICANT_PERMANENT_ADDRESS);
		relatedPerson.add(APPLICANT_OFFICE_ADDRESS);
		relatedPerson.add(GOOGLE_ADDRESS);
	}

	private RelatedPersonAddressEnum(String codeName, String codeValue, String displayValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
		this.displayValue = displayValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public static List<RelatedPersonAddressEnum> getRelatedPerson() {
		return relatedPerson;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static RelatedPersonAddressEnum fromCodeName(String codeName) {
		// Only an exact match is found; unknown codes return null, and a null code throws
		// NullPointerException from the String switch.
		switch (codeName) {

		case "SELF_ADDRESS":
			return RelatedPersonAddressEnum.SELF_ADDRESS;
		case "FATHER_ADDRESS":
			return RelatedPersonAddressEnum.FATHER_ADDRESS;
		case "MOTHER_ADDRESS":
			return RelatedPersonAddressEnum.MOTHER_ADDRESS;
		case "GUARDIAN_ADDRESS":
			return RelatedPersonAddressEnum.GUARDIAN_ADDRESS;
		case "LOCAL_GUARDIAN_ADDRESS":
			return RelatedPersonAddressEnum.LOCAL_GUARDIAN_ADDRESS;

		case "APPLICANT_CURRENT_ADDRESS":
			return RelatedPersonAddressEnum.APPLICANT_CURRENT_ADDRESS;
		case "APPLICANT_CORRESPONDENCE_ADDRESS":
			return RelatedPersonAddressEnum.APPLICANT_CORRESPONDENCE_ADDRESS;
		case "APPLICANT_PERMANENT_ADDRESS":
			return RelatedPersonAddressEnum.APPLICANT_PERMANENT_ADDRESS;
		case "APPLICANT_OFFICE_ADDRESS":
			return RelatedPersonAddressEnum.APPLICANT_OFFICE_ADDRESS;
		case "GOOGLE_ADDRESS":
			return RelatedPersonAddressEnum.GOOGLE_ADDRESS;
		default:
			return null;

		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(this.codeName));
		return sb.toString();
	}

	@JsonCreator
	public static RelatedPersonAddressEnum create(String v) {
		if (v == null) {
			throw new IllegalArgumentException();
		}
		for (RelatedPersonAddressEnum value : RelatedPersonAddressEnum.values()) {
			if (v.equals(value.codeName)) {
				return value;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Ranks codes 1 to 10 in the order the constants are declared, so for a known code the result
	 * equals ordinal() + 1: "MOTHER_ADDRESS" gives 3 and "GOOGLE_ADDRESS" gives 10. Unknown codes
	 * give null, which throws NullPointerException if unboxed into an int, and a null code throws
	 * from the switch. A new constant needs its own case here as well as in fromCodeName.
	 */
	public static Integer relationshipSequence(String codeName) {

		switch (codeName) {

		case "SELF_ADDRESS":
			return 1;

		case "FATHER_ADDRESS":
			return 2;

		case "MOTHER_ADDRESS":
			return 3;

		case "GUARDIAN_ADDRESS":
			return 4;

		case "LOCAL_GUARDIAN_ADDRESS":
			return 5;

		case "APPLICANT_CURRENT_ADDRESS":
			return 6;

		case "APPLICANT_CORRESPONDENCE_ADDRESS":
			return 7;

		case "APPLICANT_PERMANENT_ADDRESS":
			return 8;

		case "APPLICANT_OFFICE_ADDRESS":
			return 9;

		case "GOOGLE_ADDRESS":
			return 10;

		default:
			return null;
		}
	}
}
