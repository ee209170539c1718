/*
 * Declares the fields of an application record as paired getters and setters with no bodies, so an
 * implementing type decides how values are stored and where they come from. The record mixes
 * scalar values, such as codes, dates, address parts, student details and emergency contact, with
 * sets of related entity objects for disabilities, person relationships and enquiry modes. Every
 * return type is a reference type, so an implementation may return null for any member, including
 * the Boolean flag and the sets.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;

import java.util.Date;
import java.util.Set;

public interface ApplicationProjection {

	String getApplicationCode();

	void setApplicationCode(String applicationCode);

	Long getApId();

	void setApId(Long apId);

	Date getApplicationDate();

	void setApplicationDate(Date applicationDate);

	/**
	 * Typed by the ApplicationStatus enumeration, so the only values that can be set here are its
	 * constants or null.
	 */
	ApplicationStatus getApplicationStatus();

	void setApplicationStatus(ApplicationStatus applicationStatus);

	String getApplicationOwnerPrintName();

	void setApplicationOwnerPrintName(String applicationOwnerPrintName);

	String getComment();

	void setComment(String comment);

	Long getAddressTypeId();

	void setAddressTypeId(Long addressTypeId);

	String getStreetAddress();

	void setStreetAddress(String streetAddress);

	String getProvince();

	void setProvince(String province);

	String getCity();

	void setCity(String city);

	String getPostalCode();

	void setPostalCode(String postalCode);

	/**
	 * Unlike the numeric ids in this interface, the contact id is declared as a String.
	 */
	String getContactId();

	void setContactId(String contactId);

	String getStudentFirstName();

	void setStudentFirstName(String studentFirstName);

	String getStudentMiddleName();

	void setStudentMiddleName(String studentMiddleName);

	String getStudentSurname();

	void setStudentSurname(String studentSurname);

	String getGender();

	void setGender(String gender);

	Date getStudentDateOfBirth();

	void setStudentDateOfBirth(Date studentDateOfBirth);

	String getNationality();

	void setNationality(String nationality);

	String getCountry();

	void setCountry(String country);

	String getNationalId();

	void setNationalId(String nationalId);

	String getHomeLanguage();

	void setHomeLanguage(String homeLanguage);

	String getSecondLanguage();

	void setSecondLanguage(String secondLanguage);

	String getReligion();

	void setReligion(String religion);

	/**
	 * Boxed Boolean, so a null result means no value, and unboxing it into a primitive boolean
	 * throws NullPointerException.
	 */
	Boolean getIsStudentSaCitizen();

	void setIsStudentSaCitizen(Boolean isStudentSaCitizen);

	Set<ApplicantPersonDisability> getApplicantPersonDisability();

	void setApplicantPersonDisability(Set<ApplicantPersonDisability> applicantPersonDisability);

	/**
	 * The disability names string is a separate member from the disability set above, and nothing
	 * in this interface keeps the two in step.
	 */
	String getApplicantPersonDisabilityNames();

	void setApplicantPersonDisabilityNames(String applicantPersonDisabilityNames);

	String getCurrentEducationalInterventionsName();

	void setCurrentEducationalInterventionsName(String currentEducationalInterventionsName);

	String getCurrentOrLastSchoolAttendedValue();

	void setCurrentOrLastSchoolAttendedValue(String currentOrLastSchoolAttendedValue);

	Set<ApplicantPersonRelationship> getPersonRelationships();

	void setPersonRelationships(Set<ApplicantPersonRelationship> personRelationships);

	String getEmergencyFirstName();

	void setEmergencyFirstName(String emergencyFirstName);

	String getEmergencyLastName();

	void setEmergencyLastName(String emergencyLastName);

	String getEmergencyMobileCountryCode();

	void setEmergencyMobileCountryCode(String emergencyMobileCountryCode);

	String getEmergencyMobileNumber();

	void setEmergencyMobileNumber(String emergencyMobileNumber);

	/**
	 * Holds entity objects from the server entity package, not plain values, as do the disability
	 * and relationship sets.
	 */
	Set<ApplicationEnquiryMultipleMode> getApplicationEnquiryMultipleMode();

	void setApplicationEnquiryMultipleMode(Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode);

	String getEnquirySource();

	void setEnquirySource(String enquirySource);

}
