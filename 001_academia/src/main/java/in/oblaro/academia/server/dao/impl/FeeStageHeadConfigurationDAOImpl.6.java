package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over fee stage head configurations, including the fee plan lookups
 * used when bills are generated automatically and when invoices are printed.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

    /**
     * Returns the highest groupingFeeHeadSequence used under one rule stage for one grouping fee
     * head, or 0 when none exists. For example, sequences 1, 2 and 3 give 3.
     */
    @Override
    public Long findGroupFeeHeadId(Long feePlanRuleStageId, Long groupingFeeHeadId) {
        Long groupFeeHeadSequence = 0l;
        final Criteria criteria = this.getCriteria();

        // The restriction on groupingFeeHead.id below drops rows without a grouping head, so this
        // left join matches like an inner join.
        criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("groupingFeeHead.id", groupingFeeHeadId));

        try {
            // max over no rows gives null, and longValue() on it throws. The catch turns that into
            // 0, and it also turns any other query failure into 0.
            groupFeeHeadSequence = ((Number) criteria.setProjection(Projections.max("groupingFeeHeadSequence")).uniqueResult()).longValue();
        } catch (final Exception ex) {
            groupFeeHeadSequence = 0l;
        }
        return groupFeeHeadSequence;
    }

    /**
     * True when at least one configuration under the rule stage has this grouping fee head. It
     * runs the same max query as findGroupFeeHeadId.
     */
    @Override
    public Boolean whetherGroupingFeeHeadExist(Long feePlanRuleStageId, Long groupingFeeHeadId) {
        final Criteria criteria = this.getCriteria();

        criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("groupingFeeHead.id", groupingFeeHeadId));

        // A null max (no matching row) fails the unboxing and means the grouping head does not exist
        try {
            ((Number) criteria.setProjection(Projections.max("groupingFeeHeadSequence")).uniqueResult()).longValue();
        } catch (final Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Finds the billable stage head configurations of active plans with active rules.
     * Person-specific plans are tried first. Only when they give no rows are plans that are not
     * person-specific used, and that second pass ignores billFor and the person ids.
     */
    @Override
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long personId, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor,
                                                                          Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId,
                                                                          List<Long> feePlanSubmissionScheduleIds) {
        List<AutoBillGeneratingModel> list = new ArrayList<>();
        
        Criteria feePlanCriteria = this.getCriteria(FeePlan.class);
        Map<String, String> feePlanProjections = DAOUtil.getProjectionInstance();

        feePlanCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        
        // These person joins are only added in the person-specific pass. They can repeat rows, and
        // the grouping below removes the repeats.
        feePlanCriteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanPersonsCovereds.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        
        if (feePlanId != null) {
            feePlanCriteria.add(Restrictions.eq("id", feePlanId));
        }
        if (StringUtils.isNotBlank(feePlanType)) {
            feePlanCriteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }
        if (StringUtils.isNotBlank(stageName)) {
            feePlanCriteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
        }
        if (feeHeadId != null) {
            feePlanCriteria.add(Restrictions.eq("feeHead.id", feeHeadId));
        }
        if (feePlanRuleStageId != null) {
            feePlanCriteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
        }
        
        // billFor is compared ignoring case. "Student" and "User" filter on the covered user and
        // "Applicant" on the covered applicant. Any other or blank value adds no person filter.
        if (StringUtils.isNotBlank(billFor) && (billFor.equalsIgnoreCase("Student") || billFor.equalsIgnoreCase("User"))) {
            feePlanCriteria.add(Restrictions.eq("user.id", personId));
        } else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {
            feePlanCriteria.add(Restrictions.eq("applicant.id", personId));
        } 
        
        // For a sponsor bill, the plan must cover the sponsored student, so sponsorStudentId is
        // matched against the covered user.
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Sponsor")) {
            feePlanCriteria.add(Restrictions.eq("user.id", sponsorStudentId));
        }

        // Only BILL_PAYABLE narrows the result, to configurations that allow a refund. Every other
        // category, and null, keeps all rows.
        if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
            feePlanCriteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }

        // Both branches fill the same "feeAmount" alias. With a billing date, the amount comes
        // from the matching submission schedule. Without one, it is the configuration's own
        // feeAmount.
        if (billingDate != null) {
            feePlanCriteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
            feePlanProjections.put("feePlanSubmissionSchedules.amount", "feeAmount");
        } else {
            feePlanProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");
        }

        // A null or empty id list means no filter, not "match nothing".
        if(feeStageHeadConfigIds != null && feeStageHeadConfigIds.size()>0){
            feePlanCriteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
        }
        
        if(feePlanSubmissionScheduleIds != null && !feePlanSubmissionScheduleIds.isEmpty()) {
            feePlanCriteria.add(Restrictions.in("feePlanSubmissionSchedules.id", feePlanSubmissionScheduleIds));
        }

        // This pass only takes plans linked to a specific person. The fallback takes the
        // complement with ne.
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
        feePlanProjections.put("feePlanRules.rule", "droolRule");

        final ProjectionList projectionList = Projections.projectionList();
        // Grouping by schedule id and configuration id gives one row per schedule and
        // configuration pair, however many covered persons joined in.
        projectionList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
        projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));

        DAOUtil.transformResultListToBeanClass(feePlanCriteria, feePlanProjections, projectionList, AutoBillGeneratingModel.class);
        list = this.executeCriteria(feePlanCriteria);
        
        // No person-specific plan found: fall back to plans that are not linked to a specific person
        if (list.size() == 0){
            Criteria feePlanCriteria1 = this.getCriteria(FeePlan.class);
            Map<String, String> feePlanProjections1 = DAOUtil.getProjectionInstance();
        
            feePlanCriteria1.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

            if (feePlanId != null) {
                feePlanCriteria1.add(Restrictions.eq("id", feePlanId));
            }
            if (StringUtils.isNotBlank(feePlanType)) {
                feePlanCriteria1.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
            }
            if (StringUtils.isNotBlank(stageName)) {
                feePlanCriteria1.add(Restrictions.eq("feePlanStage.stageName", stageName));
            }
            if (feeHeadId != null) {
                feePlanCriteria1.add(Restrictions.eq("feeHead.id", feeHeadId));
            }
            if (feePlanRuleStageId != null) {
                feePlanCriteria1.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
            }
            
            // Same amount source rule as the first pass. It must stay in step with it so that
            // feeAmount means the same thing in both results.
            if (billingDate != null) {
                feePlanCriteria1.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
                feePlanProjections1.put("feePlanSubmissionSchedules.amount", "feeAmount");
            } else {
                feePlanProjections1.put("feeStageHeadConfig.feeAmount", "feeAmount");
            }

            if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
                feePlanCriteria1.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
            }

            if(feeStageHeadConfigIds != null && feeStageHeadConfigIds.size()>0){
                feePlanCriteria1.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
            }

            if(feePlanSubmissionScheduleIds != null && !feePlanSubmissionScheduleIds.isEmpty()) {
                feePlanCriteria1.add(Restrictions.in("feePlanSubmissionSchedules.id", feePlanSubmissionScheduleIds));
            }

            feePlanCriteria1.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
            feePlanCriteria1.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
            feePlanCriteria1.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));


            feePlanProjections1.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
            feePlanProjections1.put("feeHead.feeHeadName", "feeHeadName");
            feePlanProjections1.put("feePlanStage.stageName", "stageName");
            feePlanProjections1.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
            feePlanProjections1.put("currency.id", "currencyId");
            feePlanProjections1.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
            feePlanProjections1.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
            feePlanProjections1.put("feePlanRules.rule", "droolRule");
            
            DAOUtil.transformResultListToBeanClass(feePlanCriteria1, feePlanProjections1, AutoBillGeneratingModel.class);
            list = this.executeCriteria(feePlanCriteria1);
        
        }
        
        return list;
    }
    
    /**
     * Counts distinct configurations per rule stage. For example, stage 7 holding configurations
     * 11, 12 and 13 gives feeHeadCount 3. A stage with no configurations gives no row, not a zero
     * row.
     */
    @Override
    public List<InvoicePrintingModel> findFeeStageHeadCount(Set<Long> feePlanRuleStageIds) {
        Criteria feeStageHeadConfigurationCriteria = this.getCriteria();
        feeStageHeadConfigurationCriteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        feeStageHeadConfigurationCriteria.add(Restrictions.in("feePlanRuleStage.id", feePlanRuleStageIds));
        
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRuleStage.id", "feePlanRuleStageId");

        final ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("feePlanRuleStage.id"));
        proList.add(Projections.countDistinct("id"), "feeHeadCount");
        DAOUtil.transformResultListToBeanClass(feeStageHeadConfigurationCriteria, projections, proList, InvoicePrintingModel.class);

        return this.executeCriteria(feeStageHeadConfigurationCriteria);
    }

    /**
     * Inner joins keep only configurations that have a fee head, at least one submission schedule
     * and a plan. Grouping by id then gives one row per configuration even when it has several
     * schedules.
     */
    @Override
    public List<Map<String, Object>> findFeeHeadsByFeePlanIdAndPaymentPeriod(Long feePlanId, String paymentPeriod, Integer noOfFeePayment) {
        final Criteria criteria = this.getCriteria();
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("feeHead", "feeHead", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        // valueOf needs the exact enum constant name. An unknown name throws
        // IllegalArgumentException and null throws NullPointerException, both before any query
        // runs.
        criteria.add(Restrictions.eq("paymentPeriod", PaymentPeriod.valueOf(paymentPeriod)));

        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeHead.id", "feeHeadId");
        projections.put("id", "feeStageHeadID");
        projections.put("paymentPeriod", "paymentPeriod");

        final ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));

        criteria.setProjection(proList);
        DAOUtil.createProjection(criteria, projections, proList);

        return criteria.list();
    }

    /**
     * Loads the entities, not projections, of one plan. It returns them only while the plan and
     * its rule are both active, and an inactive plan gives an empty list.
     */
    @Override
    public List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByFeePlanId(Long feePlanId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule","feePlanRule",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        // These restrictions sit on left-joined aliases, so rows without a rule or plan are
        // dropped as with inner joins.
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        return this.executeCriteria(criteria);
    }
    
    @Override
    public List<NameValueModel> findForCourseTypeBillForEnrolledStudents(String feePlanName, String feePlanType, String stageName, Long programBatchSeatConfigId, Long courseId, Integer noOfCourses, Long feePlanId) {
    
        final Criteria criteria = this.getCriteria();

        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
       
        // The plan name is used only when no plan id is given and the name is non-null. In every
        // other case the plan id decides.
        if(feePlanId == null && (feePlanName != null)){
            criteria.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlan.feePlanName", feePlanName))
                .add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
            );
        }
        else{
            criteria.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlan.id", feePlanId))
                .add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
            );
        }
        
        if(courseId != null){
            criteria.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
        }

        // For the "Course execution" stage (matched ignoring case), stages set to generate bills
        // per payment schedule are left out.
        if(StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")){
            criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
        }
    
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        final ProjectionList proList = Projections.projectionList();
        // Grouping by rule stage and fee head collapses duplicate configurations to the one with
        // the highest id. For example, ids 40 and 42 for the same stage and head give 42.
        proList.add(Projections.max("id"), "id");
        proList.add(Projections.groupProperty("feePlanRuleStageByFeePlanRuleStageId"));
        proList.add(Projections.groupProperty("feeHead"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        List<NameValueModel> nameValueModels = this.executeCriteria(criteria);
        
        // Nothing found for the plan itself: fall back to unlinked plans mapped to the program batch seat configuration
        if(nameValueModels.size() == 0){
            Criteria criteria1 = this.getCriteria();

            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            
            
            // The fallback ignores plan name and plan id. It matches on the program batch seat
            // configuration and takes only rules with link type NOT_APPLICABLE.
            criteria1.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
                .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE))
            );
            
        

            if(courseId != null){
                criteria1.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
            }
            // noOfCourses narrows only this fallback query, never the first one.
            if(noOfCourses != null){
                criteria1.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.noOfCourses", noOfCourses));
            }
            
            // Same "Course execution" exclusion as the first query, so both passes return the same
            // kind of stages.
            if(StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")){
                criteria1.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
            }
            
            final Map<String, String> projections1 = DAOUtil.getProjectionInstance();

            final ProjectionList proList1 = Projections.projectionList();
            proList1.add(Projections.max("id"), "id");
            proList1.add(Projections.groupProperty("feePlanRuleStageByFeePlanRuleStageId"));
            proList1.add(Projections.groupProperty("feeHead"));
            DAOUtil.transformResultListToBeanClass(criteria1, projections1, proList1, NameValueModel.class);
            nameValueModels = this.executeCriteria(criteria1);
        }
        
        return nameValueModels;
    
    }
}
