package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data access for bill fee plan rule stages. Every query is built with Hibernate Criteria and read
 * back as projected beans or maps rather than as entities.
 */
@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements
        BillFeePlanRuleStageDAO {

    @Override
    public List<HostelBillPaymentReportModel> findBillAmountByBillId(Long billId) {
        Criteria criteria = getCriteria();
        // The restriction on billHeader.id drops rows without a header, so this outer join behaves
        // as an inner join.
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        ProjectionList projectionList = Projections.projectionList();
        // Example: two stages with billable 1000 and 250 and balance 400 and 250 give totalAmount
        // 1250 and outstandingAmount 650.
        projectionList.add(Projections.sum("billableAmount"), "totalAmount");
        projectionList.add(Projections.sum("balanceAmount"), "outstandingAmount");
        DAOUtil.transformResultListToBeanClass(criteria, projections, HostelBillPaymentReportModel.class, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentBillDetails> findMainBillInfoForLateFeeByLateFeeBillId(Long lateFeeBillId) {
        Criteria criteria = getCriteria(BillHeader.class);
        // All joins are outer, so a bill with no stages still returns one row with null amounts
        // and names.
        criteria.createAlias("billHeaderForLateFee", "billHeaderForLateFeeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStagesAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStagesAlias.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", lateFeeBillId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlan.feePlanName", "feePlan");
        projections.put("feeHead.feeHeadName", "feeHead");
        projections.put("billFeePlanRuleStagesAlias.feeAmount", "feeAmount");
        projections.put("billFeePlanRuleStagesAlias.discountAmount", "discount");
        projections.put("billFeePlanRuleStagesAlias.billableAmount", "amountPending");
        projections.put("billHeaderForLateFeeAlias.currency.id", "currencyId");
        projections.put("billFeePlanRuleStagesAlias.concessionAmount", "concessionAmount");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("billHeaderForLateFeeAlias.billNo", "billNo");
        projections.put("billHeaderForLateFeeAlias.billingDate", "billDate");
        projections.put("billHeaderForLateFeeAlias.dueDate", "dueDate");
        // No projection list is passed and nothing is grouped, so the result has one entry per
        // stage.
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentBillDetails.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long id, String
            billedUserType, String adjustmentType, String feePlanType, String showAllSettlements, Boolean
            isStudentFeeHeadScreen, List<Long> billHeaderIds, Boolean isRequestFromMobile) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.programGroupDetails", "programGroupDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // Highest stage id comes first.
        criteria.addOrder(Order.desc("id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The match ignores case. "Receipt" and "Bill Receivable" both mean receivable bills.
        // "Payment" and "Bill Payable" both mean payable bills, limited to fee heads with refund
        // available. A blank or other value adds no category filter.
        if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        } else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
            criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true));
        } else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
            criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true));
        } else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Receivable")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        }

        // Stages with a zero or negative billable amount are never returned.
        criteria.add(Restrictions.gt("billableAmount", 0.00));
        criteria.add(Restrictions.isNotNull("billableAmount"));
        // A null or empty list means no bill restriction, so an empty IN list never reaches the
        // query.
        if (billHeaderIds != null && !billHeaderIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.id", billHeaderIds));
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
            // Each of the student's admissions joins in its own row, so a stage can appear once
            // per admission before grouping.
            criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("student.id", id));
            criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            // Bills that also carry an applicant are left out of a student's list.
            criteria.add(Restrictions.isNull("billHeader.applicant.id"));
            projections.put("program.programName", "programName");
            projections.put("batch.batchName", "batchName");
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
            criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("sponsor.id", id));
            // The sponsorship item joins exist to reach the admission code projected further down.
            criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
            criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeThirdParties.id", id));
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
            criteria.createAlias("billHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("user.id", id));
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
            criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("applicant.id", id));
        }

        // Only "Exam" narrows by plan type. Any other value returns every plan type.
        if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }

        // "All" allows fully pending, partly settled and settled bills, so other statuses are
        // still excluded. "Pending" also requires a positive balance on the stage itself. A blank
        // or unmatched value adds no status filter.
        if (StringUtils.isNotBlank(showAllSettlements)) {
            if (showAllSettlements.equalsIgnoreCase("All")) {
                criteria.add(Restrictions.disjunction().add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
                        .add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)).add(Restrictions.eq
                                ("billHeader.billStatus", BillStatus.SETTLED)));
            } else if (showAllSettlements.equalsIgnoreCase("Pending")) {
                criteria.add(Restrictions.disjunction().add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
                        .add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)));
                criteria.add(Restrictions.gt("balanceAmount", 0.00));
            } else if (showAllSettlements.equalsIgnoreCase("Settled")) {
                criteria.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED));
            }
        }
        // This filter applies only when both flags are null. Any non-null isStudentFeeHeadScreen,
        // even false, skips it. Rules paid at bill level are served by
        // findPendingBillDetailsForOnlinePayment, which requires that flag to be true.
        if (isRequestFromMobile == null && isStudentFeeHeadScreen == null) {
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevel", false))
                    .add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevel", null)));
        }
        // Boolean.FALSE adds neither this filter nor the one above. For mobile, this category
        // restriction is ANDed with any adjustmentType restriction, so "Payment" or "Bill Payable"
        // then match no rows.
        if (isRequestFromMobile != null && isRequestFromMobile) {
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevelMobile",
                    false)).add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevelMobile", null)));
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        }
        projections.put("id", "billFeePlanRuleStageId");
        projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
        projections.put("billHeader.id", "billHeaderId");
        projections.put("billHeader.billNo", "billNo");
        projections.put("billHeader.raiseBillType", "billType");
        projections.put("billHeader.dueDate", "dueDate");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billHeader.billingDate", "billingDate");
        projections.put("billableAmount", "totalAmount");
        projections.put("discountAmount", "discountAmount");
        projections.put("adjustedAmount", "totalAdjustedAmount");
        projections.put("balanceAmount", "totalBalanceAmount");
        projections.put("feeRelatedRequestDetails.serviceRequest.id", "serviceRequestId");
        projections.put("feeRelatedRequestDetails.waiverAmountRequested", "waiverAmountRequested");
        projections.put("billHeader.currency.id", "currencyId");
        projections.put("billHeader.raiseBillCategory","raiseBillCategory");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyCode", "academyCode");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("programGroupDetail.schoolTypeCode", "schoolTypeCode");
        projections.put("feePlanRule.whetherOLPaymentAvailable", "whetherOLPaymentAvailable");
        projections.put("feePlanRule.whetherPaymentAtBillLevel", "whetherPaymentAtBillLevel");
        projections.put("feePlanRule.allowPartialPayment", "allowPartialPayment");
        projections.put("feePlanRule.whetherPaymentBlockAtBillDate", "whetherPaymentBlockAtBillDate");
        projections.put("feePlanRule.dueDaysForPaymentBlock", "dueDaysForPaymentBlock");
        projections.put("feePlanRule.blockPaymentAfterDate", "blockPaymentAfterDate");
        projections.put("feePlanRule.whetherDueDateApplicableForOLPayment", "whetherDueDateApplicableForOLPayment");
        projections.put("feePlanRule.id", "feePlanRuleId");
        projections.put("billHeader.dueDate", "billHeaderDueDate");
        projections.put("billHeader.billingDate", "billHeaderBillingDate");
        projections.put("feePlanRule.whetherMandatoryToPay", "whetherMandatoryToPay");
        projections.put("feePlanRule.whetherPaymentAtBillLevelMobile", "whetherPaymentAtBillLevelMobile");
        projections.put("feePlanRule.allowPartialPaymentMobileApp", "allowPartialPaymentThroughMobileApp");
        projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
        projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
        projections.put("groupingFeeHead.id", "groupingFeeHeadId");
        projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
        projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
        projections.put("feePlanRule.isHostelFee", "isHostelFee");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("costCentre.id", "costCenterId");
        projections.put("costCentre.code", "costCenterName");

        // Student, user and sponsor all fill the same printName and code keys, so callers read one
        // key whatever the payer. Third party and applicant rows carry neither key.
        if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
            projections.put("student.printName", "printName");
            projections.put("student.code", "code");
            projections.put("admissions.code", "admissionId");
            projections.put("feePlan.feePlanName", "feePlanName");
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
            projections.put("user.printName", "printName");
            projections.put("user.code", "code");
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
            projections.put("sponsor.sponsorName", "printName");
            projections.put("sponsor.sponsorshipCode", "code");
            projections.put("admission.code", "admissionId");
        }

        ProjectionList proList = Projections.projectionList();
        // The stage id is the group key. The to-many joins above (adjustment details, request
        // details, admissions, sponsorship items) could otherwise repeat a stage.
        proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<PendingBillDetail> findPendingBillDetailsForOnlinePayment(DataListCriteria dataListCriteria, Long
            id, String billedUserType, RaiseBillCategory raiseBillCategory, List<Long> billHeaderIds, Boolean
                                                                                  isRequestFromMobile, Boolean restrictPaymentForMultipleCostCenters) {
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType
                .LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

        // Student and applicant are matched by id on the header itself, with no alias.
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
            criteria.add(Restrictions.eq("student.id", id));
            criteria.add(Restrictions.isNull("applicant.id"));
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Applicant")) {
            criteria.add(Restrictions.eq("applicant.id", id));
        }
        if (raiseBillCategory != null) {
            criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
        }
        if (billHeaderIds != null && !billHeaderIds.isEmpty()) {
            criteria.add(Restrictions.in("id", billHeaderIds));
        }
        // Settled bills never appear here.
        List<BillStatus> billStatus = new ArrayList<BillStatus>(0);
        billStatus.add(BillStatus.PARTLY_SETTLED);
        billStatus.add(BillStatus.FULLY_PENDING);
        criteria.add(Restrictions.in("billStatus", billStatus));
        // Only stages with a positive billable amount feed the sums and the cost centre count.
        criteria.add(Restrictions.gt("billFeePlanRuleStages.billableAmount", 0.00));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStages.billableAmount"));
        // When isRequestFromMobile is null, the web bill-level flag is checked. Any non-null
        // value, including false, checks the mobile flag instead.
        if (isRequestFromMobile == null) {
            criteria.add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevel", true));
        } else {
            criteria.add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevelMobile", true));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "billId");
        projections.put("billNo", "billNo");
        projections.put("billingDate", "billHeaderBillingDate");
        projections.put("dueDate", "billHeaderDueDate");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "currencyId");
        projections.put("feePlanRule.whetherOLPaymentAvailable", "whetherOLPaymentAvailable");
        projections.put("feePlanRule.whetherPaymentAtBillLevel", "whetherPaymentAtBillLevel");
        projections.put("feePlanRule.allowPartialPayment", "allowPartialPayment");
        projections.put("feePlanRule.whetherPaymentBlockAtBillDate", "whetherPaymentBlockAtBillDate");
        projections.put("feePlanRule.dueDaysForPaymentBlock", "dueDaysForPaymentBlock");
        projections.put("feePlanRule.blockPaymentAfterDate", "blockPaymentAfterDate");
        projections.put("feePlanRule.whetherDueDateApplicableForOLPayment", "whetherDueDateApplicableForOLPayment");
        projections.put("feePlanRule.whetherMandatoryToPay", "whetherMandatoryToPay");
        projections.put("feePlanRule.id", "feePlanRuleId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("feePlanRule.allowPartialPaymentMobileApp", "allowPartialPaymentThroughMobileApp");
        projections.put("feePlanRule.whetherPaymentAtBillLevelMobile", "whetherPaymentAtBillLevelMobile");
        projections.put("feePlanRule.isHostelFee", "isHostelFee");
        projections.put("costCentre.id", "costCenterId");
        projections.put("billStatus", "billStatus");
        ProjectionList proList = Projections.projectionList();
        // Example: stages billable 500 and 300 with balance 500 and 0 give billableAmount 800 and
        // balanceAmount 500. Stages in cost centres A, A and B give countOfCostCenter 2.
        proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billableAmount");
        proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
        proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
        // Grouping by bill id folds all of a bill's stages into the sums above.
        proList.add(Projections.groupProperty("id"));
        criteria.setProjection(proList);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PendingBillDetail.class);
        // Without dataListCriteria, every matching bill is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
}
