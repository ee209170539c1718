/*
 * Lists incident types through Hibernate Criteria: all of them, those of a given IncidentCategory,
 * or only the NEGATIVE ones. The first two sort ascending by value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.dao.IncidentTypeDAO;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("incidentTypeDAO")
public class IncidentTypeDAOImpl extends GenericDAOImpl<IncidentType, Long> implements IncidentTypeDAO {

	public IncidentTypeDAOImpl() {
		super(IncidentType.class);
	}

	@Override
	public List<IncidentType> findAllNegative() {
		Criteria criteria = getCriteria();
		// No ordering is added here, so negative types come back in whatever order the database
		// returns. findByCategory(IncidentCategory.NEGATIVE), by contrast, sorts them by value.
		criteria.add(Restrictions.eq("category", IncidentCategory.NEGATIVE));
		return criteria.list();
	}

	@Override
	public List<IncidentType> findByCategory(IncidentCategory category) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("category", category));
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}
	
	@Override
	public List<IncidentType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}
}
