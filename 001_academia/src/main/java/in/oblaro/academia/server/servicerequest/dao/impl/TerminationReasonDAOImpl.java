/*
 * Reads termination reasons, either the full list or the active ones that apply to one academy
 * location, always sorted by value. Both queries use DISTINCT_ROOT_ENTITY so each reason appears
 * once in the list even when a join repeats its row.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.servicerequest.dao.TerminationReasonDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("terminationReasonDAO")
public class TerminationReasonDAOImpl extends GenericDAOImpl<TerminationReason, Long> implements TerminationReasonDAO {

	public TerminationReasonDAOImpl() {
		super(TerminationReason.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TerminationReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		// Collapses repeated root rows in memory, so each reason appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TerminationReason> findAllActiveReasonByAcademyLocationIdForTermination(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			// A reason qualifies when it is tied to the given location or when that id is null,
			// which also covers a reason with no joined location row because of the left join.
			criteria.add(Restrictions.or(Restrictions.eq("academyLocation.academyLocation.id", academyLocationId),
					Restrictions.isNull("academyLocation.academyLocation.id")));
		}
		// Inactive reasons are always dropped; with a null location id every active reason is
		// returned.
		criteria.add(Restrictions.eq("active", true));
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
