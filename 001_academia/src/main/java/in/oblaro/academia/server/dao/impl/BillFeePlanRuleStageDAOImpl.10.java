package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentBillDateDetails;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {

    /**
     * Returns open payable discount stages (status FULLY_PENDING or PARTLY_SETTLED) together with
     * their main bill and both currency conversions of each bill.
     */
    @Override
    public List<BillFeePlanRuleStage> findPayableForSASSettlement() {

        List<BillStatus> billStatus = new ArrayList<BillStatus>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        // The null checks on these outer-joined ids make the joins act as inner joins, so only
        // discount stages linked to both a main bill and a main stage are returned.
        criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
        criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id")); 
        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        // Only stages that still carry a positive balance are kept; fully settled lines drop out
        // even when the bill status is still pending.
        criteria.add(Restrictions.gt("balanceAmount", 0d));
        // Results come back oldest bill first, by billing date.
        criteria.addOrder(Order.asc("billHeader.billingDate"));

        // The joins to the discount and currency associations can repeat a stage row, so
        // duplicates are removed in memory by root entity identity.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns stages of open receivable bills. The id list must not be null because isEmpty is
     * called on it; an empty list means no filter on head configuration.
     */
    @Override
    public List<BillFeePlanRuleStage> findReceivableForSASSettlement(List<Long> feeStageHeadConfigIds) {

        List<BillStatus> billStatus = new ArrayList<BillStatus>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

        // The transformer only acts on the result list, so setting it before the remaining
        // restrictions and order does not change the query.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        // An empty list is skipped instead of producing an empty IN clause, so all open receivable
        // stages are returned.
        if (!feeStageHeadConfigIds.isEmpty()) {
            criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
        }
        criteria.addOrder(Order.asc("billHeader.billingDate"));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findBillFeePlanRuleAndHeadsForPaybills(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findFeeStageHeadConfigIdsForReceiveBill(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        return executeCriteria(criteria);
    }

    @Override
    public BillFeePlanRuleStage findBillFeePlanRuleStageByBillHeaderId(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        // uniqueResult returns null when the bill has no stage and throws when it has more than
        // one. Callers rely on a bill header having at most one stage here.
        return (BillFeePlanRuleStage) criteria.uniqueResult();

    }

    @Override
    public List<BillFeePlanRuleStage> findBillFeePlanRuleStageByHeadConfigIdAndSubmissionScheduleIdAndStudentId(Long feeStageHeadConfigId, Long scheduleId, Long studentId) {
        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("feePlanSubmissionSchedule.id", scheduleId));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
        criteria.addOrder(Order.asc("billHeader.billingDate"));
        // The joined associations can repeat a stage row, so duplicates are removed. Results are
        // ordered by billing date, oldest first.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public Map findBalanceAmountByBillStudentId(Long studentId, Date statementFromDate, Date statementToDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

        // Cancelled bills are left out of the outstanding total, whatever their balance.
        criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
        // A null student or date leaves that filter off. Both date bounds are inclusive on the
        // billing date.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (statementFromDate != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", statementFromDate));
        }
        if (statementToDate != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", statementToDate));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // SQL SUM over no rows yields null, so the outstanding amount can be null rather than 0
        // when nothing matches.
        proList.add(Projections.sum("balanceAmount"), "outStandingAmount");
        DAOUtil.createProjection(criteria, projections, proList);

        return (Map) criteria.uniqueResult();
    }

    @Override
    public List<BillFeePlanRuleStageInfoModel> getBillFeePlaRuleStageData(List<Long> newFeeStageHeadConfigIds, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The given ids are matched against the parent fee head id, not against the stage's own
        // head configuration id.
        criteria.add(Restrictions.in("feeStageHeadConfiguration.parentFeeHead.id", newFeeStageHeadConfigIds));
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.isNotNull("feeStageHeadConfiguration.parentFeeHead"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigIds");
        projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
        projections.put("feeAmount", "feeAmount");
        projections.put("parentFeeHead.refundDrool", "refundDrool");
        projections.put("feeStageHeadConfiguration.whetherRefundAvailable", "whetherRefundAvailable");
        projections.put("id", "billFeePlanRuleStageId");
        ProjectionList proList = Projections.projectionList();
        // Rows are grouped by head configuration id.
        proList.add(Projections.groupProperty("feeStageHeadConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BillFeePlanRuleStageInfoModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Map findBalanceAndAdjustedAmountByBillId(Long billIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        // With a null id every bill forms its own group, and uniqueResult then throws as soon as
        // more than one bill has stages.
        if (billIds != null) {
            criteria.add(Restrictions.eq("billHeader.id", billIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billHeader.id", "id");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.sum("balanceAmount"), "balanceAmount");
        proList.add(Projections.sum("billableAmount"), "billableAmount");
        proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
        // Grouping by bill id gives one row of summed balance, billable and adjusted amounts per
        // bill.
        proList.add(Projections.groupProperty("billHeader.id"));
        DAOUtil.createProjection(criteria, projections, proList);

        return (Map) criteria.uniqueResult();
    }


    @Override
    public List<BillDependantDetails> findDependantAmountForManualBill(Long billId) {
        Criteria criteria = getCriteria(BillDependantDetails.class);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        // The billHeader join can repeat rows, so duplicate dependant details are removed by root
        // entity identity.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findFeeHeadNameAndAmount(List<Long> billIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        // A null or empty list applies no bill filter, so every stage's fee head name and billable
        // amount is listed.
        if (billIds != null && !billIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.id", billIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billHeader.id", "billId");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billableAmount", "billableAmount");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public BillFeePlanRuleStage findForDiscount(Long billHeaderId, Long feeHeadId, Long feePlanId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        // This chain of joins reaches the fee plan from the stage's head configuration so the fee
        // plan id can be matched.
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "FeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("FeePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
        // Same single-row rule as above: at most one stage may match the bill, fee head and fee
        // plan, otherwise uniqueResult throws.
        return (BillFeePlanRuleStage) criteria.uniqueResult();
    }

    @Override
    public List<Map> findFeeHeadNameAndAmountById(List<Long> bfprsIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

        // A null or empty list applies no id filter, so every stage is listed.
        if (bfprsIds != null && !bfprsIds.isEmpty()) {
            criteria.add(Restrictions.in("id", bfprsIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("balanceAmount", "balanceAmount");
        projections.put("costCentre.id", "costCentreId");
        projections.put("costCentre.value", "costCenterName");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public WSStudentBillDateDetails findBillViewDates(Long billId, boolean isInactive) {
        Criteria criteria = getCriteria(BillHeader.class);
        // The query starts from BillHeader. The collection joins here and at 277 multiply the rows
        // for each bill.
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "FeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("FeePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", billId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // When no admission has the STUDENT_LEAVING reason, the result is null rather than an
        // empty object.
        if (isInactive) {
            // Leaving students: only the school leaving date is needed
            criteria.add(Restrictions.eq("admission.inactiveReasonCode", AdmissionInactiveReason.STUDENT_LEAVING));
            projections.put("admission.leaveDate", "schoolLeavingDate");
        } else {
            List<Long> feePlanTypeIds = new ArrayList<Long>(0);
            feePlanTypeIds.add(2L);
            feePlanTypeIds.add(3L);
            List<String> stageNames = new ArrayList<String>(0);
            stageNames.add("Default stage");
            stageNames.add("Course execution");
            // Fee plan types are matched by fixed id, and stage names by exact text. A plan whose
            // stage is named differently gets no dates.
            criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
            criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));
            // All four fee plan conditions must hold. If any fails, no row is found and the method
            // returns null.
            criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
            criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
            criteria.add(Restrictions.eq("feePlan.whetherBillingDateForAdhoc", true));
            criteria.add(Restrictions.eq("feePlan.whetherProrataBillingForSchool", true));
            projections.put("billingDate", "billingStartDate");
            projections.put("dueDate", "billingEndDate");
            projections.put("admission.schoolAttendanceStartDate", "attendanceStartDate");
        }
        ProjectionList proList = Projections.projectionList();
        // Grouping on the bill id merges the multiplied rows. uniqueResult throws if more than one
        // row remains.
        proList.add(Projections.groupProperty("id"), "id");

        DAOUtil.createProjection(criteria, projections, proList);
        // aliasToBean sets each projected alias through the matching property of
        // WSStudentBillDateDetails, so the aliases above must keep their property names.
        criteria.setResultTransformer(Transformers.aliasToBean(WSStudentBillDateDetails.class));

        return (WSStudentBillDateDetails) criteria.uniqueResult();
    }

    @Override
    public void createBatchForBillHeaders(List<BillFeePlanRuleStage> stages) {
        // A null or empty list does nothing. Each stage is passed to create one by one, in list
        // order.
        if (stages != null && !stages.isEmpty()) {
            for (BillFeePlanRuleStage currentStage : stages) {
                create(currentStage);
            }
        }
    }

    @Override
    public List<WSNameValue> findBillFeePlanRuleStageForDeEnroll(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        // billHeader.id is resolved on the stage's own foreign key, so no alias for billHeader is
        // needed.
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        // Only id is projected, so the other fields of each WSNameValue are left unset. The fee
        // head joins add no columns to the result.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

}
