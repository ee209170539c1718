/*
 * Audited JPA entity holding a snapshot of a BankCharges row, with the parent linked lazily
 * through bankChargesId, plus the date the values apply from and the exact time of the change.
 * Each row repeats the parent's payment mode, bank, date range, charge and threshold in its own
 * columns, so later edits to the parent do not alter an existing row. Receipt payment instruments
 * point back to it through their bankChargesHistory field, and every persistence operation
 * cascades to them.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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
@Entity
@AuditTable(value = "bank_charges_history_audit")
@Table(name = "bank_charges_history")
@SequenceGenerator(name = "generator", sequenceName = "bank_charges_history_seq")
public class BankChargesHistory extends BaseEntity {

	/**
	 * Owning side of BankCharges.getBankChargesHistory; this reference, not the parent's set,
	 * decides the stored bankChargesId.
	 */
	private BankCharges bankcharge;
	private FeePaymentMode feePaymentMode;
	private BankDrawnOnMaster bankDrawnOnMaster;
	private Date fromDate;
	private Date toDate;
	private Date applicableDate;
	private Date changedTime;
	private Double bankChargesApplicable;
	/**
	 * Unlike the parent's set this starts null, so getReceiptPaymentInstruments returns null on a
	 * new object until a set is assigned or Hibernate loads one.
	 */
	private Set<ReceiptPaymentInstrument> receiptPaymentInstruments;
	private Double thresholdLimit;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankChargesId")
	public BankCharges getBankcharge() {
		return bankcharge;
	}

	public void setBankcharge(BankCharges bankcharge) {
		this.bankcharge = bankcharge;
	}

	/**
	 * Eager, as in BankCharges, so loading a history row also loads its payment mode and bank even
	 * while the lazy parent stays unloaded.
	 */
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

	/**
	 * Stored with day precision and kept apart from fromDate and toDate; nothing in this class
	 * derives it from them.
	 */
	@Column(name = "applicableDate")
	@Temporal(TemporalType.DATE)
	public Date getApplicableDate() {
		return applicableDate;
	}

	public void setApplicableDate(Date applicableDate) {
		this.applicableDate = applicableDate;
	}

	/**
	 * TIMESTAMP keeps the time of day, so changes on the same day keep their order.
	 */
	@Column(name = "changedTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getChangedTime() {
		return changedTime;
	}

	public void setChangedTime(Date changedTime) {
		this.changedTime = changedTime;
	}

	@Column(name = "bankChargesApplicable")
	public Double getBankChargesApplicable() {
		return bankChargesApplicable;
	}

	public void setBankChargesApplicable(Double bankChargesApplicable) {
		this.bankChargesApplicable = bankChargesApplicable;
	}

	/**
	 * Cascade ALL means removing this row also removes its linked instruments, so deleting a
	 * parent BankCharges reaches them through two cascades.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "bankChargesHistory", cascade = CascadeType.ALL)
	public Set<ReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	public void setReceiptPaymentInstruments(Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	@Column(name = "thresholdLimit")
	public Double getThresholdLimit() {
		return thresholdLimit;
	}

	public void setThresholdLimit(Double thresholdLimit) {
		this.thresholdLimit = thresholdLimit;
	}

}
