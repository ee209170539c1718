/*
 * Declares document queries for evaluation groups beyond the generic DAO: a listing driven by
 * DataListCriteria, a name-value list and a status check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupDocument;
import in.oblaro.academia.server.model.EvaluationGroupDocumentModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupDocumentDAO extends GenericDAO<EvaluationGroupDocument, Long> {

	List<EvaluationGroupDocumentModel> findAllevaluationGroupDocumentByEvaluationGroupId(DataListCriteria criteria,
			Long evaluationGroupId);

	List<NameValueModel> findAllDocumentByEvaluationGroupId(Long progId, Long batchId);

	/**
	 * Returns a primitive boolean, so unlike the Boolean checks in the other DAOs its result can
	 * never be null.
	 */
	boolean findDocumentStatusByEvaluationGroup(Long id);
}
