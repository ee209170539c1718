/*
 * Holds one session row for a course topic: the location, academic term, faculty and alternate
 * faculty names, course, topic and section, plus the session date. Each setter stores its argument
 * and each getter returns the field unchanged; no field is checked or derived.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class CourseTopicsSessionwiseModel {

	private Long academyLocationId;
	private String academyLocationName;
	private String academyLocationAddress;
	/**
	 * The term is held by id and by name side by side; nothing here keeps the two consistent.
	 */
	private Long academicTermNameId;
	private String academicTermName;
	/**
	 * Faculty names are plain strings with no ids, so two faculty with the same name cannot be
	 * told apart here.
	 */
	private String facultyName;
	private String alternateFacultyName;
	private Long courseId;
	private String courseCode;
	private String courseName;
	private Long topicId;
	private String topicCode;
	private String topicDescription;
	/**
	 * java.util.Date is mutable and the accessors share the same instance, so a caller that
	 * changes a Date after setting it, or changes the one returned, also changes this row's
	 * session date.
	 */
	private Date sessionDate;
	private String sectionName;
	/**
	 * topicName is separate from topicCode and topicDescription, and each is set on its own.
	 */
	private String topicName;
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getAcademyLocationAddress() {
		return academyLocationAddress;
	}
	public void setAcademyLocationAddress(String academyLocationAddress) {
		this.academyLocationAddress = academyLocationAddress;
	}
	public Long getAcademicTermNameId() {
		return academicTermNameId;
	}
	public void setAcademicTermNameId(Long academicTermNameId) {
		this.academicTermNameId = academicTermNameId;
	}
	public String getAcademicTermName() {
		return academicTermName;
	}
	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public String getAlternateFacultyName() {
		return alternateFacultyName;
	}
	public void setAlternateFacultyName(String alternateFacultyName) {
		this.alternateFacultyName = alternateFacultyName;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public Long getTopicId() {
		return topicId;
	}
	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}
	public String getTopicCode() {
		return topicCode;
	}
	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}
	public String getTopicDescription() {
		return topicDescription;
	}
	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}
	public Date getSessionDate() {
		return sessionDate;
	}
	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

}
