/*
 * Fetches the combine-leave-type rows of a sanctioning setting, either by the owning setting or by
 * the leave type they reference. Each finder left-joins the related entity so its id can be
 * filtered through the alias.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HrSanctioningCombineLeaveTypeDAO;
import in.oblaro.academia.server.entity.HrSanctioningCombineLeaveType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrSanctioningCombineLeaveTypeDAO")
public class HrSanctioningCombineLeaveTypeDAOImpl extends GenericDAOImpl<HrSanctioningCombineLeaveType, Long> implements HrSanctioningCombineLeaveTypeDAO{

	public HrSanctioningCombineLeaveTypeDAOImpl() {
		super(HrSanctioningCombineLeaveType.class);
	}

	@Override
	public List<HrSanctioningCombineLeaveType> findAllByHrSanctioningSattingId(Long sanctionSettingId) {
		Criteria criteria = getCriteria(HrSanctioningCombineLeaveType.class);
		criteria.createAlias("hrSanctioningSetting", "hrSanctioningSetting" , JoinType.LEFT_OUTER_JOIN);
		// A null setting id adds no filter, so the result is every combine row across all
		// settings, not an empty list.
		if(sanctionSettingId != null) {
			criteria.add(Restrictions.eq("hrSanctioningSetting.id", sanctionSettingId));
		}
	
		return executeCriteria(criteria);
	}

	@Override
	public List<HrSanctioningCombineLeaveType> findHrSanctioningCombinedByLeaveTypeId(Long leaveTypeId) {
		Criteria criteria = getCriteria(HrSanctioningCombineLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		// Likewise, a null leave type id returns the combine rows of every leave type.
		if(leaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		}
		return executeCriteria(criteria);
	}
}
