/*
 * Holds one applicable fee line in a quotation: the fee head, its amount and currency, and the
 * courses and course code it covers.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class QuotationDetailsApplicableFeeModel {

	private String currency;

	/**
	 * This is a boxed Double, so null means no amount was set, and callers must check for null
	 * before unboxing it.
	 */
	private Double amount;

	private String feehead;

	/**
	 * This is a single String, not a list, so any joining of several courses into it happens
	 * wherever it is set.
	 */
	private String courses;

	private String courseCode;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getFeehead() {
		return feehead;
	}

	public void setFeehead(String feehead) {
		this.feehead = feehead;
	}

	public String getCourses() {
		return courses;
	}

	public void setCourses(String courses) {
		this.courses = courses;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
}
