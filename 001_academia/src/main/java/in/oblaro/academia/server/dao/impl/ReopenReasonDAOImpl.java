/*
 * Reads reopen reasons, either all of them ordered by status or a single one chosen by its reason
 * code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReopenReasonDAO;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("reopenReasonDAO")
public class ReopenReasonDAOImpl extends GenericDAOImpl<ReOpenReason, Long> implements ReopenReasonDAO{
	public ReopenReasonDAOImpl() {
		super(ReOpenReason.class);
	}

	@Override
	public List<ReOpenReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Rows are ordered by ascending status, and rows that share a status have no set order
		// among themselves.
		criteria.addOrder(Order.asc("status"));
		return executeCriteria(criteria);
	}	

	@Override
	public ReOpenReason getReopenReasonByCode(String reasonCode) {
		Criteria criteria=getCriteria();
		// The code is matched exactly, and uniqueResult gives null when no reason has it.
		criteria.add(Restrictions.eq("reasonCode",reasonCode));
		return (ReOpenReason) criteria.uniqueResult();
	}
}
