/*
 * Bundles program, batch and course settings plus a user id into a plain mutable bean with no
 * parent class. Every field is a wrapper type left null until set, and the accessors store and
 * return values unchanged.
 */
package in.oblaro.academia.server.model;

public class WSProgramBatchCourseModel {

	private Long programId;

	/**
	 * As a Boolean wrapper, this field unboxes when its getter is used directly in a condition, so
	 * an unset value throws NullPointerException there; Boolean.TRUE.equals treats null as false.
	 */
	private Boolean isSingleCourseProgram;

	private String programMarkGrade;

	/**
	 * This Integer has no range check, so null, zero and negative values are all accepted as
	 * given.
	 */
	private Integer maxCompulsoryCourses;

	private Long batchId;

	private Long courseId;

	private String assignSectionType;

	private String courseMarksGrades;

	private String courseRankConsidered;
	
	private Long userId;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * Because the getter uses the get prefix on a Boolean wrapper, JavaBeans introspection sees
	 * the property as isSingleCourseProgram.
	 */
	public Boolean getIsSingleCourseProgram() {
		return isSingleCourseProgram;
	}

	public void setIsSingleCourseProgram(Boolean isSingleCourseProgram) {
		this.isSingleCourseProgram = isSingleCourseProgram;
	}

	public String getProgramMarkGrade() {
		return programMarkGrade;
	}

	public void setProgramMarkGrade(String programMarkGrade) {
		this.programMarkGrade = programMarkGrade;
	}

	public Integer getMaxCompulsoryCourses() {
		return maxCompulsoryCourses;
	}

	public void setMaxCompulsoryCourses(Integer maxCompulsoryCourses) {
		this.maxCompulsoryCourses = maxCompulsoryCourses;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getAssignSectionType() {
		return assignSectionType;
	}

	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getCourseRankConsidered() {
		return courseRankConsidered;
	}

	public void setCourseRankConsidered(String courseRankConsidered) {
		this.courseRankConsidered = courseRankConsidered;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
}
