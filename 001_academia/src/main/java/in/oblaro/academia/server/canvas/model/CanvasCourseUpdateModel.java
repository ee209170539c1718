package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON body for editing a Canvas course: {"course": {"name", "course_code"}}. The ids are not sent.
 */
@Getter
@Setter
public class CanvasCourseUpdateModel {

	private Course course;

	@JsonIgnore
	private Long canvasCourseId;
	@JsonIgnore
	private Long locationId;

	@Getter
	@Setter
	@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
	public static class Course {

		private String name;
		private String courseCode;
	}

}
