/*
 * Reads the withdrawal reason list through the repository bean programWithdrawalReasonDAO, either
 * one reason by id or all of them sorted by value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramWithdrawalReasonDAO;
import in.oblaro.academia.server.entity.ProgramWithdrawalReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programWithdrawalReasonDAO")
public class ProgramWithdrawalReasonDAOImpl extends GenericDAOImpl<ProgramWithdrawalReason, Long> implements ProgramWithdrawalReasonDAO {

	public ProgramWithdrawalReasonDAOImpl() {
		super(ProgramWithdrawalReason.class);
	}
	
	@Override
	public ProgramWithdrawalReason findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ProgramWithdrawalReason) criteria.uniqueResult();
	}

	/**
	 * Returns every reason in ascending order of its value text, with no filter, so an empty table
	 * yields an empty list.
	 */
	@Override
	public List<ProgramWithdrawalReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(ProgramWithdrawalReason.class);
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}


}
