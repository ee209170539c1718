/*
 * Maps an audited record of a seat override on one ProgramSelectionProcesStageQuota. It holds the
 * approving User, replacement minimum and maximum seats, a free-text reason and the approval date.
 * Accessors only store and return values, and nothing here applies the overridden limits to the
 * quota itself.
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
@AuditTable(value = "prog_slctn_stage_quota_overide_history")
@Entity
@Table(name = "prog_slctn_stage_quota_overide")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_stage_quota_overide_seq")
public class ProgramSelectionStageQuotaOveride extends VersionableEntity {
	
	private ProgramSelectionProcesStageQuota programSelectionProcesStageQuota;
	private User approvedBy;
	private Integer overriddenMinSeat;
	private Integer overriddenMaxSeat;
	private String overrideReason;
	private Date approvedDate;

	
	/**
	 * Both join columns here are non-null, so the quota and the approver must be set before
	 * insert. Both load lazily as proxies.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelectionStageQuotaId", nullable = false)
	public ProgramSelectionProcesStageQuota getProgramSelectionProcesStageQuota() {
		return programSelectionProcesStageQuota;
	}

	public void setProgramSelectionProcesStageQuota(
			ProgramSelectionProcesStageQuota programSelectionProcesStageQuota) {
		this.programSelectionProcesStageQuota = programSelectionProcesStageQuota;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy", nullable = false)
	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User userByApprovedBy) {
		this.approvedBy = userByApprovedBy;
	}

	/**
	 * Nullable, so either overridden limit may be absent.
	 */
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
	 * No length or nullability is given, so provider defaults apply to this column.
	 */
	@Column(name = "overrideReason")
	public String getOverrideReason() {
		return overrideReason;
	}

	public void setOverrideReason(String overrideReason) {
		this.overrideReason = overrideReason;
	}
	/**
	 * Only the calendar day is kept, so any time of day on the Date is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "approvedDate", length = 10)
	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

}
