/*
 * Links a fee plan rule to a document type through two lazy many-to-one associations, so one row
 * per required document joins a rule to its document types, audited in fee_rule_documents_history.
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
@AuditTable(value = "fee_rule_documents_history")
@Entity
@Table(name = "fee_rule_documents")
@SequenceGenerator(name = "generator", sequenceName = "fee_rule_documents_seq")
public class FeeRuleDocument extends BaseEntity {

    private DocumentType documents;
    private FeePlanRule feePlanRule;

    /**
     * Although the property is named documents, it holds a single DocumentType referenced through
     * the documentTypeId column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId")
    public DocumentType getDocuments() {
        return this.documents;
    }

    public void setDocuments(DocumentType documents) {
        this.documents = documents;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeRuleId")
    public FeePlanRule getFeePlanRule() {
        return this.feePlanRule;
    }

    public void setFeePlanRule(FeePlanRule feePlanRule) {
        this.feePlanRule = feePlanRule;
    }
}
