/*
 * Serves a batch's document links through BatchDocumentsDAO, with paging by DataListCriteria and a
 * matching count. Deleting a link also deletes the Document record it points to; both deletes run
 * in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BatchDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.BatchDocuments;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.BatchDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("batchDocumentService")
public class BatchDocumentServiceImpl extends GenericServiceImpl<BatchDocuments> implements BatchDocumentService {

	/**
	 * {@link BatchDocumentsDAO}
	 */
	@Autowired
	@Qualifier("batchDocumentsDAO")
	private BatchDocumentsDAO batchDocumentDAO;
	
	/**
	 * {@link DocumentDAO}
	 */
	@Autowired
	private DocumentDAO documentDAO;

	BatchDocumentServiceImpl() {
	}

	/**
	 * Supplies the batch-document DAO as the base DAO, so load(id) in delete goes through it.
	 */
	@Override
	public GenericDAO<BatchDocuments, Long> getBaseDAO() {
		return batchDocumentDAO; 
	}

	/**
	 * Read-only page of the batch's document links; count(batchId) gives the total for the same
	 * batch.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BatchDocuments> findByCriteria(final Long batchId, final DataListCriteria dataListCriteria) {
		return batchDocumentDAO.findByCriteria(batchId, dataListCriteria);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long batchId) {
		return batchDocumentDAO.count(batchId);
	}
	
	/**
	 * The link is deleted first, then the linked Document is loaded by the id read from the
	 * already-loaded link entity. The two deletes share one transaction, so a failure in the
	 * second rolls back the first.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(final Long id) {
		final BatchDocuments entity = this.getBaseDAO().load(id);
		batchDocumentDAO.delete(entity);
		final Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}

}
