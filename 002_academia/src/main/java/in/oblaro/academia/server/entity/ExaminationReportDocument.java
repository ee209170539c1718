/*
 * Records a generated examination report file for one admission and one program batch period. It
 * holds where the file sits, its name, its level and report type as free text, and whether and
 * when it was published. Both references are lazy joins, Envers keeps each revision in the history
 * table, and ids come from the sequence registered as "generator".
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
@AuditTable("examination_report_document_history")
@Entity
@Table(name = "examination_report_document")
@SequenceGenerator(name = "generator", sequenceName = "examination_report_document_seq")
public class ExaminationReportDocument extends BaseEntity {

	private String documentPath;
	/**
	 * Boxed, so a row may be true, false or null; code that unboxes it must test for null first.
	 */
	private Boolean isPublish;
	private Date publishDate;
	private Admission admission;
	private ProgramBatchPeriodConfiguration period;
	private String levelName;
	private String reportType;
	private String documentName;

	@Column(name = "documentPath")
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	@Column(name = "isPublish")
	public Boolean getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(Boolean isPublish) {
		this.isPublish = isPublish;
	}

	/**
	 * Date only: the time of publication is dropped on save.
	 */
	@Column(name = "publishDate")
	@Temporal(TemporalType.DATE)
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Named period in Java, but joined on periodId to a ProgramBatchPeriodConfiguration row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@Column(name = "levelName")
	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	/**
	 * Plain text with no fixed set of values, so filters on report type must match the stored
	 * spelling exactly.
	 */
	@Column(name = "reportType")
	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	@Column(name = "documentName")
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
}
