/*
 * Tracks one student's status for one document that a payment plan requires, with the uploaded
 * Document once there is one. It maps to payment_plan_required_document_status, and Envers audits
 * it into that table's history. Every association is a lazy many-to-one.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("payment_plan_required_document_status_history")
@Entity
@Table(name = "payment_plan_required_document_status")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_required_document_status_seq")
public class StudentPaymentPlanDocument  extends BaseEntity {

	private PaymentPlanDocument paymentPlanDocument;
	
	private Student student;
	
	private DocumentStatus status;

	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentPlanDocumentId")
	public PaymentPlanDocument getPaymentPlanDocument() {
		return paymentPlanDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}
	
	/**
	 * The enum name is stored as text in a column of length 50, so each DocumentStatus name has to
	 * fit in 50 characters.
	 */
	@Column(name = "status", length = 50)
	@Enumerated(EnumType.STRING)
	public DocumentStatus getStatus() {
		return status;
	}

	public void setPaymentPlanDocument(PaymentPlanDocument paymentPlanDocument) {
		this.paymentPlanDocument = paymentPlanDocument;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}
	
	/**
	 * This is a many-to-one, not the one-to-one used by the other document links, so several
	 * status rows can reference the same Document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
