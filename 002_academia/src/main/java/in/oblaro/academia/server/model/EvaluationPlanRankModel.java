/*
 * Holds one row of grading values as a mutable bean extending BaseEntity. The row has Long
 * identifiers, String names and grading settings, Double results, and a rounding mode with a digit
 * count. No method here computes, converts or validates anything, so each getter returns exactly
 * what its setter last stored, or the field's initial value. Seven fields start non-null (four
 * Double zeros, the status text, the rounding mode and the rounding count). Every other field
 * starts as null, so readers that unbox a Long, Integer or Double must allow for null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Each private field has exactly one getter and one setter under its own property name, and the
 * class declares no equals, hashCode or toString of its own.
 */
public class EvaluationPlanRankModel extends BaseEntity {

	/**
	 * Identifier fields are boxed Long with no initial value, so a caller that unboxes one before
	 * its setter runs gets a NullPointerException.
	 */
	private Long evaluationPlanId;
	private String parentCourseName;
	private String typeName;
	private String subTypeName;
	private String methodName;
	private Long admissionId;
	private Long marksheetId;

	/**
	 * Starts at 0.0 rather than null, so a row whose value was never set still unboxes to zero;
	 * calling setGradePoint(null) removes that default and brings the null back.
	 */
	private Double gradePoint = 0.0;
	private String grade;
	/**
	 * Starts as the literal "PASS", so a row reads as PASS until setStatus is called with
	 * something else; setStatus accepts any string, null included.
	 */
	private String status = "PASS";
	/**
	 * Like gradePoint, this field and effectiveMarks and parentCourseObtainedMarks below start at
	 * 0.0, while gradeObtainedFrom between them has no initial value and stays null until set.
	 */
	private Double marksObtainedFrom = 0.0;
	private String gradeObtainedFrom;
	private Double effectiveMarks = 0.0;
	private Double parentCourseObtainedMarks = 0.0;

	/**
	 * These course-level values, cut-off and maximum mark included, are stored as String. Nothing
	 * here parses or checks them, so any arithmetic on them needs a parse by the reader, which
	 * fails on null or non-numeric text.
	 */
	private String courseMarksGrades;
	private String courseGradeType;
	private String parentCourseGradeType;
	private String courseCutOff;
	private String courseMaxMark;

	private String absentDashStatus;

	private Long sectionId;
	private Long periodId;

	private Long courseVariantId;
	private Long componentId;

	private Long parentCourseId;

	private String calculationRule;
	/**
	 * Unlike roundingCount just below, weighting has no initial value and is null until set.
	 */
	private Integer weighting;
	/**
	 * The rounding pair starts as HALF_UP with a count of 2; the setters accept null, which
	 * replaces these initial values instead of keeping them.
	 */
	private RoundingModeEnum roundingMode = RoundingModeEnum.HALF_UP;
	private Integer roundingCount = 2;
	private String resultCalculationMethod;

	public Long getEvaluationPlanId() {
		return this.evaluationPlanId;
	}

	public void setEvaluationPlanId(final Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getAdmissionId() {
		return this.admissionId;
	}

	public void setAdmissionId(final Long admissionId) {
		this.admissionId = admissionId;
	}

	public Double getGradePoint() {
		return this.gradePoint;
	}

	/**
	 * Stores the value as given, with no range check, so negative values, NaN and null all pass
	 * through unchanged.
	 */
	public void setGradePoint(final Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getGrade() {
		return this.grade;
	}

	public void setGrade(final String grade) {
		this.grade = grade;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public Double getMarksObtainedFrom() {
		return this.marksObtainedFrom;
	}

	public void setMarksObtainedFrom(final Double marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public String getGradeObtainedFrom() {
		return this.gradeObtainedFrom;
	}

	public void setGradeObtainedFrom(final String gradeObtainedFrom) {
		this.gradeObtainedFrom = gradeObtainedFrom;
	}

	public Double getEffectiveMarks() {
		return this.effectiveMarks;
	}

	public void setEffectiveMarks(final Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public String getAbsentDashStatus() {
		return this.absentDashStatus;
	}

	public void setAbsentDashStatus(final String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}

	public Long getSectionId() {
		return this.sectionId;
	}

	public void setSectionId(final Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getPeriodId() {
		return this.periodId;
	}

	public void setPeriodId(final Long periodId) {
		this.periodId = periodId;
	}

	public Long getCourseVariantId() {
		return this.courseVariantId;
	}

	public void setCourseVariantId(final Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getComponentId() {
		return this.componentId;
	}

	public void setComponentId(final Long componentId) {
		this.componentId = componentId;
	}

	public Long getParentCourseId() {
		return this.parentCourseId;
	}

	public void setParentCourseId(final Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public String getCalculationRule() {
		return this.calculationRule;
	}

	public void setCalculationRule(final String calculationRule) {
		this.calculationRule = calculationRule;
	}

	public Integer getWeighting() {
		return this.weighting;
	}

	public void setWeighting(final Integer weighting) {
		this.weighting = weighting;
	}

	/**
	 * Returns HALF_UP on a fresh instance, or else whatever setRoundingMode last stored, null
	 * included.
	 */
	public RoundingModeEnum getRoundingMode() {
		return this.roundingMode;
	}

	public void setRoundingMode(final RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	public Integer getRoundingCount() {
		return this.roundingCount;
	}

	public void setRoundingCount(final Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	public String getCourseMarksGrades() {
		return this.courseMarksGrades;
	}

	public void setCourseMarksGrades(final String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getCourseGradeType() {
		return this.courseGradeType;
	}

	public void setCourseGradeType(final String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public String getCourseCutOff() {
		return this.courseCutOff;
	}

	public void setCourseCutOff(final String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public String getCourseMaxMark() {
		return this.courseMaxMark;
	}

	public void setCourseMaxMark(final String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}

	public Double getParentCourseObtainedMarks() {
		return this.parentCourseObtainedMarks;
	}

	public void setParentCourseObtainedMarks(final Double parentCourseObtainedMarks) {
		this.parentCourseObtainedMarks = parentCourseObtainedMarks;
	}

	public String getParentCourseGradeType() {
		return this.parentCourseGradeType;
	}

	public void setParentCourseGradeType(final String parentCourseGradeType) {
		this.parentCourseGradeType = parentCourseGradeType;
	}

	public Long getMarksheetId() {
		return this.marksheetId;
	}

	public void setMarksheetId(final Long marksheetId) {
		this.marksheetId = marksheetId;
	}

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(final String typeName) {
		this.typeName = typeName;
	}

	public String getSubTypeName() {
		return this.subTypeName;
	}

	public void setSubTypeName(final String subTypeName) {
		this.subTypeName = subTypeName;
	}

	public String getMethodName() {
		return this.methodName;
	}

	public void setMethodName(final String methodName) {
		this.methodName = methodName;
	}

	public String getParentCourseName() {
		return this.parentCourseName;
	}

	public void setParentCourseName(final String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}

	public String getResultCalculationMethod() {
		return this.resultCalculationMethod;
	}

	public void setResultCalculationMethod(final String resultCalculationMethod) {
		this.resultCalculationMethod = resultCalculationMethod;
	}
	
	
}
