/*
 * Lists the documents attached to one vehicle insurance record. The call goes through
 * vehicleInsuranceDocumentDAO in a read-only transaction, and the same DAO is handed to the
 * generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleInsuranceDocumentDAO;
import in.oblaro.academia.server.entity.VehicleInsuranceDocument;
import in.oblaro.academia.server.service.VehicleInsuranceDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vehicleInsuranceDocumentService")
public class VehicleInsuranceDocumentServiceImpl extends GenericServiceImpl<VehicleInsuranceDocument> implements VehicleInsuranceDocumentService {

	/**
	 * The Qualifier selects the bean named vehicleInsuranceDocumentDAO.
	 */
	@Autowired
	@Qualifier("vehicleInsuranceDocumentDAO")
	private VehicleInsuranceDocumentDAO vehicleInsuranceDocumentDAO;

	VehicleInsuranceDocumentServiceImpl() {
	}

	/**
	 * Gives the base class the DAO it works through for VehicleInsuranceDocument.
	 */
	@Override
	public GenericDAO<VehicleInsuranceDocument, Long> getBaseDAO() {
		return vehicleInsuranceDocumentDAO;
	}

	/**
	 * The parameter is the insurance record's id, not a document id. All documents for that record
	 * come back, with no criteria applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<VehicleInsuranceDocument> findAllDocument(Long vehicleInsuranceDetailId) {
		return vehicleInsuranceDocumentDAO.findAllDocument(vehicleInsuranceDetailId);
	}
}
