package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON body enrolling a Canvas user in a course section: {"enrollment": {"user_id", "type"}}.
 * The academia ids and the section id travel with the model but are not sent.
 */
@Getter
@Setter
public class CanvasCourseSectionEnrollmentMappingModel {

	private Enrollment enrollment;

	@JsonIgnore
	private Long academiaCourseVariantId;
	@JsonIgnore
	private Long academiaUserId;
	@JsonIgnore
	private Long academyLocationId;
	@JsonIgnore
	private Long canvasCourseSectionId;
	@JsonIgnore
	private Long canvasUserId;

	@Getter
	@Setter
	public static class Enrollment {

		private Long user_id;
		private String type;
	}

}
