package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.ExamRevisedGrade;

/**
 * finalMarks is a boxed Double, so null can reach the rule. Callers read the outcome back from the
 * revisedGrade object they passed in.
 */
public interface RevisedGradeCalculationRule { 

	/**
     * Executes the revised grade calculation rule for a user.
     * Updates the {@link ExamRevisedGrade} based on final marks and the evaluation plan rank.
     *
     * @param roll        the username of the user triggering the rule
     * @param revisedGrade      the exam revised grade record to be updated
     * @param finalMarks   the final marks obtained by the student
     * @param evaluationPlanRank the evaluation plan rank used in calculation
     */
	void executeRule(String roll,ExamRevisedGrade revisedGrade,Double finalMarks,EvaluationPlanRank evaluationPlanRank);
}
