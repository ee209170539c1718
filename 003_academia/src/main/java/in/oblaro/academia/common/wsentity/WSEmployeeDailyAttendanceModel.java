package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The Class WSEmployeeDailyAttendanceModel for an employee's attendance on one day.
 * 
 */
@XmlRootElement
public class WSEmployeeDailyAttendanceModel extends WSBaseEntity {

	private Date attendanceDate;
	/**
	 * The setters for intime, outtime and totaltime are annotated with TimeDeserializer, so JSON
	 * for these fields is parsed by it.
	 */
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
	 * These flags are null until set. Unboxing them directly, as in if (getIsArrivedLate()),
	 * throws NullPointerException.
	 */
	private Boolean isArrivedLate;
	private Boolean isWentEarly;
	private Boolean isLessHours;
	private Date defaultIntime;
	private Date defaultOuttime;
	private Boolean isUpdateByUser;
	private WSEmployeeAttendanceMarkingType employeeAttendanceMarkingType;
	/**
	 * This is the only Boolean here with a starting value. A record that never calls the setter
	 * reads as editable, while the other flags read as null.
	 */
	private Boolean isStausEditable = Boolean.TRUE;
	private String lateArrivalEarlyGoing;
	

	public Date getAttendanceDate() {
		return attendanceDate;
	}

	public void setAttendanceDate(final Date attendanceDate) {
		this.attendanceDate = attendanceDate;
	}

	/**
	 * @return the intime
	 */
	public Date getIntime() {
		return intime;
	}

	/**
	 * @param intime
	 *            the intime to set
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setIntime(Date intime) {
		this.intime = intime;
	}

	/**
	 * @return the outtime
	 */
	public Date getOuttime() {
		return outtime;
	}

	/**
	 * @param outtime
	 *            the outtime to set
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setOuttime(Date outtime) {
		this.outtime = outtime;
	}

	/**
	 * @return the totaltime
	 */
	public Date getTotaltime() {
		return totaltime;
	}

	/**
	 * @param totaltime
	 *            the totaltime to set
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTotaltime(Date totaltime) {
		this.totaltime = totaltime;
	}

	/**
	 * @return the overtime
	 */
	public Date getOvertime() {
		return overtime;
	}

	/**
	 * @param overtime
	 *            the overtime to set
	 */
	public void setOvertime(Date overtime) {
		// Unlike intime, outtime and totaltime, this setter has no TimeDeserializer annotation.
		// Incoming overtime values use Jackson's default Date handling.
		this.overtime = overtime;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * @param remarks
	 *            the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @param day
	 *            the day to set
	 */
	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * @return the empId
	 */
	public Long getEmpId() {
		return empId;
	}

	/**
	 * @param empId
	 *            the empId to set
	 */
	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	/**
	 * @return the empCode
	 */
	public String getEmpCode() {
		return empCode;
	}

	/**
	 * @param empCode
	 *            the empCode to set
	 */
	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	/**
	 * @return the empPrintName
	 */
	public String getEmpPrintName() {
		return empPrintName;
	}

	/**
	 * @param empPrintName
	 *            the empPrintName to set
	 */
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

	public Date getDefaultIntime() {
		return defaultIntime;
	}

	/**
	 * defaultIntime and defaultOuttime have no TimeDeserializer annotation, so they are read
	 * differently from intime and outtime.
	 */
	public void setDefaultIntime(Date defaultIntime) {
		this.defaultIntime = defaultIntime;
	}

	public Date getDefaultOuttime() {
		return defaultOuttime;
	}

	public void setDefaultOuttime(Date defaultOuttime) {
		this.defaultOuttime = defaultOuttime;
	}

	public Boolean getIsUpdateByUser() {
		return isUpdateByUser;
	}

	public void setIsUpdateByUser(Boolean isUpdateByUser) {
		this.isUpdateByUser = isUpdateByUser;
	}

	public WSEmployeeAttendanceMarkingType getEmployeeAttendanceMarkingType() {
		return employeeAttendanceMarkingType;
	}

	public void setEmployeeAttendanceMarkingType(WSEmployeeAttendanceMarkingType employeeAttendanceMarkingType) {
		this.employeeAttendanceMarkingType = employeeAttendanceMarkingType;
	}

	/**
	 * With a getIsStausEditable/setIsStausEditable pair the bean property is named
	 * isStausEditable. Renaming the spelling changes the JSON key that clients send and receive.
	 */
	public Boolean getIsStausEditable() {
		return isStausEditable;
	}

	public void setIsStausEditable(Boolean isStausEditable) {
		this.isStausEditable = isStausEditable;
	}
	public String getLateArrivalEarlyGoing() {
		return lateArrivalEarlyGoing;
	}

	public void setLateArrivalEarlyGoing(String lateArrivalEarlyGoing) {
		this.lateArrivalEarlyGoing = lateArrivalEarlyGoing;
	}	
}
