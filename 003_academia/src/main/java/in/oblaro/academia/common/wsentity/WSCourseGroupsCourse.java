/*
 * Joins one WSCourse to one WSCourseGroup and carries a mandatory flag and a cluster id for that
 * link alone.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseGroupsCourse extends WSVersionableEntity{
	
	private WSCourse course;
	
	/**
	 * courseGroup points back at the group whose courseGroupsCourse set may hold this link, so
	 * filling both sides forms a cycle.
	 */
	private WSCourseGroup courseGroup;
	
	private Boolean whetherMandatory;
	
	private String courseClusterId;
	
	public WSCourse getCourse() {
		return course;
	}

	public void setCourse(WSCourse course) {
		this.course = course;
	}

	public WSCourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(WSCourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public String getCourseClusterId() {
		return courseClusterId;
	}

	public void setCourseClusterId(String courseClusterId) {
		this.courseClusterId = courseClusterId;
	}

}
