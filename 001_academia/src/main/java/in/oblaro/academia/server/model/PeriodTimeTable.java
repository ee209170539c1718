/*
 * One timetable period: the course variant by id and as a name-value pair, the weekday, start and
 * end times, and course name.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSNameValue;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodTimeTable {

	private Long courseVariantId;
	private WSNameValue courseVariantName;
	private Weekday day;
	private Date endTime;
	private Date startTime;
	private String courseName;
}
