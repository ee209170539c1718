/*
 * Repository for sports-type lookup rows. It can list all of them sorted by value, or only those
 * tied to one academy location through an intermediate link entity. Both queries are Hibernate
 * criteria built on the base DAO's helpers and run through executeCriteria. Each uses a
 * distinct-root transformer so an entity is not repeated when the joins produce several rows for
 * it.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.servicerequest.dao.CsmSportsTypesDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="csmSportsTypesDAO")
public class CsmSportsTypesDAOImpl extends GenericDAOImpl<CsmSportsTypes,Long> implements CsmSportsTypesDAO{

	public CsmSportsTypesDAOImpl() {
		super(CsmSportsTypes.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CsmSportsTypes> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<CsmSportsTypes>) executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<CsmSportsTypes> findCsmSportsTypesByAcademyLocationId(Long academyLocationId) throws AcademiaApplicationException {
		// Joins each sports type to its link rows and then to their location. The equality on
		// al.id drops rows where either outer join found nothing, so a type with no location link
		// never appears. Unlike findAll, this query sets no ordering.
		Criteria criteria = getCriteria(CsmSportsTypes.class);
		criteria.createAlias("academyLocation", "sportstypeacademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sportstypeacademyLocation"+ ".academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("al.id", academyLocationId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<CsmSportsTypes>) executeCriteria(criteria);
	}

	
}
