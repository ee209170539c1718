/*
 * Audited record of one reassignment of an enquiry to a user, with a free-text reason and the
 * moment it happened. The enquiry and user are lazy many-to-one links, so many reassignment rows
 * can share an enquiry and together form its reassignment history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enquiry_reassign_history")
@Entity
@Table(name = "enquiry_reassign")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_reassign_seq")
public class EnquiryReassign extends BaseEntity {

    private Enquiry enquiry;
    private User user;
    private String reassignReason;
    private Date reassignmentDate;

    @Column(name = "reassignReason")
    public String getReassignReason() {
        return reassignReason;
    }

    public void setReassignReason(String reassignReason) {
        this.reassignReason = reassignReason;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryId")
    public Enquiry getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(Enquiry enquiry) {
        this.enquiry = enquiry;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The property is reassignmentDate but the column is reassignDate. TIMESTAMP keeps the time of
     * day, so two reassignments on the same day stay ordered.
     */
    @Column(name = "reassignDate")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getReassignmentDate() {
        return reassignmentDate;
    }

    public void setReassignmentDate(Date reassignmentDate) {
        this.reassignmentDate = reassignmentDate;
    }

}
