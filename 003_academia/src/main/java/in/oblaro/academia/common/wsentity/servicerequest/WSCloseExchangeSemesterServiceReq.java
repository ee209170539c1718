/*
 * Holds the inputs for closing an exchange semester request, every one a string and referring to
 * records by code rather than by id. It extends no base entity and has no XmlRootElement, so none
 * of the WSBaseEntity fields come with it.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

/**
 * @description Entity class for close a Exchange Semester request detail
 */

public class WSCloseExchangeSemesterServiceReq {

	private String studentCode;
	private String exchangeSemesterReqCode;
	/**
	 * Kept as text with no deserializer, so its format is not checked when the object is bound.
	 */
	private String executionDate;
	private String closureReasonCode;
	private String closureRemark;

	public String getExchangeSemesterReqCode() {
		return exchangeSemesterReqCode;
	}

	public void setExchangeSemesterReqCode(String exchangeSemesterReqCode) {
		this.exchangeSemesterReqCode = exchangeSemesterReqCode;
	}

	public String getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public String getClosureReasonCode() {
		return closureReasonCode;
	}

	public void setClosureReasonCode(String closureReasonCode) {
		this.closureReasonCode = closureReasonCode;
	}

	public String getClosureRemark() {
		return closureRemark;
	}

	public void setClosureRemark(String closureRemark) {
		this.closureRemark = closureRemark;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

}
