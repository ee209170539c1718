/*
 * Reads PaymentPlanInterestCalculation rows through Hibernate Criteria queries built on the
 * getCriteria and executeCriteria helpers of GenericDAOImpl. These are per-student interest
 * records tied to a bill header, a payment plan schedule and a month label. Each method starts a
 * fresh Criteria and adds left outer join aliases so restrictions can reach associated ids and
 * fields. It then returns entities, a single projected value or a yes/no answer. No state is kept
 * between calls, so the methods can run in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PaymentPlanInterestCalculationDAO;
import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation Class for {@link PaymentPlanInterestCalculation} entity.
 *
 */
@Repository("PaymentPlanInterestCalculationDAOImpl")
public class PaymentPlanInterestCalculationDAOImpl extends GenericDAOImpl<PaymentPlanInterestCalculation, Long>
		implements PaymentPlanInterestCalculationDAO {

	public PaymentPlanInterestCalculationDAOImpl() {
		super(PaymentPlanInterestCalculation.class);
	}

	/**
	 * Returns the interest records for one student under one schedule. DISTINCT_ROOT_ENTITY folds
	 * repeated root rows from the joins back into one entity each.
	 */
	@Override
	public List<PaymentPlanInterestCalculation> findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(
			Long studentId, Long paymentPlanScheduleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedule", "paymentPlanSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("paymentPlanSchedule.id", paymentPlanScheduleId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Picks records not yet added (isBillAdded false) whose bill's billingDate is on or before
	 * currentDate. A record with no bill header fails that comparison, so here the left join
	 * behaves like an inner one.
	 */
	@Override
	public List<PaymentPlanInterestCalculation> findStudentInterestBillsNotAddedIntoSchedule(Long studentId,
			Date currentDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedule", "paymentPlanSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.le("billHeader.billingDate", currentDate));
		criteria.add(Restrictions.eq("isBillAdded", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * uniqueResult yields null when no record has the given id.
	 */
	@Override
	public PaymentPlanInterestCalculation findByPaymentPlanInterestCalculationId(
			Long paymentPlanInterestCalculation) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedule", "paymentPlanSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", paymentPlanInterestCalculation));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (PaymentPlanInterestCalculation) criteria.uniqueResult();
	}

	/**
	 * Only the first matching row's month label is read, so several records on one bill still give
	 * one value; null when none match.
	 */
	@Override
	public String findIntrestGeneratedMonthByBillId(Long billId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billId));
		return (String) criteria.setProjection(Projections.property("intrestGeneratedForMonth")).setMaxResults(1).uniqueResult();
	}

	/**
	 * Loads every record for the student and month just to test for at least one; true only for a
	 * non-null, non-empty list.
	 */
	@Override
	public Boolean findWeatherBillGeneratedForTheStudentForMonth(Long studentId, String intrestForMonth) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("intrestGeneratedForMonth", intrestForMonth));
		List<PaymentPlanInterestCalculation> result = executeCriteria(criteria);
		return result != null && !result.isEmpty();
	}
	/**
	 * Returns the subset of studentIds that already have a record for the month, each id once. For
	 * ids 1, 2 and 3 where only 2 has a record, the result is [2].
	 */
	@Override
	public List<Long> findStudentsBillsAreGenerated(List<Long> studentIds, String interestForMonth) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("intrestGeneratedForMonth", interestForMonth));
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		return criteria.list();
	}
	
}
