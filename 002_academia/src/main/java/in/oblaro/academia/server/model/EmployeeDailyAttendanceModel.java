/*
 * Represents one employee's attendance for one date: identity and department, in and out times
 * with their defaults, status strings, late, early and short-hours flags, leave availed, and the
 * marking type. Only the isUpdateByUser accessors add behavior, turning null into false on both
 * read and write; every other accessor stores and returns its value unchanged, so unset fields
 * read null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;

import java.util.Date;

public class EmployeeDailyAttendanceModel {

	private Long id;

	/**
	 * All times are java.util.Date, a mutable type returned by reference, so editing a Date
	 * obtained from a getter also changes this row; the class does no arithmetic between intime,
	 * outtime, totaltime or overtime.
	 */
	private Date attendanceDate;

	private Date intime;

	private Date outtime;

	private Date totaltime;

	private Date overtime;

	private String status;
	
	private String remarks;

	private String day;

	private Long empId;

	private String empCode;

	private String empPrintName;

	private String deptName;

	/**
	 * These flags are boxed and have no default, so an unset one reads null rather than false,
	 * unlike isUpdateByUser.
	 */
	private Boolean isArrivedLate;

	private Boolean isWentEarly;

	private Boolean isLessHours;

	private String timeSheetStatus;

	/**
	 * availedLeave is a Double, so a row can record a fractional amount such as 0.5; nothing here
	 * checks it against availedStatus.
	 */
	private Double availedLeave;

	private String availedStatus;

	/**
	 * The default in and out times are kept beside the actual ones; nothing here compares them, so
	 * a late or early flag is only what a caller set.
	 */
	private Date defaultIntime;

	private Date defaultOuttime;

	private String designation;

	private Boolean isStausEditable;

	private Boolean isUpdateByUser;

	private String userGroup;

	private Gender gender;

	private String markingTypeStatus;

	/**
	 * Holds a reference to the entity object itself, so changes made through it reach that entity.
	 */
	private EmployeeAttendanceMarkingType employeeAttendanceMarkingType;

	/**
	 * genderCSM is a free string alongside the Gender enum; setting one does not update the other.
	 */
	private String genderCSM;

	/**
	 * lateArrivalEarlyGoing is a separate text field; it is not derived from isArrivedLate or
	 * isWentEarly.
	 */
	private String lateArrivalEarlyGoing;

	private Long hrLeaveTypeId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getAttendanceDate() {
		return attendanceDate;
	}

	public void setAttendanceDate(Date atendanceDate) {
		this.attendanceDate = atendanceDate;
	}

	public Date getIntime() {
		return intime;
	}

	public void setIntime(Date intime) {
		this.intime = intime;
	}

	public Date getOuttime() {
		return outtime;
	}

	public void setOuttime(Date outtime) {
		this.outtime = outtime;
	}

	public Date getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(Date totaltime) {
		this.totaltime = totaltime;
	}

	public Date getOvertime() {
		return overtime;
	}

	public void setOvertime(Date overtime) {
		this.overtime = overtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpPrintName() {
		return empPrintName;
	}

	public void setEmpPrintName(String empPrintName) {
		this.empPrintName = empPrintName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public Boolean getIsArrivedLate() {
		return isArrivedLate;
	}

	public void setIsArrivedLate(Boolean isArrivedLate) {
		this.isArrivedLate = isArrivedLate;
	}

	public Boolean getIsWentEarly() {
		return isWentEarly;
	}

	public void setIsWentEarly(Boolean isWentEarly) {
		this.isWentEarly = isWentEarly;
	}

	public Boolean getIsLessHours() {
		return isLessHours;
	}

	public void setIsLessHours(Boolean isLessHours) {
		this.isLessHours = isLessHours;
	}

	public String getTimeSheetStatus() {
		return timeSheetStatus;
	}

	public void setTimeSheetStatus(String timeSheetStatus) {
		this.timeSheetStatus = timeSheetStatus;
	}

	public Double getAvailedLeave() {
		return availedLeave;
	}

	public void setAvailedLeave(Double availedLeave) {
		this.availedLeave = availedLeave;
	}

	public String getAvailedStatus() {
		return availedStatus;
	}

	public void setAvailedStatus(String availedStatus) {
		this.availedStatus = availedStatus;
	}

	public Date getDefaultIntime() {
		return defaultIntime;
	}

	public void setDefaultIntime(Date defaultIntime) {
		this.defaultIntime = defaultIntime;
	}

	public Date getDefaultOuttime() {
		return defaultOuttime;
	}

	public void setDefaultOuttime(Date defaultOuttime) {
		this.defaultOuttime = defaultOuttime;
	}

	/**
	 * Returns false when the field is null, which can happen only before the setter has ever been
	 * called, since the setter never stores null; callers can unbox the result without a null
	 * check.
	 */
	public Boolean getIsUpdateByUser() {
		if (isUpdateByUser == null) {
			return false;
		}
		return isUpdateByUser;
	}

	public void setIsUpdateByUser(Boolean isUpdateByUser) {
		// A null argument becomes false, so after any call the field holds TRUE or FALSE.
		if (isUpdateByUser == null) {
			this.isUpdateByUser = false;
		} else {
			this.isUpdateByUser = isUpdateByUser;
		}
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public EmployeeAttendanceMarkingType getEmployeeAttendanceMarkingType() {
		return employeeAttendanceMarkingType;
	}

	public void setEmployeeAttendanceMarkingType(EmployeeAttendanceMarkingType employeeAttendanceMarkingType) {
		this.employeeAttendanceMarkingType = employeeAttendanceMarkingType;
	}

	public Boolean getIsStausEditable() {
		return isStausEditable;
	}

	public void setIsStausEditable(Boolean isStausEditable) {
		this.isStausEditable = isStausEditable;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getMarkingTypeStatus() {
		return markingTypeStatus;
	}

	public void setMarkingTypeStatus(String markingTypeStatus) {
		this.markingTypeStatus = markingTypeStatus;
	}

	public Long getHrLeaveTypeId() {
		return hrLeaveTypeId;
	}

	public void setHrLeaveTypeId(Long hrLeaveTypeId) {
		this.hrLeaveTypeId = hrLeaveTypeId;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public String getLateArrivalEarlyGoing() {
		return lateArrivalEarlyGoing;
	}

	public void setLateArrivalEarlyGoing(String lateArrivalEarlyGoing) {
		this.lateArrivalEarlyGoing = lateArrivalEarlyGoing;
	}

}
