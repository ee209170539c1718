/*
 * Holds a program group name, five dates, an application residence and a setup year as plain
 * mutable state; nothing here computes with them.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class CurrentAcademicYearStudentWaitingRuleModel {
	private String programGroupName;
	/**
	 * Getters return the same Date object the setter received, so a caller that mutates it changes
	 * this model too; copy the Date where that must not happen.
	 */
	private Date birthDate;
	private Date enrollmentDate;
	private Date allocatedDate;
	private Date allotmentDate;
	private Date checkedInDate;
	private String applicationResidence;
	/**
	 * setupYear is text, not a number, so comparing years as Strings orders them correctly only
	 * when all have the same digit count.
	 */
	private String setupYear;

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	public Date getAllocatedDate() {
		return allocatedDate;
	}

	public void setAllocatedDate(Date allocatedDate) {
		this.allocatedDate = allocatedDate;
	}

	public Date getAllotmentDate() {
		return allotmentDate;
	}

	public void setAllotmentDate(Date allotmentDate) {
		this.allotmentDate = allotmentDate;
	}

	public Date getCheckedInDate() {
		return checkedInDate;
	}

	public void setCheckedInDate(Date checkedInDate) {
		this.checkedInDate = checkedInDate;
	}

	public String getApplicationResidence() {
		return applicationResidence;
	}

	public void setApplicationResidence(String applicationResidence) {
		this.applicationResidence = applicationResidence;
	}

	public String getSetupYear() {
		return setupYear;
	}

	public void setSetupYear(String setupYear) {
		this.setupYear = setupYear;
	}

}
