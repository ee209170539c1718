/*
 * Holds one persisted, Envers-audited result row that ties an admission to an evaluation plan. The
 * row carries marks, grade, grade point, section and course ranks, revised values, parent-course
 * figures, credit, z-score, and approval and publication state. Plain text copies of batch,
 * section, period and hall ticket sit beside lazy links to the section, period and course variant
 * rows, so the two can differ if a linked row changes later. Mapping annotations sit on the
 * getters rather than the fields. The six getters marked @Transient carry summed credit and grade
 * point figures that live only in memory and are neither stored nor audited.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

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

@Audited //whether this entity has to keeps changes in history
@AuditTable("evaluation_plan_rank_history") //History table name
@Entity //will be saved as table in DB
@Table(name = "evaluation_plan_rank") //table name in DB
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_rank_seq")
public class EvaluationPlanRank extends BaseEntity {

	private EvaluationPlan evaluationPlan;
	private Admission admission;
	/**
	 * Stored as their own text columns rather than read through section or period, so renaming a
	 * Section or period row leaves these values as they were written.
	 */
	private String batchName;
	private String sectionName;
	private String periodName;
	private String hallticket;
	/**
	 * Grade and grade point are set independently; no setter derives one from the other, so any
	 * pairing between them is kept by the code that fills the row.
	 */
	private Double gradePoint;
	private String grade;
	private Integer sectionRank;
	private Integer courseRank;
	private String status;
	/**
	 * marksObtainedFrom is numeric while gradeObtainedFrom is text; a row can hold either or both,
	 * since neither setter clears the other.
	 */
	private Double marksObtainedFrom;
	private String gradeObtainedFrom;
	private Double obtainedMarks;
	private Double effectiveMarks;
	/**
	 * Starts false only on objects built with new; the setter accepts null, which then replaces
	 * the default.
	 */
	private Boolean whetherSpecialGrade = false;
	/**
	 * These three are text, so a numeric bound such as 40 is stored as the string "40" and must be
	 * parsed before any numeric comparison.
	 */
	private String marksOrGrade;
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	private String absentDashStatus;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private CourseVariant courseVariant;
	/**
	 * Has no initial value, unlike the other Boolean flags here, so it stays null until set.
	 */
	private Boolean whetherResultApproved;
	private User resultApprover;
	private CourseVariant failCourseVariant;
	private EvaluationSequenceDetail failEvent;
	/**
	 * Parallel to the row's own marks, grade, grade point and status fields but tied to the linked
	 * parent Course; each value is stored as given, and nothing here derives it.
	 */
	private Course parentCourse;
	private Double parentCourseMaxMarksFrom;
	private String parentCourseMaxGradeFrom;
	private Double parentCourseGradePoint;
	private String parentCourseGrade;
	private Double parentCourseObtainedMarks;
	private Double parentCourseEffectiveMarks;
	private String  parentCourseStatus;
	/**
	 * Credit is Float while the credit-grade-point sums are Double, so a product such as 3.0f *
	 * 8.0 widens to the double 24.0 before it can be held there.
	 */
	private Float courseCredit;
	private Float obtainedCreditSum;
	private Float revisedObtCreditSum;
	private Double courseCreditGradePointSum;
	private Double revisedCreditGradePointSum;
	private Double obtainedGradePointSum;
	private Double revisedObtGradePointSum;
	/**
	 * Starts true on new instances, so the flag stays set unless a caller passes false or null.
	 */
	private Boolean isCarryforward=true;
	/**
	 * revisedGrade, revisedGradePoint and revisedStatus are separate columns from grade,
	 * gradePoint and status, so setting a revision leaves the first values in place.
	 */
	private String revisedGrade;
	private Double revisedGradePoint;
	private String remark;
	private String revisedStatus;
	private Double zScore;
	/**
	 * Starts true, as does calculationDone, so a freshly built row reads as published and
	 * calculated until a setter changes it.
	 */
	private Boolean isResultPublish = true;
	private User resultPublishBy;
	private Date resultPublishDate;
	private Boolean calculationDone = true;

	/**
	 * Lazy fetch means Hibernate may return a proxy here; touching its data after the session
	 * closes raises LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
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
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@Column(name = "gradePoint")
	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	@Column(name = "grade")
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	@Column(name = "obtainedMarks")
	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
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

	@Column(name = "marksObtainedFrom")
	public Double getMarksObtainedFrom() {
		return marksObtainedFrom;
	}

	public void setMarksObtainedFrom(Double marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	@Column(name = "hallticket")
	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	@Column(name = "sectionName")
	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	@Column(name = "batchName")
	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	@Column(name = "periodName")
	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	@Column(name = "marksOrGrade")
	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	@Column(name = "minMarksOrGrade")
	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	@Column(name = "maxMarksOrGrade")
	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	@Column(name = "absentDashStatus")
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}

	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}

	public String getGradeObtainedFrom() {
		return gradeObtainedFrom;
	}

	public void setGradeObtainedFrom(String gradeObtainedFrom) {
		this.gradeObtainedFrom = gradeObtainedFrom;
	}

	public Integer getSectionRank() {
		return sectionRank;
	}

	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}

	public Integer getCourseRank() {
		return courseRank;
	}

	public void setCourseRank(Integer courseRank) {
		this.courseRank = courseRank;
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
	 * A row loaded with a null column gets null here, not the false default, which applies only to
	 * objects built with new.
	 */
	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	@Column(name = "whetherResultApproved")
	public Boolean getWhetherResultApproved() {
		return whetherResultApproved;
	}

	public void setWhetherResultApproved(Boolean whetherResultApproved) {
		this.whetherResultApproved = whetherResultApproved;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultApproverId")
	public User getResultApprover() {
		return resultApprover;
	}

	public void setResultApprover(User resultApprover) {
		this.resultApprover = resultApprover;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "failCourseVariantId")
	public CourseVariant getFailCourseVariant() {
		return failCourseVariant;
	}

	public void setFailCourseVariant(CourseVariant failCourseVariant) {
		this.failCourseVariant = failCourseVariant;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "failEventId")
	public EvaluationSequenceDetail getFailEvent() {
		return failEvent;
	}

	public void setFailEvent(EvaluationSequenceDetail failEvent) {
		this.failEvent = failEvent;
	}

	/**
	 * Accessor named getIsCarryforward, so the derived bean property is isCarryforward; anything
	 * that refers to the property by name must use that form.
	 */
	public Boolean getIsCarryforward() {
		return isCarryforward;
	}

	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}

	@Column(name = "revisedGrade")
	public String getRevisedGrade() {
		return revisedGrade;
	}

	public void setRevisedGrade(String revisedGrade) {
		this.revisedGrade = revisedGrade;
	}

	@Column(name = "revisedGradePoint")
	public Double getRevisedGradePoint() {
		return revisedGradePoint;
	}

	public void setRevisedGradePoint(Double revisedGradePoint) {
		this.revisedGradePoint = revisedGradePoint;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Column(name = "revisedStatus")
	public String getRevisedStatus() {
		return revisedStatus;
	}

	public void setRevisedStatus(String revisedStatus) {
		this.revisedStatus = revisedStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentCourseId")
	public Course getParentCourse() {
		return parentCourse;
	}

	public void setParentCourse(Course parentCourse) {
		this.parentCourse = parentCourse;
	}

	public Double getParentCourseMaxMarksFrom() {
		return parentCourseMaxMarksFrom;
	}

	public void setParentCourseMaxMarksFrom(Double parentCourseMaxMarksFrom) {
		this.parentCourseMaxMarksFrom = parentCourseMaxMarksFrom;
	}

	public String getParentCourseMaxGradeFrom() {
		return parentCourseMaxGradeFrom;
	}

	public void setParentCourseMaxGradeFrom(String parentCourseMaxGradeFrom) {
		this.parentCourseMaxGradeFrom = parentCourseMaxGradeFrom;
	}

	public Double getParentCourseGradePoint() {
		return parentCourseGradePoint;
	}

	public void setParentCourseGradePoint(Double parentCourseGradePoint) {
		this.parentCourseGradePoint = parentCourseGradePoint;
	}

	public String getParentCourseGrade() {
		return parentCourseGrade;
	}

	public void setParentCourseGrade(String parentCourseGrade) {
		this.parentCourseGrade = parentCourseGrade;
	}

	public Double getParentCourseObtainedMarks() {
		return parentCourseObtainedMarks;
	}

	public void setParentCourseObtainedMarks(Double parentCourseObtainedMarks) {
		this.parentCourseObtainedMarks = parentCourseObtainedMarks;
	}

	public Double getParentCourseEffectiveMarks() {
		return parentCourseEffectiveMarks;
	}

	public void setParentCourseEffectiveMarks(Double parentCourseEffectiveMarks) {
		this.parentCourseEffectiveMarks = parentCourseEffectiveMarks;
	}

	public String getParentCourseStatus() {
		return parentCourseStatus;
	}

	public void setParentCourseStatus(String parentCourseStatus) {
		this.parentCourseStatus = parentCourseStatus;
	}

	public Float getCourseCredit() {
		return courseCredit;
	}

	public void setCourseCredit(Float courseCredit) {
		this.courseCredit = courseCredit;
	}

	@Transient
	public Float getObtainedCreditSum() {
		return obtainedCreditSum;
	}

	public void setObtainedCreditSum(Float obtainedCreditSum) {
		this.obtainedCreditSum = obtainedCreditSum;
	}

	@Transient
	public Float getRevisedObtCreditSum() {
		return revisedObtCreditSum;
	}

	public void setRevisedObtCreditSum(Float revisedObtCreditSum) {
		this.revisedObtCreditSum = revisedObtCreditSum;
	}

	@Transient
	public Double getCourseCreditGradePointSum() {
		return courseCreditGradePointSum;
	}

	public void setCourseCreditGradePointSum(Double courseCreditGradePointSum) {
		this.courseCreditGradePointSum = courseCreditGradePointSum;
	}

	@Transient
	public Double getRevisedCreditGradePointSum() {
		return revisedCreditGradePointSum;
	}

	public void setRevisedCreditGradePointSum(Double revisedCreditGradePointSum) {
		this.revisedCreditGradePointSum = revisedCreditGradePointSum;
	}

	@Transient
	public Double getObtainedGradePointSum() {
		return obtainedGradePointSum;
	}

	public void setObtainedGradePointSum(Double obtainedGradePointSum) {
		this.obtainedGradePointSum = obtainedGradePointSum;
	}

	@Transient
	public Double getRevisedObtGradePointSum() {
		return revisedObtGradePointSum;
	}

	public void setRevisedObtGradePointSum(Double revisedObtGradePointSum) {
		this.revisedObtGradePointSum = revisedObtGradePointSum;
	}

	/**
	 * The column is named zScore explicitly; the accessor pair getzScore/setzScore gives the bean
	 * property zScore, whereas getZScore would yield ZScore under JavaBeans decapitalization.
	 */
	@Column(name = "zScore")
	public Double getzScore() {
		return zScore;
	}

	public void setzScore(Double zScore) {
		this.zScore = zScore;
	}
	
	@Column(name = "isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

	/**
	 * Joins User through a column literally named resultPublishBy, without the Id suffix used by
	 * the other join columns here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultPublishBy")
	public User getResultPublishBy() {
		return resultPublishBy;
	}

	public void setResultPublishBy(User resultPublishBy) {
		this.resultPublishBy = resultPublishBy;
	}

	public Date getResultPublishDate() {
		return resultPublishDate;
	}

	public void setResultPublishDate(Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}
	
	
	/**
	 * Defaults to true like isResultPublish; a loaded row carries whatever was stored, including
	 * null.
	 */
	public Boolean getCalculationDone() {
		return calculationDone;
	}

	public void setCalculationDone(Boolean calculationDone) {
		this.calculationDone = calculationDone;
	}
}
