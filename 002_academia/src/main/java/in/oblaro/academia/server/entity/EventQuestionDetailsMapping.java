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
 * Mapping between event's question and course outcomes. Generally one question can have one or multiple course outcomes
 * so FKs are available in this table which point to the question of an event and course outcomes.
 */
@Audited
@AuditTable("event_question_detail_mapping_history")
@Entity
@Table(name = "event_question_detail_mapping")
@SequenceGenerator(name = "generator", sequenceName = "event_question_detail_mapping_seq")
public class EventQuestionDetailsMapping extends BaseEntity {

	/**
	 * None of these join columns sets nullable = false, so a row may lack any of its links. All of
	 * them load lazily, so reading a linked entity's fields needs an open Hibernate session.
	 */
	private ExamEventQuestionDetails examEventQuestionDetails;
	private OBECorrelationLevel correlationLevel;
	private CourseOutComes courseOutComes;
	/**
	 * New rows default to true. A value loaded from the database replaces this default, and a
	 * setter may still store null.
	 */
	private Boolean isCutOffType = true;
	/**
	 * No range is enforced for this percentage in this class.
	 */
	private Double cutOffPercentage;
	private AttainmentRule attainmentRule;

	/**
	 * Returns the question from the event.
	 *
	 * @return {@link ExamEventQuestionDetails}
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionDetailsId")
	public ExamEventQuestionDetails getExamEventQuestionDetails() {
		return examEventQuestionDetails;
	}

	public Boolean getIsCutOffType() {
		return isCutOffType;
	}

	public void setIsCutOffType(Boolean isCutOffType) {
		this.isCutOffType = isCutOffType;
	}

	public Double getCutOffPercentage() {
		return cutOffPercentage;
	}

	public void setCutOffPercentage(Double cutOffPercentage) {
		this.cutOffPercentage = cutOffPercentage;
	}

	/**
	 * Return the attainment rule
	 * 
	 * @return {@link AttainmentRule}
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attainmentRuleId")
	public AttainmentRule getAttainmentRule() {
		return attainmentRule;
	}

	public void setAttainmentRule(AttainmentRule attainmentRule) {
		this.attainmentRule = attainmentRule;
	}

	public void setExamEventQuestionDetails(ExamEventQuestionDetails examEventQuestionDetails) {
		this.examEventQuestionDetails = examEventQuestionDetails;
	}

	/**
	 * Returns the {@link OBECorrelationLevel} of the course outcomes.
	 *
	 * @return course {@link OBECorrelationLevel}
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "correlationId")
	public OBECorrelationLevel getCorrelationLevel() {
		return correlationLevel;
	}

	public void setCorrelationLevel(OBECorrelationLevel correlationLevel) {
		this.correlationLevel = correlationLevel;
	}

	/**
	 * Return the course outcomes.
	 *
	 * @return {@link CourseOutComes}
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "manageCourseOutComesId")
	public CourseOutComes getCourseOutComes() {
		// Each row pairs one question with one course outcome, so a question with several outcomes
		// has several rows.
		return courseOutComes;
	}

	public void setCourseOutComes(CourseOutComes courseOutComes) {
		this.courseOutComes = courseOutComes;
	}
}
