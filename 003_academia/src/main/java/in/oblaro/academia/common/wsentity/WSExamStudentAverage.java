/*
 * Carries one student's averaged exam outcome (marks, grade, grade point, rank and result
 * statuses) together with the admission, evaluation plan levels, course, section, period and batch
 * it belongs to and the names used for display. It also holds id lists, a set of detail models and
 * a list of per-course models. Nothing is computed here: every accessor reads or writes its field
 * directly, and collection accessors hand over the live collection rather than a copy.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.model.ExamStudentAverageDetailModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamStudentAverage extends WSBaseEntity {

	private Long admissionId;

	private String admissionCode;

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

	private String studentName;

	private String programName;

	private String batchName;

	private String periodName;

	private String sectionName;

	private Long classTeacherStudentRemarkId;

	private Long droolId;

	private String studentCode;
	
	private String ruleApplicable;

	private Double marks;

	private String grade;

	private Double gradePoint;

	/**
	 * Rounding settings travel next to marks and gradePoint, but this class applies neither; marks
	 * is stored exactly as set, and roundingCount may be null.
	 */
	private RoundingModeEnum roundingMode;

	private Integer roundingCount;

	private String firstName;
	
	private String middleName;
	
	private String lastName;

	private String droolCode;

	/**
	 * status and revisedPromotionStatus use ExamResultStatusEnum, while promotionStatus between
	 * them is a free String, so values cannot move between them without a conversion.
	 */
	private ExamResultStatusEnum status;

	private String promotionStatus;

	/**
	 * This single Long id sits next to the examStudentAverageDetailList set; nothing keeps the id
	 * in step with the set's contents.
	 */
	private Long examStudentAverageDetailId;

	private ExamResultStatusEnum revisedPromotionStatus;

	/**
	 * Starts as an empty HashSet so the getter returns an empty set rather than null until a
	 * setter replaces it; entries that are equal under ExamStudentAverageDetailModel's equals and
	 * hashCode are kept once.
	 */
	private Set<ExamStudentAverageDetailModel> examStudentAverageDetailList = new HashSet<>();

	/**
	 * The single average id is a String, whereas examStudentAverageIds holds Long values, so
	 * moving between them needs parsing.
	 */
	private String examStudentAverageId;

	/**
	 * Starts as an empty ArrayList, so callers can add to getLevelIds() directly without a null
	 * check.
	 */
	private List<Long> levelIds = new ArrayList<>();

	/**
	 * The field name begins with a capital letter, but the accessors are getLevelName and
	 * setLevelName, so bean and JSON mapping expose the property as levelName; the setter needs no
	 * this because the parameter differs in case.
	 */
	private String LevelName;

	/**
	 * Unlike levelIds, this list and admissionIds start as null, so callers must check for null
	 * before iterating.
	 */
	private List<Long> examStudentAverageIds;

	private List<Long> admissionIds;

	private String levelValue;
	
	/**
	 * planIds is held as a single String, not a list, and this class neither splits nor checks it.
	 */
	private String planIds;
	
	/**
	 * marksRank is kept apart from marks; this class does not compute it from marks.
	 */
	private Integer marksRank;
	
	 /**
	  * Declared without an access modifier, so classes in this package can read or replace it
	  * directly as well as through its accessors; it starts as an empty ArrayList.
	  */
	 List<StudentAverageCourseListModel> courseDetailsList  = new ArrayList<>();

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
	 * Returns the live set, so changes the caller makes show up in this object.
	 */
	public Set<ExamStudentAverageDetailModel> getExamStudentAverageDetailList() {
		return examStudentAverageDetailList;
	}

	/**
	 * Stores the given reference; passing null makes the getter return null afterwards.
	 */
	public void setExamStudentAverageDetailList(Set<ExamStudentAverageDetailModel> examStudentAverageDetailList) {
		this.examStudentAverageDetailList = examStudentAverageDetailList;
	}

	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	/**
	 * Hands back the same list instance it holds, not a copy.
	 */
	public List<Long> getLevelIds() {
		return levelIds;
	}

	public void setLevelIds(List<Long> levelIds) {
		this.levelIds = levelIds;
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

	/**
	 * Replaces the initial empty list with the given reference, which may be null.
	 */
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

	public Long getExamStudentAverageDetailId() {
		return examStudentAverageDetailId;
	}

	public void setExamStudentAverageDetailId(Long examStudentAverageDetailId) {
		this.examStudentAverageDetailId = examStudentAverageDetailId;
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

	public String getPromotionStatus() {
		return promotionStatus;
	}

	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
	}

	/**
	 * May return null, since the field has no initial value.
	 */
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

	public String getExamStudentAverageId() {
		return examStudentAverageId;
	}

	public void setExamStudentAverageId(String examStudentAverageId) {
		this.examStudentAverageId = examStudentAverageId;
	}

	public String getPlanIds() {
		return planIds;
	}

	public void setPlanIds(String planIds) {
		this.planIds = planIds;
	}
	
	public ExamResultStatusEnum getRevisedPromotionStatus() {
		return revisedPromotionStatus;
	}

	public void setRevisedPromotionStatus(ExamResultStatusEnum revisedPromotionStatus) {
		this.revisedPromotionStatus = revisedPromotionStatus;
	}

	public List<Long> getAdmissionIds() {
		return admissionIds;
	}

	/**
	 * Stores the caller's list itself; later changes to that list are seen through
	 * getAdmissionIds.
	 */
	public void setAdmissionIds(List<Long> admissionIds) {
		this.admissionIds = admissionIds;
	}

	public Integer getMarksRank() {
		return marksRank;
	}

	public void setMarksRank(Integer marksRank) {
		this.marksRank = marksRank;
	}

}
