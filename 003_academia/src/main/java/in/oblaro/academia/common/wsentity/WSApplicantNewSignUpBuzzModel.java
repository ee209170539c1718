/*
 * Gathers what one new-applicant sign-up submits as a single request object. It holds the
 * WSApplication, login credentials and token, location and hostel choice, and sets of addresses,
 * education, other information, exam and fee-payer details. It also holds enquiry details, the
 * fee, delivery and registration choices, siblings, seat type, an external user's id and password,
 * and program selection documents. The class only stores what callers set: no method validates,
 * copies or links one field to another, so the code that fills or reads it must keep the fields
 * consistent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root-element annotation lets JAXB read or write this object as a whole document.
 */
@XmlRootElement
public class WSApplicantNewSignUpBuzzModel {

	private WSApplication application;
	private String applicationCreationSource;
	/**
	 * The password, token and external password are stored as plain strings exactly as set;
	 * nothing in this class encodes or clears them.
	 */
	private String loginPassword;
	private String token;
	/**
	 * Unlike the sets below, this list starts as null, so readers must check it before iterating.
	 */
	private List<WSNameValue> informationSource;
	private Long academyLocationId;
	/**
	 * A boxed Boolean, so null is a third state distinct from false, and unboxing a null value
	 * throws NullPointerException.
	 */
	private Boolean whetherHostelApplicable;

	/**
	 * Each set starts as an empty HashSet with capacity 0, so a fresh object returns an empty set
	 * rather than null; a setter given null replaces it with null. Duplicates collapse according
	 * to the element types' equals and hashCode.
	 */
	private Set<WSApplicantAddress> applicantAddresses = new HashSet<WSApplicantAddress>(0);
	private Set<WSApplicantEducationHistory> educationHistories = new HashSet<WSApplicantEducationHistory>(0);
	private Set<WSApplicantOtherInformation> otherInformations = new HashSet<WSApplicantOtherInformation>(0);
	private Set<WSCompetitiveExamDetail> competitiveExamDetails = new HashSet<WSCompetitiveExamDetail>(0);
	/**
	 * The capital F is the field's real name. The bean property is still feePayerDetails because
	 * the getter and setter names define it, and the setter can assign without this. because its
	 * parameter differs in case.
	 */
	private Set<WSFeePayerDetail> FeePayerDetails = new HashSet<WSFeePayerDetail>(0);
	private WSEnquiryStudentDetail wsEnquiryStudentDetail;
	/**
	 * A boxed Double, so null means no fee was supplied; it is not defaulted to zero.
	 */
	private Double applicationProgramFee;
	private WSNameValue modeOfDelivery;
	private WSNameValue registrationType;
	/**
	 * Held separately from modeOfDelivery; setting one never changes the other.
	 */
	private WSNameValue modeOfDeliveryCSM;
	/**
	 * A boxed Boolean that may be null, held apart from the registrationType name-value above.
	 */
	private Boolean registrationTypeEnum;
	private String callFrom;
	/**
	 * Three fixed slots of one string each; with no list, a fourth value has nowhere to go in this
	 * object.
	 */
	private String sibling1;
	private String sibling2;
	private String sibling3;
	private String seatType;
	private Long externalUserId;
	private String externalUserUnencryptedPassword;
	
	
	/**
	 * Has no access modifier, so classes in this package can read or replace the list directly
	 * without the accessors. It starts as an empty ArrayList, which keeps order and allows
	 * duplicates, unlike the sets.
	 */
	List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = new ArrayList<>();

	public String getApplicationCreationSource() {
		return applicationCreationSource;
	}

	public void setApplicationCreationSource(String applicationCreationSource) {
		this.applicationCreationSource = applicationCreationSource;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<WSNameValue> getInformationSource() {
		return informationSource;
	}

	public void setInformationSource(List<WSNameValue> informationSource) {
		this.informationSource = informationSource;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(Boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public WSApplication getApplication() {
		return application;
	}

	public void setApplication(WSApplication application) {
		this.application = application;
	}

	public Set<WSApplicantAddress> getApplicantAddresses() {
		return applicantAddresses;
	}

	/**
	 * Stores the caller's set itself, not a copy, so later changes made through that reference
	 * show through the getter.
	 */
	public void setApplicantAddresses(Set<WSApplicantAddress> applicantAddresses) {
		this.applicantAddresses = applicantAddresses;
	}

	public Set<WSApplicantEducationHistory> getEducationHistories() {
		return educationHistories;
	}

	public void setEducationHistories(Set<WSApplicantEducationHistory> educationHistories) {
		this.educationHistories = educationHistories;
	}

	public Set<WSApplicantOtherInformation> getOtherInformations() {
		return otherInformations;
	}

	public void setOtherInformations(Set<WSApplicantOtherInformation> otherInformations) {
		this.otherInformations = otherInformations;
	}

	public Double getApplicationProgramFee() {
		return applicationProgramFee;
	}

	public void setApplicationProgramFee(Double applicationProgramFee) {
		this.applicationProgramFee = applicationProgramFee;
	}

	public WSEnquiryStudentDetail getWsEnquiryStudentDetail() {
		return wsEnquiryStudentDetail;
	}

	public void setWsEnquiryStudentDetail(WSEnquiryStudentDetail wsEnquiryStudentDetail) {
		this.wsEnquiryStudentDetail = wsEnquiryStudentDetail;
	}

	public WSNameValue getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(WSNameValue modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public WSNameValue getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(WSNameValue registrationType) {
		this.registrationType = registrationType;
	}

	public List<WSProgramSelectionProcessDocument> getProgramSelectionProcessDocuments() {
		return programSelectionProcessDocuments;
	}

	public void setProgramSelectionProcessDocuments(
			List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments) {
		this.programSelectionProcessDocuments = programSelectionProcessDocuments;
	}

	public WSNameValue getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}

	public void setModeOfDeliveryCSM(WSNameValue modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}

	public Boolean getRegistrationTypeEnum() {
		return registrationTypeEnum;
	}

	public void setRegistrationTypeEnum(Boolean registrationTypeEnum) {
		this.registrationTypeEnum = registrationTypeEnum;
	}

	public String getCallFrom() {
		return callFrom;
	}

	public void setCallFrom(String callFrom) {
		this.callFrom = callFrom;
	}

	public Set<WSCompetitiveExamDetail> getCompetitiveExamDetails() {
		return competitiveExamDetails;
	}

	public void setCompetitiveExamDetails(Set<WSCompetitiveExamDetail> competitiveExamDetails) {
		this.competitiveExamDetails = competitiveExamDetails;
	}

	public Set<WSFeePayerDetail> getFeePayerDetails() {
		return FeePayerDetails;
	}

	public void setFeePayerDetails(Set<WSFeePayerDetail> feePayerDetails) {
		FeePayerDetails = feePayerDetails;
	}

	public String getSibling1() {
		return sibling1;
	}

	public void setSibling1(String sibling1) {
		this.sibling1 = sibling1;
	}

	public String getSibling2() {
		return sibling2;
	}

	public void setSibling2(String sibling2) {
		this.sibling2 = sibling2;
	}

	public String getSibling3() {
		return sibling3;
	}

	public void setSibling3(String sibling3) {
		this.sibling3 = sibling3;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Long getExternalUserId() {
		return externalUserId;
	}

	public void setExternalUserId(Long externalUserId) {
		this.externalUserId = externalUserId;
	}

	public String getExternalUserUnencryptedPassword() {
		return externalUserUnencryptedPassword;
	}

	public void setExternalUserUnencryptedPassword(String externalUserUnencryptedPassword) {
		this.externalUserUnencryptedPassword = externalUserUnencryptedPassword;
	}
	
	
}
