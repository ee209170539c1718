/*
 * Bundles five Long ids, from evaluation plan to period, with hand-written accessors and Lombok's
 * builder, empty constructor and all-args constructor; unset ids stay null.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

/**
 * All five fields are Long, so the all-args constructor accepts them in a wrong order without a
 * compile error; the builder sets each one by name.
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LevelOneRankParamModel {

	private Long evaluationPlanId;
	private Long admissionId;
	private Long courseVariantId;
	private Long sectionId;
	private Long periodId;
	
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
}
