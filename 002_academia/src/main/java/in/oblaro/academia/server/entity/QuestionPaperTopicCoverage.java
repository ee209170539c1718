/*
 * Stores a minimum and a maximum mark for a course question topic, linked to an evaluation
 * sequence and to an evaluation sequence detail. Changes are copied into
 * que_paper_topic_coverage_history.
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
@AuditTable("que_paper_topic_coverage_history")
@Entity
@Table(name = "que_paper_topic_coverage")
@SequenceGenerator(name = "generator", sequenceName = "que_paper_topic_coverage_seq")
public class QuestionPaperTopicCoverage extends BaseEntity {

	/**
	 * The two links are stored as separate foreign keys. Nothing in this class checks that the
	 * detail belongs to the chosen sequence.
	 */
	private EvaluationSequence evaluationSequence;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private String courseQuestionTopic;
	private Integer minMarks;
	private Integer maxMarks;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	/**
	 * The topic is held as text of at most 35 characters, not as a reference to a topic entity.
	 */
	@Column(name = "courseQuestionTopic", length = 35)
	public String getCourseQuestionTopic() {
		return courseQuestionTopic;
	}

	public void setCourseQuestionTopic(String courseQuestionTopic) {
		this.courseQuestionTopic = courseQuestionTopic;
	}

	/**
	 * Marks here are whole numbers only, unlike the Double maxMarks on QuestionPaperStructure. No
	 * check keeps minMarks at or below maxMarks, so a pair such as 10 and 5 is stored as given.
	 */
	@Column(name = "minMarks")
	public Integer getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(Integer minMarks) {
		this.minMarks = minMarks;
	}

	@Column(name = "maxMarks")
	public Integer getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Integer maxMarks) {
		this.maxMarks = maxMarks;
	}

}
