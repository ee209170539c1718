package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBasicDetailsModel {

	private String userCode;
	private String printName;
	private String firstName;
	private String lastName;
	private String middleName;
	private WSNameValue salutation;
}
