/*
 * Declares the DAO for EvaluationGroupDaysToSkip, adding one lookup by evaluation group id to the
 * generic operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;

import java.util.List;

public interface EvaluationGroupDaysToSkipDAO extends GenericDAO<EvaluationGroupDaysToSkip, Long> {

	List<EvaluationGroupDaysToSkip> findByGroupId(Long evaluationGroupId);

}
