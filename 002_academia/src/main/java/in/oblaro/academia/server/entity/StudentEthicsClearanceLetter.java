/*
 * Stores an ethics clearance letter for a person in student_ethics_clearance_letter, audited into
 * student_ethics_clearance_letter_history. A letter holds an approval date, an approval period, a
 * project number, a co-investigator user and an audit date with its auditing user. Its attached
 * files live in StudentEthicsClearanceLetterDocument rows, which own the link back through
 * studentEthicsClearanceLetter. Those rows are cascaded from here but not orphan-removed.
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

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_ethics_clearance_letter_history")
@Entity
@Table(name = "student_ethics_clearance_letter")
@SequenceGenerator(name = "generator", sequenceName = "student_ethics_clearance_letter_seq")
public class StudentEthicsClearanceLetter extends BaseEntity {

    private Person person;
    private Date approvalDate;
    private Date approvalPeriodStartDate;
    private Date approvalPeriodEndDate;
    private User coInvestigatorName;
    private String projectNumberID;
    private Date auditDate;
    private User auditId;
    private Set<StudentEthicsClearanceLetterDocument> studentEthicsClearanceLetterDocuments = new HashSet<StudentEthicsClearanceLetterDocument>(0);

    /**
     * A many-to-one is eager by default, so the person loads with every letter. personId is NOT
     * NULL, so it must be set before flush.
     */
    @ManyToOne
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * This date column and the three below keep only the date part, dropping any time of day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "approvalDate", length = 10)

    public Date getApprovalDate() {
        return this.approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "approvalPeriodStartDate", length = 10)

    public Date getApprovalPeriodStartDate() {
        return this.approvalPeriodStartDate;
    }

    public void setApprovalPeriodStartDate(Date approvalPeriodStartDate) {
        this.approvalPeriodStartDate = approvalPeriodStartDate;
    }

    /**
     * The entity does not compare the end date with the start date; both are stored as given.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "approvalPeriodEndDate", length = 10)

    public Date getApprovalPeriodEndDate() {
        return this.approvalPeriodEndDate;
    }

    public void setApprovalPeriodEndDate(Date approvalPeriodEndDate) {
        this.approvalPeriodEndDate = approvalPeriodEndDate;
    }

    /**
     * This holds a User entity, not a name string. The coInvestigatorName column stores that
     * user's foreign key, and the user loads lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "coInvestigatorName")
    public User getCoInvestigatorName() {
        return this.coInvestigatorName;
    }

    public void setCoInvestigatorName(User coInvestigatorName) {
        this.coInvestigatorName = coInvestigatorName;
    }

    /**
     * The column holds at most 10 characters.
     */
    @Column(name = "projectNumberID", length = 10)

    public String getProjectNumberID() {
        return this.projectNumberID;
    }

    public void setProjectNumberID(String projectNumberID) {
        this.projectNumberID = projectNumberID;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "auditDate", length = 10)

    public Date getAuditDate() {
        return this.auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    /**
     * This is eager, so the auditing User loads with every letter, while the co-investigator stays
     * lazy.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "auditId")
    public User getAuditId() {
        return auditId;
    }

    public void setAuditId(User auditId) {
        this.auditId = auditId;
    }

    /**
     * Cascade ALL is set without orphanRemoval. Removing a document from this set leaves its row
     * in place, because the child still holds the key. To drop it, delete the child entity itself.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentEthicsClearanceLetter", cascade = CascadeType.ALL)
    public Set<StudentEthicsClearanceLetterDocument> getStudentEthicsClearanceLetterDocuments() {
        return studentEthicsClearanceLetterDocuments;
    }

    public void setStudentEthicsClearanceLetterDocuments(Set<StudentEthicsClearanceLetterDocument> studentEthicsClearanceLetterDocuments) {
        this.studentEthicsClearanceLetterDocuments = studentEthicsClearanceLetterDocuments;
    }
}
