/*
 * Stores a program average against an admission, program and batch, each a lazy reference loaded
 * on first access. Envers keeps the history, and ids come from the sequence registered as
 * "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_student_program_average_history")
@Entity
@Table(name = "exam_student_program_average")
@SequenceGenerator(name = "generator", sequenceName = "exam_student_program_average_seq")
public class ExamStudentProgramAverage extends BaseEntity {

	private Admission admission;
	private Program program;
	private Batch batch;
	/**
	 * A Long holds whole numbers only, so an average with a fraction, such as 72.5, must be
	 * rounded or truncated before it is set; null is also allowed.
	 */
	private Long programAverage;

	/**
	 * Loaded lazily, so reading it outside an open session can fail.
	 */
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Column(name = "programAverage")
	public Long getProgramAverage() {
		return programAverage;
	}

	public void setProgramAverage(Long programAverage) {
		this.programAverage = programAverage;
	}
}
