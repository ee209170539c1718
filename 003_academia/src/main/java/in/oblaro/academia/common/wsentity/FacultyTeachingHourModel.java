/*
 * Holds one teaching-hour row for a course in an academic term as a plain bean, with one getter
 * and one setter per field and no logic, checks or derived values. Several subjects appear twice,
 * once as a numeric id and once as display text: course, course variant, academic term and
 * faculty. Nothing in the class keeps each pair in step, so whoever fills an instance must set
 * both halves.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * Extends BaseEntity, so an instance also carries whatever state that class defines; this class
 * adds no equals, hashCode or toString of its own.
 */
public class FacultyTeachingHourModel  extends BaseEntity
{
	private String courseName;
	private String academicTerm;
	private String courseVariantName;
	private String faculty;
	private Long courseVariantId;
	private Long courseId;
	
	private String courseCode;
	private Long academicTermId;
	/**
	 * Teaching hours are a whole-number Long, while workloadHours below is free text, so a caller
	 * that compares or adds the two must parse the string first.
	 */
	private Long teachingHour;
	/**
	 * The three faculty name slots are plain strings with no link to facultyId or
	 * alternateFacultyId; any of them may be null and none is checked for duplicates.
	 */
	private String facultyNameOne;
	private String facultyNameTwo;
	private String facultyNameThree;
	private Long periodId;
	private String workloadHours;
	/**
	 * Period start and end are independent Date fields; nothing checks that the start comes before
	 * the end.
	 */
	private Date programPeriodStart;
	private Date programPeriodEnd;
	/**
	 * facultyId and alternateFacultyId are stored separately and may even hold the same value,
	 * since no setter compares them.
	 */
	private Long facultyId;
	private Long alternateFacultyId;
	
	/**
	 * Stays null until setFacultyType is called; no default type is assumed.
	 */
	private FacultyType facultyType;
	
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public String getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public Long getTeachingHour() {
		return teachingHour;
	}
	public void setTeachingHour(Long teachingHour) {
		this.teachingHour = teachingHour;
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
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getWorkloadHours() {
		return workloadHours;
	}
	public void setWorkloadHours(String workloadHours) {
		this.workloadHours = workloadHours;
	}
	/**
	 * The getter returns the stored Date object itself, not a copy, so a caller that mutates it
	 * also changes this model; likewise each Date setter keeps the caller's instance.
	 */
	public Date getProgramPeriodStart() {
		return programPeriodStart;
	}
	public void setProgramPeriodStart(Date programPeriodStart) {
		this.programPeriodStart = programPeriodStart;
	}
	public Date getProgramPeriodEnd() {
		return programPeriodEnd;
	}
	public void setProgramPeriodEnd(Date programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public FacultyType getFacultyType() {
		return facultyType;
	}
	public void setFacultyType(FacultyType facultyType) {
		this.facultyType = facultyType;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getFaculty() {
		return faculty;
	}
	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}
	public Long getAlternateFacultyId() {
		return alternateFacultyId;
	}
	public void setAlternateFacultyId(Long alternateFacultyId) {
		this.alternateFacultyId = alternateFacultyId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	
}
