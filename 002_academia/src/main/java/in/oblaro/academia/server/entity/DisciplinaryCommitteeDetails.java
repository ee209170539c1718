/*
 * Records one committee hearing outcome for a DisciplinaryActionSU in
 * disciplinary_commitee_details_su, audited into its history table. Each row holds the committee,
 * the hearing and determination dates, the guilty finding and a determination taken from the
 * DisciplinaryDetermination list. It owns the disciplinaryActionId foreign key that
 * DisciplinaryActionSU.getDisciplinaryCommitteeDetails maps by, so one case can carry several
 * hearing rows.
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
@AuditTable("disciplinary_commitee_details_su_history")
@Entity
@Table(name = "disciplinary_commitee_details_su")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_commitee_details_su_seq")
public class DisciplinaryCommitteeDetails extends BaseEntity
{
	private DisciplinaryActionSU disciplinaryAction;
	
	private Committee disciplinaryCommittee;
	
	private Date determinationDate;
	
	private Date determinationHearingDate;
	
	private Boolean whetherGuilty;
	
	private DisciplinaryDetermination disciplinaryDetermination;
	
	
	/**
	 * Setting this is what links the row to its case; the case side has no cascade, so this row
	 * must be saved directly.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="disciplinaryActionId")
	public DisciplinaryActionSU getDisciplinaryAction() {
		return disciplinaryAction;
	}

	public void setDisciplinaryAction(DisciplinaryActionSU disciplinaryAction) {
		this.disciplinaryAction = disciplinaryAction;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="disciplinaryCommitteeId")
	public Committee getDisciplinaryCommittee() {
		return disciplinaryCommittee;
	}

	public void setDisciplinaryCommittee(Committee disciplinaryCommittee) {
		this.disciplinaryCommittee = disciplinaryCommittee;
	}

	/**
	 * Both dates are date-only columns, so the time part of each Date is dropped when saved.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	public Date getDeterminationDate() {
		return determinationDate;
	}

	public void setDeterminationDate(Date determinationDate) {
		this.determinationDate = determinationDate;
	}

	@Column
	@Temporal(TemporalType.DATE)
	public Date getDeterminationHearingDate() {
		return determinationHearingDate;
	}

	public void setDeterminationHearingDate(Date determinationHearingDate) {
		this.determinationHearingDate = determinationHearingDate;
	}

	/**
	 * A nullable Boolean, so the column can hold true, false or no value.
	 */
	@Column
	public Boolean getWhetherGuilty() {
		return whetherGuilty;
	}

	public void setWhetherGuilty(Boolean whetherGuilty) {
		this.whetherGuilty = whetherGuilty;
	}

	/**
	 * A lazy link to the lookup row; reading its fields outside an open session can raise a
	 * lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "disciplinaryDeterminationId")
	public DisciplinaryDetermination getDisciplinaryDetermination() {
		return disciplinaryDetermination;
	}

	public void setDisciplinaryDetermination(DisciplinaryDetermination disciplinaryDetermination) {
		this.disciplinaryDetermination = disciplinaryDetermination;
	}
	
}
