/*
 * Lombok-accessed academy and location names with their list of WSAdmissionStatisticsModel counts.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionDemographicsWithBreakupModel {

	private String academyName;
	private List<WSAdmissionStatisticsModel> admissionStatisticsModels;
	private String locationName;
}
