/*
 * Records one voter's entry in an election. It holds who the voter is (a person or an external
 * user), a weightage, and the admission, program, batch, seat configuration and department tied to
 * that voter. It also holds how and whether the vote was captured, and the two referendum flags.
 * It owns the link to its election and cascades to its vote rows in ElectionVoterPoolCandidate,
 * which each point back to it.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.VoteCaptureByEnum;
import in.oblaro.academia.common.enumeration.VotingActionEnum;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "election_voter_pool_history")
@Entity
@Table(name = "election_voter_pool")
@SequenceGenerator(name = "generator", sequenceName = "election_voter_pool_seq")
public class ElectionVoterPool extends BaseEntity {

	private Election election;
	private Person person;
	private VoterPoolExternalUser voterPoolExternalUser;
	/**
	 * The weightage is a nullable Integer. Nothing in this class gives it a default or derives the
	 * effectiveVote of the vote rows from it.
	 */
	private Integer weightage;
	private Admission admission;
	private Program program;
	private Batch batch;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private Department department;
	private VotingActionEnum votingAction;
	private VoteCaptureByEnum voteCaptureBy;
	private Set<ElectionVoterPoolCandidate> electionVoterPoolCandidate;
	private Boolean isReferendumOne;
	private Boolean isReferendumTwo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "electionId")
	public Election getElection() {
		return election;
	}

	public void setElection(Election election) {
		this.election = election;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public Integer getWeightage() {
		return weightage;
	}

	public void setWeightage(Integer weightage) {
		this.weightage = weightage;
	}

	/**
	 * Unlike the other links, this one is eager and cascades every operation. Saving a pool row
	 * also saves a new external user, and deleting the row also tries to delete the external user
	 * it points to.
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "voterPoolExternalUserId")
	public VoterPoolExternalUser getVoterPoolExternalUser() {
		return voterPoolExternalUser;
	}

	public void setVoterPoolExternalUser(VoterPoolExternalUser voterPoolExternalUser) {
		this.voterPoolExternalUser = voterPoolExternalUser;
	}

	@JoinColumn(name = "admissionId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@JoinColumn(name = "programId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@JoinColumn(name = "batchId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * The column is named seatTypeId although the property is the seat configuration. Native SQL
	 * must use the column name and JPQL the property name.
	 */
	@JoinColumn(name = "seatTypeId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	@JoinColumn(name = "departmentId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * Both enums here are stored by constant name, so renaming a constant breaks rows already
	 * written.
	 */
	@Enumerated(EnumType.STRING)
	public VoteCaptureByEnum getVoteCaptureBy() {
		return voteCaptureBy;
	}

	@Enumerated(EnumType.STRING)
	public VotingActionEnum getVotingAction() {
		return votingAction;
	}

	public void setVotingAction(VotingActionEnum votingAction) {
		this.votingAction = votingAction;
	}

	public void setVoteCaptureBy(VoteCaptureByEnum voteCaptureBy) {
		this.voteCaptureBy = voteCaptureBy;
	}

	/**
	 * The cascade covers saving, merging and deleting vote rows, but there is no orphanRemoval, so
	 * taking a row out of this set does not delete it. Each vote row owns the link and needs
	 * setElectionVoterPool called.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "electionVoterPool", cascade = CascadeType.ALL)
	public Set<ElectionVoterPoolCandidate> getElectionVoterPoolCandidate() {
		return electionVoterPoolCandidate;
	}

	public void setElectionVoterPoolCandidate(Set<ElectionVoterPoolCandidate> electionVoterPoolCandidate) {
		this.electionVoterPoolCandidate = electionVoterPoolCandidate;
	}

	public Boolean getIsReferendumOne() {
		return isReferendumOne;
	}

	public void setIsReferendumOne(Boolean isReferendumOne) {
		this.isReferendumOne = isReferendumOne;
	}

	public Boolean getIsReferendumTwo() {
		return isReferendumTwo;
	}

	public void setIsReferendumTwo(Boolean isReferendumTwo) {
		this.isReferendumTwo = isReferendumTwo;
	}

}
