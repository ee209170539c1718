package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSXeroUserModel {

	private String email;
	private String firstName;
	private String lastName;
	private Long locationId;
	private String mobileCountryCode;
	private String mobileNumber;
	private String userCode;
	private Long userId;
	private String userName;
	private String xeroContactId;
}
