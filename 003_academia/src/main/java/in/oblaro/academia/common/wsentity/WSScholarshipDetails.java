package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipDetails extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Double amount;

	private String scholarshipNameValue;

	private String maxAmountPerStudent;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getScholarshipNameValue() {
		return scholarshipNameValue;
	}

	public void setScholarshipNameValue(String scholarshipNameValue) {
		this.scholarshipNameValue = scholarshipNameValue;
	}

	public String getMaxAmountPerStudent() {
		return maxAmountPerStudent;
	}

	public void setMaxAmountPerStudent(String maxAmountPerStudent) {
		this.maxAmountPerStudent = maxAmountPerStudent;
	}
}
