/*
 * Holds one student row of an age group report: ids, name parts, program, gender, birth date, an
 * age group label, and community fields for both the student and a sibling. Gender and birth date
 * each appear twice, once as typed values and once as text. Nothing here keeps the two copies in
 * step.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AgeGroupReportInfoModel {

	private String siblingCommunity;

	private String gender;

	/**
	 * A text label; this class computes nothing from dob to set it.
	 */
	private String ageGroup;

	/**
	 * personId and studentId are two separate ids carried on the same row.
	 */
	private Long personId;

	/**
	 * The typed twin of gender; setting one does not update the other.
	 */
	private Gender genderEnum;

	private Date dob;

	/**
	 * The text twin of dob; its format is whatever the caller wrote.
	 */
	private String birthDate;

	private Long studentId;

	private String studentCode;

	private String studentName;

	/**
	 * The last name is kept apart from studentName.
	 */
	private String studentLastName;

	private String programName;

	private String studentCommunity;

	public String getSiblingCommunity() {
		return siblingCommunity;
	}

	public void setSiblingCommunity(String siblingCommunity) {
		this.siblingCommunity = siblingCommunity;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Gender getGenderEnum() {
		return genderEnum;
	}

	public void setGenderEnum(Gender genderEnum) {
		this.genderEnum = genderEnum;
	}

	public Date getDob() {
		return dob;
	}

	/**
	 * Incoming JSON dates for dob go through DateDeserializer; outgoing ones use the mapper's
	 * default handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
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

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentLastName() {
		return studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getStudentCommunity() {
		return studentCommunity;
	}

	public void setStudentCommunity(String studentCommunity) {
		this.studentCommunity = studentCommunity;
	}
}
