/*
 * Reads PaymentTerm rows, each belonging to a paymentGroup, either as entities or as
 * NameValueModel projections. Lookups by location walk from the term's group through its
 * academy-location links to the location, seat configuration, period configuration, period year
 * and batch. Lookups by student walk through the seat configuration to programBatchStudents.
 * Optional arguments add a restriction only when present. Both single-result methods cap the query
 * at one row, so they return null when nothing matches instead of failing on several matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for {@link PaymentTermDAO}.
 * 
 *
 */
@Repository("paymentTermDAO")
public class PaymentTermDAOImpl extends GenericDAOImpl<PaymentTerm, Long> implements PaymentTermDAO {

	public PaymentTermDAOImpl() {
		super(PaymentTerm.class);
	}

	/**
	 * Paging is applied only when dataListCriteria is given; with null, every term of the group
	 * comes back.
	 */
	@Override
	public List<PaymentTerm> findGridDataByGroupId(DataListCriteria dataListCriteria, Long paymentGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * A null group id lists the terms of all groups.
	 */
	@Override
	public List<PaymentTerm> findAllPaymentTermForRules(Long paymentGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		if (paymentGroupId != null) {
			criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findPaymentTerm(Long academyLocationId, Long pbscId, Long periodId,
			List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup.paymentGroupAcademyLocations", "paymentGroupAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocations.progBatchSeatConfig", "progBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("paymentGroupAcademyLocations.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// academyLocationId is always applied. The seat configuration and period filters below are
		// added only when given, and a null or empty batch list leaves batches unfiltered.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if(pbscId != null) {
			criteria.add(Restrictions.eq("progBatchSeatConfig.id", pbscId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		// Keys are property paths on the root or the aliases above, and values are the names
		// DAOUtil uses on NameValueModel. So the term name lands in value and the period
		// configuration id in secondId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		projections.put("sequenceNo", "sequence");
		projections.put("programBatchPeriodConfiguration.id", "secondId");
		projections.put("periodYear.id", "periodYearId");
		
		// Sorting uses the entity property sequenceNo, which the projection exposes as sequence.
		criteria.addOrder(Order.asc("sequenceNo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<PaymentTerm> findAllPaymentTerm() {
		Criteria criteria = getCriteria();
		
		return executeCriteria(criteria);
	}

	@Override
	public PaymentTerm findPaymentTermByNamesAndGrpId(String paymentTermName, Long grpId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentGroup.id", grpId));
		// ilike with ANYWHERE is a case-insensitive substring test, so "term" matches "First
		// Term". A null name leaves any term of the group eligible.
		if (paymentTermName != null){
			criteria.add(Restrictions.ilike("name", paymentTermName, MatchMode.ANYWHERE));
		}
		// Only one row is read; with several matches and no order, which one is returned is left
		// to the database.
		criteria.setMaxResults(1);
		return (PaymentTerm) criteria.uniqueResult();
	}

	@Override
	public PaymentTerm findDefaultPaymentTerm() {		
		Criteria criteria = getCriteria();
		// Returns the first term flagged as default, or null if none is flagged.
		criteria.add(Restrictions.eq("isDefaultPaymentTerm", Boolean.TRUE));
		criteria.setMaxResults(1);
		return (PaymentTerm) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findPaymentTermByPBSId(Long pbsId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup.paymentGroupAcademyLocations", "paymentGroupAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocations.progBatchSeatConfig", "progBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		
		// Keeps only default terms reachable from the given programBatchStudents id through its
		// seat configuration, projected to id and code only.
		criteria.add(Restrictions.eq("programBatchStudents.id", pbsId));
		criteria.add(Restrictions.eq("isDefaultPaymentTerm", Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
