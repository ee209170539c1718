/*
 * Queries administrative leave type rules, each linking an HR leave type and an administration
 * setting to an eligibility criterion and an employee attribute. Most methods build a Criteria
 * with left joins to the related entities, add equality filters only for arguments that are
 * non-null or non-empty, and return entities. Two methods project into models through DAOUtil, and
 * one returns row counts grouped by id. A filter on a joined column cannot match a missing row, so
 * supplying such an id also excludes rules that lack that association.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrAdministrationLeaveTypeDAO;
import in.oblaro.academia.server.entity.HrAdministrationLeaveType;
import in.oblaro.academia.server.model.HrAdministrationLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "HrAdministrationLeaveTypeDAO")
public class HrAdministrationLeaveTypeDAOImpl extends GenericDAOImpl<HrAdministrationLeaveType, Long>
		implements HrAdministrationLeaveTypeDAO {

	public HrAdministrationLeaveTypeDAOImpl() {
		super(HrAdministrationLeaveType.class);
	}

	@Override
	public List<HrAdministrationLeaveType> findTotalCountForHrAdministrationLeaveType(Long id) {
		// Each result row holds a row count followed by the id it was grouped on. The list
		// therefore has one entry per distinct id rather than a single total.
		Criteria criteria = this.getCriteria();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("id"), "id");
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<HrAdministrationLeaveTypeModel> findAllAppyTo(DataListCriteria dataListCriteria, Long id) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveType.class);
		criteria.createAlias("hrAdministrationSetting", "hrAdministrationSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("hrAdministrationSetting.id", id));
		}
		// Pagination, when requested, is added to the criteria before the projection is set up.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// lastUpdate is exposed as validFrom and the leave code as leaveName. The other entries
		// copy ids and attribute fields into HrAdministrationLeaveTypeModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		projections.put("hrEmployeeAttributeMaster.id", "hrEmployeeAttributeMasterId");
		projections.put("hrLeaveType.leaveCode", "leaveName");
		projections.put("lastUpdate", "validFrom");
		projections.put("eligibilityCtiteria", "eligibilityCtiteria");
		projections.put("employeeAttributeType", "employeeAttributeType");
		projections.put("hrAdministrationSetting.id", "hrAdministrationSettingId");

		// Database frieldName according to the POJO class.
		ProjectionList proList = Projections.projectionList();
		// Grouping on the leave type, attribute master and setting ids collapses rules that share
		// all three into one row. For example, two rules for leave type 4, attribute master 7 and
		// setting 2 with different attribute values yield a single row.
		proList.add(Projections.groupProperty("hrLeaveType.id"));
		proList.add(Projections.groupProperty("hrEmployeeAttributeMaster.id"));
		proList.add(Projections.groupProperty("hrAdministrationSetting.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HrAdministrationLeaveTypeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAttribteValue(Long adminSettingId, Long hrLeaveTypeId, String type) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrAdministrationSetting", "hrAdministrationSetting", JoinType.LEFT_OUTER_JOIN);
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (adminSettingId != null) {
			criteria.add(Restrictions.eq("hrAdministrationSetting.id", adminSettingId));
		}
		// The attribute type filter is added on every call, unlike the optional id filters above.
		criteria.add(Restrictions.eq("employeeAttributeType", type));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("employeeAttributeValue", "value");
		// No group-by is added to this list, unlike findAllAppyTo, so this query does not merge
		// repeated attribute values.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Combines up to five optional filters. The two ids and the enum are skipped when null, and
	 * the two attribute strings are skipped when null or empty. Calling with all five absent
	 * returns every rule.
	 */
	@Override
	public List<HrAdministrationLeaveType> findByCriteria(Long hrLeaveTypeId, EligibilityCtiteriaEnum eligibilityCriteira,
			String employeeAttributeType, String employeeAttributeValue, Long administrativeSettingId) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrAdministrationSetting", "hrAdministrationSetting", JoinType.LEFT_OUTER_JOIN);
		if (administrativeSettingId != null) {
			criteria.add(Restrictions.eq("hrAdministrationSetting.id", administrativeSettingId));
		}
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (eligibilityCriteira != null && !eligibilityCriteira.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria", eligibilityCriteira));
		}
		if (employeeAttributeValue != null && !employeeAttributeValue.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeValue", employeeAttributeValue));
		}
		if (employeeAttributeType != null && !employeeAttributeType.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeType", employeeAttributeType));
		}
		return executeCriteria(criteria);
	}

	/**
	 * The eligibility criterion arrives as a code name and is converted to EligibilityCtiteriaEnum
	 * before comparison. The attribute is matched by the joined master's attributeName rather than
	 * by id. An empty string counts as absent for both string arguments.
	 */
	@Override
	public List<HrAdministrationLeaveType> findAdministrativeLeaveTypeCriteria(Long administrativeSettingId,
			String eligibilityCtiteria, String attributeName, Long hrLeaveTypeId) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveType.class);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrAdministrationSetting", "hrAdministrationSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		if (administrativeSettingId != null) {
			criteria.add(Restrictions.eq("hrAdministrationSetting.id", administrativeSettingId));
		}
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (eligibilityCtiteria != null && !eligibilityCtiteria.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCtiteria)));
		}
		if (attributeName != null && !attributeName.equals("")) {
			criteria.add(Restrictions.eq("hrEmployeeAttributeMaster.attributeName", attributeName));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Selects by leave type and attribute master id, plus an optional eligibility code name and
	 * attribute value. No setting filter is offered, so matching rules from every administration
	 * setting are returned.
	 */
	@Override
	public List<HrAdministrationLeaveType> findAdminstrativeLeaveType(String eligibilityCtiteria, Long hrLeaveTypeId,
			Long hrEmployeeAttributeMasterId, String attributeValue) {
		Criteria criteria = this.getCriteria(HrAdministrationLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrAdministrationSetting", "hrAdministrationSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster", "hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (hrEmployeeAttributeMasterId != null) {
			criteria.add(Restrictions.eq("hrEmployeeAttributeMaster.id", hrEmployeeAttributeMasterId));
		}
		if (eligibilityCtiteria != null && !eligibilityCtiteria.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCtiteria)));
		}
		if (attributeValue != null && !attributeValue.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeValue", attributeValue));
		}
		return executeCriteria(criteria);
	}

}
