/*
 * Lists, counts and removes documents of a guideline, with each listing and count available in two
 * overloads.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GuidelinesDocument;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;

import java.util.List;

public interface GuidelinesDocumentService extends GenericService<GuidelinesDocument> {
	
	List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long guidelineId);
	
	/**
	 * Counts by guidelineId alone, matching the one-argument listing above.
	 */
	Long count(Long guidelineId);
	
	void removeGuidelinesDocument(Long guidelineId);

	List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long typeId, Long guidelineId);

	/**
	 * Pairs with the two-argument listing above, taking typeId before guidelineId.
	 */
	Long count(Long typeId, Long guidelineId);
}
