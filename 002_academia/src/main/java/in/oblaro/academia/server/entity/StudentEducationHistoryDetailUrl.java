/*
 * Links one uploaded file, by name and storage path, to a StudentEducationHistoryDetail through
 * the studentEducationHistoryDetailId column. The parent is loaded lazily, so reaching it needs an
 * open session. Both dates are mapped as timestamps and keep the time of day. Envers records every
 * change in the history table.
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

/**
 * A document (name and path) uploaded for a student's education history detail; the applicant side is ApplicantEducationHistoryDetailUrl.
 */
@Audited
@AuditTable("student_education_history_detail_url_history")
@Entity
@Table(name = "student_education_history_detail_url")
@SequenceGenerator(name = "generator", sequenceName = "student_education_history_detail_url_seq")
public class StudentEducationHistoryDetailUrl extends BaseEntity {

	/**
	 * Owning side of the link: this field alone decides the foreign key written, so it must be set
	 * for the row to be attached to a detail.
	 */
	private StudentEducationHistoryDetail studentEducationHistoryDetail;
	private String name;
	private String path;
	private Date submissionDate;
	/**
	 * Set independently of submissionDate; nothing here keeps the two in order.
	 */
	private Date documentModiDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentEducationHistoryDetailId")
	public StudentEducationHistoryDetail getStudentEducationHistoryDetail() {
		return this.studentEducationHistoryDetail;
	}

	public void setStudentEducationHistoryDetail(final StudentEducationHistoryDetail studentEducationHistoryDetail) {
		this.studentEducationHistoryDetail = studentEducationHistoryDetail;
	}

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Column(name = "path")
	public String getPath() {
		return this.path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "submissionDate")
	public Date getSubmissionDate() {
		return this.submissionDate;
	}

	public void setSubmissionDate(final Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "documentModiDate")
	public Date getDocumentModiDate() {
		return this.documentModiDate;
	}

	public void setDocumentModiDate(final Date documentModiDate) {
		this.documentModiDate = documentModiDate;
	}
}
