/*
 * Holds one holiday span of a calendar, given as a calendar id, from and to dates and a reason, on
 * top of the inherited id.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCalendarHoliday extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long calendarId;

	private Date fromDate;

	private Date toDate;

	private String holidayReason;

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * Jackson reads this property through DateDeserializer because the annotation sits on the
	 * setter. The getter carries none, so output uses the mapper's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	/**
	 * toDate is read the same way as fromDate. The class accepts any pair of dates, including a
	 * toDate that falls before fromDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getHolidayReason() {
		return holidayReason;
	}

	public void setHolidayReason(String holidayReason) {
		this.holidayReason = holidayReason;
	}
}
