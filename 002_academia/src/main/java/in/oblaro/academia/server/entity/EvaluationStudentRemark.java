/*
 * Maps one row of evaluation_student_remark. The row ties a remark, a generic remark, the user who
 * gave the generic remark and an evidence string to an admission. It also ties them to the plan,
 * sequence, level-one and level-two plan items, course variant, section and period, each through a
 * lazy association. Hibernate Envers copies each change into evaluation_student_remark_history.
 * Two flags travel with the object: remarkUpdatedInMarksheet is stored and starts false, while
 * remarkOnlyAssessment is @Transient and lives only in memory. Every method is a plain getter or
 * setter.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "evaluation_student_remark_history")
@Entity
@Table(name = "evaluation_student_remark")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_student_remark_seq")
public class EvaluationStudentRemark extends BaseEntity {
	/**
	 * Every entity-typed field is loaded lazily. Touching one of its fields outside an open
	 * session raises Hibernate's lazy-initialisation error unless it was fetched beforehand.
	 */
	private EvaluationPlan evaluationPlan;
	private CourseVariant courseVariant;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private Admission admission;
	private EvaluationSequence evaluationSequence;
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private String remark;
	private String genericRemark;
	private User genericRemarkProvidedBy;
	/**
	 * Null until a caller sets it, and never persisted, so a freshly loaded entity always has null
	 * here.
	 */
	private Boolean remarkOnlyAssessment;
	/**
	 * Starts false on a new instance, and a loaded row replaces it with the stored value.
	 */
	private Boolean remarkUpdatedInMarksheet = false;
	private String evidence;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	/**
	 * The foreign key column here is evalSequenceId, unlike evaluationSequenceId in the rank
	 * table, so queries joining the two must use each table's own column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}
	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}
	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalPlanLevelOneId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}
	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}
	
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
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
	@JoinColumn(name = "genericRemark")
	public String getGenericRemark()
	{
		return genericRemark;
	}
	public void setGenericRemark(String genericRemark)
	{
		this.genericRemark = genericRemark;
	}
	/**
	 * The join column holds the providing user's id. Setting the generic remark text does not set
	 * this user, so callers update the two separately.
	 */
	@OneToOne( fetch =FetchType.LAZY)	
	@JoinColumn(name="genericRemarkProvidedBy")
	public User getGenericRemarkProvidedBy()
	{
		return genericRemarkProvidedBy;
	}
	public void setGenericRemarkProvidedBy(User genericRemarkProvidedBy)
	{
		this.genericRemarkProvidedBy = genericRemarkProvidedBy;
	}
	@Transient
	public Boolean getRemarkOnlyAssessment()
	{
		return remarkOnlyAssessment;
	}
	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment)
	{
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}
	
	
	public Boolean getRemarkUpdatedInMarksheet()
	{
		return remarkUpdatedInMarksheet;
	}
	public void setRemarkUpdatedInMarksheet(Boolean remarkUpdatedInMarksheet)
	{
		this.remarkUpdatedInMarksheet = remarkUpdatedInMarksheet;
	}
	
	/**
	 * Unannotated, so it is mapped by default to a column named after the property, and the text
	 * is stored as given.
	 */
	public String getEvidence()
	{
		return evidence;
	}
	public void setEvidence(String evidence)
	{
		this.evidence = evidence;
	}
	
	
	
}
