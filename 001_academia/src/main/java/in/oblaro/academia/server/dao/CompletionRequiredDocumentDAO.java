/*
 * Declares a criteria-driven list and a Long count for CompletionRequiredDocument records, both
 * scoped by a completion id, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;

import java.util.List;

public interface CompletionRequiredDocumentDAO extends GenericDAO<CompletionRequiredDocument, Long> {

	List<CompletionRequiredDocument> findByCriteria(Long completionId, DataListCriteria dataListCriteria);

	Long count(Long completionId);

}
