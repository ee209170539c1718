/*
 * Links one admission to an EvaluationGroupDocument row and to the ExtendedDocument stored for it.
 * Hibernate reads and writes the three links through the getters and setters, because the mapping
 * annotations sit on the getters. Envers copies every change into
 * evaluation_group_applicant_document_history.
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

/**
 * The persistent class for the evaluation_group_applicant_document database table.
 * 
 */
@Audited
@AuditTable(value="evaluation_group_applicant_document_history")
@Entity
@Table(name="evaluation_group_applicant_document")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_applicant_document_seq")
public class EvaluationGroupApplicantDocument extends BaseEntity {
	private Admission admission;
	private EvaluationGroupDocument evaluationGroupDocument;
	private ExtendedDocument document;

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="evaluationGroupDocumentId")
	public EvaluationGroupDocument getEvaluationGroupDocument() {
		return evaluationGroupDocument;
	}

	public void setEvaluationGroupDocument(EvaluationGroupDocument evaluationGroupDocument) {
		this.evaluationGroupDocument = evaluationGroupDocument;
	}
    
    /**
     * The referenced ExtendedDocument is loaded lazily through a proxy, so reading its fields
     * after the session has closed fails with a lazy initialization error.
     */
    @OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public ExtendedDocument getDocument() {
		return document;
	}

	public void setDocument(ExtendedDocument document) {
		this.document = document;
	}
	
	

}
