/*
 * Service over guideline documents tied to a setup id, optionally narrowed by a module id. Counts
 * and listings go straight to GuidelinesDocumentDAO in read-only transactions. Removal writes
 * through both that DAO and DocumentDAO in one writable transaction. getBaseDAO exposes the
 * guidelines DAO to GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GuidelinesDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.GuidelinesDocument;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;
import in.oblaro.academia.server.service.GuidelinesDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("guidelinesDocumentsService")
public class GuidelinesDocumentServiceImpl extends GenericServiceImpl<GuidelinesDocument>  implements GuidelinesDocumentService{
	
	@Autowired
	@Qualifier("guidelineDocumentsDAO")
	private GuidelinesDocumentDAO guidelinesDocumentDAO;
	
	/**
	 * Used only by removeGuidelinesDocument, to load and delete the stored Document behind a
	 * guideline entry.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	GuidelinesDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<GuidelinesDocument,Long> getBaseDAO() {
		return guidelinesDocumentDAO;

	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long dataReqSetupId) {
		return guidelinesDocumentDAO.count(dataReqSetupId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long dataReqSetupId) {
		return guidelinesDocumentDAO.findAllGuidelinesDocuments(dataReqSetupId);
	}

	/**
	 * Deletes the guideline row first, then the Document it points to. Both deletes run in one
	 * writable transaction, so a runtime exception in either one rolls back both.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeGuidelinesDocument(Long id) {
		
		GuidelinesDocument entity = getBaseDAO().load(id);
		guidelinesDocumentDAO.delete(entity);
		
		// The document id is read from the entity that was loaded before its delete, so the
		// reference is still at hand here.
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long setupId, Long moduleId) {
		return guidelinesDocumentDAO.findAllGuidelinesDocuments(setupId, moduleId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long setupId, Long moduleId) {
		return guidelinesDocumentDAO.count(setupId, moduleId);
	}

}
