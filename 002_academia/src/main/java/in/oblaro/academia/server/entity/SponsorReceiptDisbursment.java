/*
 * Stores a single sponsor money movement as a flat record: a one-character transaction type, date,
 * amount, voucher reference and note, plus the payment instrument's number, date and drawn-on
 * text. It has no relations to other entities, and every field is a nullable wrapper or reference.
 * The annotations on the getters give property access, and Envers keeps each revision in
 * sponsor_receipt_disbursments_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sponsor_receipt_disbursments_history")
@Entity
@Table(name = "sponsor_receipt_disbursments")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_receipt_disbursments_seq")
public class SponsorReceiptDisbursment extends BaseEntity {

	private Character transactionType;
	private Date transactionDate;
	private String voucherReference;
	private Float transactionAmount;
	private String transactionNote;
	private String instrumentNo;
	private Date instrumentDate;
	private String instrumentDrawnOn;

	/**
	 * Only one character is stored, and the class sets no allowed values, so callers decide which
	 * codes are valid.
	 */
	@Column(name = "transactionType", length = 1)
	public Character getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(Character transactionType) {
		this.transactionType = transactionType;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "transactionDate", length = 10)
	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * The voucher reference and instrument number are limited to 10 characters and
	 * instrumentDrawnOn to 18 in the generated column definitions, so longer strings do not fit.
	 */
	@Column(name = "voucherReference", length = 10)
	public String getVoucherReference() {
		return voucherReference;
	}

	public void setVoucherReference(String voucherReference) {
		this.voucherReference = voucherReference;
	}

	@Column(name = "transactionAmount", precision = 12, scale = 0)
	public Float getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(Float transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	/**
	 * No length is given, so the note column gets JPA's default length of 255.
	 */
	@Column(name = "transactionNote")
	public String getTransactionNote() {
		return transactionNote;
	}

	public void setTransactionNote(String transactionNote) {
		this.transactionNote = transactionNote;
	}

	@Column(name = "instrumentNo", length = 10)
	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day of the instrument date; any time of day set on
	 * the Date is dropped on save and is not returned when the row is reloaded.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "instrumentDate", length = 10)
	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	@Column(name = "instrumentDrawnOn", length = 18)
	public String getInstrumentDrawnOn() {
		return instrumentDrawnOn;
	}

	public void setInstrumentDrawnOn(String instrumentDrawnOn) {
		this.instrumentDrawnOn = instrumentDrawnOn;
	}
}
