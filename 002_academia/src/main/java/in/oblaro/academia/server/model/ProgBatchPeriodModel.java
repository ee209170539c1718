/*
 * Mutable bean carrying one period-and-batch record. It has six wrapper fields, each read and
 * written only through its own getter and setter, and it performs no checks and derives no values.
 */
package in.oblaro.academia.server.model;

public class ProgBatchPeriodModel {

	/**
	 * There is no equals or hashCode override, so two instances compare by identity even when
	 * every field matches.
	 */
	private Long id;
	private Long periodId;
	private Long batchId;
	private String programPeriodName;
	private Long academicTermId;
	/**
	 * maxCourses is an Integer, so it is null when unset, and unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer maxCourses;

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

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Integer getMaxCourses() {
		return maxCourses;
	}

	public void setMaxCourses(Integer maxCourses) {
		this.maxCourses = maxCourses;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
