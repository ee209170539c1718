/*
 * Records one batch posting run for an organisation unit. It keeps the posting day, counts of
 * posted and failed vouchers, and the total amounts for each. The unit is loaded lazily through
 * iauId. Changes go to an Envers history table.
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
@AuditTable("iau_batch_posting_history")
@Entity
@Table(name = "iau_batch_posting")
@SequenceGenerator(name = "generator", sequenceName = "iau_batch_posting_seq")
public class IauBatchPosting extends BaseEntity {

	/**
	 * Stored as a calendar day only, through the TemporalType.DATE mapping on its getter.
	 */
	private Date batchPostingDate;
	/**
	 * vouchersPosted and voucherFailed are separate nullable counts, and nothing here keeps them
	 * in line with the amount totals.
	 */
	private Integer vouchersPosted;
	private Integer voucherFailed;
	/**
	 * Amounts are held as Double, so totals are binary floating-point values, and sums of many
	 * vouchers may differ slightly from exact decimal figures.
	 */
	private Double totalAmountPosted;
	private Double totalAmountFailed;
	private OrganizationUnit iau;

	@Temporal(TemporalType.DATE)
	@Column(name = "batchPostingDate")
	public Date getBatchPostingDate() {
		return batchPostingDate;
	}

	public void setBatchPostingDate(Date batchPostingDate) {
		this.batchPostingDate = batchPostingDate;
	}

	@Column(name = "vouchersPosted")
	public Integer getVouchersPosted() {
		return vouchersPosted;
	}

	public void setVouchersPosted(Integer vouchersPosted) {
		this.vouchersPosted = vouchersPosted;
	}

	/**
	 * The column is named voucherFailed, in the singular, so the property and column names must
	 * keep this exact spelling.
	 */
	@Column(name = "voucherFailed")
	public Integer getVoucherFailed() {
		return voucherFailed;
	}

	public void setVoucherFailed(Integer voucherFailed) {
		this.voucherFailed = voucherFailed;
	}

	@Column(name = "totalAmountPosted")
	public Double getTotalAmountPosted() {
		return totalAmountPosted;
	}

	public void setTotalAmountPosted(Double totalAmountPosted) {
		this.totalAmountPosted = totalAmountPosted;
	}

	@Column(name = "totalAmountFailed")
	public Double getTotalAmountFailed() {
		return totalAmountFailed;
	}

	public void setTotalAmountFailed(Double totalAmountFailed) {
		this.totalAmountFailed = totalAmountFailed;
	}

	/**
	 * Joined on the iauId column, and lazy, so it can return a proxy that must be read inside an
	 * open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "iauId")
	public OrganizationUnit getIau() {
		return iau;
	}

	public void setIau(OrganizationUnit iau) {
		this.iau = iau;
	}

}
