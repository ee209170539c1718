/*
 * Holds a hostel residence record entirely as strings, including the student id and every date,
 * with plain accessors and no parsing or checks.
 */
package in.oblaro.academia.common.wsentity;

public class HostelDetailsModelSU 
{
	/**
	 * The name keeps the capital ID, so bean tools see a property named studentID through
	 * getStudentID.
	 */
	private String studentID;
	private String externalReference1;
	private String residenceCode;
	/**
	 * entryDate, exitDate and expectedExitDate are separate text fields; nothing compares
	 * expectedExitDate with the others or requires exitDate to be set.
	 */
	private String entryDate;
	private String exitDate;
	private String expectedExitDate;
	private String clusterCode;
	private String residenceType;
	
	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getExternalReference1() {
		return externalReference1;
	}
	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}
	public String getResidenceCode() {
		return residenceCode;
	}
	public void setResidenceCode(String residenceCode) {
		this.residenceCode = residenceCode;
	}
	public String getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}
	public String getExitDate() {
		return exitDate;
	}
	public void setExitDate(String exitDate) {
		this.exitDate = exitDate;
	}
	public String getExpectedExitDate() {
		return expectedExitDate;
	}
	public void setExpectedExitDate(String expectedExitDate) {
		this.expectedExitDate = expectedExitDate;
	}
	public String getClusterCode() {
		return clusterCode;
	}
	public void setClusterCode(String clusterCode) {
		this.clusterCode = clusterCode;
	}
	public String getResidenceType() {
		return residenceType;
	}
	public void setResidenceType(String residenceType) {
		this.residenceType = residenceType;
	}

}
