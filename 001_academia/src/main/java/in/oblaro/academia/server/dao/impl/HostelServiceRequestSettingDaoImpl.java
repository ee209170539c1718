/*
 * Reads hostel-level service-request settings with Hibernate Criteria queries and returns them as
 * sets. Both queries left-join the hostel, default assignee, default approver and parent
 * service-request setting, so those associations can be filtered by alias. Filters are then added
 * only for the arguments that are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.server.dao.HostelServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelServiceRequestSettingDaoImpl")
public class HostelServiceRequestSettingDaoImpl extends GenericIDGenDAOImpl<HostelServiceRequestSetting, Long>
		implements HostelServiceRequestSettingDAO {
	public HostelServiceRequestSettingDaoImpl() {
		super(HostelServiceRequestSetting.class);
	}

	/**
	 * A null argument drops its filter, so passing both as null returns every setting. A non-null
	 * hostelId excludes settings with no hostel, because an equality on a missing joined row can
	 * never hold. The rows go into a HashSet, which drops their order and merges entries that are
	 * equal by the entity's own equals.
	 */
	@Override
	public Set<HostelServiceRequestSetting> findSRHostelLeaveSetting(Long serviceRequestSettingId, Long hostelId) {
		Criteria criteria = this.getCriteria(HostelServiceRequestSetting.class);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		if (hostelId != null) {
			criteria.add(Restrictions.eq("hostel.id", hostelId));
		}
		if (serviceRequestSettingId != null) {
			criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
		}

		return new HashSet<>(this.executeCriteria(criteria));
	}

	/**
	 * Unlike the method above, the hostel-group restriction is always added. Settings whose hostel
	 * or hostel resource is absent, or not in ResourceGroup.HOSTEL, are left out even though the
	 * joins are outer. Only the setting-id filter is optional.
	 */
	@Override
	public Set<HostelServiceRequestSetting> findHostelDetailsBySRSId(Long sRSid) {
		Criteria criteria = getCriteria(HostelServiceRequestSetting.class);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.HOSTEL));
		if (sRSid != null) {
			criteria.add(Restrictions.eq("serviceRequestSetting.id", sRSid));
		}
		return new HashSet<>(criteria.list());
	}
}
