package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered as "feePlanDAO"; its Criteria queries are rooted at FeePlan unless
 * another entity class is passed to getCriteria.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {
	
	@Override
	public ApplicationFeeDetails findApplicantReceiptAmount(final Long appplicantId, Long feeStageHeadConfigId)
	{
		Criteria criteria = this.getCriteria(ApplicationFeeDetails.class);
		// A left join keeps fee details that have no receipt yet; for those, feeAmount comes back
		// null.
		criteria.createAlias("applicationFeePlanDetails", "applicationFeePlanDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", appplicantId));
		// This condition on the left-joined alias drops rows without plan details, as an inner
		// join would.
		criteria.add(Restrictions.eq("applicationFeePlanDetails.feeStageHeadConfiguration.id", feeStageHeadConfigId ));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		 
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("id", "id");
		projection.put("receiptHeader.amount", "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria,projection,projectionList,ApplicationFeeDetails.class);
		
		
		// Capped at one row so that several fee details for the same applicant and head config
		// return one of them instead of throwing.
		return (ApplicationFeeDetails) criteria.setMaxResults(1).uniqueResult();
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findAllFeePlansByProgramBatchSeatConfig(final Long feePlanTypeId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory,
			final Long scholarshipId, final List programBatchSeatConfigIds, final String applicableFor, final Long currencyId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// A null list means no seat-config filter.
		if(programBatchSeatConfigIds != null)
		{	
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		if(feePlanTypeId != null)
		{	
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if(scholarshipId != null)
		{
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if(applicableFor != null)
		{
			criteria.add(Restrictions.eq("applicableFor", applicableFor));
		}
		if(currencyId != null)
		{
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
	
		// whetherServiceReceivable is filtered only for SERVICE_RECEIVED bills. BILL_PAYABLE keeps
		// true, BILL_RECEIVABLE keeps false, and any other or null category leaves it unfiltered.
		if(raiseBillType != null && raiseBillType == RaiseBillType.SERVICE_RECEIVED)
		{
			if(raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE)
			{
				criteria.add(Restrictions.eq("whetherServiceReceivable", true));
			}
			else if(raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE)
			{
				criteria.add(Restrictions.eq("whetherServiceReceivable", false));
			}
		}
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		// A null isVisible counts as visible here and in most queries below.
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));

		Map<String, String> projections = new LinkedHashMap<String, String>();
        projections.put("id", "id");       
        projections.put("feePlanName", "feePlanName");       
        projections.put("feePlanId", "feePlanId");
        projections.put("feePlanAcademyLocations.academyLocation.id", "academyLocationId");
        projections.put("whetherServiceReceivable", "whetherServiceReceivable");
        projections.put("mappingStatus", "mappingStatus");

        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);	
	}
	
	@Override
	public List<ProjectedBillingModel> findAllProjectedBillDetailsForInstallment(Long feeplanId, Long activeStudentIds,
			Date billFrom, Date billTo, List<String> stages,DataListCriteria dataListCriteria) {
		List<ProjectedBillingModel> list = new ArrayList<ProjectedBillingModel>();
		
		
			Criteria criteria = this.getCriteria(FeePlanSubmissionSchedule.class);
			criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
			
			if (feeplanId != null)
				criteria.add(Restrictions.eq("feePlan.id", feeplanId));
		
			// A single student id, compared by equality; the restriction is added even when the
			// value is null.
			criteria.add(Restrictions.eq("student.id", activeStudentIds));
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.paymentPeriod", PaymentPeriod.INSTALLMENTS));
			// Only person-specific rules, so every row ties back to a covered person and their
			// student record.
			criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
			// Rows are ordered by student name first and then by billing date, so each student's
			// installments are listed together in date order.
			criteria.addOrder(org.hibernate.criterion.Order.asc("user.printName"));
			criteria.addOrder(org.hibernate.criterion.Order.asc("billingDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admissions.code", "admissionCode");
		projections.put("user.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRule.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billingDate", "billingDate");
		projections.put("amount", "amount");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("noOfDays", "noOfDays");
		projections.put("feeStageHeadConfiguration.effectiveEnrollmentDate", "effectiveEnrollmentDate");
		projections.put("feePlanPersonsCovereds.joinDate", "studentFeePlanEnrollmentDate");
		projections.put("admissions.admissionDate", "studentEnrollmentDate");
		projections.put("paymentPeriod", "paymentPeriod");
		projections.put("feePlanRule.feeSpecificLinkType", "feeSpecificLinkType");

		ProjectionList projectionList = Projections.projectionList();
		// Results are grouped by admission id before being mapped onto ProjectedBillingModel.
		projectionList.add(Projections.groupProperty("admissions.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProjectedBillingModel.class);

		list = executeCriteria(criteria);
			return list;
		}
	
	@Override
	public List<Map> findAllFeePlansByAcademyLocationIds(final Long feePlanTypeId, final List<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if(feePlanTypeId != null)
		{	
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		// academyLocationIds is required; this query always applies it as a location filter.
		criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", academyLocationIds));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		// Unlike the other queries, only TRUE passes here, so plans with a null isVisible are
		// excluded.
		criteria.add(Restrictions.eq("isVisible", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");       
        projections.put("feePlanName", "feePlanName");       
        projections.put("feePlanId", "feePlanId");
        projections.put("feePlanAcademyLocations.academyLocation.id", "academyLocationId");
        projections.put("whetherServiceReceivable", "whetherServiceReceivable");
        projections.put("mappingStatus", "mappingStatus");

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();	
	}
	 
	@Override
	public WSApplicationPortalFee findTotalAmountByProgramBatchSeatTypeIds(Long programBatchSeatId,String stageName){
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		// Only rules not linked to a specific person are counted, which keeps per-student rules
		// out of the portal totals.
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeId");
		projections.put("currency.currencyCode", "currencyValue");
		projections.put("currency.id", "currencyId");
		projections.put("feePlanRules.whetherOLPaymentAvailable", "whetherOnlinePayment");
		
		ProjectionList projectionList = Projections.projectionList();
		// The amount is the sum of head fee amounts within one rule stage, e.g. heads of 500 and
		// 250 give 750. A stage with no head configs sums to null.
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "amount"); 
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria,projections,projectionList,WSApplicationPortalFee.class);
				
		// uniqueResult throws if more than one rule stage matches the seat config and stage name,
		// because the grouping is per rule stage. It returns null when nothing matches.
		return (WSApplicationPortalFee) criteria.uniqueResult();
	}
	
	@Override
	public FeePlan findByFeePlanRuleId(Long feePlanRuleId) {
		final Criteria criteria= this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRules.id", feePlanRuleId));
		// The filter is on a single rule id, so at most one plan row is expected; null is returned
		// when the rule id is unknown.
		return (FeePlan) criteria.uniqueResult();
	}
	
	@Override
	public List<FeePlan> findAllHostelFeePlansByAcademyLocationIds(final List<Long> academyLocationIds)
	{
		final Criteria criteria= this.getCriteria();
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		// The list must not be null; an empty list means plans from every academy location.
		if(!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Exact match on the service name string.
		criteria.add(Restrictions.eq("serviceId.serviceName","Hostel"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));  
		criteria.add(Restrictions.eq("feePlanType.id", 3l));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
		
	}
	
	@Override
	public List<FeePlan> findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(final List<Long> academyLocationIds, Long serviceTypeId)
	{
		final Criteria criteria= this.getCriteria();
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		// The list must not be null; an empty list means plans from every academy location.
		if(!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		// Only plans whose applicableFor is exactly "Student".
		criteria.add(Restrictions.eq("applicableFor","Student"));

		if(serviceTypeId != null) {
			criteria.add(Restrictions.eq("serviceId.id", serviceTypeId));
		}	
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));  
		criteria.add(Restrictions.eq("feePlanType.id", 3l));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Map> findTotalDiscountByProgramBatchSeatTypeIdAndStageName(Long programBatchSeatId,String stageName){
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));

		
		ProjectionList projectionList = Projections.projectionList();
		// Discounts are summed per rule stage. A stage whose heads carry no discounts yields a
		// null discountValue, not zero.
		projectionList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");		
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		projections.put("feePlanRules.id", "feePlanRuleId");
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public FeePlan findFeePlanByFeePlanIdAndNameSearch(String feeplanNoFromFS) {
		Criteria criteria = this.getCriteria(FeePlan.class);
		// Raw SQL on the root alias this_ and on column names, so renaming the mapped columns will
		// not update it. The argument is a LIKE pattern, so any % or _ in it acts as a wildcard.
		// For example, feePlanId "FP01" and name "Tuition" match "FP01/Tuition".
		criteria.add(Restrictions.sqlRestriction(" concat(this_.feePlanId,'/',this_.feePlanName) like ?", feeplanNoFromFS, StandardBasicTypes.STRING));
		// Limiting to one row keeps uniqueResult from throwing when the pattern matches several
		// plans; which plan comes back is then unspecified.
		criteria.setMaxResults(1);
		return (FeePlan) criteria.uniqueResult();
	}
	
	@Override
	public List<FeePlan> findAllProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,Boolean isRefundable)
	{
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN); 
		// The Boolean is unboxed here, so null throws. Only true adds the head-config join and the
		// refund filter; false leaves refundability unfiltered.
		if(isRefundable)
		{
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		// Exact match on the stage name "Course execution".
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));
		// The joins through rules, stages and head configs repeat each plan once per matching
		// child row. This collapses them back to one FeePlan per id, in memory after the query.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
				
		return executeCriteria(criteria);	
	}

}
