/*
 * Links an FDManagementItems entry to a Document in fd_item_document, one row per pair, with
 * Envers history in fd_item_document_history. Hibernate writes only non-null columns on insert and
 * only changed columns on update.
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

@Audited
@AuditTable(value = "fd_item_document_history")
@Entity
@Table(name = "fd_item_document")
@SequenceGenerator(name = "generator", sequenceName = "fd_item_document_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class FDItemDocument extends BaseEntity {

    /**
     * Owning side of FDManagementItems.fdItemDocuments. That set cascades all operations but has
     * no orphan removal, so removing a link from it leaves the row in place.
     */
    private FDManagementItems item;
    /**
     * Lazily loaded through documentId. This can point at a Document subclass such as
     * ExtendedDocument.
     */
    private Document document;

    /**
     * @return the item
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "itemId")
    public FDManagementItems getItem() {
        return item;
    }

    /**
     * @param item the item to set
     */
    public void setItem(FDManagementItems item) {
        this.item = item;
    }

    /**
     * @return the document
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    /**
     * @param document the document to set
     */
    public void setDocument(Document document) {
        this.document = document;
    }

}
