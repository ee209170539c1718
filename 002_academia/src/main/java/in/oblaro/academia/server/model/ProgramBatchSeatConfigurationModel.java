/*
 * Mutable bean describing a seat configuration for a program and batch. Alongside it sit person,
 * student and admission ids, a calendar id, a start date and three day counts. It has no equals
 * override and no logic, so instances compare by identity and every value reads back exactly as
 * set, or null when unset.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ProgramBatchSeatConfigurationModel {

	private Long programBatchSeatConfigId;
	/**
	 * seatTypeId and seatType are stored separately, and setting one does not update the other.
	 * The same holds for programId with programName and programCode, and for batchId with
	 * batchName.
	 */
	private Long seatTypeId;
	private Long batchId;
	private Long programId;
	private String programBatchSeatConfigName;
	private Long personId;
	private String programName;
	private String seatType;
	private String batchName;
	private Long studentId;
	private Long calendarId;
	/**
	 * The three day counts are Double, so fractional values such as 0.5 fit, and nothing ties them
	 * together. After setting total 30, working 24 and holiday 4, getTotalNoOfDays still returns
	 * 30 rather than 28.
	 */
	private Double totalNoOfDays;
	/**
	 * fromDate is a mutable Date kept and returned by reference, so changes made to that object
	 * outside the bean show up here.
	 */
	private Date fromDate;
	private Double totalNoOfWorkingDays;
	private Double totalNoOfHolidayDays;
	private Long admissionId;
	private String programCode;
	private Long intakeYearId;

	public String getProgramCode() {
		return this.programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public Long getBatchId() {
		return this.batchId;
	}

	public Long getProgramId() {
		return this.programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getProgramBatchSeatConfigId() {
		return this.programBatchSeatConfigId;
	}

	public Long getSeatTypeId() {
		return this.seatTypeId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public String getProgramBatchSeatConfigName() {
		return this.programBatchSeatConfigName;
	}

	public void setProgramBatchSeatConfigName(String programBatchSeatConfigName) {
		this.programBatchSeatConfigName = programBatchSeatConfigName;
	}

	public Long getPersonId() {
		return this.personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getProgramName() {
		return this.programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSeatType() {
		return this.seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getBatchName() {
		return this.batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getCalendarId() {
		return this.calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	/**
	 * Comparing two day counts with == compares Double objects, not values. Use equals, or unbox
	 * after a null check.
	 */
	public Double getTotalNoOfDays() {
		return this.totalNoOfDays;
	}

	public void setTotalNoOfDays(Double totalNoOfDays) {
		this.totalNoOfDays = totalNoOfDays;
	}

	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Double getTotalNoOfWorkingDays() {
		return this.totalNoOfWorkingDays;
	}

	public void setTotalNoOfWorkingDays(Double totalNoOfWorkingDays) {
		this.totalNoOfWorkingDays = totalNoOfWorkingDays;
	}

	public Double getTotalNoOfHolidayDays() {
		return this.totalNoOfHolidayDays;
	}

	public void setTotalNoOfHolidayDays(Double totalNoOfHolidayDays) {
		this.totalNoOfHolidayDays = totalNoOfHolidayDays;
	}

	public Long getAdmissionId() {
		return this.admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getIntakeYearId() {
		return this.intakeYearId;
	}

	/**
	 * intakeYearId is independent of calendarId and fromDate, and nothing here checks that they
	 * agree.
	 */
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
}
