package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRLeaveSettingClubbingDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingClubbing;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Leave setting kept per leave type.
 */
@Repository("hrLeaveSettingClubbingDAO")
public class HRLeaveSettingClubbingDAOImpl extends GenericDAOImpl<HRLeaveSettingClubbing, Long> implements HRLeaveSettingClubbingDAO {

	public HRLeaveSettingClubbingDAOImpl() {
		super(HRLeaveSettingClubbing.class);
	}

	/**
	 * The setting of the leave type; when several are stored the latest (highest id) is returned.
	 * Null when there is none.
	 */
	@Override
	public HRLeaveSettingClubbing findByLeaveTypeId(Long leaveTypeId) {
		Criteria criteria = getCriteria(HRLeaveSettingClubbing.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (HRLeaveSettingClubbing) criteria.uniqueResult();
	}
}
