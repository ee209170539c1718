/*
 * Lists the documents attached to one vehicle emission record. The call goes through
 * vehicleEmissionDocumentDAO in a read-only transaction, and the same DAO is handed to the generic
 * base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleEmissionDocumentDAO;
import in.oblaro.academia.server.entity.VehicleEmissionDocument;
import in.oblaro.academia.server.service.VehicleEmissionDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vehicleEmissionDocumentService")
public class VehicleEmissionDocumentServiceImpl extends GenericServiceImpl<VehicleEmissionDocument> implements VehicleEmissionDocumentService {

	/**
	 * The Qualifier selects the bean named vehicleEmissionDocumentDAO.
	 */
	@Autowired
	@Qualifier("vehicleEmissionDocumentDAO")
	private VehicleEmissionDocumentDAO vehicleEmissionDocumentDAO;

	VehicleEmissionDocumentServiceImpl() {
	}

	/**
	 * Gives the base class the DAO it works through for VehicleEmissionDocument.
	 */
	@Override
	public GenericDAO<VehicleEmissionDocument, Long> getBaseDAO() {
		return vehicleEmissionDocumentDAO;
	}

	/**
	 * The parameter is the emission record's id, not a document id. All documents for that record
	 * are returned, with no criteria applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<VehicleEmissionDocument> findAllDocument(Long vehicleEmissionDetailId) {
		return vehicleEmissionDocumentDAO.findAllDocument(vehicleEmissionDetailId);
	}
}
