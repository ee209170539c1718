/*
 * Loads job posting locations together with their posting, academy location, department and
 * designation, either all locations of one posting or a single location by id. Every join is an
 * inner join, so a location missing any joined association is left out of the result.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EmployeeJobPostingLocationDAO;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeJobPostingLocationDAOImpl is DAO For EmployeeJobPostingLocation.
 * </dd>
 * </dl>
 *
 */
@Repository("employeeJobPostingLocationDAO")
public class EmployeeJobPostingLocationDAOImpl extends GenericDAOImpl<EmployeeJobPostingLocation, Long> implements EmployeeJobPostingLocationDAO 
{
    /**
     * Instantiates a new employee job posting location dao impl.
     */
    public EmployeeJobPostingLocationDAOImpl ()
    {
          super(EmployeeJobPostingLocation.class);
    }

    @Override
    public List<EmployeeJobPostingLocation> findByEmpJobPostingId(Long empJobPostingId)
    {
        Criteria criteria = getCriteria();
        // Inner joins drop any location lacking a posting, academy location, department or
        // designation.
        criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN );
        criteria.createAlias("department", "department", JoinType.INNER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.INNER_JOIN);
        // Locations are matched through the joined posting's id.
        criteria.add(Restrictions.eq("employeeJobPosting.id", empJobPostingId));
        return criteria.list();
    }


    @Override
    public EmployeeJobPostingLocation finByLocationId(Long id)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN );
        criteria.createAlias("department", "department", JoinType.INNER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.INNER_JOIN);
        // Also requires the posting to have a user group; without one this lookup returns null
        // even when the location id exists.
        criteria.createAlias("employeeJobPosting.userGroup", "employeeJobPosting.userGroup", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        // The id filter allows at most one row, so the result is that location or null.
        return (EmployeeJobPostingLocation) criteria.uniqueResult();
    }

    }
