/*
 * Link row joining one infirmary record to one stored Document, kept in infirmary_details_document
 * and audited into its history table; a record with several files has one such row per file.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class to implement the detail of the multiple file document for a given infirmaryDetail
 */
@Audited
@AuditTable(value = "infirmary_details_document_history")
@Entity
@Table(name = "infirmary_details_document")
@SequenceGenerator(name = "generator", sequenceName = "infirmary_details_document_seq")
@DynamicInsert
@DynamicUpdate
public class InfirmaryDetailDocument extends BaseEntity {

    /**
     * DynamicInsert and DynamicUpdate make Hibernate build each insert and update from only the
     * non-null or changed columns instead of every column.
     */
    private InfirmaryDetail infirmaryDetail;
    private Document document;

    /**
     * Owning side of InfirmaryDetail.getInfirmaryDetailDocuments: the infirmaryDetailsId column is
     * written only from this field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "infirmaryDetailsId")
    public InfirmaryDetail getInfirmaryDetail() {
        return infirmaryDetail;
    }

    public void setInfirmaryDetail(InfirmaryDetail infirmaryDetail) {
        this.infirmaryDetail = infirmaryDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
