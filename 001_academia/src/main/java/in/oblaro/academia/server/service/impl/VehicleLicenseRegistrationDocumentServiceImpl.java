/*
 * Lists the documents attached to one vehicle license registration detail. The single query runs
 * in a read-only transaction and delegates to the injected DAO. The generic base class reaches the
 * same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleLicenseRegistrationDocumentDAO;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;
import in.oblaro.academia.server.service.VehicleLicenseRegistrationDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleLicenseRegistrationDocumentServiceImpl class is using for vehicle license registration document service Implementation.
 ****************************************************************************/

@Service("vehicleLicenseRegistrationDocumentService")
public class VehicleLicenseRegistrationDocumentServiceImpl extends GenericServiceImpl<VehicleLicenseRegistrationDocument> implements VehicleLicenseRegistrationDocumentService {

    /**
     * Chosen by bean name through the qualifier, so a renamed DAO bean must be renamed here too.
     */
    @Autowired
    @Qualifier("vehicleLicenseRegistrationDocumentDAO")
    private VehicleLicenseRegistrationDocumentDAO vehicleLicenseRegistrationDocumentDAO;

    /**
     * Package-private constructor; Spring instantiates the bean reflectively.
     */
    VehicleLicenseRegistrationDocumentServiceImpl() {
    }

    /**
     * Exposes the document DAO to the base class as a GenericDAO with Long keys.
     */
    @Override
    public GenericDAO<VehicleLicenseRegistrationDocument, Long> getBaseDAO() {
        return this.vehicleLicenseRegistrationDocumentDAO;
    }

    /**
     * The detail id is passed through untouched; the DAO query alone decides which documents
     * belong to it and in what order they come back.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<VehicleLicenseRegistrationDocument> findAllDocument(Long vehicleLicenseRegistrationDetailId) {
        return this.vehicleLicenseRegistrationDocumentDAO.findAllDocument(vehicleLicenseRegistrationDetailId);
    }
}
