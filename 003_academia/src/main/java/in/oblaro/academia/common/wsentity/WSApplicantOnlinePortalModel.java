/*
 * Holds one applicant's data for the online portal. It carries an id, the WSApplicantPerson,
 * applied programs and relationship details, plus language, name, category, country, religion,
 * nationality, national id, gender and code values. It also holds documents, portal fees,
 * disabilities and enquiry modes. It has no XmlRootElement annotation, and every method reads or
 * writes one field, so the object shows only what the code filling it put there.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WSApplicantOnlinePortalModel {

	/**
	 * A boxed Long, which is null until an id is set.
	 */
	private Long id;
	/**
	 * The person object and the name fields below are held separately; these accessors never copy
	 * values between them, so setting one leaves the other as it was.
	 */
	private WSApplicantPerson person;

	/**
	 * These lists have no initializer, so each is null until its setter runs, and callers must
	 * check before iterating.
	 */
	private List<WSApplicationProgram> programs;
	private List<WSApplicantPersonRelationshipDetailModel> applicantPersonRelationships;
	
	private WSNameValue homeLanguage;
	private WSNameValue secondLanguage;
	private String firstName;
	private String middleName;
	private String lastName;
	private String shortName;
	private String printName;
	private WSNameValue casteCategory;
	private WSNameValue country;
	private WSNameValue religion;
	private WSNameValue nationality;
	private String nationalID;
	private WSNameValue genderCSM;
	private String code;
	private WSNameValue currentEducationalInterventions;  
	/**
	 * Document entries use BuzzDocumentDetailsModel from the model package rather than a type from
	 * this package.
	 */
	private List<BuzzDocumentDetailsModel> documents;
	private List<WSApplicationPortalFee> wsApplicationPortalFees;
	private List<WSNameValue> disabilities;
	
	/**
	 * The only collection that starts non-null: an empty HashSet with capacity 0, which drops
	 * duplicates according to the element type's equals and hashCode.
	 */
	private Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode = new HashSet<WSApplicationEnquiryMultipleMode>(0);
	
	public Long getId() {
		return id;
	}
	/**
	 * Stores whatever is passed, including null, with no check against an id already set.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public WSApplicantPerson getPerson() {
		return person;
	}
	public void setPerson(WSApplicantPerson person) {
		this.person = person;
	}
	public List<WSApplicationProgram> getPrograms() {
		return programs;
	}
	public void setPrograms(List<WSApplicationProgram> programs) {
		this.programs = programs;
	}
	public List<WSApplicantPersonRelationshipDetailModel> getApplicantPersonRelationships() {
		return applicantPersonRelationships;
	}
	public void setApplicantPersonRelationships(
			List<WSApplicantPersonRelationshipDetailModel> applicantPersonRelationships) {
		this.applicantPersonRelationships = applicantPersonRelationships;
	}
	public WSNameValue getHomeLanguage() {
		return homeLanguage;
	}
	public void setHomeLanguage(WSNameValue homeLanguage) {
		this.homeLanguage = homeLanguage;
	}
	public WSNameValue getSecondLanguage() {
		return secondLanguage;
	}
	public void setSecondLanguage(WSNameValue secondLanguage) {
		this.secondLanguage = secondLanguage;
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
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public WSNameValue getCasteCategory() {
		return casteCategory;
	}
	public void setCasteCategory(WSNameValue casteCategory) {
		this.casteCategory = casteCategory;
	}
	public WSNameValue getCountry() {
		return country;
	}
	public void setCountry(WSNameValue country) {
		this.country = country;
	}
	public WSNameValue getReligion() {
		return religion;
	}
	public void setReligion(WSNameValue religion) {
		this.religion = religion;
	}
	public WSNameValue getNationality() {
		return nationality;
	}
	public void setNationality(WSNameValue nationality) {
		this.nationality = nationality;
	}
	public String getNationalID() {
		return nationalID;
	}
	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}
	public WSNameValue getGenderCSM() {
		return genderCSM;
	}
	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public WSNameValue getCurrentEducationalInterventions() {
		return currentEducationalInterventions;
	}
	public void setCurrentEducationalInterventions(WSNameValue currentEducationalInterventions) {
		this.currentEducationalInterventions = currentEducationalInterventions;
	}
	public List<BuzzDocumentDetailsModel> getDocuments() {
		return documents;
	}
	public void setDocuments(List<BuzzDocumentDetailsModel> documents) {
		this.documents = documents;
	}
	public List<WSApplicationPortalFee> getWsApplicationPortalFees() {
		return wsApplicationPortalFees;
	}
	public void setWsApplicationPortalFees(List<WSApplicationPortalFee> wsApplicationPortalFees) {
		this.wsApplicationPortalFees = wsApplicationPortalFees;
	}
	
	public List<WSNameValue> getDisabilities() {
		return disabilities;
	}
	public void setDisabilities(List<WSNameValue> disabilities) {
		this.disabilities = disabilities;
	}
	public Set<WSApplicationEnquiryMultipleMode> getApplicationEnquiryMultipleMode() {
		return applicationEnquiryMultipleMode;
	}
	/**
	 * Replaces the set with the caller's own instance, so passing null removes the empty default.
	 */
	public void setApplicationEnquiryMultipleMode(
			Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode) {
		this.applicationEnquiryMultipleMode = applicationEnquiryMultipleMode;
	} 
	

}
