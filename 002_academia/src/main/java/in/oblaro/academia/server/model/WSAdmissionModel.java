/*
 * Three ids (program, batch and period); any of them may be null.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionModel {

	private Long programId;
	private Long batchId;
	private Long periodId;
}
