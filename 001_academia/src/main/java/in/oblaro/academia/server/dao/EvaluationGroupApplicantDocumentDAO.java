/*
 * Declares data access for EvaluationGroupApplicantDocument rows with Long keys. It pairs a list
 * query driven by DataListCriteria with a count that takes only the group and admission ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;

import java.util.List;

public interface EvaluationGroupApplicantDocumentDAO extends GenericDAO<EvaluationGroupApplicantDocument, Long>   {

	List<EvaluationGroupApplicantDocument> findByCriteria(Long evaluationGroupId, Long admissionId, Long documentConfigId,
			DataListCriteria criteria);

	Long count(Long evaluationGroupId, Long admissionId);


}
