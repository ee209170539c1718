/*
 * Records a student's know-your-student submission: the submission and previous submission dates,
 * days overdue, a status and the batch period configuration it belongs to. It extends
 * SoftDeletableBaseEntity, and Envers writes changes to kys_data_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.KYSStatus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "kys_data_history")
@Entity @Table(name="kys_data") @SequenceGenerator(name="generator", sequenceName = "student_kys_details_seq")
public class KYSData extends SoftDeletableBaseEntity {
	
	private Student student;
	private Date submissionDate;
	/**
	 * Stored as given; nothing here derives it from the dates, so whoever sets submissionDate must
	 * keep this in step.
	 */
	private Integer daysOverdue;
	private KYSStatus status;
	private Date lastSubmissionDate;
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;

	/**
	 * Loaded lazily through progBatchPeriodConfigId, so its fields can be read only with an open
	 * session.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	/**
	 * Many-to-one, so one student can have several rows, for example one per batch period
	 * configuration.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * The DATE type keeps only the calendar day, so any time of day set here is lost on save and
	 * reload.
	 */
	@Temporal(value=TemporalType.DATE)
	public Date getSubmissionDate() {
		return this.submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public Integer getDaysOverdue() {
		return this.daysOverdue;
	}

	public void setDaysOverdue(Integer daysOverdue) {
		this.daysOverdue = daysOverdue;
	}

	/**
	 * Saved as the constant's name, so reordering KYSStatus is harmless, but renaming a constant
	 * leaves stored rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public KYSStatus getStatus() {
		return this.status;
	}

	public void setStatus(KYSStatus status) {
		this.status = status;
	}
	
	public Date getLastSubmissionDate() {
		return this.lastSubmissionDate;
	}

	public void setLastSubmissionDate(Date lastSubmissionDate) {
		this.lastSubmissionDate = lastSubmissionDate;
	}

}
