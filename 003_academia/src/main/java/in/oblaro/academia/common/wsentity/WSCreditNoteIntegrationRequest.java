/*
 * Flat request carrying a student id, a category and a type (each as a code and value pair), an
 * amount, a reason, and bill and due dates. Every field is a String except amount, and the
 * accessors do no parsing or checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCreditNoteIntegrationRequest extends WSBaseEntity {

	private String studentID;
	private String requestCategoryCode;
	private String requestCategoryValue;
	private String requestTypeCode;
	private String requestTypeValue;
	/**
	 * The only numeric field; a boxed Double, so it may be null, and it holds binary
	 * floating-point values.
	 */
	private Double amount;
	private String reason;
	/**
	 * Dates travel as plain text with no format enforced here, so the side that reads them must
	 * agree on the pattern.
	 */
	private String billDate;
	private String dueDate;

	public String getStudentID() {
		return studentID;
	}

	public String getRequestCategoryCode() {
		return requestCategoryCode;
	}

	public String getRequestCategoryValue() {
		return requestCategoryValue;
	}

	public String getRequestTypeCode() {
		return requestTypeCode;
	}

	public String getRequestTypeValue() {
		return requestTypeValue;
	}

	public Double getAmount() {
		return amount;
	}

	public String getReason() {
		return reason;
	}

	public String getBillDate() {
		return billDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public void setRequestCategoryCode(String requestCategoryCode) {
		this.requestCategoryCode = requestCategoryCode;
	}

	public void setRequestCategoryValue(String requestCategoryValue) {
		this.requestCategoryValue = requestCategoryValue;
	}

	public void setRequestTypeCode(String requestTypeCode) {
		this.requestTypeCode = requestTypeCode;
	}

	public void setRequestTypeValue(String requestTypeValue) {
		this.requestTypeValue = requestTypeValue;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

}
