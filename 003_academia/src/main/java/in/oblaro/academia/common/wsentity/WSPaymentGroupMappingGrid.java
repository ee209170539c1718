/*
 * Holds one display row of a payment group mapping: the academy, location, academy location,
 * program, batch, period and seat names.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPaymentGroupMappingGrid extends WSBaseEntity {

	private String academyName;
	private String locationName;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private String periodName;
	private String seatName;
}
