package in.oblaro.academia.common.model;

import in.oblaro.academia.server.model.NameValueModel;

/**
 * Course fields added to NameValueModel. Each field is a wrapper type and stays null until set.
 */
public class StudentCourseRegistrationModel extends NameValueModel {

	private Long courseId;
	
	/**
	 * Nothing here requires a parent course. The value may be null.
	 */
	private Long parentCourseId;
	
	private String courseCode;
	
	private String courseName;
	
	/**
	 * whetherOptional, cannotOptCourse and mustOptCourse are independent flags. Nothing here stops
	 * contradictory combinations, such as cannotOptCourse and mustOptCourse both true.
	 */
	private Boolean whetherOptional;

	/**
	 * Float is binary floating point, so 3.1f is stored as about 3.0999999. Sums of many credits
	 * can drift, so compare totals with a tolerance.
	 */
	private Float credits;
	
	private Boolean cannotOptCourse;
	
	/**
	 * Null means not set, which is distinct from false. Check for null before unboxing.
	 */
	private Boolean whetherPassed;
	
	private Boolean mustOptCourse;

	/**
	 * @return the courseId
	 */
	public Long getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId the courseId to set
	 */
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the courseCode
	 */
	public String getCourseCode() {
		return courseCode;
	}

	/**
	 * @param courseCode the courseCode to set
	 */
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the whetherOptional
	 */
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	/**
	 * @param whetherOptional the whetherOptional to set
	 */
	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	/**
	 * @return the credits
	 */
	public Float getCredits() {
		return credits;
	}

	/**
	 * @param credits the credits to set
	 */
	public void setCredits(Float credits) {
		this.credits = credits;
	}

	/**
	 * @return the parentCourseId
	 */
	public Long getParentCourseId() {
		return parentCourseId;
	}

	/**
	 * @param parentCourseId the parentCourseId to set
	 */
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	/**
	 * @return the cannotOptCourse
	 */
	public Boolean getCannotOptCourse() {
		return cannotOptCourse;
	}

	/**
	 * @param cannotOptCourse the cannotOptCourse to set
	 */
	public void setCannotOptCourse(Boolean cannotOptCourse) {
		this.cannotOptCourse = cannotOptCourse;
	}

	/**
	 * @return the whetherPassed
	 */
	public Boolean getWhetherPassed() {
		return whetherPassed;
	}

	/**
	 * @param whetherPassed the whetherPassed to set
	 */
	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}

	/**
	 * @return the mustOptCourse
	 */
	public Boolean getMustOptCourse() {
		return mustOptCourse;
	}

	/**
	 * @param mustOptCourse the mustOptCourse to set
	 */
	public void setMustOptCourse(Boolean mustOptCourse) {
		this.mustOptCourse = mustOptCourse;
	}

}
