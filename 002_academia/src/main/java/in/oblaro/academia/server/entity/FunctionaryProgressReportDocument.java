/*
 * Links one FunctionaryProgressReport to one Document as an audited row in
 * functionary_progress_report_document that holds both foreign keys. The report's cascade ALL
 * creates and removes these rows. No cascade reaches the Document, so that Document must already
 * be persistent when this row is flushed.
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

@Audited
@AuditTable(value = "functionary_progress_report_document_history")
@Entity
@Table(name = "functionary_progress_report_document")
@SequenceGenerator(name = "generator", sequenceName = "functionary_progress_report_document_seq")
public class FunctionaryProgressReportDocument extends BaseEntity {
	private FunctionaryProgressReport functionaryProgressReport;
	/**
	 * The document link is one-to-one and lazy, with documentId stored in this table.
	 */
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "functionaryProgressReportId")
	public FunctionaryProgressReport getFunctionaryProgressReport() {
		return functionaryProgressReport;
	}

	public void setFunctionaryProgressReport(FunctionaryProgressReport functionaryProgressReport) {
		this.functionaryProgressReport = functionaryProgressReport;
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
