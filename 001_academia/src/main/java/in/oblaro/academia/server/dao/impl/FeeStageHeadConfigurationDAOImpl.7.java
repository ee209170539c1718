package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries for fee stage head configurations. Methods that pass FeePlan.class to
 * getCriteria start from the fee plan and join down through rules and rule stages to the head
 * configurations.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

	@Override
	public FeeStageHeadConfiguration findExistFeeStageHeadConfiguration(FeeStageHeadConfiguration entity) {
		// The parent fee head of the given entity must be set, or getId() throws. uniqueResult
		// throws if more than one non-late-fee configuration shares that parent, and returns null
		// if none does.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examLateFeeConfig", "examLateFeeConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherLateFee", Boolean.FALSE));		
		criteria.add(Restrictions.eq("parentFeeHead.id", entity.getParentFeeHead().getId()));
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	@Override
	public Long findLatestFshcId(Long parentFeeHeadId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherLateFee", Boolean.FALSE));	
		criteria.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId));
		// The highest id is taken as the latest configuration for the parent. The result is null
		// when no non-late-fee row has that parent.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.setProjection(Projections.property("id")).uniqueResult();
	}
	
	@Override
	public List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(List<Long> feePlanRuleIds){
		
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("merchantItemCode", "merchantItemCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanRuleStage.feePlanRule.id", feePlanRuleIds));
		// Only top-level heads are returned, meaning configurations with no parent fee head.
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		// Duplicate root instances are removed in memory, so each configuration appears at most
		// once in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfigDetailsModel> findForProrataBillingDone(Long feePlanRuleId, Long studentId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		// Zero-amount heads are excluded, and only heads that carry a discountType are kept.
		criteria.add(Restrictions.gt("feeAmount", 0d));
		// The student and bill status conditions need a matching bill row, so heads with no bill
		// are dropped despite the left outer joins. A NULL billStatus also fails the ne test.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("discountType"));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "ID");
		projections.put("feeAmount", "FEE_AMOUNT");
		projections.put("feePlanSubmissionSchedules.amount", "feePlanSubmissionScheduleAmount");
		projections.put("feePlanSubmissionSchedules.billingDate", "feePlanSubmissionScheduleBillingDate");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billHeader.id", "billId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageHeadConfigDetailsModel.class);
		
		return executeCriteria(criteria);
			
	}

	
	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForOnlineEnrollment(Long feePlanId, Long feePlanRuleId) {
		List<AutoBillGeneratingModel> list = new ArrayList<>();
		
		Criteria criteria = getCriteria(FeePlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		
		// A null feePlanId or feePlanRuleId adds no filter, so every active plan and rule that
		// passes the remaining restrictions is included.
		if(feePlanId !=null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if(feePlanRuleId !=null) {
			criteria.add(Restrictions.eq("feePlanRules.id", feePlanRuleId));
		}
		projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		
		// Rows are grouped by rule stage and fee head, and max("id") keeps the highest fee plan id
		// per group. For example, plans 7 and 9 both holding the same stage and head give a single
		// row with id 9.
		ProjectionList maxIdProjectionList = Projections.projectionList();
		maxIdProjectionList.add(Projections.max("id"), "id");
		maxIdProjectionList.add(Projections.groupProperty("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId"));
		maxIdProjectionList.add(Projections.groupProperty("feeHead.id"));

		// SQL inequality is never true for NULL, so rules whose feeSpecificLinkType is null are
		// excluded here as well as SPECIFIC_PERSON rules.
		criteria.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.isNull("feeStageHeadConfig.parentFeeHead.id")); // Only heads that have no parent fee head
		
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
		projections.put("currency.id", "currencyId");
		projections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feeHead.id", "feeHeadId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, maxIdProjectionList, AutoBillGeneratingModel.class);
		list = executeCriteria(criteria);
		return list;
	}

	@Override
	public List<FeePlanTypeStage> findFeeStageHeadConfigByBillIds(List<Long> billIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader","billHeader" , JoinType.LEFT_OUTER_JOIN);
	
		criteria.add(Restrictions.in("billHeader.id",billIds));
		// Cancelled bills do not count. A head that appears only on cancelled bills is left out.
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping by id gives one row per configuration even when it appears on several of the
		// given bills.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanTypeStage.class);
		return executeCriteria(criteria);
	
	}
	
	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(Long feePlanId, Long feePlanRuleStageId) {
		List<AutoBillGeneratingModel> list = new ArrayList<>();
		
		Criteria feePlanCriteria = getCriteria(FeePlan.class);
		Map<String, String> feePlanProjections = DAOUtil.getProjectionInstance();
		feePlanCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanPersonsCovereds.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		
		// Null arguments add no filter here either, in both the person-specific query and the
		// fallback.
		if(feePlanId !=null) {
			feePlanCriteria.add(Restrictions.eq("id", feePlanId));
		}
		if(feePlanRuleStageId !=null) {
			feePlanCriteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
		}
		feePlanProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");

		// Unlike the fallback below, this first attempt keeps only rules linked to a specific
		// person.
		feePlanCriteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		feePlanCriteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		feePlanCriteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		
		feePlanProjections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		feePlanProjections.put("feeHead.feeHeadName", "feeHeadName");
		feePlanProjections.put("feePlanStage.stageName", "stageName");
		feePlanProjections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
		feePlanProjections.put("currency.id", "currencyId");
		feePlanProjections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
		feePlanProjections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		feePlanProjections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
		ProjectionList projectionList = Projections.projectionList();
		// One row per submission schedule and head configuration pair. The joins to persons
		// covered can otherwise repeat the same pair.
		projectionList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(feePlanCriteria, feePlanProjections, projectionList, AutoBillGeneratingModel.class);
		// Only the first row is returned, so callers get a list of at most one element even when
		// several schedules or heads match.
		feePlanCriteria.setMaxResults(1);
		list = executeCriteria(feePlanCriteria);

		// No person-specific plan found: fall back to plans not linked to a specific person
		if(list.size() == 0) {
			Criteria criteria = getCriteria(FeePlan.class);
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);

			if(feePlanId !=null) {
				criteria.add(Restrictions.eq("id", feePlanId));
			}
			if(feePlanRuleStageId !=null) {
				criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
			}
			projections.put("feeStageHeadConfig.feeAmount", "feeAmount");

			criteria.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
			criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
			criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
			
			projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
			projections.put("feeHead.feeHeadName", "feeHeadName");
			projections.put("feePlanStage.stageName", "stageName");
			projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
			projections.put("currency.id", "currencyId");
			projections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
			projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
			projections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
			DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class);
			criteria.setMaxResults(1);
			list = executeCriteria(criteria);
		}
		return list;
	}

	@Override
	public FeeStageHeadConfiguration findFirstRefundableFeeHead(Long feePlanRuleStageId, Boolean isRefundable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		// Both the active flag and refund availability must be true. The result is null when no
		// head in the stage qualifies.
		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		// Limiting to one row keeps uniqueResult from throwing when several refundable heads
		// match. With no ordering, which one is returned is not fixed.
		criteria.setMaxResults(1);

		Object feeStageHeadConfiguration = criteria.uniqueResult();
		if (feeStageHeadConfiguration == null) {
			return null;
		}
		return (FeeStageHeadConfiguration) feeStageHeadConfiguration;
	}
	
	@Override
	public List<FeeStageHeadConfiguration> findByPaymentGroupPaymentTermId(Long paymentGroupId, Long paymentTermId){
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("paymentGroupId.id", paymentGroupId));
		criteria.add(Restrictions.eq("paymentTermId.id", paymentTermId));
		
		// Results come back in serialNo order, which callers can rely on for the sequence of
		// heads.
		criteria.addOrder(Order.asc("serialNo"));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfigurationModel> findAdmissionCommitementFee(Long progBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "pbst", JoinType.LEFT_OUTER_JOIN);
				
		criteria.add(Restrictions.eq("feeStageMaster.id", 4L)); // checking for admission commitment Fee
		criteria.add(Restrictions.eq("pbst.id", progBatchSeatConfigId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		ProjectionList proList = Projections.projectionList();
		// The sum is taken per rule stage. For example, two heads of 500 and 250 in the same stage
		// give one row with feeAmount 750.
		proList.add(Projections.groupProperty("feePlanRuleStage.id"));
		proList.add(Projections.sum("feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByPGAndPTId(Long programGroupId, Long paymentTermId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		
		// The group id is matched against the paymentGroupId association, and the term id against
		// paymentTermId. No ordering is applied.
		criteria.add(Restrictions.eq("paymentGroupId.id", programGroupId));
		criteria.add(Restrictions.eq("paymentTermId.id", paymentTermId));
		
		
		return executeCriteria(criteria);
	}
	
}
