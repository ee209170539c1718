/*
 * Persists one audited row tying a course topic to an evaluation sequence detail, with integer
 * minimum and maximum marks; both links load lazily.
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

@Audited //whether this entity has to keeps changes in history
@AuditTable("evaluation_plan_topic_history") //History table name
@Entity //will be saved as table in DB
@Table(name = "evaluation_plan_topic") //table name in DB
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_topic_seq")
public class EvaluationPlanTopic extends BaseEntity {

	private CourseTopic courseTopic;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	/**
	 * Boxed Integers, so either bound may be null; each setter stores its value as given without
	 * looking at the other.
	 */
	private Integer minMarks;
	private Integer maxMarks;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseTopicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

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
