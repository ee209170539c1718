package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.model.BillDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustmentByBillIds(DataListCriteria dataListCriteria, Long id, RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, List<Long> billHeaderIds) {

		String subQuery = "";
		String condition = "";
		String feePlanCondition = "";
		String billIds = "";
		String billHeaderIdCondition = "";

		// The WHERE clause begins directly with this condition, so billedUserType is expected to
		// be one of the five values checked below. Each value adds its own join and its own named
		// parameter.
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("STUDENT")) {
			subQuery += " LEFT JOIN billheader.student student";
			condition += " student.id = :studentId";
		}

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("SPONSOR")) {
			subQuery += " LEFT JOIN billheader.sponsor sponsor";
			condition += " sponsor.id = :sponsorId";
		}

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("APPLICANT")) {
			subQuery += " LEFT JOIN billheader.applicant applicant";
			condition += " applicant.id = :applicantId";
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			subQuery += " LEFT JOIN billheader.feeThirdParties feeThirdParties";
			condition += " feeThirdParties.id = :feeThirdPartiesId";
		}

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("USER")) {
			subQuery += " LEFT JOIN billheader.user user";
			condition += " user.id = :userId";
		}
		if (StringUtils.isNotBlank(feePlanType)) {
			feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
		}
		// A non-null list needs at least one id, because the trailing comma is removed with
		// substring. For example, [5, 9] builds "5,9," and then " AND billheader.id in (5,9)". A
		// null list adds no bill filter.
		if (billHeaderIds != null) {
			for (Long billHeaderId : billHeaderIds) {
				billIds += billHeaderId + ",";
			}
			billIds = billIds.substring(0, billIds.length() - 1);
			billHeaderIdCondition = " AND billheader.id in (" + billIds + ")";
		}
		// Each row comes back as an Object[] in this select order: 0 feePlanSequence, 1
		// feePlanName, 2 feePlanId, 3 stageName, 4 feeHeadName, 5 bill id, 6 adjustment detail id,
		// 7 billNo, 8 billingDate, 9 billableAmount, 10 stage id, 11 adjustedAmount1, 12
		// balanceAmount1, 13 adjustedAmount2, 14 balanceAmount2, 15 fshc id. Callers read rows by
		// position, so adding, removing or reordering columns shifts every later index.
		String queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,"
				+ "billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,"
				+ "(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,"
				+ "(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,"
				+ "SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id"
				+ " FROM BillFeePlanRuleStage bfrs" + " LEFT JOIN bfrs."
				+ "feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc "
				+ "LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs "
				+ "LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule"
				+ " LEFT JOIN feeplanrule.feePlan feeplan"
				+ " LEFT JOIN feeplan.feePlanType feeplantype" + subQuery
				+ " WHERE" + condition
				+ " AND billheader.raiseBillCategory = :raiseBillCategory AND bfrs.billableAmount > :billableAmount" + feePlanCondition + billHeaderIdCondition
				+ " AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED',"
				+ "'FULLY_PENDING') GROUP BY bfrs.id"
				+ " ORDER BY billheader.id, fshc.feeHeadSequence,bfrs.id";
		// Parameters are bound under the same conditions that added them to the HQL. A named
		// parameter in the query that is left unbound, or a binding for a name the query lacks,
		// fails the query.
		Query query = this.getQueryObject(queryString);

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("STUDENT")) {
			query.setParameter("studentId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("SPONSOR")) {
			query.setParameter("sponsorId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("APPLICANT")) {
			query.setParameter("applicantId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			query.setParameter("feeThirdPartiesId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("USER")) {
			query.setParameter("userId", id);
		}
		query.setParameter("raiseBillCategory", raiseBillCategory);
		// Together with the is-not-null check, this keeps only stages with a positive billable
		// amount.
		query.setParameter("billableAmount", 0D);
		// the fee plan type condition is added for any non-blank type, so the parameter must be bound likewise
		if (StringUtils.isNotBlank(feePlanType)) {
			query.setParameter("feePlanType", feePlanType);
		}
		return query.list();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<BillDetailsModel> getBillAmountAndOutstanding(List<Long> billIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// The projection list has no group property, so the sums cover all matched stages of the
		// given bills together.
		criteria.add(Restrictions.in("billHeader.id", billIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("billableAmount"), "billAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections,BillDetailsModel.class, proList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<HostelBillPaymentReportModel> findAmountByHostelRoomAllotmentId(Long hostelRoomAllotmentId){

		// The criteria are rooted at HostelRoomAllotment rather than this DAO's entity. The left
		// joins let an allotment with no bills still match, and its sums are then null.
		Criteria criteria = this.getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", hostelRoomAllotmentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "totalAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "outstandingAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "settledAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections,HostelBillPaymentReportModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BillFeePlanRuleStage> findPayableForSettlement() {

		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);

		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		// These not-null checks on left-joined aliases keep only stages that are linked to a
		// discount master, a main bill and a discount stage.
		criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
		criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
		criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		// Only stages with an outstanding balance are offered for settlement.
		criteria.add(Restrictions.gt("balanceAmount", 0D));

		// Oldest bills come first, so settlement consumes them in billing-date order.
		criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
		// The joins can repeat a stage row, so duplicates are collapsed to one root entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

    @Override
    @SuppressWarnings("unchecked")
    public List<BillFeePlanRuleStage> findPayableForApplicantSettlement() {

        List<BillStatus> billStatus = new ArrayList<>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

        
        // These main-bill currency aliases are left joins with no restriction, so they do not
        // filter the result.
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        
        criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
        criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
        // Only bills raised for an applicant qualify here.
        criteria.add(Restrictions.isNotNull("applicant.id"));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        criteria.add(Restrictions.gt("balanceAmount", 0D));
        

        criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);

    }
    @Override
    @SuppressWarnings("unchecked")
    public List<BillFeePlanRuleStage> findPayableForApplicantSettlementByPayableBillId(Long billId) {

        List<BillStatus> billStatus = new ArrayList<>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

        
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        
        criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
        criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        criteria.add(Restrictions.gt("balanceAmount", 0D));
        // This narrows the result to one payable bill. Unlike the method above, it does not
        // require the bill to have an applicant.
        criteria.add(Restrictions.eq("billHeader.id", billId));
        

        criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);

    }
	
	@Override
	@SuppressWarnings("unchecked")
	public List<BillFeePlanRuleStage> findReceivableForSettlement(List<Long> feeStageHeadConfigIds) {

		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);

		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);


		// Receivable lookups apply no balance or discount filters, unlike the payable ones.
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// feeStageHeadConfigIds must not be null. An empty list means no configuration filter, so
		// every pending or partly settled receivable stage is returned.
		if (!feeStageHeadConfigIds.isEmpty()) {
			criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
		return executeCriteria(criteria);
	}

    @Override
    @SuppressWarnings("unchecked")
    public List<BillFeePlanRuleStage> findReceivableForApplicantSettlement(List<Long> feeStageHeadConfigIds) {

        List<BillStatus> billStatus = new ArrayList<>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // An empty list applies no configuration filter. A null list is not accepted.
        if (!feeStageHeadConfigIds.isEmpty()) {
            criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
        }
        criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
        return executeCriteria(criteria);
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Map> findBalanceByBillIds(List<Long> billIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no bill filter, so balances for every bill are returned.
		if (null != billIds && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "id");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("billableAmount"), "billableAmount");
		// Grouping by bill id gives one row per bill, with its summed balance and billable amount.
		proList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(
			List<Long> feePlanSubScheduleIds) {
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		// The stages are matched against exactly the given submission schedule ids. The distinct
		// transformer removes repeats caused by the join.
		criteria.add(Restrictions.in("feePlanSubmissionSchedule.id", feePlanSubScheduleIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	} 

}
