/*
 * Repository for debarment reasons. It offers a full list sorted by value, and a list of active
 * reasons for one academy location that also includes reasons tied to no location.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.servicerequest.dao.DebarmentReasonDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="debarmentReasonDAO")
public class DebarmentReasonDAOImpl extends GenericDAOImpl<DebarmentReason,Long> implements DebarmentReasonDAO{

	public DebarmentReasonDAOImpl() {
		super(DebarmentReason.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DebarmentReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<DebarmentReason>) executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<DebarmentReason> findAllActiveReasonByAcademyLocationId(Long AcademyLocationId) {
		Criteria criteria = getCriteria();
		// The outer join keeps reasons that have no location link, so the isNull branch below can
		// still match them.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// With a null id no location filter is added, and every active reason is returned.
		// Example: for id 7, reasons linked to 7 and reasons with no link are kept, while those
		// linked only to location 9 are dropped.
		if(AcademyLocationId!=null) {
			criteria.add(Restrictions.or(Restrictions.eq("academyLocation.academyLocation.id", AcademyLocationId),Restrictions.isNull("academyLocation.academyLocation.id")));
		}
		criteria.add(Restrictions.eq("active", true));
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<DebarmentReason>) executeCriteria(criteria);
	}

	
}
