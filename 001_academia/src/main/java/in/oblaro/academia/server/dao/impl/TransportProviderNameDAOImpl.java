/*
 * Reads TransportProviderName rows through the generic DAO base, either all of them or only the
 * one with a given id, in ascending id order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransportProviderNameDAO;
import in.oblaro.academia.server.entity.TransportProviderName;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("transportProviderNameDAO")
public class TransportProviderNameDAOImpl extends GenericDAOImpl<TransportProviderName, Long> implements TransportProviderNameDAO {

    public TransportProviderNameDAOImpl() {
        super(TransportProviderName.class);
    }

    @Override
    public List<TransportProviderName> findAllTransportProviderName(Long transportProviderId) {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("id"));
        // A null id adds no filter, so every provider name is returned; otherwise the equality on
        // the id yields at most one row.
        if (transportProviderId != null) {
            criteria.add(Restrictions.eq("id", transportProviderId));
        }
        return executeCriteria(criteria);
    }
}
