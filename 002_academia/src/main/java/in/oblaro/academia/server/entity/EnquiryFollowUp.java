/*
 * Records one follow-up on an enquiry as an Envers-audited JPA entity with history in
 * enq_followup_history. Each row carries a sequence number, planned and actual dates, and an
 * optional free-text time. It also holds lazy references to the reason, activity type and activity
 * status lookups, and two separate User links. A flag marks the latest follow-up, but nothing in
 * this class keeps that flag unique per enquiry, so code that adds a follow-up has to manage it on
 * earlier rows.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "enq_followup_history")
@Entity
@Table(name = "enq_followup")
@SequenceGenerator(name = "generator", sequenceName = "enq_followup_seq")
public class EnquiryFollowUp extends BaseEntity {

	private Enquiry enquiry;
	private User userByAssignTo;
	private User users;
	/**
	 * A primitive short, so it defaults to 0 when never set. The not-null column therefore never
	 * blocks a save, and values run only up to 32767.
	 */
	private short followUpNo;
	private Date followUpDate;
	private Date actualFollowUpDate;
	private Boolean whetherDeleted;
	private String remark;
	private Boolean isLatestFollowUp;
	private ReasonForFollowUp reasonForFollowUp;
	private FollowUpActivityType followUpActivityType;
	private FollowUpActivityStatus followUpActivityStatus;
	private String followupTime;
	private String additionalReason;
	private Date followupStatusUpdateAndTime;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}

	/**
	 * These are two distinct User links: userByAssignTo is stored in assignTo and users in userId.
	 * The plural name holds a single User.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assignTo")
	public User getUserByAssignTo() {
		return userByAssignTo;
	}

	public void setUserByAssignTo(User userByAssignTo) {
		this.userByAssignTo = userByAssignTo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUsers() {
		return users;
	}

	public void setUsers(User users) {
		this.users = users;
	}

	@Column(name = "followUpNo", nullable = false)
	public short getFollowUpNo() {
		return followUpNo;
	}

	public void setFollowUpNo(short followUpNo) {
		this.followUpNo = followUpNo;
	}

	/**
	 * Planned and actual dates are both stored as dates only. actualFollowUpDate's column allows
	 * null, so a follow-up not yet done can leave it empty.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "followUpDate", length = 10)
	public Date getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "actualFollowUpDate", length = 10)
	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * A nullable Boolean, so code reading it must allow for null as well as true and false.
	 */
	@Column(name = "isLatestFollowUp")
	public Boolean getIsLatestFollowUp() {
		return isLatestFollowUp;
	}

	public void setIsLatestFollowUp(Boolean isLatestFollowUp) {
		this.isLatestFollowUp = isLatestFollowUp;
	}

	/**
	 * @return the reasonForFollowUp
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followupReason_id")
	public ReasonForFollowUp getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	/**
	 * @param reasonForFollowUp the reasonForFollowUp to set
	 */
	public void setReasonForFollowUp(ReasonForFollowUp reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followupActivityTypeId")
	public FollowUpActivityType getFollowUpActivityType() {
		return followUpActivityType;
	}

	public void setFollowUpActivityType(FollowUpActivityType followUpActivityType) {
		this.followUpActivityType = followUpActivityType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followupActivityStatusId")
	public FollowUpActivityStatus getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public void setFollowUpActivityStatus(FollowUpActivityStatus followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
	}

	/**
	 * The time is kept as free text apart from followUpDate, so combining date and time is left to
	 * callers.
	 */
	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	/**
	 * @return the additionalReason
	 */

	@Column(name = "additionalReason")
	public String getAdditionalReason() {
		return additionalReason;
	}

	/**
	 * @param additionalReason the additionalReason to set
	 */
	public void setAdditionalReason(String additionalReason) {
		this.additionalReason = additionalReason;
	}
	 /**
	  * Unlike the follow-up dates, this is stored as a timestamp, so the time of the status change
	  * is kept.
	  */
	 @Column(name = "followupStatusUpdateAndTime")
	 @Temporal(TemporalType.TIMESTAMP)
	    public Date getFollowupStatusUpdateAndTime() {
		return followupStatusUpdateAndTime;
	}

	public void setFollowupStatusUpdateAndTime(Date followupStatusUpdateAndTime) {
		this.followupStatusUpdateAndTime = followupStatusUpdateAndTime;
	}

	
}
