/*
 * Spring service for DisciplinaryActionDocument entities that hands the inherited generic
 * operations a qualified DAO and adds one lookup of documents by disciplinary action. The lookup
 * only delegates, wrapping the DAO call in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DisciplinaryActionDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionDocument;
import in.oblaro.academia.server.service.DisciplinaryActionDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("disciplinaryActionDocumentService")
public class DisciplinaryActionDocumentServiceImpl extends GenericServiceImpl<DisciplinaryActionDocument>
		implements DisciplinaryActionDocumentService {

	@Autowired
	@Qualifier("disciplinaryActionDocumentDAO")
	private DisciplinaryActionDocumentDAO disciplinaryActionDocumentDAO;

	DisciplinaryActionDocumentServiceImpl() {
		super();
	}

	/**
	 * Joins any open transaction or starts a read-only one. The paging and filtering in
	 * dataListCriteria is passed through untouched to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DisciplinaryActionDocument> findDocumentByDisciplinaryActionId(Long disciplinaryActionId, DataListCriteria dataListCriteria) {
		return disciplinaryActionDocumentDAO.findDocumentByDisciplinaryActionId(disciplinaryActionId, dataListCriteria);
	}

	/**
	 * Returns the injected DAO to the base class; it is null before Spring injects the field.
	 */
	@Override
	public GenericDAO<DisciplinaryActionDocument, Long> getBaseDAO() {
		return this.disciplinaryActionDocumentDAO;
	}

}
