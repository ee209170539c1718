package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSViewSchduleModel {

	private Long roomId;
	private String roomName;
	private String roomCode;
	private String academyLocationName;
}
