/*
 * Maps one location under a job where positions are offered. It combines the job, a location
 * master entry, a designation, a coordinating user, a salary range and a position count. Offers
 * point at rows of this class through their joblocationId column. All links are lazy, and changes
 * are audited into placement_job_location_history.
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

@Audited
@AuditTable("placement_job_location_history")
@Entity
@Table(name = "placement_job_location")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_location_seq")
public class PlacementJobLocation extends BaseEntity {

    private PlacementDesignation placementDesignation;
    private PlacementJob placementJob;
    private PlacementJobLocationMaster placementJobLocationMaster;
    private User coordinator;
    private Integer noOfPosition;
    private PlacementSalaryRange placementSalaryRange;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "designationId")
    public PlacementDesignation getPlacementDesignation() {
        return placementDesignation;
    }

    public void setPlacementDesignation(PlacementDesignation placementDesignation) {
        this.placementDesignation = placementDesignation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobId")
    public PlacementJob getPlacementJob() {
        return this.placementJob;
    }

    public void setPlacementJob(PlacementJob placementJob) {
        this.placementJob = placementJob;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobLocationMasterId")
    public PlacementJobLocationMaster getPlacementJobLocationMaster() {
        return placementJobLocationMaster;
    }

    public void setPlacementJobLocationMaster(PlacementJobLocationMaster placementJobLocationMaster) {
        this.placementJobLocationMaster = placementJobLocationMaster;
    }

    /**
     * Many locations may name the same User as coordinator through coordinatorId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "coordinatorId")
    public User getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(User coordinator) {
        this.coordinator = coordinator;
    }

    /**
     * No mapping annotation, so JPA maps it as a basic column named after the property. It is
     * boxed, so it may be null, and unboxing null throws.
     */
    public Integer getNoOfPosition() {
        return noOfPosition;
    }

    public void setNoOfPosition(Integer noOfPosition) {
		this.noOfPosition = noOfPosition;
	}

    /**
     * The range is a shared row linked by salaryRangeId, whereas an offer stores its own salary
     * figure separately.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "salaryRangeId")
	public PlacementSalaryRange getPlacementSalaryRange() {
		return placementSalaryRange;
	}

	public void setPlacementSalaryRange(PlacementSalaryRange placementSalaryRange) {
		this.placementSalaryRange = placementSalaryRange;
	}
}
