package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Provider NQF Offering file (101), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class ProviderNQFTvetConstant {
	public static final int LEARNERSHIP_ID_LENGTH = 10;
	public static final int QUALIFICATION_ID_LENGTH = 10;
	public static final int FILLER01_LENGTH = 10;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int FILLER02_LENGTH = 20;
	public static final int FILLER03_LENGTH = 10;
	public static final int PROVIDER_ACCRED_START_DATE_LENGTH = 8;
	public static final int PROVIDER_ACCRED_END_DATE_LENGTH = 8;
	public static final int FILLER04_LENGTH = 20;
	public static final int PROVIDER_STATUS_ID_LENGTH = 10;
	public static final int OFFERING_TYPE_ID_LENGTH = 10;
	public static final int DATE_STAMP_LENGTH = 8;
}
