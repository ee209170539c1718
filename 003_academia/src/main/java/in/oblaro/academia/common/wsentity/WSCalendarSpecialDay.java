/*
 * Holds one special day or range of a calendar with its own timings: dates, weekday, slot, a
 * night-shift flag, late and early limits and hour thresholds. Jackson picks each property's input
 * format from the annotation on its setter. The two date fields go through DateDeserializer, and
 * every time or hour field goes through TimeDeserializer. The getters carry no annotation, so
 * output uses the mapper's default Date form.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCalendarSpecialDay extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long calendarId;

	private String description;

	private Date startDate;

	private Date endDate;

	private Weekday weekday;

	private Date startTime;

	private Date endTime;

	private String slot;

	/**
	 * A Boolean wrapper, so it is null when absent, which is distinct from false, and unboxing it
	 * without a check would throw a NullPointerException.
	 */
	private Boolean isNightShift;

	private Date lateComingAllowedTill;

	private Date earlyGoingAllowedAfter;

	/**
	 * totalHours and the two minimum-hour fields are typed as Date and read through
	 * TimeDeserializer. An amount of hours therefore arrives in the same form as a clock time, and
	 * any conversion to a count is left to the reader.
	 */
	private Date totalHours;

	private Date minHoursOfFullDay;

	private Date minHoursOfHalfDay;

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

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
	 * Swapping this for DateDeserializer, or dropping it, would change which input text the
	 * property accepts.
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

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public Boolean getIsNightShift() {
		return isNightShift;
	}

	public void setIsNightShift(Boolean isNightShift) {
		this.isNightShift = isNightShift;
	}

	public Date getLateComingAllowedTill() {
		return lateComingAllowedTill;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setLateComingAllowedTill(Date lateComingAllowedTill) {
		this.lateComingAllowedTill = lateComingAllowedTill;
	}

	public Date getEarlyGoingAllowedAfter() {
		return earlyGoingAllowedAfter;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setEarlyGoingAllowedAfter(Date earlyGoingAllowedAfter) {
		this.earlyGoingAllowedAfter = earlyGoingAllowedAfter;
	}

	public Date getTotalHours() {
		return totalHours;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTotalHours(Date totalHours) {
		this.totalHours = totalHours;
	}

	public Date getMinHoursOfFullDay() {
		return minHoursOfFullDay;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setMinHoursOfFullDay(Date minHoursOfFullDay) {
		this.minHoursOfFullDay = minHoursOfFullDay;
	}

	public Date getMinHoursOfHalfDay() {
		return minHoursOfHalfDay;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setMinHoursOfHalfDay(Date minHoursOfHalfDay) {
		this.minHoursOfHalfDay = minHoursOfHalfDay;
	}
}
