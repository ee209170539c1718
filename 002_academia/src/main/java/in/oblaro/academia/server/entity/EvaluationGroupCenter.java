/*
 * Places an evaluation group at an exam center and also links it to a sequence detail, a course
 * variant, a section and a period. Each link is a lazy foreign key, read and written through the
 * annotated getters and setters, and Envers records every change in eval_group_center_history. The
 * GroupDateBatchCenter collection is only the inverse view: its contents follow the
 * evaluationGroupCenter property of each child row.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the eval_group_center database table.
 * 
 */
@Audited
@AuditTable(value="eval_group_center_history")
@Entity
@Table(name="eval_group_center")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_center_seq")
public class EvaluationGroupCenter extends BaseEntity {
	private EvaluationGroup evaluationGroup;
	private ExamCenter examCenter;
	/**
	 * Starts as an empty set so a new, unsaved entity can be iterated without a null check. On
	 * load, Hibernate replaces it through the setter with its own lazy collection.
	 */
	private Set<GroupDateBatchCenter> groupDateBatchCenters = new HashSet<GroupDateBatchCenter>(0);
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private CourseVariant courseVariant;
	private Section section;
	private ProgramBatchPeriodConfiguration period;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="centerId")
	public ExamCenter getExamCenter() {
		return examCenter;
	}

	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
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
	 * This is the inverse side of the relation, so adding or removing elements here writes
	 * nothing. To attach a GroupDateBatchCenter, set its evaluationGroupCenter and save that
	 * entity.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroupCenter")
	public Set<GroupDateBatchCenter> getGroupDateBatchCenters() {
		return groupDateBatchCenters;
	}

	/**
	 * Replacing the set discards the collection Hibernate is tracking. Only each child's
	 * evaluationGroupCenter is persisted, so keep that side in step.
	 */
	public void setGroupDateBatchCenters(Set<GroupDateBatchCenter> groupDateBatchCenters) {
		this.groupDateBatchCenters = groupDateBatchCenters;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
}
