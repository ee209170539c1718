package in.oblaro.academia.server.digsconnect;

import lombok.Getter;
import lombok.Setter;

/**
 * One application (or application program) entry sent to DigsConnect: its code and status name.
 */
@Getter
@Setter
public class ApplicationModel {

	private String application_id;
	private String status;

}
