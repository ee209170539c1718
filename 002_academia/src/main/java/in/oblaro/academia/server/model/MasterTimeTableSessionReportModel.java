/*
 * Holds one timetable session as a flat row for a report: the names of the program, batch,
 * section, course, faculty, department and room that take part, the weekday and the start and end
 * times, plus a few ids and counts. It is a plain mutable bean whose getters and setters only read
 * and write their own field, with no checks, derived values or links between fields. So a report
 * reader sees exactly what the code that filled the row set, and null for anything it left out,
 * except the enrolled count.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Weekday;

import java.util.Date;

public class MasterTimeTableSessionReportModel {
	private Long id;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String courseVariantName;
	private String facultyCode;
	private String facultyName;
	private String departmentName;
	/**
	 * The weekday is kept twice, as this enum and as the free-text weekdayString field, and
	 * setting one never updates the other. Code that fills only the enum leaves getWeekdayString
	 * returning null, so a caller that reads both must set both.
	 */
	private Weekday day;
	private String roomName;
	/**
	 * Start and end times are stored and returned as the same Date objects the caller passed in,
	 * with no copy, so a caller that later changes its Date also changes this session. Nothing
	 * here checks that the start comes before the end or that either one is set.
	 */
	private Date startTime;
	private Date endTime;
	private String courseName;
	private String courseCode;
	/**
	 * Boxed Integer, so an unset period number reads as null, and unboxing it straight into an int
	 * throws a NullPointerException.
	 */
	private Integer periodNo;
	private String cycleDays;
	private String calendarEventId;
	/**
	 * A primitive int that starts at 0, so a row whose count is never set reads as zero enrolled
	 * rather than null. The Long and Integer fields, by contrast, stay null until they are set.
	 */
	private int enrolledCount = 0;
	/**
	 * The spelling courseVarientId is part of the getter and setter names as well, so any code or
	 * mapping that finds the property by name must use this spelling.
	 */
	private Long courseVarientId;
	private String weekdayString;

	public String getWeekdayString() {
		return weekdayString;
	}

	public void setWeekdayString(String weekdayString) {
		this.weekdayString = weekdayString;
	}

	public Long getId() {
		return id;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public Weekday getDay() {
		return day;
	}

	public String getRoomName() {
		return roomName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public void setDay(Weekday day) {
		this.day = day;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public Integer getPeriodNo() {
		return periodNo;
	}

	public void setPeriodNo(Integer periodNo) {
		this.periodNo = periodNo;
	}

	public String getCycleDays() {
		return cycleDays;
	}

	public void setCycleDays(String cycleDays) {
		this.cycleDays = cycleDays;
	}

	public String getFacultyCode() {
		return facultyCode;
	}

	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}

	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

	public int getEnrolledCount() {
		return enrolledCount;
	}

	public void setEnrolledCount(int enrolledCount) {
		this.enrolledCount = enrolledCount;
	}

	public Long getCourseVarientId() {
		return courseVarientId;
	}

	public void setCourseVarientId(Long courseVarientId) {
		this.courseVarientId = courseVarientId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}
