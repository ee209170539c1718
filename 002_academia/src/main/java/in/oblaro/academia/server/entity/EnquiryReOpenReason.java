/*
 * Audited record of one reopening: the chosen reason, the day it happened and an optional remark.
 * It links lazily to an enquiry, an enquiry student detail and an admission enquiry detail. It
 * also owns a cascaded inverse set of AdmissionEnquiryDetail rows that point back to it through
 * enquiryReOpenReason, so saving or removing a reason carries those rows with it. A whethetDeleted
 * flag sits beside these as a plain column.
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

@Audited
@AuditTable("enq_reopen_reason_history")
@Entity
@Table(name = "enq_reopen_reason")
@SequenceGenerator(name = "generator", sequenceName = "enq_reopen_reason_seq")
public class EnquiryReOpenReason extends BaseEntity {

    /**
     * The three parent links and the reason are separate nullable many-to-one references. The
     * mapping requires none of them, so callers decide which to fill.
     */
    private AdmissionEnquiryDetail admissionEnquiryDetail;
    private EnquiryStudentDetail enquiryStudentDetail;
    private Enquiry enquiry;
    private ReOpenReason reOpenReason;
    private Date reopenDate;
    private String reasonRemark;
    private Boolean whethetDeleted;
    /**
     * The constructor starts this as an empty set, so details can be added at once without a null
     * check.
     */
    private Set<AdmissionEnquiryDetail> admissionEnquiryDetails;

    public EnquiryReOpenReason() {
        this.admissionEnquiryDetails = new HashSet<AdmissionEnquiryDetail>(0);
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqAdmissionDetailsId")
    public AdmissionEnquiryDetail getAdmissionEnquiryDetail() {
        return admissionEnquiryDetail;
    }

    public void setAdmissionEnquiryDetail(AdmissionEnquiryDetail admissionEnquiryDetail) {
        this.admissionEnquiryDetail = admissionEnquiryDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqStudentDetailsId")
    public EnquiryStudentDetail getEnquiryStudentDetail() {
        return enquiryStudentDetail;
    }

    public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
        this.enquiryStudentDetail = enquiryStudentDetail;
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
    @JoinColumn(name = "reopenReasonId")
    public ReOpenReason getReOpenReason() {
        return reOpenReason;
    }

    public void setReOpenReason(ReOpenReason reOpenReason) {
        this.reOpenReason = reOpenReason;
    }

    /**
     * The DATE temporal type keeps only the calendar day, so a Date carrying 14:30 is read back
     * with no time of day. The column is not null, so a reopen date must be set before insert.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "reopenDate", nullable = false, length = 10)
    public Date getReopenDate() {
        return reopenDate;
    }

    public void setReopenDate(Date reopenDate) {
        this.reopenDate = reopenDate;
    }

    @Column(name = "reasonRemark")
    public String getReasonRemark() {
        return reasonRemark;
    }

    public void setReasonRemark(String reasonRemark) {
        this.reasonRemark = reasonRemark;
    }

    /**
     * Being a wrapper Boolean, it can be null as well as true or false; this class does not filter
     * rows on it.
     */
    @Column(name = "whethetDeleted")
    public Boolean getWhethetDeleted() {
        return whethetDeleted;
    }

    public void setWhethetDeleted(Boolean whethetDeleted) {
        this.whethetDeleted = whethetDeleted;
    }

    /**
     * With CascadeType.ALL, persist, merge, remove, refresh and detach on this reason also apply
     * to every detail in the set, so removing the reason removes those details. The set is still
     * the inverse side, so each detail's enquiryReOpenReason must be set for the link itself to be
     * stored.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryReOpenReason", cascade = CascadeType.ALL)
    public Set<AdmissionEnquiryDetail> getAdmissionEnquiryDetails() {
        return this.admissionEnquiryDetails;
    }

    public void setAdmissionEnquiryDetails(Set<AdmissionEnquiryDetail> admissionEnquiryDetails) {
        this.admissionEnquiryDetails = admissionEnquiryDetails;
    }

}
