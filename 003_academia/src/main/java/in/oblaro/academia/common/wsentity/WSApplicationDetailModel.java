/*
 * Groups an application with its program entries, an address and applicant-person relationships,
 * plus a submission flag and a source string, as one JAXB root bean; it only holds the references
 * the caller supplies.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationDetailModel {

	private WSApplication application;

	/**
	 * Both lists are null until set, not empty, so callers iterating them must check for null
	 * first.
	 */
	private List<WSApplicationProgram> programs;

	private WSAddress address;

	private List<WSApplicantPersonRelationship> applicantPersonRelationships;

	/**
	 * The JSON and XML property name follows the accessor spelling whehterDirectSubmission, so
	 * renaming it changes the wire form; as a Boolean it can also be null.
	 */
	private Boolean whehterDirectSubmission;

	private String applicationCreationSource;

	public WSApplication getApplication() {
		return application;
	}

	public void setApplication(WSApplication application) {
		this.application = application;
	}

	public List<WSApplicationProgram> getPrograms() {
		return programs;
	}

	public void setPrograms(List<WSApplicationProgram> programs) {
		this.programs = programs;
	}

	public WSAddress getAddress() {
		return address;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

	public List<WSApplicantPersonRelationship> getApplicantPersonRelationships() {
		return applicantPersonRelationships;
	}

	public void setApplicantPersonRelationships(List<WSApplicantPersonRelationship> applicantPersonRelationships) {
		this.applicantPersonRelationships = applicantPersonRelationships;
	}

	public Boolean getWhehterDirectSubmission() {
		return whehterDirectSubmission;
	}

	public void setWhehterDirectSubmission(Boolean whehterDirectSubmission) {
		this.whehterDirectSubmission = whehterDirectSubmission;
	}

	public String getApplicationCreationSource() {
		return applicationCreationSource;
	}

	public void setApplicationCreationSource(String applicationCreationSource) {
		this.applicationCreationSource = applicationCreationSource;
	}

}
