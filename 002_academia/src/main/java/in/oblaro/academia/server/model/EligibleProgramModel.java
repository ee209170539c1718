/*
 * Names one eligible program with its id, program group id and seat configuration id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EligibleProgramModel {

	private Long programId;
	private String programName;
	private Long programGroupId;
	private Long seatConfId;
}
