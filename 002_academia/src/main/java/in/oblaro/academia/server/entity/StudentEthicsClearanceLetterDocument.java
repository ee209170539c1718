/*
 * Links one ethics clearance letter to one stored Document in the audited
 * student_ethics_clearance_letter_document table. It is the owning side of the letter's document
 * set.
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
@AuditTable("student_ethics_clearance_letter_document_history")
@Entity
@Table(name = "student_ethics_clearance_letter_document")
@SequenceGenerator(name = "generator", sequenceName = "student_ethics_clearance_letter_document_seq")
public class StudentEthicsClearanceLetterDocument extends BaseEntity {

    private StudentEthicsClearanceLetter studentEthicsClearanceLetter;
    private Document document;

    /**
     * This side writes the studentEthicsClearanceLetterId key. It must be set for the file to show
     * up in the letter's set after reload.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentEthicsClearanceLetterId")
    public StudentEthicsClearanceLetter getStudentEthicsClearanceLetter() {
        return studentEthicsClearanceLetter;
    }

    public void setStudentEthicsClearanceLetter(StudentEthicsClearanceLetter studentEthicsClearanceLetter) {
        this.studentEthicsClearanceLetter = studentEthicsClearanceLetter;
    }

    /**
     * A lazy one-to-one on documentId. The Document is fetched on first access inside an open
     * session.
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
