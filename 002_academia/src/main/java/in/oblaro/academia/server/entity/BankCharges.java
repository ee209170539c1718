/*
 * Audited JPA entity defining the bank charge for a fee payment mode and drawn-on bank over a date
 * range, with a threshold limit. It owns a set of BankChargesHistory rows, mapped by their
 * bankcharge field, and cascades every persistence operation to them, so saving or deleting a
 * charge saves or deletes its history too. Both lookups load eagerly, so fetching a charge also
 * fetches its payment mode and bank.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("serial")
@Audited
@AuditTable(value = "bank_charges_audit")
@Entity
@Table(name = "bank_charges")
@SequenceGenerator(name = "generator", sequenceName = "bank_charges_seq")
public class BankCharges extends BaseEntity {

	private FeePaymentMode feePaymentMode;
	private BankDrawnOnMaster bankDrawnOnMaster;
	private Date fromDate;
	private Date toDate;
	/**
	 * Stored as a Double next to thresholdLimit; this class does not interpret or compare either
	 * value.
	 */
	private Double bankChargesApplicable;
	/**
	 * Starts empty, so history rows can be added before the first save without a null check.
	 */
	private Set<BankChargesHistory> bankChargesHistory = new HashSet<>(0);
	private Double thresholdLimit;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "feePaymentModeId")
	public FeePaymentMode getFeePaymentMode() {
		return feePaymentMode;
	}

	public void setFeePaymentMode(FeePaymentMode feePaymentMode) {
		this.feePaymentMode = feePaymentMode;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "bankDrawnMasterId")
	public BankDrawnOnMaster getBankDrawnOnMaster() {
		return bankDrawnOnMaster;
	}

	public void setBankDrawnOnMaster(BankDrawnOnMaster bankDrawnOnMaster) {
		this.bankDrawnOnMaster = bankDrawnOnMaster;
	}

	/**
	 * DATE columns keep only the day, so fromDate and toDate drop any time of day when saved.
	 */
	@Column(name = "fromDate")
	@Temporal(TemporalType.DATE)
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Column(name = "toDate")
	@Temporal(TemporalType.DATE)
	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	@Column(name = "bankChargesApplicable")
	public Double getBankChargesApplicable() {
		return bankChargesApplicable;
	}

	public void setBankChargesApplicable(Double bankChargesApplicable) {
		this.bankChargesApplicable = bankChargesApplicable;
	}

	/**
	 * The owning side is BankChargesHistory.getBankcharge; adding a history row to this set
	 * without also setting its bankcharge leaves its bankChargesId column null.
	 */
	@OneToMany(mappedBy = "bankcharge", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<BankChargesHistory> getBankChargesHistory() {
		return bankChargesHistory;
	}

	public void setBankChargesHistory(Set<BankChargesHistory> bankChargesHistory) {
		this.bankChargesHistory = bankChargesHistory;
	}

	@Column(name = "thresholdLimit")
	public Double getThresholdLimit() {
		return thresholdLimit;
	}

	public void setThresholdLimit(Double thresholdLimit) {
		this.thresholdLimit = thresholdLimit;
	}

}
