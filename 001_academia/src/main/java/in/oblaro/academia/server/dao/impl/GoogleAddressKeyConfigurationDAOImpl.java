/*
 * Reads the address key configured for an academy location, returning only the key string and at
 * most one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GoogleAddressKeyConfigurationDao;
import in.oblaro.academia.server.entity.GoogleAddressKeyConfiguration;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="googleAddressKeyConfigurationDao")
public class GoogleAddressKeyConfigurationDAOImpl extends GenericDAOImpl<GoogleAddressKeyConfiguration, Integer>
        implements GoogleAddressKeyConfigurationDao {

    public GoogleAddressKeyConfigurationDAOImpl() {
        super(GoogleAddressKeyConfiguration.class);
    }

    @Override
    public String findAllByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = getCriteria(GoogleAddressKeyConfiguration.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // With a null id no filter is added, so the key of any row may come back.
        if(academyLocationId!=null){
        	criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // The projection selects only the key column; setMaxResults(1) keeps uniqueResult from
        // throwing when several rows match, it returns null when none match, and with no ordering
        // the chosen row is not fixed.
        return (String) criteria.setProjection(Projections.property("googleAddressKey")).setMaxResults(1).uniqueResult();
    }
}
