/*
 * Lists GuidelinesDocument rows keyed by Long as GuidelinesDocumentModel objects, with paired
 * count queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GuidelinesDocument;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;

import java.util.List;

public interface GuidelinesDocumentDAO extends GenericDAO<GuidelinesDocument, Long> {

	List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long id);

	/**
	 * Each count overload takes the same parameters as the findAllGuidelinesDocuments overload
	 * above it.
	 */
	Long count(Long id);

	List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long id, Long batchId);

	Long count(Long id, Long batchId);

}
