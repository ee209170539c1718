/*
 * Spring repository for FeeRefundMode whose only behavior of its own is listing every mode sorted
 * by name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeeRefundModeDAO;
import in.oblaro.academia.server.entity.FeeRefundMode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("feeRefundModeDAO")
public class FeeRefundModeDAOImpl extends GenericDAOImpl<FeeRefundMode, Long> implements FeeRefundModeDAO {

	public FeeRefundModeDAOImpl() {
		super(FeeRefundMode.class);
	}

	@Override
	public List<FeeRefundMode> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria(FeeRefundMode.class);
		// Overrides the inherited findAll so modes come back in ascending refundModeName order,
		// with no filter applied.
		criteria.addOrder(Order.asc("refundModeName"));
		return criteria.list();
	}
}
