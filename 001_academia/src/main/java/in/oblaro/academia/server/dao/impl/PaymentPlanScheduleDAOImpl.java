/*
 * Loads PaymentPlanSchedule rows, the ordered installments of a payment plan, for grids and plan
 * lookups. Queries that filter by plan join the plan, its schedulePaymentModes collection and each
 * mode's feePaymentMode, and sort by sequence. They then fold repeated rows back into one schedule
 * each with DISTINCT_ROOT_ENTITY. findInstallmentConfiguration and
 * findInstallmentConfigurationTotalCount apply the same plan filter, so a page and its total
 * describe the same set. A null plan id, or a null or empty id set, drops the plan filter and
 * covers every schedule.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for {@link PaymentPlanScheduleDAO}.
 * 
 *
 */
@Repository("PaymentPlanScheduleDAO")
public class PaymentPlanScheduleDAOImpl extends GenericDAOImpl<PaymentPlanSchedule, Long>
		implements PaymentPlanScheduleDAO {

	public PaymentPlanScheduleDAOImpl() {
		super(PaymentPlanSchedule.class);
	}

	/**
	 * DAOUtil pagination is applied, then ascending sequence order; no plan filter is added, so
	 * schedules of every plan are listed.
	 */
	@Override
	public List<PaymentPlanSchedule> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(PaymentPlanSchedule.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.addOrder(Order.asc("sequence"));
		return criteria.list();
	}


	@Override
	public List<PaymentPlanSchedule> findPaymentPlanScheduleByPaymentPlanId(Long paymentPlanId) {
		Criteria criteria = getCriteria(PaymentPlanSchedule.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		// A schedule with three payment modes comes back as three SQL rows; the distinct
		// transformer below turns them into one entity.
		criteria.createAlias("schedulePaymentModes", "schedulePaymentModes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);

		// With a null id the filter is skipped and schedules of all plans are returned.
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}
		criteria.addOrder(Order.asc("sequence"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Same joins, filter and ordering as the plan lookup above, with pagination from
	 * dataListCriteria applied first.
	 */
	@Override
	public List<PaymentPlanSchedule> findInstallmentConfiguration(DataListCriteria dataListCriteria,
			Long paymentPlanId) {
		Criteria criteria = getCriteria(PaymentPlanSchedule.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes", "schedulePaymentModes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}
		criteria.addOrder(Order.asc("sequence"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Long findInstallmentConfigurationTotalCount(Long paymentPlanId) {
		Criteria criteria = getCriteria(PaymentPlanSchedule.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes", "schedulePaymentModes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}
		// Counts distinct schedule ids rather than joined rows, so the three-mode schedule above
		// counts once; the Number result is widened to long.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<PaymentPlanSchedule> findAllPaymentPlanScheduleByPaymentPlanIds(Set<Long> paymentPlanIdSet) {
		Criteria criteria = getCriteria(PaymentPlanSchedule.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes", "schedulePaymentModes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);

		// A null or empty set adds no restriction, so every schedule is returned rather than none.
		if (paymentPlanIdSet != null && !paymentPlanIdSet.isEmpty()) {
			criteria.add(Restrictions.in("paymentPlan.id", paymentPlanIdSet));
		}
		criteria.addOrder(Order.asc("sequence"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
