/*
 * Queries HrEligibilityLeaveType rules, each tying a leave type to an eligibility setting and an
 * employee attribute, for grid display, attribute lookups and matching. Every finder starts from a
 * fresh criteria with left outer joins to the leave type, the setting and, where needed, the
 * attribute master. It then adds equality restrictions only for arguments that are non-null, and
 * for strings non-empty. Two finders project rows into model beans through DAOUtil; the rest
 * return the entities themselves.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrEligibilityLeaveTypeDAO;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.model.HrEligibilityLeaveTypeModel;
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

@SuppressWarnings("unchecked")
@Repository("hrEligibilityLeaveTypeDAO")
public class HrEligibilityLeaveTypeDAOImpl extends GenericDAOImpl<HrEligibilityLeaveType, Long>
		implements HrEligibilityLeaveTypeDAO {

	public HrEligibilityLeaveTypeDAOImpl() {
		super(HrEligibilityLeaveType.class);
	}

	@Override
	public List<HrEligibilityLeaveTypeModel> gridData(DataListCriteria dataListCriteria, Long eligibilitySettingId,
			Long id) {
		// Any of the three arguments may be null: a null setting id or id skips that filter, and a
		// null dataListCriteria leaves the query unpaged.
		Criteria criteria = getCriteria(HrEligibilityLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster",
				"hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilitySetting", "hrEligibilitySetting",
				JoinType.LEFT_OUTER_JOIN);

		if (eligibilitySettingId != null) {
			criteria.add(Restrictions.eq("hrEligibilitySetting.id", eligibilitySettingId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		// Keys are property paths on the root or its aliases, and values are the model property
		// each is exposed as; for example hrLeaveType.leaveCode becomes leaveName and lastUpdate
		// becomes validFrom.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("hrLeaveType.id", "hrLeaveTypeId");
		projections.put("hrEmployeeAttributeMaster.id",
				"hrEmployeeAttributeMasterId");
		projections.put("hrLeaveType.leaveCode", "leaveName");
		projections.put("lastUpdate", "validFrom");
		projections.put("eligibilityCtiteria",
				"eligibilityCtiteria");
		projections.put("employeeAttributeType", "employeeAttributeType");
		projections.put("hrEligibilitySetting.id", "hrEligibilitySettingId");

		// Groups on the leave type, attribute master and setting ids, so the grid gets one row per
		// such combination rather than one per stored record.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("hrLeaveType.id"));
		proList.add(Projections.groupProperty("hrEmployeeAttributeMaster.id"));
		proList.add(Projections.groupProperty("hrEligibilitySetting.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HrEligibilityLeaveTypeModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> findAllAttribteValue(Long hrEligibilitySettingId, Long hrLeaveTypeId, String type) {
		// Returns id and attribute value pairs of the rules for one attribute type, optionally
		// narrowed to a leave type and a setting.
		Criteria criteria = getCriteria(HrEligibilityLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster",
				"hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilitySetting", "hrEligibilitySetting",
				JoinType.LEFT_OUTER_JOIN);
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (hrEligibilitySettingId != null) {
			criteria.add(Restrictions.eq("hrEligibilitySetting.id",
					hrEligibilitySettingId));
		}
		// Unlike the other filters this one is added unconditionally, so type always restricts the
		// result.
		criteria.add(Restrictions.eq("employeeAttributeType", type));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("employeeAttributeValue", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<HrEligibilityLeaveType> findEligibilityTypeByEligibilitySetting(Long eligibilitySettingId,
			String eligibilityCtiteria, String attributeName, Long hrLeaveTypeId) {
		// The criteria argument arrives as a code string and is turned into
		// EligibilityCtiteriaEnum via fromCodeName before comparing; attributeName is matched
		// against the joined attribute master, not the rule's own attribute type column.
		Criteria criteria = getCriteria(HrEligibilityLeaveType.class);
		criteria.createAlias("hrEmployeeAttributeMaster",
				"hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilitySetting", "hrEligibilitySetting",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrLeaveType", "hrLeaveType",
				JoinType.LEFT_OUTER_JOIN);

		if (eligibilitySettingId != null) {
			criteria.add(Restrictions.eq("hrEligibilitySetting.id",
					eligibilitySettingId));
		}
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (eligibilityCtiteria != null && !eligibilityCtiteria.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria",
					EligibilityCtiteriaEnum.fromCodeName(eligibilityCtiteria)));
		}
		if (attributeName != null && !attributeName.equals("")) {
			criteria.add(Restrictions.eq("hrEmployeeAttributeMaster.attributeName",
					attributeName));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<HrEligibilityLeaveType> findByCriteria(Long hrLeaveTypeId,
			EligibilityCtiteriaEnum eligibilityCriteira, String employeeAttributeType, String employeeAttributeValue,
			Long hrEligibilitySettingId) {
		// Takes the criteria already as an enum and matches attribute type and value on the rule
		// itself, so no attribute master join is made.
		Criteria criteria = getCriteria(HrEligibilityLeaveType.class);
		criteria.createAlias("hrLeaveType", "hrLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilitySetting", "hrEligibilitySetting",
				JoinType.LEFT_OUTER_JOIN);
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (hrEligibilitySettingId != null) {
			criteria.add(Restrictions.eq("hrEligibilitySetting.id",
					hrEligibilitySettingId));
		}
		if (eligibilityCriteira != null && !eligibilityCriteira.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria", eligibilityCriteira));
		}
		if (employeeAttributeValue != null && !employeeAttributeValue.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeValue",
					employeeAttributeValue));
		}
		if (employeeAttributeType != null && !employeeAttributeType.equals("")) {
			criteria.add(Restrictions.eq("employeeAttributeType",
					employeeAttributeType));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrEligibilityLeaveType> findEligibilityLeaveTypeByCriteria(String eligibilityCtiteria,
			Long hrLeaveTypeId, Long hrEmployeeAttributeMasterId, String attributeValue) {
		// Filters by leave type, attribute master, criteria code and attribute value, skipping
		// each one that is null or empty, so calling with all nulls returns every rule.
		Criteria criteria = getCriteria(HrEligibilityLeaveType.class);

		criteria.createAlias("hrLeaveType", "hrLeaveType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEligibilitySetting", "hrEligibilitySetting",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hrEmployeeAttributeMaster",
				"hrEmployeeAttributeMaster", JoinType.LEFT_OUTER_JOIN);
		
		if (hrLeaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypeId));
		}
		if (hrEmployeeAttributeMasterId != null) {
			criteria.add(
					Restrictions.eq("hrEmployeeAttributeMaster.id", hrEmployeeAttributeMasterId));
		}
		if (eligibilityCtiteria != null && !eligibilityCtiteria.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCtiteria",
					EligibilityCtiteriaEnum.fromCodeName(eligibilityCtiteria)));
		}
		if (attributeValue != null && !attributeValue.equals("")) {
			// attribute master 3 matches on the eligibility leave type id instead of the attribute value
			if (hrEmployeeAttributeMasterId != null && hrEmployeeAttributeMasterId == 3) {
				// attributeValue must then be a decimal number, since Long.parseLong throws
				// NumberFormatException otherwise. For example, master 3 with value "42" restricts
				// to the rule whose id is 42, while master 2 with "42" compares
				// employeeAttributeValue to the string.
				criteria.add(Restrictions.eq("id", Long.parseLong(attributeValue)));
			} else {
				criteria.add(Restrictions.eq("employeeAttributeValue", attributeValue));
			}
		}
		return executeCriteria(criteria);

	}

}
