/*
 * Finds attendance user mappings by client user id, either one or several, and lists the
 * attendance machines linked to an academia user. The machine lookup walks from a machine to its
 * machine users and their mappings. It flattens machine, mapping and machine-user fields into
 * WSUserBMDetails beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.dao.AttendanceUserMappingDAO;
import in.oblaro.academia.server.entity.AttendanceMachine;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceUserMappingDAO")
public class AttendanceUserMappingDAOImpl extends GenericDAOImpl<AttendanceUserMapping, Long> implements AttendanceUserMappingDAO {

	public AttendanceUserMappingDAOImpl() {
		super(AttendanceUserMapping.class);
	}

	@Override
	public AttendanceUserMapping findByClientUserId(String clientUserId) {
		// The match ignores case. setMaxResults(1) caps the query at one row, so uniqueResult
		// returns the first match, or null when there is none.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("clientUserId", clientUserId).ignoreCase());
		criteria.setMaxResults(1);
		return (AttendanceUserMapping) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSUserBMDetails> findByUserId(Long userId) {
		Criteria criteria = getCriteria(AttendanceMachine.class);
		// The joins are left outer, but the userId restriction on userMapping removes rows without
		// a mapping, so only machines mapped to that user are returned.
		criteria.createAlias("attendanceMachineUser", "attendanceMachineUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendanceMachineUser" + "." + "userMapping", "userMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userMapping" + "." + "academiaUser.id", userId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "machineId");
		projections.put("machineCode", "machineCode");
		projections.put("machineName", "machineName");
		projections.put("userMapping" + "." + "id", "userMappingId");
		projections.put("userMapping" + "." + "clientUserId", "clientUserId");
		projections.put("attendanceMachineUser" + "." + "status", "status");
		projections.put("attendanceMachineUser" + "." + "id", "attendanceMachineUserId");
		// Map keys are property paths, values are the WSUserBMDetails property names they are
		// copied into.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserBMDetails.class);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AttendanceUserMapping> findByClientUserIds(List<String> clientUserIds) {
		Criteria criteria = getCriteria();
		// Unlike findByClientUserId, no ignoreCase is applied here, so ids are compared as given.
		criteria.add(Restrictions.in("clientUserId", clientUserIds));
		return criteria.list();
	}
}
