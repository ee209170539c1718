/*
 * Carries data for one course's topics-by-session report: academy location, academic term, course
 * identity, one session's topic, date, section and faculty, plus a list of CourseTopicsModel rows.
 * Each accessor only reads or writes its own field, so the single-session fields and the list can
 * both be filled on the same instance. The list starts empty and every other field starts null.
 */
package in.oblaro.academia.common.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseTopicsSessionwiseReportModel {
	
	/**
	 * Location and term each come as an id plus display strings, kept separately with no check
	 * that the names match the id.
	 */
	private Long academyLocationId;
	private String academyLocationName;
	private String academyLocationAddress;
	
	private Long academicTermNameId;
	private String academicTermName;
	private Long courseId;
	private String courseCode;
	private String courseName;
	private String topicCode;
	private String topicDescription;
	/**
	 * sessionDate is a mutable Date that is returned and stored as the same object, so edits made
	 * through the getter change this report.
	 */
	private Date sessionDate;
	private String sectionName;
	private String topicName;
	private String facultyName;
	
	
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


	/**
	 * Although declared after some methods, this initializer still runs at construction, so a new
	 * report always has an empty list ready to append to.
	 */
	private List<CourseTopicsModel> listOfCourseTopic = new ArrayList<>();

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
	
	/**
	 * Returns the live list, so callers can add topics through it; after
	 * setListOfCourseTopic(null) it returns null.
	 */
	public List<CourseTopicsModel> getListOfCourseTopic() {
		return listOfCourseTopic;
	}

	public void setListOfCourseTopic(List<CourseTopicsModel> listOfCourseTopic) {
		this.listOfCourseTopic = listOfCourseTopic;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
}
