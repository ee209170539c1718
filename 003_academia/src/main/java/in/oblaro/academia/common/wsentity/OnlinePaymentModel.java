/*
 * Gathers a student's contact details, a custom transaction reference, a return URL and a list of
 * transaction lines for an online payment, exposed to JAXB as a root element. It does not extend
 * WSBaseEntity, so it carries only these fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class OnlinePaymentModel {

	private String studentEmailAddress;
	private String studentContactName;
	private String studentMobileNumber;
	private String studentSuNumber;
	/**
	 * A free-form reference string that the class neither generates nor validates.
	 */
	private String transactionCustomReference;
	private String returnURL;

	/**
	 * This field is package-private, but JAXB reaches it through the public getter and setter
	 * pair. Each line is a Map from String keys to String values, with the keys chosen by the
	 * caller, and the list stays null until it is set.
	 */
	List<Map<String, String>> transactionLines;

	public String getStudentEmailAddress() {
		return studentEmailAddress;
	}

	public void setStudentEmailAddress(String studentEmailAddress) {
		this.studentEmailAddress = studentEmailAddress;
	}

	public String getStudentContactName() {
		return studentContactName;
	}

	public void setStudentContactName(String studentContactName) {
		this.studentContactName = studentContactName;
	}

	public String getStudentMobileNumber() {
		return studentMobileNumber;
	}

	public void setStudentMobileNumber(String studentMobileNumber) {
		this.studentMobileNumber = studentMobileNumber;
	}

	public String getStudentSuNumber() {
		return studentSuNumber;
	}

	public void setStudentSuNumber(String studentSuNumber) {
		this.studentSuNumber = studentSuNumber;
	}

	public String getTransactionCustomReference() {
		return transactionCustomReference;
	}

	public void setTransactionCustomReference(String transactionCustomReference) {
		this.transactionCustomReference = transactionCustomReference;
	}

	public String getReturnURL() {
		return returnURL;
	}

	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	public List<Map<String, String>> getTransactionLines() {
		return transactionLines;
	}

	public void setTransactionLines(List<Map<String, String>> transactionLines) {
		this.transactionLines = transactionLines;
	}

}
