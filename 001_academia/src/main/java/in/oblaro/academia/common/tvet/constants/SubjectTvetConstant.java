package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Subject file (303), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class SubjectTvetConstant {
	public static final int SUBJECT_CODE_LENGTH = 20;
	public static final int SUBJECT_NAME_LENGTH = 100;
	public static final int NQF_LEVEL_ID_LENGTH = 10;
	public static final int SUBFIELD_ID_LENGTH = 10;
	public static final int AET_LEVEL_ID_LENGTH = 10;
	public static final int SUBJECT_REG_START_DATE_LENGTH = 8;
	public static final int SUBJECT_REG_END_DATE_LENGTH = 8;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int SUBJECT_STATUS_ID_LENGTH = 10;
	public static final int SUBJECT_CREDIT_LENGTH = 10;
	public static final int DATESTAMP_LENGTH = 8;
}
