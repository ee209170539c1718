/*
 * Repository for VenueUkprn that adds no queries of its own and relies on the generic DAO base for
 * everything.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VenueUkprnDAO;
import in.oblaro.academia.server.entity.VenueUkprn;

import org.springframework.stereotype.Repository;

@Repository("venueUkprnDAO")
public class VenueUkprnDAOImpl extends GenericDAOImpl<VenueUkprn, Long> implements VenueUkprnDAO {

    public VenueUkprnDAOImpl() {
        super(VenueUkprn.class);
    }
}
