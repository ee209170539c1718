/*
 * Two plain constants that choose between a specific time slot and a complete day.
 */
package in.oblaro.academia.common.enumeration;

public enum TempActiveType {

	SPECIFIC_TIMESLOT,
	COMPLETE_DAY;
}
