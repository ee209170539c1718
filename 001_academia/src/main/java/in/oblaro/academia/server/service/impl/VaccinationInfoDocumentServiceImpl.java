/*
 * Reads the documents attached to one vaccination record. The call goes straight to
 * vaccinationInfoDocumentDAO inside a read-only transaction, and the same DAO is handed to the
 * generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VaccinationInfoDocumentDAO;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;
import in.oblaro.academia.server.service.VaccinationInfoDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vaccinationInfoDocumentService")
public class VaccinationInfoDocumentServiceImpl extends GenericServiceImpl<VaccinationInfoDocument> implements VaccinationInfoDocumentService {

	/**
	 * Injected by type with no Qualifier, unlike several sibling services.
	 */
	@Autowired
	private VaccinationInfoDocumentDAO vaccinationInfoDocumentDAO;

	VaccinationInfoDocumentServiceImpl() {
	}

	/**
	 * id is the vaccination record's id. dataListCriteria is passed on unchanged, and this method
	 * adds no filtering or ordering of its own.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<VaccinationInfoDocument> findDocumentByVaccinationInfoId(Long id, DataListCriteria dataListCriteria) {
		return vaccinationInfoDocumentDAO.findDocumentByVaccinationInfoId(id,dataListCriteria);
	}

	/**
	 * Gives the base class the DAO it works through for VaccinationInfoDocument.
	 */
	@Override
	public GenericDAO<VaccinationInfoDocument, Long> getBaseDAO() {
		return vaccinationInfoDocumentDAO;
	}
}
