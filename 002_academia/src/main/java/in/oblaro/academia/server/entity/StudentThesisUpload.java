/*
 * Stores a thesis upload for a person, with free-text details, an audit date, the user recorded
 * against it and its set of documents. The upload is the parent in a cascade: saving, merging or
 * deleting it carries the same operation to every document held in its set. Envers keeps history
 * in the table named on the class.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A student's thesis upload: remarks plus any number of documents (StudentThesisUploadDocument).
 */
@Audited
@AuditTable("student_thesis_upload_history")
@Entity
@Table(name = "student_thesis_upload")
@SequenceGenerator(name = "generator", sequenceName = "student_thesis_upload_seq")
public class StudentThesisUpload extends BaseEntity {

    private Person person;
    private String details;
    private Date auditDate;
    private User auditId;
    /**
     * Starts empty so a new upload can take documents without a null check. Each document must
     * also point back through its studentThesisUpload property, since that side writes the foreign
     * key.
     */
    private Set<StudentThesisUploadDocument> studentThesisUploadDocuments = new HashSet<StudentThesisUploadDocument>(0);

    /**
     * The personId column is declared NOT NULL, so an upload cannot be stored without a person.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @Column(name = "details")
    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Only the day is kept; the time part of a Date set here is dropped when it is stored.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "auditDate", length = 10)
    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "auditId")
    public User getAuditId() {
        return auditId;
    }

    public void setAuditId(User auditId) {
        this.auditId = auditId;
    }

    /**
     * Removing the upload also deletes its documents. Taking a document out of this set alone,
     * with no orphanRemoval declared, leaves its row in place.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentThesisUpload", cascade = CascadeType.ALL)
    public Set<StudentThesisUploadDocument> getStudentThesisUploadDocuments() {
        return studentThesisUploadDocuments;
    }

    public void setStudentThesisUploadDocuments(Set<StudentThesisUploadDocument> studentThesisUploadDocuments) {
        this.studentThesisUploadDocuments = studentThesisUploadDocuments;
    }
}
