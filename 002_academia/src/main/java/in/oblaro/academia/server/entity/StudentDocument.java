/*
 * Stores one document attached to a student in student_documents, with each change versioned by
 * Hibernate Envers into student_documents_history. Each row links a student, a stored
 * ExtendedDocument and a required DocumentType, and can also link a certificate and a fee payer.
 * Status is kept twice: as a DocumentStatus enum name and as an eagerly loaded DocumentStatusCSM
 * row. Three columns record hand-off to DMS. The admission links are owned by
 * AdmissionStudentDocument and cascaded from here.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_documents_history")
@Entity
@Table(name = "student_documents")
@SequenceGenerator(name = "generator", sequenceName = "student_documents_seq")
public class StudentDocument extends BaseEntity {

    private Student student;
    private ExtendedDocument document;
    private DocumentType documentType;
    private DocumentStatus status;
    private DocumentStatusCSM documentStatusCSM;
    /**
     * Starts as an empty set so links can be added to a new document before it is saved. Each
     * AdmissionStudentDocument must also point back through its studentDocument property, or the
     * link row gets no foreign key.
     */
    private Set<AdmissionStudentDocument> admissionStudentDocuments = new HashSet<>();
    /**
     * Wrapper types let the three DMS columns stay null until something is recorded. No method in
     * this class sets or increments them on its own.
     */
    private Boolean sentToDMS;
    private Date sentToDMSDate;
    private Long noOfTimesSentToDMS;
    /**
     * Holds the Certificate entity itself, not a numeric id. The certificateId column stores its
     * key.
     */
    private Certificate certificateId;
    private FeePayerDetail feePayerDetail;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return this.student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public ExtendedDocument getDocument() {
        return document;
    }

    public void setDocument(ExtendedDocument document) {
        this.document = document;
    }

    /**
     * The documentTypeId column is NOT NULL, so a document type must be set before the row is
     * flushed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId", nullable = false)
    public DocumentType getDocumentType() {
        return documentType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "certificateId")
    public Certificate getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(Certificate certificateId) {
        this.certificateId = certificateId;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    /**
     * Stored as the constant's name, in at most 50 characters. Renaming a DocumentStatus constant
     * stops existing rows from mapping back.
     */
    @Column(name = "status", length = 50)
    @Enumerated(EnumType.STRING)
    public DocumentStatus getStatus() {
        return status;
    }

    public void setStatus(DocumentStatus status) {
        this.status = status;
    }

    /**
     * Cascade ALL carries persist, merge and remove from this document to its admission links, so
     * deleting the document deletes them too.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentDocument", cascade = CascadeType.ALL)
    public Set<AdmissionStudentDocument> getAdmissionStudentDocuments() {
        return admissionStudentDocuments;
    }

    public void setAdmissionStudentDocuments(Set<AdmissionStudentDocument> admissionStudentDocuments) {
        this.admissionStudentDocuments = admissionStudentDocuments;
    }

    /**
     * This is the only eager association here, so the status row is fetched whenever a
     * StudentDocument loads.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "documentStatusId")
    public DocumentStatusCSM getDocumentStatusCSM() {
        return documentStatusCSM;
    }

    public void setDocumentStatusCSM(DocumentStatusCSM documentStatusCSM) {
        this.documentStatusCSM = documentStatusCSM;
    }

    @Column(name = "sentToDMS")
    public Boolean getSentToDMS() {
        return sentToDMS;
    }

    public void setSentToDMS(Boolean sentToDMS) {
        this.sentToDMS = sentToDMS;
    }

    @Column(name = "sentToDMSDate")
    public Date getSentToDMSDate() {
        return sentToDMSDate;
    }

    public void setSentToDMSDate(Date sentToDMSDate) {
        this.sentToDMSDate = sentToDMSDate;
    }

    @Column(name = "noOfTimesSentToDMS")
    public Long getNoOfTimesSentToDMS() {
        return noOfTimesSentToDMS;
    }

    public void setNoOfTimesSentToDMS(Long noOfTimesSentToDMS) {
        this.noOfTimesSentToDMS = noOfTimesSentToDMS;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePayerId")
    public FeePayerDetail getFeePayerDetail() {
        return feePayerDetail;
    }

    public void setFeePayerDetail(FeePayerDetail feePayerDetail) {
        this.feePayerDetail = feePayerDetail;
    }
}
