/*
 * Data access contract for EvaluationPlanTopic entities keyed by Long, adding one list lookup by
 * EvaluationSeqDetailId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationPlanTopic;

import java.util.List;

public interface EvaluationPlanTopicDAO extends GenericDAO<EvaluationPlanTopic, Long> {

	List<EvaluationPlanTopic> findEvaluationPlanTopicsByEvalSeqDetailId(Long EvaluationSeqDetailId);

}
