/*
 * Describes one employee's leave credit balance for a leave type: staff id and code, name,
 * department, designation, the balance, the leave type id and name, group and gender text, a
 * status flag, the year, the gender and credit-period enums, and the credit date. Each setter
 * stores its argument as given and each getter returns it, so no field is derived from another.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSHREmpLeaveCreditBalance extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long staffId;

	private String employeeCode;

	private String employeeName;

	private String department;

	private String designation;

	/**
	 * This is a Double, so fractional values such as 0.5 can be held, and null means no balance
	 * was set; unboxing it while it is null throws NullPointerException.
	 */
	private Double balance;

	private Long leaveTypeId;

	private String leaveType;

	private String userGroupType;

	/**
	 * The genderCSM text and the gender enum below are separate fields, and setting one leaves the
	 * other untouched.
	 */
	private String genderCSM;

	private Boolean status;

	/**
	 * This is an Integer, not a Date, so the year carries no day or time part.
	 */
	private Integer year;

	private Gender gender;

	/**
	 * Enum-typed fields accept only the constants their enum types define, and a JSON value that
	 * matches none of them makes binding of the whole object fail.
	 */
	private HRLeavePeriodEnum leaveCreditPeriod;

	private Date creditedOn;

	public Long getStaffId() {
		return staffId;
	}

	public void setStaffId(Long staffId) {
		this.staffId = staffId;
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

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public Long getLeaveTypeId() {
		return leaveTypeId;
	}

	public void setLeaveTypeId(Long leaveTypeId) {
		this.leaveTypeId = leaveTypeId;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public String getUserGroupType() {
		return userGroupType;
	}

	public void setUserGroupType(String userGroupType) {
		this.userGroupType = userGroupType;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public HRLeavePeriodEnum getLeaveCreditPeriod() {
		return leaveCreditPeriod;
	}

	public void setLeaveCreditPeriod(HRLeavePeriodEnum leaveCreditPeriod) {
		this.leaveCreditPeriod = leaveCreditPeriod;
	}

	public Date getCreditedOn() {
		return creditedOn;
	}

	/**
	 * Only reading JSON goes through DateDeserializer; writing uses the mapper's own Date
	 * handling, since the getter has no serializer annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCreditedOn(Date creditedOn) {
		this.creditedOn = creditedOn;
	}
}
