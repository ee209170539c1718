/*
 * Links one education history entry to one stored Document in the audited
 * student_education_detail_document table. It is the owning side of
 * StudentEducationHistoryDetail's graduationDocument set.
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

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_education_detail_document_history")
@Entity
@Table(name = "student_education_detail_document")
@SequenceGenerator(name = "generator", sequenceName = "Student_education_detail_document_seq")
public class StudentEducationHistoryDetailDocument extends BaseEntity {

    private StudentEducationHistoryDetail studentEducationHistoryDetail;
    private Document document;

    /**
     * This side writes the studentEducationHistoryDetailId foreign key. It must be set for the
     * link to persist; adding the row to the parent's set alone does not store it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentEducationHistoryDetailId")
    public StudentEducationHistoryDetail getStudentEducationHistoryDetail() {
        return studentEducationHistoryDetail;
    }

    public void setStudentEducationHistoryDetail(StudentEducationHistoryDetail studentEducationHistoryDetail) {
        this.studentEducationHistoryDetail = studentEducationHistoryDetail;
    }

    /**
     * A lazy one-to-one on documentId. The Document is fetched on first access, which needs an
     * open session.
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
