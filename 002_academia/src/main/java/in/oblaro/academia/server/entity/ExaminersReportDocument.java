/*
 * Links an examiner's report to one stored document, as a row in examiners_report_document audited
 * into its history table. Several rows may share a report through examinersReportId, while
 * documentId is mapped one-to-one, so one report can gather many documents with each row naming
 * just one.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@Table(name = "examiners_report_document")
@SequenceGenerator(name = "generator", sequenceName = "examiners_report_document_seq")
@AuditTable(value = "examiners_report_document_history")
public class ExaminersReportDocument extends BaseEntity {
	private ExaminersReport examinersReport;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinersReportId")
	public ExaminersReport getExaminersReport() {
		return examinersReport;
	}

	public void setExaminersReport(ExaminersReport examinersReport) {
		this.examinersReport = examinersReport;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
