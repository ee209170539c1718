/*
 * Spring service for documents tied to fee quotations, with FeeQuotationDocumentsDAO as its base
 * DAO. Both query methods run in a read-only transaction and return the DAO result unchanged.
 * gridData returns entities for the given criteria, and findAllDocumentsByQuatationId returns
 * untyped maps whose columns callers read by key.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeQuotationDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeQuotationDocuments;
import in.oblaro.academia.server.service.FeeQuotationDocumentsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeQuotationDocumentsService")
public class FeeQuotationDocumentsServiceImpl extends GenericServiceImpl<FeeQuotationDocuments>
		implements FeeQuotationDocumentsService {

	@Autowired
	private FeeQuotationDocumentsDAO feeQuotationDocumentsDAO;

	@Override
	public GenericDAO<FeeQuotationDocuments, Long> getBaseDAO() {
		return this.feeQuotationDocumentsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeeQuotationDocuments> gridData(DataListCriteria dataListCriteria) {
		return this.feeQuotationDocumentsDAO.gridData(dataListCriteria);
	}

	/**
	 * Returns raw Map rows; their keys and value types are set by the DAO query, not by this
	 * class.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findAllDocumentsByQuatationId(Long quatationId) {
		return this.feeQuotationDocumentsDAO.findAllDocumentsByQuatationId(quatationId);
	}
}
