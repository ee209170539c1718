/*
 * Join entity pairing a ProgramBatchPeriodConfiguration with an ExamCenter in program_batch_exam.
 * Both are lazy many-to-one links, and the class adds no other columns. Envers keeps its revisions
 * in program_batch_exam_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An exam centre used for a program batch period.
 */
@Audited
@AuditTable("program_batch_exam_history")
@Entity
@Table(name = "program_batch_exam")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_exam_seq")
public class ProgramBatchExam extends BaseEntity {

	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private ExamCenter examCenter;

	/**
	 * Loaded on first access, so reading it after the persistence session has closed raises a
	 * lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigurationId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return this.programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(final ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * Written to examCenterId; no unique constraint is declared, so one period can list the same
	 * centre twice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examCenterId")
	public ExamCenter getExamCenter() {
		return this.examCenter;
	}

	public void setExamCenter(final ExamCenter examCenter) {
		this.examCenter = examCenter;
	}
}
