/*
 * Maps a proforma invoice row: its number, issue timestamp and amount. It also holds lazy
 * many-to-one links to the student, the seat and period configurations of a program batch, the
 * academy location and a stored Document. documentName is a separate column beside the document
 * link, so it is not derived from the Document. The two stay aligned only if the writer sets both.
 * Envers writes every change to proforma_invoice_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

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
 * A proforma invoice issued to a student for a program batch seat and period, with its generated
 * document.
 */
@Audited
@AuditTable("proforma_invoice_history")
@Entity
@Table(name = "proforma_invoice")
@SequenceGenerator(name = "generator", sequenceName = "proforma_invoice_seq")
public class ProformaInvoice extends BaseEntity {

	/**
	 * A free string with no uniqueness declared in this mapping, so it is not checked for
	 * duplicates here.
	 */
	private String proformaInvoiceNo;
	private Date invoiceDate;
	private Student student;
	/**
	 * Held as a binary floating-point Double, so round it before display or comparison.
	 */
	private Double invoiceAmount;
	private ProgramBatchSeatConfiguration programBatchSeatConfig;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfig;
	private AcademyLocation academyLocation;
	private Document document;
	private String documentName;

	public String getProformaInvoiceNo() {
		return this.proformaInvoiceNo;
	}

	public void setProformaInvoiceNo(final String proformaInvoiceNo) {
		this.proformaInvoiceNo = proformaInvoiceNo;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, unlike the DATE-typed fields elsewhere
	 * in this package.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getInvoiceDate() {
		return this.invoiceDate;
	}

	public void setInvoiceDate(final Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	/**
	 * This and the other many-to-one links load lazily on first access and need an open session
	 * then.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	public Double getInvoiceAmount() {
		return this.invoiceAmount;
	}

	public void setInvoiceAmount(final Double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
		return this.programBatchSeatConfig;
	}

	public void setProgramBatchSeatConfig(final ProgramBatchSeatConfiguration programBatchSeatConfig) {
		this.programBatchSeatConfig = programBatchSeatConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfig() {
		return this.programBatchPeriodConfig;
	}

	public void setProgramBatchPeriodConfig(final ProgramBatchPeriodConfiguration programBatchPeriodConfig) {
		this.programBatchPeriodConfig = programBatchPeriodConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Points at the stored Document row; documentName below is kept apart from it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(final Document document) {
		this.document = document;
	}

	public String getDocumentName() {
		return this.documentName;
	}

	public void setDocumentName(final String documentName) {
		this.documentName = documentName;
	}
}
