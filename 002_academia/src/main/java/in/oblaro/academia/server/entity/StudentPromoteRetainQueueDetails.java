/*
 * Holds one entry tying an admission to a program, a batch and a period, with no scalar values of
 * its own. Envers keeps its history in the table named on the class.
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

@Audited
@AuditTable("student_promote_retain_queue_details_history")
@Entity
@Table(name = "student_promote_retain_queue_details")
@SequenceGenerator(name = "generator", sequenceName = "student_promote_retain_queue_details_seq")
public class StudentPromoteRetainQueueDetails extends BaseEntity {

	/**
	 * Each of the four links is lazy and nullable in the mapping. Nothing here prevents two rows
	 * from naming the same admission and period.
	 */
	private ProgramBatchPeriodConfiguration period;
	private Batch batch;
	private Admission admission;
	private Program program;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}
}
