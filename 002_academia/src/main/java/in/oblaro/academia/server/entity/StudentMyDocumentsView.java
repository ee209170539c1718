/*
 * Maps a student's published document (its name, path, report type and two publish dates) to
 * student_my_documents_view. The student is referenced by a plain Long id rather than an
 * association. Envers records each change in the history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_my_documents_view_history")
@Entity
@Table(name = "student_my_documents_view")
@SequenceGenerator(name = "generator", sequenceName = "student_my_documents_view_seq")
public class StudentMyDocumentsView extends BaseEntity {

	/**
	 * Held as text, while publishDate below is a real DATE; the two are separate columns and
	 * nothing here keeps them in step.
	 */
	private String marksheetPublishDate;
	private String documentName;
	private String documentPath;
	/**
	 * DATE mapping stores only the calendar day, so any time of day set on this Date is dropped on
	 * save.
	 */
	private Date publishDate;
	/**
	 * Plain string; values are not checked against any enumeration here.
	 */
	private String reportType;
	private Long studentId;

	@Column(name = "marksheetPublishDate")
	public String getMarksheetPublishDate() {
		return marksheetPublishDate;
	}

	public void setMarksheetPublishDate(String marksheetPublishDate) {
		this.marksheetPublishDate = marksheetPublishDate;
	}

	@Column(name = "documentName")
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Column(name = "documentPath")
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	@Column(name = "publishDate")
	@Temporal(TemporalType.DATE)
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	@Column(name = "reportType")
	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	@Column(name = "studentId")
	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
}
