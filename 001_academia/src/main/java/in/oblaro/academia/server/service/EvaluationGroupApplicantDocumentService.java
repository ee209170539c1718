/*
 * Declares queries over documents attached to evaluation group applications. A paged list and its
 * count take the same two ids, and two Boolean checks test whether all required documents are in
 * and whether a document is unique.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;

import java.util.List;

public interface EvaluationGroupApplicantDocumentService extends GenericService<EvaluationGroupApplicantDocument>{

	public List<EvaluationGroupApplicantDocument> findByCriteria(Long applicationMasterId, Long grpId, DataListCriteria listCriteria);

	/**
	 * Takes the same two ids as findByCriteria, without the paging criteria, so the count matches
	 * that filter.
	 */
	public Long count(Long applicationMasterId, Long grpId);
	
	public Boolean isSubmitAllRequiredDocument(Long evaluationGroupApplicationsId, Long evaluationGroupId);

	public Boolean isUniqueness(Long documentId, Long evaluationGroupApplicationsId);

	
}
