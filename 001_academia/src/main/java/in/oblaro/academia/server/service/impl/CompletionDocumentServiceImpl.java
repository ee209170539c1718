/*
 * Spring service for the documents attached to a completion, built on the generic service base
 * with its own DAO. Counts, criteria lists and document-type filters are scoped by completion id
 * and run in read-only transactions. delete removes both the link entity and the Document it
 * points to, in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CompletionDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.CompletionDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.CompletionDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("completionDocumentService")
public class CompletionDocumentServiceImpl extends GenericServiceImpl<CompletionDocument> implements CompletionDocumentService {

	/**
	 * Injected by the bean name completionDocumentDAO, returned as the base DAO and used by every
	 * query below.
	 */
	@Autowired
	@Qualifier("completionDocumentDAO")
	CompletionDocumentDAO completionDocumentDAO;

	/**
	 * Used only by delete, to remove the underlying Document once its link is gone.
	 */
	@Autowired
	DocumentDAO documentDAO;

	CompletionDocumentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CompletionDocument, Long> getBaseDAO() {
		return completionDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// delete document
		CompletionDocument entity = getBaseDAO().load(id);
		// The link is removed first, and its Document reference is still held in memory, so the
		// document id can be read afterwards. Both deletes share the REQUIRED transaction, so a
		// runtime failure on the second rolls back the first.
		completionDocumentDAO.delete(entity);
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long completionId) {
		return completionDocumentDAO.count(completionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompletionDocument> findByCriteria(Long completionId, DataListCriteria dataListCriteria) {
		return completionDocumentDAO.findByCriteria(completionId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompletionDocument> findByCompletionIdAndDocumentTypes(Long completionId, List<Long> documentTypeIds) {
		return completionDocumentDAO.findByCompletionIdAndDocumentTypes(completionId, documentTypeIds);
	}
}
