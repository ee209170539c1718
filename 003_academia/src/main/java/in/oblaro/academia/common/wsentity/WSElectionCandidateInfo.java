/*
 * Holds a flattened view of one election candidate as a JAXB @XmlRootElement bean extending
 * WSBaseEntity: id, name, image link, a single program-or-department name, statement, email, type
 * and the list's vote limit. Fields are set and read through plain accessors with no logic.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingPool;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSElectionCandidateInfo extends WSBaseEntity{

	private Long electionCandidateId;
	private String candidateName;
	private String imageUrl;
	/**
	 * One string here stands where WSElectionCandidate has two WSNameValue fields, program and
	 * department.
	 */
	private String programOrDepartmentName;
	/**
	 * The limit is held twice, as the Long maximumVoteInList and as the text maximumVoteInWord.
	 * The two are set separately and nothing keeps them matching, so 3 can coexist with a word for
	 * a different number.
	 */
	private Long maximumVoteInList;
	private VotingPool candidateType;
	private String candidateStatement;
	private String emailId;
	private String maximumVoteInWord;
	public Long getElectionCandidateId() {
		return electionCandidateId;
	}
	public String getCandidateName() {
		return candidateName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public Long getMaximumVoteInList() {
		return maximumVoteInList;
	}
	public void setElectionCandidateId(Long electionCandidateId) {
		this.electionCandidateId = electionCandidateId;
	}
	public void setCandidateName(String candidateName) {
		this.candidateName = candidateName;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMaximumVoteInList(Long maximumVoteInList) {
		this.maximumVoteInList = maximumVoteInList;
	}
	public String getProgramOrDepartmentName() {
		return programOrDepartmentName;
	}
	public void setProgramOrDepartmentName(String programOrDepartmentName) {
		this.programOrDepartmentName = programOrDepartmentName;
	}
	public VotingPool getCandidateType() {
		return candidateType;
	}
	public String getCandidateStatement() {
		return candidateStatement;
	}
	public void setCandidateType(VotingPool candidateType) {
		this.candidateType = candidateType;
	}
	public void setCandidateStatement(String candidateStatement) {
		this.candidateStatement = candidateStatement;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public String getMaximumVoteInWord() {
		return maximumVoteInWord;
	}
	public void setMaximumVoteInWord(String maximumVoteInWord) {
		this.maximumVoteInWord = maximumVoteInWord;
	}

}
