package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSManageTarget {

	private Long academyLocationId;
	private Long intakeYearId;
	private WSNameValue managingDirector;
}
