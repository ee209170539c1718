package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNominateExaminers extends WSBaseEntity {

	private String examinerName;
	private String examinerType;
	private WSNameValue person;
}
