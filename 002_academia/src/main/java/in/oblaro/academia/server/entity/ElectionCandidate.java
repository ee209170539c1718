/*
 * Stores one candidate in an election: the candidate list it belongs to, its pool type, the linked
 * person, contact details, an image link, a statement, and the candidate's program and department.
 * Its list link is the owning side of ElectionCandidateList.electionCandidates. Vote rows in
 * ElectionVoterPoolCandidate point to it.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.VotingPool;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "election_candidate_history")
@Entity
@Table(name = "election_candidate")
@SequenceGenerator(name = "generator", sequenceName = "election_candidate_seq")
public class ElectionCandidate extends BaseEntity {

	private ElectionCandidateList electionCandidateList;
	private VotingPool candidateType;
	private Person candidate;
	private String candidateName;
	private String mobileCountryCode;
	private String mobileNumber;
	private String emailId;
	private String imageUrl;
	private String candidateStatement;
	private Program program;
	private Department department;
	
	/**
	 * Stored by enum constant name, so renaming a VotingPool constant leaves existing rows
	 * unreadable. ElectionVotingPool uses the same enum for the pools an election opens.
	 */
	@Enumerated(EnumType.STRING)
	public VotingPool getCandidateType() {
		return candidateType;
	}
	
	/**
	 * No fetch type is given, so as a JPA many-to-one the person loads eagerly with each
	 * candidate. candidateName and the contact fields are separate columns, and this class neither
	 * copies them from this person nor keeps them in step with it.
	 */
	@ManyToOne
    @JoinColumn(name = "candidateId")
	public Person getCandidate() {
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
	
	public void setCandidate(Person candidate) {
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
	
	/**
	 * Setting this field writes electionCandidateListId; adding the candidate to the list's
	 * collection does not. The link loads lazily, like program and department.
	 */
	@JoinColumn(name = "electionCandidateListId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ElectionCandidateList getElectionCandidateList() {
		return electionCandidateList;
	}
	
	public void setElectionCandidateList(ElectionCandidateList electionCandidateList) {
		this.electionCandidateList = electionCandidateList;
	}

	@JoinColumn(name = "programId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Program getProgram() {
		return program;
	}
	
	public void setProgram(Program program) {
		this.program = program;
	}
	
	@JoinColumn(name = "departmentId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Department getDepartment() {
		return department;
	}
	
	public void setDepartment(Department department) {
		this.department = department;
	}
}
