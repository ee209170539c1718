/*
 * Declares data access for EvaluationRule entities keyed by Long, with lookups by evaluation plan,
 * result calculation at four levels (method, sub type, type and plan) and bulk deletes from the
 * same levels plus event. Each calculate method takes an EvaluationRuleGrid together with a rule
 * and grades, and returns an EvaluationRuleGrid.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationRuleDAO extends GenericDAO<EvaluationRule, Long> {

	List<EvaluationRule> findMappedEvaluationMethodById(Long evaluationPlanId, Long evaluationSequenceId);

	List<EvaluationRuleGrid> findEvaluationRuleListByEvalPlan(Long evaluationPlanId);

	List<EvaluationRule> findEvaluationRuleListByEvalPlanToCopy(Long evaluationPlanId, Boolean isMethodOrPlan);

	List<EvaluationRule> findAllRuleByEvaluationPlanId(Long evaluationPlanId);

	/**
	 * Only the method level receives grades grouped in a map keyed by a String; the sub type, type
	 * and plan levels each take one flat grade list.
	 */
	EvaluationRuleGrid calculateResultForMethodLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule rule, Map<String, List<Grade>> gradeTypeWiseGrades);

	EvaluationRuleGrid calculateResultForSubTypeLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule rule, List<Grade> grades);

	EvaluationRuleGrid calculateResultForTypeLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule rule, List<Grade> grades);

	EvaluationRuleGrid calculateResultForPlanLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule rule, List<Grade> grades);

	/**
	 * Each delete level takes one fewer id set than the level before: four sets at type, three at
	 * sub type, two at method and one at event.
	 */
	void deleteEvaluationRuleFromType(Set<Long> masterIds, Set<Long> ruleFiledIds, Set<Long> criteriaIds, Set<Long> filedIds);

	void deleteEvaluationRuleFromSubType(Set<Long> masterIds, Set<Long> ruleFiledIds, Set<Long> criteriaIds);

	void deleteEvaluationRuleFromMethod(Set<Long> masterIds, Set<Long> ruleFiledIds);

	void deleteEvaluationRuleFromEvent(Set<Long> masterIds);

	void deleteAllByEvaluationPlanId(Long evaluationPlanId);

	List<EvaluationRule> findAllByPlanIds(Set<Long> evaluationPlanId);

}
