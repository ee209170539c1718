package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Programme file (301), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class ProgramTvetConstant {
	public static final int PROGRAM_CODE_LENGTH = 20;
	public static final int PROGRAM_DESCRIPTION_LENGTH = 100;
	public static final int PROGRAMME_TYPE_ID_LENGTH = 10;
	public static final int NQF_LEVEL_ID_LENGTH = 10;
	public static final int SUBFIELD_ID_LENGTH = 10;
	public static final int AET_LEVEL_ID_LENGTH = 10;
	public static final int PROGRAMME_START_DATE_LENGTH = 8;
	public static final int PROGRAMME_END_DATE_LENGTH = 8;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int PROGRAMME_STATUS_ID_LENGTH = 10;
	public static final int PROGRAMME_CREDIT_LENGTH = 10;
	public static final int DATESTAMP_LENGTH = 8;
}
