/*
 * Stores a named path, with submission and change times, for one ApplicantEducationHistoryDetail
 * in applicant_education_history_detail_url, with Envers history. The detail is its only link and
 * is reached lazily through applicantEducationHistoryDetailId. ApplicantPerson holds the details
 * themselves through its applicantEducationHistoryDetail set.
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

/**
 * A link (name and path) to a document of an applicant's education history detail.
 */
@Audited
@AuditTable("applicant_education_history_detail_url_history")
@Entity
@Table(name = "applicant_education_history_detail_url")
@SequenceGenerator(name = "generator", sequenceName = "applicant_education_history_detail_url_seq")
public class ApplicantEducationHistoryDetailUrl extends BaseEntity {

    /**
     * Many URL rows may share one detail, and the column is nullable as mapped, so a row can exist
     * without a detail.
     */
    private ApplicantEducationHistoryDetail applicantEducationHistoryDetail;
    private String name;
    /**
     * A plain string; nothing here checks that a stored file matches it.
     */
    private String path;
    private Date submissionDate;
    private Date documentModiDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantEducationHistoryDetailId")
    public ApplicantEducationHistoryDetail getApplicantEducationHistoryDetail() {
        return applicantEducationHistoryDetail;
    }

    public void setApplicantEducationHistoryDetail(ApplicantEducationHistoryDetail applicantEducationHistoryDetail) {
        this.applicantEducationHistoryDetail = applicantEducationHistoryDetail;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * TIMESTAMP keeps the time of day. This column is separate from documentModiDate, so recording
     * a later change leaves the first submission time intact.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "submissionDate")
    public Date getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "documentModiDate")
    public Date getDocumentModiDate() {
        return documentModiDate;
    }

    public void setDocumentModiDate(Date documentModiDate) {
        this.documentModiDate = documentModiDate;
    }
}
