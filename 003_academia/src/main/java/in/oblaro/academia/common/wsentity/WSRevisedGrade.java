/*
 * Carries one student's revised grade result for a course variant and section in a period. It also
 * holds the revised grade point, the status, and the SGPA, CGPA, credit and grade point sums that
 * go with it. Inputs such as effective marks, z-score, attendance, and a rounding mode and count
 * are stored alongside. The class only stores values through getters and setters. It computes none
 * of the GPA figures and does not check that they agree with each other.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRevisedGrade extends WSBaseEntity{

	/**
	 * Identifier fields are boxed Longs, so any of them can be null when a client leaves it out.
	 */
	private Long studentId ;
	private Long admissionId ;
	private Long courseVariantId;
	private Long sectionId ;
	private Long periodId ;
	/**
	 * revisedGradeId, revisedGrade and revisedGradePoint are separate fields, and setting one does
	 * not update the others.
	 */
	private Long revisedGradeId ;
	private String revisedGrade;
	private Double revisedGradePoint ;
	private String remark;
	/**
	 * attendancePercentage is a Float while the mark and score fields are Doubles, so code moving
	 * values between them must convert.
	 */
	private Float attendancePercentage;
	private String ruleApplicable;
	private String gradeType;
	private String revisedStatus;
	/**
	 * The revised aggregates mix types: the plain and accumulated credit sums are Float,
	 * revisedObtGradePointSum is Double but revisedAccObtGradePointSum is Float, and each GPA is
	 * Double. Copying revisedObtGradePointSum into revisedAccObtGradePointSum therefore needs a
	 * Double-to-Float cast, which can lose precision.
	 */
	private Double revisedCGPA;
	private Float revisedObtCreditSum;
	private Double revisedObtGradePointSum;
	private Double revisedSGPA;
	private Float revisedAccObtCreditSum;
	private Float revisedAccObtGradePointSum;
	private Double revisedAccCGPA;
	/**
	 * revisedCreditGradePointSum is held apart from the obtained sums, and nothing here links its
	 * value to them.
	 */
	private Double revisedCreditGradePointSum ;
	private Long batchId;
	/**
	 * effectiveMarks and zscore are stored as given; this class derives no grade from them.
	 */
	private Double  effectiveMarks;
	private Long evaluationPlanId;
	private Long courseId;
	private Double zscore;
	/**
	 * roundingMode and roundingCount are separate nullable fields, so one may be set without the
	 * other.
	 */
	private RoundingModeEnum roundingMode;
	private Integer roundingCount ;
	/**
	 * courseVariantIds is a String kept alongside the single Long courseVariantId, and this class
	 * defines no format for it.
	 */
	private String courseVariantIds;
	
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



	public Double getEffectiveMarks() {
		return effectiveMarks;
	}



	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}



	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}



	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}



	public Long getCourseId() {
		return courseId;
	}



	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}



	public Double getZscore() {
		return zscore;
	}



	public void setZscore(Double zscore) {
		this.zscore = zscore;
	}



	public Long getRevisedGradeId() {
		return revisedGradeId;
	}



	public void setRevisedGradeId(Long revisedGradeId) {
		this.revisedGradeId = revisedGradeId;
	}



	public String getRevisedGrade() {
		return revisedGrade;
	}

	

	public void setRevisedGrade(String revisedGrade) {
		this.revisedGrade = revisedGrade;
	}



	public Double getRevisedGradePoint() {
		return revisedGradePoint;
	}



	public void setRevisedGradePoint(Double revisedGradePoint) {
		this.revisedGradePoint = revisedGradePoint;
	}



	public Long getAdmissionId() {
		return admissionId;
	}



	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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



	public Long getPeriodId() {
		return periodId;
	}



	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}



	public String getRemark() {
		return remark;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}



	public Float getAttendancePercentage() {
		return attendancePercentage;
	}



	public void setAttendancePercentage(Float attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}



	public String getRuleApplicable() {
		return ruleApplicable;
	}



	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}



	public String getGradeType() {
		return gradeType;
	}



	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}



	public String getRevisedStatus() {
		return revisedStatus;
	}



	public void setRevisedStatus(String revisedStatus) {
		this.revisedStatus = revisedStatus;
	}



	/**
	 * Stores the value as given, with no check that keeps it within any GPA range.
	 */
	public Double getRevisedCGPA() {
		return revisedCGPA;
	}



	public void setRevisedCGPA(Double revisedCGPA) {
		this.revisedCGPA = revisedCGPA;
	}



	public Float getRevisedObtCreditSum() {
		return revisedObtCreditSum;
	}



	public void setRevisedObtCreditSum(Float revisedObtCreditSum) {
		this.revisedObtCreditSum = revisedObtCreditSum;
	}



	public Double getRevisedObtGradePointSum() {
		return revisedObtGradePointSum;
	}



	public void setRevisedObtGradePointSum(Double revisedObtGradePointSum) {
		this.revisedObtGradePointSum = revisedObtGradePointSum;
	}



	public Double getRevisedSGPA() {
		return revisedSGPA;
	}



	public void setRevisedSGPA(Double revisedSGPA) {
		this.revisedSGPA = revisedSGPA;
	}



	public Float getRevisedAccObtCreditSum() {
		return revisedAccObtCreditSum;
	}



	public void setRevisedAccObtCreditSum(Float revisedAccObtCreditSum) {
		this.revisedAccObtCreditSum = revisedAccObtCreditSum;
	}



	public Float getRevisedAccObtGradePointSum() {
		return revisedAccObtGradePointSum;
	}



	/**
	 * Takes a Float, unlike setRevisedObtGradePointSum, which takes a Double.
	 */
	public void setRevisedAccObtGradePointSum(Float revisedAccObtGradePointSum) {
		this.revisedAccObtGradePointSum = revisedAccObtGradePointSum;
	}



	public Double getRevisedAccCGPA() {
		return revisedAccCGPA;
	}



	public void setRevisedAccCGPA(Double revisedAccCGPA) {
		this.revisedAccCGPA = revisedAccCGPA;
	}



	public Double getRevisedCreditGradePointSum() {
		return revisedCreditGradePointSum;
	}



	public void setRevisedCreditGradePointSum(Double revisedCreditGradePointSum) {
		this.revisedCreditGradePointSum = revisedCreditGradePointSum;
	}



	public Long getBatchId() {
		return batchId;
	}



	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}



	public Long getStudentId() {
		return studentId;
	}



	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}



	/**
	 * Returns the raw string with no splitting or parsing.
	 */
	public String getCourseVariantIds() {
		return courseVariantIds;
	}



	public void setCourseVariantIds(String courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}

	
}
