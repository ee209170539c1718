/*
 * Contract for a course-level drool step applied to one evaluation plan rank alongside its
 * rule-grid rows and batch course parameters.
 */
package in.oblaro.academia.server.drools.service;

import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

public interface CommonDroolService {
	
	void droolExecution(EvaluationPlanRank evalPlanRank,EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param);

}
