/*
 * Summarises one employee's leave: identity and designation, totals for entitled, applied,
 * approved, availed and balance, and a list of per-type WSHREmpLeaveBalance rows. The totals are
 * separate fields, so they are not summed from the list here and stay whatever the caller sets.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveReportBalance extends WSBaseEntity {

	private String employeeCode;
	private String employeeName;
	private String department;
	private String designation;
	private Double entitled;
	private Double applied;
	private Double approved;
	private Double availed;
	private Double balance;
	/**
	 * Primitive int, so it reads 0 when never set, while every other number here is a boxed Double
	 * that reads null.
	 */
	private int serialNo;
	/**
	 * Has no access modifier, so code in this package can read or replace it directly as well as
	 * through the getter and setter; it stays null until set.
	 */
	List<WSHREmpLeaveBalance> wsHREmpLeaveBalance;

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public Double getEntitled() {
		return entitled;
	}

	public void setEntitled(Double entitled) {
		this.entitled = entitled;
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

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public List<WSHREmpLeaveBalance> getWsHREmpLeaveBalance() {
		return wsHREmpLeaveBalance;
	}

	public void setWsHREmpLeaveBalance(List<WSHREmpLeaveBalance> wsHREmpLeaveBalance) {
		this.wsHREmpLeaveBalance = wsHREmpLeaveBalance;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

}
