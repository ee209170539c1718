/*
 * Holds marks obtained out of max marks, plus a weightage, for one stage of a placement job
 * application.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobApplicationStageModel {

	private Float marksObtained;
	private Float maxMarks;
	private Long placementJobApplicationStageId;
	private Long slctnStageEvalParamWeightageId;
	/**
	 * weightage is a Double, while both marks fields are Floats. Nothing here combines them.
	 */
	private Double weightage;
}
