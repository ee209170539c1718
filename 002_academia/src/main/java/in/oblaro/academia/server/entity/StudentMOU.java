/*
 * Ties an agreement to a Person through the not-null personId column and owns its
 * StudentMOUDocument rows, which are persisted, merged and removed together with it. An audit date
 * and the User in auditId are stored as plain columns, and nothing here fills them. They sit
 * alongside the Envers history in student_mou_history.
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
 * A student's memorandum of understanding, effective from a date, with its documents
 * (StudentMOUDocument).
 */
@Audited
@AuditTable("student_mou_history")
@Entity
@Table(name = "student_mou")
@SequenceGenerator(name = "generator", sequenceName = "student_mou_seq")
public class StudentMOU extends BaseEntity {

    /**
     * Must be non-null before the row is written, since the join column is declared nullable =
     * false.
     */
    private Person person;
    private Date effectiveStartDate;
    /**
     * DATE mapping drops the time of day, so two audits on one day cannot be ordered by this
     * column alone.
     */
    private Date auditDate;
    private User auditId;
    private Set<StudentMOUDocument> studentMOUDocuments = new HashSet<StudentMOUDocument>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "effectiveStartDate", length = 10)
    public Date getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(Date effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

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
     * Cascade ALL makes saving or deleting this row reach its documents. Each document still needs
     * its studentMOU set, and removing one from the set does not delete it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentMOU", cascade = CascadeType.ALL)
    public Set<StudentMOUDocument> getStudentMOUDocuments() {
        return studentMOUDocuments;
    }

    public void setStudentMOUDocuments(Set<StudentMOUDocument> studentMOUDocuments) {
        this.studentMOUDocuments = studentMOUDocuments;
    }
}
