/*
 * Declares the data-access contract for EvaluationSubType entities: a full list, a lookup by
 * typeId and levelOneId, and the names as NameValueModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationSubTypeDAO extends GenericDAO<EvaluationSubType, Long> {

	List<EvaluationSubType> getEvaluationSubTypeList();

	List<EvaluationSubType> findAllEvaluationSubTypeForEPLOID(Long typeId, Long levelOneId);

	List<NameValueModel> findAllEvaluationSubTypeName();

}
