/*
 * Loads every hostel status change reason through a Criteria query sorted ascending by itemValue.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelStatusChangeReasonDAO;
import in.oblaro.academia.server.entity.HostelStatusChangeReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Dao Implementation for {@link HostelStatusChangeReason}.
 * 
 */
@Repository(value = "hostelStatusChangeReasonDAO")
public class HostelStatusChangeReasonDAOImpl extends GenericDAOImpl<HostelStatusChangeReason, Long> implements HostelStatusChangeReasonDAO {

	public HostelStatusChangeReasonDAOImpl() {
		super(HostelStatusChangeReason.class);
	}

	/**
	 * Find all Hostel Status Change Reasons, ordered by item value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HostelStatusChangeReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria();
		// The sort happens in the query itself, so callers receive the list already ordered. Ties
		// on itemValue come back in whatever order the database returns.
		criteria.addOrder(Order.asc("itemValue"));
		return executeCriteria(criteria);
	}
}
