/*
 * Joins an uploaded Document to the applicant record it supports, as a row of
 * applicant_details_document with Envers history. Each row has three lazily fetched foreign keys:
 * the document, an ApplicantLanguage and an ApplicantPassportDetail. The entity places no rule on
 * which of the last two is filled, so that is left to the code that creates the row.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An uploaded document backing an applicant detail: a language competency or a passport.
 */
@Audited
@AuditTable("applicant_details_document_history")
@Entity
@Table(name = "applicant_details_document")
@SequenceGenerator(name = "generator", sequenceName = "applicant_details_document_seq")
public class ApplicantDetailsDocument extends BaseEntity {

    /**
     * Many rows may point to the same Document.
     */
    private Document document;
    /**
     * Typed ApplicantLanguage even though the name ends in Detail. It is joined on
     * applicantLanguageDetailId, the same column name that ApplicantDetailsUrl uses.
     */
    private ApplicantLanguage applicantLanguageDetail;
    private ApplicantPassportDetail applicantPassportDetail;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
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
