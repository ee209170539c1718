/*
 * Carries one special grade outcome for an admission in a course variant, section and period. It
 * holds the grade text, its grade point, a result status, the period name, an SGPA/CGPA
 * calculation rule string and a grade type. It extends BaseEntity and serves as the value type of
 * the keyed grade maps in ExamSpecialGradeModel.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ExamSpecialGrade extends BaseEntity {

	/**
	 * Fixed serialization version id. It matters only if the class is serialized, and changing it
	 * makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Long admissionId;
	private Long courseVariantId;
	private Long sectionId;
	private Long periodId;
	private String specialGrade;
	/**
	 * Boxed Double, so a missing grade point stays null instead of 0.0; callers that unbox it must
	 * check first.
	 */
	private Double gradePoint;
	private String resultStatus;
	private String periodName;
	/**
	 * Free-form text; its values are not checked here.
	 */
	private String sgpaCgpaCalculationRule;
	private String specialGradeType;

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

	public String getSpecialGrade() {
		return specialGrade;
	}

	public void setSpecialGrade(String specialGrade) {
		this.specialGrade = specialGrade;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getSgpaCgpaCalculationRule() {
		return sgpaCgpaCalculationRule;
	}

	public void setSgpaCgpaCalculationRule(String sgpaCgpaCalculationRule) {
		this.sgpaCgpaCalculationRule = sgpaCgpaCalculationRule;
	}

	public String getSpecialGradeType() {
		return specialGradeType;
	}

	public void setSpecialGradeType(String specialGradeType) {
		this.specialGradeType = specialGradeType;
	}
}
