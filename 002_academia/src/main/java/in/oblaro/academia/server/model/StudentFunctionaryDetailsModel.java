/*
 * Carries a functionary's details recorded against a student as a mutable bean: each setter stores
 * its argument and each getter returns that same reference, with no validation or conversion.
 * Numeric ids sit beside display strings such as codes, names and values for the functionary, the
 * department, the auditing user and the admission. Nothing keeps an id and its string in step. The
 * class declares no equals or hashCode, so instances compare by identity.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentFunctionaryDetailsModel {
	private Long id;
	private Long person;
	private Long functionaryType;
	private String functionaryTypeValue;

	private Long oUDepartment;
	private String oUDepartmentValue;

	private Long functionaryUserId;
	private String functionaryUserIdCode;
	private String functionaryUserIdName;
	private String functionaryUserRole;
	private String functionaryDepartment;
	/**
	 * The involvement percentage is a String, so a value such as "50" must be parsed before any
	 * arithmetic. Text that is not a number is stored without complaint.
	 */
	private String functionaryInvolvementInPercentage;
	/**
	 * No check ties endDate to startDate or to activeStatus. A record can carry an end date before
	 * its start, or be marked active after its end, so consumers must apply any such rule
	 * themselves.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * activeStatus is a Boolean and may be null, which throws NullPointerException if it is
	 * unboxed in a condition.
	 */
	private Boolean activeStatus;
	/**
	 * The audit date, like the other dates, is a mutable Date returned without copying, so
	 * changing the returned object changes this model.
	 */
	private Date auditDate;
	private Long auditId;
	private String auditIdCode;
	private String auditIdName;
	private String description;
	
	/**
	 * The admission id, code, programs and batch are independent of the functionary fields above
	 * and are not checked against one another.
	 */
	private Long admissionId;
	private String admissionCode;
	private String programs;
	private String batch;
	
	
	private String programCode;
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPerson() {
		return person;
	}

	public void setPerson(Long person) {
		this.person = person;
	}

	public Long getFunctionaryType() {
		return functionaryType;
	}

	public void setFunctionaryType(Long functionaryType) {
		this.functionaryType = functionaryType;
	}

	public String getFunctionaryTypeValue() {
		return functionaryTypeValue;
	}

	public void setFunctionaryTypeValue(String functionaryTypeValue) {
		this.functionaryTypeValue = functionaryTypeValue;
	}

	public Long getFunctionaryUserId() {
		return functionaryUserId;
	}

	public void setFunctionaryUserId(Long functionaryUserId) {
		this.functionaryUserId = functionaryUserId;
	}

	public String getFunctionaryUserIdCode() {
		return functionaryUserIdCode;
	}

	public void setFunctionaryUserIdCode(String functionaryUserIdCode) {
		this.functionaryUserIdCode = functionaryUserIdCode;
	}

	public String getFunctionaryUserIdName() {
		return functionaryUserIdName;
	}

	public void setFunctionaryUserIdName(String functionaryUserIdName) {
		this.functionaryUserIdName = functionaryUserIdName;
	}

	public String getFunctionaryUserRole() {
		return functionaryUserRole;
	}

	public void setFunctionaryUserRole(String functionaryUserRole) {
		this.functionaryUserRole = functionaryUserRole;
	}

	public String getFunctionaryInvolvementInPercentage() {
		return functionaryInvolvementInPercentage;
	}

	public void setFunctionaryInvolvementInPercentage(String functionaryInvolvementInPercentage) {
		this.functionaryInvolvementInPercentage = functionaryInvolvementInPercentage;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public Long getAuditId() {
		return auditId;
	}

	public void setAuditId(Long auditId) {
		this.auditId = auditId;
	}

	public String getAuditIdCode() {
		return auditIdCode;
	}

	public void setAuditIdCode(String auditIdCode) {
		this.auditIdCode = auditIdCode;
	}

	public String getAuditIdName() {
		return auditIdName;
	}

	public void setAuditIdName(String auditIdName) {
		this.auditIdName = auditIdName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The accessor keeps the field's lower-case o, so JavaBean introspection reports the property
	 * as oUDepartment. Renaming it to getOUDepartment would make the property OUDepartment,
	 * because a name whose first two letters are capitals is left as is.
	 */
	public Long getoUDepartment() {
		return oUDepartment;
	}

	public void setoUDepartment(Long oUDepartment) {
		this.oUDepartment = oUDepartment;
	}

	public String getoUDepartmentValue() {
		return oUDepartmentValue;
	}

	public void setoUDepartmentValue(String oUDepartmentValue) {
		this.oUDepartmentValue = oUDepartmentValue;
	}

	public String getFunctionaryDepartment() {
		return functionaryDepartment;
	}

	public void setFunctionaryDepartment(String functionaryDepartment) {
		this.functionaryDepartment = functionaryDepartment;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getPrograms() {
		return programs;
	}

	public void setPrograms(String programs) {
		this.programs = programs;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

}
