package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.EvaluationRuleGrid;

/**
 * Returns nothing, so results surface only through changes to the passed grid or other side
 * effects.
 */
public interface ExamDeclarationCalculationRule { 

	/**
     * Executes a rule related to exam declaration passing logic
     * using the given evaluation rule grid.
     *
     * @param roll             the roll number of the student
     * @param evaluationRuleGrid       the grid containing evaluation rules
     */
	void executeRule(String roll,EvaluationRuleGrid evaluationRuleGrid);
}
