/*
 * Holds one external person in an election voter pool. It records their name, email, and phone as
 * a country code plus number, along with a description and a weightage. It also holds an admin
 * capture window, a voting action and the pool's URL. The class is annotated both as a JPA entity
 * and as a web-service type, and Envers auditing records each change to it in a history table. All
 * members are plain properties with no logic.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingActionEnum;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Maps to table voter_pool_external_user and writes Envers revisions to
 * voter_pool_external_user_history. It also declares a sequence generator named generator over
 * sequence voter_pool_external_user_seq.
 */
@Audited
@AuditTable(value = "voter_pool_external_user_history")
@Entity
@Table(name = "voter_pool_external_user")
@SequenceGenerator(name = "generator", sequenceName = "voter_pool_external_user_seq")
public class WSVoterPoolExternalUser extends WSBaseEntity {
	/**
	 * The pool is referenced by its numeric id, not by a mapped association.
	 */
	private Long electionVoterPoolId;
	private String name;
	private String emailId;
	private String phoneCountryCode;
	private String phoneNumber;
	private String description;
	/**
	 * An Integer wrapper, so it may be null; no range is enforced.
	 */
	private Integer weightage;
	/**
	 * The capture window is split into separate date and time fields, each a full Date; nothing
	 * here combines them or checks that the end follows the start.
	 */
	private Date adminCaptureStartDate;
	private Date adminCaptureEndDate;
	private Date adminCaptureStartTime;
	private Date adminCaptureEndTime;
	private VotingActionEnum votingAction;
	private String electionVoterPoolUrl;

	public WSVoterPoolExternalUser() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public Long getElectionVoterPoolId() {
		return electionVoterPoolId;
	}

	public void setElectionVoterPoolId(Long electionVoterPoolId) {
		this.electionVoterPoolId = electionVoterPoolId;
	}

	public Integer getWeightage() {
		return weightage;
	}

	public void setWeightage(Integer weightage) {
		this.weightage = weightage;
	}

	public Date getAdminCaptureStartDate() {
		return adminCaptureStartDate;
	}

	public Date getAdminCaptureEndDate() {
		return adminCaptureEndDate;
	}

	public Date getAdminCaptureStartTime() {
		return adminCaptureStartTime;
	}

	public Date getAdminCaptureEndTime() {
		return adminCaptureEndTime;
	}

	public VotingActionEnum getVotingAction() {
		return votingAction;
	}

	public void setAdminCaptureStartDate(Date adminCaptureStartDate) {
		this.adminCaptureStartDate = adminCaptureStartDate;
	}

	public void setAdminCaptureEndDate(Date adminCaptureEndDate) {
		this.adminCaptureEndDate = adminCaptureEndDate;
	}

	public void setAdminCaptureStartTime(Date adminCaptureStartTime) {
		this.adminCaptureStartTime = adminCaptureStartTime;
	}

	public void setAdminCaptureEndTime(Date adminCaptureEndTime) {
		this.adminCaptureEndTime = adminCaptureEndTime;
	}

	public void setVotingAction(VotingActionEnum votingAction) {
		this.votingAction = votingAction;
	}

	public String getElectionVoterPoolUrl() {
		return electionVoterPoolUrl;
	}

	public void setElectionVoterPoolUrl(String electionVoterPoolUrl) {
		this.electionVoterPoolUrl = electionVoterPoolUrl;
	}
	
}
