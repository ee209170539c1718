package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.StudentCreditNoteSQSModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository(value = "billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {

    @Override
    public Long findFeeHeadCountByBillId(Long billId, Long receiptId) {
        Long count = null;
        if (billId != null) {
            Criteria criteria = getCriteria();
            criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("billHeader.id", billId));
            count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
        }
        // When both ids are given, the receipt-based count replaces the bill-based count. When
        // both are null, null is returned.
        if (receiptId != null) {
            Criteria criteria2 = getCriteria(FeeAdjustmentDetails.class);
            criteria2.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
            criteria2.add(Restrictions.eq("receiptHeader.id", receiptId));
            count = ((Number) criteria2.setProjection(Projections.rowCount()).uniqueResult()).longValue();
        }
        return count;
    }

    @Override
    public List<BillFeePlanRuleStage> findDiscountBillForCloning(Long billId) {
        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        criteria.add(Restrictions.isNotNull("feeStageHeadConfiguration.discountType"));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findPayableDiscountBillsByBillId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billFeePlanRuleStageForDiscount.id", id));
        criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findByIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", ids));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findBFPRSAsPerFeeHeadSequenceByBillHeaderId(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCreditNoteSQSModel> findStudentCreditNoteForSQSEvent(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        criteria.add(Restrictions.eq("raiseBillFor.billedUserType", "STUDENT"));
        criteria.add(Restrictions.isNotNull("student.id"));
        criteria.add(Restrictions.isNull("applicant.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentID");
        projections.put("person.externalSysRefOne", "externalReference1");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.shortName", "preferredName");
        projections.put("billHeader.billNo", "billNo");
        projections.put("billHeader.raiseBillType", "raiseBillType");
        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billHeader.billingDate", "billDate");
        projections.put("billHeader.dueDate", "dueDate");
        projections.put("billHeader.reasonForManualBill", "reason");
        projections.put("feeAmount", "feeAmount");
        projections.put("billableAmount", "totalAmount");
        projections.put("id", "id");

        // Group by Start
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the stage id keeps exactly one row per stage in the result.
        projectionList.add(Projections.groupProperty("id"));
        // Group by End

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentCreditNoteSQSModel.class);
        return executeCriteria(criteria);

    }

    @Override
    public WSCreditNoteIntegrationResponse findByBillId(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("student.code"), "studentID");
        projectionList.add(Projections.property("student.firstName"), "firstName");
        projectionList.add(Projections.property("student.lastName"), "lastName");
        projectionList.add(Projections.property("student.shortName"), "preferredName");
        projectionList.add(Projections.property("person.externalSysRefOne"), "externalReference1");
        projectionList.add(Projections.property("billHeader.billNo"), "billNo");
        projectionList.add(Projections.property("feeAmount"), "feeAmount");
        projectionList.add(Projections.property("billableAmount"), "totalAmount");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSCreditNoteIntegrationResponse.class));

        // Expects at most one stage row for the bill. Hibernate's uniqueResult throws
        // NonUniqueResultException when the bill has several.
        Object billFeePlanRuleStage = criteria.uniqueResult();
        if (billFeePlanRuleStage != null) {
            return (WSCreditNoteIntegrationResponse) billFeePlanRuleStage;
        }
        return null;
    }

    @Override
    public List<BillFeePlanRuleStage> findByFeeStageHeadConfId(List<Long> feeStageHeadConfIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfIds));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findByFeeStageHeadConfIdForHostel(List<Long> feeStageHeadConfIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfIds));
        criteria.add(Restrictions.eq("feePlanStage.stageName", "Day Wise Calculation Stage"));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustmentForAIM(DataListCriteria dataListCriteria, Long id, RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, RaiseBillType raiseBillType, Long currencyId, List<Long> invoiceCurrencyIds, Long billHeaderId) {
        String subQuery = "";
        String condition = "";
        String feePlanCondition = "";
        String raiseBillTypeCondition = "";
        String currencyCondition = "";
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
            subQuery = " LEFT JOIN billheader.student student";
            condition = " student.id = :studentId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
            subQuery = " LEFT JOIN billheader.sponsor sponsor";
            condition = " sponsor.id = :sponsorId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
            subQuery = " LEFT JOIN billheader.applicant applicant";
            condition = " applicant.id = :applicantId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
            subQuery = " LEFT JOIN billheader.feeThirdParties feeThirdParties";
            condition = " feeThirdParties.id = :feeThirdPartiesId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
            subQuery = " LEFT JOIN billheader.user user";
            condition = " user.id = :userId";
        }
        if (StringUtils.isNotBlank(feePlanType)) {
            feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
        }
        if (raiseBillType != null) {
            raiseBillTypeCondition = " billheader.raiseBillType = :raiseBillType AND ";
        }
        // A non-empty invoiceCurrencyIds takes precedence over currencyId. It also requires the
        // bill to carry both currency conversions.
        if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
            currencyCondition = " billheader.currency.id in (:invoiceCurrencyIds) AND acadLocCurrencyConvertion.id is NOT NULL AND orgCurrencyConvertion.id is NOT NULL AND ";
        } else if (currencyId != null) {
            currencyCondition = " billheader.currency.id = :currencyId AND ";
        }

        String queryString = "";
        // Result rows are Object[] in this select order, so callers read values by index. Adding
        // or reordering columns shifts every later index. adjustedAmount1 and balanceAmount1 come
        // from FeeAdjustmentMaster rows for the stage, while adjustedAmount2 and balanceAmount2
        // aggregate the joined FeeAdjustmentDetails rows that GROUP BY bfrs.id collapses into one
        // row per stage. Only top-level fee heads on bills that are PARTLY_SETTLED or
        // FULLY_PENDING are returned. They are ordered by earliest due date, then fee head
        // sequence, then newest stage id first.
        queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,"
                + "(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,"
                + "(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,"
                + "SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id,bfrs.balanceAmount,"
                + "billheader.currency.id,acadLocCurrencyConvertion.id,orgCurrencyConvertion.id,bfrs.acadLocCurrCovertedbalanceAmount,"
                + "acadLocCurrencyConvertion.exchangeRate,orgCurrencyConvertion.exchangeRate"
                + " FROM BillFeePlanRuleStage bfrs LEFT JOIN bfrs.feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule LEFT JOIN feeplanrule.feePlan feeplan LEFT JOIN feeplan.feePlanType feeplantype LEFT JOIN billheader.acadLocCurrencyConvertion acadLocCurrencyConvertion LEFT JOIN billheader.orgCurrencyConvertion orgCurrencyConvertion"
                + subQuery + " WHERE" + condition + " AND billheader.id = " + billHeaderId + " AND billheader.raiseBillCategory = :raiseBillCategory AND " + raiseBillTypeCondition + currencyCondition + "bfrs.billableAmount > :billableAmount" + feePlanCondition
                + " AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED','FULLY_PENDING') AND fshc.parentFeeHead is null GROUP BY bfrs.id ORDER BY billheader.dueDate ASC, fshc.feeHeadSequence ASC,bfrs.id DESC";
        // Each setParameter below must mirror the condition strings built above. A named parameter
        // bound without appearing in the query, or appearing without being bound, makes Hibernate
        // throw.
        Query query = getQueryObject(queryString);
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
            query.setParameter("studentId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
            query.setParameter("sponsorId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
            query.setParameter("applicantId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
            query.setParameter("feeThirdPartiesId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
            query.setParameter("userId", id);
        }
        if (raiseBillType != null) {
            query.setParameter("raiseBillType", raiseBillType);
        }
        query.setParameter("raiseBillCategory", raiseBillCategory);
        // The strict ">" keeps stages with a zero billable amount out of the result.
        query.setParameter("billableAmount", 0.0);
        if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
            query.setParameterList("invoiceCurrencyIds", invoiceCurrencyIds);
        } else if (currencyId != null) {
            query.setParameter("currencyId", currencyId);
        }
        if (StringUtils.isNotBlank(feePlanType)) {
            query.setParameter("feePlanType", feePlanType);
        }
        return query.list();
    }
}
