/*
 * Carries the same weekday schedule fields as WSCalendarWeekDay, but without id, breaks or Swagger
 * annotations; it extends WSBaseEntity instead and keeps its own version. Each Date field is
 * annotated in both directions, TimeSerializer on the getter and TimeDeserializer on the setter,
 * so time values pass through those classes whether written to or read from JSON. It has no
 * @XmlRootElement, so JAXB does not treat it as a root element on its own.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSCalendarWeekdayDetails extends WSBaseEntity {
	
	private Weekday weekday;

	private Date startTime;

	private Date endTime;

	private String slot;
	
	/**
	 * Boxed, so null means the flag was not supplied.
	 */
	private Boolean isNightShift;
	
	private Date lateComingAllowedTill;
	
	private Date earlyGoingAllowedAfter;
	
	/**
	 * totalHours and the minimum-hour fields are Date values that go through the same serializer
	 * pair as startTime and endTime.
	 */
	private Date totalHours;
	
	private Date minHoursOfFullDay;
	
	private Date minHoursOfHalfDay;

	/**
	 * A primitive long, so a new object reports version 0 rather than null, unlike the boxed Long
	 * in WSCalendarSlotDetails.
	 */
	private long version;

	public Boolean getIsNightShift() {
		return isNightShift;
	}

	public void setIsNightShift(Boolean isNightShift) {
		this.isNightShift = isNightShift;
	}

	/**
	 * Every time getter here carries TimeSerializer. A new Date field needs both annotations to
	 * behave like the rest.
	 */
	@JsonSerialize(using = TimeSerializer.class)
	public Date getLateComingAllowedTill() {
		return lateComingAllowedTill;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setLateComingAllowedTill(Date lateComingAllowedTill) {
		this.lateComingAllowedTill = lateComingAllowedTill;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getEarlyGoingAllowedAfter() {
		return earlyGoingAllowedAfter;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setEarlyGoingAllowedAfter(Date earlyGoingAllowedAfter) {
		this.earlyGoingAllowedAfter = earlyGoingAllowedAfter;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getTotalHours() {
		return totalHours;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTotalHours(Date totalHours) {
		this.totalHours = totalHours;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getMinHoursOfFullDay() {
		return minHoursOfFullDay;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setMinHoursOfFullDay(Date minHoursOfFullDay) {
		this.minHoursOfFullDay = minHoursOfFullDay;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getMinHoursOfHalfDay() {
		return minHoursOfHalfDay;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setMinHoursOfHalfDay(Date minHoursOfHalfDay) {
		this.minHoursOfHalfDay = minHoursOfHalfDay;
	}

	public Weekday getWeekday() {
		return weekday;
	}

	public void setWeekday(Weekday weekday) {
		this.weekday = weekday;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getStartTime() {
		return startTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@JsonSerialize(using = TimeSerializer.class)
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

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
}
