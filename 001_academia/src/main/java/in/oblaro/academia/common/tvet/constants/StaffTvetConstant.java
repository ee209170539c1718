package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Staff file (401), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class StaffTvetConstant {
	public static final int NATIONAL_ID_LENGTH = 15;
	public static final int PERSON_ALTERNATE_ID_LENGTH = 20;
	public static final int ALTERNATE_ID_TYPE_ID_LENGTH = 3;
	public static final int STAFF_TYPE_ID_LENGTH = 10;
	public static final int STAFF_NUMBER_LENGTH = 20;
	public static final int FILLER01_LENGTH = 10;
	public static final int APPOINTMENT_DATE_LENGTH = 8;
	public static final int TERMINATION_DATE_LENGTH = 8;
	public static final int EMPLOYMENT_STATUS_ID_LENGTH = 10;
	public static final int PERSAL_NUMBER_LENGTH = 20;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int APPOINTMENT_NATURE_ID_LENGTH = 10;
	public static final int APPOINTMENT_TYPE_ID_LENGTH = 10;
	public static final int REMUNERATION_ID_LENGTH = 10;
	public static final int DATE_STAMP_LENGTH = 8;
}
