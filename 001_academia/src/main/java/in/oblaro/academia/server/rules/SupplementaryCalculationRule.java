package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

import java.util.List;
import java.util.Map;

/**
 * Returns nothing, so results reach the caller only through the passed entities, the DAOs or other
 * side effects. examRuleGrid and evaluationGrid share a type, so swapping them still compiles
 * without warning. isRevaluation and finalCalculation are boxed and may be null, and the result
 * lists arrive grouped in a map keyed by Long.
 */
public interface SupplementaryCalculationRule {

	/**
	 * Executes the supplementary calculation rule for student grading and result generation.
	 *
	 * @param roll               				The roll identifier of the student.
	 * @param evaluationRule     			The evaluation rule to be applied.
	 * @param examRuleGrid       				The evaluation grades scored by the student.
	 * @param evaluationGrid     				The required evaluation grades for passing.
	 * @param isRevaluation      				Flag to indicate if this is a revaluation process.
	 * @param examinationResult  			List of examination results for various subjects.
	 * @param finalCalculation   				Flag to indicate if this is the final calculation.
	 * @param evaluationPlanRankDAO   		Data Access Object for evaluation plan rank operations.
	 * @param evaluationPlanRank 			The evaluation plan rank entity.
	 * @param programBatchCourseParam   	Course parameter details for the program batch.
	 * @param examinationResultDAO   		Data Access Object for examination result operations.
	 * @param programBatchPeriodId    		The batch period identifier.
	 */
	
	void executeRule(String roll,EvaluationRule evaluationRule,EvaluationRuleGrid examRuleGrid,EvaluationRuleGrid evaluationGrid,Boolean isRevaluation,Map<Long, List<ExaminationResult>> examinationResult,Boolean finalCalculation,EvaluationPlanRankDAO evaluationPlanRankDAO,EvaluationPlanRank evaluationPlanRank,ProgramBatchCourseParam programBatchCourseParam,ExaminationResultDAO examinationResultDAO,Long programBatchPeriodId);


}
