/*
 * Stores a comment text on an Application with two User references, joined through reassignUserId
 * and assignbyUserId, and a reassign timestamp, one row per comment in
 * application_admission_comments. Envers keeps history in application_admission_comments_history.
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
@AuditTable(value = "application_admission_comments_history")
@Entity
@Table(name = "application_admission_comments")
@SequenceGenerator(name = "generator", sequenceName = "application_admission_comments_seq")
public class ApplicationAdmissionComments extends BaseEntity {

    /**
     * Despite the Id suffix, these fields hold entity references, not numeric keys; the key goes
     * in the join column of the same name.
     */
    private Application applicationId;
    private User reassignUserId;
    private String commentText;
    private Date reassignDate;
    private User assignbyUserId;

    /**
     * The blank line does not detach these annotations; they still apply to getApplicationId,
     * which maps the application lazily through column applicationId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")

    public Application getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Application applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day.
     */
    @Column(name = "reassignDate")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getReassignDate() {
        return reassignDate;
    }

    public void setReassignDate(Date reassignDate) {
        this.reassignDate = reassignDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reassignUserId")
    public User getReassignUserId() {
        return reassignUserId;
    }

    public void setReassignUserId(User reassignUserId) {
        this.reassignUserId = reassignUserId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "assignbyUserId")
    public User getAssignbyUserId() {
        return assignbyUserId;
    }

    public void setAssignbyUserId(User assignbyUserId) {
        this.assignbyUserId = assignbyUserId;
    }

    @Column(name = "commentText")
    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }
}
