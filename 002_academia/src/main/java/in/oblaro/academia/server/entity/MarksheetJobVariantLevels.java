/*
 * Persists one variant-level row of a marksheet job sub-level, tying it to a course variant and to
 * evaluation plan, plan level one, plan level two, sequence and sequence detail records. Each
 * reference is a lazy many-to-one whose foreign key column lives in this table, and Envers keeps
 * prior versions in marksheet_job_variant_levels_history. None of the references carries @NotNull,
 * so which combination gets filled is left to the code that builds these rows.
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
@AuditTable("marksheet_job_variant_levels_history")
@Entity
@Table(name = "marksheet_job_variant_levels")
@SequenceGenerator(name = "generator", sequenceName = "marksheet_job_variant_levels_seq")
public class MarksheetJobVariantLevels extends BaseEntity {

	/**
	 * Each reference loads as a proxy on first access, so reading it after the session closes
	 * fails unless it was fetched beforehand.
	 */
	private CourseVariant courseVariant;
	private EvaluationPlan evaluationPlan;
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	private EvaluationSequence evaluationSequence;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private MarksheetJobSubLevel marksheetJobSubLevel;
	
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}
	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}
	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	/**
	 * Owning side of MarksheetJobSubLevel.getMarksheetJobVariantLevels: setting this field is what
	 * writes marksheetJobSubLevelId, while adding the row only to the parent's set stores nothing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "marksheetJobSubLevelId")
	public MarksheetJobSubLevel getMarksheetJobSubLevel() {
		return marksheetJobSubLevel;
	}
	public void setMarksheetJobSubLevel(MarksheetJobSubLevel marksheetJobSubLevel) {
		this.marksheetJobSubLevel = marksheetJobSubLevel;
	}
}
