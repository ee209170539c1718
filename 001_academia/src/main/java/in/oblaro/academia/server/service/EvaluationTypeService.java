/*
 * Declares the service contract for EvaluationType entities on top of GenericService, adding two
 * list lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationType;

import java.util.List;

public interface EvaluationTypeService extends GenericService<EvaluationType>{

	List<EvaluationType> getEvaluationTypeList();

	List<EvaluationType> findAllEvaluationTypeForEvalPlan(Long evaluationTypeId, Long termId);
	
}
