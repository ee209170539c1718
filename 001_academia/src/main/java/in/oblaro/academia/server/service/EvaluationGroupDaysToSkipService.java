/*
 * Declares a service for EvaluationGroupDaysToSkip entities, adding one lookup that returns the
 * entries for a group id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;

import java.util.List;

public interface EvaluationGroupDaysToSkipService extends GenericService<EvaluationGroupDaysToSkip>{
	public List<EvaluationGroupDaysToSkip> findByGroupId(Long groupId) ;

}
