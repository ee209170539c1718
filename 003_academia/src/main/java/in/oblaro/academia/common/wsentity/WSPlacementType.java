/*
 * Defines a placement type: its name and term, a grade-or-mark String, and flags for completion,
 * grading, ranking, marksheet display and whether it is mandatory.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PlacementTerm;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementType extends WSBaseEntity {

	private String placementType;
	private Boolean whetherCompletion;
	private PlacementTerm placementTerm;
	private Boolean whetherGraded;
	private String gradeOrMark;
	private Boolean whetherConsiderForRanking;
	private Boolean whetherShowInMarksheet;
	private Boolean whetherMandatory;
}
