package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.SelectionStageConditionalMark;

import java.util.List;

/**
 * Rule interface to evaluate or modify conditional marks for a given stage.
 * <p>
 * This rule can be implemented to define custom logic that determines whether 
 * a student qualifies for additional conditional marks based on the current stage.
 * </p>
 */
public interface StageConditionalMarkRule {

	/**
	 * Evaluates conditional marks based on the given stage ID and list of conditional marks.
	 *
	 * @param stageId           the ID of the stage for which conditional marks are evaluated
	 * @param conditionalMarks  the list of conditional marks to be evaluated
	 * @return a list of {@link SelectionStageConditionalMark} after applying the rule logic
	 */
	List<SelectionStageConditionalMark> evaluateRule(Long stageId,List<SelectionStageConditionalMark> conditionalMarks);
}
