package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.ExamStudentAverageModel;

import java.util.Set;

/**
 * Returns nothing, so computed averages come back only through the passed averageModel or other
 * side effects.
 */
public interface StudentAverageCalculationRule {

	/**
     * Executes the student average calculation rule.
     *
     * @param roll the student identifier.
     * @param averageModel the model containing all required input data.
     * @param includeOnlyBestCount the IDs used to restrict the calculation to the best exams. can be null.
     */
	void executeRule(String roll,ExamStudentAverageModel averageModel,Set<Long>includeOnlyBestCount);
	
}
