/*
 * Persists one student's request to have an examination result revalued, as a JPA entity that
 * Hibernate Envers audits into examination_student_revaluation_history. It links the request by
 * foreign key to the admission, course variant, period, evaluation event, original examination
 * result, revaluation rule mapping, fee bill and an uploaded document, and each link is loaded
 * lazily. Beside those links it keeps the marks, grade, grade point and result status from before
 * revaluation and the ones the revaluer gave, so one row holds both for comparison. Two enum
 * status fields start at not-applied and not-approved and are stored by name.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@Table(name = "examination_student_revaluation")
@SequenceGenerator(name = "generator", sequenceName = "examination_student_revaluation_seq")
@AuditTable(value = "examination_student_revaluation_history")
public class ExaminationStudentRevaluation extends BaseEntity {
	
	private ExamRevaluationRuleMapping examRevaluationRuleMapping;
	
	private Admission admission;
	
	private CourseVariant courseVariant;
	
	private ProgramBatchPeriodConfiguration period;
	
	private EvaluationSequenceDetail event;
	
	private ExaminationResult examinationResult;
	
	private RevaluationType revaluationType;

	/**
	 * The previous* fields hold the values from before revaluation and the revaluer* fields hold
	 * the revaluer's values; as wrapper types, any of them may be null until set.
	 */
	private Double previousMarks;
	
	private Double revaluerMarks;
	
	private String previousGrade;
	
	private Double previousGradePoint;
	
	private String revaluerGrade;
	
	private Double revaluerGradePoint;
	
	private Date dateOfRevaluation;
	
	private Date appliedDate;
	
	private String previousResultStatus;
	
	private String revaluationResultStatus;
	
	private BillHeader billHeader;
	
	private Document document;
	
	/**
	 * A new instance starts as NOT_APPROVED, so a row saved without a call to setApprovalStatus
	 * stores that constant's name rather than null.
	 */
	private RevaluationApprovalStatusEnum approvalStatus =RevaluationApprovalStatusEnum.NOT_APPROVED;
	
	/**
	 * Likewise a new request starts as NOT_APPLIED until setRevaluationStatus moves it on.
	 */
	private RevaluationStatusEnum revaluationStatus =RevaluationStatusEnum.NOT_APPLIED;

	private String remark;
	
    /**
     * Mapping annotations sit on the getters throughout this class, so a new column's annotations
     * belong on its getter. With LAZY fetch Hibernate may return a proxy, which must be read while
     * its session is open or loading fails with a lazy initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examRevalRuleMappingId")
	public ExamRevaluationRuleMapping getExamRevaluationRuleMapping() {
		return examRevaluationRuleMapping;
	}

	public void setExamRevaluationRuleMapping(ExamRevaluationRuleMapping examRevaluationRuleMapping) {
		this.examRevaluationRuleMapping = examRevaluationRuleMapping;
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
    @JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "eventId")
	public EvaluationSequenceDetail getEvent() {
		return event;
	}

	public void setEvent(EvaluationSequenceDetail event) {
		this.event = event;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examinationResultId")
	public ExaminationResult getExaminationResult() {
		return examinationResult;
	}

	public void setExaminationResult(ExaminationResult examinationResult) {
		this.examinationResult = examinationResult;
	}

	/**
	 * EnumType.STRING stores the constant's name, so renaming a RevaluationType constant leaves
	 * existing rows unmatched, while reordering constants changes nothing stored.
	 */
	@Enumerated(EnumType.STRING)
	public RevaluationType getRevaluationType() {
		return revaluationType;
	}

	public void setRevaluationType(RevaluationType revaluationType) {
		this.revaluationType = revaluationType;
	}

	public Double getPreviousMarks() {
		return previousMarks;
	}

	public void setPreviousMarks(Double previousMarks) {
		this.previousMarks = previousMarks;
	}

	public Double getRevaluerMarks() {
		return revaluerMarks;
	}

	public void setRevaluerMarks(Double revaluerMarks) {
		this.revaluerMarks = revaluerMarks;
	}

	public String getPreviousGrade() {
		return previousGrade;
	}

	public void setPreviousGrade(String previousGrade) {
		this.previousGrade = previousGrade;
	}

	public Double getPreviousGradePoint() {
		return previousGradePoint;
	}

	public void setPreviousGradePoint(Double previousGradePoint) {
		this.previousGradePoint = previousGradePoint;
	}

	public String getRevaluerGrade() {
		return revaluerGrade;
	}

	public void setRevaluerGrade(String revaluerGrade) {
		this.revaluerGrade = revaluerGrade;
	}

	public Double getRevaluerGradePoint() {
		return revaluerGradePoint;
	}

	public void setRevaluerGradePoint(Double revaluerGradePoint) {
		this.revaluerGradePoint = revaluerGradePoint;
	}

	public Date getDateOfRevaluation() {
		return dateOfRevaluation;
	}

	public void setDateOfRevaluation(Date dateOfRevaluation) {
		this.dateOfRevaluation = dateOfRevaluation;
	}

	public Date getAppliedDate() {
		return appliedDate;
	}

	public void setAppliedDate(Date appliedDate) {
		this.appliedDate = appliedDate;
	}

	/**
	 * Result statuses are plain strings, not enums, so this entity enforces no set of allowed
	 * values for them.
	 */
	public String getPreviousResultStatus() {
		return previousResultStatus;
	}

	public void setPreviousResultStatus(String previousResultStatus) {
		this.previousResultStatus = previousResultStatus;
	}

	public String getRevaluationResultStatus() {
		return revaluationResultStatus;
	}

	public void setRevaluationResultStatus(String revaluationResultStatus) {
		this.revaluationResultStatus = revaluationResultStatus;
	}

	/**
	 * The property is billHeader but its column is feeBillId, so JPQL uses billHeader and native
	 * SQL uses feeBillId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeBillId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * The document is mapped one-to-one through documentId, so each revaluation points to at most
	 * one Document row.
	 */
	@OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Enumerated(EnumType.STRING)
	public RevaluationApprovalStatusEnum getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(RevaluationApprovalStatusEnum approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	@Enumerated(EnumType.STRING)
	public RevaluationStatusEnum getRevaluationStatus() {
		return revaluationStatus;
	}

	public void setRevaluationStatus(RevaluationStatusEnum revaluationStatus) {
		this.revaluationStatus = revaluationStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	
}
