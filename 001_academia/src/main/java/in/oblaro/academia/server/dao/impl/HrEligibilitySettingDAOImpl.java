/*
 * Reads eligibility settings and the month list used with them through Hibernate Criteria, adding
 * filters only for arguments that are supplied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrEligibilitySettingDAO;
import in.oblaro.academia.server.entity.HrEligibilitySetting;
import in.oblaro.academia.server.entity.Months;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("hrEligibilitySettingDAO")
public class HrEligibilitySettingDAOImpl extends GenericDAOImpl<HrEligibilitySetting, Long>
		implements HrEligibilitySettingDAO {

	public HrEligibilitySettingDAOImpl() {
		super(HrEligibilitySetting.class);
	}

	@Override
	public List<HrEligibilitySetting> findEligibilitySetting(DataListCriteria dataListCriteria, Long eligibilityId,
			String availabilityType) {
		// months is left-joined, so settings with no months are still returned. A null id or empty
		// availabilityType leaves that filter off, and the type code is converted with
		// LeavePeriodTypeEnum.fromCodeName before comparing.
		Criteria criteria = getCriteria(HrEligibilitySetting.class);
		criteria.createAlias("months", "months", JoinType.LEFT_OUTER_JOIN);
		if (eligibilityId != null) {
			criteria.add(Restrictions.eq("id", eligibilityId));
		}
		if (availabilityType != null && !availabilityType.equals("")) {
			criteria.add(Restrictions.eq("availabilityPeriodType",
					LeavePeriodTypeEnum.fromCodeName(availabilityType)));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllMonths() {
		// Lists months as id/value pairs, the value being monthName, sorted by monthSequence
		// rather than by id or name.
		Criteria criteria = getCriteria(Months.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("monthName", "value");
		criteria.addOrder(Order.asc("monthSequence"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<HrEligibilitySetting> findByEligibilityCode(String code, Long id) {
		// Finds settings with the given code, excluding the one with id when id is non-null. For
		// example, code X with id 5 returns every other setting coded X, so an empty result means
		// no other setting holds that code.
		Criteria criteria=getCriteria(HrEligibilitySetting.class);
		criteria.add(Restrictions.eq("eligibilityCode", code));
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return executeCriteria(criteria);

	}

}
