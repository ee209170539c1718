/*
 * Maps one payment instrument under an offline payment header: its payment mode, the bank it is
 * drawn on, its number, date and amount. Rows are audited into offline_payment_instrument_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("offline_payment_instrument_history")
@Entity
@Table(name = "offline_payment_instrument")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "offline_payment_instrument_seq")
public class OfflinePaymentInstrument extends BaseEntity {
	
	private OfflinePaymentHeader offlinePaymentHeader;
	private FeePaymentMode paymentMode;
	private BankDrawnOnMaster instrumentBank;
	private Double amount;
	private String instrumentNo;
	private Date instrumentDate;



	/**
	 * The join columns paymentMode and instrumentBank hold foreign keys to FeePaymentMode and
	 * BankDrawnOnMaster rows, which are loaded lazily on first access.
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
	 * TemporalType.DATE keeps only the calendar date, so any time of day in the value is dropped
	 * when stored. A value read back has midnight as its time.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "instrumentDate")
	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "instrumentBank")
	public BankDrawnOnMaster getInstrumentBank() {
		return instrumentBank;
	}

	public void setInstrumentBank(BankDrawnOnMaster instrumentBank) {
		this.instrumentBank = instrumentBank;
	}

	/**
	 * Must be present. Nothing here checks that the instrument amounts add up to the header's
	 * amount.
	 */
	@Column(name = "amount", precision = 20, scale = 2, nullable = false)
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * Unlike the other associations, this one is eager, so loading an instrument also loads its
	 * header. It maps the same offlinePaymentHeaderId column that the header's instrument set
	 * writes, so both sides should name the same header.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "offlinePaymentHeaderId")
	public OfflinePaymentHeader getOfflinePaymentHeader() {
		return offlinePaymentHeader;
	}

	public void setOfflinePaymentHeader(OfflinePaymentHeader offlinePaymentHeader) {
		this.offlinePaymentHeader = offlinePaymentHeader;
	}
	
	

}
