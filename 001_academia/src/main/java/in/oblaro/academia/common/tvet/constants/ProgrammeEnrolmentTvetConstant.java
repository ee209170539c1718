/*
 * Only width constants with no logic; they total 280 characters, 38 of them in three fillers, and
 * each field starts at the sum of the widths above it, so reordering or resizing one shifts every
 * later field.
 */
package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Programme Enrolment file (501), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class ProgrammeEnrolmentTvetConstant {
	public static final int NATIONAL_ID_LENGTH = 15;
	public static final int PERSON_ALTERNATE_ID_LENGTH = 20;
	public static final int ALTERNATE_ID_TYPE_ID_LENGTH = 3;
	public static final int QUALIFICATION_ID_LENGTH = 10;
	public static final int ENROLMENT_STATUS_ID_LENGTH = 3;
	/**
	 * This 20-wide filler spans positions 51 to 70, zero-based, the same span the Subject
	 * Enrolment file gives to its staff number.
	 */
	public static final int FILLER01_LENGTH = 20;
	public static final int ENROLMENT_TYPE_ID_LENGTH = 3;
	public static final int ENROLMENT_STATUS_DATE_LENGTH = 8;
	public static final int ENROLMENT_DATE_LENGTH = 8;
	/**
	 * Starts at position 90, like the first filler of the Subject Enrolment file, which has the
	 * same width; the two records match width for width up to position 103, where this one has the
	 * learnership id and the other the qualification id.
	 */
	public static final int FILLER02_LENGTH = 10;
	public static final int PART_OF_ID_LENGTH = 3;
	public static final int LEARNERSHIP_ID_LENGTH = 10;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int FILLER03_LENGTH = 8;
	public static final int PROGRAMME_CODE_LENGTH = 20;
	public static final int ENROLMENT_STATUS_REASON_ID_LENGTH = 3;
	public static final int MOST_RECENT_REGISTRATION_DATE_LENGTH = 8;
	public static final int CERTIFICATE_NUMBER_LENGTH = 20;
	public static final int INSTUTIONAL_HOUSING_FTE_LENGTH = 10;
	public static final int ENTRANCE_CATEGORY_ID_LENGTH = 10;
	public static final int PREVIOUS_ACTIVITY_ID_LENGTH = 10;
	public static final int ENROLMENT_MODE_ID_LENGTH = 10;
	public static final int ECONOMIC_STATUS_ID_LENGTH = 10;
	public static final int PARTNERSHIP_ID_LENGTH = 10;
	public static final int SDL_NO_LENGTH = 10;
	public static final int DATE_STAMP_LENGTH = 8;
}
