/*
 * Lists every hostel cancellation reason, sorted ascending by itemValue, using Criteria from
 * GenericDAOImpl. findAll is overridden so that callers always get this fixed order rather than an
 * unsorted list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelCancellationReasonDAO;
import in.oblaro.academia.server.entity.HostelCancellationReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelCancellationReasonDAO")
public class HostelCancellationReasonDAOImpl extends GenericDAOImpl<HostelCancellationReason, Long>
		implements HostelCancellationReasonDAO {

	public HostelCancellationReasonDAOImpl() {
		super(HostelCancellationReason.class);
	}

	@Override
	public List<HostelCancellationReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("itemValue"));
		return executeCriteria(criteria);
	}

	
}
