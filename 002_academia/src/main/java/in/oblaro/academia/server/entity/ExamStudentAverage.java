package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * Audited into exam_student_average_history. Admission and period map to non-null columns, so a
 * flush fails if either is null.
 */
@Audited
@AuditTable("exam_student_average_history")
@Entity
@Table(name = "exam_student_average")
@SequenceGenerator(name = "generator", sequenceName = "exam_student_average_seq")
public class ExamStudentAverage extends BaseEntity {
	
	/** The admission. */
	private Admission admission;
	
	/** The drool. */
	private DroolRules drool;
	
	/** The period. */
	private ProgramBatchPeriodConfiguration period;
	
	/** The marks. */
	private Double marks;
	
	/** The grade. */
	private String grade;
	
	/** The status. */
	private ExamResultStatusEnum status;
	
	/** The promotion status. */
	private ExamResultStatusEnum promotionStatus;
	
	/** The grade point. */
	private Double gradePoint;
	
	/** The exam student average details. */
	private Set<ExamStudentAverageDetail> examStudentAverageDetails = new HashSet<>(0);
	
	/** The marks rank. */
	private Integer marksRank;
	

	/**
	 * Gets the admission.
	 *
	 * @return the admission
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId", nullable = false)
	public Admission getAdmission() {
		return admission;
	}

	/**
	 * Sets the admission.
	 *
	 * @param admission the new admission
	 */
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Gets the marks.
	 *
	 * @return the marks
	 */
	@Column(name = "marks", precision = 22, scale = 0)
	public Double getMarks() {
		// A Double maps to a floating column. Precision and scale only shape decimal columns, so a
		// value such as 72.5 is not rounded by this mapping.
		return marks;
	}

	/**
	 * Sets the marks.
	 *
	 * @param marks the new marks
	 */
	public void setMarks(Double marks) {
		this.marks = marks;
	}

	/**
	 * Gets the grade.
	 *
	 * @return the grade
	 */
	@Column(name = "grade", length = 100)
	public String getGrade() {
		// The column holds at most 100 characters.
		return grade;
	}

	/**
	 * Sets the grade.
	 *
	 * @param grade the new grade
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Gets the grade point.
	 *
	 * @return the grade point
	 */
	@Column(name = "gradePoint", precision = 22, scale = 0)
	public Double getGradePoint() {
		return gradePoint;
	}

	/**
	 * Sets the grade point.
	 *
	 * @param gradePoint the new grade point
	 */
	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	/**
	 * Gets the period.
	 *
	 * @return the period
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId", nullable = false)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	/**
	 * Sets the period.
	 *
	 * @param period the new period
	 */
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Gets the drool.
	 *
	 * @return the drool
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "droolId")
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getDrool() {
		// Revisions record droolId, but DroolRules itself is not audited. Historical reads
		// therefore resolve the rule as it is now.
		return drool;
	}

	/**
	 * Sets the drool.
	 *
	 * @param drool the new drool
	 */
	public void setDrool(DroolRules drool) {
		this.drool = drool;
	}

	/**
	 * Gets the exam student average details.
	 *
	 * @return the exam student average details
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examStudentAverage")
	public Set<ExamStudentAverageDetail> getExamStudentAverageDetails() {
		// Inverse side owned by ExamStudentAverageDetail.examStudentAverage. There is no cascade,
		// so details are saved and removed separately.
		return examStudentAverageDetails;
	}

	/**
	 * Sets the exam student average details.
	 *
	 * @param examStudentAverageDetails the new exam student average details
	 */
	public void setExamStudentAverageDetails(Set<ExamStudentAverageDetail> examStudentAverageDetails) {
		this.examStudentAverageDetails = examStudentAverageDetails;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	@Enumerated(EnumType.STRING)
	public ExamResultStatusEnum getStatus() {
		// Stored by constant name. Renaming an ExamResultStatusEnum constant breaks existing rows
		// and history; reordering constants does not.
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(ExamResultStatusEnum status) {
		this.status = status;
	}

	/**
	 * Gets the promotion status.
	 *
	 * @return the promotion status
	 */
	@Enumerated(EnumType.STRING)
	public ExamResultStatusEnum getPromotionStatus() {
		// Same enum and name-based storage as status, so the same renaming rule applies.
		return promotionStatus;
	}

	/**
	 * Sets the promotion status.
	 *
	 * @param promotionStatus the new promotion status
	 */
	public void setPromotionStatus(ExamResultStatusEnum promotionStatus) {
		this.promotionStatus = promotionStatus;
	}

	/**
	 * Gets the marks rank.
	 *
	 * @return the marks rank
	 */
	public Integer getMarksRank() {
		// Without a column annotation this maps to a nullable column named after the property.
		return marksRank;
	}

	/**
	 * Sets the marks rank.
	 *
	 * @param marksRank the new marks rank
	 */
	public void setMarksRank(Integer marksRank) {
		this.marksRank = marksRank;
	}


}
