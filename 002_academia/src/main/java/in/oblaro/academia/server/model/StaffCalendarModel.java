/*
 * Describes one weekday of a staff calendar. Each time and threshold, including totalHours and the
 * minimum-hour fields, is stored as a java.util.Date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCalendarModel {

	private Weekday weekday;
	private Date startTime;
	private Date endTime;
	private Date totalHours;
	private Date earlyGoingAllowedAfter;
	private Date lateComingAllowedTill;
	private Date minHoursOfFullDay;
	private Date minHoursOfHalfDay;
	private Long staffId;
}
