/*
 * Joins a health record to one stored Document, one row per attached file, and Envers audits it
 * into a history table.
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

@Entity
@Table(name = "student_health_document")
@Audited
@AuditTable(value = "student_health_document_history")
@SequenceGenerator(name = "generator", sequenceName = "student_health_document_seq")
public class StudentHealthDocument extends BaseEntity {
    private StudentHealth studentHealth;
    private Document document;

    /**
     * Both links load eagerly, so reading this row also fetches the parent record and its
     * Document. This is the owning side of the parent's orphan-removal document set, so the
     * healthId set here is the value that persists.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "healthId")
    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }
    public void setDocument(Document document) {
        this.document = document;
    }
}
