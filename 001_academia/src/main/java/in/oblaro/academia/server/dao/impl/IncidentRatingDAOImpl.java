/*
 * Lists incident ratings through Hibernate Criteria, either all of them or only those of one
 * IncidentCategory, sorted ascending by code in both cases.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.dao.IncidentRatingDAO;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("incidentRatingDAO")
public class IncidentRatingDAOImpl extends GenericDAOImpl<IncidentRating, Long> implements IncidentRatingDAO {

	public IncidentRatingDAOImpl() {
		super(IncidentRating.class);
	}

	@Override
	public List<IncidentRating> findByCategory(IncidentCategory category) {
		Criteria criteria = getCriteria();
		// Uses the same code ordering as findAll, so a filtered list keeps the order of the full
		// one.
		criteria.add(Restrictions.eq("category", category));
		criteria.addOrder(Order.asc("code"));
		return criteria.list();
	}
	
	@Override
	public List<IncidentRating> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("code"));
		return criteria.list();
	}
}
