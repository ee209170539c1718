/*
 * Maps one examination result history row to table examination_result_history. The row links to an
 * examination result, an evaluation sequence detail, an admission, a course variant, a section and
 * a period. It also stores the mark figures, grade, grade points, status strings and two flags.
 * Every link is a lazy many-to-one, so the linked row is read only when its getter is first used.
 * The class holds no logic: callers fill it through setters, and the mapping annotations sit on
 * the getters, so new mappings belong there too.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name="examination_result_history")
@SequenceGenerator(name = "generator", sequenceName = "examination_result_history_seq")
public class ExaminationResultHistory extends BaseEntity{

	private ExaminationResult examinationResult;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private Admission admission;
	/**
	 * The five mark figures below are stored independently. Nothing in this class derives one from
	 * another, so whatever relation they bear is set by the caller.
	 */
	private Double totalMarksGiven;
	private Double graceMarksGiven;
	/**
	 * The property and its column are both named penultyMarksGiven. A rename has to change the
	 * accessors, the column and any query text together.
	 */
	private Double penultyMarksGiven;
	private Double netMarksGiven;
	private Double finalMarks;

	/**
	 * Starts as FALSE on a new object, so a row saved without calling the setter stores false
	 * rather than null. A loaded row replaces this value with whatever the column holds, including
	 * null.
	 */
	private Boolean whetherSpecialGrade = Boolean.FALSE;
	private String finalGrade;
	private String finalDescription;
	private Double gradePoints;
	private String examResultStatus;
	private String status;
	private Double effectiveMarks;
	private CourseVariant courseVariant;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private String transaction;
	private Boolean isMarkBased=true;

	/**
	 * The lazy fetch hands back an uninitialized Hibernate proxy. Reading its fields after the
	 * session closes throws LazyInitializationException, so touch it inside the transaction. The
	 * join column is evaluationDetailSequenceId, which does not follow the property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationDetailSequenceId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@Column(name = "finalGrade")
	public String getFinalGrade() {
		return finalGrade;
	}

	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}

	@Column(name = "finalDescription")
	public String getFinalDescription() {
		return finalDescription;
	}

	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}

	@Column(name = "examResultStatus")
	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	@Column(name = "gradePoints")
	public Double getGradePoints() {
		return gradePoints;
	}

	public void setGradePoints(Double gradePoints) {
		this.gradePoints = gradePoints;
	}
	@Column(name = "totalMarksGiven")
	public Double getTotalMarksGiven() {
		return totalMarksGiven;
	}

	public void setTotalMarksGiven(Double totalMarksGiven) {
		this.totalMarksGiven = totalMarksGiven;
	}
	@Column(name = "graceMarksGiven")
	public Double getGraceMarksGiven() {
		return graceMarksGiven;
	}

	public void setGraceMarksGiven(Double graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}
	@Column(name = "penultyMarksGiven")
	public Double getPenultyMarksGiven() {
		return penultyMarksGiven;
	}

	public void setPenultyMarksGiven(Double penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}
	@Column(name = "netMarksGiven")
	public Double getNetMarksGiven() {
		return netMarksGiven;
	}

	public void setNetMarksGiven(Double netMarksGiven) {
		this.netMarksGiven = netMarksGiven;
	}
	@Column(name = "finalMarks")
	public Double getFinalMarks() {
		return finalMarks;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "effectiveMarks")
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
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

	/**
	 * The parent result uses column examinationResultId. No nullable=false or optional=false is
	 * set, so, like the other links, it may be null at the mapping level.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinationResultId")
	public ExaminationResult getExaminationResult() {
		return examinationResult;
	}

	public void setExaminationResult(ExaminationResult examinationResult) {
		this.examinationResult = examinationResult;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Getters without mapping annotations are still persisted, because JPA treats every
	 * non-transient property as a basic column by default.
	 */
	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	public Boolean getIsMarkBased() {
		return isMarkBased;
	}

	public void setIsMarkBased(Boolean isMarkBased) {
		this.isMarkBased = isMarkBased;
	}

}
