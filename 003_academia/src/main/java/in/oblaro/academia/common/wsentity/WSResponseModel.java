package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResponseModel extends WSBaseEntity {

	private Boolean requireacademicStanding;
	private WSNameValue documentType;
	private String status;
}
