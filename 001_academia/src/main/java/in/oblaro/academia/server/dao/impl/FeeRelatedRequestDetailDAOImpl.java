/*
 * Reads fee-related request details through Hibernate Criteria queries, returning either whole
 * FeeRelatedRequestDetail entities or projected model beans. Lookups by id use uniqueResult, so
 * they return at most one object. The approver queries filter by the owning service request and
 * reach optional associations with left outer joins, so rows whose links are missing are still
 * returned. The projected queries fill a name map from DAOUtil and pass it, together with the
 * criteria, to DAOUtil, which shapes the rows into FeeRelatedRequestDetailModel or
 * ApproverFeeRequestDetailsModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeRelatedRequestDetailDAO;
import in.oblaro.academia.server.model.ApproverFeeRequestDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedRequestDetailModel;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "feeRelatedRequestDetailDAO")
public class FeeRelatedRequestDetailDAOImpl extends GenericDAOImpl<FeeRelatedRequestDetail, Long>
        implements FeeRelatedRequestDetailDAO {

    /**
     * Passes the entity class to GenericDAOImpl, which the no-argument getCriteria calls below
     * rely on, with Long ids.
     */
    public FeeRelatedRequestDetailDAOImpl() {
        super(FeeRelatedRequestDetail.class);
    }

    @Override
    public FeeRelatedRequestDetail findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        return (FeeRelatedRequestDetail) criteria.uniqueResult();
    }

    @Override
    public FeeRelatedRequestDetailModel findFeeRequestDetailsById(Long id) {
        // Selects only the listed columns, not the entity. Associated ids such as sponsor.id are
        // read as property paths without any alias, and the result is null when no row matches.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        // Each entry pairs a property path with the name it takes in the projected result.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("billFeePlanRuleStage.id", "billFeePlanRuleStageId");
        projections.put("sponsor.id", "sponsorId");
        projections.put("student.id", "studentId");
        projections.put("user.id", "userId");
        projections.put("waiverAmountRequested", "waiverAmountRequested");
        projections.put("waiverAmountApproved", "waiverAmountApproved");
        projections.put("requestDate", "requestDate");
        projections.put("requestFor", "requestFor");
        projections.put("category", "category");
        projections.put("remark", "remark");
        projections.put("status", "status");
        projections.put("feeRequestAgainst", "feeRequestAgainst");
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeeRelatedRequestDetailModel.class);
        return (FeeRelatedRequestDetailModel) criteria.uniqueResult();

    }

    @Override
    public FeeRelatedRequestDetail findAllInstrumentDetailsByFeeRelatedRequestId(Long feeRelatedRequestDetailId) {
        Criteria criteria = getCriteria();
        // The left join on installmentDetails lets a request with no installments still match; the
        // returned object is the root request entity.
        criteria.createAlias("installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", feeRelatedRequestDetailId));
        return (FeeRelatedRequestDetail) criteria.uniqueResult();

    }

    @Override
    public List<ApproverFeeRequestDetailsModel> findApproverFeeReqestDeatils(DataListCriteria dataListCriteria,
                                                                             Long serviceRequestId) {
        Criteria criteria = getCriteria();
        // Left outer joins keep a detail even when its rule stage, head configuration, bill
        // header, fee head, fee plan chain or either currency is absent; the projected values for
        // the missing parts come back null.
        criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "feePlanCurrency", JoinType.LEFT_OUTER_JOIN);

        // Only details that belong to the given service request are listed.
        criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("feeRequestAgainst", "feeRequestAgainst");
        projections.put("category", "category");
        projections.put("requestDate", "requestDate");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billFeePlanRuleStage.billableAmount", "billableAmount");
        projections.put("waiverAmountRequested", "waiverAmountRequested");
        projections.put("remark", "remark");
        // Two currency ids are projected, each reached by its own join chain: the fee plan's
        // currency, through the head configuration's rule stage, rule and plan, and the bill
        // header's currency.
        projections.put("feePlanCurrency.id", "feePlanCurrencyId");
        projections.put("billCurrency.id", "billCurrencyId");


        // With a null DataListCriteria no paging is applied, and every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, ApproverFeeRequestDetailsModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ApproverFeeRequestDetailsModel> findTotalCountForApprover(Long serviceRequestId) {
        // Uses only the first four joins and the same service-request filter as the paged query,
        // with no projection and no paging, so the list holds every matching root row.
        Criteria criteria = getCriteria();
        criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
        return criteria.list();
    }

}
