/*
 * Joins a course homework assignment to an evaluation sequence detail, so one assignment can be
 * placed in a sequence and one sequence detail can cover many assignments. Both sides are lazy
 * many-to-one references, and changes are audited into
 * homework_assignment_sequential_detail_history.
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
@AuditTable("homework_assignment_sequential_detail_history")
@Entity
@Table(name = "homework_assignment_sequential_detail")
@SequenceGenerator(name="generator", sequenceName="homework_assignment_sequential_detail_seq")
public class HomeworkAssignmentSequentialDetail  extends BaseEntity {

private CourseHomeWorkAssignment courseHomeWorkAssignment;
private EvaluationSequenceDetail evaluationSequenceDetail;

	/**
	 * Foreign key column is hwAssignmentId; nothing here marks it non-null, so a row may lack an
	 * assignment.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hwAssignmentId")
	public CourseHomeWorkAssignment getCourseHomeWorkAssignment() {
		return courseHomeWorkAssignment;
	}

	public void setCourseHomeWorkAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment) {
		this.courseHomeWorkAssignment = courseHomeWorkAssignment;
	}

	/**
	 * Foreign key evaluationSequenceDetailId, fetched lazily so reading the link row does not load
	 * the sequence detail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	

}
