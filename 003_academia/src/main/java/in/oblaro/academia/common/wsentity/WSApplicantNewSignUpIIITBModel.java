/*
 * Holds one new-applicant sign-up request in a single object. It carries the WSApplication,
 * credentials and token, information sources, and location and hostel choice. It also holds sets
 * of addresses, education, work experience, competitive exams, other information and references,
 * plus enquiry details, program fee, delivery mode, registration type and program selection
 * documents. All methods are plain accessors over one field each, and nothing is validated or
 * derived, so the caller filling it decides which parts are present.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can treat an instance as a root element and read or write the whole request as one
 * document.
 */
@XmlRootElement
public class WSApplicantNewSignUpIIITBModel {

	private WSApplication application;
	private String applicationCreationSource;
	/**
	 * The credentials and token are kept as plain strings exactly as set; this class neither
	 * encodes nor clears them.
	 */
	private String loginPassword;
	private String token;
	/**
	 * Starts as null, unlike the sets below, so check it before iterating.
	 */
	private List<WSNameValue> informationSource;
	private Long academyLocationId;
	/**
	 * A boxed Boolean, so null is possible and distinct from false.
	 */
	private Boolean whetherHostelApplicable;

	/**
	 * Each set starts empty with capacity 0, so the getters on a fresh object return an empty set
	 * rather than null. Duplicates collapse according to the element types' equals and hashCode.
	 */
	private Set<WSApplicantAddress> applicantAddresses = new HashSet<WSApplicantAddress>(0);
	private Set<WSApplicantEducationHistory> educationHistories = new HashSet<WSApplicantEducationHistory>(0);
	private Set<WSApplicantWorkExperience> workExperiences = new HashSet<WSApplicantWorkExperience>(0);
	private Set<WSCompetitiveExamDetail> competitiveExamDetails = new HashSet<WSCompetitiveExamDetail>(0);
	private Set<WSApplicantOtherInformation> otherInformations = new HashSet<WSApplicantOtherInformation>(0);
	private Set<WSApplicationReference> applicationReferences = new HashSet<WSApplicationReference>(0);
	private WSEnquiryStudentDetail wsEnquiryStudentDetail;
	/**
	 * A boxed Double, so null means no fee was given, not zero.
	 */
	private Double applicationProgramFee;
	private WSNameValue modeOfDelivery;
	private WSNameValue registrationType;

	/**
	 * Package-private, so same-package code can reach the list without the accessors. As an
	 * ArrayList it keeps insertion order and duplicates.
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

	public void setApplicantAddresses(Set<WSApplicantAddress> applicantAddresses) {
		this.applicantAddresses = applicantAddresses;
	}

	public Set<WSApplicantEducationHistory> getEducationHistories() {
		return educationHistories;
	}

	public void setEducationHistories(Set<WSApplicantEducationHistory> educationHistories) {
		this.educationHistories = educationHistories;
	}

	public Set<WSApplicantWorkExperience> getWorkExperiences() {
		return workExperiences;
	}

	public void setWorkExperiences(Set<WSApplicantWorkExperience> workExperiences) {
		this.workExperiences = workExperiences;
	}

	public Set<WSCompetitiveExamDetail> getCompetitiveExamDetails() {
		return competitiveExamDetails;
	}

	public void setCompetitiveExamDetails(Set<WSCompetitiveExamDetail> competitiveExamDetails) {
		this.competitiveExamDetails = competitiveExamDetails;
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

	public Set<WSApplicationReference> getApplicationReferences() {
		return applicationReferences;
	}

	/**
	 * Stores the given set itself, so a null argument makes getApplicationReferences return null
	 * afterwards.
	 */
	public void setApplicationReferences(Set<WSApplicationReference> applicationReferences) {
		this.applicationReferences = applicationReferences;
	}

}
