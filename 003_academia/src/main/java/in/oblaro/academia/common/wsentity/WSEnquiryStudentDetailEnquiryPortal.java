/*
 * Holds a student's details as sent through the enquiry portal, under a WSEnquiryPortal parent:
 * names, birth date, gender, nationality, sibling links, enquiry modes and a set of
 * admission-enquiry detail beans. Each getter returns its field as is, and each setter overwrites
 * the field with the caller's reference. Only the admission-detail set starts out non-null, and
 * only the birth-date setter has its own JSON reading rule.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSEnquiryStudentDetailEnquiryPortal extends WSBaseEntity {

	private WSEnquiryPortal enquiry;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private Date studentDateOfBirth;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so a new instance returns an empty set
	 * rather than null. The setter stores the caller's set itself, so later changes to that set
	 * show here, and passing null brings null back.
	 */
	private Set<WSAdmissionEnquiryDetailsPortal> admissionEnquiryDetails = new HashSet<WSAdmissionEnquiryDetailsPortal>(0);
	private String gender;
	private WSNationality nationality;
	private Boolean whetherSiblingStudying;
	/**
	 * There are exactly three sibling slots. whetherSiblingStudying is stored on its own, and
	 * nothing here ties it to which slots are filled.
	 */
	private WSNameValue sibilingUser1;
	private WSNameValue sibilingUser2;
	private WSNameValue sibilingUser3;
	/**
	 * Unlike admissionEnquiryDetails, this list has no starting value, so it is null until the
	 * setter runs.
	 */
	private List<WSNameValue> enquiryModeMultiple;
	/**
	 * Gender is held twice, as the plain String gender and as this WSNameValue, and the class
	 * never copies one into the other.
	 */
	private WSNameValue genderCSM;

	public WSEnquiryPortal getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSEnquiryPortal enquiry) {
		this.enquiry = enquiry;
	}

	public String getStudentFirstName() {
		return studentFirstName;
	}

	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}

	public String getStudentMiddleName() {
		return studentMiddleName;
	}

	public void setStudentMiddleName(String studentMiddleName) {
		this.studentMiddleName = studentMiddleName;
	}

	public String getStudentLastName() {
		return studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	public Date getStudentDateOfBirth() {
		return studentDateOfBirth;
	}

	/**
	 * Jackson 1.x sends the JSON value for this property through DateDeserializer when reading.
	 * The getter has no matching annotation, so the output form is whatever the mapper does by
	 * default.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentDateOfBirth(Date studentDateOfBirth) {
		this.studentDateOfBirth = studentDateOfBirth;
	}

	public Set<WSAdmissionEnquiryDetailsPortal> getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}

	public void setAdmissionEnquiryDetails(Set<WSAdmissionEnquiryDetailsPortal> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public WSNationality getNationality() {
		return nationality;
	}

	public void setNationality(WSNationality nationality) {
		this.nationality = nationality;
	}

	public Boolean getWhetherSiblingStudying() {
		return whetherSiblingStudying;
	}

	public void setWhetherSiblingStudying(Boolean whetherSiblingStudying) {
		this.whetherSiblingStudying = whetherSiblingStudying;
	}

	public WSNameValue getSibilingUser1() {
		return sibilingUser1;
	}

	public void setSibilingUser1(WSNameValue sibilingUser1) {
		this.sibilingUser1 = sibilingUser1;
	}

	public WSNameValue getSibilingUser2() {
		return sibilingUser2;
	}

	public void setSibilingUser2(WSNameValue sibilingUser2) {
		this.sibilingUser2 = sibilingUser2;
	}

	public WSNameValue getSibilingUser3() {
		return sibilingUser3;
	}

	public void setSibilingUser3(WSNameValue sibilingUser3) {
		this.sibilingUser3 = sibilingUser3;
	}

	public List<WSNameValue> getEnquiryModeMultiple() {
		return enquiryModeMultiple;
	}

	public void setEnquiryModeMultiple(List<WSNameValue> enquiryModeMultiple) {
		this.enquiryModeMultiple = enquiryModeMultiple;
	}

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

}
