package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Staff Qualification file (403), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class StaffQualificationTvetConstant {
	public static final int STAFF_NUMBER_LENGTH = 20;
	public static final int STAFF_QUALIFICATION_TYPE_ID_LENGTH = 10;
	public static final int ACHIEVEMENT_YEAR_LENGTH = 4;
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int DATESTAMP_LENGTH = 8;
}
