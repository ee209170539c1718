/*
 * Scholarship header data that JAXB can write as a root element: amount, per-student ceiling,
 * code, name, a name-value text and whether inactive students are allowed.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipDetails extends WSBaseEntity {

	/**
	 * Fixes the version id that Java serialization checks, so serialized copies stay readable
	 * across builds that keep this value.
	 */
	private static final long serialVersionUID = 1L;

	private Double amount;

	private String scholarshipNameValue;

	/**
	 * This class makes no check of this value against amount.
	 */
	private Double maxAmountPerStudent;

	private String scholarshipCode;

	private String scholarshipName;

	private Boolean whetherAllowInactiveStudents;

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

	public Double getMaxAmountPerStudent() {
		return maxAmountPerStudent;
	}

	public void setMaxAmountPerStudent(Double maxAmountPerStudent) {
		this.maxAmountPerStudent = maxAmountPerStudent;
	}

	public String getScholarshipCode() {
		return scholarshipCode;
	}

	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	/**
	 * Under JAXB's default public-member access, this get and set pair becomes the element
	 * whetherAllowInactiveStudents, so renaming either method renames or drops that element.
	 */
	public Boolean getWhetherAllowInactiveStudents() {
		return whetherAllowInactiveStudents;
	}

	public void setWhetherAllowInactiveStudents(Boolean whetherAllowInactiveStudents) {
		this.whetherAllowInactiveStudents = whetherAllowInactiveStudents;
	}
}
