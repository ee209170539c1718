/*
 * Links a job application to one of the job's locations through two lazy foreign keys,
 * jobApplicationId and joblocationId, with Envers history in
 * placement_job_application_location_history. These rows fill the placementJobApplicationLocations
 * set of PlacementJobApplication, which is only the inverse side, so the link is written from
 * here.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the placement_job_application_location database
 * table.
 * 
 */
@Audited
@AuditTable("placement_job_application_location_history")
@Entity
@Table(name = "placement_job_application_location")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_location_seq")
public class PlacementJobApplicationLocation extends BaseEntity {

	private PlacementJobApplication placementJobApplication;
	private PlacementJobLocation placementJobLocation;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "jobApplicationId")
	public PlacementJobApplication getPlacementJobApplication() {
		return placementJobApplication;
	}

	public void setPlacementJobApplication(PlacementJobApplication placementJobApplication) {
		this.placementJobApplication = placementJobApplication;
	}

	/**
	 * The column is spelled joblocationId, and native SQL must use that exact spelling.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "joblocationId")
	public PlacementJobLocation getPlacementJobLocation() {
		return placementJobLocation;
	}

	public void setPlacementJobLocation(PlacementJobLocation placementJobLocation) {
		this.placementJobLocation = placementJobLocation;
	}

}
