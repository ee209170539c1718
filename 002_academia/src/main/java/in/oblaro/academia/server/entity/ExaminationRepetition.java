/*
 * Maps one request to repeat a course, or part of one, to examination_repetition. It links the
 * admission and course, the original and repeated course variants, the component and evaluation
 * steps concerned, and a fee plan stage. It also holds an approval record made of a text status,
 * an approver and a completion flag. Statuses are plain strings, so this class imposes no set of
 * allowed values. sectionId and markObtained exist only in memory. Changes are audited into
 * examination_repetition_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("examination_repetition_history")
@Entity
@Table(name = "examination_repetition")
@SequenceGenerator(name = "generator", sequenceName = "examination_repetition_seq")
public class ExaminationRepetition extends BaseEntity {

	private Admission admission;
	private Course course;
	private CourseVariant courseVariant;
	private String courseCompletionStatus;
	private String repetitionFor;
	private String repetitionType;
	private CourseComponent courseComponent;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private FeePlanRuleStage feePlanRuleStage;
	private String remarks;
	private CourseVariant repetitionCourseVariant;
	private String approvalStatus;
	private User approvedBy;
	private Long sectionId;
	private String markObtained;
	private Boolean whetherCompleted;
	private EvaluationSequenceDetail equiEvaluationSequenceDetail;

	public ExaminationRepetition() {
		super();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Joined through column courseVarientId, spelled as it stands in the table. Renaming it here
	 * without renaming the column breaks the mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalDetailSeqId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	/**
	 * Fee plan rule stage linked through feePlanRuleStageId and loaded lazily, like the other
	 * references.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "repetitionCourseVariantId")
	public CourseVariant getRepetitionCourseVariant() {
		return repetitionCourseVariant;
	}

	public void setRepetitionCourseVariant(CourseVariant repetitionCourseVariant) {
		this.repetitionCourseVariant = repetitionCourseVariant;
	}

	/**
	 * Limited to 45 characters in the column definition, as are repetitionFor and repetitionType
	 * below. The database may reject or cut longer values.
	 */
	@Column(name = "courseCompletionStatus", length = 45)
	public String getCourseCompletionStatus() {
		return courseCompletionStatus;
	}

	public void setCourseCompletionStatus(String courseCompletionStatus) {
		this.courseCompletionStatus = courseCompletionStatus;
	}

	@Column(name = "repetitionFor", length = 45)
	public String getRepetitionFor() {
		return repetitionFor;
	}

	public void setRepetitionFor(String repetitionFor) {
		this.repetitionFor = repetitionFor;
	}

	@Column(name = "repetitionType", length = 45)
	public String getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(String repetitionType) {
		this.repetitionType = repetitionType;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Free text at the provider's default column length. Nothing here ties it to approvedBy, so
	 * setting one does not set the other.
	 */
	@Column(name = "approvalStatus")
	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedById")
	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}

	/**
	 * A boxed Boolean, so null is a third state besides true and false. Code that tests it must
	 * handle null to avoid an unboxing error.
	 */
	@Column(name = "whetherCompleted")
	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	/**
	 * Transient, so it is never written to the table or the audit history. It is null after the
	 * entity is reloaded until something sets it again.
	 */
	@Transient
	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * Also transient, held only in memory like sectionId.
	 */
	@Transient
	public String getMarkObtained() {
		return markObtained;
	}

	public void setMarkObtained(String markObtained) {
		this.markObtained = markObtained;
	}

	/**
	 * A second, separate link to EvaluationSequenceDetail through equivEvalDetailSeqId. It is
	 * independent of evaluationSequenceDetail and may differ from it or be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "equivEvalDetailSeqId")
	public EvaluationSequenceDetail getEquiEvaluationSequenceDetail() {
		return equiEvaluationSequenceDetail;
	}

	public void setEquiEvaluationSequenceDetail(EvaluationSequenceDetail equiEvaluationSequenceDetail) {
		this.equiEvaluationSequenceDetail = equiEvaluationSequenceDetail;
	}
	
	
}
