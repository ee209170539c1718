package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRLeaveSettingHolidayCheckDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Leave setting kept per leave type.
 */
@Repository("hrLeaveSettingHolidayCheckDAO")
public class HRLeaveSettingHolidayCheckDAOImpl extends GenericDAOImpl<HRLeaveSettingHolidayCheck, Long> implements HRLeaveSettingHolidayCheckDAO {

	public HRLeaveSettingHolidayCheckDAOImpl() {
		super(HRLeaveSettingHolidayCheck.class);
	}

	/**
	 * The setting of the leave type; when several are stored the latest (highest id) is returned.
	 * Null when there is none.
	 */
	@Override
	public HRLeaveSettingHolidayCheck findByLeaveTypeId(Long leaveTypeId) {
		Criteria criteria = getCriteria(HRLeaveSettingHolidayCheck.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (HRLeaveSettingHolidayCheck) criteria.uniqueResult();
	}

	/**
	 * Same lookup as findByLeaveTypeId; null means no holiday-check setting exists for the type.
	 */
	@Override
	public HRLeaveSettingHolidayCheck checkWhetherLeaveSettingExist(Long leaveTypeId) {
		return findByLeaveTypeId(leaveTypeId);
	}

	/**
	 * The holiday-check settings of all the given leave types in one query. An empty or null list
	 * gives an empty result.
	 */
	@Override
	public List<HRLeaveSettingHolidayCheck> checkWhetherLeaveSettingExistList(List<Long> leaveTypeIds) {
		if (leaveTypeIds == null || leaveTypeIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(HRLeaveSettingHolidayCheck.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("hrLeaveType.id", leaveTypeIds));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}
}
