/*
 * Queries complaint type settings per academy location and the status rows tied to a setting. The
 * paged list and findTotalCount apply the same location and isDeleted = false filters. The by-id
 * and by-type lookups join the complaint type and the default assignee and approver, so one query
 * returns them with the setting. A separate query reads ComplaintTypeSettingStatus rows for one
 * setting.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ComplaintTypeSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSettingStatus;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "complaintTypeSettingDAO")
public class ComplaintTypeSettingDAOImpl extends GenericDAOImpl<ComplaintTypeSetting, Long>
		implements ComplaintTypeSettingDAO {

	public ComplaintTypeSettingDAOImpl() {
		super(ComplaintTypeSetting.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ComplaintTypeSetting> findComplaintTypeSettings(DataListCriteria dataListCriteria,
			Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("complaintType", "complaintType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSettingStatus", "complaintTypeSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Soft-deleted settings are excluded by the isDeleted flag, in both the list and
		// findTotalCount.
		criteria.add(Restrictions.eq("isDeleted", false));
		// Without a DataListCriteria the whole filtered list is returned; otherwise
		// DAOUtil.populatePaginationCriteria adjusts this same Criteria before list() runs.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Long findTotalCount(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("isDeleted", false));
		// rowCount replaces the entity result with one number, which is read as a Number, narrowed
		// to int and boxed back to Long for the return type.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@SuppressWarnings("deprecation")
	@Override
	public ComplaintTypeSetting findById(Long id) {

		Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintType", "complaintType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSettingStatus", "complaintTypeSettingStatus", JoinType.LEFT_OUTER_JOIN);

		// Only the id is filtered here, so a soft-deleted setting is still returned.
		criteria.add(Restrictions.eq("id", id));

		return (ComplaintTypeSetting) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public ComplaintTypeSetting findComplaintSetting(Long academyLocationId, Long complaintTypeId) {
		Criteria criteria = getCriteria();
		// Both conditions compare foreign keys on the setting row; uniqueResult needs at most one
		// setting per location and type pair.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("complaintType.id", complaintTypeId));
		criteria.createAlias("complaintType", "complaintType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);

		return (ComplaintTypeSetting) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ComplaintTypeSetting> findComplaintTypesByAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("complaintType", "complaintType", JoinType.LEFT_OUTER_JOIN);
		// Unlike findComplaintTypeSettings, this neither skips deleted settings nor pages the
		// result.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return criteria.list();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ComplaintTypeSettingStatus> findInProgressStatusByRequestSetting(Long complaintTypeSettingId) {
		// Reads ComplaintTypeSettingStatus rows for the setting, joined with requestStatus, and
		// returns every status row linked to that setting.
		Criteria criteria = getCriteria(ComplaintTypeSettingStatus.class);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("complaintTypeSetting.id", complaintTypeSettingId));
		return criteria.list();
	}
}
