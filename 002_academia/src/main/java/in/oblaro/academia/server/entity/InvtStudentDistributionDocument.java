/*
 * Join row that ties one document to one student inventory distribution, so a distribution can
 * hold several documents. Both sides are lazy many-to-one foreign keys, and Envers keeps each
 * change in invt_student_distribution_document_history.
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
 * A document attached to an inventory distribution to a student.
 */
@Audited
@AuditTable(value = "invt_student_distribution_document_history")
@Entity
@Table(name = "invt_student_distribution_document")
@SequenceGenerator(name = "generator", sequenceName = "invt_student_distribution_document_seq")
public class InvtStudentDistributionDocument extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private InvtStudentDistribution invtStudentDistribution;
    private Document document;

    /**
     * Lazy proxy; read it inside the session that loaded this row, or Hibernate throws
     * LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invtStudentDistributionId")
    public InvtStudentDistribution getInvtStudentDistribution() {
        return invtStudentDistribution;
    }

    public void setInvtStudentDistribution(InvtStudentDistribution invtStudentDistribution) {
        this.invtStudentDistribution = invtStudentDistribution;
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
