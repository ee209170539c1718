/*
 * Contract for a batch-level drool step run on one evaluation plan rank together with its
 * rule-grid rows and batch course parameters.
 */
package in.oblaro.academia.server.drools.service;

import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

public interface BatchLevelSgpaCgpaCommonDroolService {

	void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param);

}
