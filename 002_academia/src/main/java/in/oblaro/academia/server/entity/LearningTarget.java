/*
 * Records one review of learning targets for a student admission within a batch period. It holds a
 * review date and a next review date, faculty and student comments, and optional links to a course
 * variant and to several evaluation plan levels. The targets for each course are kept in
 * LearningTargetDetails rows that point back here. This side only reads those rows through a lazy
 * inverse set. Envers copies each change into learning_target_history.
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
@AuditTable(value = "learning_target_history")
@Entity
@Table(name = "learning_target")
@SequenceGenerator(name = "generator", sequenceName = "learning_target_seq")
public class LearningTarget extends BaseEntity {

	/**
	 * Both review dates are required, and they are stored with TemporalType.DATE, so any time of
	 * day held by the Date is dropped on save.
	 */
	private Date reviewDate;
	private Date nextReviewDate;
	private String facultyComment;
	private String studentComment;

	/**
	 * Only admission and period have NOT NULL join columns. Course variant and the evaluation
	 * links may stay null.
	 */
	private Admission admission;
	private ProgramBatchPeriodConfiguration period;
	private CourseVariant courseVariant;
	private EvaluationPlan evaluationPlan;
	private EvaluationSequence evaluationSequence;
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	/**
	 * Begins as an empty set, so a new target can be iterated without a null check until
	 * setLearningTargetDetails replaces it.
	 */
	private Set<LearningTargetDetails> learningTargetDetails = new HashSet<LearningTargetDetails>(0);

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
	 * Comments longer than 1000 characters do not fit the column. The same limit applies to
	 * studentComment.
	 */
	@Column(name = "facultyComment", length = 1000)
	public String getFacultyComment() {
		return facultyComment;
	}

	public void setFacultyComment(String facultyComment) {
		this.facultyComment = facultyComment;
	}

	@Column(name = "studentComment", length = 1000)
	public String getStudentComment() {
		return studentComment;
	}

	public void setStudentComment(String studentComment) {
		this.studentComment = studentComment;
	}

	/**
	 * The join column is NOT NULL, so a target cannot be inserted until an admission is set. The
	 * admission is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId", nullable = false)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Required, like admission. It points at a ProgramBatchPeriodConfiguration, not at a plain
	 * date range.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId", nullable = false)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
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
	@JoinColumn(name = "evaluationPlanId")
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
	@JoinColumn(name = "evaluationPlanLevelOneId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}

	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}

	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	
	/**
	 * This is the inverse side. The foreign key belongs to the learningTarget property of
	 * LearningTargetDetails, so adding a detail to this set saves no link unless that detail's
	 * setLearningTarget is also called. Renaming that property breaks this mappedBy.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "learningTarget")
	public Set<LearningTargetDetails> getLearningTargetDetails() {
		return learningTargetDetails;
	}

	/**
	 * This swaps the in-memory reference only. Stored links follow each detail's own
	 * learningTarget value.
	 */
	public void setLearningTargetDetails(Set<LearningTargetDetails> learningTargetDetails) {
		this.learningTargetDetails = learningTargetDetails;
	}
	

}
