/*
 * Carries one timetable session row for a report as flat display values: program, batch, period,
 * section, course, faculty, department, room, weekday, times and an enrolment count. Each field
 * has a plain getter and setter, with no validation and no required call order. Unset fields stay
 * null, except enrolledCount, which starts at 0. Only the two time fields have custom JSON
 * handling. Their getters and setters carry Jackson 1.x annotations that route them through
 * TimeSerializer and TimeDeserializer rather than Jackson's default Date format.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSMasterTimeTableSessionReportModel extends WSBaseEntity {


 	private String programName;

 	private String batchName;

 	private String periodName;

 	private String sectionName;

 	private String courseVariantName;

 	private String facultyCode;
 	
    private String facultyName;

	private String departmentName;

 	/**
 	 * day holds the Weekday enum, while weekdayString below is a separate String with its own
 	 * accessors; nothing here keeps the two in step, so a caller that fills one must fill the
 	 * other itself if both are read.
 	 */
 	private Weekday day;

 	private String roomName;

 	
 	/**
 	 * Exchanged in JSON through the custom time serializer and deserializer on its accessors;
 	 * which part of the Date survives a round trip depends on those classes, not on this one.
 	 */
 	private Date startTime;

 	
 	private Date endTime;

 	private String courseName;
 	
 	private String timeslot;
 	
 	private String courseCode;
 	
 	/**
 	 * Boxed Integer, so a period that was never set reads back as null rather than 0, unlike
 	 * enrolledCount.
 	 */
 	private Integer periodNo;
 	
 	
 	private String calendarEventId;

 	/**
 	 * Primitive int initialised to 0, so a row whose count was never set reports zero enrolments,
 	 * and setEnrolledCount cannot clear it to null.
 	 */
 	private int enrolledCount =0;


	private String weekdayString;
 	
 	private String cycleDays;
 	
 	

 	public String getWeekdayString() {
		return weekdayString;
	}

	public void setWeekdayString(String weekdayString) {
		this.weekdayString = weekdayString;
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

	/**
	 * This annotation governs output only; input is configured separately on setStartTime, so a
	 * change of time format must be made in both places to keep round trips consistent.
	 */
	@JsonSerialize(using=TimeSerializer.class)
	public Date getStartTime() {
		return startTime;
	}

	@JsonSerialize(using=TimeSerializer.class)
	public Date getEndTime() {
		return endTime;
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

	/**
	 * Pairs with the serializer on getStartTime; the same pairing applies to getEndTime and
	 * setEndTime below.
	 */
	@JsonDeserialize(using=TimeDeserializer.class)
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@JsonDeserialize(using=TimeDeserializer.class)
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

}
