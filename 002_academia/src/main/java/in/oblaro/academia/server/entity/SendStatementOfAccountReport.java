/*
 * Persists a statement-of-account report entry for a student. It holds the period covered, the
 * path of the generated document, a month label, a status text, a failure reason and the id of an
 * email setting. Each getter carries its column mapping and each setter only stores the value, so
 * callers fill the fields and a JPA session writes them.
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
 * Envers writes a revision row to send_statement_of_account_report_history for each insert, update
 * or delete committed through JPA.
 */
@Audited
@AuditTable("send_statement_of_account_report_history")
@Entity
@Table(name = "send_statement_of_account_report")
@SequenceGenerator(name = "generator", sequenceName = "send_statement_of_account_report_seq")
public class SendStatementOfAccountReport extends BaseEntity {

	private Date statementFrom;
	private Date statementTo;
	private Student student;
	private String documentPath;
	private String currentMonth;
	private String status;
	private String failureReason;
	private Long statementEmailSettingId;

	/**
	 * The DATE temporal type keeps only the calendar day, so a time of day set here comes back as
	 * midnight after a reload. statementTo behaves the same way.
	 */
	@Column(name = "statementFrom")
	@Temporal(TemporalType.DATE)
	public Date getStatementFrom() {
		return statementFrom;
	}

	public void setStatementFrom(Date statementFrom) {
		this.statementFrom = statementFrom;
	}

	@Column(name = "statementTo")
	@Temporal(TemporalType.DATE)
	public Date getStatementTo() {
		return statementTo;
	}

	public void setStatementTo(Date statementTo) {
		this.statementTo = statementTo;
	}

	/**
	 * This is a lazy association, so the getter may return an uninitialised proxy, and reading its
	 * fields after the session closes fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@Column(name = "documentPath")
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	@Column(name = "currentMonth")
	public String getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(String currentMonth) {
		this.currentMonth = currentMonth;
	}

	/**
	 * status is plain text with no allowed values checked in this class. failureReason is also
	 * free text, and nothing here clears it when status changes.
	 */
	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "failureReason")
	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	/**
	 * This is kept as a bare number rather than an association, so JPA neither joins it to another
	 * table nor checks it against one.
	 */
	@Column(name = "statementEmailSettingId")
	public Long getStatementEmailSettingId() {
		return statementEmailSettingId;
	}

	public void setStatementEmailSettingId(Long statementEmailSettingId) {
		this.statementEmailSettingId = statementEmailSettingId;
	}
}
