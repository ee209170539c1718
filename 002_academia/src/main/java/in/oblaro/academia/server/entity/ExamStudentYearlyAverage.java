/*
 * Stores a yearly average against an admission, program, batch and period year. All four
 * references are lazy many-to-one joins. Envers keeps the history, and ids come from the sequence
 * registered as "generator".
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
@AuditTable("exam_student_yearly_average_history")
@Entity
@Table(name = "exam_student_yearly_average")
@SequenceGenerator(name = "generator", sequenceName = "exam_student_yearly_average_seq")
public class ExamStudentYearlyAverage extends BaseEntity {

	private Admission admission;
	private Program program;
	private Batch batch;
	private PeriodYear periodYear;
	private Long yearlyAverage;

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

	/**
	 * The period year is what sets these rows apart from the program average: several rows for one
	 * admission can differ only in this reference.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodYearId")
	public PeriodYear getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(PeriodYear periodYear) {
		this.periodYear = periodYear;
	}

	/**
	 * Whole numbers only: a computed yearly average of 68.75 has to be rounded or cut to 69 or 68
	 * before it is set.
	 */
	@Column(name = "yearlyAverage")
	public Long getYearlyAverage() {
		return yearlyAverage;
	}

	public void setYearlyAverage(Long yearlyAverage) {
		this.yearlyAverage = yearlyAverage;
	}
}
