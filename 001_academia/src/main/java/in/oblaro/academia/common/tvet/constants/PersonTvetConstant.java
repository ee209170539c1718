/*
 * Only constants with no methods or state; the widths add up to 866, and a field's starting
 * position is the sum of the widths above it, so the order of the constants matters as much as
 * their values.
 */
package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Person file (400), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class PersonTvetConstant {
	/**
	 * These first three fields, 38 characters in all, have the same widths in the Staff, Programme
	 * Enrolment and Subject Enrolment files.
	 */
	public static final int NATIONAL_ID_LENGTH = 15;
	public static final int PERSON_ALTERNATE_ID_LENGTH = 20;
	public static final int ALTERNATE_ID_TYPE_ID_LENGTH = 3;
	public static final int EQUITY_CODE_LENGTH = 10;
	public static final int NATIONALITY_CODE_LENGTH = 3;
	public static final int HOME_LANGUAGE_CODE_LENGTH = 10;
	public static final int GENDER_CODE_LENGTH = 10;
	public static final int CITIZEN_RESIDENT_STATUS_CODE_LENGTH = 10;
	/**
	 * The filler names no data, yet its 10 characters still count, which puts the disability
	 * status code at position 91 and the last name at 101, zero-based.
	 */
	public static final int FILLER01_LENGTH = 10;
	public static final int DISABILITY_STATUS_CODE_LENGTH = 10;
	public static final int PERSON_LAST_NAME_LENGTH = 45;
	public static final int PERSON_FIRST_NAME_LENGTH = 26;
	public static final int PERSON_MIDDLE_NAME_LENGTH = 50;
	public static final int PERSON_TITLE_LENGTH = 10;
	public static final int PERSON_BIRTH_DATE_LENGTH = 8;
	public static final int PERSON_HOME_ADDRESS_1_LENGTH = 50;
	public static final int PERSON_HOME_ADDRESS_2_LENGTH = 50;
	public static final int PERSON_HOME_ADDRESS_3_LENGTH = 50;
	public static final int PERSON_POSTAL_ADDRESS_1_LENGTH = 50;
	public static final int PERSON_POSTAL_ADDRESS_2_LENGTH = 50;
	public static final int PERSON_POSTAL_ADDRESS_3_LENGTH = 50;
	public static final int PERSON_HOME_ADDR_POSTAL_CODE_LENGTH = 4;
	public static final int PERSON_POSTAL_ADDR_POST_CODE_LENGTH = 4;
	public static final int PERSON_PHONE_NUMBER_LENGTH = 20;
	public static final int PERSON_CELL_PHONE_NUMBER_LENGTH = 20;
	public static final int PERSON_FAX_NUMBER_LENGTH = 20;
	public static final int PERSON_EMAIL_ADDRESS_LENGTH = 50;
	public static final int PROVINCE_CODE_LENGTH = 2;
	/**
	 * The provider code and ETQE id keep these widths, 20 and 10, in every constant class of this
	 * package.
	 */
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	/**
	 * The previous-identity fields reuse the current widths: last name 45, alternate id 20, its
	 * type 3, provider code 20, ETQE id 10.
	 */
	public static final int PERSON_PREVIOUS_LASTNAME_LENGTH = 45;
	public static final int PERSON_PREVIOUS_ALTERNATE_ID_LENGTH = 20;
	public static final int PERSON_PREVIOUS_ALTERNATE_ID_TYPE_ID_LENGTH = 3;
	public static final int PERSON_PREVIOUS_PROVIDER_CODE_LENGTH = 20;
	public static final int PERSON_PREVIOUS_PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int SEEING_RATING_ID_LENGTH = 10;
	public static final int HEARING_RATING_ID_LENGTH = 10;
	public static final int WALKING_RATING_ID_LENGTH = 10;
	public static final int REMEMBERING_RATING_ID_LENGTH = 10;
	public static final int COMMUNICATING_RATING_ID_LENGTH = 10;
	public static final int SELF_CARE_RATING_ID_LENGTH = 10;
	public static final int POPI_ACT_STATUS_ID_LENGTH = 2;
	public static final int POPI_ACT_STATUS_DATE_LENGTH = 8;
	public static final int DATE_STAMP_LENGTH = 8;
}
