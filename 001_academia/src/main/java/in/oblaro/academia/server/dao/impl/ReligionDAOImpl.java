/*
 * Fetches religion rows by code, by value, or as a list sorted by value, each through a Criteria
 * built on the inherited helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReligionDAO;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("religionDAO")
public class ReligionDAOImpl extends GenericDAOImpl<Religion, Long> implements ReligionDAO {

	public ReligionDAOImpl() {
		super(Religion.class);
	}

	@Override
	public Religion findReligionByCode(String religionCode) {
		Criteria criteria = getCriteria(Religion.class);
		// The code is matched exactly, ignoring case. A blank code matches no religion.
		// uniqueResult expects at most one matching religion.
		if (StringUtils.isBlank(religionCode))
			return null;
		criteria.add(Restrictions.eq("code", religionCode).ignoreCase());
		return (Religion) criteria.uniqueResult();
	}

	/**
	 * Unlike the code lookup, the value is compared with plain equality and no ignoreCase. A blank
	 * value adds no filter, so the query spans every religion row.
	 */
	@Override
	public Religion findReligionByValue(String religionFromFS) {
		Criteria criteria = getCriteria(Religion.class);
		if (StringUtils.isNotBlank(religionFromFS))
			criteria.add(Restrictions.eq("value", religionFromFS));
		return (Religion) criteria.uniqueResult();
	}

	@Override
	public List<Religion> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorting on value returns the list in ascending order of that field.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
