/*
 * Stores a named path for an applicant's language or passport record as a row of
 * applicant_details_url, with Envers history, along with when it was submitted and when the
 * document was changed. It mirrors the two lazy foreign keys of ApplicantDetailsDocument but holds
 * a path string instead of a Document reference.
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
 * A link (name and path) backing an applicant detail: a language competency or a passport.
 */
@Audited
@AuditTable("applicant_details_url_history")
@Entity
@Table(name = "applicant_details_url")
@SequenceGenerator(name = "generator", sequenceName = "applicant_details_url_seq")
public class ApplicantDetailsUrl extends BaseEntity {

    private String name;
    /**
     * Only a string: nothing here checks that it points to a real file.
     */
    private String path;
    /**
     * Both dates are TIMESTAMP columns, so they keep the time of day, and either may be null.
     */
    private Date submissionDate;
    private Date documentModiDate;
    /**
     * As in ApplicantDetailsDocument, a row can belong to a language record, a passport record or
     * both, since both join columns are nullable as mapped.
     */
    private ApplicantLanguage applicantLanguageDetail;
    private ApplicantPassportDetail applicantPassportDetail;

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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantLanguageDetailId")
    public ApplicantLanguage getApplicantLanguageDetail() {
        return applicantLanguageDetail;
    }

    public void setApplicantLanguageDetail(ApplicantLanguage applicantLanguageDetail) {
        this.applicantLanguageDetail = applicantLanguageDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPassportDetailId")
    public ApplicantPassportDetail getApplicantPassportDetail() {
        return applicantPassportDetail;
    }

    public void setApplicantPassportDetail(ApplicantPassportDetail applicantPassportDetail) {
        this.applicantPassportDetail = applicantPassportDetail;
    }
}
