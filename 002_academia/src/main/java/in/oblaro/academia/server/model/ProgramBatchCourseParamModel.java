/*
 * Mutable bean that identifies one course parameter entry by five nullable ids: its own, course,
 * course variant, section and period.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class ProgramBatchCourseParamModel {
	private Long programBatchCourseParamId;
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long periodId;

	public Long getProgramBatchCourseParamId() {
		return this.programBatchCourseParamId;
	}

	public Long getCourseId() {
		return this.courseId;
	}

	public Long getCourseVariantId() {
		return this.courseVariantId;
	}

	public Long getSectionId() {
		return this.sectionId;
	}

	public Long getPeriodId() {
		return this.periodId;
	}

	public void setProgramBatchCourseParamId(Long programBatchCourseParamId) {
		this.programBatchCourseParamId = programBatchCourseParamId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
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
