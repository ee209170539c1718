/*
 * Carries one applicant's program enrolment data as a plain mutable bean: display names, numeric
 * ids, yes/no flags and dates that callers fill through setters and read back through getters. No
 * method computes, derives or checks anything, so each getter returns exactly what its setter last
 * stored. Every field is a reference type with no initializer, so each stays null until its setter
 * is called.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ApplicationProgramModel {
	private String academyLocationName;
	private String programName;
	private String batchName;
	private String seatType;
	private String applicantCode;
	private String applicantName;
	private String admissionCode;
	/**
	 * The id fields are kept apart: setting id, applicationProgramId, admissionId, programId,
	 * batchId or periodId never fills or checks any of the others.
	 */
	private Long applicationProgramId;
	private Long selectionProcessId;
	private String sectionName;
	private String courseName;
	private String periodName;
	private String componentDesc;
	/**
	 * Boxed Boolean, so it is null until set, and unboxing that null into a primitive boolean
	 * throws NullPointerException.
	 */
	private Boolean whetherAlternateFaculty;
	/**
	 * Stored as given, with nothing rejecting a negative count or null.
	 */
	private Long noOfCoursesEnroll;
	private Long programId;
	private Long admissionId;
	private Long batchId;
	private Long periodId;
	/**
	 * Like the other Boolean flag, this is null until set, so callers should test for null before
	 * treating it as true or false.
	 */
	private Boolean admissionActiveStatus;
	/**
	 * Both dates are java.util.Date objects held by reference, so the setter keeps the caller's
	 * object and the getter hands back that same object.
	 */
	private Date admissionDate;
	private Date leavingDate;
	private Long id;
	private String departmentName;
	private String programCoordinator;
	private String programGroupName;
	
	
	/**
	 * Getters return the stored field unchanged and setters overwrite it, with no trimming,
	 * validation or null check anywhere in the class.
	 */
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public Long getApplicationProgramId() {
		return applicationProgramId;
	}
	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}
	public Long getSelectionProcessId() {
		return selectionProcessId;
	}
	public void setSelectionProcessId(Long selectionProcessId) {
		this.selectionProcessId = selectionProcessId;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public String getSectionName() {
		return sectionName;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public String getComponentDesc() {
		return componentDesc;
	}
	public Boolean getWhetherAlternateFaculty() {
		return whetherAlternateFaculty;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public void setComponentDesc(String componentDesc) {
		this.componentDesc = componentDesc;
	}
	public void setWhetherAlternateFaculty(Boolean whetherAlternateFaculty) {
		this.whetherAlternateFaculty = whetherAlternateFaculty;
	}
	public Long getNoOfCoursesEnroll() {
		return noOfCoursesEnroll;
	}
	public void setNoOfCoursesEnroll(Long noOfCoursesEnroll) {
		this.noOfCoursesEnroll = noOfCoursesEnroll;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Boolean getAdmissionActiveStatus() {
		return admissionActiveStatus;
	}
	public void setAdmissionActiveStatus(Boolean admissionActiveStatus) {
		this.admissionActiveStatus = admissionActiveStatus;
	}
	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes the returned object
	 * also changes this model's admission date.
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	public Date getLeavingDate() {
		return leavingDate;
	}
	/**
	 * Keeps the caller's Date, so later changes the caller makes to that object show up in this
	 * model too.
	 */
	public void setLeavingDate(Date leavingDate) {
		this.leavingDate = leavingDate;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getProgramCoordinator() {
		return programCoordinator;
	}
	public void setProgramCoordinator(String programCoordinator) {
		this.programCoordinator = programCoordinator;
	}
	public String getProgramGroupName() {
		return programGroupName;
	}
	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}
}
