/*
 * Persists one election with its type, academic term, voting and admin-capture windows, up to two
 * referendum questions and bilingual text, with Envers history. Three child entities point back to
 * it through their own election field: voting pools, candidate lists and voter pools. Only the
 * voting pools follow the election through cascade and load with it. Candidate lists and voter
 * pools load lazily and must be saved on their own. Mapping annotations sit on the getters, so new
 * mappings belong there too.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes each committed change to election_history, and the generator named "generator"
 * draws ids from election_seq.
 */
@Audited
@AuditTable(value = "election_history")
@Entity
@Table(name = "election")
@SequenceGenerator(name = "generator", sequenceName = "election_seq")
public class Election extends BaseEntity {

	private String electionCode;
	private ElectionTypeCSM electionTypeCSM;
	private String electionName;
	private String electionNameInOtherLanguage;
	private AcademicTerm academicTerm;
	/**
	 * The flag and the admin-capture date and time fields are independent columns. Nothing here
	 * requires the window to be set when the flag is true, or cleared when it is false.
	 */
	private Boolean isAdminCaptureVote;
	/**
	 * Dates and times of day are kept in separate fields, such as votingStartDate with
	 * votingStartTime. Nothing in this class combines them or checks that a start comes before its
	 * end.
	 */
	private Date votingStartDate;
	private Date votingEndDate;
	private Date adminCaptureStartDate;
	private Date adminCaptureEndDate;
	/**
	 * Each referendum is a flag plus an English and an other-language question. The flag and the
	 * texts are not tied together here, so a question can be stored while its flag is false or
	 * null.
	 */
	private Boolean isReferendumOne;
	private String referendumOneQuestionInEnglish;
	
	private String referendumOneQuestionInOtherLang;
	private Boolean isReferendumTwo;
	private String referendumTwoQuestionInEnglish;
	
	private String referendumTwoQuestionInOtherLang;
	private String electionDescriptionInEnglish;
	private String electionDescriptionInOtherLang;
	/**
	 * Boolean wrappers here start as null, unlike isDeleted, so an election saved without setting
	 * isActive stores null rather than false.
	 */
	private Boolean isActive;
	private Date votingStartTime;
	private Date votingEndTime;
	private Date adminCaptureStartTime;
	private Date adminCaptureEndTime;
	private Set<ElectionVotingPool> electionVotingPools;
	private Set<ElectionCandidateList> electionCandidateLists;
	private Set<ElectionVoterPool> electionVoterPools;
	/**
	 * Defaults to false, so an election built with new and saved without touching this flag is
	 * stored as not deleted.
	 */
	private Boolean isDeleted = false;
	
	public String getElectionCode() {
		return electionCode;
	}

	public void setElectionCode(String electionCode) {
		this.electionCode = electionCode;
	}
	
	
	/**
	 * The foreign key electionTypeId sits in the election table. No fetch type is given, so as a
	 * JPA to-one mapping the type loads eagerly with each election. The academic term below
	 * follows the same pattern through academicTermId.
	 */
	@OneToOne
    @JoinColumn(name = "electionTypeId")
	public ElectionTypeCSM getElectionTypeCSM() {
		return electionTypeCSM;
	}
	
	public void setElectionTypeCSM(ElectionTypeCSM electionTypeCSM) {
		this.electionTypeCSM = electionTypeCSM;
	}
	
	
	public String getElectionName() {
		return electionName;
	}
	
	public void setElectionName(String electionName) {
		this.electionName = electionName;
	}
	
	public String getElectionNameInOtherLanguage() {
		return electionNameInOtherLanguage;
	}
	
	public void setElectionNameInOtherLanguage(String electionNameInOtherLanguage) {
		this.electionNameInOtherLanguage = electionNameInOtherLanguage;
	}
	
	@OneToOne
    @JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}
	
	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	public Boolean getIsAdminCaptureVote() {
		return isAdminCaptureVote;
	}
	
	public void setIsAdminCaptureVote(Boolean isAdminCaptureVote) {
		this.isAdminCaptureVote = isAdminCaptureVote;
	}
	
	public Date getVotingStartDate() {
		return votingStartDate;
	}
	
	public void setVotingStartDate(Date votingStartDate) {
		this.votingStartDate = votingStartDate;
	}
	
	public Date getVotingEndDate() {
		return votingEndDate;
	}
	
	public void setVotingEndDate(Date votingEndDate) {
		this.votingEndDate = votingEndDate;
	}
	
	public Date getAdminCaptureStartDate() {
		return adminCaptureStartDate;
	}
	
	public void setAdminCaptureStartDate(Date adminCaptureStartDate) {
		this.adminCaptureStartDate = adminCaptureStartDate;
	}
	
	public Date getAdminCaptureEndDate() {
		return adminCaptureEndDate;
	}
	
	public void setAdminCaptureEndDate(Date adminCaptureEndDate) {
		this.adminCaptureEndDate = adminCaptureEndDate;
	}
	
	
	public Boolean getIsReferendumOne() {
		return isReferendumOne;
	}
	
	public void setIsReferendumOne(Boolean isReferendumOne) {
		this.isReferendumOne = isReferendumOne;
	}
	
	public String getReferendumOneQuestionInOtherLang() {
		return referendumOneQuestionInOtherLang;
	}
	
	public void setReferendumOneQuestionInOtherLang(String referendumOneQuestionInOtherLang) {
		this.referendumOneQuestionInOtherLang = referendumOneQuestionInOtherLang;
	}
	
	public Boolean getIsReferendumTwo() {
		return isReferendumTwo;
	}
	
	public void setIsReferendumTwo(Boolean isReferendumTwo) {
		this.isReferendumTwo = isReferendumTwo;
	}
	
	public String getReferendumTwoQuestionInOtherLang() {
		return referendumTwoQuestionInOtherLang;
	}
	
	public void setReferendumTwoQuestionInOtherLang(String referendumTwoQuestionInOtherLang) {
		this.referendumTwoQuestionInOtherLang = referendumTwoQuestionInOtherLang;
	}
	
	public String getElectionDescriptionInEnglish() {
		return electionDescriptionInEnglish;
	}
	
	public void setElectionDescriptionInEnglish(String electionDescription) {
		this.electionDescriptionInEnglish = electionDescription;
	}
	
	public String getElectionDescriptionInOtherLang() {
		return electionDescriptionInOtherLang;
	}
	
	public void setElectionDescriptionInOtherLang(String electionDescriptionInOtherLang) {
		this.electionDescriptionInOtherLang = electionDescriptionInOtherLang;
	}
	
	public Boolean getIsActive() {
		return isActive;
	}
	
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	
	public Date getVotingStartTime() {
		return votingStartTime;
	}
	
	public void setVotingStartTime(Date votingStartTime) {
		this.votingStartTime = votingStartTime;
	}
	
	public Date getVotingEndTime() {
		return votingEndTime;
	}
	
	public void setVotingEndTime(Date votingEndTime) {
		this.votingEndTime = votingEndTime;
	}
	
	public Date getAdminCaptureStartTime() {
		return adminCaptureStartTime;
	}
	
	public Date getAdminCaptureEndTime() {
		return adminCaptureEndTime;
	}
	
	public void setAdminCaptureStartTime(Date adminCaptureStartTime) {
		this.adminCaptureStartTime = adminCaptureStartTime;
	}

	public void setAdminCaptureEndTime(Date adminCaptureEndTime) {
		this.adminCaptureEndTime = adminCaptureEndTime;
	}
	
	public String getReferendumOneQuestionInEnglish() {
		return referendumOneQuestionInEnglish;
	}
	
	public String getReferendumTwoQuestionInEnglish() {
		return referendumTwoQuestionInEnglish;
	}
	
	public void setReferendumOneQuestionInEnglish(String referendumOneQuestionInEnglish) {
		this.referendumOneQuestionInEnglish = referendumOneQuestionInEnglish;
	}
	
	public void setReferendumTwoQuestionInEnglish(String referendumTwoQuestionInEnglish) {
		this.referendumTwoQuestionInEnglish = referendumTwoQuestionInEnglish;
	}
	
    /**
     * The child owns the link (mappedBy = "election"), so each ElectionVotingPool needs
     * setElection called or its electionId stays empty. CascadeType.ALL saves, merges and deletes
     * pools with the election. orphanRemoval deletes a pool row once it leaves this set, so change
     * a loaded election's set in place; Hibernate can reject a flush after a managed election is
     * given a different set.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "election", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ElectionVotingPool> getElectionVotingPools() {
		return electionVotingPools;
	}
	
	public void setElectionVotingPools(Set<ElectionVotingPool> electionVotingPools) {
		this.electionVotingPools = electionVotingPools;
	}
	
	/**
	 * This set is lazy and has no cascade. Candidate lists are saved and deleted separately, the
	 * link is owned by ElectionCandidateList.election, and reading this set outside an open
	 * session fails with Hibernate's lazy initialization error.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "election")
	public Set<ElectionCandidateList> getElectionCandidateLists() {
		return electionCandidateLists;
	}
	
	public void setElectionCandidateLists(Set<ElectionCandidateList> electionCandidateLists) {
		this.electionCandidateLists = electionCandidateLists;
	}
	
	public void setElectionVoterPools(Set<ElectionVoterPool> electionVoterPools) {
		this.electionVoterPools = electionVoterPools;
	}
	/**
	 * Same rules as candidate lists. Adding a voter here without setting its election does not
	 * persist the link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "election")
	public Set<ElectionVoterPool> getElectionVoterPools() {
		return electionVoterPools;
	}
	public Boolean getIsDeleted() {
		return isDeleted;
	}
	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
}
