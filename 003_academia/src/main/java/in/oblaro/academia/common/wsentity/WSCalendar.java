/*
 * Describes a calendar for JAXB and Swagger: its identity and status, the start of the week, flags
 * for setup and scheduling style, a cycle length and an academy location. It also holds child
 * lists for weekly offs, holidays, special days, working week days, day slots and linked
 * organizations. It extends WSVersionableEntity and overrides getId and setId to use its own id
 * field. Every accessor reads or writes its field directly, so the list getters return the stored
 * lists and callers share them.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.Weekday;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Calendar")
public class WSCalendar extends WSVersionableEntity {

	@ApiModelProperty(value = "Id")
	private Long id;

	@ApiModelProperty(value = "Code")
	private String code;

	@ApiModelProperty(value = "Name")
	private String name;

	@ApiModelProperty(value = "Description")
	private String description;

	@ApiModelProperty(value = "Status")
	private CalendarStatus status;
	
	@ApiModelProperty(value = "Week Start")
	private Weekday weekStart;

	@ApiModelProperty(value = "Calendar Init Setup Complete")
	private Boolean calendarInitSetupComplete;

	/**
	 * The child lists default to null rather than to empty lists, so code that iterates them must
	 * check for null first.
	 */
	@ApiModelProperty(value = "Weekly Offs")
	private List<WSCalendarWeeklyOff> weeklyOffs;

	@ApiModelProperty(value = "Calendar Holidayses")
	private List<WSCalendarHoliday> calendarHolidayses;

	@ApiModelProperty(value = "Calendar Special Days")
	private List<WSCalendarSpecialDay> calendarSpecialDays;

	@ApiModelProperty(value = "Calendar Working Week Days")
	private List<WSCalendarWorkingWeekDay> calendarWorkingWeekDays;

	@ApiModelProperty(value = "Organizations")
	private List<WSNameValue> organizations;

	@ApiModelProperty(value = "Calendar Slots")
	private List<WSCalendarDaySlot> calendarSlots;

	@ApiModelProperty(value = "Calendar Type")
	private CalendarTypeEnum calendarType;
	
	/**
	 * Its getter is getIsSessionBreakdown, so bean tools and JAXB see the property as
	 * isSessionBreakdown rather than sessionBreakdown.
	 */
	@ApiModelProperty(value = "Is Session Breakdown")
	private Boolean isSessionBreakdown;

	@ApiModelProperty(value = "Day wise Schedule")
	private Boolean dayWiseSchedule;

	/**
	 * An Integer, so an unset cycle length reads as null. Nothing here rejects zero or negative
	 * values.
	 */
	@ApiModelProperty(value = "Day per Cycle")
	private Integer dayPerCycle;

	private Long academyLocationId;



	public Boolean getIsSessionBreakdown() {
		return isSessionBreakdown;
	}

	public void setIsSessionBreakdown(Boolean isSessionBreakdown) {
		this.isSessionBreakdown = isSessionBreakdown;
	}

	public List<WSCalendarWeeklyOff> getWeeklyOffs() {
		return weeklyOffs;
	}

	public void setWeeklyOffs(List<WSCalendarWeeklyOff> weeklyOffs) {
		this.weeklyOffs = weeklyOffs;
	}

	public List<WSCalendarHoliday> getCalendarHolidayses() {
		return calendarHolidayses;
	}

	/**
	 * The parameter is named calendarHolidays, but it fills calendarHolidayses. The property name
	 * follows the accessors, so it stays calendarHolidayses.
	 */
	public void setCalendarHolidayses(List<WSCalendarHoliday> calendarHolidays) {
		this.calendarHolidayses = calendarHolidays;
	}

	public List<WSCalendarSpecialDay> getCalendarSpecialDays() {
		return calendarSpecialDays;
	}

	public void setCalendarSpecialDays(List<WSCalendarSpecialDay> calendarSpecialDays) {
		this.calendarSpecialDays = calendarSpecialDays;
	}

	public List<WSCalendarWorkingWeekDay> getCalendarWorkingWeekDays() {
		return calendarWorkingWeekDays;
	}

	public void setCalendarWorkingWeekDays(List<WSCalendarWorkingWeekDay> calendarWorkingWeekDays) {
		this.calendarWorkingWeekDays = calendarWorkingWeekDays;
	}

	public List<WSNameValue> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List<WSNameValue> organizations) {
		this.organizations = organizations;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public CalendarStatus getStatus() {
		return status;
	}

	public void setStatus(CalendarStatus status) {
		this.status = status;
	}

	public Weekday getWeekStart() {
		return weekStart;
	}

	public void setWeekStart(Weekday weekStart) {
		this.weekStart = weekStart;
	}

	public Boolean getCalendarInitSetupComplete() {
		return calendarInitSetupComplete;
	}

	public void setCalendarInitSetupComplete(Boolean calendarInitSetupComplete) {
		this.calendarInitSetupComplete = calendarInitSetupComplete;
	}

	public List<WSCalendarDaySlot> getCalendarSlots() {
		return calendarSlots;
	}

	public void setCalendarSlots(List<WSCalendarDaySlot> calendarSlots) {
		this.calendarSlots = calendarSlots;
	}

	public CalendarTypeEnum getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(CalendarTypeEnum calendarType) {
		this.calendarType = calendarType;
	}

	public Boolean getDayWiseSchedule() {
		return dayWiseSchedule;
	}

	public void setDayWiseSchedule(Boolean dayWiseSchedule) {
		this.dayWiseSchedule = dayWiseSchedule;
	}

	public Integer getDayPerCycle() {
		return dayPerCycle;
	}

	public void setDayPerCycle(Integer dayPerCycle) {
		this.dayPerCycle = dayPerCycle;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
