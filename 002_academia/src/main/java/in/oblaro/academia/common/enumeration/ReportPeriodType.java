/*
 * Two report period choices, daily and monthly, with no data.
 */
package in.oblaro.academia.common.enumeration;

public enum ReportPeriodType {

	DAILY,
	MONTHLY;
}
