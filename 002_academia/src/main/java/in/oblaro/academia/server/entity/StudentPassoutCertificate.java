/*
 * Stores a student's passout certificate document as a flat row in student_passout_certificate. It
 * has the same columns as StudentCompletionCertificates but its own table, id sequence and Envers
 * history table, so rows written to one never show up in the other.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_passout_certificate_history")
@Entity
@Table(name = "student_passout_certificate")
@SequenceGenerator(name = "generator", sequenceName = "student_passout_certificate_seq")
public class StudentPassoutCertificate extends BaseEntity {

	/**
	 * Raw Long ids with no join mapping: setting them loads nothing, and this entity checks no
	 * referenced row.
	 */
	private Long admissionId;
	private Long studentId;
	private Long certificateId;
	private Long completionId;
	/**
	 * Report type, name and path are free text stored as given.
	 */
	private String reportType;
	private String documentName;
	private String documentPath;
	/**
	 * Publish date as text, so it keeps whatever format it was given and orders as a string.
	 */
	private String publishDate;

	@Column(name = "admissionId")
	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	@Column(name = "studentId")
	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	@Column(name = "certificateId")
	public Long getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(Long certificateId) {
		this.certificateId = certificateId;
	}

	@Column(name = "completionId")
	public Long getCompletionId() {
		return completionId;
	}

	public void setCompletionId(Long completionId) {
		this.completionId = completionId;
	}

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

	@Column(name = "documentPath")
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	@Column(name = "publishDate")
	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
}
