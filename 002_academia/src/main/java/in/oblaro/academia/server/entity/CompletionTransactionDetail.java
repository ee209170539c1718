/*
 * Stores one detail line of a completion transaction: who inspected it, the uploaded and physical
 * document references, and whether the document is returnable, with when and by whom it was
 * returned. It also carries inspection and electronic-submission flags. It holds two independent
 * lazy references to CompletionTransaction, through checkListId and transactionId, which
 * CompletionTransaction reads back as two separate inverse sets. Envers stores each revision in
 * completion_trans_details_history.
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
@AuditTable("completion_trans_details_history")
@Entity
@Table(name = "completion_trans_details")
@SequenceGenerator(name = "generator", sequenceName = "completion_trans_details_seq")
public class CompletionTransactionDetail extends BaseEntity {

    /**
     * The inspecting user is stored in the inspectionDoneBy column rather than in a column named
     * after the property.
     */
    private User user;
    private CompletionTransaction completionTransactionByCheckListId;
    private CompletionTransaction completionTransactionByTransactionId;
    /**
     * Both document fields are free strings, and their column definitions limit them to 100
     * characters.
     */
    private String uploadDoc;
    private String physicalDoc;
    /**
     * The three Boolean flags here start null but map to not-null columns, so each must be set
     * before the row is flushed.
     */
    private Boolean whetherReturnableDoc;
    /**
     * Kept as a date only, with the time of day dropped; inspectionDate is stored the same way.
     */
    private Date returnDate;
    /**
     * returnBy and returnTo are plain integer columns, not associations, so the mapping loads no
     * related entity for them.
     */
    private Integer returnBy;
    private Integer returnTo;
    private Boolean inspectionRequired;
    private Date inspectionDate;
    private Boolean whetherElectronic;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "inspectionDoneBy")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Foreign key checkListId. This link is the owning side of CompletionTransaction's
     * checklist-detail set, so setting it here is what stores the relationship.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "checkListId")
    public CompletionTransaction getCompletionTransactionByCheckListId() {
        return this.completionTransactionByCheckListId;
    }

    public void setCompletionTransactionByCheckListId(CompletionTransaction completionTransactionByCheckListId) {
        this.completionTransactionByCheckListId = completionTransactionByCheckListId;
    }

    /**
     * Foreign key transactionId, the owning side of CompletionTransaction's transaction-detail
     * set. It is set independently of the checklist link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "transactionId")
    public CompletionTransaction getCompletionTransactionByTransactionId() {
        return this.completionTransactionByTransactionId;
    }

    public void setCompletionTransactionByTransactionId(CompletionTransaction completionTransactionByTransactionId) {
        this.completionTransactionByTransactionId = completionTransactionByTransactionId;
    }

    @Column(name = "uploadDoc", length = 100)
    public String getUploadDoc() {
        return this.uploadDoc;
    }

    public void setUploadDoc(String uploadDoc) {
        this.uploadDoc = uploadDoc;
    }

    @Column(name = "physicalDoc", length = 100)
    public String getPhysicalDoc() {
        return this.physicalDoc;
    }

    public void setPhysicalDoc(String physicalDoc) {
        this.physicalDoc = physicalDoc;
    }

    @Column(name = "whetherReturnableDoc", nullable = false)
    public Boolean getWhetherReturnableDoc() {
        return this.whetherReturnableDoc;
    }

    public void setWhetherReturnableDoc(Boolean whetherReturnableDoc) {
        this.whetherReturnableDoc = whetherReturnableDoc;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "returnDate", length = 10)
    public Date getReturnDate() {
        return this.returnDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    @Column(name = "returnBy")
    public Integer getReturnBy() {
        return this.returnBy;
    }

    public void setReturnBy(Integer returnBy) {
        this.returnBy = returnBy;
    }

    @Column(name = "returnTo")
    public Integer getReturnTo() {
        return this.returnTo;
    }

    public void setReturnTo(Integer returnTo) {
        this.returnTo = returnTo;
    }

    @Column(name = "inspectionRequired", nullable = false)
    public Boolean getInspectionRequired() {
        return this.inspectionRequired;
    }

    public void setInspectionRequired(Boolean inspectionRequired) {
        this.inspectionRequired = inspectionRequired;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "inspectionDate", length = 10)
    public Date getInspectionDate() {
        return this.inspectionDate;
    }

    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    @Column(name = "whetherElectronic", nullable = false)
    public Boolean getWhetherElectronic() {
        return this.whetherElectronic;
    }

    public void setWhetherElectronic(Boolean whetherElectronic) {
        this.whetherElectronic = whetherElectronic;
    }

}
