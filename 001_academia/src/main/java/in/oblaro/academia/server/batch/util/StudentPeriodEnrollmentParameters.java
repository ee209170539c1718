/*
 * Carries a period enrollment selection as plain mutable properties. It holds ids for program,
 * batch, period, section, course and academy location, a template type, and display names for the
 * first four.
 */
package in.oblaro.academia.server.batch.util;

public class StudentPeriodEnrollmentParameters {
	/**
	 * Ids are boxed Longs, so null means not chosen; no setter validates them.
	 */
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long sectionId;
	/**
	 * The template type is an unchecked free string.
	 */
	private String templateType;
	/**
	 * courseId and academyLocationId have no paired name fields.
	 */
	private Long courseId;
	private Long academyLocationId;
	/**
	 * Names are set independently of their ids; nothing here keeps the two consistent.
	 */
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
