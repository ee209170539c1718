/*
 * Finds employee eligible-leave records through Hibernate Criteria on the generic DAO, filtered by
 * credit period, leave type, eligibility rule, user or academy location. Each filter applies only
 * when its argument is non-null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.dao.HrEmployeeEligibleLeaveDAO;
import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrEmployeeEligibleLeaveDAO")

public class HrEmployeeEligibleLeaveDAOImpl extends GenericDAOImpl<HrEmployeeEligibleLeave, Long>
		implements HrEmployeeEligibleLeaveDAO {

	public HrEmployeeEligibleLeaveDAOImpl() {
		super(HrEmployeeEligibleLeave.class);
	}

	@Override
	public List<HrEmployeeEligibleLeave> findAllByCriteria(Long leaveTypeId, Long hrEligibilityLeaveTypeId,
			Integer month, Integer year) {
		Criteria criteria = getCriteria(HrEmployeeEligibleLeave.class);
		// The date checks are raw SQL, so creditDate here names the table column. Month and year
		// together match one month of one year, year alone matches the whole year, and a month
		// without a year adds no date filter.
		if (month != null && year != null) {
			criteria.add(Restrictions
					.sqlRestriction("MONTH(creditDate)=" + month + " and YEAR(creditDate)=" + year));
		}
		if (year != null && month == null) {
			criteria.add(Restrictions.sqlRestriction("YEAR(creditDate)=" + year));
		}
		if (leaveTypeId != null) {
			// leaveType.id and eligibilityLeaveType.id compare the foreign keys without creating
			// join aliases.
			criteria.add(Restrictions.eq("leaveType.id", leaveTypeId));
		}
		if (hrEligibilityLeaveTypeId != null) {
			criteria.add(Restrictions.eq("eligibilityLeaveType.id",
					hrEligibilityLeaveTypeId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrEmployeeEligibleLeave> findAllDetailsByUser(Long userId, Long academyLocationId) {
	// Returns the credited leaves of active leave types, leaving out LOP and COMPENSATORY
	// criteria, newest credit date first.
	Criteria criteria = getCriteria(HrEmployeeEligibleLeave.class);
	criteria.createAlias("leaveType", "leaveType", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("eligibilityLeaveType", "eligibilityLeaveType", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("eligibilityLeaveType.hrEligibilitySetting", "hrEligibilitySetting", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
	criteria.add(Restrictions.eq("leaveType.leaveStatus", Status.ACTIVE));
	if (userId != null) {
		criteria.add(Restrictions.eq("user.id", userId));
	}
	// The user's location collection is joined only when a location is given. That join can repeat
	// a record, which the DISTINCT_ROOT_ENTITY transformer below removes.
	if (academyLocationId != null) {
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
	}
	criteria.add(Restrictions.not(Restrictions.eq("leaveType.eligibilityCriteria", EligibilityCtiteriaEnum.LOP)));
	criteria.add(Restrictions.not(Restrictions.eq("leaveType.eligibilityCriteria", EligibilityCtiteriaEnum.COMPENSATORY)));
	criteria.addOrder(Order.desc("creditDate"));
	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	return executeCriteria(criteria);
	}

	@Override
	public List<HrEmployeeEligibleLeave> findForEmployeeLeaveBalance(List<Long> userIds) {
		// A null userIds list returns the eligible leaves of active leave types for every user.
		Criteria criteria = getCriteria(HrEmployeeEligibleLeave.class);
		criteria.createAlias("leaveType", "leaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("leaveType.leaveStatus", Status.ACTIVE));
		if (userIds != null) {
			criteria.add(Restrictions.in("user.id", userIds));
		}
		return executeCriteria(criteria);
	}
}
