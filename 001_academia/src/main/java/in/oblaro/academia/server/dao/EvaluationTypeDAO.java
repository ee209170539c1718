/*
 * Declares the data-access contract for EvaluationType entities: a full list, a lookup by id and
 * batchId, and the names as NameValueModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationTypeDAO extends GenericDAO<EvaluationType, Long> {

	List<EvaluationType> getEvaluationTypeList();

	List<EvaluationType> findAllEvaluationTypeForEvalPlan(Long id, Long batchId);

	List<NameValueModel> findAllEvaluationTypeName();

}
