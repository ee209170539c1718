/*
 * Only width constants; they total 230 characters and match the Programme Enrolment widths field
 * by field up to position 103, zero-based.
 */
package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Subject Enrolment file (503), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class SubjectEnrolmentTvetConstant {
	public static final int NATIONAL_ID_LENGTH = 15;
	public static final int PERSON_ALTERNATE_ID_LENGTH = 20;
	public static final int ALTERNATE_ID_TYPE_ID_LENGTH = 3;
	public static final int UNIT_STANDARD_ID_LENGTH = 10;
	public static final int ENROLMENT_STATUS_ID_LENGTH = 3;
	/**
	 * The staff number fills positions 51 to 70, where the Programme Enrolment record has a
	 * 20-wide filler.
	 */
	public static final int STAFF_NUMBER_LENGTH = 20;
	public static final int ENROLMENT_TYPE_ID_LENGTH = 3;
	public static final int ENROLMENT_STATUS_DATE_LENGTH = 8;
	public static final int ENROLMENT_DATE_LENGTH = 8;
	public static final int FILLER01_LENGTH = 10;
	public static final int PART_OF_ID_LENGTH = 3;
	public static final int QUALIFICATION_ID_LENGTH = 10;
	public static final int LEARNERSHIP_ID_LENGTH = 10;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int FILLER02_LENGTH = 8;
	/**
	 * The subject and programme codes are each 20 wide, the same as SUBJECT_CODE_LENGTH of the
	 * Subject file and PROGRAM_CODE_LENGTH of the Programme file.
	 */
	public static final int SUBJECT_CODE_LENGTH = 20;
	public static final int PROGRAMME_CODE_LENGTH = 20;
	public static final int ENROLMENT_STATUS_REASON_ID_LENGTH = 3;
	public static final int MOST_RECENT_REGISTRATION_DATE_LENGTH = 8;
	public static final int ENROLMENT_MODE_ID_LENGTH = 10;
	public static final int DATE_STAMP_LENGTH = 8;
}
