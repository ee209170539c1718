/*
 * Jackson writes the course fields in snake_case, so courseCode becomes course_code and
 * sisCourseId becomes sis_course_id. Two fields need explicit names. One is the boolean isPublic,
 * whose accessors isPublic() and setPublic() would otherwise name the property public. The other
 * is publicToAuthUsers, which is written as is_public_to_auth_users.
 */
package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON body for creating a Canvas course: {"course": {...}} with snake_case keys. The academia
 * course id and location are not sent.
 */
@Getter
@Setter
public class CanvasCourseModel {

	private CourseCanvasDetails course;

	@JsonIgnore
	private Long academiaCourseId;
	@JsonIgnore
	private Long locationId;

	@Getter
	@Setter
	@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
	public static class CourseCanvasDetails {

		private String name;
		private String courseCode;
		private String license;
		/**
		 * Lombok finds the explicit isPublic() and setPublic below, so it generates no accessors
		 * of its own for this field.
		 */
		private boolean isPublic;
		@JsonProperty("is_public_to_auth_users")
		private boolean publicToAuthUsers;
		private boolean publicSyllabus;
		private boolean publicSyllabusToAuth;
		private String publicDescription;
		private boolean allowStudentWikiEdits;
		private boolean allowWikiComments;
		private boolean allowStudentForumAttachments;
		private boolean openEnrollment;
		private boolean selfEnrollment;
		private boolean restrictEnrollmentsToCourseDates;
		private String sisCourseId;
		private String integrationId;
		private boolean hideFinalGrades;
		private boolean applyAssignmentGroupWeights;
		private String timeZone;
		private boolean offer;
		private String defaultView;
		private String syllabusBody;
		private String courseFormat;
		private boolean enableSisReactivation;

		/**
		 * Without this name, Jackson would take the property name public from the getter.
		 */
		@JsonProperty("is_public")
		public boolean isPublic() {
			return isPublic;
		}

		public void setPublic(boolean isPublic) {
			this.isPublic = isPublic;
		}
	}

}
