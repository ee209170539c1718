/*
 * Carries one proforma invoice's data (number, date, student, amount, program, batch, period,
 * academic year, location and an attached document) as a plain, XML-bindable object. Lombok
 * generates a getter for every field plus toString and equals/hashCode, while each setter is
 * written by hand as a plain assignment with no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * With callSuper false, equality and hash code use only the fields declared here, so two invoices
 * differing only in WSBaseEntity state compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
@XmlRootElement
public class WSProformaInvoiceModel extends WSBaseEntity {


    @Getter
    private String proformaInvoiceNo;

    @Getter
    private Date invoiceDate;

    /**
     * Student and academy location are name/value pairs rather than bare ids, so callers get a
     * display name with the reference.
     */
    @Getter
    private WSNameValue student;

    @Getter
    private Double invoiceAmount;

    /**
     * Seat and period configuration are referenced only by id, while program, batch and period
     * names travel separately as strings and are not checked against these ids.
     */
    @Getter
    private Long programBatchSeatConfigId;

    @Getter
    private Long programBatchPeriodConfigId;

    @Getter
    private WSNameValue academyLocation;

    /**
     * The document is held both as an encrypted id string and as a numeric id, and the two are set
     * independently.
     */
    @Getter
    private String encryptedDocId;

    @Getter
    private String documentName;

    @Getter
    private Long documentId;

    @Getter
    private String programName;

    @Getter
    private String batchName;

    @Getter
    private String periodName;

    @Getter
    private String academicYear;

    /**
     * Setters accept null and any value, including a negative invoice amount.
     */
    public void setProformaInvoiceNo(String proformaInvoiceNo) {
        this.proformaInvoiceNo = proformaInvoiceNo;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setStudent(WSNameValue student) {
        this.student = student;
    }

    public void setInvoiceAmount(Double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public void setProgramBatchPeriodConfigId(Long programBatchPeriodConfigId) {
        this.programBatchPeriodConfigId = programBatchPeriodConfigId;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setEncryptedDocId(String encryptedDocId) {
        this.encryptedDocId = encryptedDocId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }
}
