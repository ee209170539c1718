package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceBookingAlumniUser {

	private String alumniUser;
	private Long alumniUserId;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private String alumniPrintName;
}
