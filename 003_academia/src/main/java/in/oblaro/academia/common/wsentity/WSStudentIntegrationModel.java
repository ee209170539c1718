/*
 * Student identity for integration, bound by JAXB: first and last name, email, id, and nationality
 * and gender as codes.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSStudentIntegrationModel extends WSBaseEntity {

	/**
	 * Fixes the version id that Java serialization checks, and changing it makes earlier
	 * serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String firstName;

	private String lastName;

	private String studentEmail;

	/**
	 * Held as text rather than a Long, so the identifier passes through in whatever form the
	 * caller sends.
	 */
	private String studentId;

	private String nationalityCode;

	private String genderCode;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getStudentEmail() {
		return studentEmail;
	}

	public void setStudentEmail(String studentEmail) {
		this.studentEmail = studentEmail;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	/**
	 * Under JAXB's default public-member access, each get and set pair here becomes an element
	 * named after its property, such as genderCode.
	 */
	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}
}
