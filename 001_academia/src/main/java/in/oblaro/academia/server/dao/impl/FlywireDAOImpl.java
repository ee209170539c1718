/*
 * Fetches the single Flywire record tied to an academy location through a Hibernate criteria
 * query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FlywireDAO;
import in.oblaro.academia.server.entity.Flywire;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("flywireDAO")
public class FlywireDAOImpl extends GenericDAOImpl<Flywire, Long> implements FlywireDAO {

    public FlywireDAOImpl() {
        super(Flywire.class);
    }

    @Override
    public Flywire findByAcademyLocationId(Long academyLocationId) {
        Criteria criteria = this.getCriteria(Flywire.class);
        // The left outer join keeps Flywire rows without a location, though the id restriction
        // excludes them whenever it is applied.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // Returns null when nothing matches; with a null id the query spans all rows, and more
        // than one row makes uniqueResult throw.
        return (Flywire) criteria.uniqueResult();
    }
}
