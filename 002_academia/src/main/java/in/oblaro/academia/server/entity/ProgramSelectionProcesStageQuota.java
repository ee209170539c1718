/*
 * Stores seat limits for one quota type at one stage of a program selection process, as an
 * Envers-audited row in prog_slctn_process_stage_quota. Each row must reference both its stage and
 * its ProgramSelectionProcesQuotaType, and it may name a specific Quota. It holds base and
 * overridden minimum and maximum seat counts. It is also the parent of stage statistics that point
 * back to it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "prog_slctn_process_stage_quota_history")
@Entity
@Table(name = "prog_slctn_process_stage_quota")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_process_stage_quota_seq")
public class ProgramSelectionProcesStageQuota extends VersionableEntity {

	private ProgramSelectionProcessStage programSelectionProcessStage;
	private ProgramSelectionProcesQuotaType programSelectionProcesQuotaType;
	private Quota quota;
	/**
	 * All four seat counts are nullable Integers. This class neither compares minimum with maximum
	 * nor prefers the overridden values, so callers decide which pair applies and must handle
	 * null.
	 */
	private Integer minSeat;
	private Integer maxSeat;
	private Integer overriddenMinSeat;
	private Integer overriddenMaxSeat;
	private Set<ProgramSelectionStageStatistic> programSelectionStageStatistics = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelectionProcessStageId", nullable = false)
	public ProgramSelectionProcessStage getProgramSelectionProcessStage() {
		return programSelectionProcessStage;
	}

	public void setProgramSelectionProcessStage(ProgramSelectionProcessStage programSelectionProcessStage) {
		this.programSelectionProcessStage = programSelectionProcessStage;
	}

	/**
	 * Owning side of the quota type's inverse set, so set this to attach the row, since that
	 * collection does not write the foreign key; deleting the quota type cascades a delete to this
	 * row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelProcessQuotaTypeId", nullable = false)
	public ProgramSelectionProcesQuotaType getProgramSelectionProcesQuotaType() {
		return programSelectionProcesQuotaType;
	}

	public void setProgramSelectionProcesQuotaType(
			ProgramSelectionProcesQuotaType programSelectionProcesQuotaType) {
		this.programSelectionProcesQuotaType = programSelectionProcesQuotaType;
	}

	@Column(name = "overriddenMinSeat")
	public Integer getOverriddenMinSeat() {
		return overriddenMinSeat;
	}

	public void setOverriddenMinSeat(Integer overriddenMinSeat) {
		this.overriddenMinSeat = overriddenMinSeat;
	}

	@Column(name = "overriddenMaxSeat")
	public Integer getOverriddenMaxSeat() {
		return overriddenMaxSeat;
	}

	public void setOverriddenMaxSeat(Integer overriddenMaxSeat) {
		this.overriddenMaxSeat = overriddenMaxSeat;
	}

	/**
	 * Optional: the quotaId column may be null, unlike the stage and quota-type links.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "quotaId")
	public Quota getQuota() {
		return quota;
	}

	public void setQuota(Quota quota) {
		this.quota = quota;
	}

	@Column(name = "minSeat")
	public Integer getMinSeat() {
		return minSeat;
	}

	public void setMinSeat(Integer minSeat) {
		this.minSeat = minSeat;
	}

	@Column(name = "maxSeat")
	public Integer getMaxSeat() {
		return maxSeat;
	}

	public void setMaxSeat(Integer maxSeat) {
		this.maxSeat = maxSeat;
	}

	/**
	 * Inverse and uncascaded: statistics are saved and deleted on their own, and each must set its
	 * own reference to this row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcesStageQuota")
	public Set<ProgramSelectionStageStatistic> getProgramSelectionStageStatistics() {
		return programSelectionStageStatistics;
	}

	public void setProgramSelectionStageStatistics(
			Set<ProgramSelectionStageStatistic> programSelectionStageStatistics) {
		this.programSelectionStageStatistics = programSelectionStageStatistics;
	}

}
