package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Programme Subject file (307), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class ProgramSubjectTvetConstant {
	public static final int PROGRAM_CODE_LENGTH = 20;
	public static final int SUBJECT_CODE_LENGTH = 20;
	public static final int PROG_SUBJ_START_DATE_LENGTH = 8;
	public static final int PROG_SUBJ_END_DATE_LENGTH = 8;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int PROG_SUBJ_STATUS_ID_LENGTH = 10;
	public static final int PROG_SUBJ_CREDIT_LENGTH = 10;
	public static final int PROG_SUBJ_TYPE_ID_LENGTH = 10;
	public static final int DATESTAMP_LENGTH = 8;
}
