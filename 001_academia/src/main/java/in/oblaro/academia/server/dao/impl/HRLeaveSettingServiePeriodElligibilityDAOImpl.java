package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRLeaveSettingServiePeriodElligibilityDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingServiePeriodElligibility;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Leave setting kept per leave type.
 */
@Repository("hrLeaveSettingServiePeriodElligibilityDAO")
public class HRLeaveSettingServiePeriodElligibilityDAOImpl extends GenericDAOImpl<HRLeaveSettingServiePeriodElligibility, Long> implements HRLeaveSettingServiePeriodElligibilityDAO {

	public HRLeaveSettingServiePeriodElligibilityDAOImpl() {
		super(HRLeaveSettingServiePeriodElligibility.class);
	}

	/**
	 * The setting of the leave type; when several are stored the latest (highest id) is returned.
	 * Null when there is none.
	 */
	@Override
	public HRLeaveSettingServiePeriodElligibility findByLeaveTypeId(Long leaveTypeId) {
		Criteria criteria = getCriteria(HRLeaveSettingServiePeriodElligibility.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (HRLeaveSettingServiePeriodElligibility) criteria.uniqueResult();
	}
}
