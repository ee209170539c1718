/*
 * Data access contract for EvaluationPlanStudent entities keyed by Long, plus one list lookup by
 * evalSeqId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationPlanStudent;

import java.util.List;

public interface EvaluationPlanStudentDAO extends GenericDAO<EvaluationPlanStudent, Long> {

	List<EvaluationPlanStudent> findEvaluationPlanStudents(Long evalSeqId);

}
