package in.oblaro.academia.common.constants;

public class AcademiaEnumPrefixConstants {

	/**
	 * Each prefix ends with a dot so a value name can be appended directly, e.g.
	 * PREFIX_PURPOSE_ENUM_VALUE + "X" gives "in.oblaro.academia.purpose.X". Matching is exact,
	 * so the text must stay character for character.
	 */
	public static final String PREFIX_ORGANIZATION_TYPE_ENUM_VALUE = "in.oblaro.academia.orgaizationType.";
	public static final String PREFIX_ACADEMY_TYPE_ENUM_VALUE = "in.oblaro.academia.academyType.";
	public static final String PREFIX_DATE_FORMAT_ENUM_VALUE = "in.oblaro.academia.dateFormat.";
	public static final String PREFIX_PURPOSE_ENUM_VALUE = "in.oblaro.academia.purpose.";
	public static final String PREFIX_SETTING_ENTITY_TYPE_ENUM_VALUE = "in.oblaro.academia.settingEntityType.";
	public static final String PREFIX_STRUCTURE_TYPE_ENUM_VALUE = "in.oblaro.academia.structureType.";
	public static final String PREFIX_TIME_FORMAT_ENUM_VALUE = "in.oblaro.academia.timeFormat.";

}
