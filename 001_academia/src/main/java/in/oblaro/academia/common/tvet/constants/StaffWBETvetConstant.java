package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Staff Work Based Experience file (406), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class StaffWBETvetConstant {
	public static final int STAFF_NUMBER_LENGTH = 20;
	public static final int UNIT_STANDARD_ID_LENGTH = 10;
	public static final int SUBJECT_CODE_LENGTH = 20;
	public static final int SDL_NO_LENGTH = 10;
	public static final int START_DATE_LENGTH = 8;
	public static final int END_DATE_LENGTH = 8;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int DATE_STAMP_LENGTH = 8;
}
