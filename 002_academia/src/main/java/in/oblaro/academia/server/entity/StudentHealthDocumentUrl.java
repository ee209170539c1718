/*
 * Records a file for a health record by name and URL, with a modification date, instead of through
 * a Document row. Rows are audited by Envers and deleted when they are dropped from the parent's
 * link set, which uses orphan removal.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "student_health_document_url")
@Audited
@AuditTable(value = "student_health_document_url_history")
@SequenceGenerator(name = "generator", sequenceName = "student_health_document_url_seq")
public class StudentHealthDocumentUrl extends BaseEntity {
    private StudentHealth studentHealth;
    private String documentName;
    /**
     * Stored as given; the entity does not check the form of the URL.
     */
    private String documentUrl;
    private Date documentModiDate;

    /**
     * This is the lazy owning side of the parent's link set. healthId must be set here for the row
     * to be tied to its record, because adding the row to the parent's set alone writes no foreign
     * key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "healthId")
    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public Date getDocumentModiDate() {
        return documentModiDate;
    }

    public void setDocumentModiDate(Date documentModiDate) {
        this.documentModiDate = documentModiDate;
    }
}
