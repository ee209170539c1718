/*
 * Reads Domicile records, either one by exact name or all of them sorted by value, through the
 * generic DAO's base query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DomicileDAO;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("domicileDAO")
public class DomicileDAOImpl extends GenericDAOImpl<Domicile, Long> implements DomicileDAO {

	public DomicileDAOImpl() {
		super(Domicile.class);
	}

	@Override
	public Domicile findByName(String domicileFrmFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", domicileFrmFS));
		// Taking at most one row makes a duplicated name return its first match and an unknown
		// name return null.
		criteria.setMaxResults(1);
		return (Domicile) criteria.uniqueResult();
	}

	@Override
	public List<Domicile> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		// Removes repeated root entities in memory, so each domicile appears once in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

}
