/*
 * Holds only ids: a request type mapped to a program, batch, period and location, plus
 * service-request setup and setup-period ids.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRequestTypetoPeriodMapping {

	private Long academyLocationId;
	private Long batchId;
	private Long periodId;
	private Long programId;
	private Long requestTypeId;
	private Long serviceReqSetupId;
	private Long setupPeriodId;
}
