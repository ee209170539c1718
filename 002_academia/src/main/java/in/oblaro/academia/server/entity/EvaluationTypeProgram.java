/*
 * A revision-audited record that links an evaluation plan to a section, a period configuration and
 * a faculty staff member, with a completion status and a rank-calculation flag. Envers keeps every
 * revision in evaluation_type_program_history. The four many-to-one links load lazily. Examiner
 * feedbacks and course variant event mappings are inverse collections whose foreign keys live in
 * the child rows.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("evaluation_type_program_history")
@Entity
@Table(name = "evaluation_type_program")
@SequenceGenerator(name="generator", sequenceName = "evaluation_type_program_seq")
public class EvaluationTypeProgram extends BaseEntity {

	private EvaluationPlan evaluationPlan;
	private Section section;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	/**
	 * Unlike eligibleForRankCalculation, this has no default. It stays null until set, and the
	 * column allows 45 characters.
	 */
	private String completionStatus;
	private Boolean eligibleForRankCalculation = false;
	private Staff faculty;
	
	private  Set<ExaminerFeedback>  examinerFeedbacks = new HashSet<>(0);
	private Set<CourseVariantEventMapping> courseVariantEventMappings = new HashSet<>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}
	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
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
	 * The join column is named programBatchPeriodConfigId, but JPQL queries use the property name
	 * programBatchPeriodConfiguration.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	
	@Column(name = "completionStatus", length=45)
	public String getCompletionStatus() {
		return completionStatus;
	}
	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}
	
	/**
	 * Inverse side owned by ExaminerFeedback.evaluationTypeProgram. Change that reference to
	 * change the link in the database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationTypeProgram")
	public Set<ExaminerFeedback> getExaminerFeedbacks() {
		return examinerFeedbacks;
	}
	public void setExaminerFeedbacks(Set<ExaminerFeedback> examinerFeedbacks) {
		this.examinerFeedbacks = examinerFeedbacks;
	}
	/**
	 * This property has no annotation, so it is persisted in a column named after the property,
	 * and it starts false.
	 */
	public Boolean getEligibleForRankCalculation() {
		return eligibleForRankCalculation;
	}
	public void setEligibleForRankCalculation(Boolean eligibleForRankCalculation) {
		this.eligibleForRankCalculation = eligibleForRankCalculation;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}
	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}
	
	/**
	 * CourseVariantEventMapping has a separate evaluationTypeProgram reference, distinct from the
	 * evaluationTypeCourse one that EvaluationTypeCourse maps.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationTypeProgram")
	public  Set<CourseVariantEventMapping>  getCourseVariantEventMappings() {
		return  courseVariantEventMappings;
	}
	public void setCourseVariantEventMappings(Set<CourseVariantEventMapping> CourseVariantEventMappings) {
		this.courseVariantEventMappings = CourseVariantEventMappings;
	}
}
