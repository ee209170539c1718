/*
 * Join row that attaches one stored Document to a PermitDetail. It owns the permitDetailId foreign
 * key behind the permit's document set, so it is created and removed through that set's cascade
 * and orphan removal.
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
@AuditTable("permit_detail_document_history")
@Entity
@Table(name = "permit_detail_document")
@SequenceGenerator(name = "generator", sequenceName = "permit_detail_document_seq")
public class PermitDetailDocument extends BaseEntity {

    private PermitDetail permitDetail;
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "permitDetailId")
    public PermitDetail getPermitDetail() {
	return permitDetail;
    }

    public void setPermitDetail(PermitDetail permitDetail) {
	this.permitDetail = permitDetail;
    }

    /**
     * Mapped one-to-one, so each Document backs a single such row. No cascade is declared, so
     * deleting this row leaves the Document in place.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
	return document;
    }

    public void setDocument(Document document) {
	this.document = document;
    }

}
