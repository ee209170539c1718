/*
 * Holds one row of an employee leave balance report: who the employee is, which leave type, and
 * five numeric figures for that type. Every figure is a boxed Double, so a missing value stays
 * null instead of reading as 0.0.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class EmpLeaveReportBalanceXclReportModel {

	/**
	 * The caller sets serialNo for each row; this class neither numbers rows nor checks for gaps
	 * or duplicates.
	 */
	private Integer serialNo;

	private String employeeCode;

	private String employeeName;

	private String designation;

	private String department;

	private String hrLeaveTypeName;

	private Double applied;

	private Double approved;

	private Double availed;

	private Double entitled;

	/**
	 * balance is stored as given. It is not derived here from entitled, availed, applied or
	 * approved, so a caller has to compute it before setting it.
	 */
	private Double balance;

	public Integer getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Integer serialNo) {
		this.serialNo = serialNo;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getHrLeaveTypeName() {
		return hrLeaveTypeName;
	}

	public void setHrLeaveTypeName(String hrLeaveTypeName) {
		this.hrLeaveTypeName = hrLeaveTypeName;
	}

	public Double getApplied() {
		return applied;
	}

	public void setApplied(Double applied) {
		this.applied = applied;
	}

	public Double getApproved() {
		return approved;
	}

	public void setApproved(Double approved) {
		this.approved = approved;
	}

	public Double getAvailed() {
		return availed;
	}

	public void setAvailed(Double availed) {
		this.availed = availed;
	}

	public Double getEntitled() {
		return entitled;
	}

	public void setEntitled(Double entitled) {
		this.entitled = entitled;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}
}
