/*
 * Service bean for external resources. It gives its DAO to the generic base class. Searches,
 * counts and location-based listings go to that DAO in read-only transactions. Delete is replaced
 * by a soft delete that flags the record and saves it again. @Messaging tags delete and the
 * unavailability method with event codes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ExternalResourceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ExternalResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("externalResourceService")
public class ExternalResourceServiceImpl extends GenericServiceImpl<ExternalResource> implements ExternalResourceService {

    /**
     * The field is named resourcesDAO, but the qualifier binds the bean named externalResourceDAO.
     */
    @Autowired
    @Qualifier("externalResourceDAO")
    private ExternalResourceDAO resourcesDAO;

    ExternalResourceServiceImpl() {
    }

    @Override
    public GenericDAO<ExternalResource, Long> getBaseDAO() {
        return resourcesDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExternalResource> findByCriteria(ResourceCriteria resourceCriteria, DataListCriteria dataListCriteria) {
        // calling DAO method
        return resourcesDAO.findByCriteria(resourceCriteria, dataListCriteria);
    }

    /**
     * Soft delete: the record is loaded, flagged as deleted and written back, so the row stays
     * stored. If findById returns null for an unknown id, the setter call throws
     * NullPointerException inside this writable transaction.
     */
    @Override
    @Messaging(eventCode = "MANAGE_FACILITY_EQUIPMENT")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(Long id) {
        ExternalResource externalResource = resourcesDAO.findById(id);
        externalResource.setWhetherDeleted(true);
        resourcesDAO.update(externalResource);
    }

    /**
     * Counts using the resource criteria alone; no list criteria is taken, so paging settings play
     * no part in the total.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long count(ResourceCriteria resourceCriteria) {
        // calling DAO method
        return resourcesDAO.count(resourceCriteria);
    }

    /**
     * Overrides only to pin a writable, joining transaction on the inherited update. Validation
     * and saving stay with the base class, which may throw ValidationException.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public ExternalResource update(ExternalResource entity) throws ValidationException {
        // calling parent update method
        return super.update(entity);
    }

    @Override
    @Messaging(eventCode = "MAKING_RESOURCE_UNAVAILABLE")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void sendMailForResourceUnavailability(ExternalResource entity) {

    }
    
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long resourceTypeId, String searchText) {
		return resourcesDAO.findFacilityEquipmentByAcademyLocationIds(dataListCriteria,academyLocationIds,resourceTypeId,searchText);
	}
}
