/*
 * Reads ReservationCategory rows, either all of them sorted by code or a single row looked up by
 * description.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReservationCategoryDAO;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("reservationCategoryDAO")
public class ReservationCategoryDAOImpl extends GenericDAOImpl<ReservationCategory, Long> implements ReservationCategoryDAO {

	public ReservationCategoryDAOImpl() {
		super(ReservationCategory.class);
	}

	/**
	 * Returns every category with no filter, sorted by categoryCode in ascending order.
	 */
	@Override
	public List<ReservationCategory> findAll() throws AcademiaApplicationException {

		Criteria crit = getCriteria();
		crit.addOrder(Order.asc("categoryCode"));
		return executeCriteria(crit);
	}

	/**
	 * Exact match on categoryDesc. setMaxResults(1) keeps uniqueResult from failing when
	 * descriptions repeat, but with no order set, which duplicate is returned is left to the
	 * database. Returns null when nothing matches.
	 */
	@Override
	public ReservationCategory findReservationCategoryByName(String name) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("categoryDesc", name));
		return (ReservationCategory) criteria.setMaxResults(1).uniqueResult();
	}

}
