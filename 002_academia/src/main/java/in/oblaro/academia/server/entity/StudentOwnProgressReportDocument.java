/*
 * Links a StudentOwnProgressReport to one Document and is the owning side of the report's document
 * set. This row's studentOwnProgressReport decides which report the link belongs to. Envers audits
 * the class into student_own_progress_report_doc_history.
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
@AuditTable("student_own_progress_report_doc_history")
@Entity
@Table(name = "student_own_progress_report_doc")
@SequenceGenerator(name = "generator", sequenceName = "student_own_progress_report_doc_seq")
public class StudentOwnProgressReportDocument extends BaseEntity {


	private StudentOwnProgressReport studentOwnProgressReport;

	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentOwnProgressReportId")
	public StudentOwnProgressReport getStudentOwnProgressReport() {
		return this.studentOwnProgressReport;
	}

	public void setStudentOwnProgressReport(
			StudentOwnProgressReport studentOwnProgressReport) {
		this.studentOwnProgressReport = studentOwnProgressReport;
	}

	/**
	 * Has no cascade, so the Document must already be persisted before this row is flushed.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
