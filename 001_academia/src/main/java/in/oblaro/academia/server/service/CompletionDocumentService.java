/*
 * Declares paged lookups of CompletionDocument by completion id with a matching count, plus a
 * filter by completion id and a list of document type ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompletionDocument;

import java.util.List;

public interface CompletionDocumentService extends GenericService<CompletionDocument> {

	List<CompletionDocument> findByCriteria(Long completionId, DataListCriteria dlCriteria);

	Long count(Long completionId);

	List<CompletionDocument> findByCompletionIdAndDocumentTypes(Long completionId, List<Long> documentType);
}
