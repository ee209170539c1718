/*
 * Lists the non-deleted insurance history records of one person through the inherited getCriteria
 * and executeCriteria, and passes the query to DAOUtil for paging only when paging input is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EmployeeInsuranceHistoryDAO;
import in.oblaro.academia.server.entity.EmployeeInsuranceHistory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeInsuranceHistoryDAOImpl is DAO implementations for Employee Insurance History.
 * </dd>
 * </dl>
 *
 */
@Repository("employeeInsuranceHistoryDAO")
public class EmployeeInsuranceHistoryDAOImpl extends GenericDAOImpl<EmployeeInsuranceHistory, Long> implements EmployeeInsuranceHistoryDAO
{

    /**
     * Instantiates a new employee insurance history dao impl.
     */
    public EmployeeInsuranceHistoryDAOImpl ()
    {
        super(EmployeeInsuranceHistory.class);
    }


    @Override
    public List<EmployeeInsuranceHistory> findAllEmployeeInsuranceHistoryByPersonId(Long personId, DataListCriteria dataListCriteria)
    {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        // A null dataListCriteria returns every matching record in one unpaged list.
        if (dataListCriteria != null)
        {
            // DAOUtil.populatePaginationCriteria works on this same Criteria object before it
            // runs.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);
    }

}
