/*
 * Collects the values for one exam concession approval letter: student, program and batch names,
 * contact details, validity dates, a remark, and approver and assignee names. It stands alone
 * without extending BaseEntity and carries its own Long id. Fields have plain getters and setters.
 * Some fields are declared between methods, and their position has no effect because none has an
 * initialiser.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ExamConsessionApprovalLetterDetailsModel {

	private Long id;
	private String studentName;
	private String programName;
	private String batchName;
	/**
	 * studentId is a String while studentIds is a Long. Both are set independently, and neither is
	 * derived from the other.
	 */
	private String studentId;
	private Long studentIds;
	private String emailId;
	private String contactNo;
	private String countryCode;
	/**
	 * startDate and endDate are held by reference, with no check that the start precedes the end.
	 */
	private Date startDate;
	private String remark;
	private String suNumber;
	/**
	 * Primitive booleans default to false, so a new instance reports neither level until a setter
	 * runs. Unlike the boxed fields, these can never be null.
	 */
	private boolean levelTwo;
	private boolean levelOne;

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	/**
	 * Declared after several methods; Java treats it exactly like the fields at the top, since
	 * field order only matters for initialisers.
	 */
	private Date endDate;
	private String approverName;
	private String assigneeName;
	/**
	 * The label and value are stored separately, with no check that one is set whenever the other
	 * is.
	 */
	private String dependentFieldLabel;
	private String dependentFieldvalue;

	public String getDependentFieldLabel() {
		return dependentFieldLabel;
	}

	public void setDependentFieldLabel(String dependentFieldLabel) {
		this.dependentFieldLabel = dependentFieldLabel;
	}

	public String getDependentFieldvalue() {
		return dependentFieldvalue;
	}

	public void setDependentFieldvalue(String dependentFieldvalue) {
		this.dependentFieldvalue = dependentFieldvalue;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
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

	public String getStudentId() {
		return studentId;
	}

	public String getContactNo() {
		return contactNo;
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

	public String getApproverName() {
		return approverName;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public String getAssigneeName() {
		return assigneeName;
	}

	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Long getStudentIds() {
		return studentIds;
	}

	public void setStudentIds(Long studentIds) {
		this.studentIds = studentIds;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSuNumber() {
		return suNumber;
	}

	public void setSuNumber(String suNumber) {
		this.suNumber = suNumber;
	}

	public boolean isLevelTwo() {
		return levelTwo;
	}

	public void setLevelTwo(boolean levelTwo) {
		this.levelTwo = levelTwo;
	}

	public boolean isLevelOne() {
		return levelOne;
	}

	public void setLevelOne(boolean levelOne) {
		this.levelOne = levelOne;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
