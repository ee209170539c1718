/*
 * Provides data access for ServiceReceived entities under the serviceReceivedDAO bean; its only
 * query of its own returns every row with no filter, ordered by serviceName ascending.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ServiceReceivedDAO;
import in.oblaro.academia.server.entity.ServiceReceived;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("serviceReceivedDAO")
public class ServiceReceivedDAOImpl extends GenericDAOImpl<ServiceReceived, Long> implements ServiceReceivedDAO {

    public ServiceReceivedDAOImpl() {
        super(ServiceReceived.class);
    }

    /**
     * No paging or filter is applied, so the whole table is loaded in one call.
     */
    @Override
    public List<ServiceReceived> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(ServiceReceived.class);
        criteria.addOrder(Order.asc("serviceName"));
        return criteria.list();
    }
}
