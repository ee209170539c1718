/*
 * Describes one weekly timetable slot: a weekday, start and end times, and the course variant,
 * section, room and faculty placed there, each given both as an id and as a display value. The
 * accessors are plain hand-written get/set pairs with no validation, so an id and its matching
 * name or code can disagree if only one of them is set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Weekday;

import java.util.Date;

public class MasterTimeTableModel {
	
	/**
	 * id and masterTimeTableId are separate fields, and setting one does not change the other.
	 */
	private Long id;
	private Long courseVariantId;
	private Long sectionId;
	private Long roomId;
	private Long facultyId;
	private Weekday weekDay;
	/**
	 * Both times are java.util.Date, which also carries a date. The setters keep the caller's
	 * object and the getters hand back that same object, so changing that Date later changes this
	 * slot too.
	 */
	private Date startTime;
	private Date endTime;
	private Long courseId;
	private String courseVariantCode;
	private String facultyName;
	/**
	 * calendarEventId is a String, unlike the Long ids above.
	 */
	private String calendarEventId;
	private String classRoom;
	private String sectionName;
	private Long periodId;
	private Long masterTimeTableId;
	/**
	 * calendarPeriod is a primitive int, so unlike the boxed fields it cannot be null and reads as
	 * 0 until set.
	 */
	private int calendarPeriod;
	/**
	 * timeslot is stored as free text apart from startTime and endTime, and nothing here keeps
	 * them consistent.
	 */
	private String timeslot;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public Weekday getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(Weekday weekDay) {
		this.weekDay = weekDay;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getFacultyName() {
		return facultyName;
	}
	
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

	public String getClassRoom() {
		return classRoom;
	}

	public void setClassRoom(String classRoom) {
		this.classRoom = classRoom;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getMasterTimeTableId() {
		return masterTimeTableId;
	}

	public void setMasterTimeTableId(Long masterTimeTableId) {
		this.masterTimeTableId = masterTimeTableId;
	}

	public int getCalendarPeriod() {
		return calendarPeriod;
	}

	public void setCalendarPeriod(int calendarPeriod) {
		this.calendarPeriod = calendarPeriod;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}
	
	
}
