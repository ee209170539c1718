/*
 * Records a relation between two courses within a batch, naming the relation type and flagging
 * whether the related course is mandatory and whether it is independent. Both course references
 * point at the same Course entity and are told apart only by their join columns, courseId and
 * relatedCourseId. Revisions go to course_relation_history_history.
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
@AuditTable(value = "course_relation_history_history")
@Entity
@Table(name = "course_relation_history")
@SequenceGenerator(name = "generator", sequenceName = "course_relation_history_seq")
public class CourseRelationHistory extends BaseEntity {

	/**
	 * The field names show which join column each Course reference uses, so swapping them reverses
	 * the direction of the relation.
	 */
	private Course courseByCourseId;
	private Course courseByRelatedCourseId;
	private Batch batch;
	private String relationType;
	private Boolean whetherRelatedCourseMandatory;
	private Boolean whetherRelatedCourseIndepedent;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourseByCourseId() {
		return courseByCourseId;
	}

	public void setCourseByCourseId(Course courseByCourseId) {
		this.courseByCourseId = courseByCourseId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "relatedCourseId")
	public Course getCourseByRelatedCourseId() {
		return courseByRelatedCourseId;
	}

	public void setCourseByRelatedCourseId(Course courseByRelatedCourseId) {
		this.courseByRelatedCourseId = courseByRelatedCourseId;
	}

	/**
	 * The batch is stored under the column programBatchId, not batchId as in the reading entities.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Relation type strings are capped at 10 characters.
	 */
	@Column(name = "relationType", length = 10)
	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	@Column(name = "whetherRelatedCourseMandatory")
	public Boolean getWhetherRelatedCourseMandatory() {
		return whetherRelatedCourseMandatory;
	}

	public void setWhetherRelatedCourseMandatory(Boolean whetherRelatedCourseMandatory) {
		this.whetherRelatedCourseMandatory = whetherRelatedCourseMandatory;
	}

	/**
	 * Both flags are nullable Booleans, so a relation may leave either one unset as null.
	 */
	@Column(name = "whetherRelatedCourseIndepedent")
	public Boolean getWhetherRelatedCourseIndepedent() {
		return whetherRelatedCourseIndepedent;
	}

	public void setWhetherRelatedCourseIndepedent(Boolean whetherRelatedCourseIndepedent) {
		this.whetherRelatedCourseIndepedent = whetherRelatedCourseIndepedent;
	}

}
