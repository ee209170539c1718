/*
 * Reads enrollment status settings through Hibernate Criteria, either as one entity by id or as
 * lists of WSEnrollmentStatusSettingModel beans. Both list queries build the same shape. They put
 * id, enrollmentStatus and isVisible into a projection map and sort ascending by enrollmentStatus,
 * and DAOUtil then maps each row onto the bean before executeCriteria runs it. The only difference
 * is that the grid query can be paged and limited to visible settings.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnrollmentStatusSettingModel;
import in.oblaro.academia.server.dao.EnrollmentStatusSettingDAO;
import in.oblaro.academia.server.entity.EnrollmentStatusSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enrollmentStatusSettingDao")
public class EnrollmentStatusSettingDAOImpl extends GenericIDGenDAOImpl<EnrollmentStatusSetting, Long>
		implements EnrollmentStatusSettingDAO {

	public EnrollmentStatusSettingDAOImpl() {
		super(EnrollmentStatusSetting.class);
	}

	/**
	 * With a null id no restriction is added, so uniqueResult runs over the whole table. It gives
	 * null for an empty table and the single row for a table of one, and Hibernate throws
	 * NonUniqueResultException when more rows exist.
	 */
	@Override
	public EnrollmentStatusSetting findEnrollmentStatusSettingById(Long id) {
		Criteria criteria = getCriteria(EnrollmentStatusSetting.class);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		return (EnrollmentStatusSetting) criteria.uniqueResult();
	}

	@Override
	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatusSettingGridData(DataListCriteria dataListCriteria,
			Boolean isVisible) {
		Criteria criteria = getCriteria(EnrollmentStatusSetting.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Only Boolean.TRUE adds a filter; null and false both return visible and hidden settings
		// alike.
		if (isVisible != null && isVisible){
			criteria.add(Restrictions.eq("isVisible", true));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("enrollmentStatus", "enrollmentStatus");
		projections.put("isVisible", "isVisible");

		criteria.addOrder(Order.asc("enrollmentStatus"));
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEnrollmentStatusSettingModel.class, projectionList);

		return executeCriteria(criteria);
	}
	
	/**
	 * Uses the same projection and sort as the grid query but has no paging and no visibility
	 * filter, so hidden settings are included.
	 */
	@Override
	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatus() {
		Criteria criteria = getCriteria(EnrollmentStatusSetting.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("enrollmentStatus", "enrollmentStatus");
		projections.put("isVisible", "isVisible");

		criteria.addOrder(Order.asc("enrollmentStatus"));
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEnrollmentStatusSettingModel.class, projectionList);

		return executeCriteria(criteria);
	}
}
