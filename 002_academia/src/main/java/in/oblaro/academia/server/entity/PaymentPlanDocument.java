/*
 * Maps a row of payment_plan_document that ties a payment plan to a DocumentType and a Document,
 * with an applicability code and a text remark, audited into payment_plan_document_history. It
 * holds the paymentPlanId foreign key behind PaymentPlan's document set. In turn it is the inverse
 * side of a set of StudentPaymentPlanDocument rows that point back to it through their
 * paymentPlanDocument property.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "payment_plan_document_history")
@Entity
@Table(name = "payment_plan_document")
@SequenceGenerator(name = "generator", sequenceName = "payement_plan_document_seq")
public class PaymentPlanDocument extends BaseEntity {
	private DocumentType documentType;
	private Document document;
	private PaymentPlan paymentPlan;
	private String applicability;
	private String remark;
	private Set<StudentPaymentPlanDocument> studentPaymentPlanDocument = new HashSet<StudentPaymentPlanDocument>(0);

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	public void setPaymentPlan(PaymentPlan paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentPlanId")
	public PaymentPlan getPaymentPlan() {
		return paymentPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * The column is mapped as non-null and 20 characters long; nothing in this class trims or
	 * checks the value before it reaches the database.
	 */
	@Column(name = "applicability", nullable = false, length = 20)
	public String getApplicability() {
		return this.applicability;
	}

	public void setApplicability(String applicability) {
		this.applicability = applicability;
	}

	@Column(name = "remark")
	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Eager with cascade ALL: loading a plan document loads all of its student document rows, and
	 * persisting, merging or removing it does the same to each of them.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "paymentPlanDocument", cascade = CascadeType.ALL)
	public Set<StudentPaymentPlanDocument> getStudentPaymentPlanDocument() {
		return studentPaymentPlanDocument;
	}

	public void setStudentPaymentPlanDocument(Set<StudentPaymentPlanDocument> studentPaymentPlanDocument) {
		this.studentPaymentPlanDocument = studentPaymentPlanDocument;
	}
}
