/*
 * Looks up machine users, the records tying an attendance user mapping to a machine, either singly
 * by client user id, machine and academia user, or as a list by machine ids. Each method joins
 * userMapping with an inner join, so machine users without a mapping are never returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AttendanceMachineUserDAO;
import in.oblaro.academia.server.entity.AttendanceMachineUser;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceMachineUserDAO")
public class AttendanceMachineUserDAOImpl extends GenericDAOImpl<AttendanceMachineUser, Long> implements AttendanceMachineUserDAO {

	public AttendanceMachineUserDAOImpl() {
		super(AttendanceMachineUser.class);
	}
	
	@Override
	public AttendanceMachineUser findUser(String clientUserId, Long machineId, Long userId) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("userMapping", "userMapping", JoinType.INNER_JOIN);
		// Each filter is added only when its argument is non-null, so a null argument widens the
		// match; with all three null, every machine user is a candidate.
		if(clientUserId != null) {
		criteria.add(Restrictions.eq("userMapping.clientUserId", clientUserId));
		}
		if(machineId != null) {
		criteria.add(Restrictions.eq("attendanceMachine.id", machineId));
		}
		if(userId != null) {
		criteria.add(Restrictions.eq("userMapping.academiaUser.id", userId));
		}
		
		
		// Hibernate's uniqueResult returns null when nothing matches and throws
		// NonUniqueResultException when more than one row does.
		return (AttendanceMachineUser) criteria.uniqueResult();
		
		
	}

	@Override
	public List<AttendanceMachineUser> findAttendanceMachineUser(List<Long> machineIds) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("userMapping", "userMapping", JoinType.INNER_JOIN);
		criteria.createAlias("attendanceMachine", "attendanceMachine", JoinType.INNER_JOIN);
		// A null or empty list adds no filter, so every machine user that has a mapping and a
		// machine is returned.
		if (machineIds != null && !machineIds.isEmpty()) {
			criteria.add(Restrictions.in("attendanceMachine.id", machineIds));

		}
		return criteria.list();
	}

	@Override
	public AttendanceMachineUser findUserUniqueResult(String clientUserId, Long machineId, Long userId) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("userMapping", "userMapping", JoinType.INNER_JOIN);
		if(clientUserId != null) {
		criteria.add(Restrictions.eq("userMapping.clientUserId", clientUserId));
		}
		if(machineId != null) {
		criteria.add(Restrictions.eq("attendanceMachine.id", machineId));
		}
		if(userId != null) {
		criteria.add(Restrictions.eq("userMapping.academiaUser.id", userId));
		}
		// Limiting to one row makes uniqueResult return the first match, in no defined order,
		// instead of throwing when several rows match.
		criteria.setMaxResults(1);
		return (AttendanceMachineUser) criteria.uniqueResult();
	}
}
