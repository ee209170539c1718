package in.oblaro.academia.server.blackboard.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A course membership of the Blackboard Learn REST API (/learn/api/public/v1/courses/{courseId}/users/{userId}), as the request body of the create call; courseRoleId is Student or Instructor.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CourseMembership {

	private String dataSourceId;
	private String courseRoleId;
	private Integer displayOrder;
	private Availability availability;

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getCourseRoleId() {
		return courseRoleId;
	}

	public void setCourseRoleId(String courseRoleId) {
		this.courseRoleId = courseRoleId;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	/**
	 * Availability of the record: "Yes" or "No".
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Availability {

		private String available;

		public String getAvailable() {
			return available;
		}

		public void setAvailable(String available) {
			this.available = available;
		}
	}
}
