/*
 * Ties a completion checklist to a certificate and a transaction type, with Envers history in
 * compln_check_trans_certs_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("compln_check_trans_certs_history")
@Entity
@Table(name = "compln_check_trans_certs")
@SequenceGenerator(name = "generator", sequenceName = "compln_check_trans_certs_seq")
public class CompCheckListTranTypeCertificate extends BaseEntity {
	private CompletionCheckList completionCheckList;
	private Certificate certificate;
	private TransactionType transactionType;

	/**
	 * The checklist and transaction type load lazily as proxies. The certificate link, a
	 * one-to-one with no fetch setting, loads eagerly with every row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "completionCheckListId")
	public CompletionCheckList getCompletionCheckList() {
		return completionCheckList;
	}

	public void setCompletionCheckList(CompletionCheckList completionCheckList) {
		this.completionCheckList = completionCheckList;
	}

	/**
	 * All three join columns are nullable, so a row can be saved with any of its links missing.
	 */
	@OneToOne
	@JoinColumn(name = "certificateId")
	public Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transactionTypeId")
	public TransactionType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}
}
