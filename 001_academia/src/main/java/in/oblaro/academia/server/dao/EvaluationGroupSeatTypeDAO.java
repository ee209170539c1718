/*
 * Declares seat-type queries that offer the same lookup by evaluation group id in two shapes:
 * EvaluationGroupSeatTypeModel rows and name-value rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupSeatTypeDAO extends GenericDAO<EvaluationGroupSeatType, Long> {

	List<EvaluationGroupSeatTypeModel> findSeatTypeByEvaluationGroupId(Long evaluationGroupId);

	List<NameValueModel> findAllEvaluationGroupSeatTypeByEvaluationGroupId(Long evaluationGroupId);

}
