/*
 * Manages the documents attached to a fee plan. Listing, counting and the model view go straight
 * to FeePlanDocumentsDAO in read-only transactions, while delete removes both the FeePlanDocuments
 * link row and the Document it points to. Two DAOs are injected, one for the link entity and one
 * for the documents themselves, and delete uses both within one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.model.FeePlanDocumentModel;
import in.oblaro.academia.server.service.FeePlanDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanDocumentsService")
public class FeePlanDocumentsServiceImpl extends GenericServiceImpl<FeePlanDocuments> implements FeePlanDocumentsService {
	@Autowired
	@Qualifier("feePlanDocumentsDAO")
	private FeePlanDocumentsDAO feePlanDocumentsDAO;
	/**
	 * Needed only by delete, to remove the Document behind a link row.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	FeePlanDocumentsServiceImpl() {}
	
	@Override
	public GenericDAO<FeePlanDocuments, Long> getBaseDAO() {
		return feePlanDocumentsDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlanDocuments> findByCriteria(Long feePlanId, DataListCriteria dataListCriteria) {
		return feePlanDocumentsDAO.findByCriteria(feePlanId,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long feePlanId) {
		return feePlanDocumentsDAO.count(feePlanId);
	}
	
	/**
	 * REQUIRED joins the caller's transaction or opens one, so both deletes share a single
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		FeePlanDocuments entity = this.getBaseDAO().load(id);
		feePlanDocumentsDAO.delete(entity);
		// The document id comes from the entity loaded above, so the link row is removed first and
		// its Document second; a link whose getDocument() returns null throws a
		// NullPointerException here.
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlanDocumentModel> findAllFeePLanDocumentsByFeePlanId(DataListCriteria dataListCriteria, Long feePlanId) {
		return feePlanDocumentsDAO.findAllFeePLanDocumentsByFeePlanId(dataListCriteria,feePlanId);
	}
}
