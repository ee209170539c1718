/*
 * Declares a paged list of CompletionRequiredDocument records for one completion id, with a count
 * for the same id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;

import java.util.List;

public interface CompletionRequiredDocumentService extends GenericService<CompletionRequiredDocument> {

	List<CompletionRequiredDocument> findByCriteria(Long completionId, DataListCriteria dlCriteria);

	Long count(Long completionId);
}
