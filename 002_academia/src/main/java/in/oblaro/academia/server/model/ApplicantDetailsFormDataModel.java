package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantDetailsFormDataModel {

	private String applicantCode;
	private Long applicantPersonId;
	private String firstName;
	private Long id;
	private String lastName;
}
