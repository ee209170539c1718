package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON body that suspends or unsuspends a Canvas user: {"user": {"event": ...}}. The ids link the
 * call back to the user mapping row and are not sent.
 */
@Getter
@Setter
public class CanvasActiveInactiveUserModel {

	private User user;

	@JsonIgnore
	private Long id;
	@JsonIgnore
	private Long academiaUserId;
	@JsonIgnore
	private Long canvasUserId;
	@JsonIgnore
	private Long locationId;

	@Getter
	@Setter
	public static class User {

		private String event;
	}

}
