/*
 * Groups candidates of one election into a named list with an English and an other-language name,
 * a vote limit, an active flag and a remark. It owns the link to its election and is the inverse
 * side of each candidate's list link.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "election_candidate_list_history")
@Entity
@Table(name = "election_candidate_list")
@SequenceGenerator(name = "generator", sequenceName = "election_candidate_list_seq")
public class ElectionCandidateList extends BaseEntity {

	private Election election;
	private String nameInEnglish;
	private String nameInOtherLanguage;
	private Long maximumVoteInList;
	private Boolean isActive;
	private String remark;
	private List<ElectionCandidate> electionCandidates;
	
	public String getNameInEnglish() {
		return nameInEnglish;
	}
	
	public String getNameInOtherLanguage() {
		return nameInOtherLanguage;
	}
	
	/**
	 * The limit is only stored. Nothing in this class checks votes against it, and the Long
	 * wrapper may be null.
	 */
	public Long getMaximumVoteInList() {
		return maximumVoteInList;
	}

	public Boolean getIsActive() {
		return isActive;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setNameInEnglish(String nameInEnglish) {
		this.nameInEnglish = nameInEnglish;
	}
	
	public void setNameInOtherLanguage(String nameInOtherLanguage) {
		this.nameInOtherLanguage = nameInOtherLanguage;
	}

	public void setMaximumVoteInList(Long maximumVoteInList) {
		this.maximumVoteInList = maximumVoteInList;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@JoinColumn(name = "electionId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Election getElection() {
		return election;
	}
	
	public void setElection(Election election) {
		this.election = election;
	}

	/**
	 * This List has no order column or ordering, so Hibernate maps it as a bag and candidates come
	 * back in whatever order the query returns. There is no cascade, so candidates are saved on
	 * their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "electionCandidateList")
	public List<ElectionCandidate> getElectionCandidates() {
		return electionCandidates;
	}
	
	public void setElectionCandidates(List<ElectionCandidate> electionCandidates) {
		this.electionCandidates = electionCandidates;
	}
	
	
}
