package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRLeaveSettingSanctioningDaysDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingSanctioningDays;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Leave setting kept per leave type.
 */
@Repository("hrLeaveSettingSanctioningDaysDAO")
public class HRLeaveSettingSanctioningDaysDAOImpl extends GenericDAOImpl<HRLeaveSettingSanctioningDays, Long> implements HRLeaveSettingSanctioningDaysDAO {

	public HRLeaveSettingSanctioningDaysDAOImpl() {
		super(HRLeaveSettingSanctioningDays.class);
	}

	/**
	 * The setting of the leave type; when several are stored the latest (highest id) is returned.
	 * Null when there is none.
	 */
	@Override
	public HRLeaveSettingSanctioningDays findByLeaveTypeId(Long leaveTypeId) {
		Criteria criteria = getCriteria(HRLeaveSettingSanctioningDays.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (HRLeaveSettingSanctioningDays) criteria.uniqueResult();
	}
}
