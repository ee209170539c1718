package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is holding setter and getter for time sheet period and EmployeeTimeSheet
 */
@XmlRootElement
public class WSGenrateBulkEmployeeTimeSheetModel extends WSBaseEntity{
	
	/**
	 * Date parameter
	 */
	private Date attendanceDate;
	/**
	 * employeeId parameter
	 */
	private Long employeeId;
	/**
	 * employeeCode parameter
	 */
	private String employeeCode;
	/**
	 * empPrintName parameter
	 */
	private String empPrintName;
	/**
	 * deptName parameter
	 */
	private String deptName;
	/**
	 * timeSheetPeriodValue parameter
	 */
	private String timeSheetPeriodValue;
	/**
	 * timeSheetPeriodId parameter
	 */
	private Long timeSheetPeriodId;
	
	/**
	 * headerName, code and reportTitle have no default, so an unset one stays null.
	 */
	private String headerName;
	
	private String code;

	private String reportTitle;

	/**
	 * JAXB takes the XML element name from the accessor names getAcademylocationid and
	 * setAcademylocationid. Renaming those accessors changes the element that clients send and
	 * receive, even if the field keeps its name.
	 */
	private Long academylocationid ;

	/**
	 * userId is a String, while employeeId is a Long. This class does not link the two, and
	 * neither is derived from the other.
	 */
	private String userId;

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the reportTitle
	 */
	public String getReportTitle() {
		return reportTitle;
	}
	/**
	 * @param reportTitle the reportTitle to set
	 */
	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}
	/**
	 * @return the headerName
	 */
	public String getHeaderName() {
		return headerName;
	}
	/**
	 * @return the deptName
	 */
	public String getDeptName() {
		return deptName;
	}
	/**
	 * @param deptName the deptName to set
	 */
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	/**
	 * @param headerName the headerName to set
	 */
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	/**
	 * @return the timeSheetPeriodId
	 */
	public Long getTimeSheetPeriodId() {
		return timeSheetPeriodId;
	}
	/**
	 * @param timeSheetPeriodId the timeSheetPeriodId to set
	 */
	public void setTimeSheetPeriodId(Long timeSheetPeriodId) {
		this.timeSheetPeriodId = timeSheetPeriodId;
	}
	/**
	 * @return the attendanceDate
	 */
	public Date getAttendanceDate() {
		return attendanceDate;
	}
	/**
	 * @param attendanceDate the attendanceDate to set
	 */
	public void setAttendanceDate(Date attendanceDate) {
		this.attendanceDate = attendanceDate;
	}
	/**
	 * @return the employeeId
	 */
	public Long getEmployeeId() {
		return employeeId;
	}
	/**
	 * @param employeeId the employeeId to set
	 */
	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}
	/**
	 * @return the employeeCode
	 */
	public String getEmployeeCode() {
		return employeeCode;
	}
	/**
	 * @param employeeCode the employeeCode to set
	 */
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	/**
	 * @return the empPrintName
	 */
	public String getEmpPrintName() {
		return empPrintName;
	}
	/**
	 * @param empPrintName the empPrintName to set
	 */
	public void setEmpPrintName(String empPrintName) {
		this.empPrintName = empPrintName;
	}
	/**
	 * @return the timeSheetPeriodValue
	 */
	public String getTimeSheetPeriodValue() {
		return timeSheetPeriodValue;
	}
	/**
	 * @param timeSheetPeriodValue the timeSheetPeriodValue to set
	 */
	public void setTimeSheetPeriodValue(String timeSheetPeriodValue) {
		this.timeSheetPeriodValue = timeSheetPeriodValue;
	}
	public Long getAcademylocationid() {
		return academylocationid;
	}
	public void setAcademylocationid(Long academylocationid) {
		this.academylocationid = academylocationid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
