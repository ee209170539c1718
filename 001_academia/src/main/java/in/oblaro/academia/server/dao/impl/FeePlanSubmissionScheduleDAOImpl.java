/*
 * Reads fee plan submission schedule rows (the dated billing instalments attached to a fee stage
 * head configuration), along with month and sequence lookup rows, through Hibernate Criteria
 * queries. Each method builds a new Criteria, creates outer join aliases along the configuration,
 * rule stage, rule and plan chain, and adds restrictions. It then either returns entities or hands
 * a property-to-name map to DAOUtil, which turns the rows into maps or model beans. The class
 * declares no fields, so methods share nothing beyond what GenericDAOImpl supplies. Within a
 * method, aliases must be created before any restriction, order or projection that names them,
 * because those paths resolve only through the alias.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeePlanSubmissionSequence;
import in.oblaro.academia.server.entity.Months;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FutureBillingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "feePlanSubmissionScheduleDAO")
public class FeePlanSubmissionScheduleDAOImpl extends GenericDAOImpl<FeePlanSubmissionSchedule, Long> implements FeePlanSubmissionScheduleDAO {

	/**
	 * Passes FeePlanSubmissionSchedule to GenericDAOImpl as the entity class; methods whose root
	 * is another entity, such as Months or FeeHead, pass that class to getCriteria explicitly.
	 */
	public FeePlanSubmissionScheduleDAOImpl() {
		super(FeePlanSubmissionSchedule.class);
	}

	/**
	 * Returns one map per schedule row of the given payment period under one configuration,
	 * ordered by sequence, and carries the plan's currency id through the join chain.
	 * paymentPeriod must be the exact name of a PaymentPeriod constant: valueOf throws
	 * IllegalArgumentException for any other text and NullPointerException for null.
	 */
	@Override
	public List<Map> findAllFeePlanSubmissionScheduleByPaymentPeriod(String paymentPeriod, Long feeStageHeadConfigId, String skipMonths){
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPeriod", PaymentPeriod.valueOf(paymentPeriod)));
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		// The month exclusion applies only to FIXED_TIME_PERIODS. The check ignores case, but
		// valueOf above has already required the exact name. skipMonths is split on commas with
		// any surrounding whitespace, so "A , B" yields A and B, and a null skipMonths throws
		// here.
		if (paymentPeriod.equalsIgnoreCase("FIXED_TIME_PERIODS")) {
			//Skipping months which given in skipMonth prop
			criteria.add(Restrictions.not(Restrictions.in("billingMonth", Arrays.asList(skipMonths.split("\\s*,\\s*")))));
		}
		// Ordering by sequence returns the instalments in their numbered order rather than in
		// whatever order the database produces.
		criteria.addOrder(Order.asc("sequence"));
		// Each entry pairs a property path, resolved against the root or one of the aliases above,
		// with the key it is returned under; for example, the root id comes back as
		// setFeePlanSubSchId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "setFeePlanSubSchId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("programBatchPeriodConfig.id", "programBatchPeriodConfigId");
		projections.put("billingMonth", "billingMonth");
		projections.put("billingDate", "billingDate");
		projections.put("paymentPeriod", "paymentPeriod");
		projections.put("monthSequence", "monthSequence");
		projections.put("dueDays", "dueDays");
		projections.put("dueDate", "dueDate");
		projections.put("sequence", "sequence");
		projections.put("amount", "amount");
		projections.put("noOfDays", "noOfDays");
		projections.put("billingType", "billingType");
		projections.put("sessionBillFor", "sessionBillFor");
		projections.put("participantsFeeBillFor", "participantsFeeBillFor");
		projections.put("noOfSession", "noOfSession");
		projections.put("periodType", "periodType");
		projections.put("noOfMonth", "noOfMonth");
		projections.put("configuredParticipants", "configuredParticipants");
		projections.put("periodStartDate", "periodStartDate");
		projections.put("lastBilledDate", "lastBilledDate");
		// currency.id can be reached only through the five-step left join chain created at the
		// top, so dropping any alias in that chain breaks this path.
		projections.put("currency.id", "currencyId");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);
		return criteria.list();
	}

	/**
	 * Lists the rows of the Months table whose monthName is not among the skipped names, each
	 * returned as billingMonth and monthSequence. No order is set, so rows arrive in database
	 * order. skipMonths is split by the same comma rule as above, and a null value throws.
	 */
	@Override
	public List<Map> findAllPaymentPeriodFixed(String paymentPeriod, Long feeStageHeadConfigId, String skipMonths){
		Criteria criteria = getCriteria(Months.class);
		criteria.add(Restrictions.not(Restrictions.in("monthName", Arrays.asList(skipMonths.split("\\s*,\\s*")))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("monthName","billingMonth");
		projections.put("monthSequence","monthSequence");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);
		return criteria.list();
	}

	/**
	 * Returns the sequence value of every FeePlanSubmissionSequence row as a map keyed sequence,
	 * with no filter and no ordering.
	 */
	@Override
	public List<Map> findAllPaymentPeriodAdhoc(String paymentPeriod, Long feeStageHeadConfigId){
		Criteria criteria = getCriteria(FeePlanSubmissionSequence.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sequence","sequence");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);
		return criteria.list();
	}

	/**
	 * Lists schedule rows for a set of program batch periods. The right outer join keeps every
	 * matching period config even when no schedule row points at it. Such rows carry null schedule
	 * fields, which is why the filter below also admits rows whose configuration id is null.
	 */
	@Override
	public List<Map> findAllFeePlanSubmissionScheduleByProgPeriod(String paymentPeriod, Long feeStageHeadConfigId, String periodIds){
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
		criteria.createAlias("programBatchPeriodConfig", "programBatchPeriodConfig", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		// A row passes if it belongs to the given configuration with the given payment period, or
		// if it has no configuration at all. The period-id restriction is added to the criteria
		// itself, not to the or, so it applies to both branches. If periodIds names periods 3 and
		// 7 and only period 3 has schedules, period 7 still yields one row, with null schedule
		// fields.
		criteria.add(Restrictions.or(Restrictions.conjunction()
						.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId))
						.add(Restrictions.eq("paymentPeriod", PaymentPeriod.valueOf(paymentPeriod))),
				Restrictions.disjunction()
						.add(Restrictions.isNull("feeStageHeadConfiguration.id"))))
				.add(Restrictions.in("programBatchPeriodConfig.id", DAOUtil.toLongArray(periodIds)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "setFeePlanSubSchId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("programBatchPeriodConfig.id", "programBatchPeriodConfigId");
		projections.put("billingMonth", "billingMonth");
		projections.put("paymentPeriod", "paymentPeriod");
		projections.put("monthSequence", "monthSequence");
		projections.put("dueDays", "dueDays");
		projections.put("dueDate", "dueDate");
		projections.put("sequence", "sequence");
		projections.put("amount", "amount");
		projections.put("billingType", "billingType");
		projections.put("sessionBillFor", "sessionBillFor");
		projections.put("participantsFeeBillFor", "participantsFeeBillFor");
		projections.put("noOfSession", "noOfSession");
		projections.put("periodType", "periodType");
		projections.put("noOfMonth", "noOfMonth");
		projections.put("configuredParticipants", "configuredParticipants");
		projections.put("periodStartDate", "periodStartDate");
		projections.put("lastBilledDate", "lastBilledDate");
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);
		return criteria.list();
	}

	/**
	 * Lists future bills for one student: schedule rows reached through configuration, rule stage,
	 * rule, plan, plan locations, seat configuration and admissions to the student. Only active
	 * plans of the listed types qualify, and only rule stages that are flagged to generate bills
	 * and whose stage is named Course execution.
	 */
	@Override
	public List<FutureBillingModel> findByCriteriaForFutureBilling(DataListCriteria dataListCriteria, Long id, RequestFor requestFor, List<Long> programBatchSeatTypeIds, List<String> feePlanType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration","feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeDiscounts","feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule","feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan","feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations","feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType","feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student","student", JoinType.LEFT_OUTER_JOIN);
		// Although the joins are left outer, equality tests on student id, plan status, stage name
		// and the flag fail on null, so any row missing a link in the chain is dropped.
		criteria.add(Restrictions.eq("student.id", id));
		// new Date() is captured when the query is built, and the strict greater-than excludes a
		// schedule billed at exactly that instant.
		criteria.add(Restrictions.gt("billingDate", new Date()));
		criteria.addOrder(Order.asc("billingDate"));
		// A null list adds no seat configuration filter; a non-null list limits rows to the listed
		// seat configurations.
		if (programBatchSeatTypeIds!=null) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatTypeIds));
		}
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.in("feePlanType.feePlanType",feePlanType));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule",true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id","studentId");
		projections.put("student.printName","userPrintName");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("student.code","userCode");
		projections.put("amount","totalAmount");
		projections.put("billingDate","billingDate");
		projections.put("dueDate","dueDate");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("currency.id", "currencyId");
		ProjectionList proList;
		proList = Projections.projectionList();
		// Grouping by schedule id collapses the discount join to one row per schedule, with
		// discountAmount as the sum of the configuration's discount values. For discounts of 100
		// and 50 on one configuration, the row reports 150. The other projections are passed to
		// DAOUtil together with this list.
		proList.add(Projections.sum("feeDiscounts.discountValue"), "discountAmount");
		proList.add(Projections.groupProperty("id"), "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, FutureBillingModel.class);
		// Pagination settings from dataListCriteria are applied after the grouped projection is in
		// place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Repeats the joins and filters of findByCriteriaForFutureBilling, without the currency alias.
	 * Grouping by id yields one result row per qualifying schedule, each an array holding the
	 * joined-row count and the id. The list size is therefore the number of distinct future bills.
	 * Filters changed in one method need the same change in the other, or totals and listed pages
	 * will disagree.
	 */
	@Override
	public List<FeePlanSubmissionSchedule> findTotalCountForFutureBilling(Long id, RequestFor requestFor, List<Long> programBatchSeatTypeIds, List<String> feePlanType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration","feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeDiscounts","feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule","feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan","feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations","feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType","feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student","student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", id));
		criteria.add(Restrictions.gt("billingDate", new Date()));
		criteria.addOrder(Order.asc("billingDate"));
		if (programBatchSeatTypeIds!=null) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatTypeIds));
		}
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.in("feePlanType.feePlanType",feePlanType));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule",true));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"), "id");
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists every schedule row of one configuration as a FeePlanSubmissionScheduleModel bean
	 * carrying the fee head and fee plan ids, without ordering. The plan id is read as
	 * feePlanRule.feePlan.id through the rule alias rather than through a separate plan alias.
	 */
	@Override
	public List<FeePlanSubmissionScheduleModel> findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(DataListCriteria dataListCriteria, Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("sequence", "sequence");
		projections.put("amount", "amount");
		projections.put("billingDate", "billingDate");
		projections.put("dueDate", "dueDate");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feePlanRule.feePlan.id", "feePlanId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,FeePlanSubmissionScheduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the schedule rows of one configuration. rowCount without grouping always yields
	 * exactly one Number, so a configuration with no rows returns 0 rather than null.
	 */
	@Override
    public Long totalCountOfFeePlanSubmissionScheduleDetails(Long feeStageHeadConfigId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

	/**
	 * Loads full schedule entities for one configuration, with no joins and no ordering.
	 */
	@Override
	public List<FeePlanSubmissionSchedule> findAllFeePlanSubmissionsByFeestageHeadId(Long feeStageHeadId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadId));
		return executeCriteria(criteria);

	}

	/**
	 * Counts the schedule rows whose configuration belongs to the given fee plan rule stage,
	 * reaching the stage through two aliases; returns 0 when none match.
	 */
	@Override
	public Long findFeePlanSumissionForPersonServiceOpted(Long feePlanRulestageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration","feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStage.id",feePlanRulestageId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Loads every schedule entity of one configuration, unordered.
	 */
	@Override
	public List<FeePlanSubmissionSchedule> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));

		return executeCriteria(criteria);
	}

	/**
	 * Loads schedule entities billed on dateOfBilling under any of the given rule stages whose fee
	 * plan rule has status ACTIVE. The equality test matches only rows whose stored billing date
	 * equals the passed Date.
	 */
	@Override
	public List<FeePlanSubmissionSchedule> findByFeePlanRuleStageIdsAndDateOfBilling(List<Long> feePlanRuleStageIds,
																					 Date dateOfBilling) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("feePlanRuleStage.id", feePlanRuleStageIds));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("billingDate", dateOfBilling));

		// Outer joins can repeat a root row; DISTINCT_ROOT_ENTITY removes the repeated schedule
		// entities in memory after the query returns.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same projection as findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId but
	 * narrows it to one billing date, so it returns only the instalments of one configuration
	 * billed on that date.
	 */
	@Override
	public List<FeePlanSubmissionScheduleModel> findFeePlanSubmissionSchedulesByFeeStageHeadConfigIdBillDate(Date date, Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("billingDate", date));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("sequence", "sequence");
		projections.put("amount", "amount");
		projections.put("billingDate", "billingDate");
		projections.put("dueDate", "dueDate");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feePlanRule.feePlan.id", "feePlanId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,FeePlanSubmissionScheduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Queries FeeHead rather than schedules and returns each configuration's id and fee amount as
	 * a model bean. With a null id no filter is added, so every fee head appears. Heads with no
	 * configuration come back with a null id and a null amount because of the left join.
	 */
	@Override
	public List<FeePlanSubmissionScheduleModel> findAllFeePlanByFeeStageHeadConfigId(DataListCriteria dataListCriteria, Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria(FeeHead.class);
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		if (feeStageHeadConfigId != null) {
			criteria.add(Restrictions.eq("feeStageHeadConfigurations.id", feeStageHeadConfigId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigId");
		projections.put("feeStageHeadConfigurations.feeAmount","amount");
		DAOUtil.transformResultListToBeanClass(criteria, projections,FeePlanSubmissionScheduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only the amount of each schedule row under the given fee plan rule, as model beans;
	 * a null rule id returns the amount of every schedule row. The three aliases exist only to
	 * reach feePlanRule.id.
	 */
	@Override
	public List<FeePlanSubmissionScheduleModel> findForProrataBillingDone(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        if (feePlanRuleId != null) {
        	criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
        }
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("amount", "amount");
		DAOUtil.transformResultListToBeanClass(criteria, projections,FeePlanSubmissionScheduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one schedule by id, returning null when no row matches.
	 */
	@Override
	public FeePlanSubmissionSchedule findAllfeeShedule(Long feePlanSubmissionScheduleId) {
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
		criteria.createAlias("feeStageHeadConfiguration","feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", feePlanSubmissionScheduleId));
		return (FeePlanSubmissionSchedule) criteria.uniqueResult();
	}

	/**
	 * Loads the schedule entities of any of the given configuration ids, unordered.
	 */
	@Override
	public List<FeePlanSubmissionSchedule> findAllByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
		return executeCriteria(criteria);
	}
}
