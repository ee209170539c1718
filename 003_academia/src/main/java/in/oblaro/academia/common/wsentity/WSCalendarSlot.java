/*
 * Describes one weekday slot by its slot id, start and end times and a timings label; the times
 * carry no custom deserializer.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCalendarSlot {

	private Long calendarSlotId;
	private Date endTime;
	private Date startTime;
	private String weekday;
	private String periodTimings;
}
