/*
 * Maps one payment instrument of a receipt or payment to table receipt_payment_instrument, with
 * Hibernate Envers writing every change to receipt_payment_instrument_history. A row carries the
 * paid amount and instrument details. It has lazy many-to-one links to headers, payment mode,
 * banks, currencies, exchange-history rows and bank-charges history, and it stores the amount
 * converted into two other currencies. Two string properties are transient, so they are neither
 * stored nor audited. The fee adjustments form an inverse collection owned by FeeAdjustmentMaster.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers copies every audited property into the history table on each revision, so a new
 * persistent property needs a matching column there too.
 */
@Audited
@AuditTable(value = "receipt_payment_instrument_history")
@Entity
@Table(name = "receipt_payment_instrument")
@SequenceGenerator(name = "generator", sequenceName = "receipt_payment_instrument_seq")
public class ReceiptPaymentInstrument extends BaseEntity {

	/**
	 * Two independent foreign keys, receiptHeaderId and paymentHeaderId; nothing in this class
	 * requires either one to be set or stops both from being set.
	 */
	private ReceiptHeader receiptHeader;
	private PaymentHeader paymentHeader;
	private FeePaymentMode paymentMode;
	private BankDrawnOnMaster instrumentBank;
	private Double amount;
	private String instrumentNo;
	private Date instrumentDate;
	/**
	 * Starts as an empty set, so a new, unsaved instrument returns a usable collection; for a
	 * loaded entity Hibernate supplies its own collection in its place.
	 */
	private Set<FeeAdjustmentMaster> feeAdjustmentMasters = new HashSet<>(0);
	private Bank paymentInstrumentBank;
	/**
	 * Each converted amount sits beside the CurrencyExchangeHistory link it is named after; the
	 * class stores both as given and computes neither from amount.
	 */
	private CurrencyExchangeHistory acadLocCurrencyConversion;
	private CurrencyExchangeHistory orgCurrencyConversion;
	private Double acadLocCurrConvertedAmount;
	private Double orgCurrConvertedAmount;
	private Currency receiptPaymentInstrumentCurrency; // currency of paid amount
	private Currency orgCurrency; // currency of organization
	private String currencyExchangeRate;
	private String convertedAmount;
	private BankChargesHistory bankChargesHistory;
	private Double bankChargesPercentage;
	private Double bankChargesAmount;
	
	/**
	 * The lazy link is fetched on first access, which needs an open persistence context; touching
	 * it after the session closes raises a lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyConversionId")
	public CurrencyExchangeHistory getAcadLocCurrencyConversion() {
		return acadLocCurrencyConversion;
	}

	public void setAcadLocCurrencyConversion(CurrencyExchangeHistory acadLocCurrencyConversion) {
		this.acadLocCurrencyConversion = acadLocCurrencyConversion;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyConversionId")
	public CurrencyExchangeHistory getOrgCurrencyConversion() {
		return orgCurrencyConversion;
	}

	public void setOrgCurrencyConversion(CurrencyExchangeHistory orgCurrencyConversion) {
		this.orgCurrencyConversion = orgCurrencyConversion;
	}

	/**
	 * Precision 20 and scale 2 describe the column for schema generation; the Java value is a
	 * Double, and this class does not round it.
	 */
	@Column(name = "acadLocCurrConvertedAmount", precision = 20, scale = 2)
	public Double getAcadLocCurrConvertedAmount() {
		return acadLocCurrConvertedAmount;
	}

	public void setAcadLocCurrConvertedAmount(Double acadLocCurrConvertedAmount) {
		this.acadLocCurrConvertedAmount = acadLocCurrConvertedAmount;
	}

	@Column(name = "orgCurrConvertedAmount", precision = 20, scale = 2)
	public Double getOrgCurrConvertedAmount() {
		return orgCurrConvertedAmount;
	}

	public void setOrgCurrConvertedAmount(Double orgCurrConvertedAmount) {
		this.orgCurrConvertedAmount = orgCurrConvertedAmount;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptPayInstrumentCurrencyId")
	public Currency getReceiptPaymentInstrumentCurrency() {
		return receiptPaymentInstrumentCurrency;
	}

	public void setReceiptPaymentInstrumentCurrency(Currency receiptPaymentInstrumentCurrency) {
		this.receiptPaymentInstrumentCurrency = receiptPaymentInstrumentCurrency;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyId")
	public Currency getOrgCurrency() {
		return orgCurrency;
	}

	public void setOrgCurrency(Currency orgCurrency) {
		this.orgCurrency = orgCurrency;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	/**
	 * The join column is named paymentMode, like the property, and holds the foreign key of a
	 * FeePaymentMode row rather than a text code.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentMode")
	public FeePaymentMode getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(FeePaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}

	@Column(name = "instrumentNo")
	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day; any time of day on the Date is dropped when
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "instrumentDate")
	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	/**
	 * Distinct from paymentInstrumentBank: this one points to a BankDrawnOnMaster row through
	 * column instrumentBank, the other to a Bank row through paymentInstrumentBankId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "instrumentBank")
	public BankDrawnOnMaster getInstrumentBank() {
		return instrumentBank;
	}

	public void setInstrumentBank(BankDrawnOnMaster instrumentBank) {
		this.instrumentBank = instrumentBank;
	}

	/**
	 * The column is declared NOT NULL, so an instrument without an amount is rejected on flush by
	 * a schema built from this mapping.
	 */
	@Column(name = "amount", precision = 20, scale = 2, nullable = false)
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * Inverse side: FeeAdjustmentMaster.receiptPaymentInstrument owns the foreign key, so adding
	 * to or removing from this set alone writes nothing to the database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "receiptPaymentInstrument")
	public Set<FeeAdjustmentMaster> getFeeAdjustmentMasters() {
		return feeAdjustmentMasters;
	}

	/**
	 * Replaces the whole collection reference rather than copying elements into the current set.
	 */
	public void setFeeAdjustmentMasters(Set<FeeAdjustmentMaster> feeAdjustmentMaster) {
		this.feeAdjustmentMasters = feeAdjustmentMaster;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentHeaderId")
	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}

	public void setPaymentHeader(PaymentHeader paymentHeader) {
		this.paymentHeader = paymentHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentInstrumentBankId")
	public Bank getPaymentInstrumentBank() {
		return paymentInstrumentBank;
	}

	public void setPaymentInstrumentBank(Bank paymentInstrumentBank) {
		this.paymentInstrumentBank = paymentInstrumentBank;
	}




	@Transient
	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}


	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}


	@Transient
	public String getConvertedAmount() {
		return convertedAmount;
	}


	public void setConvertedAmount(String convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankChargesHistoryId")
	public BankChargesHistory getBankChargesHistory() {
		return bankChargesHistory;
	}


	public void setBankChargesHistory(BankChargesHistory bankChargesHistory) {
		this.bankChargesHistory = bankChargesHistory;
	}


	/**
	 * Both bank-charge figures are declared NOT NULL and have no default value, so they must be
	 * set, even to 0, before saving; the class does not derive the amount from the percentage and
	 * the amount.
	 */
	@Column(name = "bankChargesPercentage", precision = 20, scale = 2, nullable = false)
	public Double getBankChargesPercentage() {
		return bankChargesPercentage;
	}


	public void setBankChargesPercentage(Double bankChargesPercentage) {
		this.bankChargesPercentage = bankChargesPercentage;
	}

	@Column(name = "bankChargesAmount", precision = 20, scale = 2, nullable = false)
	public Double getBankChargesAmount() {
		return bankChargesAmount;
	}


	public void setBankChargesAmount(Double bankChargesAmount) {
		this.bankChargesAmount = bankChargesAmount;
	}


}
