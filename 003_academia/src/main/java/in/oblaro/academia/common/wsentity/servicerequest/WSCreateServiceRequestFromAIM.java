/*
 * Plain inbound holder for six values used to create a service request, with no base class,
 * defaults or validation. Each field is a boxed or reference type, so any of them is null when the
 * sender leaves it out. JAXB and Jackson reach the values through the public getter and setter
 * pairs.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCreateServiceRequestFromAIM {

	private String studentID;

	private String externalReference1;

	private String requestType;

	private String requestCategory;

	/**
	 * Boxed Double, so a missing fee reads as null, which is distinct from an explicit 0.0.
	 */
	private Double feeAmount;

	private String receiptNo;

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

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestCategory() {
		return requestCategory;
	}

	public void setRequestCategory(String requestCategory) {
		this.requestCategory = requestCategory;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

}
