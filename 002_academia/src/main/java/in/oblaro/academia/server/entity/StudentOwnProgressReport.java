/*
 * Holds one person's own progress report for a date range, with an optional rating, an audit date
 * and the auditing user. Its attached document links are separate StudentOwnProgressReportDocument
 * rows that point back to it. Saving or deleting a report cascades to those rows. Envers keeps
 * each change in student_own_progress_report_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_own_progress_report_history")
@Entity
@Table(name = "student_own_progress_report")
@SequenceGenerator(name = "generator", sequenceName = "student_own_progress_report_seq")
public class StudentOwnProgressReport extends BaseEntity{

	private Person person;
	private Date progressReportStartDate;
	private Date progressReportEndDate;
	private ReportRating reportRating;
	private Date auditDate;
	private User auditId;
	/**
	 * Starts empty, so a new report has no attached documents.
	 */
	private Set<StudentOwnProgressReportDocument> studentOwnProgressReportDocuments = new HashSet<StudentOwnProgressReportDocument>(
			0);

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day on the Date passed in is
	 * not stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "progressReportStartDate", length = 10)
	public Date getProgressReportStartDate() {
		return this.progressReportStartDate;
	}

	public void setProgressReportStartDate(Date progressReportStartDate) {
		this.progressReportStartDate = progressReportStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "progressReportEndDate", length = 10)
	public Date getProgressReportEndDate() {
		return this.progressReportEndDate;
	}

	public void setProgressReportEndDate(Date progressReportEndDate) {
		this.progressReportEndDate = progressReportEndDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reportRating")
	public ReportRating getReportRating() {
		return this.reportRating;
	}

	public void setReportRating(ReportRating reportRating) {
		this.reportRating = reportRating;
	}

	/**
	 * The foreign key lives on each document row's studentOwnProgressReport property, so a row
	 * added to this set must also have that property set. Without orphanRemoval, taking a row out
	 * of the set leaves its database row in place, and it has to be deleted on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentOwnProgressReport", cascade = { CascadeType.ALL })
	public Set<StudentOwnProgressReportDocument> getStudentOwnProgressReportDocuments() {
		return this.studentOwnProgressReportDocuments;
	}

	public void setStudentOwnProgressReportDocuments(
			Set<StudentOwnProgressReportDocument> studentOwnProgressReportDocuments) {
		this.studentOwnProgressReportDocuments = studentOwnProgressReportDocuments;
	}

	/**
	 * The person is required (nullable false). This many-to-one has no LAZY setting, so it is
	 * fetched eagerly with the report, unlike the other associations here.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Stored as a date only, like the report period dates.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "auditDate", length = 10)
	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	/**
	 * Despite its name, this is the User entity joined on auditId, fetched lazily, not a raw id
	 * value.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}
}
