/*
 * Reads every HostelAgeRestrictionType row, sorted ascending by value, using the criteria and
 * execution helpers of GenericDAOImpl.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.servicerequest.dao.HostelAgeRestrictionTypeDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO under the bean name hostelAgeRestrictionTypeDAO.
 */
@Repository("hostelAgeRestrictionTypeDAO")
public class HostelAgeRestrictionTypeDAOImpl extends GenericDAOImpl<HostelAgeRestrictionType, Long>  implements HostelAgeRestrictionTypeDAO
{
	public HostelAgeRestrictionTypeDAOImpl()
	{
		super(HostelAgeRestrictionType.class);
	}

	/**
	 * Adds an ascending order on value to a query with no filters, so callers get all types in
	 * that order.
	 */
	@Override
	public List<HostelAgeRestrictionType> findAll() 
	{
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
