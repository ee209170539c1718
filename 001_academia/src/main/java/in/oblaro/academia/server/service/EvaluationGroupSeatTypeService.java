/*
 * Declares seat type lookups per evaluation group id, returning either
 * EvaluationGroupSeatTypeModel lists or name-value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupSeatTypeService extends GenericService<EvaluationGroupSeatType>{

	public List<EvaluationGroupSeatTypeModel> findSeatTypeByEvaluationGroupId(Long evaluationGroupId);

	public List<NameValueModel> findAllEvaluationGroupSeatTypeByEvaluationGroupId(Long evaluationGroupId);

}
