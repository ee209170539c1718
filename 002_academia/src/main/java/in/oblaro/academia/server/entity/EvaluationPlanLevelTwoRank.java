/*
 * Stores one student's result for one level-two evaluation plan, linking the admission, section,
 * course variant, period and optional parent course to that student's marks, grade, grade point,
 * status, ranks and moderation. Names such as section, batch and period are also kept as plain
 * text next to the matching relations, and parent-course results sit in their own columns beside
 * the course's own results. The class only holds and maps state and computes nothing, so callers
 * must fill every derived value and keep related values consistent. Envers records each change in
 * the evaluation_plan_level_two_rank_history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "evaluation_plan_level_two_rank_history")
@Entity  
@Table(name = "evaluation_plan_level_two_rank")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_level_two_rank_seq")
public class EvaluationPlanLevelTwoRank extends BaseEntity 
{
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	private Admission admission;
	private Integer sectionRank;
	private Integer courseRank;
	private Double gradePoint;
	private String grade;
	/**
	 * New rows start with whetherSpecialGrade false, and with isCarryforward and isResultPublish
	 * true. A caller must set these explicitly to get other values, and passing null through a
	 * setter replaces the default with null.
	 */
	private Boolean whetherSpecialGrade = false;
	private Double obtainedMarks;
	private String status;
	private Double effectiveMarks;
	private Double marksObtainedFrom;
	private String gradeObtainedFrom;
	private String hallticket;
	private String sectionName;
	private String batchName;
	private String periodName;
	private String absentDashStatus;
	private String remark;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private CourseVariant courseVariant;
	private Double moderationPoints;
	private String moderationReason;
	private Course parentCourse;
	private Double parentCourseMaxMarksFrom;
	private String parentCourseMaxGradeFrom;
	private Double parentCourseGradePoint;
	private String parentCourseGrade;
	private Double parentCourseObtainedMarks;
	private Double parentCourseEffectiveMarks;
	private String parentCourseStatus;
	private Boolean isCarryforward=true;
	private Boolean isResultPublish=true;
	private User resultPublishBy;
	private Date resultPublishDate;
	
	/**
	 * The publish flag, publisher and publish date are independent properties. Nothing here sets
	 * the user or date when the flag changes, so the caller must keep the three in step.
	 */
	@Column(name = "isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}
	
	/**
	 * The publishing user is joined through the resultPublishBy column and fetched lazily. It is
	 * read from the database on first access rather than with this row, so touching it after the
	 * persistence session closes can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultPublishBy")
	public User getResultPublishBy() {
		return resultPublishBy;
	}

	public void setResultPublishBy(User resultPublishBy) {
		this.resultPublishBy = resultPublishBy;
	}

	/**
	 * Has no mapping annotation, so the provider's defaults decide the column name and date-time
	 * type for this java.util.Date.
	 */
	public Date getResultPublishDate() {
		return resultPublishDate;
	}

	public void setResultPublishDate(Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}

	
	 ///////------ Getter Setter Methods -----////////////

	 @ManyToOne(fetch=FetchType.LAZY)
	  @JoinColumn(name="sectionId")
    public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * Joined through courseVariantId and lazily loaded, like the other many-to-one links in this
	 * entity.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	  @JoinColumn(name="courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * This entity owns the link to its evaluation plan through the evaluationPlanLevelTwoId
	 * foreign key. Setting it here is what writes the key.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="evaluationPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}
	
	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="admissionId")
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

	/**
	 * Obtained, effective and marks-obtained-from values are separate Double columns. No method
	 * here derives one from another, so each must be set by the caller, and any of them may be
	 * null.
	 */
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

	/**
	 * The section, batch and period names are copies stored on this row. Renaming the related
	 * section or period does not change them here.
	 */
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
	
	@Column(name = "absentDashStatus")
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}

	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGradeObtainedFrom() {
		return gradeObtainedFrom;
	}

	public void setGradeObtainedFrom(String gradeObtainedFrom) {
		this.gradeObtainedFrom = gradeObtainedFrom;
	}

	/**
	 * Section and course ranks are plain nullable integers. Nothing here sorts, validates or
	 * renumbers them, and ties or gaps are whatever the caller writes.
	 */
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
	

	/**
	 * The period is joined through periodId, the same column name used by EvaluationPlanPrograms
	 * for its period link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public Boolean getIsCarryforward() {
		return isCarryforward;
	}

	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}
	
	
	/**
	 * The moderation reason and points are stored independently. Nothing here applies the points
	 * to the marks or grade.
	 */
	@Column(name = "moderationReason")
	public String getModerationReason() {
		return moderationReason;
	}

	public void setModerationReason(String moderationReason) {
		this.moderationReason = moderationReason;
	}

	@Column(name = "moderationPoints")
	public Double getModerationPoints() {
		return moderationPoints;
	}

	public void setModerationPoints(Double moderationPoints) {
		this.moderationPoints = moderationPoints;
	}

	/**
	 * The parent course is an optional lazy link through parentCourseId. The parentCourse-prefixed
	 * values below are stored separately and are not computed from it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentCourseId")
	public Course getParentCourse() {
		return parentCourse;
	}

	public void setParentCourse(Course parentCourse) {
		this.parentCourse = parentCourse;
	}

	/**
	 * The parent-course max-marks, max-grade, grade point, grade, obtained, effective and status
	 * values have no annotations. They use default column naming and are filled only by callers.
	 */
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




}
