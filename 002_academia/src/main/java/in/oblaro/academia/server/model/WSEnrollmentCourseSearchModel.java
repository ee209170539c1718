/*
 * Describes one course in an enrolment search result, with ids, code, names, credits and mark
 * settings on top of what BaseEntity declares. Accessors are plain field reads and writes with no
 * checks, so each field may be null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class WSEnrollmentCourseSearchModel extends BaseEntity{

	private Long courseId;
	private String courseCode;
	/**
	 * parentCourseId is a separate id from courseId and nothing here checks that they differ, so a
	 * course can be set as its own parent.
	 */
	private Long parentCourseId;
	private String courseName;
	private String courseCodeName;
	/**
	 * Boxed Float, so unset credits are null and unboxing them for arithmetic throws
	 * NullPointerException.
	 */
	private Float courseCredits;
	/**
	 * Max mark and cut-off are Strings, so a caller comparing them numerically must parse them
	 * first, and parsing empty or non-numeric text throws NumberFormatException.
	 */
	private String courseMaxMark;
	private String courseCutOff;
	private String courseMarksGrades;
	private Long equvalanceId;
	private Long componentId;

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

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public String getCourseMaxMark() {
		return courseMaxMark;
	}

	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}

	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public Long getEquvalanceId() {
		return equvalanceId;
	}

	public void setEquvalanceId(Long equvalanceId) {
		this.equvalanceId = equvalanceId;
	}

	public Long getComponentId() {
		return componentId;
	}

	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}
	
	
}
