/*
 * Runs Hibernate Criteria queries over an application's fee records: refundable fee-head lines,
 * payments received, refunds and admission-commitment receipts, each list paired with a count,
 * plus a payment-exists check and id lookups. List queries chain left-outer-join aliases from a
 * root entity and filter by application id. They then give DAOUtil a map from property paths to
 * model field names, with any grouping, apply paging from DataListCriteria where used, and run
 * through executeCriteria. Count methods repeat the joins and filters of their list so that totals
 * agree with the pages. The class holds no fields, and each call builds its own Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationFeeDetailsDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationFeePlanDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentReceivedModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationFeeDetailsDAO")
public class ApplicationFeeDetailsDAOImpl extends GenericDAOImpl<ApplicationFeeDetails, Long>
		implements ApplicationFeeDetailsDAO {

	/**
	 * ApplicationFeeDetails.class goes to the parent, and the methods that call getCriteria() with
	 * no argument filter on that entity's paths, such as application.id and receiptHeader.
	 */
	public ApplicationFeeDetailsDAOImpl() {
		super(ApplicationFeeDetails.class);
	}

	/**
	 * Lists refundable fee lines for one application, one row per pair of fee plan detail and fee
	 * stage head configuration, each carrying receipt number, fee head, amount, stage name and
	 * plan type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationFeeRefundDetailsModel> findAllApplicationRefundDetails(DataListCriteria dataListCriteria,
			Long applicationId) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so fee rows lacking a receipt, plan, head or stage
		// still appear; the aliases must exist before the restriction and projection paths below
		// name them.
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeePlanDetails", "applicationFeePlanDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeePlanDetails.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeePlanDetails.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		
		// Because null never equals true, this condition drops any row whose outer-joined
		// configuration is missing, so only lines that allow refunds remain; application.id needs
		// no alias because Hibernate reads the foreign key column directly.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("application.id", applicationId))
				.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true)));
		
		// Keys are property paths from the aliases above, and values are the
		// ApplicationFeeRefundDetailsModel fields each one fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.receiptNo", "receiptNumber");
		projections.put("feeHead.feeHeadName", "feeHead");
		projections.put("feeStageHeadConfiguration.feeAmount", "feeAmount");
		projections.put("feeStageHeadConfiguration.whetherRefundAvailable", "refundStatus");
		projections.put("application.id", "applicantId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on both ids collapses join duplicates: if one plan detail and configuration
		// pair is reached through three joined rows, the page shows it once.
		projectionList.add(Projections.groupProperty("applicationFeePlanDetails.id"));
		projectionList.add(Projections.groupProperty("feeStageHeadConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicationFeeRefundDetailsModel.class);
		 // Paging is set after the projection, so the page offsets count grouped rows rather than
		 // raw joined rows.
		 DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Repeats the refund list's joins, filter and grouping without paging, so its result size
	 * equals the number of rows the refund list can show.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationFeeDetails> findTotalCountApplicationRefundDetails(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeePlanDetails", "applicationFeePlanDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeePlanDetails.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeePlanDetails.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("application.id", applicationId))
				.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true)));
		
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("applicationFeePlanDetails.id"));
		projectionList.add(Projections.groupProperty("feeStageHeadConfiguration.id"));
		// Each element is a row holding the two group ids and how many joined rows fed that group,
		// so the element count matches the list total, not the count value. For example, two pairs
		// reached three times and once give two elements.
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);	
		return executeCriteria(criteria);
	}

	/**
	 * Counts every fee detail row of the application without joins or refund filtering; a count
	 * over no rows is 0, so the unique result is never null.
	 */
	@Override
	public Long findCountByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("application.id", applicationId));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}

	/**
	 * Rooted on fee plan details, this sums feeHeadAmount per fee plan and receipt for one
	 * application. Head amounts 500 and 1500 under the same plan and receipt give one row with
	 * feePaid 2000, alongside program, batch, seat type and location names.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationPaymentReceivedModel> findAllApplicationPaymentReceivedDetails(
			DataListCriteria dataListCriteria, Long applicationId) {
		Criteria criteria = getCriteria(ApplicationFeePlanDetails.class);
		criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		// The filter goes through the outer-joined fee details, so plan details without a fee
		// details row drop out, since their application id is null.
		criteria.add(Restrictions.eq("applicationFeeDetails.application.id", applicationId));
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlan.id", "feePlanId");
		projections.put("applicationFeeDetails.receiptHeader.id", "receiptHeaderId");
		
		ProjectionList projectionList = Projections.projectionList();
		// The alias feePaid is the model field that receives the sum.
		projectionList.add(Projections.sum("feeHeadAmount"), "feePaid");
		projectionList.add(Projections.groupProperty("feePlan.id"));
		projectionList.add(Projections.groupProperty("applicationFeeDetails.receiptHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicationPaymentReceivedModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the application's rows grouped by fee plan and receipt, as the payment received list
	 * groups them.
	 */
	@Override
	public Long totalCountApplicationPaymentReceived(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationFeePlanDetails.class);
		criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("applicationFeeDetails.application.id", applicationId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlan.id"));
		projectionList.add(Projections.groupProperty("applicationFeeDetails.receiptHeader.id"));
		criteria.setProjection(projectionList);
		// The list holds one row per distinct fee plan and receipt pair: plan rows paired (P1,
		// R1), (P1, R1) and (P2, R1) give 2.
		return (long) criteria.list().size();
	}

	/**
	 * Returns true when the application has at least one fee detail row, limited to the named fee
	 * stage when feeStageName is given.
	 */
	@Override
	public boolean checkForPayment(Long applicationId, String feeStageName) {
		Criteria criteria = getCriteria(ApplicationFeeDetails.class);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// With a null name the stage filter is skipped and any fee row counts; like with no
		// wildcard in the value matches the whole stage name, while a value containing % matches
		// by pattern.
		if (feeStageName != null) {
			criteria.add(Restrictions.like("feeStageMaster.stageName", feeStageName));
		}
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		if (totalRecords > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Lists refunded fee lines for one application with no grouping, so each joined row whose
	 * configuration allows refunds becomes a result, with feeHeadAmount as amountRefunded and
	 * paging applied.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationPaymentRefundModel> findAllApplicantPaymentRefundDetails(
			DataListCriteria dataListCriteria, Long applicationId) {
		Criteria criteria = getCriteria(ApplicationFeePlanDetails.class);
		criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions
				.conjunction()
				.add(Restrictions.eq("applicationFeeDetails.application.id", applicationId))
				.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true)));
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");	
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlan.id", "feePlanId");
		projections.put("applicationFeeDetails.receiptHeader.id", "receiptHeaderId");
		projections.put("feeHeadAmount", "amountRefunded");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("applicationFeeDetails.application.id", "applicantId");
	
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationPaymentRefundModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return executeCriteria(criteria);
	}

	/**
	 * Counts the same joined, filtered rows as findAllApplicantPaymentRefundDetails; because that
	 * list is ungrouped, a plain row count matches its total.
	 */
	@Override
	public Long totalCountOfApplicantPaymentRefunded(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationFeePlanDetails.class);
		criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	
		criteria.add(Restrictions
				.conjunction()
				.add(Restrictions.eq("applicationFeeDetails.application.id", applicationId))
				.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true)));
	
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Lists receipts from fee adjustments under the two named fee stages, one row per receipt and
	 * fee plan, with the receipt's own amount as feePaid.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicationPaymentReceivedModel> findAllAdmissionCommitmentReceipts(Long applicationId) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// The applicant is reached through the receipt header, and its program chain supplies the
		// program, batch and seat names.
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
    	// Stage names are matched by equality against the whole name, so a stage spelled
    	// differently is left out.
    	List<String> stageName=new ArrayList<String>();	
		stageName.add("Selection process");
		stageName.add("Admission commitment");
		criteria.add(Restrictions.in("feePlanStage.stageName",stageName));		
	
		// The applicationId parameter is compared with the receipt header's applicant id.
		criteria
			.add(Restrictions
			.eq("applicant.id", applicationId));
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");	
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlan.id", "feePlanId");
		projections.put("receiptHeader.id", "receiptHeaderId");
		// The receipt amount is projected as is, not summed, so feePaid is the whole receipt
		// amount even when several adjustment rows of that receipt fall into the group.
		projections.put("receiptHeader.amount", "feePaid");
	
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("receiptHeader.id"));
		projectionList.add(Projections.groupProperty("feePlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicationPaymentReceivedModel.class);
			
		return executeCriteria(criteria);	
	}
	
	/**
	 * Finds the fee details row for one application and fee stage, and returns null when none
	 * matches.
	 */
	@Override
	public ApplicationFeeDetails findByApplicationIdAndFeeStageId(Long applicationId, Long feeStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));	
		criteria.add(Restrictions.eq("feeStageMaster.id", feeStageId));	
		// Collapses duplicate root rows first; more than one distinct match makes uniqueResult
		// throw a NonUniqueResultException.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicationFeeDetails) criteria.uniqueResult();
	}

	/**
	 * Collects the ids of the billFeePlanRuleStages linked to one application through fee plan
	 * details and their configurations.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findBFPRSIdsFromApplicationFeeDetails(Long applicationId) {
	    Criteria criteria = getCriteria(ApplicationFeePlanDetails.class);
	    // Inner joins drop any plan detail missing its fee details, application, configuration or
	    // linked stages, so only fully linked rows yield ids.
	    criteria.createAlias("applicationFeeDetails", "afd", JoinType.INNER_JOIN);
	    criteria.createAlias("afd.application", "app", JoinType.INNER_JOIN);
	    criteria.createAlias("feeStageHeadConfiguration", "fshc", JoinType.INNER_JOIN);
	    criteria.createAlias("fshc.billFeePlanRuleStages", "bfprs", JoinType.INNER_JOIN);
	    criteria.add(Restrictions.eq("app.id", applicationId));
	    // distinct keeps each id once, even when several plan details share a configuration.
	    criteria.setProjection(Projections.distinct(Projections.property("bfprs.id")));
	    return criteria.list();
	}
}
