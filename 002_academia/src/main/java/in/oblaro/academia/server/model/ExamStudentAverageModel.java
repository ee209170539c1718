/*
 * Gathers one student's result over an evaluation plan into a single transfer object. It holds
 * identity and admission fields, the course, section, period and batch context, and the marks,
 * grade, grade point and rank with their rounding settings. Per-course rows sit in
 * courseDetailsList, per-level ExamStudentAverageDetailModel rows in examStudentAverageDetailList,
 * and untyped export rows in a list of maps. There is no logic beyond getters and setters, so each
 * value is whatever the caller last set, and unset wrapper fields read as null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamStudentAverageModel extends BaseEntity{

	/**
	 * Ids here are Long wrappers, so an unset id is null, not 0; unboxing it into a primitive long
	 * throws NullPointerException.
	 */
	private Long admissionId;

	private String admissionCode;
	
	/**
	 * These four evaluation ids also appear on ExamStudentAverageDetailModel, so callers can
	 * compare a parent and its detail rows on the same keys.
	 */
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanId;
	private Long courseVariantId;
	private Long courseId;
	
	private String courseVariantCode;
	
	private Long sectionId;
	private Long periodId;
	private Long batchId;
	
	/**
	 * studentName sits beside firstName, middleName and lastName; the class does not derive one
	 * from the others, so each must be set on its own.
	 */
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private Long classTeacherStudentRemarkId;
	/**
	 * droolId and droolCode are stored separately, and nothing here keeps the two consistent.
	 */
	private Long droolId;
	private String studentCode;
	/**
	 * A free String, not an enum, so any value the caller sets is stored as is.
	 */
	private String ruleApplicable;

	/**
	 * marks, gradePoint, totalCredits and totalMarksContribution are Double, so null rather than
	 * 0.0 is the value before a result is set, and readers must null-check before arithmetic.
	 */
	private Double marks;
	private String grade;
	private Double gradePoint;
	/**
	 * roundingMode and roundingCount are only stored; no rounding is applied to marks inside this
	 * class.
	 */
	private RoundingModeEnum roundingMode;
	private Integer roundingCount;
	private Long examStudentAverageDetailId;
	private String firstName;
	private String middleName;
	private String lastName;
	private String droolCode;
	/**
	 * status and revisedPromotionStatus use ExamResultStatusEnum, while promotionStatus is a plain
	 * String, so moving a value between them needs an explicit conversion.
	 */
	private ExamResultStatusEnum status;
	private Double totalCredits;
	private Double totalMarksContribution;
	private String promotionStatus;
	private Long examStudentAverageId;
	/**
	 * Starts as an empty mutable list, so getLevelIds returns non-null unless setLevelIds is given
	 * null; the getter hands out this same list, so adding through it changes the model.
	 */
	private List<Long> levelIds = new ArrayList<>();
	/**
	 * Spelled with a capital L, yet getLevelName and setLevelName still read and write it.
	 */
	private String LevelName;
	/**
	 * Unlike levelIds, this list has no initializer, so getExamStudentAverageIds returns null
	 * until setExamStudentAverageIds is called.
	 */
	private List<Long> examStudentAverageIds;
	private String levelValue;
	private ExamResultStatusEnum revisedPromotionStatus;
	/**
	 * Only stored; no ordering or ranking of marks happens in this class.
	 */
	private Integer marksRank;
	
    /**
     * No access modifier, so classes in the same package can read or replace this list directly
     * without the setter; it starts empty.
     */
    List<StudentAverageCourseListModel> courseDetailsList = new ArrayList<>();
    /**
     * Same package-level access as courseDetailsList; it starts empty and holds the per-level
     * detail rows that belong to this average.
     */
    List<ExamStudentAverageDetailModel> examStudentAverageDetailList = new ArrayList<>();
	/**
	 * Each row is a map with String keys and Object values, so readers must cast each value; the
	 * list starts empty.
	 */
	private List<Map<String, Object>> gradeAverageExportCrossTabModels = new ArrayList<>();
	/**
	 * Boolean rather than boolean, so each flag has three states: true, false, and null when
	 * unset.
	 */
	private Boolean studentStatus;
	private Boolean admissionStatus;
    
    public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	public Boolean getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(Boolean admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	/**
	 * Returns the stored list, not a copy, so a caller that mutates it changes this model.
	 */
	public List<ExamStudentAverageDetailModel> getExamStudentAverageDetailList() {
		return examStudentAverageDetailList;
	}

	/**
	 * Keeps the given reference as is; passing null makes the getter return null afterwards.
	 */
	public void setExamStudentAverageDetailList(List<ExamStudentAverageDetailModel> examStudentAverageDetailList) {
		this.examStudentAverageDetailList = examStudentAverageDetailList;
	}

	public List<Long> getLevelIds() {
		return levelIds;
	}

	public void setLevelIds(List<Long> levelIds) {
		this.levelIds = levelIds;
	}

	public String getLevelName() {
		return LevelName;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment below reaches the
	 * field without this.
	 */
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public List<StudentAverageCourseListModel> getCourseDetailsList() {
		return courseDetailsList;
	}

	public void setCourseDetailsList(List<StudentAverageCourseListModel> courseDetailsList) {
		this.courseDetailsList = courseDetailsList;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Long getClassTeacherStudentRemarkId() {
		return classTeacherStudentRemarkId;
	}

	public void setClassTeacherStudentRemarkId(Long classTeacherStudentRemarkId) {
		this.classTeacherStudentRemarkId = classTeacherStudentRemarkId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getDroolId() {
		return droolId;
	}

	public void setDroolId(Long droolId) {
		this.droolId = droolId;
	}

	public String getRuleApplicable() {
		return ruleApplicable;
	}

	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * The single detail id here and the examStudentAverageDetailList are independent; setting one
	 * does not touch the other.
	 */
	public Long getExamStudentAverageDetailId() {
		return examStudentAverageDetailId;
	}

	public void setExamStudentAverageDetailId(Long examStudentAverageDetailId) {
		this.examStudentAverageDetailId = examStudentAverageDetailId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Returns the stored list itself, so rows added by the caller become part of this model.
	 */
	public List<Map<String, Object>> getGradeAverageExportCrossTabModels() {
		return gradeAverageExportCrossTabModels;
	}

	public void setGradeAverageExportCrossTabModels(List<Map<String, Object>> gradeAverageExportCrossTabModels) {
		this.gradeAverageExportCrossTabModels = gradeAverageExportCrossTabModels;
	}

	public String getDroolCode() {
		return droolCode;
	}

	public void setDroolCode(String droolCode) {
		this.droolCode = droolCode;
	}

	public ExamResultStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExamResultStatusEnum status) {
		this.status = status;
	}

	public Double getTotalMarksContribution() {
		return totalMarksContribution;
	}

	public void setTotalMarksContribution(Double totalMarksContribution) {
		this.totalMarksContribution = totalMarksContribution;
	}

	public Double getTotalCredits() {
		return totalCredits;
	}

	public void setTotalCredits(Double totalCredits) {
		this.totalCredits = totalCredits;
	}

	public String getPromotionStatus() {
		return promotionStatus;
	}

	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
	}

	public List<Long> getExamStudentAverageIds() {
		return examStudentAverageIds;
	}

	public void setExamStudentAverageIds(List<Long> examStudentAverageIds) {
		this.examStudentAverageIds = examStudentAverageIds;
	}

	public String getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	/**
	 * This single id and the examStudentAverageIds list are separate fields; setting one leaves
	 * the other unchanged.
	 */
	public Long getExamStudentAverageId() {
		return examStudentAverageId;
	}

	public void setExamStudentAverageId(Long examStudentAverageId) {
		this.examStudentAverageId = examStudentAverageId;
	}

	public ExamResultStatusEnum getRevisedPromotionStatus() {
		return revisedPromotionStatus;
	}

	public void setRevisedPromotionStatus(ExamResultStatusEnum revisedPromotionStatus) {
		this.revisedPromotionStatus = revisedPromotionStatus;
	}

	public Integer getMarksRank() {
		return marksRank;
	}

	public void setMarksRank(Integer marksRank) {
		this.marksRank = marksRank;
	}

	
}
