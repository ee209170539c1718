/*
 * Records a debit order collection for one student payment plan enrollment and one schedule entry.
 * It holds the amount, narration, status, error message, currency, cost centre, an instrument
 * counter and an optional receipt header link, audited into debit_order_receipt_history. The
 * unique constraint allows at most one row per enrollment and schedule pair, so a second insert
 * for the same instalment fails and the existing row has to be updated instead.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("debit_order_receipt_history")
@Entity
@Table(name = "debit_order_receipt",
		uniqueConstraints = @UniqueConstraint(columnNames = {"studentPaymentPlanEnrollment", 
				"paymentPlanSchedule" }))
@SequenceGenerator(name = "generator", sequenceName = "debit_order_receipt_seq")
public class DebitOrderReceipt extends BaseEntity {

	private ReceiptHeader receiptHeader;
	private Double amount;
	private String narration;
	
	private String debitOrderStatus;
	private StudentPaymentPlanEnrollment studentPaymentPlanEnrollment;
	private PaymentPlanSchedule paymentPlanSchedule;

	private CostCentre costCentre;
	private Currency currency;
	private String errorMessage;
	private Long instrumentNoCounter;
	
	public String getDebitOrderStatus() {
		return debitOrderStatus;
	}

	public void setDebitOrderStatus(String debitOrderStatus) {
		this.debitOrderStatus = debitOrderStatus;
	}

	// The getter sits above the field it returns, and field order has no effect on the mapping.
	public Boolean getIsAutoSettle() {
		return isAutoSettle;
	}

	public void setIsAutoSettle(Boolean isAutoSettle) {
		this.isAutoSettle = isAutoSettle;
	}

	private Boolean isAutoSettle;

	// Set to the moment the object is constructed, so a receipt built now and saved later keeps
	// its construction time unless the value is reset.
	private Date creationDateTime = new Date();

	private String externalReceiptNo;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	// Uses the default eager fetch for many-to-one and is declared non-null. Both the enrollment
	// and the schedule must therefore be set before insert, and the unique constraint above is
	// built on these two columns.
	@ManyToOne
	@JoinColumn(name = "studentPaymentPlanEnrollment", nullable = false)
	public StudentPaymentPlanEnrollment getStudentPaymentPlanEnrollment() {
		return studentPaymentPlanEnrollment;
	}

	public void setStudentPaymentPlanEnrollment(StudentPaymentPlanEnrollment accountId) {
		this.studentPaymentPlanEnrollment = accountId;
	}

	@ManyToOne
	@JoinColumn(name = "paymentPlanSchedule", nullable = false)
	public PaymentPlanSchedule getPaymentPlanSchedule() {
		return paymentPlanSchedule;
	}

	public void setPaymentPlanSchedule(PaymentPlanSchedule paymentPlanSchedule) {
		this.paymentPlanSchedule = paymentPlanSchedule;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}

	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}

	// Lazy and nullable, unlike the two links above, so a receipt can exist without a header.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCentreId")
	public CostCentre getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	// Plain nullable counter mapped by default; nothing in this class increments it.
	public Long getInstrumentNoCounter() {
		return instrumentNoCounter;
	}

	public void setInstrumentNoCounter(Long instrumentNoCounter) {
		this.instrumentNoCounter = instrumentNoCounter;
	}

}
