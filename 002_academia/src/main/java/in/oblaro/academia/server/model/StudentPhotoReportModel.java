/*
 * Holds a student's details for a photo report, along with class-teacher details and a list of
 * further instances of this same type. This lets one object hold others, but nothing enforces the
 * nesting: no code links a parent's program, section or period fields to those of the objects in
 * its list. Every other member simply stores or returns a value unchanged.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class StudentPhotoReportModel {

	private String	programName;
	private String	sectionName;
	private String  sectionPrintName;
	private String	studentName;
	private String	studentCode;
	/**
	 * studentId, admissionId and periodId are boxed Long, so each is null until set.
	 */
	private Long	studentId;
	private Long	admissionId;
	private Long	periodId;
	private String	studentPhotoUrl;
	private String	classTeacherName;
	private String	classTeacherPhotoUrl;
	private String	intakeYear;
	private String  employeeCode;

	/**
	 * Starts as an empty ArrayList, so a new object can be added to through the getter without a
	 * null check. The getter hands out this same list, so additions by a caller change the
	 * object's contents.
	 */
	private List<StudentPhotoReportModel>	studentPhotoModels	= new ArrayList<>();

	private String							alDisplayName;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getStudentPhotoUrl() {
		return studentPhotoUrl;
	}

	public void setStudentPhotoUrl(String studentPhotoUrl) {
		this.studentPhotoUrl = studentPhotoUrl;
	}

	public String getClassTeacherName() {
		return classTeacherName;
	}

	public void setClassTeacherName(String classTeacherName) {
		this.classTeacherName = classTeacherName;
	}

	public String getClassTeacherPhotoUrl() {
		return classTeacherPhotoUrl;
	}

	public void setClassTeacherPhotoUrl(String classTeacherPhotoUrl) {
		this.classTeacherPhotoUrl = classTeacherPhotoUrl;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public List<StudentPhotoReportModel> getStudentPhotoModels() {
		return studentPhotoModels;
	}

	/**
	 * Replaces the list reference outright: the caller's list is stored, not copied. Passing null
	 * drops the default empty list, after which getStudentPhotoModels returns null.
	 */
	public void setStudentPhotoModels(List<StudentPhotoReportModel> studentPhotoModels) {
		this.studentPhotoModels = studentPhotoModels;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionPrintName() {
		return sectionPrintName;
	}

	public void setSectionPrintName(String sectionPrintName) {
		this.sectionPrintName = sectionPrintName;
	}

	public String getAlDisplayName() {
		return alDisplayName;
	}

	public void setAlDisplayName(String alDisplayName) {
		this.alDisplayName = alDisplayName;
	}

}
