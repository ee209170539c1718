/*
 * Holds one summary row per student admission. A row carries user and admission identifiers, the
 * admission date, program and batch ids, codes and names, a status string, an amount, a Boolean
 * student status and a person id. Instances come either from the sixteen-argument constructor,
 * which assigns every field, or from the no-argument constructor followed by setters.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class WSSOAViewModel {

	private Long id;
	private Long userId;
	private String userCode;
	private Long admissionId;
	private String userName;
	private String admissionCode;
	
	/**
	 * Several adjacent parameters share a type (userName and admissionCode, programCode and
	 * programName, batchName and status). Swapping any such pair compiles without error and
	 * silently misplaces values.
	 */
	public WSSOAViewModel(Long id, Long userId, String userCode, Long admissionId, String userName,
			String admissionCode, Date dateOfAdmission, Long programId, String programCode, String programName,
			Long batchId, String batchName, String status, Double amount, Boolean studentStatus, Long personId) {
		super();
		this.id = id;
		this.userId = userId;
		this.userCode = userCode;
		this.admissionId = admissionId;
		this.userName = userName;
		this.admissionCode = admissionCode;
		// The constructor can assign fields declared at the bottom of the class because in Java a
		// field's position does not limit its use inside constructors and methods.
		this.dateOfAdmission = dateOfAdmission;
		this.programId = programId;
		this.programCode = programCode;
		this.programName = programName;
		this.batchId = batchId;
		this.batchName = batchName;
		this.status = status;
		this.amount = amount;
		this.studentStatus = studentStatus;
		this.personId = personId;
	}
	
	public WSSOAViewModel() {
		super();
	}
	
	public Long getId() {
		return id;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserCode() {
		return userCode;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public String getUserName() {
		return userName;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	/**
	 * Returns the stored Date itself, so a caller that mutates it also changes this object.
	 */
	public Date getDateOfAdmission() {
		return dateOfAdmission;
	}
	public Long getProgramId() {
		return programId;
	}
	public String getProgramCode() {
		return programCode;
	}
	public String getProgramName() {
		return programName;
	}
	public Long getBatchId() {
		return batchId;
	}
	public String getBatchName() {
		return batchName;
	}
	public String getStatus() {
		return status;
	}
	public Double getAmount() {
		return amount;
	}
	/**
	 * As a Boolean wrapper, this field has three states (null, true and false), and unboxing null
	 * in a condition throws NullPointerException.
	 */
	public Boolean getStudentStatus() {
		return studentStatus;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public void setDateOfAdmission(Date dateOfAdmission) {
		this.dateOfAdmission = dateOfAdmission;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	/**
	 * The remaining ten fields are declared after the accessors, in the same order as the
	 * constructor parameters that follow admissionCode.
	 */
	private Date dateOfAdmission;
	private Long programId;
	private String programCode;
	private String programName;
	private Long batchId;
	private String batchName;
	private String status;
	private Double amount;
	private Boolean studentStatus;
	private Long personId;
}
