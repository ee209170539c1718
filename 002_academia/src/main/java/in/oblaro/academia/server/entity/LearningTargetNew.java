/*
 * Records one review of learning targets for a period and course variant, with an optional
 * section. It holds review dates, faculty and principal comments, evaluation plan links and an
 * approval flag. Per-student lines live in LearningTargetDetailsNew rows that point back here, and
 * this side reads them through a lazy inverse set. The admission sits on each line, not on this
 * header. Envers copies each change into learning_target_new_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "learning_target_new_history")
@Entity
@Table(name = "learning_target_new")
@SequenceGenerator(name = "generator", sequenceName = "learning_target_new_seq")
public class LearningTargetNew extends BaseEntity {

	/**
	 * Both dates are required and stored date-only, as in LearningTarget.
	 */
	private Date reviewDate;
	private Date nextReviewDate;
	/**
	 * Section is optional, with a nullable sectionId.
	 */
	private Section section;
	private String facultyComment;
	private String principalComment;

	/**
	 * Course variant, evaluation plan and period all have NOT NULL join columns here.
	 * LearningTarget leaves the first two optional.
	 */
	private CourseVariant courseVariant;
	private EvaluationPlan evaluationPlan;
	private EvaluationSequence evaluationSequence;
	private ProgramBatchPeriodConfiguration period;
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	/**
	 * The header starts unapproved, and it is a separate flag from each line's whetherApproved.
	 */
	private Boolean whetherApproved = false;

	/**
	 * Starts empty, so a fresh header can be iterated before any lines are loaded or set.
	 */
	private Set<LearningTargetDetailsNew> learningTargetDetailsNew = new HashSet<LearningTargetDetailsNew>(0);

	@Temporal(TemporalType.DATE)
	@Column(name = "reviewDate", nullable = false, length = 10)
	public Date getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "nextReviewDate", nullable = false, length = 10)
	public Date getNextReviewDate() {
		return nextReviewDate;
	}

	public void setNextReviewDate(Date nextReviewDate) {
		this.nextReviewDate = nextReviewDate;
	}

	/**
	 * Capped at 250 characters, below the 1000 allowed for the same comment in LearningTarget.
	 * principalComment has the same 250 cap.
	 */
	@Column(name = "facultyComment", length = 250)
	public String getFacultyComment() {
		return facultyComment;
	}

	public void setFacultyComment(String facultyComment) {
		this.facultyComment = facultyComment;
	}

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId", nullable = false)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * This is the inverse side. A line joins this set only when its own learningTargetNew is set,
	 * and adding it here alone saves no link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "learningTargetNew")
	public Set<LearningTargetDetailsNew> getLearningTargetDetailsNew() {
		return learningTargetDetailsNew;
	}

	public void setLearningTargetDetailsNew(Set<LearningTargetDetailsNew> learningTargetDetailsNew) {
		this.learningTargetDetailsNew = learningTargetDetailsNew;
	}

	@Column(name = "principalComment", length = 250)
	public String getPrincipalComment() {
		return principalComment;
	}

	public void setPrincipalComment(String principalComment) {
		this.principalComment = principalComment;
	}

	/**
	 * Required: an insert with a null course variant breaks the NOT NULL join column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId", nullable = false)
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * Required as well, while the sequence and level links below are optional.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId", nullable = false)
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}

	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelOneId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}

	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * Defaults to false. A null set through the setter is stored as null, not as false.
	 */
	@Column(name = "whetherApproved")
	public Boolean getWhetherApproved() {
		return whetherApproved;
	}

	public void setWhetherApproved(Boolean whetherApproved) {
		this.whetherApproved = whetherApproved;
	}


}
