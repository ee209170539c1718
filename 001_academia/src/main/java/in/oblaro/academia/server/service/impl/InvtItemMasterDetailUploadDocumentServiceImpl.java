/*
 * Serves uploaded documents linked to an inventory item master-detail record. Listing and counting
 * by the parent id pass straight to the DAO in read-only transactions. delete removes both the
 * link entity and the Document it points to within one writable transaction. Inherited CRUD uses
 * the same link DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InvtItemMasterDetailUploadDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.InvtItemMasterDetailUploadDocument;
import in.oblaro.academia.server.service.InvtItemMasterDetailUploadDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("invtItemMasterDetailUploadDocumentService")
public class InvtItemMasterDetailUploadDocumentServiceImpl
		extends GenericServiceImpl<InvtItemMasterDetailUploadDocument>
		implements InvtItemMasterDetailUploadDocumentService {
	
	/**
	 * Injected by the bean name given, and returned by getBaseDAO so inherited operations and the
	 * methods here share one DAO.
	 */
	@Autowired
	@Qualifier("invtItemMasterDetailUploadDocumentDao")
	private InvtItemMasterDetailUploadDocumentDAO invtItemMasterDetailUploadDocumentDao;
	
	/**
	 * Used only by delete, to remove the Document behind a link.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	/**
	 * Package-private no-argument constructor; the instance is created by Spring, and both DAOs
	 * arrive by field injection afterwards.
	 */
	InvtItemMasterDetailUploadDocumentServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<InvtItemMasterDetailUploadDocument, Long> getBaseDAO() {
		return invtItemMasterDetailUploadDocumentDao;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InvtItemMasterDetailUploadDocument> findByCriteria(Long invtMasterDetailId, DataListCriteria dataListCriteria) {
		// invtMasterDetailId limits rows to one parent; paging and filtering in dataListCriteria
		// are applied by the DAO.
		return invtItemMasterDetailUploadDocumentDao.findByCriteria(invtMasterDetailId, dataListCriteria);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long invtMasterDetailId) {
		// Counts rows for the same parent id that findByCriteria takes, so a caller can pair a
		// page with its total.
		return invtItemMasterDetailUploadDocumentDao.count(invtMasterDetailId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Both deletes run in this one transaction, so a runtime exception from the second rolls
		// back the first under Spring's default rules.
		InvtItemMasterDetailUploadDocument entity = getBaseDAO().load(id);
		invtItemMasterDetailUploadDocumentDao.delete(entity);
		// The Document id is read from the link entity after it was passed to delete; if the link
		// has no Document, getDocument() is null and this line throws.
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}
}
