/*
 * Lists the statuses configured for one service request setting, joining each status so results
 * can be ordered by its value.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingStatusDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("serviceRequestSettingStatusDAO")
public class ServiceRequestSettingStatusDAOImpl extends GenericDAOImpl<ServiceRequestSettingStatus, Long> implements ServiceRequestSettingStatusDAO {

	public ServiceRequestSettingStatusDAOImpl() {
		super(ServiceRequestSettingStatus.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ServiceRequestSettingStatus> findInProgressStatusByRequestSetting(Long serviceRequestSettingId) {
		Criteria criteria = getCriteria();
		// The alias is needed so the order clause can refer to requestStatus.value.
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
		criteria.addOrder(Order.asc("requestStatus.value"));
		return criteria.list();
	}
}
