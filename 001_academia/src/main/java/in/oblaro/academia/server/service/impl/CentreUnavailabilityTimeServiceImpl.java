/*
 * Wires the centre unavailability time DAO into the generic service and adds a read-only count of
 * time entries for one unavailability date.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CentreUnavailabilityTimeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CentreUnavailabilityTime;
import in.oblaro.academia.server.service.CentreUnavailabilityTimeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("centerUnavailabilityTimeService")
public class CentreUnavailabilityTimeServiceImpl extends GenericServiceImpl<CentreUnavailabilityTime> implements CentreUnavailabilityTimeService {

    
    @Autowired
    @Qualifier("centreUnavailabilityTimeDAO")
    private CentreUnavailabilityTimeDAO centreUnavailabilityTimeDAO;

    CentreUnavailabilityTimeServiceImpl() {
    }

    /**
     * Gives GenericServiceImpl the unavailability-time DAO as its base DAO.
     */
    @Override
    public GenericDAO<CentreUnavailabilityTime, Long> getBaseDAO() {
        return centreUnavailabilityTimeDAO;
    }

    /**
     * Passes the DAO's count for the given date id through unchanged, inside a read-only
     * transaction that joins any caller transaction.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public int getCountByDateID(Long dateID) {
	return centreUnavailabilityTimeDAO.getCountByDateID(dateID);
    }

}
