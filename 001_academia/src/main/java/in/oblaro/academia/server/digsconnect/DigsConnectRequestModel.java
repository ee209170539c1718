package in.oblaro.academia.server.digsconnect;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON body sent to DigsConnect for one applicant, with snake_case keys taken from the field
 * names.
 */
@Getter
@Setter
public class DigsConnectRequestModel {

	private String user_id;
	private String user_email;
	private String user_contact_number;
	private String user_name;
	private List<ApplicationModel> applications;

}
