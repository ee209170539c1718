/*
 * Records one emailing of a student's account statement, and its outcome. It holds the student
 * link, the statement period, an address type, a status, the document path and a failure reason,
 * plus two bare ids, statementEmailTabFilterId and msgEventConfigId. Unlike
 * SendAccountStmtToSponsor it links no recipient entity, only the addressType string. Changes are
 * recorded by Envers in send_email_account_statement_history.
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
@AuditTable("send_email_account_statement_history")
@Entity
@Table(name = "send_email_account_statement")
@SequenceGenerator(name = "generator", sequenceName = "send_email_account_statement_seq")
public class SendEmailAccountStatement extends BaseEntity {

	private Student student;
	private Long statementEmailTabFilterId;
	private Date statementFrom;
	private Date statementTo;
	private String addressType;
	private String status;
	private String documentPath;
	private String failureReason;
	private Long msgEventConfigId;

	/**
	 * Lazy: the student is fetched on first access, inside an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * Held as a plain Long rather than an entity link, like msgEventConfigId, so the mapping
	 * declares no join and loading it fetches nothing else.
	 */
	@Column(name = "statementEmailTabFilterId")
	public Long getStatementEmailTabFilterId() {
		return statementEmailTabFilterId;
	}

	public void setStatementEmailTabFilterId(Long statementEmailTabFilterId) {
		this.statementEmailTabFilterId = statementEmailTabFilterId;
	}

	/**
	 * DATE keeps only the calendar day of statementFrom and statementTo; any time of day given to
	 * the setters is dropped on save.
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

	@Column(name = "addressType")
	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	/**
	 * A free-text status kept alongside documentPath and failureReason, each nullable and set
	 * independently.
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

	@Column(name = "msgEventConfigId")
	public Long getMsgEventConfigId() {
		return msgEventConfigId;
	}

	public void setMsgEventConfigId(Long msgEventConfigId) {
		this.msgEventConfigId = msgEventConfigId;
	}
}
