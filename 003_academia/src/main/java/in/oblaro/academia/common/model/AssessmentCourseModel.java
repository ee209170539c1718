/*
 * Carries the filter and paging values for an assessment course lookup as nullable fields with
 * getters and setters. Lombok supplies toString, a no-argument constructor and an all-fields
 * constructor.
 */
package in.oblaro.academia.common.model;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-arguments constructor takes the fields in declaration order. Reordering or inserting a
 * field changes its parameter list and can silently swap same-typed Long arguments at existing
 * call sites.
 */
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class AssessmentCourseModel {

	private Long academyLocationId;

	private Long admissionId;

	private Long programId;

	private Long batchId;

	private Long periodId;

	private Long facultyId;

	private String courseName;

	/**
	 * page, start and limit are stored independently. Nothing here derives start from page and
	 * limit, so callers must keep them consistent.
	 */
	private Long page;

	private Long start;

	private Integer limit;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public String getCourseName() {
		return courseName;
	}

	public Long getPage() {
		return page;
	}

	public Long getStart() {
		return start;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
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

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public void setStart(Long start) {
		this.start = start;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
