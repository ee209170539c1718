/*
 * Declares the operations for SignupSetupDocument entities, adding guideline-document listing, a
 * count per academy location and removal by document id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SignupSetupDocument;
import in.oblaro.academia.server.model.SignupSetupDocumentModel;

import java.util.List;

public interface SignupSetupDocumentService extends GenericService<SignupSetupDocument> {
	
	public List<SignupSetupDocumentModel> findAllGuidelinesDocuments(Long academyLocationId);

	/**
	 * Takes the same academyLocationId as findAllGuidelinesDocuments.
	 */
	public Long count(Long academyLocationId);

	public void removeGuidelinesDocument(Long documentId);


}
