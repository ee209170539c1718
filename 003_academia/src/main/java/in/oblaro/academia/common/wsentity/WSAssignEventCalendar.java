/*
 * Pairs a resource booking id with an event calendar id as a JAXB root-element bean, so one
 * message can link one booking to one calendar. Both ids are null until set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAssignEventCalendar {
	private Long resourseBookingId;
	private Long eventCalendarId;

	public Long getResourseBookingId() {
		return resourseBookingId;
	}

	public void setResourseBookingId(Long resourseBookingId) {
		this.resourseBookingId = resourseBookingId;
	}

	public Long getEventCalendarId() {
		return eventCalendarId;
	}

	public void setEventCalendarId(Long eventCalendarId) {
		this.eventCalendarId = eventCalendarId;
	}

}
