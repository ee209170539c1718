/*
 * Maps one follow-up record of a placement drive to the placement_drive_followup table, and
 * Hibernate Envers keeps its revisions in placement_drive_followup_history. Each row links lazily
 * to the drive, the user doing the follow-up, the contact it is aimed at, and three lookup rows
 * for name, activity type and status. It also carries planned and actual dates, contact details
 * and free-text notes. The mapping annotations sit on the getters, not the fields. The setters
 * only assign, with no checks, so a null passes straight through to the entity.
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

/**
 * The persistent class for the placement_drive_followup database table.
 * 
 */
@Audited
@AuditTable("placement_drive_followup_history")
@Entity
@Table(name = "placement_drive_followup")
@SequenceGenerator(name = "generator", sequenceName = "placement_drive_followup_seq")
public class PlacementDriveFollowUp extends BaseEntity {

	private PlacementCampus drive;
	private User followUpUser;
	private AcademyLocationContact followUpActivityTo;
	private Date followUpDate;
	private String email;
	private String phoneNo;
	private Date actualFollowUpDate;
	private String remark;
	private Boolean isLatestFollowUp;
	private String reasonForFollowUp;
	private String followupTime;
	private PlacementFollowUpName followupName;
	private PlacementActivityType activityType;
	private PlacementFollowUpStatus followupStatus;

	/**
	 * Lazy: the drive is loaded only when its proxy is first used, so reading it after the
	 * Hibernate session has closed throws LazyInitializationException instead of returning data.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "driveId")
	public PlacementCampus getDrive() {
		return drive;
	}

	public void setDrive(PlacementCampus placementCampus) {
		this.drive = placementCampus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followUpUser")
	public User getFollowUpUser() {
		return followUpUser;
	}

	public void setFollowUpUser(User followUpUser) {
		this.followUpUser = followUpUser;
	}

	@Column
	public String getEmail() {
		return this.email;
	}

	
	/**
	 * The foreign key column is named followUpActivityUser, unlike the property. Native SQL must
	 * use that column name, while JPQL uses followUpActivityTo.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followUpActivityUser")
	public AcademyLocationContact getFollowUpActivityTo() {
		return followUpActivityTo;
	}

	public void setFollowUpActivityTo(AcademyLocationContact followUpActivityTo) {
		this.followUpActivityTo = followUpActivityTo;
	}
		
	public void setEmail(String email) {
		this.email = email;
	}

	@Column
	public String getPhoneNo() {
		return this.phoneNo;
	}
	
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	@Column
	public String getReasonForFollowUp() {
		return this.reasonForFollowUp;
	}

	public void setReasonForFollowUp(String reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped on
	 * save. followupTime is a separate text column that this class never combines with this value.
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

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * A Boolean rather than boolean, so the column can hold null as a third state. Callers must
	 * null-check before unboxing.
	 */
	@Column(name="isLatestFollowUp")
	public Boolean getIsLatestFollowUp() {
		return isLatestFollowUp;
	}

	public void setIsLatestFollowUp(Boolean isLatestFollowUp) {
		this.isLatestFollowUp = isLatestFollowUp;
	}

	@Column
	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	/**
	 * The name, activity type and status below are lookup rows. Each is joined by a column named
	 * after its property and fetched lazily, like the drive.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followupName")
	public PlacementFollowUpName getFollowupName() {
		return followupName;
	}

	public void setFollowupName(PlacementFollowUpName followupName) {
		this.followupName = followupName;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "activityType")
	public PlacementActivityType getActivityType() {
		return activityType;
	}

	public void setActivityType(PlacementActivityType activityType) {
		this.activityType = activityType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "followupStatus")
	public PlacementFollowUpStatus getFollowupStatus() {
		return followupStatus;
	}

	public void setFollowupStatus(PlacementFollowUpStatus followupStatus) {
		this.followupStatus = followupStatus;
	}
	
}
