/*
 * Each row ties one course reading to a program, a batch and a period configuration through four
 * lazy foreign keys, with revisions kept in course_reading_period_details_history.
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
@AuditTable(value = "course_reading_period_details_history")
@Entity
@Table(name = "course_reading_period_details")
@SequenceGenerator(name = "generator", sequenceName = "ccourse_reading_period_details_seq")
public class CourseReadingPeriodDetail extends BaseEntity {

	private CourseReading courseReading;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;

	/**
	 * Owning side of CourseReading's courseReadingPeriodDetails set, which cascades all operations
	 * here, so saving a reading saves the detail rows it holds once each points back to it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	/**
	 * The parameter name differs from the property, but the value lands in the program field that
	 * getProgram returns.
	 */
	public void setProgram(Program programByProgramId) {
		this.program = programByProgramId;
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
	 * Typed as ProgramBatchPeriodConfiguration and stored in the periodId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

}
