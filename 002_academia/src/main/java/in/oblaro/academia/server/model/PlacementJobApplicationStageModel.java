/*
 * Holds marks, maximum marks and a weightage for one evaluation parameter of a job application
 * stage.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PlacementJobApplicationStageModel {

	private Float marksObtained;
	private Float maxMarks;
	private Long placementJobApplicationStageId;
	private Long slctnStageEvalParamWeightageId;
	private Double weightage;
}
