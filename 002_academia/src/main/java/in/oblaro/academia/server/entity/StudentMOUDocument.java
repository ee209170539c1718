/*
 * Links one stored Document to a StudentMOU record as a row of student_mou_document, which Envers
 * audits into student_mou_document_history. Both links are lazy and go through the studentMOUId
 * and documentId columns.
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
@AuditTable("student_mou_document_history")
@Entity
@Table(name = "student_mou_document")
@SequenceGenerator(name = "generator", sequenceName = "student_MOU_document_seq")
public class StudentMOUDocument extends BaseEntity {
    
    private StudentMOU studentMOU;
    private Document document;

    /**
     * Many rows can point at one StudentMOU. The join column is left nullable, so this class does
     * not require the link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentMOUId")
    public StudentMOU getStudentMOU() {
        return studentMOU;
    }

    public void setStudentMOU(StudentMOU studentMOU) {
        this.studentMOU = studentMOU;
    }

    /**
     * This has no cascade, so the Document must be persisted before this row is flushed.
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
