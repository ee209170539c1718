package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HRLeaveCreditSettingDAO;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Leave credit settings. A filter whose argument is null is left out rather than matching nothing.
 */
@Repository("hrLeaveCreditSettingDAO")
public class HRLeaveCreditSettingDAOImpl extends GenericDAOImpl<HRLeaveCreditSetting, Long> implements HRLeaveCreditSettingDAO {

	public HRLeaveCreditSettingDAOImpl() {
		super(HRLeaveCreditSetting.class);
	}

	/**
	 * Every setting, ordered by code.
	 */
	@Override
	public List<HRLeaveCreditSetting> getHRLeaveCreditSettingCodeList() {
		Criteria criteria = getCriteria(HRLeaveCreditSetting.class);
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

	/**
	 * The callers pass the setting id and the leave type id. Newest period first unless the
	 * criteria sorts otherwise.
	 */
	@Override
	public List<HRLeaveCreditSetting> gridData(DataListCriteria criteria, Long hrLeaveCreditSettingId, Long leaveTypeId) {
		Criteria crit = getCriteria(HRLeaveCreditSetting.class);
		crit.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		if (hrLeaveCreditSettingId != null && hrLeaveCreditSettingId != 0) {
			crit.add(Restrictions.eq("id", hrLeaveCreditSettingId));
		}
		if (leaveTypeId != null && leaveTypeId != 0) {
			crit.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		}
		if (criteria != null) {
			DAOUtil.populatePaginationCriteria(criteria, crit);
		}
		crit.addOrder(Order.desc("periodStartDate"));
		crit.addOrder(Order.asc("code"));
		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(crit);
	}

	/**
	 * Settings whose period covers today. With active set, closed settings are left out too.
	 */
	@Override
	public List<HRLeaveCreditSetting> getListOfCurrentLeaveCreditSetting(boolean active) {
		Date today = startOfDay(new Date());
		Criteria criteria = getCriteria(HRLeaveCreditSetting.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.le("periodStartDate", today));
		criteria.add(Restrictions.ge("periodEndDate", today));
		if (active) {
			criteria.add(Restrictions.eq("isClosed", false));
		}
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Settings of the leave type whose period overlaps fromDate..toDate.
	 */
	@Override
	public List<HRLeaveCreditSetting> findByLeaveTypeAndPeriod(Date fromDate, Date toDate, Long leaveTypeId) {
		Criteria criteria = getCriteria(HRLeaveCreditSetting.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		if (leaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("periodStartDate", toDate));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("periodEndDate", fromDate));
		}
		criteria.addOrder(Order.asc("periodStartDate"));
		return executeCriteria(criteria);
	}

	/**
	 * The caller passes the id of the setting being saved and its code: returns another setting
	 * already holding that code, or null when the code is free.
	 */
	@Override
	public HRLeaveCreditSetting findForUniqueCode(Long id, String uniqueCode) {
		Criteria criteria = getCriteria(HRLeaveCreditSetting.class);
		criteria.add(Restrictions.eq("code", uniqueCode).ignoreCase());
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		criteria.setMaxResults(1);
		return (HRLeaveCreditSetting) criteria.uniqueResult();
	}

	/**
	 * For each leave type id, the settings of that type whose period ends on the mapped date.
	 */
	@Override
	public List<HRLeaveCreditSetting> getListByLeaveTypeIdAndPEDate(Map<Long, Date> leaveTypeIdEndDate) {
		if (leaveTypeIdEndDate == null || leaveTypeIdEndDate.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(HRLeaveCreditSetting.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		Disjunction disjunction = Restrictions.disjunction();
		for (Map.Entry<Long, Date> entry : leaveTypeIdEndDate.entrySet()) {
			disjunction.add(Restrictions.and(Restrictions.eq("hrLeaveType.id", entry.getKey()),
					Restrictions.eq("periodEndDate", startOfDay(entry.getValue()))));
		}
		criteria.add(disjunction);
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	private static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
