package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionSetupUpdateModel {

	private Long academyLocationId;
	/**
	 * "OPEN" or "CLOSED", as in the program selection search criteria.
	 */
	private String admissionCycleStatus;
	private Long batchId;
	private Date dateFrom;
	private Date dateTo;
	private Long intakeYearId;
	private Long programGroupId;
	private Long programId;
	private Long seatTypeId;
}
