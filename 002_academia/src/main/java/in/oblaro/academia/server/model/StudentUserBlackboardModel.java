package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentUserBlackboardModel {

	private Boolean status;
	private Long id;
	private Long academyLocationId;
	private String locationCode;
}
