/*
 * Reads sponsorship awarded items with Hibernate Criteria queries. Each method builds its query on
 * the Criteria it gets from getCriteria, adds aliased joins to related fee, admission and
 * sponsorship records, and then applies filters. Some methods return whole entities, some project
 * columns into SponsorshipAwardedItemDetails rows through DAOUtil, and the rest return a row
 * count. The billing queries walk from installment to submission schedule, stage head
 * configuration and rule stage to pick up stage names and amounts, and keep only active fee plans
 * and active rules. Each paged listing has a count method with the same filters, so a caller can
 * page through the list and also show a total.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SponsorshipAwardedItemDAO;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name sponsorshipAwardedItemDAO, so injection by
 * name depends on this exact string.
 */
@Repository("sponsorshipAwardedItemDAO")
public class SponsorshipAwardedItemDAOImpl extends GenericDAOImpl<SponsorshipAwardedItem, Long>
		implements SponsorshipAwardedItemDAO {

	/**
	 * Hands the entity class to GenericDAOImpl, the base class that supplies getCriteria and
	 * executeCriteria to every query below.
	 */
	public SponsorshipAwardedItemDAOImpl() {
		super(SponsorshipAwardedItem.class);
	}

	/**
	 * Projects one billing row per joined installment, restricted to active fee plans and active
	 * fee plan rules, with the same column set that the two billing-date queries further down use.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SponsorshipAwardedItemDetails> autoBillingForSposorShipAwardedItem(Date billingDate) {
		Criteria criteria = getCriteria();
		// Every join here is a left outer join, so the joins alone drop no item. The equality
		// filters added below on feePlan and feePlanRule sit in the WHERE clause, though, so rows
		// where those joined values are null still fall out.
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		// The chain runs from installment to submission schedule, then to stage head
		// configuration, then to rule stage, and the feePlanStage and feePlanRule aliases hang off
		// that rule stage. The projections refer to these alias names, so renaming an alias means
		// renaming every path that uses it.
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedule.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanSubmissionSchedule.billingDate", new Date()));
		// The equality restrictions are ANDed together, so a row must pass each status check to be
		// returned.
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		// Each entry pairs a property path on the joined aliases with the name it is returned
		// under. DAOUtil receives the map along with SponsorshipAwardedItemDetails, which is the
		// element type this method returns.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsorshipAwardee.student.id", "studentId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		// The installment's amount and the submission schedule's amount come back side by side, as
		// amount and feeSubSchAmount, in the same row.
		projections.put("sponsorshipInstallments.amount", "amount");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		// sponsorshipInstallmentId lets a caller tie each returned row back to the installment it
		// was built from.
		projections.put("sponsorshipInstallments.id", "sponsorshipInstallmentId");
		projections.put("feePlanSubmissionSchedule.amount", "feeSubSchAmount");

		// DAOUtil's return value is not used, so it has to set up the criteria in place. That is
		// why it must run before executeCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorshipAwardedItemDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists fee detail rows for a sponsor, a student, or both. A null id drops that filter, and
	 * with both null every awarded item's rows are listed. findTotalCountSponsorsFeeDetails
	 * repeats these joins and filters to give the total.
	 */
	@Override
	public List<SponsorshipAwardedItemDetails> findSponsorsFeeDetails(Long sponsorId, Long studentId,
			DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();

		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// Here the stage head configuration is joined directly from the awarded item, not through
		// the submission schedule as in the billing queries, so the stage name comes from the
		// item's own configuration.
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsorshipAwardee.sponsor.id", sponsorId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("sponsorshipAwardee.student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsorshipAwardee.sponsor.id", "sponsorId");
		projections.put("sponsorshipAwardee.student.id", "studentId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("sponsorshipInstallments.amount", "amount");
		// Callers get the installment's amountType and sponsorshipPercentage along with its
		// amount. The billing queries do not return these two values.
		projections.put("sponsorshipInstallments.amountType", "amountType");
		projections.put("sponsorshipInstallments.sponsorshipPercentage", "sponsorshipPercentage");

		projections.put("feePlanSubmissionSchedule.amount", "feeSubSchAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorshipAwardedItemDetails.class);

		// Pagination is applied only when criteria are supplied. With null, the whole result list
		// comes back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);

	}

	/**
	 * Uses the same aliases and filters as findSponsorsFeeDetails. rowCount counts joined rows, so
	 * keeping the joins identical keeps this total equal to the number of rows that listing can
	 * page through.
	 */
	@Override
	public Long findTotalCountSponsorsFeeDetails(Long sponsorId, Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsorshipAwardee.sponsor.id", sponsorId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("sponsorshipAwardee.student.id", studentId));
		}
		// Reading the result as a Number and calling longValue gets the count regardless of which
		// numeric type the rowCount projection yields.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Returns whole entities, not projected rows. They are narrowed to the given awardee ids only
	 * when the list is non-empty, so a null or empty list applies no awardee filter and never
	 * builds an empty IN clause.
	 */
	@Override
	public List<SponsorshipAwardedItem> findAllByCriteria(List<Long> sponsorAwardeeId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		// This restriction names the sponsorshipAwardee alias before that alias is created a few
		// lines below. Criteria resolves aliases when the query is translated, so this order is
		// accepted.
		if (sponsorAwardeeId != null && sponsorAwardeeId.size() > 0) {
			criteria.add(Restrictions.in("sponsorshipAwardee.id", sponsorAwardeeId));
		}
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "admission.program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Applies the same awardee-id rule as findAllByCriteria: a null or empty list counts every
	 * item. Only the sponsorshipAwardee join that the filter needs is created.
	 */
	@Override
	public Long findTotalCount(List<Long> sponsorAwardeeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		if (sponsorAwardeeId != null && sponsorAwardeeId.size() > 0) {
			criteria.add(Restrictions.in("sponsorshipAwardee.id", sponsorAwardeeId));

		}
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Loads the item tied to one admission, joining its student, program and batch in the same
	 * query. uniqueResult returns null when nothing matches and throws when more than one distinct
	 * result is found.
	 */
	@Override
	public SponsorshipAwardedItem findByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "admission.program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.id", admissionId));
		return (SponsorshipAwardedItem) criteria.uniqueResult();
	}

	/**
	 * Looks the item up by its identifier with Restrictions.idEq, fetching its fee, admission and
	 * installment links through the joins. uniqueResult returns null when no item has that id.
	 */
	@Override
	public SponsorshipAwardedItem findById(Long id) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "admission.program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.idEq(id));
		return (SponsorshipAwardedItem) criteria.uniqueResult();
	}

	/**
	 * Lists the awarded items of one sponsor, optionally paged. findCountOfSponsoredStudents
	 * applies the same sponsor filter and the same inner joins to count them.
	 */
	@Override
	public List<SponsorshipAwardedItem> findSponsoredStudentsBySponsorId(Long sponsorId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// These two aliases are created without a join type, which Hibernate treats as an inner
		// join. Items lacking a rule stage or a fee head are therefore left out here and in the
		// matching count.
		criteria.createAlias("feePlanRuleStageId", "feePlanRuleStageId");
		criteria.createAlias("feeHead", "feeHead");
		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Counts the sponsor's awarded items through the same two inner joins as the listing, without
	 * pagination, so the total matches what that listing can return.
	 */
	@Override
	public Long findCountOfSponsoredStudents(Long sponsorId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageId", "feePlanRuleStageId");
		criteria.createAlias("feeHead", "feeHead");
		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Uses the same joins and projections as autoBillingForSposorShipAwardedItem. It compares the
	 * schedule's billing date with the billingDate argument and also limits the rows to the one
	 * fee plan given by feePlanId.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemsForBillingDate(Date billingDate,
			Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedule.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanSubmissionSchedule.billingDate", billingDate));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsorshipAwardee.student.id", "studentId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("sponsorshipInstallments.amount", "amount");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("sponsorshipInstallments.id", "sponsorshipInstallmentId");
		projections.put("feePlanSubmissionSchedule.amount", "feeSubSchAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorshipAwardedItemDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Differs from sponsorshipAwardedItemsForBillingDate only by the filter whetherBillingDone =
	 * false. It returns just the installments not yet flagged as billed for that date and fee
	 * plan.
	 */
	@Override
	public List<SponsorshipAwardedItemDetails> sponsorShipAwardedItemBillingForBillingDate(Date billingDate,
			Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedule.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanSubmissionSchedule.billingDate", billingDate));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		// The flag sits on the joined installment, so each installment row is filtered on its own.
		// An item can keep some of its rows while others drop out.
		criteria.add(Restrictions.eq("sponsorshipInstallments.whetherBillingDone", false));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsorshipAwardee.student.id", "studentId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("sponsorshipInstallments.amount", "amount");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("sponsorshipInstallments.id", "sponsorshipInstallmentId");
		projections.put("feePlanSubmissionSchedule.amount", "feeSubSchAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorshipAwardedItemDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the installment rows not yet flagged as billed for one student under one fee plan
	 * rule, across every billing date. Unlike the date-based queries, it also projects each
	 * schedule's billingDate and id, so a caller can see which date each row falls on.
	 */
	@Override
	public List<SponsorshipAwardedItemDetails> findByStudentAndFeePlanRule(Long studentId, Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedule.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("sponsorshipInstallments.whetherBillingDone", false));
		// The rule is matched through the alias reached by the installment, schedule, stage head
		// configuration and rule stage chain, not through any direct link from the awarded item.
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		// The student filter uses the student alias joined from sponsorshipAwardee, which is the
		// same path the studentId projection reads.
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsorshipAwardee.student.id", "studentId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("sponsorshipInstallments.amount", "amount");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("sponsorshipInstallments.id", "sponsorshipInstallmentId");
		projections.put("feePlanSubmissionSchedule.amount", "feeSubSchAmount");
		// billingDate and feePlanSubmissionSchId are projected only by this query. The
		// billing-date queries already fix the date through their filter, so they do not return
		// it.
		projections.put("feePlanSubmissionSchedule.billingDate", "billingDate");
		projections.put("feePlanSubmissionSchedule.id", "feePlanSubmissionSchId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorshipAwardedItemDetails.class);
		return executeCriteria(criteria);
	}

}
