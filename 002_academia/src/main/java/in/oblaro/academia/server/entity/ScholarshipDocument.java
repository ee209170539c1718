/*
 * Maps one document requirement of a scholarship: the document type needed, when it applies and to
 * whom, a remark, an upload flag and an optional link to a stored document. Both enums are stored
 * by constant name, so renaming a constant strands existing rows. Envers records changes into
 * scholarship_document_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarshipDocumentApplicabilityEnum;
import in.oblaro.academia.common.enumeration.StudentApplicantEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("scholarship_document_history")
@Entity
@Table(name = "scholarship_document")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_document_seq")
public class ScholarshipDocument extends BaseEntity{

    private DocumentType selectDocument;
    private ScholarshipDocumentApplicabilityEnum applicability;
    private StudentApplicantEnum applicableTo;
    private String remark;
    private Boolean isAllowUplaod;
    private Scholarship scholarship;
    private Document document;

    /**
     * Refers to a document type, not a stored file; any stored file is the separate document
     * reference at the end of the class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "selectDocumentId")
    public DocumentType getSelectDocument() {
        return selectDocument;
    }

    public void setSelectDocument(DocumentType selectDocument) {
        this.selectDocument = selectDocument;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "applicability")
    public ScholarshipDocumentApplicabilityEnum getApplicability() {
        return applicability;
    }

    public void setApplicability(ScholarshipDocumentApplicabilityEnum applicability) {
        this.applicability = applicability;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "applicableTo")
    public StudentApplicantEnum getApplicableTo() {
        return applicableTo;
    }

    public void setApplicableTo(StudentApplicantEnum applicableTo) {
        this.applicableTo = applicableTo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A Boolean wrapper with no mapping annotations, so a row can hold null as well as true or
     * false, and callers testing it have to handle all three.
     */
    public Boolean getIsAllowUplaod() {
        return isAllowUplaod;
    }

    /**
     * The parameter's name differs from the field's, so the assignment needs no this qualifier.
     */
    public void setIsAllowUplaod(Boolean allowUplaod) {
        isAllowUplaod = allowUplaod;
    }

    /**
     * Unlike the other scholarship links in these entities, this join column is not mapped as
     * non-nullable, so a document row may exist without a scholarship.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipId")
    public Scholarship getScholarship() {
        return scholarship;
    }
    public void setScholarship(Scholarship scholarship) {
        this.scholarship = scholarship;
    }

    /**
     * One-to-one on documentId and lazy, so the stored document is fetched only on first access
     * within an open session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
