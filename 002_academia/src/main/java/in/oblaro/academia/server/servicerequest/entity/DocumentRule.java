/*
 * Maps a rule row that ties a service request setting to a document and a document type, each
 * through a lazy many-to-one foreign key, plus a rule name string. Envers records revisions in
 * document_rules_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A document a service request setting asks for, with the rule that decides when it applies.
 */
@Audited
@AuditTable(value = "document_rules_history")
@Entity
@Table(name = "document_rules")
@SequenceGenerator(name = "generator", sequenceName = "document_rules_seq")
public class DocumentRule extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with the abstract setting type, so the link can point at a row of any concrete
     * setting subclass.
     */
    private AbstractServiceRequestSetting serviceRequestSetting;
    /**
     * Document and documentType are separate columns, documentId and documentTypeId, filled
     * independently.
     */
    private Document document;
    private DocumentType documentType;
    /**
     * Plain text column; nothing in this class checks it against a defined rule.
     */
    private String rule;

    /**
     * Many rules can point at one setting; each rule row carries its own serviceRequestSettingId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestSettingId")
    public AbstractServiceRequestSetting getServiceRequestSetting() {
        return serviceRequestSetting;
    }

    public void setServiceRequestSetting(AbstractServiceRequestSetting serviceRequestSetting) {
        this.serviceRequestSetting = serviceRequestSetting;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId")
    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    /** The name of the rule (agenda group) that decides whether the document applies; may be empty. */
    @Column(name = "rule")
    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
