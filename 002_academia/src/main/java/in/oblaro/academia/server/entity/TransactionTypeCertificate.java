/*
 * Pairs one transaction type with one certificate as a row of its own, audited by Envers into the
 * table named on the class.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("transaction_type_certificate_history")
@Entity
@Table(name = "transaction_type_certificate")
@SequenceGenerator(name = "generator", sequenceName = "transaction_type_certificate_seq")
public class TransactionTypeCertificate extends BaseEntity {

	/**
	 * Modelled as an entity instead of a many-to-many collection, so each pairing is saved,
	 * deleted and audited on its own. The mapping declares no unique constraint on the pair.
	 */
	private TransactionType transactionType;
	private Certificate certificate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transactionTypeId")
	public TransactionType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "certificateId")
	public Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}
}
