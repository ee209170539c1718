/*
 * Spring service for ThesisManagementDocument entities that uses ThesisManagementDocumentDAO as
 * its base DAO. Each query method is a read-only transactional pass-through to the DAO method of
 * the same name, joining a caller's transaction when one exists. The queries filter by thesis
 * management id, document id, document type or thesis status.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ThesisManagementDocumentDAO;
import in.oblaro.academia.server.entity.ThesisManagementDocument;
import in.oblaro.academia.server.service.ThesisManagementDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("thesisManagementDocumentService")
public class ThesisManagementDocumentServiceImpl extends GenericServiceImpl<ThesisManagementDocument> implements ThesisManagementDocumentService {

	@Autowired
	private ThesisManagementDocumentDAO thesisManagementDocumentDAO;
	
	ThesisManagementDocumentServiceImpl() {
		super();
	}

	/**
	 * Supplies the injected DAO as the base DAO for this service's generic operations.
	 */
	@Override
	public GenericDAO<ThesisManagementDocument, Long> getBaseDAO() {
		return thesisManagementDocumentDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ThesisManagementDocument> findThesisManagementStatusDocuments(Long thesisManagement,String documentType,String thesisStatus) {
		return thesisManagementDocumentDAO.findThesisManagementStatusDocuments(thesisManagement,documentType,thesisStatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ThesisManagementDocument> findThesisManagementStatus(Long documentId) {
		return thesisManagementDocumentDAO.findThesisManagementStatus(documentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ThesisManagementDocument findByDocumentAndThesisManagementId(Long id, Long thesisManagementId) {
		return thesisManagementDocumentDAO.findByDocumentAndThesisManagementId(id, thesisManagementId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ThesisManagementDocument> findByThesisManagementId(Long thesisManagementId) {
		return thesisManagementDocumentDAO.findByThesisManagementId(thesisManagementId);
	}

}
