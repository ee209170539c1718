/*
 * Student record that gives location, term and program both as ids and as names or codes, plus
 * personal and contact details. Birth and admission dates each appear twice, once as a String and
 * once as a Date. The Date setters are annotated so that Jackson 1.x reads incoming JSON for them
 * through DateDeserializer. The two forms of each date are independent fields, and nothing keeps
 * them in step.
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
public class WSLmsStudentDetails extends WSBaseEntity {

	/**
	 * A fixed value keeps serialized forms compatible while it stays the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Text form of the admission date, separate from admissionDateDate, which is the field parsed
	 * through DateDeserializer.
	 */
	private String admissionDate;

	private String dateOfBirth;

	/**
	 * These ids sit beside the matching name fields, and nothing here checks that both refer to
	 * the same record.
	 */
	private Long academyLocationId;

	private Long academicTermId;

	private Long programId;

	private String academyLocation;

	private String academicTerm;

	private String programCode;

	private String programName;

	/**
	 * Filled during JSON binding through the annotated setter below; the String dateOfBirth is not
	 * derived from it.
	 */
	private Date dateOfBirthDate;

	private Date admissionDateDate;

	private String studentId;

	private String firstName;

	private String middleName;

	private String lastName;

	private String gender;

	private String nationality;

	private String email;

	/**
	 * Country code and phone are kept as separate strings, with no format check.
	 */
	private String countryCode;

	private String phone;

	public String getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(String admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Date getDateOfBirthDate() {
		return dateOfBirthDate;
	}

	/**
	 * With the annotation on the setter, Jackson uses DateDeserializer when it sets this property
	 * from JSON. Removing it falls back to Jackson's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfBirthDate(Date dateOfBirthDate) {
		this.dateOfBirthDate = dateOfBirthDate;
	}

	public Date getAdmissionDateDate() {
		return admissionDateDate;
	}

	/**
	 * Same binding rule as setDateOfBirthDate: JSON input for this Date goes through
	 * DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionDateDate(Date admissionDateDate) {
		this.admissionDateDate = admissionDateDate;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
