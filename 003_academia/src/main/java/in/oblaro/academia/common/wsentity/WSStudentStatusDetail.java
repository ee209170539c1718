/*
 * Holds a student's status record: admission and student identifiers, print name, program, batch,
 * period and section names, and the status with its code. It has no annotations, extends nothing
 * and does not override equals, so two instances are equal only when they are the same object.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentStatusDetail {
	private String admissionCode;
	/**
	 * studentId is a String here, and personId below is the only Long field; all the others are
	 * Strings.
	 */
	private String studentId;
	private String suNumber;
	private String printName;
	private String programName;
	private String batchName;
	private String periodName;
	/**
	 * The accessors keep this spelling, so the bean property is sectonName.
	 */
	private String sectonName;
	private String studentStatus;
	private String studentStatusCode;
	private Long personId;
    private String programCode;
    
	/**
	 * Every field stays null until its setter is called.
	 */
	public WSStudentStatusDetail() {
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getSuNumber() {
		return suNumber;
	}
	public void setSuNumber(String suNumber) {
		this.suNumber = suNumber;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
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
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getSectonName() {
		return sectonName;
	}
	public void setSectonName(String sectonName) {
		this.sectonName = sectonName;
	}
	public String getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}
	public String getStudentStatusCode() {
		return studentStatusCode;
	}
	public void setStudentStatusCode(String studentStatusCode) {
		this.studentStatusCode = studentStatusCode;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	/**
	 * programCode sits beside programName, and setting one does not fill the other.
	 */
	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
}
