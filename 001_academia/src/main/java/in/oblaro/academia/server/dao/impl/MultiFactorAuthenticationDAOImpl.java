/*
 * Looks up MultiFactorAuthentication rows by code on top of GenericIDGenDAOImpl, bound to the
 * entity class through the constructor; findByCode is its only query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MultiFactorAuthenticationDAO;
import in.oblaro.academia.server.entity.MultiFactorAuthentication;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Multi-factor authentication (OTP provider) configuration.
 */
@Repository("multiFactorAuthenticationDAO")
public class MultiFactorAuthenticationDAOImpl extends GenericIDGenDAOImpl<MultiFactorAuthentication, Long> implements MultiFactorAuthenticationDAO {

	public MultiFactorAuthenticationDAOImpl() {
		super(MultiFactorAuthentication.class);
	}

	/**
	 * The first row (lowest id) with the code asked for, or null when there is none.
	 */
	@Override
	public MultiFactorAuthentication findByCode(String code) {
		Criteria criteria = getCriteria(MultiFactorAuthentication.class);
		criteria.add(Restrictions.eq("code", code));
		// Sorting by id before limiting to one row makes the choice repeatable when several rows
		// share a code.
		criteria.addOrder(Order.asc("id"));
		criteria.setMaxResults(1);
		// list() with a one-row limit cannot fail on duplicates the way uniqueResult could; an
		// empty list becomes null.
		List<MultiFactorAuthentication> list = criteria.list();
		return list.isEmpty() ? null : list.get(0);
	}
}
