/*
 * Reference person recorded against an employee. The employee is linked by a raw employeeId, while
 * the salutation travels as a WSNameValue reference. Accessors are hand-written and only store or
 * return the field, so nothing checks the email or contact number for format or presence.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.YesNoEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSEmployeeReference extends WSBaseEntity {

	/**
	 * Stream version for Java serialization; altering it makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Long employeeId;

	private String referenceName;

	private WSNameValue salutation;

	private String designation;

	private String contactNo;

	private String affiliation;

	private String emailId;

	private String remark;

	/**
	 * Waived is a YesNoEnum rather than a Boolean, and, like the other fields, it can also be null
	 * when the sender leaves it out, so readers must handle that case besides the enum values.
	 */
	private YesNoEnum waived;

	public Long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public WSNameValue getSalutation() {
		return salutation;
	}

	public void setSalutation(WSNameValue salutation) {
		this.salutation = salutation;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getAffiliation() {
		return affiliation;
	}

	public void setAffiliation(String affiliation) {
		this.affiliation = affiliation;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public YesNoEnum getWaived() {
		return waived;
	}

	public void setWaived(YesNoEnum waived) {
		this.waived = waived;
	}
}
