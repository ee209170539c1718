package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCanvasUserModel {

	private Long canvasUserId;
	private String email;
	private Long locationId;
	private String shortName;
	private String userCode;
	private Long userId;
	private String userName;
}
