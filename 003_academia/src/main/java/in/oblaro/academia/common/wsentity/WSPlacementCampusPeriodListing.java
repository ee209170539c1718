/*
 * One row of a listing that pairs a placement campus with a period. It holds both ids plus display
 * names for program, batch, period and academy location.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementCampusPeriodListing {

	private Long id;
	private Long placementCampusId;
	private Long periodId;
	private String programName;
	private String batchName;
	private String periodName;
	private String academyLocationName;
}
