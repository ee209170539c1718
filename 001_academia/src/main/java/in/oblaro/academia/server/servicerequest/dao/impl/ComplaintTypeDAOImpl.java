/*
 * Supplies complaint types to callers, reading every ComplaintType row in ascending order of its
 * value field.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ComplaintTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.ComplaintType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository(value = "complaintTypeDAO")
public class ComplaintTypeDAOImpl extends GenericDAOImpl<ComplaintType, Long> implements ComplaintTypeDAO {

	public ComplaintTypeDAOImpl() {
		super(ComplaintType.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ComplaintType> findAll() {
		Criteria criteria = getCriteria();
		// Ascending order on value gives callers the types sorted by value, not by id or insertion
		// order.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
