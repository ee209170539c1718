/*
 * Describes one timed slot of a calendar weekday, with its weekday, start and end times and period
 * number, for transfer to and from clients as JSON or XML. The owning calendar is held as a
 * NameValueModel from the server model package, not as the WSNameValue used by sibling classes, so
 * callers must fill it with that type.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Calendar Day Slot")
public class WSCalendarDaySlot extends WSVersionableEntity {

	@ApiModelProperty("Week Day")
	private Weekday weekday;

	@ApiModelProperty("Start Time")
	private Date startTime;

	@ApiModelProperty("End Time")
	private Date endTime;

	@ApiModelProperty("Period")
	private Long period;

	private NameValueModel calendar;

	public Weekday getWeekday() {
		return weekday;
	}

	public void setWeekday(Weekday weekday) {
		this.weekday = weekday;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Only reading goes through TimeDeserializer; the getters for these times carry no serializer
	 * annotation.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getPeriod() {
		return period;
	}

	public void setPeriod(Long period) {
		this.period = period;
	}

	public NameValueModel getCalendar() {
		return calendar;
	}

	public void setCalendar(NameValueModel calendar) {
		this.calendar = calendar;
	}

}
