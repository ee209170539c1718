/*
 * Records one follow-up on an application: the user it is assigned to, a second user, the planned
 * and actual days, and free-text time, remark and status. It also links a reason, an activity type
 * and status, and a priority, and Envers audits it into application_followup_history. Every
 * association is a lazy many-to-one, loaded only when its getter is used on a managed instance.
 * The plain columns hold the sequence number, flags, remark and a status-update timestamp.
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
@AuditTable(value = "application_followup_history")
@Entity
@Table(name = "application_followup")
@SequenceGenerator(name = "generator", sequenceName = "application_followup_seq")
public class ApplicationFollowUp extends BaseEntity {

	private Application application;
	/**
	 * These are two separate User links: userByAssignTo uses the assignTo column and users uses
	 * the userId column, so they can point at different users.
	 */
	private User userByAssignTo;
	private User users;
	/**
	 * A primitive short behind a NOT NULL column, so an unset number is saved as 0 and values
	 * above 32767 cannot be held.
	 */
	private short followUpNo;
	private Date followUpDate;
	private Date actualFollowUpDate;
	/**
	 * This flag is only stored; nothing in this class filters out rows where it is true.
	 */
	private Boolean whetherDeleted;
	private String remark;
	/**
	 * Nothing here keeps a single follow-up per application flagged as latest. Code that flags a
	 * new one must clear the previous flag itself.
	 */
	private Boolean isLatestFollowUp;
	private ReasonForFollowUp reasonForFollowUp;
	private FollowUpActivityType followUpActivityType;
	private FollowUpActivityStatus followUpActivityStatus;
	/**
	 * The time is kept as free text, apart from followUpDate, so it is not checked or combined
	 * with the date by the mapping.
	 */
	private String followupTime;
	
	private EnquiryPriority enquiryPriority;
	private String status;
	private Date followupStatusUpdateAndTime;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assignTo")
	public User getUserByAssignTo() {
		return userByAssignTo;
	}

	public void setUserByAssignTo(User assignTo) {
		userByAssignTo = assignTo;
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
	 * TemporalType.DATE drops the time of day, so only the calendar day survives a save and
	 * reload. The same holds for actualFollowUpDate.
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
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "isLatestFollowUp")
	public Boolean getIsLatestFollowUp() {
		return isLatestFollowUp;
	}

	public void setIsLatestFollowUp(Boolean isLatestFollowUp) {
		this.isLatestFollowUp = isLatestFollowUp;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followupReason_id")
	public ReasonForFollowUp getReasonForFollowUp() {
		return reasonForFollowUp;
	}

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

	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	/**
	 * The join column is declared non-nullable, so a follow-up needs an EnquiryPriority before it
	 * is inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="enqPriorityId", nullable = false)
	public EnquiryPriority getEnquiryPriority() {
		return enquiryPriority;
	}

	public void setEnquiryPriority(EnquiryPriority enquiryPriority) {
		this.enquiryPriority = enquiryPriority;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	/**
	 * TIMESTAMP keeps both the date and the time of day, unlike the two follow-up dates above.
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
