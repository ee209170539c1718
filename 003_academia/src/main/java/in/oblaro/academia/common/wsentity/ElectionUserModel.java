/*
 * Carries one user's identity, programme, department and contact details as a JAXB root element
 * with plain getters and setters and no logic. Because no constructor is declared, the implicit
 * public no-argument constructor is the one JAXB needs for unmarshalling.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ElectionUserModel {

	private Long id;
	
	private String userCode;
	private String userName;
	private String progName;
	private String deptName;
	private String emailId;
	/**
	 * The mobile country code and number are kept as separate strings, so a leading plus sign or
	 * zero survives and a caller must join them itself.
	 */
	private String mobileCountryCode;
	private String mobileNumber;

	/**
	 * These numeric ids sit beside the name strings above; nothing here links progId to progName
	 * or deptId to deptName, so each pair must be set consistently by the caller.
	 */
	private Long progId;
	private Long deptId;
	private Long batchId;
	private Long pbscId;
	private Long admissionId;

	public Long getId() {
		return id;
	}

	public String getProgName() {
		return progName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * @return the mobileCountryCode
	 */
	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	/**
	 * @param mobileCountryCode
	 *            the mobileCountryCode to set
	 */
	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public Long getProgId() {
		return progId;
	}

	public Long getDeptId() {
		return deptId;
	}

	public void setProgId(Long progId) {
		this.progId = progId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPbscId() {
		return pbscId;
	}

	public void setPbscId(Long pbscId) {
		this.pbscId = pbscId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

}
