/*
 * Describes a document tied to an evaluation group: a DocumentType link, a free-text type label,
 * rule text with its description, and the applicant document rows that refer back to it. The group
 * and document type are lazy foreign keys. The applicant rows form an inverse collection driven by
 * each EvaluationGroupApplicantDocument's evaluationGroupDocument property. Envers copies every
 * change into evaluation_group_document_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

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

/**
 * The persistent class for the evaluation_group_document database table.
 * 
 */
@Audited
@AuditTable(value="evaluation_group_document_history")
@Entity
@Table(name="evaluation_group_document")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_document_seq")
public class EvaluationGroupDocument extends BaseEntity {
	private EvaluationGroup evaluationGroup;
	/**
	 * This link and the documentType string are independent: the first is the documentId foreign
	 * key, the second a 45-character text column, and nothing here keeps them in agreement.
	 */
	private DocumentType document;
	private String documentType;
	private String droolsRule;
	private String droolsRuleDescription;
	private Set<EvaluationGroupApplicantDocument> evaluationGroupApplicantDocuments = new HashSet<EvaluationGroupApplicantDocument>(0);

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="evaluationGroupId")
    public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="documentId")
	public DocumentType getDocument() {
		return document;
	}

	public void setDocument(DocumentType document) {
		this.document = document;
	}

    @Column(name="documentType", length=45)
	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

    /**
     * Kept as plain text of default column length; this class only stores the value and never
     * reads or runs it.
     */
    @Column(name="droolsRule")
	public String getDroolsRule() {
		return droolsRule;
	}

	public void setDroolsRule(String droolsRule) {
		this.droolsRule = droolsRule;
	}

    @Column(name="droolsRuleDescription")
	public String getDroolsRuleDescription() {
		return droolsRuleDescription;
	}

	public void setDroolsRuleDescription(String droolsRuleDescription) {
		this.droolsRuleDescription = droolsRuleDescription;
	}
    

	/**
	 * To attach an applicant document, set its evaluationGroupDocument and save it. Changes made
	 * only to this set are not written.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "evaluationGroupDocument")
	public Set<EvaluationGroupApplicantDocument> getEvaluationGroupApplicantDocuments() {
		return evaluationGroupApplicantDocuments;
	}

	public void setEvaluationGroupApplicantDocuments(
			Set<EvaluationGroupApplicantDocument> evaluationGroupApplicantDocuments) {
		this.evaluationGroupApplicantDocuments = evaluationGroupApplicantDocuments;
	}

}
