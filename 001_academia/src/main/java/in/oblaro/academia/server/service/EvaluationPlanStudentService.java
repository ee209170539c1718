/*
 * Declares the EvaluationPlanStudent service: the generic operations plus listing these records by
 * plan id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationPlanStudent;

import java.util.List;

public interface EvaluationPlanStudentService extends GenericService<EvaluationPlanStudent> {

    List<EvaluationPlanStudent> findEvaluationPlanStudents(Long planId);

}
