/*
 * Read-side service for the link rows between transport service routes and academy locations,
 * registered as a Spring bean under its own name. It adds one filtered lookup to the inherited
 * generic service, and both that lookup and the base class's DAO requirement go to the same
 * injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransServiceRouteAcademyLocationDAO;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.service.TransServiceRouteAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteAcademyLocationService")
public class TransServiceRouteAcademyLocationServiceImpl extends  GenericServiceImpl<TransServiceRouteAcademyLocation> implements  TransServiceRouteAcademyLocationService{

    /**
     * Selected by bean name through the qualifier rather than by type alone.
     */
    @Autowired
    @Qualifier("transServiceRouteAcademyLocationDAO")
    private  TransServiceRouteAcademyLocationDAO transServiceRouteAcademyLocationDAO;

    TransServiceRouteAcademyLocationServiceImpl(){

    }

    /**
     * Answers the base class's getBaseDAO with the injected DAO, typed as a GenericDAO keyed by
     * Long.
     */
    @Override
    public GenericDAO<TransServiceRouteAcademyLocation, Long> getBaseDAO() {
        return transServiceRouteAcademyLocationDAO;
    }

    /**
     * Runs in a read-only transaction that joins the caller's transaction if one is open; the two
     * id lists and the criteria object pass to the DAO unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<TransServiceRouteAcademyLocation> findByCriteria(List<Long> transServiceRouteIds, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
        return transServiceRouteAcademyLocationDAO.findByCriteria(transServiceRouteIds, academyLocationIds, dataListCriteria);
    }
}
