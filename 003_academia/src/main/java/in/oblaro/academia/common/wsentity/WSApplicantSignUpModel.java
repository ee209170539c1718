/*
 * Holds what an applicant submits to sign up: person details, password, token, information
 * sources, academy location, hostel choice and sign-up source. @XmlRootElement lets JAXB bind the
 * class as a top-level XML element, reading and writing values through its public getter and
 * setter pairs. No logic runs beyond storing and returning fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantSignUpModel {

	private WSApplicantPerson person;

	private String applicationCreationSource;

	private String loginPassword;

	private String token;

	/**
	 * This list is not initialized, so getInformationSource returns null until its setter is
	 * called.
	 */
	private List<WSNameValue> informationSource;

	private Long academyLocationId;

	/**
	 * The Boolean wrapper lets null mean unset, which stays distinct from false.
	 */
	private Boolean whetherHostelApplicable;

	public WSApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(WSApplicantPerson person) {
		this.person = person;
	}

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
	private String sourceOfSignup;

	public String getSourceOfSignup() {
		return sourceOfSignup;
	}

	public void setSourceOfSignup(String sourceOfSignup) {
		this.sourceOfSignup = sourceOfSignup;
	}

}
