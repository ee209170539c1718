/*
 * Carries one row of a sign-up report: applicant name parts, contact details, form and application
 * identifiers, two dates and several source labels. Values go in through setters and come out
 * through getters. It holds no logic, so every value is stored and returned exactly as given, with
 * no checks, defaults or conversions.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationSource;

import java.util.Date;

public class SignUpReportModel {

	/**
	 * The field name is uppercase, so its accessors are getID and setID. setID assigns without
	 * this because its parameter is spelled iD, which differs from the field name.
	 */
	private Long ID;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Date is mutable and the getter hands back the stored object itself, so changing the returned
	 * value changes this model; the same holds for submissionDate.
	 */
	private Date signUpDate;
	private String formNo;
	private Long applicationId;
	/**
	 * This enum-typed source is held apart from the two free-text source fields,
	 * sourceOfInformation and sourceOfSignup. Nothing here keeps the three in step.
	 */
	private ApplicationSource applicationSource;
	private String sourceOfInformation;
	private String preferredCampus;
	private String emailId;
	/**
	 * The country code and the mobile number are kept as two separate strings; nothing here joins
	 * or validates them.
	 */
	private String countryCode;
	private String mobileNo;
	private Date submissionDate;
	private String applicationCode;
	private String sourceOfSignup;

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public Date getSignUpDate() {
		return signUpDate;
	}

	public String getFormNo() {
		return formNo;
	}

	public String getSourceOfInformation() {
		return sourceOfInformation;
	}

	public String getPreferredCampus() {
		return preferredCampus;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setSignUpDate(Date signUpDate) {
		this.signUpDate = signUpDate;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setSourceOfInformation(String sourceOfInformation) {
		this.sourceOfInformation = sourceOfInformation;
	}

	public void setPreferredCampus(String preferredCampus) {
		this.preferredCampus = preferredCampus;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public ApplicationSource getApplicationSource() {
		return applicationSource;
	}

	public void setApplicationSource(ApplicationSource applicationSource) {
		this.applicationSource = applicationSource;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getID() {
		return ID;
	}

	public void setID(Long iD) {
		ID = iD;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public String getSourceOfSignup() {
		return sourceOfSignup;
	}

	public void setSourceOfSignup(String sourceOfSignup) {
		this.sourceOfSignup = sourceOfSignup;
	}

}
