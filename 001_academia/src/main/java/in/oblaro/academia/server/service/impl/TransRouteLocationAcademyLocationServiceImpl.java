/*
 * Service for the links between route locations and academy locations, built on the generic
 * service with its own DAO and a single lookup by academy location ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransRouteLocationAcademyLocationDAO;
import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;
import in.oblaro.academia.server.service.TransRouteLocationAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of service to manage persistence of {@link TransRouteLocationAcademyLocation} objects.
 *
 */
@Service("transRouteLocationAcademyLocationService")
public class TransRouteLocationAcademyLocationServiceImpl
        extends GenericServiceImpl<TransRouteLocationAcademyLocation>
        implements TransRouteLocationAcademyLocationService {

    /**
     * This DAO is handed to the generic base through getBaseDAO and is also used directly by
     * findByCriteria.
     */
    @Autowired
    @Qualifier("transRouteLocationAcademyLocationDAO")
    private TransRouteLocationAcademyLocationDAO transRouteLocationAcademyLocationDAO;

    /**
     * Default constructor
     */
    TransRouteLocationAcademyLocationServiceImpl() {
    }

    /** 
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public GenericDAO<TransRouteLocationAcademyLocation, Long> getBaseDAO() {
        return this.transRouteLocationAcademyLocationDAO;
    }
    
    /**
     * {@inheritDoc}
     * 
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<TransRouteLocationAcademyLocation> findByCriteria(List<Long> academyLocationIds){
        // Runs in a read-only transaction and passes the id list to the DAO unchanged, so what a
        // null or empty list matches depends on the DAO.
        return this.transRouteLocationAcademyLocationDAO.findByCriteria(academyLocationIds);
    }
}
