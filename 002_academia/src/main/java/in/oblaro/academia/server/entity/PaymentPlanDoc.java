/*
 * Maps a link row that ties one PaymentPlan to one Document, both reached through lazy many-to-one
 * references on paymentPlanId and documentId.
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

/**
 * A document attached to a payment plan.
 */
@Audited
@AuditTable("payment_plan_doc_history")
@Entity
@Table(name = "payment_plan_doc")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_doc_seq")
public class PaymentPlanDoc extends BaseEntity {

	/**
	 * Neither column is declared unique here, so one plan can carry many documents and one
	 * document can be attached to several plans.
	 */
	private PaymentPlan paymentPlan;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentPlanId")
	public PaymentPlan getPaymentPlan() {
		return this.paymentPlan;
	}

	public void setPaymentPlan(final PaymentPlan paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	/**
	 * No cascade is set, so deleting this link row leaves the document itself in place.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(final Document document) {
		this.document = document;
	}
}
