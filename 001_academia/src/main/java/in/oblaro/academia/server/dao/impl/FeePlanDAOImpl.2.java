package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Fee plan queries built with Hibernate Criteria over left outer joins, registered under the bean
 * name "feePlanDAO".
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

    @Override
    public List<FeePlan> findTotalCountForFeePlanDetails(Long feePlanId, String feePlanType, String stageName) {
        Criteria criteria = getCriteria();
        // Left joins keep plans that lack evaluation groups, rules, stages or heads in the count,
        // unless a filter on a joined column is added below.
        criteria.createAlias("evaluationGroups", "evaluationGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

        // A null fee plan id counts across all plans.
        if(feePlanId!=null){
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        // The type filter is applied only when the type is "Exam" (any case); every other type,
        // including "Assessment group", leaves the type unrestricted.
        if(StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")){
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }
        // The stage filter applies only when the type is "Assessment group". Because it tests a
        // left-joined column, plans with no stage row drop out.
        if(StringUtils.isNotBlank(stageName) && "Assessment group".equalsIgnoreCase(feePlanType)) {
            criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
        }
        // A null isVisible counts as visible, so only rows explicitly set to false are hidden.
        // Every query in this class applies the same rule.
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        ProjectionList proList = Projections.projectionList();
        // Each result row is an Object array of [row count, fee plan id], not a FeePlan entity.
        // The count covers joined rows, not distinct plans. For example, a plan reached through 2
        // evaluation groups and 3 head configurations on one stage counts 6.
        proList.add(Projections.rowCount());
        proList.add(Projections.groupProperty("id"), "feePlanId");
        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<FeePlan> findAllActiveStudents(Long feePlanId, Long studentId, List<Long> academyLocIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // These equality and null tests apply to outer-joined columns. Fee plans with no matching
        // current, uncompleted, unexited student row therefore never appear, despite the left
        // joins.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        if(feePlanId!=null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        // A null or empty location list leaves locations unrestricted.
        if( academyLocIds!=null && !academyLocIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
        }
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        ProjectionList proList = Projections.projectionList();
        // Grouping on student id gives one element per distinct active student, not FeePlan
        // entities.
        proList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(proList);

        return executeCriteria(criteria);
    }

    @Override
    public List<FeePlanModel> findAllfeePlanIdsForAutoBilling(Date billingDate, List<String> stageList, List<String> list, List<PaymentPeriod> periodlist) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

        // Only active plans with active rules qualify. The rule-status test also excludes plans
        // that have no rules.
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
        // Plans flagged for an ad hoc billing date are left out of automatic billing.
        criteria.add(Restrictions.eq("whetherBillingDateForAdhoc", Boolean.FALSE));

        // All three lists must be non-null. An empty list means no restriction on that attribute
        // rather than matching nothing.
        if (list.size() >0) {
            criteria.add(Restrictions.in("feePlanType.feePlanType", list));
        }
        if(stageList.size() >0) {
            criteria.add(Restrictions.in("feePlanStage.stageName", stageList));
        }
        if(periodlist.size() >0) {
            criteria.add(Restrictions.in("feePlanSubmissionSchedules.paymentPeriod", periodlist));
        }
        // A null billing date leaves schedules of every billing date in the result.
        if(billingDate!=null) {
            criteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        //Set Projections
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "feeplanId");
        projections.put("feePlanRuleStages.id", "feePlanRuleStagesId");
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("course.id", "courseId");
        projections.put("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", "whetherGenerateBillForPaymentSchedule");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("feePlanSubmissionSchedules.amount", "feeAmount");
        projections.put("feeStageHeadConfigurationsForFeePlanRuleStageId.id", "feeStageHeadConfigurationsId");
        //Set group by property.
        ProjectionList proList = Projections.projectionList();
        // The result is grouped by fee plan id and mapped onto FeePlanModel through the aliases
        // above.
        proList.add(Projections.groupProperty("id"), "feeplanId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<FeePlanModel> findAllFeePlanDetailsAndGenerateBill(Long programBatchSeatConfigId, String stageName, String feePlanType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        // Each filter is skipped when its argument is null or blank. With all three absent, every
        // visible plan is returned.
        if(programBatchSeatConfigId!=null ) {
            criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
        }
        if(StringUtils.isNotBlank(stageName)) {
            criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
        }
        if(StringUtils.isNotBlank(feePlanType)) {
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        ProjectionList proList = Projections.projectionList();
        // Only the fee plan id is projected, grouped so that each plan appears once however many
        // rule, stage or head rows it joins to.
        proList.add(Projections.groupProperty("id"), "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public StageFeeFeePlanModel findStageFeeDetails(Long selectionStageId, Long programBatchSeatTypeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feeHead","feeHead",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationFeePlanDetails","applicationFeePlanDetails",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationFeePlanDetails.applicationFeeDetails","applicationFeeDetails",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationFeeDetails.receiptHeader","receiptHeader",JoinType.LEFT_OUTER_JOIN);
        // Both ids are always applied, and the selection stage is matched on the rule stage
        // itself.
        criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",programBatchSeatTypeId));
        criteria.add(Restrictions.eq("feePlanRuleStages.selectionStage.id",selectionStageId));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "feePlanId");
        projections.put("feePlanName", "feePlanName");
        projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeHead.id", "feeHeadId");
        ProjectionList projectionList=Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, StageFeeFeePlanModel.class);
        // uniqueResult returns null when nothing matches. It throws when more than one fee plan
        // matches, because grouping by id gives one row per plan.
        return (StageFeeFeePlanModel)criteria.uniqueResult();
    }

    @Override
    public List<FeePlanDetailModel> findAllStudentFeePlanDetails(DataListCriteria dataListCriteria, String programBatchSeatConfigId, Long studentId) {
        Criteria criteria = getCriteria();
        List<Long> list = new ArrayList<>();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.student","student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id",studentId));
        if(StringUtils.isNotBlank(programBatchSeatConfigId)){
            // The value is a comma-separated id list, e.g. "12,15" becomes [12, 15]. Entries are
            // not trimmed: "12, 15" or "12,,15" throws NumberFormatException. A trailing comma is
            // dropped by split.
            for (String s : programBatchSeatConfigId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", list));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanId", "feePlanNo");
        projections.put("feePlanName", "feePlanName");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("feePlanRules.feePlanSequence", "sequence");
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");

        ProjectionList projectionList=Projections.projectionList();
        // Grouping is per fee plan rule, so one fee plan yields one row for each of its rules.
        // totalCountOfStudentFeePlanDetails groups the same way, so its list size is the total row
        // count before paging. Keep the aliases and filters of the two methods in step.
        projectionList.add(Projections.groupProperty("feePlanRules.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, FeePlanDetailModel.class);
        // Paging is applied only when criteria are given; a null argument returns every row.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<FeePlan> totalCountOfStudentFeePlanDetails(String programBatchSeatConfigId, Long studentId) {
        Criteria criteria = getCriteria();
        List<Long> list = new ArrayList<>();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.student","student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id",studentId));
        if(StringUtils.isNotBlank(programBatchSeatConfigId)){
            // Parsed exactly as in findAllStudentFeePlanDetails, so the two queries select the
            // same rows.
            for (String s : programBatchSeatConfigId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", list));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        ProjectionList projectionList=Projections.projectionList();
        projectionList.add(Projections.rowCount());
        // Each result row is [row count, fee plan rule id]. The list holds one element per rule,
        // not FeePlan entities.
        projectionList.add(Projections.groupProperty("feePlanRules.id"));
        criteria.setProjection(projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<FeePlan> findAllFeePlanNamesBasedOnAdmssionId(Long id, Long feePlanTypeId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissions.id",id));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        // Only active plans with a stage named exactly "Course execution" and type "Program" are
        // listed for the admission.
        criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
        criteria.add(Restrictions.eq("feePlanType.feePlanType", "Program"));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        //Set Projections
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("feePlanName", "feePlanName");
        // Only id and name are projected, mapped onto FeePlan; no group-by list is passed here,
        // unlike the other queries.
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlan.class);
        return executeCriteria(criteria);

    }


}
