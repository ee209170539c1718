/*
 * Describes an existing student for an online enquiry: name parts, salutation id, two phone
 * numbers with country codes, two email addresses, birth date, and student id and code. The
 * getters and setters are hand-written and do no checks; the only special handling is on
 * setBirthDate, which tells Jackson to parse incoming JSON with DateDeserializer. The class is
 * also marked for JAXB, which treats the getter and setter pairs as its properties.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class EnquiryOnlineCurrentStudentDetail {

	private Long salutationId;

	private String firstName;

	private String middleName;

	private String lastName;

	private String mobileCountryCode;

	private String mobileNumber;

	private String alternateMobileCountryCode;

	private String alternateMobileNo;

	private String emailId;

	private Date birthDate;

	/**
	 * studentId and studentCode name the same student in two ways; nothing here checks that they
	 * agree.
	 */
	private Long studentId;

	private String studentCode;

	private String alternateEmailId;

	public Long getSalutationId() {
		return salutationId;
	}

	public void setSalutationId(Long salutationId) {
		this.salutationId = salutationId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * The annotation sits on the setter, so it governs only reading JSON into this field; writing
	 * birthDate back out uses the codehaus mapper's default Date form, which is epoch
	 * milliseconds.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}
}
