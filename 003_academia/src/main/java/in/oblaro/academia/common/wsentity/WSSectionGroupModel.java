/*
 * Carries display data for one section group entry: group, section and course names, up to three
 * faculty names, short names, the delete, attendance and colour flags, and two pairs of times.
 * Only startTime and endTime go through the custom Time serializer pair. sessionStartTime and
 * sessionEndTime fall back to whatever Date handling the Jackson mapper is configured with. The
 * class is bound as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
public class WSSectionGroupModel extends WSBaseEntity {
	/**
	 * Fixed version id, which applies only when instances are Java-serialized.
	 */
	private static final long serialVersionUID = 1L;

	private String sectionGroupName;
	private String sectionName;
	private String courseName;
	/**
	 * Three separate faculty name fields stand in for a list, so a fourth name has nowhere to go
	 * and unused slots stay null.
	 */
	private String facultyName;
	private String facultyNameTwo;
	private String facultyNameThree;
	private String courseShortName;
	private String facultyShortName;

	/**
	 * Boxed Booleans, so null is a third state distinct from false.
	 */
	private Boolean whetherDeleted;
	private Boolean whetherAttendanceMarked;
	/**
	 * Unlike the other flags this one starts as true, so a new model reports true until a caller
	 * sets it otherwise, including to null.
	 */
	private Boolean whetherRedColor=true;
	/**
	 * Stored by reference, so a caller that later mutates the Date it passed in changes this
	 * object.
	 */
	private Date startTime;
	private Date endTime;
	private Long sectionGroupId;
	/**
	 * Attendance record id, independent of whetherAttendanceMarked; nothing here keeps the two
	 * consistent.
	 */
	private Long studentCourseAttendanceId;
	/**
	 * These accessors carry no serializer annotations, so these two times may appear in JSON in a
	 * different form from startTime and endTime.
	 */
	private Date sessionStartTime;
	private Date sessionEndTime;
	private String courseCode;

	public String getSectionGroupName() {
		return sectionGroupName;
	}

	public void setSectionGroupName(String sectionGroupName) {
		this.sectionGroupName = sectionGroupName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getFacultyNameTwo() {
		return facultyNameTwo;
	}

	public void setFacultyNameTwo(String facultyNameTwo) {
		this.facultyNameTwo = facultyNameTwo;
	}

	public String getFacultyNameThree() {
		return facultyNameThree;
	}

	public void setFacultyNameThree(String facultyNameThree) {
		this.facultyNameThree = facultyNameThree;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public Boolean getWhetherAttendanceMarked() {
		return whetherAttendanceMarked;
	}

	public void setWhetherAttendanceMarked(Boolean whetherAttendanceMarked) {
		this.whetherAttendanceMarked = whetherAttendanceMarked;
	}

	/**
	 * The getter's serializer and the setter's deserializer must stay paired so that a time
	 * written out reads back into the same field.
	 */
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

	public Long getSectionGroupId() {
		return sectionGroupId;
	}

	public void setSectionGroupId(Long sectionGroupId) {
		this.sectionGroupId = sectionGroupId;
	}

	public Long getStudentCourseAttendanceId() {
		return studentCourseAttendanceId;
	}

	public void setStudentCourseAttendanceId(Long studentCourseAttendanceId) {
		this.studentCourseAttendanceId = studentCourseAttendanceId;
	}

	public String getCourseShortName() {
		return courseShortName;
	}

	public void setCourseShortName(String courseShortName) {
		this.courseShortName = courseShortName;
	}

	public String getFacultyShortName() {
		return facultyShortName;
	}

	public void setFacultyShortName(String facultyShortName) {
		this.facultyShortName = facultyShortName;
	}

	public Boolean getWhetherRedColor() {
		return whetherRedColor;
	}

	public void setWhetherRedColor(Boolean whetherRedColor) {
		this.whetherRedColor = whetherRedColor;
	}

	public Date getSessionStartTime() {
		return sessionStartTime;
	}

	public void setSessionStartTime(Date sessionStartTime) {
		this.sessionStartTime = sessionStartTime;
	}

	public Date getSessionEndTime() {
		return sessionEndTime;
	}

	public void setSessionEndTime(Date sessionEndTime) {
		this.sessionEndTime = sessionEndTime;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

}
