/*
 * Holds one application's planned completion for a program and batch: how long the program runs,
 * how much credit is exempted and the date it is expected to finish. It is a JPA entity, and
 * Envers copies each change into a history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes one row per revision to applicant_transfer_credit_completion_history. The name
 * "generator" is bound here to this table's own sequence.
 */
@Audited
@AuditTable("applicant_transfer_credit_completion_history")
@Entity
@Table(name = "applicant_transfer_credit_completion")
@SequenceGenerator(name = "generator", sequenceName = "applicant_transfer_credit_completion_seq")
public class ApplicantTransferCreditCompletion extends BaseEntity
{

	
	private static final long serialVersionUID = 1L;

	private Application application;
	
	private Program program;
	
	private Batch batch;
	
	/**
	 * Wrapper types let the duration and the exempted credit each be null in a stored row.
	 */
	private Double programDuration;
	
	private Float exemptedCredit;
	
	private Date expectedCompletionDate;

	
	/**
	 * Lazy fetch returns a proxy that loads on first access, so the call needs an open session.
	 * The row points to the application through its applicantId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Double getProgramDuration() {
		return programDuration;
	}

	public void setProgramDuration(Double programDuration) {
		this.programDuration = programDuration;
	}

	public Float getExemptedCredit() {
		return exemptedCredit;
	}

	public void setExemptedCredit(Float exemptedCredit) {
		this.exemptedCredit = exemptedCredit;
	}

	public Date getExpectedCompletionDate() {
		return expectedCompletionDate;
	}

	public void setExpectedCompletionDate(Date expectedCompletionDate) {
		this.expectedCompletionDate = expectedCompletionDate;
	}
	
}
