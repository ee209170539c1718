/*
 * Carries one row of a level-wise marksheet for an evaluation plan. A row holds the plan and up to
 * three further levels with their ids, names and print names, the row's marks, grade, grade point,
 * rank and status, the figures of the course named by parentCourseId, and weightages at plan,
 * type, sub-type and method level. Rows nest through a list of the same type, so a row can hold
 * child rows of the same shape. Every field is a wrapper or reference type, so any value may be
 * null. Each accessor is a plain field read or write with no derived values.
 */
package in.oblaro.academia.common.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaluationPlanLevelWiseMarksheetModel {
	/**
	 * These identify the course variant and section for the row, and both stay null until set.
	 */
	private Long courseVariantId;
	private Long sectionId;

	/**
	 * Top-level plan id and name. The One, Two and Three pairs below hold the next three levels,
	 * and no field exists for any level deeper than that.
	 */
	private Long evaluationPlanId;
	private String evaluationPlanName;

	private Long evaluationPlanOneId;
	private String evaluationPlanOneName;

	private Long evaluationPlanTwoId;
	private String evaluationPlanTwoName;

	private Long evaluationPlanThreeId;
	private String evaluationPlanThreeName;

	/**
	 * Boolean wrapper, so null is distinct from false, and a plain if
	 * (getWhetherShowInMarksheet()) throws on a row where it was never set.
	 */
	private Boolean whetherShowInMarksheet;
	/**
	 * marksOrGrade and its min and max bounds are Strings. A row may therefore hold a number such
	 * as "72" with bounds "0" and "100", or a letter grade, and comparing them needs parsing
	 * outside this class.
	 */
	private String marksOrGrade;
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	/**
	 * Integer wrapper, so a row can leave rank null instead of reporting 0.
	 */
	private Integer rank;
	/**
	 * effectiveMarks and obtainedMarks are separate Doubles. This class does not compute either
	 * one from the other or from the weightages below.
	 */
	private Double effectiveMarks;
	private Double obtainedMarks;
	/**
	 * A numeric grade point held next to the text grade. This class does not keep the two
	 * consistent.
	 */
	private Double gradePoint;
	private String grade;
	private String status;
	/**
	 * A second status string beside status, and each one is set independently.
	 */
	private String absentDashStatus;
	private String remark;
	/**
	 * The print names for the plan and its three levels are separate from the name fields above.
	 * Nothing copies a name into a print name, so each must be set on its own.
	 */
	private String planPrintName;
	private String levelOnePrintName;
	private String levelTwoPrintName;
	private String levelThreePrintName;
	/**
	 * Boolean wrapper that stays null when not set, distinct from false.
	 */
	private Boolean wetherOtherEvalPlan;
	private Date resultPublishDate;
	
	/**
	 * Child rows of the same type, initialised empty. The setter keeps the caller's list itself,
	 * so later changes to that list show through this row, and setting null makes later reads
	 * return null.
	 */
	private List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels = new ArrayList<>();
	
	/**
	 * The parent course fields repeat name, grade point, grade, effective marks, max marks or
	 * grade and status for the course with parentCourseId. One row can therefore carry its own
	 * figures and that course's figures side by side.
	 */
	private Long parentCourseId;
	private String parentCourseName;
	private Double parentCourseGradePoint;
	private String parentCourseGrade;
	private Double parentCourseEffectiveMarks;
	private String parentCourseMaxMarksOrGrade;
	private String parentCourseStatus;
	/**
	 * Kept alongside remark, and the two are set independently.
	 */
	private String genericRemark;

	/**
	 * Holds only a name string, and nothing here loads or checks the file.
	 */
	private String remarkImageName;
	/**
	 * Boolean wrapper, so null is distinct from false.
	 */
	private Boolean remarkOnly;
	// Weightage Section Start
	private Double planLevelWeightage;
	/**
	 * Weightages at type, sub-type and method level sit beside planLevelWeightage. Each is a
	 * nullable Double, and this class never multiplies or sums them, so any combined weight has to
	 * be computed by the caller.
	 */
	private Double typeLevelWeightage;
	private Double subTypeLevelWeightage;
	private Double methodLevelWeightage;
	// Weightage Section End 
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}

	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}

	public Long getEvaluationPlanOneId() {
		return evaluationPlanOneId;
	}

	public void setEvaluationPlanOneId(Long evaluationPlanOneId) {
		this.evaluationPlanOneId = evaluationPlanOneId;
	}

	public String getEvaluationPlanOneName() {
		return evaluationPlanOneName;
	}

	public void setEvaluationPlanOneName(String evaluationPlanOneName) {
		this.evaluationPlanOneName = evaluationPlanOneName;
	}

	public Long getEvaluationPlanTwoId() {
		return evaluationPlanTwoId;
	}

	public void setEvaluationPlanTwoId(Long evaluationPlanTwoId) {
		this.evaluationPlanTwoId = evaluationPlanTwoId;
	}

	public String getEvaluationPlanTwoName() {
		return evaluationPlanTwoName;
	}

	public void setEvaluationPlanTwoName(String evaluationPlanTwoName) {
		this.evaluationPlanTwoName = evaluationPlanTwoName;
	}

	public Long getEvaluationPlanThreeId() {
		return evaluationPlanThreeId;
	}

	public void setEvaluationPlanThreeId(Long evaluationPlanThreeId) {
		this.evaluationPlanThreeId = evaluationPlanThreeId;
	}

	public String getEvaluationPlanThreeName() {
		return evaluationPlanThreeName;
	}

	public void setEvaluationPlanThreeName(String evaluationPlanThreeName) {
		this.evaluationPlanThreeName = evaluationPlanThreeName;
	}

	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the live list, not a copy, so adding to the result changes this row's children
	 * directly.
	 */
	public List<EvaluationPlanLevelWiseMarksheetModel> getEvaluationPlanLevelWiseMarksheetModels() {
		return evaluationPlanLevelWiseMarksheetModels;
	}

	public void setEvaluationPlanLevelWiseMarksheetModels(
			List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels) {
		this.evaluationPlanLevelWiseMarksheetModels = evaluationPlanLevelWiseMarksheetModels;
	}

	public String getAbsentDashStatus() {
		return absentDashStatus;
	}

	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Boolean getWetherOtherEvalPlan() {
		return wetherOtherEvalPlan;
	}

	public void setWetherOtherEvalPlan(Boolean wetherOtherEvalPlan) {
		this.wetherOtherEvalPlan = wetherOtherEvalPlan;
	}

	public String getLevelOnePrintName() {
		return levelOnePrintName;
	}

	public void setLevelOnePrintName(String levelOnePrintName) {
		this.levelOnePrintName = levelOnePrintName;
	}

	public String getLevelTwoPrintName() {
		return levelTwoPrintName;
	}

	public void setLevelTwoPrintName(String levelTwoPrintName) {
		this.levelTwoPrintName = levelTwoPrintName;
	}

	public String getLevelThreePrintName() {
		return levelThreePrintName;
	}

	public void setLevelThreePrintName(String levelThreePrintName) {
		this.levelThreePrintName = levelThreePrintName;
	}

	public String getPlanPrintName() {
		return planPrintName;
	}

	public void setPlanPrintName(String planPrintName) {
		this.planPrintName = planPrintName;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Date getResultPublishDate() {
		return resultPublishDate;
	}

	public void setResultPublishDate(Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}

	/**
	 * @return the parentCourseId
	 */
	public Long getParentCourseId() {
		return parentCourseId;
	}

	/**
	 * @param parentCourseId the parentCourseId to set
	 */
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	/**
	 * @return the parentCourseName
	 */
	public String getParentCourseName() {
		return parentCourseName;
	}

	/**
	 * @param parentCourseName the parentCourseName to set
	 */
	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}

	/**
	 * @return the parentCourseGradePoint
	 */
	public Double getParentCourseGradePoint() {
		return parentCourseGradePoint;
	}

	/**
	 * @param parentCourseGradePoint the parentCourseGradePoint to set
	 */
	public void setParentCourseGradePoint(Double parentCourseGradePoint) {
		this.parentCourseGradePoint = parentCourseGradePoint;
	}

	/**
	 * @return the parentCourseGrade
	 */
	public String getParentCourseGrade() {
		return parentCourseGrade;
	}

	/**
	 * @param parentCourseGrade the parentCourseGrade to set
	 */
	public void setParentCourseGrade(String parentCourseGrade) {
		this.parentCourseGrade = parentCourseGrade;
	}

	/**
	 * @return the parentCourseEffectiveMarks
	 */
	public Double getParentCourseEffectiveMarks() {
		return parentCourseEffectiveMarks;
	}

	/**
	 * @param parentCourseEffectiveMarks the parentCourseEffectiveMarks to set
	 */
	public void setParentCourseEffectiveMarks(Double parentCourseEffectiveMarks) {
		this.parentCourseEffectiveMarks = parentCourseEffectiveMarks;
	}

	/**
	 * @return the parentCourseMaxMarksOrGrade
	 */
	public String getParentCourseMaxMarksOrGrade() {
		return parentCourseMaxMarksOrGrade;
	}

	/**
	 * @param parentCourseMaxMarksOrGrade the parentCourseMaxMarksOrGrade to set
	 */
	public void setParentCourseMaxMarksOrGrade(String parentCourseMaxMarksOrGrade) {
		this.parentCourseMaxMarksOrGrade = parentCourseMaxMarksOrGrade;
	}

	/**
	 * @return the parentCourseStatus
	 */
	public String getParentCourseStatus() {
		return parentCourseStatus;
	}

	/**
	 * @param parentCourseStatus the parentCourseStatus to set
	 */
	public void setParentCourseStatus(String parentCourseStatus) {
		this.parentCourseStatus = parentCourseStatus;
	}

	/**
	 * @return the genericRemark
	 */
	public String getGenericRemark() {
		return genericRemark;
	}

	/**
	 * @param genericRemark the genericRemark to set
	 */
	public void setGenericRemark(String genericRemark) {
		this.genericRemark = genericRemark;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public String getRemarkImageName() {
		return remarkImageName;
	}

	public void setRemarkImageName(String remarkImageName) {
		this.remarkImageName = remarkImageName;
	}

	public Boolean getRemarkOnly() {
		return remarkOnly;
	}

	public void setRemarkOnly(Boolean remarkOnly) {
		this.remarkOnly = remarkOnly;
	}

	/**
	 * Returns null when no plan-level weightage was set; the other three weightage getters below
	 * behave the same way.
	 */
	public Double getPlanLevelWeightage() {
		return planLevelWeightage;
	}

	public void setPlanLevelWeightage(Double planLevelWeightage) {
		this.planLevelWeightage = planLevelWeightage;
	}

	public Double getTypeLevelWeightage() {
		return typeLevelWeightage;
	}

	public void setTypeLevelWeightage(Double typeLevelWeightage) {
		this.typeLevelWeightage = typeLevelWeightage;
	}

	public Double getSubTypeLevelWeightage() {
		return subTypeLevelWeightage;
	}

	public void setSubTypeLevelWeightage(Double subTypeLevelWeightage) {
		this.subTypeLevelWeightage = subTypeLevelWeightage;
	}

	public Double getMethodLevelWeightage() {
		return methodLevelWeightage;
	}

	public void setMethodLevelWeightage(Double methodLevelWeightage) {
		this.methodLevelWeightage = methodLevelWeightage;
	}

	
	
}
