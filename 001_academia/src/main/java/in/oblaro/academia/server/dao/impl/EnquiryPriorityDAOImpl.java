/*
 * Reads enquiry priorities: all of them, those matching one priority value, and the single default
 * priority or just its id. Every query sorts ascending on the "priority" field, so the default
 * lookups pick the first flagged row in that order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enquiryPriorityDAO")
public class EnquiryPriorityDAOImpl extends GenericDAOImpl<EnquiryPriority, Long> implements EnquiryPriorityDAO {

    public EnquiryPriorityDAOImpl() {
        super(EnquiryPriority.class);
    }

    @Override
    public List<EnquiryPriority> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("priority"));
        return executeCriteria(criteria);
    }

    @Override
    public List<EnquiryPriority> findByPriority(String priority) throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        if (priority != null) {
            criteria.add(Restrictions.eq("priority", priority));
        }
        criteria.addOrder(Order.asc("priority"));
        return executeCriteria(criteria);
    }

    @Override
    public EnquiryPriority findDefaultPriority() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
        criteria.addOrder(Order.asc("priority"));
        criteria.setMaxResults(1);
        return (EnquiryPriority) criteria.uniqueResult();
    }

	@Override
	public Long findDefaultPriorityId() {
		Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
        criteria.addOrder(Order.asc("priority"));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
	}
}
