/*
 * Holds one request's identifiers, its type, a fee amount, and a validation message and code, all
 * as plain mutable fields with no checks.
 */
package in.oblaro.academia.common.beans;

public class ValidateServiceRequestModel {
	private String studentID;
	/**
	 * The upper-case field is read by getSUNumber and written by setSUNumber, whose parameter is
	 * named sUNumber.
	 */
	private String SUNumber;
	private String requestType;
	private String requestID;
	/**
	 * Held as text, so no parsing or number check happens here, and callers must convert it
	 * themselves.
	 */
	private String feeAmount;
	private String valMessage;
	private Integer valCode;

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getSUNumber() {
		return SUNumber;
	}

	public void setSUNumber(String sUNumber) {
		this.SUNumber = sUNumber;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(String feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getValMessage() {
		return valMessage;
	}

	public void setValMessage(String valMessage) {
		this.valMessage = valMessage;
	}

	public Integer getValCode() {
		return valCode;
	}

	public void setValCode(Integer valCode) {
		this.valCode = valCode;
	}

}
