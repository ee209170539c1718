/*
 * Only width constants with no methods; they total 880 characters, 60 of them in four fillers, and
 * the start of any field is the sum of the widths listed before it.
 */
package in.oblaro.academia.common.tvet.constants;

/**
 * Field widths of the TVETMIS Provider file (100), in the order of its record (DHET, Specifications for load
 * files for the TVETMIS, version 001).
 */
public class ProviderTvetConstant {
	public static final int PROVIDER_CODE_LENGTH = 20;
	public static final int PROVIDER_ETQE_ID_LENGTH = 10;
	/**
	 * The filler carries no named value, but its 10 characters are why the provider name starts at
	 * position 40; without it every later field would move 10 places left.
	 */
	public static final int FILLER01_LENGTH = 10;
	public static final int PROVIDER_NAME_LENGTH = 70;
	public static final int PROVIDER_TYPE_ID_LENGTH = 10;
	public static final int PROVIDER_POSTAL_ADDRESS_1_LENGTH = 50;
	public static final int PROVIDER_POSTAL_ADDRESS_2_LENGTH = 50;
	public static final int PROVIDER_POSTAL_ADDRESS_3_LENGTH = 50;
	public static final int PROVIDER_POSTAL_ADDRESS_CODE_LENGTH = 4;
	public static final int PROVIDER_PHONE_NUMBER_LENGTH = 20;
	public static final int PROVIDER_FAX_NUMBER_LENGTH = 20;
	public static final int FILLER02_LENGTH = 10;
	public static final int PROVIDER_CONTACT_NAME_LENGTH = 50;
	public static final int PROVIDER_CONTACT_EMAIL_ADDRESS_LENGTH = 50;
	public static final int PROVIDER_CONTACT_PHONE_NUMBER_LENGTH = 20;
	public static final int PROVIDER_CONTACT_CELL_NUMBER_LENGTH = 20;
	public static final int FILLER03_LENGTH = 20;
	public static final int PROVIDER_START_DATE_LENGTH = 8;
	public static final int PROVIDER_END_DATE_LENGTH = 8;
	public static final int FILLER04_LENGTH = 20;
	public static final int PROVIDER_CLASS_ID_LENGTH = 10;
	public static final int PROVIDER_STATUS_ID_LENGTH = 10;
	public static final int PROVINCE_CODE_LENGTH = 2;
	public static final int COUNTRY_CODE_LENGTH = 4;
	/**
	 * The location is split into degrees, minutes and seconds, 11 characters for latitude and 10
	 * for longitude, beginning at position 546.
	 */
	public static final int LATITUDE_DEGREE_LENGTH = 3;
	public static final int LATITUDE_MINUTES_LENGTH = 2;
	public static final int LATITUDE_SECONDS_LENGTH = 6;
	public static final int LONGITUDE_DEGREE_LENGTH = 2;
	public static final int LONGITUDE_MINUTES_LENGTH = 2;
	public static final int LONGITUDE_SECONDS_LENGTH = 6;
	/**
	 * The physical address repeats the postal address layout: three lines of 50 and a code of 4.
	 */
	public static final int PROVIDER_PHYSICAL_ADDRESS_1_LENGTH = 50;
	public static final int PROVIDER_PHYSICAL_ADDRESS_2_LENGTH = 50;
	public static final int PROVIDER_PHYSICAL_ADDRESS_3_LENGTH = 50;
	public static final int PROVIDER_PHYSICAL_ADDRESS_CODE_LENGTH = 4;
	public static final int PROVIDER_WEBSITE_ADDRESS_LENGTH = 100;
	/**
	 * The parent provider pair uses the same 20 and 10 widths as the provider's own code and ETQE
	 * id.
	 */
	public static final int PARENT_PROVIDER_CODE_LENGTH = 20;
	public static final int PARENT_PROVIDER_ETQE_ID_LENGTH = 10;
	public static final int MIS_TYPE_ID_LENGTH = 10;
	public static final int NO_OF_HOSTELS_LENGTH = 10;
	/**
	 * The only one-character width in this package.
	 */
	public static final int DCS_SITE_YN_LENGTH = 1;
	public static final int DATE_STAMP_LENGTH = 8;
}
