package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceAcademyLocationProgram extends WSVersionableEntity {

	private String batches;
	private WSNameValue program;
}
