/*
 * One validity window of a Quota: a start day, an end day and an active flag, audited into
 * quota_validity_history. It extends VersionableEntity, not BaseEntity like the other entities
 * here.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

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
 * A period a quota is valid in, and whether that validity is active (fields as WSQuotaValidity).
 */
@Audited
@AuditTable("quota_validity_history")
@Entity
@Table(name = "quota_validity")
@SequenceGenerator(name = "generator", sequenceName = "quota_validity_seq")
public class QuotaValidity extends VersionableEntity {

	private Quota quota;
	private Date validFrom;
	private Date validTill;
	private Boolean status;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "quotaId")
	public Quota getQuota() {
		return this.quota;
	}

	public void setQuota(final Quota quota) {
		this.quota = quota;
	}

	/**
	 * Day only: any time part is dropped on write.
	 */
	@Temporal(TemporalType.DATE)
	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(final Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Nothing here requires validTill to be on or after validFrom, and nothing says whether the
	 * end day is included.
	 */
	@Temporal(TemporalType.DATE)
	public Date getValidTill() {
		return this.validTill;
	}

	public void setValidTill(final Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * A Boolean wrapper, so a row may hold null here as well as true or false.
	 */
	public Boolean getStatus() {
		return this.status;
	}

	public void setStatus(final Boolean status) {
		this.status = status;
	}
}
