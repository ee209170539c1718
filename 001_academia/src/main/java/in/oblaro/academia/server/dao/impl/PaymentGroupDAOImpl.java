/*
 * Reads payment groups in several forms: a paged grid of id, code and name; every group
 * unfiltered; groups mapped at an academy location, with optional seat and period filters; one
 * group by name; and the total count. The grid and name-value methods project chosen columns into
 * model beans through DAOUtil rather than returning entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PaymentGroupDAO;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentGroupGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentGroupDAO")
public class PaymentGroupDAOImpl extends GenericDAOImpl<PaymentGroup, Long> implements PaymentGroupDAO {

	public PaymentGroupDAOImpl() {
		super(PaymentGroup.class);
	}

	@Override
	public List<PaymentGroupGridModel> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		// transform start
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentGroupId");
		projections.put("code", "code");
		projections.put("name", "name");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PaymentGroupGridModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Pagination is added only when criteria are given; otherwise every group is listed.
		return criteria.list();// transform END
	}

	@Override
	public List<PaymentGroup> findAllPaymentGroupForRules() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findPaymentGroup(Long academyLocationId, Long pbscId,Long periodId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("paymentGroupAcademyLocations", "paymentGroupAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocations.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocations.progBatchSeatConfig", "progBatchSeatConfig",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocations.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		// The location is always filtered, while seat and period apply only when given; matching
		// runs through each group's location mappings, so one group can come back once per
		// matching mapping.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (pbscId != null) {
			criteria.add(Restrictions.eq("progBatchSeatConfig.id",pbscId));
		}
		if (periodId !=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		// secondId carries the period configuration of the matched mapping: a group mapped at this
		// location to periods 8 and 9, with no periodId, yields two rows with secondId 8 and 9.
		projections.put("programBatchPeriodConfiguration.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public PaymentGroup findByName(String paymentGroupName) {

		Criteria criteria = this.getCriteria();

		if (paymentGroupName != null) {
			// Matches only a name equal to the given text. A null name applies no filter.
			criteria.add(Restrictions.eq("name", paymentGroupName));
		}

		// One row at most, so uniqueResult returns a group instead of throwing when names repeat;
		// with no ordering, which of several matches comes back is not fixed.
		criteria.setMaxResults(1);

		return (PaymentGroup) criteria.uniqueResult();
	}

	@Override
	public Long paymentGroupSettingCount() {
		Criteria criteria = this.getCriteria();
		// Counts every payment group with a row-count projection and converts the returned Number
		// to long.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

}
