/*
 * Defines a weekday's working schedule: the weekday, start and end times, a slot label, a
 * night-shift flag, late-coming and early-going limits, hour thresholds, and the list of breaks in
 * the day. Every Date setter is marked for TimeDeserializer, so all time values from JSON pass
 * through the same reader; the getters have no serializer annotation. WSCalendarWorkingWeekDay
 * extends this class and adds a calendar reference, so any change here reaches that class too.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Calendar Week Day")
public class WSCalendarWeekDay extends WSVersionableEntity {

	@ApiModelProperty("Id")
	private Long id;

	@ApiModelProperty("Week Day")
	private Weekday weekday;

	@ApiModelProperty("Start Time")
	private Date startTime;

	@ApiModelProperty("End Time")
	private Date endTime;

	@ApiModelProperty("Slot")
	private String slot;

	/**
	 * Boolean rather than boolean, so an absent flag is null, and unboxing it without a check
	 * throws NullPointerException.
	 */
	@ApiModelProperty("Is Night Shift")
	private Boolean isNightShift;
	
	@ApiModelProperty("Late Coming Allowed Till")
	private Date lateComingAllowedTill;
	
	@ApiModelProperty("Late Coming Allowed Till")
	private Date earlyGoingAllowedAfter;
	
	/**
	 * totalHours and the two minimum-hours fields are named as amounts of hours but are typed as
	 * Date and read through TimeDeserializer, so clients send them in the same form as startTime
	 * and endTime.
	 */
	@ApiModelProperty("Total Hours")
	private Date totalHours;
	
	@ApiModelProperty("Min Hours Of Full Day")
	private Date minHoursOfFullDay;
	
	@ApiModelProperty("Min Hours Of Half Day")
	private Date minHoursOfHalfDay;
	
	/**
	 * Breaks are nested WSCalendarBreak objects. Each one also has a wsCalendarWeekDayId, and
	 * nothing in this class copies its own id into them.
	 */
	@ApiModelProperty("Breaks")
	private List<WSCalendarBreak> breaks;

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

	/**
	 * Overrides the id accessors from the superclass chain, so generic WSVersionableEntity code
	 * reads this field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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

	public List<WSCalendarBreak> getBreaks() {
		return breaks;
	}

	public void setBreaks(List<WSCalendarBreak> breaks) {
		this.breaks = breaks;
	}
}
