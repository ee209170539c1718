/*
 * Join row that ties one placement campus to one program batch period configuration, versioned by
 * Envers.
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
@AuditTable("placement_campus_period_history")
@Entity
@Table(name = "placement_campus_period")
@SequenceGenerator(name = "generator", sequenceName = "placement_campus_period_seq")
public class PlacementCampusPeriod extends BaseEntity {

	private PlacementCampus placementCampus;
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;

	/**
	 * Owning side of PlacementCampus.placementCampusPeriods, so set it here before saving for the
	 * period to show up on the campus.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementCampusId")
	public PlacementCampus getPlacementCampus() {
		return placementCampus;
	}

	public void setPlacementCampus(PlacementCampus placementCampus) {
		this.placementCampus = placementCampus;
	}

	/**
	 * Stored through column periodId and fetched lazily on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}
	
}
