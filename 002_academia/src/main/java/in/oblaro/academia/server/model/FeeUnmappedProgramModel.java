/*
 * Describes, in plain text only, one program, batch, location and seat type row with its fee plan
 * type.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeUnmappedProgramModel {

	private String feePlanType;
	private String batchName;
	private String programName;
	private String programCode;
	private String academyLocationName;
	private String seatType;
}
