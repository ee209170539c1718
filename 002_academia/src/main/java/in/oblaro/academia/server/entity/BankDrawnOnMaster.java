/*
 * Audited JPA entity naming a bank that payment instruments are drawn on, together with the
 * ReceiptPaymentInstrument rows that reference it through their instrumentBank field.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("serial")
@Entity
@Audited
@Table(name = "bank_drawn_on_master")
@AuditTable(value = "bank_drawn_on_master_history")
@SequenceGenerator(name = "generator", sequenceName = "bank_drawn_on_master_seq")

public class BankDrawnOnMaster extends BaseEntity {

	private String bankName;
	/**
	 * Initialised empty so a new bank can collect instruments before saving;
	 * ReceiptPaymentInstrument.instrumentBank decides the stored foreign key, not this set.
	 */
	private Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>(0);

	@Column(name = "bankName")
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Cascade ALL carries persist, merge and remove to every linked instrument, so deleting a bank
	 * deletes the instruments drawn on it.
	 */
	@OneToMany(mappedBy = "instrumentBank", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<ReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	public void setReceiptPaymentInstruments(Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

}
