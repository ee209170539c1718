/*
 * Maps one row of fees_grant_header, a grant record for a Student. It is tied to a
 * ProgramBatchSeatConfiguration and a TuitionCreditGrantedBy source and holds granted, available,
 * used and buffer CU amounts, per-unit amounts, a date range, an optional Document and the User
 * who added it. Its FeesGrantDetails rows are reached through the feesGrantDetails set, the
 * inverse side of FeesGrantDetails.feesGrantHeader. The entity only stores these numbers and
 * derives none of them from the others or from its details, so code that changes a detail's usedCU
 * must update totalUsedCU and the available amounts itself. Envers records each change in
 * fees_grant_header_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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

@Audited
@AuditTable(value = "fees_grant_header_history")
@Entity
@Table(name = "fees_grant_header")
@SequenceGenerator(name = "generator", sequenceName = "fees_grant_header_seq")
public class FeesGrantHeader extends BaseEntity {
    private Student student;
    private Boolean activeStatus;
    private ProgramBatchSeatConfiguration programBatchSeatConfig;
    private TuitionCreditGrantedBy tuitionCreditGrantedBy;
    /**
     * All the amount fields are Double wrappers with no defaults, so a fresh header holds null,
     * not zero, in each of them.
     */
    private Double grantedCU;
    private Double availableCU;
    private Double totalUsedCU;
    private Double perUnitAmount;
    private Double bufferCU;
    private Double bufferPerUnitAmount;
    private Double availableBufferCU;
    /**
     * Both dates default to the moment of construction, so a header saved without setting them
     * gets today as both start and end.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    private Document document;
    private String documentName;
    private User addedBy;

    /**
     * Starts as an empty, non-null set, so a new header can be iterated without a null check.
     */
    private Set<FeesGrantDetails> feesGrantDetails = new HashSet<FeesGrantDetails>(0);

    @Column(name = "perUnitAmount" , precision = 20 , scale = 2)
    public Double getPerUnitAmount() {
        return perUnitAmount;
    }

    public void setPerUnitAmount(Double perUnitAmount) {
        this.perUnitAmount = perUnitAmount;
    }

    /**
     * mappedBy makes this the non-owning side, and it has no cascade. Adding a FeesGrantDetails
     * here alone writes nothing: the detail needs setFeesGrantHeader(this) and its own save.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feesGrantHeader")
    public Set<FeesGrantDetails> getFeesGrantDetails() {
        return feesGrantDetails;
    }

    public void setFeesGrantDetails(Set<FeesGrantDetails> feesGrantDetails) {
        this.feesGrantDetails = feesGrantDetails;
    }

    @Column(name = "activeStatus")
    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Column(name = "grantedCU" , precision = 20 , scale = 2)
    public Double getGrantedCU() {
        return grantedCU;
    }

    public void setGrantedCU(Double grantedCU) {
        this.grantedCU = grantedCU;
    }

    @Column(name = "availableCU" , precision = 20 , scale = 2)
    public Double getAvailableCU() {
        return availableCU;
    }

    public void setAvailableCU(Double availableCU) {
        this.availableCU = availableCU;
    }

    @Column(name = "totalUsedCU" , precision = 20 , scale = 2)
    public Double getTotalUsedCU() {
        return totalUsedCU;
    }

    public void setTotalUsedCU(Double totalUsedCU) {
        this.totalUsedCU = totalUsedCU;
    }

    @Column(name = "bufferCU" , precision = 20 , scale = 2)
    public Double getBufferCU() {
        return bufferCU;
    }

    public void setBufferCU(Double bufferCU) {
        this.bufferCU = bufferCU;
    }

    @Column(name = "bufferPerUnitAmount" , precision = 20 , scale = 2)
    public Double getBufferPerUnitAmount() {
        return bufferPerUnitAmount;
    }

    public void setBufferPerUnitAmount(Double bufferPerUnitAmount) {
        this.bufferPerUnitAmount = bufferPerUnitAmount;
    }

    @Column(name = "availableBufferCU" , precision = 20 , scale = 2)
    public Double getAvailableBufferCU() {
        return availableBufferCU;
    }

    public void setAvailableBufferCU(Double availableBufferCU) {
        this.availableBufferCU = availableBufferCU;
    }

    /**
     * TemporalType.DATE drops the time of day, so a value set at 14:30 on some day reads back as
     * midnight of that day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "startDate", length = 10)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate", length = 10)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Like the other to-one links here, the student is a lazy proxy, so reading its fields outside
     * an open session fails.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
        return programBatchSeatConfig;
    }

    public void setProgramBatchSeatConfig(ProgramBatchSeatConfiguration programBatchSeatConfig) {
        this.programBatchSeatConfig = programBatchSeatConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tuitionCreditGrantedById")
    public TuitionCreditGrantedBy getTuitionCreditGrantedBy() {
        return tuitionCreditGrantedBy;
    }

    public void setTuitionCreditGrantedBy(TuitionCreditGrantedBy tuitionCreditGrantedBy) {
        this.tuitionCreditGrantedBy = tuitionCreditGrantedBy;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * Stored apart from the document link, so the two are not kept in step by this entity.
     */
    @Column(name = "documentName")
    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "addedBy")
    public User getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(User addedBy) {
        this.addedBy = addedBy;
    }
}
