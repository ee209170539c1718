/*
 * Spring repository for SanctionDetails with Long keys; it adds no queries, so all its behaviour
 * comes from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SanctionDetailsDAO;
import in.oblaro.academia.server.entity.SanctionDetails;

import org.springframework.stereotype.Repository;

@Repository("sanctionDetailsDAO")
public class SanctionDetailsDAOImpl extends GenericDAOImpl<SanctionDetails, Long> implements SanctionDetailsDAO {

    public SanctionDetailsDAOImpl() {
        super(SanctionDetails.class);
    }
}
