/*
 * Looks up AffiliatedUniversity rows by their value property: one by exact name, or all of them in
 * ascending value order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AffiliatedUniversityDAO;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("affiliatedUniversityDAO")
public class AffiliatedUniversityDAOImpl extends GenericDAOImpl<AffiliatedUniversity, Long>
		implements AffiliatedUniversityDAO {

	/**
	 * constructor for calling parent constructor
	 */
	public AffiliatedUniversityDAOImpl() {
		super(AffiliatedUniversity.class);
	}

	/**
	 * Matches value exactly; uniqueResult returns null when no row matches and throws
	 * NonUniqueResultException when several share the name.
	 */
	@Override
	public AffiliatedUniversity findByName(String affiliatedUniversityName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", affiliatedUniversityName));
		return (AffiliatedUniversity) criteria.uniqueResult();
	}

	/**
	 * No filter is added, so every row is returned, sorted by value.
	 */
	@Override
	public List<AffiliatedUniversity> findAll() throws AcademiaApplicationException {
		final Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
