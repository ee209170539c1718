/*
 * Three field-less constants; ordinals follow declaration order, CALENDARDAYS being 0.
 */
package in.oblaro.academia.common.enumeration;

public enum HRMTimesheetPeriodTypeEnum {

	CALENDARDAYS,
	DYNAMIC,
	FIXED;
}
