/*
 * Holds a flat summary of one election as a bean extending WSBaseEntity: code, name, type and term
 * as plain strings, the voting window dates and times, active and deleted flags, the voting action
 * and capture mode enums, and a votedOn date. Each field has a bare getter and setter, and nothing
 * is derived or validated.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoteCaptureByEnum;
import in.oblaro.academia.common.enumeration.VotingActionEnum;

import java.util.Date;

public class WSElectionGrid extends WSBaseEntity {

	private String electionCode;
	private String electionName;
	/**
	 * Type and academic term are plain strings here, while WSElection holds them as WSNameValue
	 * objects, so copying between the two needs a conversion outside this class.
	 */
	private String electionType;
	private String academicTerm;
	private Date votingStartDate;
	/**
	 * Unlike the time setters in WSElection, these setters carry no TimeDeserializer annotation,
	 * so Jackson binds the time fields with the mapper's default Date handling.
	 */
	private Date votingStartTime;
	private Date votingEndDate;
	private Date votingEndTime;
	private Boolean isActive;
	/**
	 * votingAction and voteCaptureBy are enums set independently; nothing here derives either one
	 * from the other or from the dates.
	 */
	private VotingActionEnum votingAction;
	private VoteCaptureByEnum voteCaptureBy;
	private Boolean isDeleted;
	private Date votedOn;

	public String getElectionCode() {
		return electionCode;
	}

	public String getElectionName() {
		return electionName;
	}

	public String getElectionType() {
		return electionType;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public Date getVotingStartDate() {
		return votingStartDate;
	}

	public Date getVotingStartTime() {
		return votingStartTime;
	}

	public Date getVotingEndDate() {
		return votingEndDate;
	}

	public Date getVotingEndTime() {
		return votingEndTime;
	}

	public void setElectionCode(String electionCode) {
		this.electionCode = electionCode;
	}

	public void setElectionName(String electionName) {
		this.electionName = electionName;
	}

	public void setElectionType(String electionType) {
		this.electionType = electionType;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public void setVotingStartDate(Date votingStartDate) {
		this.votingStartDate = votingStartDate;
	}

	public void setVotingStartTime(Date votingStartTime) {
		this.votingStartTime = votingStartTime;
	}

	public void setVotingEndDate(Date votingEndDate) {
		this.votingEndDate = votingEndDate;
	}

	public void setVotingEndTime(Date votingEndTime) {
		this.votingEndTime = votingEndTime;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public VotingActionEnum getVotingAction() {
		return votingAction;
	}

	public void setVotingAction(VotingActionEnum votingAction) {
		this.votingAction = votingAction;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}
	
	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public VoteCaptureByEnum getVoteCaptureBy() {
		return voteCaptureBy;
	}

	public void setVoteCaptureBy(VoteCaptureByEnum voteCaptureBy) {
		this.voteCaptureBy = voteCaptureBy;
	}
	public Date getVotedOn() {
		return votedOn;
	}
	public void setVotedOn(Date votedOn) {
		this.votedOn = votedOn;
	}

}
