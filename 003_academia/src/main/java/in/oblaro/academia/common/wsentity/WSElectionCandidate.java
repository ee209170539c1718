/*
 * Holds one election candidate's entry as a bean extending WSBaseEntity. It adds the candidate's
 * list, type, contact details, statement, image link, user id, program and department. The JAXB
 * @XmlRootElement mark lets a JAXB context marshal it as a top-level XML element. Each field has a
 * bare getter and setter with no checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingPool;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionCandidate extends WSBaseEntity {
	
	private WSNameValue electionCandidateList;
	/**
	 * A VotingPool constant stored apart from program and department; nothing here requires either
	 * of those to be set for any given type.
	 */
	private VotingPool candidateType;
	private WSNameValue candidate;
	private String candidateName;
	/**
	 * The country code and number are kept as two separate strings with no format or length check,
	 * and this class never joins them.
	 */
	private String mobileCountryCode;
	private String mobileNumber;
	private String emailId;
	private String imageUrl;
	private String candidateStatement;
	/**
	 * A Long wrapper, so an unset user id reads as null. It is independent of the candidate
	 * WSNameValue and is not checked against it.
	 */
	private Long userId;
	private WSNameValue program;
	private WSNameValue department; 
	public VotingPool getCandidateType() {
		return candidateType;
	}

	public WSNameValue getCandidate() {
		return candidate;
	}

	public String getCandidateName() {
		return candidateName;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCandidateStatement() {
		return candidateStatement;
	}

	public void setCandidateType(VotingPool candidateType) {
		this.candidateType = candidateType;
	}

	public void setCandidate(WSNameValue candidate) {
		this.candidate = candidate;
	}

	public void setCandidateName(String candidateName) {
		this.candidateName = candidateName;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCandidateStatement(String candidateStatement) {
		this.candidateStatement = candidateStatement;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public WSNameValue getElectionCandidateList() {
		return electionCandidateList;
	}

	public void setElectionCandidateList(WSNameValue electionCandidateList) {
		this.electionCandidateList = electionCandidateList;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public WSNameValue getDepartment() {
		return department;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public void setDepartment(WSNameValue department) {
		this.department = department;
	}

}
