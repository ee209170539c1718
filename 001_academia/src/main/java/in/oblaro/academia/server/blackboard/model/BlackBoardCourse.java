package in.oblaro.academia.server.blackboard.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A course of the Blackboard Learn REST API (/learn/api/public/v3/courses), as the request body of the create and update calls; Jackson writes the API's field names and leaves out null values. dbCourseId (the Academia course variant) and blackBoardCourseId (the id Blackboard gave it) are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlackBoardCourse {

	private String externalId;
	private String dataSourceId;
	private String courseId;
	private String name;
	private String description;
	private Boolean organization;
	private String ultraStatus;
	private Availability availability;
	private Enrollment enrollment;
	private Long dbCourseId;
	private String blackBoardCourseId;

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getOrganization() {
		return organization;
	}

	public void setOrganization(Boolean organization) {
		this.organization = organization;
	}

	public String getUltraStatus() {
		return ultraStatus;
	}

	public void setUltraStatus(String ultraStatus) {
		this.ultraStatus = ultraStatus;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	public Enrollment getEnrollment() {
		return enrollment;
	}

	public void setEnrollment(Enrollment enrollment) {
		this.enrollment = enrollment;
	}

	@JsonIgnore
	public Long getDbCourseId() {
		return dbCourseId;
	}

	public void setDbCourseId(Long dbCourseId) {
		this.dbCourseId = dbCourseId;
	}

	@JsonIgnore
	public String getBlackBoardCourseId() {
		return blackBoardCourseId;
	}

	public void setBlackBoardCourseId(String blackBoardCourseId) {
		this.blackBoardCourseId = blackBoardCourseId;
	}

	/**
	 * Availability of the record: "Yes" or "No".
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Availability {

		private String available;
		private Duration duration;

		public String getAvailable() {
			return available;
		}

		public void setAvailable(String available) {
			this.available = available;
		}

		public Duration getDuration() {
			return duration;
		}

		public void setDuration(Duration duration) {
			this.duration = duration;
		}
	}

	/**
	 * Duration of the course: Continuous, DateRange, FixedNumDays or Term.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Duration {

		private String type;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Enrollment type of the course: InstructorLed, SelfEnrollment or EmailEnrollment.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Enrollment {

		private String type;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
