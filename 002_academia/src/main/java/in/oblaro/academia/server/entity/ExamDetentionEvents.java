/*
 * Attaches one ExamDetentionCriteria to a specific combination of program batch period, evaluation
 * event and course variant. Each of the four links is a lazily loaded many-to-one with its own
 * foreign key column. Rows are audited into exam_detention_events_history.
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
@AuditTable("exam_detention_events_history")
@Entity
@Table(name = "exam_detention_events")
@SequenceGenerator(name = "generator", sequenceName = "exam_detention_events_seq")
public class ExamDetentionEvents extends BaseEntity {

	/**
	 * All four references are nullable join columns by default. A row can therefore exist with
	 * only some of period, event, course variant and criteria set.
	 */
	private ProgramBatchPeriodConfiguration period;
	private EvaluationSequenceDetail event;
	private CourseVariant courseVariant;
	private ExamDetentionCriteria examDetentionCriteria;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventId")
	public EvaluationSequenceDetail getEvent() {
		return event;
	}

	public void setEvent(EvaluationSequenceDetail event) {
		this.event = event;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * Owning side of the criteria's examDetentionEvents set. Setting this property writes
	 * examDetentionCriteriaId and makes the event appear in that set when it is next loaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examDetentionCriteriaId")
	public ExamDetentionCriteria getExamDetentionCriteria() {
		return examDetentionCriteria;
	}

	public void setExamDetentionCriteria(ExamDetentionCriteria examDetentionCriteria) {
		this.examDetentionCriteria = examDetentionCriteria;
	}

}
