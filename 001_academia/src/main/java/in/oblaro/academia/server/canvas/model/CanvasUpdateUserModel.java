package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON body for editing a Canvas user: {"user": {...}}. The ids link the call back to local rows
 * and are not sent.
 */
@Getter
@Setter
public class CanvasUpdateUserModel {

	private User user;

	@JsonIgnore
	private Long academiaUserId;
	@JsonIgnore
	private Long canvasUserId;
	@JsonIgnore
	private Long locationId;

	@Getter
	@Setter
	public static class User {

		private String name;
		private String email;
		private String short_name;
	}

}
