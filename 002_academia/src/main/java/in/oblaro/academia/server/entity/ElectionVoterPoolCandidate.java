/*
 * Holds one vote: the voter pool row that cast it, the candidate it went to, the effective vote
 * and the time it was cast. Both links are lazy and owned here. electionVoterPoolId and
 * electionCandidateId are written only from these fields, not from the collections on the other
 * side.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "election_voter_pool_candidate_history")
@Entity
@Table(name = "election_voter_pool_candidate")
@SequenceGenerator(name = "generator", sequenceName = "election_voter_pool_candidate_seq")
public class ElectionVoterPoolCandidate extends BaseEntity {

	private ElectionCandidate electionCandidate;
	private ElectionVoterPool electionVoterPool;
	/**
	 * Nothing here stops two rows for the same voter and candidate pair. effectiveVote and votedOn
	 * stay null until set.
	 */
	private Integer effectiveVote;
	private Date votedOn;

	@JoinColumn(name = "electionCandidateId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ElectionCandidate getElectionCandidate() {
		return electionCandidate;
	}

	public void setElectionCandidate(ElectionCandidate electionCandidate) {
		this.electionCandidate = electionCandidate;
	}

	@JoinColumn(name = "electionVoterPoolId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ElectionVoterPool getElectionVoterPool() {
		return electionVoterPool;
	}

	public void setElectionVoterPool(ElectionVoterPool electionVoterPool) {
		this.electionVoterPool = electionVoterPool;
	}

	public Integer getEffectiveVote() {
		return effectiveVote;
	}

	public void setEffectiveVote(Integer effectiveVote) {
		this.effectiveVote = effectiveVote;
	}

	public Date getVotedOn() {
		return votedOn;
	}

	public void setVotedOn(Date votedOn) {
		this.votedOn = votedOn;
	}

}
