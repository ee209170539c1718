/*
 * Records the joining for one job application: the application it belongs to, the user who
 * confirmed it and the joining date, with Envers history in
 * placement_job_application_joining_history. Its jobApplicationId column is the owning side of the
 * joinings set on PlacementJobApplication, so setting placementJobApplication here is what links
 * the row.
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
 * The persistent class for the placement_job_application_joining database
 * table.
 * 
 */
@Audited
@AuditTable("placement_job_application_joining_history")
@Entity
@Table(name = "placement_job_application_joining")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_joining_seq")
public class PlacementJobApplicationJoining extends BaseEntity {

	private PlacementJobApplication placementJobApplication;
	private User usersByConfirmedBy;
	private Date joiningDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "jobApplicationId")
	public PlacementJobApplication getPlacementJobApplication() {
		return placementJobApplication;
	}

	public void setPlacementJobApplication(PlacementJobApplication placementJobApplication) {
		this.placementJobApplication = placementJobApplication;
	}

	/**
	 * The confirming user is joined through the confirmedBy column and loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "confirmedBy")
	public User getUsersByConfirmedBy() {
		return usersByConfirmedBy;
	}

	public void setUsersByConfirmedBy(User usersByConfirmedBy) {
		this.usersByConfirmedBy = usersByConfirmedBy;
	}

	/**
	 * Only the day is stored; any time part of the Date is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "joiningDate", length = 10)
	public Date getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

}
