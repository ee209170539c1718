/*
 * Provides data access for ServiceRequestSetupDates entities on top of the id-generating generic
 * DAO base. Its lookup returns the setup dates for a period configuration and request type, and
 * each of those filters is optional.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ServiceRequestSetupDatesDao;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("serviceRequestSetupDatesDao")
public class ServiceRequestSetupDatesDaoImpl extends GenericIDGenDAOImpl<ServiceRequestSetupDates, Long> implements ServiceRequestSetupDatesDao {
    public ServiceRequestSetupDatesDaoImpl() {
        super(ServiceRequestSetupDates.class);
    }

    @Override
    public List<ServiceRequestSetupDates> findServiceRequestSetupDatesByPeriodId(Long periodId, Long requestTypeId) {
        Criteria criteria = getCriteria(ServiceRequestSetupDates.class);
        // createAlias without a join type makes inner joins, so rows lacking a period
        // configuration, request type, assignee or approver are never returned, even when no id
        // filter touches them.
        criteria.createAlias("programBatchPeriodConfig","programBatchPeriodConfig");
        criteria.createAlias("requestType","requestType");
        criteria.createAlias("assignee","assignee");
        criteria.createAlias("approver","approver");
        // A null periodId or requestTypeId drops that filter; with both null, every fully linked
        // row is returned.
        if(periodId!=null){
            criteria.add(Restrictions.eq("programBatchPeriodConfig.id",periodId));
        }
        if(requestTypeId!=null){
            criteria.add(Restrictions.eq("requestType.id",requestTypeId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<ServiceRequestSetupDates> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort, String schoolName) {
        return null;
    }
}
