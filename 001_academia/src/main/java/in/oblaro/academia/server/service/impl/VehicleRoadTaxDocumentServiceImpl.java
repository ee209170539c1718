/*
 * Lists the documents belonging to one vehicle road tax detail, in a read-only transaction, by
 * delegating to the injected DAO. The same DAO serves the generic base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleRoadTaxDocumentDAO;
import in.oblaro.academia.server.entity.VehicleRoadTaxDocument;
import in.oblaro.academia.server.service.VehicleRoadTaxDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleRoadTaxDocumentServiceImpl class is using for vehicle road tax document service Implementation.
 ****************************************************************************/

@Service("vehicleRoadTaxDocumentService")
public class VehicleRoadTaxDocumentServiceImpl extends GenericServiceImpl<VehicleRoadTaxDocument> implements VehicleRoadTaxDocumentService {

    /**
     * Wired by bean name through the qualifier.
     */
    @Autowired
    @Qualifier("vehicleRoadTaxDocumentDAO")
    private VehicleRoadTaxDocumentDAO vehicleRoadTaxDocumentDAO;

    /**
     * Package-private constructor; Spring creates the bean by reflection.
     */
    VehicleRoadTaxDocumentServiceImpl() {
    }

    /**
     * Presents the document DAO to the base class as a GenericDAO keyed by Long.
     */
    @Override
    public GenericDAO<VehicleRoadTaxDocument, Long> getBaseDAO() {
        return this.vehicleRoadTaxDocumentDAO;
    }

    /**
     * Whatever the DAO returns for this detail id is returned unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<VehicleRoadTaxDocument> findAllDocument(Long vehicleRoadTaxDetailId) {
        return this.vehicleRoadTaxDocumentDAO.findAllDocument(vehicleRoadTaxDetailId);
    }
}
