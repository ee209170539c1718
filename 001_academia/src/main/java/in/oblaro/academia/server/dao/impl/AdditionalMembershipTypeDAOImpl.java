/*
 * Reads the additional membership type records of committee participants, for one participant or a
 * list of them, with outer joins to the participant and the membership type so both paths can be
 * filtered on and loaded with each record.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AdditionalMembershipTypeDAO;
import in.oblaro.academia.server.entity.AdditionalMembershipType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation of dao to manage {@code AdditionalMembershipType} entity operations
 */
@Repository("additionalMembershipTypeDAO")
public class AdditionalMembershipTypeDAOImpl extends GenericDAOImpl<AdditionalMembershipType, Long> implements AdditionalMembershipTypeDAO {

	public AdditionalMembershipTypeDAOImpl() {
		super(AdditionalMembershipType.class);
	}
	
	/**
	 * Finds additional membership type list for a committee participant id.
	 */
	@Override
	public List<AdditionalMembershipType> findAdditionalMembershipByCommitteeParticipantId(Long committeeParticipantId) {
		Criteria criteria = getCriteria(AdditionalMembershipType.class);
		criteria.createAlias("committeeParticipant", "committeeParticipant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("additionalMembershipType", "additionalMembershipType", JoinType.LEFT_OUTER_JOIN);
		// With a null id no filter is added and every record is returned, ordered by ascending
		// lastUpdate.
		if(committeeParticipantId != null) {
			criteria.add(Restrictions.eq("committeeParticipant.id", committeeParticipantId));
		}
		criteria.addOrder(Order.asc("lastUpdate"));
		return executeCriteria(criteria);
	}
	
	/**
	 * Finds additional membership type list for a list of committee participant ids.
	 */
	@Override
	public List<AdditionalMembershipType> findAdditionalMembershipTypeList(List<Long> participantId) {
		Criteria criteria = getCriteria(AdditionalMembershipType.class);
		criteria.createAlias("committeeParticipant", "committeeParticipant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("additionalMembershipType", "additionalMembershipType", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list adds no filter, so all records come back unordered; this also keeps
		// an empty IN clause out of the query.
		if(participantId != null && !participantId.isEmpty()) {
			criteria.add(Restrictions.in("committeeParticipant.id", participantId));
		}
		return executeCriteria(criteria);
	}
}
