/*
 * Declares the EvaluationPlanTopic service: the generic operations plus listing topics by one
 * evaluation sequence detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationPlanTopic;

import java.util.List;

public interface EvaluationPlanTopicService extends GenericService<EvaluationPlanTopic> {

    List<EvaluationPlanTopic> findEvaluationPlanTopicsByEvalSeqDetailId(Long evalSeqDetailId);

}
