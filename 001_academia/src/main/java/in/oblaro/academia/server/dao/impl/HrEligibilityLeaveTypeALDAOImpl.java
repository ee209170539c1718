/*
 * Looks up HrEligibilityLeaveTypeAL rows, which tie an eligibility leave type to an academy
 * location, through Hibernate Criteria queries on the generic DAO. Each finder joins its
 * associations with left outer joins. It adds a restriction only for a filter argument that is
 * non-null, so an omitted filter widens the result rather than emptying it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.dao.HrEligibilityLeaveTypeALDAO;
import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrEligibilityLeaveTypeALDAO")
public class HrEligibilityLeaveTypeALDAOImpl extends GenericDAOImpl<HrEligibilityLeaveTypeAL, Long>
		implements HrEligibilityLeaveTypeALDAO {

	public HrEligibilityLeaveTypeALDAOImpl() {
		super(HrEligibilityLeaveTypeAL.class);
	}

	@Override
	public List<HrEligibilityLeaveTypeAL> findAllAlsByTypeId(Long typeId) {
		// A null typeId returns rows for every leave type, and the left joins keep rows whose
		// leave type or location is missing.
		Criteria criteria = getCriteria(HrEligibilityLeaveTypeAL.class);
		criteria.createAlias("hrEligibilityLeaveType", "hrEligibilityLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (typeId != null) {
			criteria.add(Restrictions.eq("hrEligibilityLeaveType.id", typeId));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<HrEligibilityLeaveTypeAL> findAllByAcademyAndTyeId(Long typeId, List<Long> deleteList) {
		Criteria criteria = getCriteria(HrEligibilityLeaveTypeAL.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilityLeaveType", "hrEligibilityLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		// deleteList holds academy location ids; a null or empty list skips the location filter
		// instead of building an IN clause, so rows for all locations come back.
		if (deleteList != null && !deleteList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", deleteList));
		}
		if (typeId != null) {
			criteria.add(Restrictions.eq("hrEligibilityLeaveType.id", typeId));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<HrEligibilityLeaveTypeAL> findAllValidLeaveType() {
		Criteria criteria = getCriteria(HrEligibilityLeaveTypeAL.class);
		criteria.createAlias("hrEligibilityLeaveType", "hrEligibilityLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilityLeaveType.hrEmployeeAttributeMaster",
				"hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilityLeaveType.hrEligibilitySetting", "hrEligibilitySetting",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilitySetting.months", "months", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilityLeaveType.hrLeaveType", "hrLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		// This filter is on a left-joined alias, so rows with no leave type have a null status and
		// drop out; the months, attribute master and setting joins add no filter of their own.
		criteria.add(Restrictions.eq("hrLeaveType.leaveStatus", Status.ACTIVE));
		return executeCriteria(criteria);
	}
}
