/*
 * Spring service that manages the links between a resource booking and an academy location. It
 * hands its injected DAO to GenericServiceImpl through getBaseDAO, so the inherited generic
 * operations run against that DAO. It also forwards two lookups straight to the same DAO. The
 * class-level annotation makes each public method join the caller's transaction, or start a
 * read-only one if there is none.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingAcademyLocationDAO;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.service.ResourceBookingAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingAcademyLocationService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingAcademyLocationServiceImpl extends GenericServiceImpl<ResourceBookingAcademyLocation> implements
        ResourceBookingAcademyLocationService {

    /**
     * Filled in by Spring after construction, so it is null inside the constructor and is usable
     * only once the bean is wired.
     */
    @Autowired
    private ResourceBookingAcademyLocationDAO resourceBookingAcademyLocationDAO;

    ResourceBookingAcademyLocationServiceImpl() {
        super();
    }
    /**
     * GenericServiceImpl uses this DAO for all of its shared entity operations.
     */
    @Override
    public GenericDAO<ResourceBookingAcademyLocation, Long> getBaseDAO() {
        return this.resourceBookingAcademyLocationDAO;
    }

    /**
     * Returns the single link the DAO finds for this booking and location pair, with no extra
     * checks at this layer.
     */
    @Override
    public ResourceBookingAcademyLocation findByResourceBookingAndAcademyLocationId(Long resourceBookingId,
                                                                                    Long academyLocationId) {
        return this.resourceBookingAcademyLocationDAO.findByResourceBookingAndAcademyLocationId(resourceBookingId, academyLocationId);
    }
    /**
     * Passes the id list unchanged, so how an empty or null list is handled is decided by the DAO
     * query.
     */
    @Override
    public List<ResourceBookingAcademyLocation> findByAcademyLocationIds(List<Long> ids) {
        return this.resourceBookingAcademyLocationDAO.findByAcademyLocationIds(ids);
    }
}
