/*
 * Adds no queries of its own: it only hands the venue UKPRN DAO to the generic base class through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VenueUkprnDAO;
import in.oblaro.academia.server.entity.VenueUkprn;
import in.oblaro.academia.server.service.VenueUkprnService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/****************************************************************************
 *   VenueUkprnServiceImpl class is using for venue ukprn service Implementation.
 ****************************************************************************/

@Service("venueUkprnService")
public class VenueUkprnServiceImpl extends GenericServiceImpl<VenueUkprn> implements VenueUkprnService {

    /**
     * Injected by bean name, so the qualifier must match the DAO bean's name.
     */
    @Autowired
    @Qualifier("venueUkprnDAO")
    private VenueUkprnDAO venueUkprnDAO;

    VenueUkprnServiceImpl() {
    }

    /**
     * Base-class operations on this entity all reach storage through the DAO returned here.
     */
    @Override
    public GenericDAO<VenueUkprn, Long> getBaseDAO() {
        return this.venueUkprnDAO;
    }
}
