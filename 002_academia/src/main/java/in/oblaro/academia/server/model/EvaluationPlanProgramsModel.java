/*
 * Names the location, program, batch and period of an evaluation plan program, with its id and
 * period id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationPlanProgramsModel {

	private String periodName;
	private String batchName;
	private String programName;
	private String academyLocationName;
	private Long evalPlanProgramId;
	private Long periodId;
}
