/*
 * Finds academy-location rows for administrative leave types. Each filter is applied only when its
 * argument is present.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HrAdministrationLeaveTypeALDAO;
import in.oblaro.academia.server.entity.HrAdministrationLeaveTypeAL;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrAdministrationLeaveTypeALDAO")
public class HrAdministrationLeaveTypeALDAOImpl extends GenericDAOImpl<HrAdministrationLeaveTypeAL, Long>
		implements HrAdministrationLeaveTypeALDAO {

	public HrAdministrationLeaveTypeALDAOImpl() {
		super(HrAdministrationLeaveTypeAL.class);
	}

	@Override
	public List<HrAdministrationLeaveTypeAL> findAllAlByAdmLeaveTypeId(Long typeId) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveTypeAL.class);
		// The leave type is left-joined so it can be filtered by alias; with a null typeId every
		// row is returned.
		criteria.createAlias("hrAdministrationLeaveType", "hrAdministrationLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (typeId != null) {
			criteria.add(Restrictions.eq("hrAdministrationLeaveType.id", typeId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrAdministrationLeaveTypeAL> findAllByAcademyAndTyeId(Long leaveTypeId, List<Long> list) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveTypeAL.class);
		criteria.createAlias("hrAdministrationLeaveType", "hrAdministrationLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (leaveTypeId != null) {
			criteria.add(Restrictions.eq("hrAdministrationLeaveType.id", leaveTypeId));
		}
		// A null or empty list adds no location filter, so it widens the result rather than
		// emptying it. For example, leaveTypeId 3 with list [1, 2] returns rows of type 3 at
		// location 1 or 2. leaveTypeId 3 with an empty list returns type 3 at every location.
		if (list != null && !list.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", list));
		}
		return executeCriteria(criteria);
	}

}
