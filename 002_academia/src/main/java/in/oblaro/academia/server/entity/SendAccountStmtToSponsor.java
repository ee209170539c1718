/*
 * Records the sending of a student's account statement to a sponsor contact, and its outcome. It
 * joins the student, the sponsor contact, a scholarship and an accounting year, and it holds the
 * statement period, email type, language, a status, the path of the produced document and a
 * failure reason. Status is free text rather than an enum, so the set of valid values lives in the
 * code that writes it. Changes are recorded by Envers in send_account_stmt_to_sponsor_history.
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
@AuditTable("send_account_stmt_to_sponsor_history")
@Entity
@Table(name = "send_account_stmt_to_sponsor")
@SequenceGenerator(name = "generator", sequenceName = "send_account_stmt_to_sponsor_seq")
public class SendAccountStmtToSponsor extends BaseEntity {

	private Student student;
	private SponsorContact sponsorContact;
	private Scholarship scholarship;
	private AccountingYear accountingYear;
	/**
	 * A plain Long column rather than an entity link, so reading it loads nothing else and the
	 * mapping declares no join.
	 */
	private Long statementEmailFilterId;
	private Date statementFrom;
	private Date statementTo;
	private String emailType;
	private String language;
	private String status;
	private String documentPath;
	private String failureReason;

	/**
	 * Lazy: each of the four links is fetched on first access, inside an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorContactId")
	public SponsorContact getSponsorContact() {
		return sponsorContact;
	}

	public void setSponsorContact(SponsorContact sponsorContact) {
		this.sponsorContact = sponsorContact;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountingYearId")
	public AccountingYear getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(AccountingYear accountingYear) {
		this.accountingYear = accountingYear;
	}

	@Column(name = "statementEmailFilterId")
	public Long getStatementEmailFilterId() {
		return statementEmailFilterId;
	}

	public void setStatementEmailFilterId(Long statementEmailFilterId) {
		this.statementEmailFilterId = statementEmailFilterId;
	}

	/**
	 * DATE keeps only the calendar day; whether statementTo counts as inclusive is left to the
	 * code that builds the statement.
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

	@Column(name = "emailType")
	public String getEmailType() {
		return emailType;
	}

	public void setEmailType(String emailType) {
		this.emailType = emailType;
	}

	@Column(name = "language")
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Status, documentPath and failureReason are separate nullable strings, so a row can hold a
	 * path and a failure reason at once; keeping them consistent is the job of the code that
	 * writes them.
	 */
	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "documentPath")
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	@Column(name = "failureReason")
	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}
}
