/*
 * Service for the required documents of a document group master. It exposes the autowired DAO to
 * its generic base class and delegates the required-document lookup to it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DocumentGroupMasterRequiredDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DocumentGroupMasterRequired;
import in.oblaro.academia.server.service.DocumentGroupMasterRequiredService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentGroupMasterRequiredService")
public class DocumentGroupMasterRequiredServiceImpl extends GenericServiceImpl<DocumentGroupMasterRequired> implements DocumentGroupMasterRequiredService {

	/**
	 * Injected by type alone, since no qualifier is given. With no explicit constructor, Spring
	 * uses the default one.
	 */
	@Autowired
	private DocumentGroupMasterRequiredDAO documentGroupMasterRequiredDAO;

	@Override
	public GenericDAO<DocumentGroupMasterRequired, Long> getBaseDAO() {
		return documentGroupMasterRequiredDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getRequiredDocument(Long docGroupmMasterId) {
		return documentGroupMasterRequiredDAO.getRequiredDocument(docGroupmMasterId);
	}
}
