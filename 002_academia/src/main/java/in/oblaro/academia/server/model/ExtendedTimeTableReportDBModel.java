/*
 * Holds one flat row of timetable report data: term, program, period, course and its parent
 * course, section, topic, session date and number, teaching method, and up to three faculty slots,
 * each as an id paired with a name. Every field is a nullable wrapper or object reference with a
 * plain getter and setter. There is no validation, defaulting or derived value, so the code that
 * fills an instance decides which fields are set, and readers must handle null for any of them.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ExtendedTimeTableReportDBModel {

	private String academicTerm;
	private String programName;
	private String periodName;
	/**
	 * Course code and name are kept separately from the parent course code and name further down.
	 * Nothing here ties the two pairs together, so each is set by its own calls.
	 */
	private String courseCode;
	private String courseName;
	private String sectionName;
	/**
	 * Integer rather than int, so an unset sequence stays null instead of 0. Sorting or comparing
	 * on it must guard against null unboxing.
	 */
	private Integer topicSequence;
	private String topicDescription;
	private String coValue;
	private String uoValue;
	/**
	 * The getter and setter pass the same mutable Date reference through, so changing the returned
	 * Date also changes this row's session date.
	 */
	private Date sessionDate;
	/**
	 * The faculty slots are split into ids here and names below. Each id is paired with its name
	 * (one with one, two with two, three with three) only by naming. The class never checks that a
	 * name is present when its id is, or the reverse.
	 */
	private Long facultyNameOneId;
	private Long facultyNameTwoId;
	private Long facultyNameThreeId;
	private String facultyNameOne;
	private String facultyNameTwo;
	private String facultyNameThree;
	/**
	 * Wrapper type, so the session number is null until set rather than 0.
	 */
	private Integer sessionNumber;
	private Long topicId;
	private String teachingMethod;
	/**
	 * sectionId sits apart from sectionName. Like the faculty slots, the two are set by separate
	 * calls and are not kept in step here.
	 */
	private Long sectionId;
	private String parentCourseCode;
	private String parentCourseName;
	public String getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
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
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public Integer getTopicSequence() {
		return topicSequence;
	}
	public void setTopicSequence(Integer topicSequence) {
		this.topicSequence = topicSequence;
	}
	public String getTopicDescription() {
		return topicDescription;
	}
	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}
	public String getCoValue() {
		return coValue;
	}
	public void setCoValue(String coValue) {
		this.coValue = coValue;
	}
	public String getUoValue() {
		return uoValue;
	}
	public void setUoValue(String uoValue) {
		this.uoValue = uoValue;
	}
	public Date getSessionDate() {
		return sessionDate;
	}
	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}
	public Long getFacultyNameOneId() {
		return facultyNameOneId;
	}
	public void setFacultyNameOneId(Long facultyNameOneId) {
		this.facultyNameOneId = facultyNameOneId;
	}
	public Long getFacultyNameTwoId() {
		return facultyNameTwoId;
	}
	public void setFacultyNameTwoId(Long facultyNameTwoId) {
		this.facultyNameTwoId = facultyNameTwoId;
	}
	public Long getFacultyNameThreeId() {
		return facultyNameThreeId;
	}
	public void setFacultyNameThreeId(Long facultyNameThreeId) {
		this.facultyNameThreeId = facultyNameThreeId;
	}
	public String getFacultyNameOne() {
		return facultyNameOne;
	}
	public void setFacultyNameOne(String facultyNameOne) {
		this.facultyNameOne = facultyNameOne;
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
	public Integer getSessionNumber() {
		return sessionNumber;
	}
	public void setSessionNumber(Integer sessionNumber) {
		this.sessionNumber = sessionNumber;
	}
	public Long getTopicId() {
		return topicId;
	}
	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}
	public String getTeachingMethod() {
		return teachingMethod;
	}
	public void setTeachingMethod(String teachingMethod) {
		this.teachingMethod = teachingMethod;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public String getParentCourseCode() {
		return parentCourseCode;
	}
	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}
	public String getParentCourseName() {
		return parentCourseName;
	}
	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}
	
}
