/*
 * Gathers a whole calendar's settings into one transfer object: identity (id, code, name,
 * description), status, the weekday a week starts on, the calendar type and several scheduling
 * switches. It also holds lists of weekly offs, special days, working week days and linked
 * organizations. Because those lists hold other WS objects from this package, one JSON or XML
 * document can carry the full calendar tree. Unlike most of its siblings it has no Swagger
 * @ApiModel description, though its fields still carry @ApiModelProperty text.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.Weekday;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCalendarDetials extends WSVersionableEntity {

	@ApiModelProperty("Id")
	private Long id;

	@ApiModelProperty("Code")
	private String code;

	@ApiModelProperty("Name")
	private String name;

	@ApiModelProperty("Description")
	private String description;

	@ApiModelProperty("Status")
	private CalendarStatus status;
	
	@ApiModelProperty("Week Start")
	private Weekday weekStart;
	
	/**
	 * The Boolean fields here have three states: true, false, and null when the client left them
	 * out. Callers that unbox one must test it for null first.
	 */
	@ApiModelProperty("Calendar Init Setup Complete")
	private Boolean calendarInitSetupComplete;
	
	/**
	 * The list fields start as null, not empty. Each setter stores the list it is given, so later
	 * changes to that list show through the getters.
	 */
	@ApiModelProperty("Weekly Offs")
	private List<WSCalendarWeeklyOff> weeklyOffs;
	
	@ApiModelProperty("Calendar Special Days")
	private List<WSCalendarSpecialDay> calendarSpecialDays;
	
	@ApiModelProperty("Calendar Working Week Days")
	private List<WSCalendarWorkingWeekDay> calendarWorkingWeekDays;
	
	/**
	 * Organizations are referenced as name/value pairs rather than as full objects.
	 */
	@ApiModelProperty("Organizations")
	private List<WSNameValue> organizations;

	@ApiModelProperty("Calendar Type")
	private CalendarTypeEnum calendarType;
	
	@ApiModelProperty("Is Session Breakdown")
	private Boolean isSessionBreakdown;

	@ApiModelProperty("Day wise Schedule")
	private Boolean dayWiseSchedule;

	/**
	 * An Integer, so a missing value stays null instead of becoming zero.
	 */
	@ApiModelProperty("Day per Cycle")
	private Integer dayPerCycle;

	/**
	 * Named getIsSessionBreakdown, so Jackson's bean naming exposes the property as
	 * isSessionBreakdown, which matches the field.
	 */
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

	/**
	 * Overrides the id accessors from the superclass chain, so generic WSVersionableEntity code
	 * reads and writes this field.
	 */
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
}
