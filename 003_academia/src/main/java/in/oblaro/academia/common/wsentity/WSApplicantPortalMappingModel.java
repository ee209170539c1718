/*
 * Carries academy, location, program, batch, seat type, program code and setup name as strings,
 * plus a numeric pbsId.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPortalMappingModel extends WSBaseEntity {

	private String academy;
	private String location;
	private String program;
	private String batch;
	private String seatType;
	private Long pbsId;
	private String programCode;
	private String setupName;
}
