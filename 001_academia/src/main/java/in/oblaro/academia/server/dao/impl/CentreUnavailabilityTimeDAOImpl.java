/*
 * Counts the unavailability time slots that belong to one unavailability date, found through an
 * inner join on the date's id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CentreUnavailabilityTimeDAO;
import in.oblaro.academia.server.entity.CentreUnavailabilityTime;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * This Class <b>CentreUnavailabilityTimeDAOImpl</b> contains(saves/updates) the Database Related Data Of
 * CentreUnavailabilityTime
 * </p>
 * 
 */

@Repository("centreUnavailabilityTimeDAO")
public class CentreUnavailabilityTimeDAOImpl extends GenericDAOImpl<CentreUnavailabilityTime, Long> implements CentreUnavailabilityTimeDAO
{

    public CentreUnavailabilityTimeDAOImpl()
    {
        super(CentreUnavailabilityTime.class);
    }

    @Override
    public int getCountByDateID(Long dateID)
    {
        Criteria criteria = getCriteria(CentreUnavailabilityTime.class);
        // The inner join is needed to filter on the parent date's id.
        criteria.createAlias("centreUnavailabilityDate", "centreUnavailabilityDate", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("centreUnavailabilityDate.id", dateID));
        // Every matching entity is loaded and the list size is taken. A date with no slots gives
        // 0.
        return criteria.list().size();
    }
}
