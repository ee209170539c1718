/*
 * Holds one new-applicant sign-up request. It carries the WSApplication, credentials and token,
 * information sources, location and hostel choice, and sets of addresses, education, work
 * experience, competitive exams and other information. It also holds two program fees and a
 * sign-up source. Each method reads or writes one field directly, so values pass through
 * unchanged, nulls included.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A JAXB root element, so the request can be marshalled as one document.
 */
@XmlRootElement
public class WSApplicantNewSignUpModel {

	private WSApplication application;
	private String applicationCreationSource;
	/**
	 * The password and token are kept as plain strings exactly as set; nothing here encodes them.
	 */
	private String loginPassword;
	private String token;
	/**
	 * Has no initializer, so this list is null until set.
	 */
	private List<WSNameValue> informationSource;
	private Long academyLocationId;
	/**
	 * A boxed Boolean, so null is distinct from false and throws if unboxed.
	 */
	private Boolean whetherHostelApplicable;

	/**
	 * These sets start empty with capacity 0 rather than null, but a setter can still replace one
	 * with null.
	 */
	private Set<WSApplicantAddress> applicantAddresses = new HashSet<WSApplicantAddress>(0);
	private Set<WSApplicantEducationHistory> educationHistories = new HashSet<WSApplicantEducationHistory>(0);
	private Set<WSApplicantWorkExperience> workExperiences = new HashSet<WSApplicantWorkExperience>(0);
	private Set<WSCompetitiveExamDetail> competitiveExamDetails = new HashSet<WSCompetitiveExamDetail>(0);
	private Set<WSApplicantOtherInformation> otherInformations = new HashSet<WSApplicantOtherInformation>(0);
	/**
	 * Both fees are boxed Doubles held independently. Neither is derived from the other, and null
	 * means unset.
	 */
	private Double applicationProgramFee;

	private Double otherApplicationProgramFee;

	/**
	 * Stored separately from applicationCreationSource, and this class never syncs the two.
	 */
	private String sourceOfSignup;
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
	 * Keeps the caller's set itself, not a copy.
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

	public Double getOtherApplicationProgramFee() {
		return otherApplicationProgramFee;
	}

	public void setOtherApplicationProgramFee(Double otherApplicationProgramFee) {
		this.otherApplicationProgramFee = otherApplicationProgramFee;
	}

	public String getSourceOfSignup() {
		return sourceOfSignup;
	}

	public void setSourceOfSignup(String sourceOfSignup) {
		this.sourceOfSignup = sourceOfSignup;
	}
}
