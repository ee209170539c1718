/*
 * Marks one VotingPool value as open for an election. It owns the electionId link. Election
 * cascades to these rows and removes orphans, so they are saved with the election and deleted when
 * dropped from its set.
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
@AuditTable(value = "election_voting_pool_history")
@Entity
@Table(name = "election_voting_pool")
@SequenceGenerator(name = "generator", sequenceName = "election_voting_pool_seq")
public class ElectionVotingPool extends BaseEntity {

	private Election election;
	private VotingPool votingPool;

	@JoinColumn(name = "electionId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Election getElection() {
		return election;
	}
	
	public void setElection(Election election) {
		this.election = election;
	}
	
	/**
	 * Stored by constant name, like ElectionCandidate.candidateType, so renaming a constant breaks
	 * existing rows.
	 */
	@Enumerated(EnumType.STRING)
	public VotingPool getVotingPool() {
		return votingPool;
	}
	
	public void setVotingPool(VotingPool votingPool) {
		this.votingPool = votingPool;
	}
	
	
}
