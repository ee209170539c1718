package in.oblaro.academia.common.beans;

/**
 * One row of the most and least popular optional courses: the course and, for program batch
 * sections, the program, batch and period it is taken in. The DAO projects these properties by
 * name; the CourseSection query fills the course fields only.
 */
public class MostAndLeastPopularCoursesPBS {

	private String programName;

	private String batchName;

	private String programPeriodName;

	private String courseCode;

	private String courseName;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
}
