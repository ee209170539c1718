/*
 * Queries employee job postings: substring searches on code or title among active postings, a
 * filtered grid list, the form modules, locations of published postings, and published postings
 * past a given end date. Text searches use case-insensitive ilike with the input wrapped in "%",
 * and the grid query adds each filter only when its argument is present. Queries that join the
 * posting's locations rely on DISTINCT_ROOT_ENTITY to return each posting once.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EmployeeJobPostingDAO;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeJobPostingDAOImpl is DAO for EmployeeJobPosting.
 * </dd>
 * </dl>
 *
 */
@Repository("employeeJobPostingDao")
public class EmployeeJobPostingDAOImpl extends GenericIDGenDAOImpl<EmployeeJobPosting, Long> implements EmployeeJobPostingDAO
{
    /**
     * Instantiates a new employee job posting dao impl.
     */
    public EmployeeJobPostingDAOImpl ()
    {
          super(EmployeeJobPosting.class);
    }


    @Override
    public List<WSNameValue> findJobCodesSmartSearch(String jobCode)
    {
        Criteria criteria = getCriteria();
        if (jobCode != null)
        {
            // Case-insensitive contains match; "%" or "_" typed by the caller also act as SQL
            // wildcards. A null jobCode matches every active posting.
            criteria.add(Restrictions.ilike("jobCode", "%" + jobCode + "%"));
        }
        // Only postings whose status is TRUE are offered as suggestions.
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        Map<String, String> projections = new HashMap<String, String>();
        // Only jobCode is projected, into the code property; WSNameValue's other properties are
        // not set by this query.
        projections.put("jobCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }


    @Override
    public List<WSNameValue> findJobTitleSmartSearch(String jobTitle)
    {
        Criteria criteria = getCriteria();
        if (jobTitle != null)
        {
            // Same contains match as the code search, projected into the value property instead.
            criteria.add(Restrictions.ilike("jobTitle", "%" + jobTitle + "%"));
        }
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("jobTitle", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }


    @Override
    public List<EmployeeJobPosting> findJobPostingGridData(Long academyLocationId, String jobCode, String jobTitle, Long coordinatorId, EmployeeJobPublishStatusEnum publishStatus, EmployeeJobMappingStatusEnum mappingStatus, 
            Date fromDate, Date toDate, Boolean status)
    {
        Criteria criteria = getCriteria();
        // Left joins keep postings with no coordinator, user group, faculty type or location; the
        // locations join yields one row per location.
        criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyType", "facultyType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeJobPostingLocations", "employeeJobPostingLocations", JoinType.LEFT_OUTER_JOIN);
        // Both null and empty strings skip the filter, unlike the smart searches which check only
        // null.
        if ( jobCode != null && !jobCode.isEmpty())
        {
            criteria.add(Restrictions.ilike("jobCode", "%" + jobCode + "%"));
        }
        
        if ( jobTitle != null && !jobTitle.isEmpty())
        {
            criteria.add(Restrictions.ilike("jobTitle", "%" + jobTitle + "%"));
        }
        
        if (coordinatorId != null)
        {
            criteria.add(Restrictions.eq("coordinator.id", coordinatorId));
        }
        
        if (academyLocationId != null)
        {
            // A subquery, not a filter on the joined alias, so every location of a matching
            // posting stays in its loaded collection (academyLocationCount counts them).
            criteria.add(Subqueries.propertyIn("id", DetachedCriteria.forClass(EmployeeJobPostingLocation.class, "ejpl")
                    .add(Restrictions.eq("ejpl.academyLocation.id", academyLocationId))
                    .setProjection(Projections.property("ejpl.employeeJobPosting.id"))));
        }
        
        
        // Together these demand the posting's own window lie inside the range: with a range from
        // day 1 to day 30, a posting from day 5 to day 20 matches, one from day 5 to day 31 does
        // not.
        if (fromDate != null)
        {
            criteria.add(Restrictions.ge("fromDate", fromDate));
        }
        
        if (toDate != null)
        {
            criteria.add(Restrictions.le("toDate", toDate));
        }
        
        if (publishStatus != null) 
        {
            criteria.add(Restrictions.eq("publishStatus", publishStatus));
        }

        if (mappingStatus != null) 
        {
            criteria.add(Restrictions.eq("mappingStatus", mappingStatus));
        }
        
        // A null status returns active and inactive postings alike.
        if(status != null)
        {
            criteria.add(Restrictions.eq("status", status));
        }
        
        // Applied in memory after the locations join, so a posting with three locations comes back
        // once instead of three times.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        return criteria.list();
    }


    @Override
    public List<EmployeeJobPostingFormModules> findAllEmployeeJobFormModulesModuleSetupData() 
    {
        // Returns every form module row with no filter.
        Criteria criteria = getCriteria(EmployeeJobPostingFormModules.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EmployeeJobPostingLocation> getPublishedJob()
    {
        // Returns location rows, one per location of each posting whose publishStatus is
        // PUBLISHED; the other left joins only bring in related data.
        Criteria criteria = getCriteria(EmployeeJobPostingLocation.class);
        criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        
        criteria.add(Restrictions.eq("employeeJobPosting.publishStatus", EmployeeJobPublishStatusEnum.PUBLISHED));
        
        
        
        return executeCriteria(criteria);
    }


    @Override
    public List<EmployeeJobPosting> getPublishedJobWithTillDate(Date toDate)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("publishStatus", EmployeeJobPublishStatusEnum.PUBLISHED));
        // Strictly less than, so a posting whose toDate equals the given date is not returned.
        criteria.add(Restrictions.lt("toDate", toDate));
        return executeCriteria(criteria);
    }

}
