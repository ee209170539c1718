/*
 * Gathers the keys that place one evaluation group sequence, with group, course, plan, program,
 * period and batch ids among them, plus a stage and two text settings. It does not extend
 * BaseEntity, so it carries no inherited fields. Each field has a plain getter and setter. Nothing
 * validates, defaults or derives a value, so an unset field reads as null, and callers decide
 * which keys must be present.
 */
package in.oblaro.academia.server.model;

public class EvaluationGroupSequenceModel {
	private Long evaluationGroupId;
	/**
	 * Stored and returned as given; the class does not restrict it to any set of values.
	 */
	private String whetherCourseOrganazationCategory;
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long externalCourseMasterId;
	private Long evaluationPlanOtherCategoryId;
	private String evaluationStage;
	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	/**
	 * centers and disableTimeSlot are single Strings; whatever format they hold is read by
	 * callers, and this class neither splits nor checks them.
	 */
	private String centers;
	private String disableTimeSlot;
	/**
	 * Long ids are null when unset, and equal values above the cached range fail ==, so compare
	 * them with equals.
	 */
	private Long programId;
	private Long periodId;
	private Long batchId; 

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public String getWhetherCourseOrganazationCategory() {
		return whetherCourseOrganazationCategory;
	}

	public void setWhetherCourseOrganazationCategory(String whetherCourseOrganazationCategory) {
		this.whetherCourseOrganazationCategory = whetherCourseOrganazationCategory;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getExternalCourseMasterId() {
		return externalCourseMasterId;
	}

	public void setExternalCourseMasterId(Long externalCourseMasterId) {
		this.externalCourseMasterId = externalCourseMasterId;
	}

	public Long getEvaluationPlanOtherCategoryId() {
		return evaluationPlanOtherCategoryId;
	}

	public void setEvaluationPlanOtherCategoryId(Long evaluationPlanOtherCategoryId) {
		this.evaluationPlanOtherCategoryId = evaluationPlanOtherCategoryId;
	}

	public String getEvaluationStage() {
		return evaluationStage;
	}

	public void setEvaluationStage(String evaluationStage) {
		this.evaluationStage = evaluationStage;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}

	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}

	public String getCenters() {
		return centers;
	}

	public void setCenters(String centers) {
		this.centers = centers;
	}

	public String getDisableTimeSlot() {
		return disableTimeSlot;
	}

	public void setDisableTimeSlot(String disableTimeSlot) {
		this.disableTimeSlot = disableTimeSlot;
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

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

}
