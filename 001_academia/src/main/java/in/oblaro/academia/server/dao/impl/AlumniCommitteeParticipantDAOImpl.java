/*
 * Loads committee participant entities filtered by committee, by participant, or both, oldest
 * update first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniCommitteeParticipantDAO;
import in.oblaro.academia.server.entity.AlumniCommitteeParticipant;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <code>AlumniCommitteeParticipantDAOImpl</code> Data access layer for alumni
 * committee participant
 */
@Repository("alumniCommitteeParticipantDAO")
public class AlumniCommitteeParticipantDAOImpl extends GenericDAOImpl<AlumniCommitteeParticipant, Long>
		implements AlumniCommitteeParticipantDAO {

	public AlumniCommitteeParticipantDAOImpl() {
		super(AlumniCommitteeParticipant.class);
	}

	@Override
	public List<AlumniCommitteeParticipant> findByCommitteeAndParticipant(Long committeeId, Long participantId) {
		Criteria criteria = getCriteria(AlumniCommitteeParticipant.class);
		// The aliases let the restrictions below compare the joined committee and participant ids.
		criteria.createAlias("participant", "participant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniCommittee", "alumniCommittee", JoinType.LEFT_OUTER_JOIN);

		// Each id is optional. With both null, every participant record is returned. With both
		// set, the filters combine with AND, so the list holds the records linking that
		// participant to that committee, in ascending lastUpdate order.
		if (committeeId != null) {
			criteria.add(Restrictions.eq("alumniCommittee.id", committeeId));
		}
		if (participantId != null) {
			criteria.add(Restrictions.eq("participant.id", participantId));
		}
		criteria.addOrder(Order.asc("lastUpdate"));
		return executeCriteria(criteria);
	}
}
