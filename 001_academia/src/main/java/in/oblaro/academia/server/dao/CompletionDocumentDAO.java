/*
 * Declares CompletionDocument queries on GenericDAO with Long keys. A criteria-driven list query
 * is paired with a count that takes only the completion id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompletionDocument;

import java.util.List;

public interface CompletionDocumentDAO extends GenericDAO<CompletionDocument, Long> {

	List<CompletionDocument> findByCriteria(Long completionId, DataListCriteria dataListCriteria);

	Long count(Long completionId);
	
	/**
	 * Accepts a list of document type ids, so several types are filtered in one call.
	 */
	List<CompletionDocument> findByCompletionIdAndDocumentTypes(Long admissionId, List<Long> documentTypeIds);

}
