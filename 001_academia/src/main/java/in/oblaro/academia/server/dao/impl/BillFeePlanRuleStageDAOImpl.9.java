package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {

	/*
	 * The query selects several columns, so each returned row is an Object[] of those columns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BillFeePlanRuleStage> findForBillToBillAdjustment(DataListCriteria dataListCriteria, Long id, RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, RaiseBillType raiseBillType, Long currencyId, List<Long> invoiceCurrencyIds, List<Long> bills) {
		String subQuery = "", condition = "", feePlanCondition = "", raiseBillTypeCondition = "", currencyCondition = "", billIds = "" , billHeaderIdCondition ="";
		// Picks the join and the id condition for the billed party, compared case-insensitively.
		// Each parameter name here must match the one bound below for the same type, or the query
		// will not bind.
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

		// A non-empty invoice currency list takes precedence over the single currencyId. It also
		// requires both currency conversions on the bill to exist.
		if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
			currencyCondition = " billheader.currency.id in (:invoiceCurrencyIds) AND acadLocCurrencyConvertion.id is NOT NULL AND orgCurrencyConvertion.id is NOT NULL AND ";
		} else if (currencyId != null) {
			currencyCondition = " billheader.currency.id = :currencyId AND ";
		}

		if (bills != null && !bills.isEmpty()) {
			for (Long billHeaderId : bills) {
				billIds = billIds + billHeaderId + ",";
			}
			// Drops the trailing comma. For example, bills [5, 9] builds "5,9," and this leaves
			// "5,9" for the IN list.
			billIds = billIds.substring(0, billIds.length() - 1);
			billHeaderIdCondition = " AND billheader.id in (" + billIds + ")";
		}

		String queryString = "";
		// One row per stage (GROUP BY bfrs.id), ordered by earliest bill due date, then fee head
		// sequence, then newest stage id. adjustedAmount1 and balanceAmount1 come from subselects
		// over FeeAdjustmentMaster, so the detail join cannot multiply them. adjustedAmount2 and
		// balanceAmount2 aggregate the joined fee adjustment details. Only PARTLY_SETTLED or
		// FULLY_PENDING bills with a positive billable amount and top-level fee heads (no parent)
		// are returned. The billed-party condition is placed directly after WHERE.
		queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id,bfrs.balanceAmount,billheader.currency.id,acadLocCurrencyConvertion.id,orgCurrencyConvertion.id,bfrs.acadLocCurrCovertedbalanceAmount,acadLocCurrencyConvertion.exchangeRate,orgCurrencyConvertion.exchangeRate FROM BillFeePlanRuleStage bfrs LEFT JOIN bfrs.feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule LEFT JOIN feeplanrule.feePlan feeplan LEFT JOIN feeplan.feePlanType feeplantype LEFT JOIN billheader.acadLocCurrencyConvertion acadLocCurrencyConvertion LEFT JOIN billheader.orgCurrencyConvertion orgCurrencyConvertion" + subQuery + " WHERE" + condition + " AND billheader.raiseBillCategory = :raiseBillCategory AND " + raiseBillTypeCondition + currencyCondition + "bfrs.billableAmount > :billableAmount" + feePlanCondition + billHeaderIdCondition + " AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED','FULLY_PENDING') AND fshc.parentFeeHead is null GROUP BY bfrs.id" + " ORDER BY billheader.dueDate ASC, fshc.feeHeadSequence ASC,bfrs.id DESC";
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
		if (currencyId != null) {
			query.setParameter("currencyId", currencyId);
		}
		query.setParameter("raiseBillCategory", raiseBillCategory);
		// Binds the "bfrs.billableAmount > :billableAmount" filter to zero, so zero or negative
		// billable stages are excluded.
		query.setParameter("billableAmount", 0.0d);

		if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
			query.setParameterList("invoiceCurrencyIds", invoiceCurrencyIds);
		}
		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			query.setParameter("feePlanType", feePlanType);
		}

		return query.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public BillFeePlanRuleStage findBillFeePlanRuleStageById(Long id) {
		// Native SQL. Each column alias must equal a BillFeePlanRuleStage property name for
		// aliasToBean to populate it. Only these amount fields are filled; associations and other
		// fields stay unset.
		String sql = "select feeAmount as feeAmount,discountAmount as discountAmount,billableAmount as billableAmount,adjustedAmount as adjustedAmount,"
				+ "balanceAmount as balanceAmount,concessionAmount as concessionAmount,acadLocCurrCovertedFeeAmount as acadLocCurrCovertedFeeAmount,acadLocCurrCovertedDiscountAmount as acadLocCurrCovertedDiscountAmount,"
				+ "acadLocCurrCovertedBillableAmount as acadLocCurrCovertedBillableAmount,acadLocCurrCovertedAdjustedAmount as acadLocCurrCovertedAdjustedAmount\r\n"
				+ ",acadLocCurrCovertedbalanceAmount as acadLocCurrCovertedbalanceAmount,acadLocCurrConcessionAmount as acadLocCurrConcessionAmount,orgCurrCovertedFeeAmount as orgCurrCovertedFeeAmount,"
				+ "orgCurrCovertedDiscountAmount as orgCurrCovertedDiscountAmount,orgCurrCovertedBillableAmount as orgCurrCovertedBillableAmount,orgCurrCovertedAdjustedAmount as orgCurrCovertedAdjustedAmount,"
				+ "orgCurrCovertedbalanceAmount as orgCurrCovertedbalanceAmount,orgCurrConcessionAmount as orgCurrConcessionAmount from bill_fee_plan_rule_stage where id = " + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(BillFeePlanRuleStage.class));
		// Returns null when no row has this id.
		BillFeePlanRuleStage billFeePlanRuleStage = (BillFeePlanRuleStage) query.uniqueResult();
		return billFeePlanRuleStage;
	}

	@Override
	public void updateBillFeePlanRuleStage(Long id, Double balanceAmount, Double adjustedAmount, Double acadLocCurrCovertedbalanceAmount, Double acadLocCurrCovertedAdjustedAmount, Double orgCurrCovertedbalanceAmount, Double orgCurrCovertedAdjustedAmount) {
		// Native bulk update by id that writes balanceAmount and adjustedAmount. It goes straight
		// to the table, so a BillFeePlanRuleStage already loaded in the session keeps its old
		// values until refreshed.
		String hql = "UPDATE bill_fee_plan_rule_stage set balanceAmount= :balanceAmount, adjustedAmount= :adjustedAmount WHERE id = :id";
		Query query = getSQLQueryObject(hql);
		query.setParameter("balanceAmount", balanceAmount);
		query.setParameter("adjustedAmount", adjustedAmount);
		query.setParameter("id", id);
		query.executeUpdate();
	}

	@Override
	public Double findAdjustedAmountSum(List<Long> ruleStageIds) {
		Criteria criteria = getCriteria();
		// An empty list adds no restriction, so the sum covers every row. The list must not be
		// null.
		if (!ruleStageIds.isEmpty()) {
			criteria.add(Restrictions.in("id", ruleStageIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		DAOUtil.createProjection(criteria, projections, proList);

		List<Map> map = executeCriteria(criteria);
		// An aggregate without grouping yields a single row. SUM over no matching rows is null, so
		// callers can receive null.
		Double amount = (Double) map.get(0).get("adjustedAmount");

		return (amount);
	}

	/**
	 * Totals amounts per bill across its stages. A null or empty billIds list applies no bill
	 * filter.
	 */
	@Override
	public List<StudentBillDetails> findBillsAndBillFeePlanDetails(List<Long> billIds) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if (billIds != null && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "billId");
		projections.put("costCentre.id", "costCenterId");
		projections.put("costCentre.value", "costCenterName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAmount"), "feeAmount");
		proList.add(Projections.sum("discountAmount"), "discount");
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("concessionAmount"), "concessionAmount");
		proList.add(Projections.sum("billableAmount"), "billableAmount");
		proList.add(Projections.sum("acadLocCurrCovertedbalanceAmount"), "convertedBalanceAmount");
		// Counts distinct cost centres within each bill. A count above one means the bill's stages
		// span several cost centres.
		proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
		proList.add(Projections.groupProperty("billHeader.id"));
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * One row per stage of a student's receivable bills, excluding cancelled bills. Nothing is
	 * aggregated or grouped.
	 */
	@Override
	public List<ReceiptOutStandingModel> findfeeHeadWiseOutStandingAmount(List<Long> studentIds) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadconfigIds");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeAmount", "feeAmount");
		projections.put("balanceAmount", "balanceAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReceiptOutStandingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ViewSettelementDetailModel> findSetteledCreditNote(Long billId) {
		List<ViewSettelementDetailModel> list = new ArrayList<ViewSettelementDetailModel>();

		Criteria crit = getCriteria(FeeAdjustmentDetails.class);
		crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeAdjustmentMaster.billHeader", "billHeader1", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeAdjustmentMaster.billFeePlanRuleStage", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.eq("billHeader1.id", billId));
		crit.add(Restrictions.isNotNull("billHeader.id"));
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("id", "id");
		projections1.put("billHeader.billNo", "no");
		projections1.put("billHeader.billingDate", "voucherDate");
		projections1.put("adjustmentDate", "adjustmentDate");
		projections1.put("billFeePlanRuleStages.id", "billFeePlanRuleStageId");
		projections1.put("billFeePlanRuleStages.feeAmount", "totalFeeHeadAmount");
		projections1.put("feeHead.feeHeadName", "feeHeadName");
		projections1.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("adjustedAmount"), "scholarshipAmount");
		projectionList.add(Projections.groupProperty("billFeePlanRuleStages.id"));

		DAOUtil.transformResultListToBeanClass(crit, projections1, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(crit);

		return list;
	}

	@Override
	public List<ViewSettelementDetailModel> findReceiptAmount(Long billId, Long receiptId) {
		List<ViewSettelementDetailModel> list = new ArrayList<ViewSettelementDetailModel>();
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		if (billId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billId));
		}
		if (receiptId != null) {
			criteria.add(Restrictions.eq("receiptHeader.id", receiptId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptHeader.receiptNo", "no");
		projections.put("receiptHeader.transactionDate", "voucherDate");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("billFeePlanRuleStages.id", "billFeePlanRuleStageId");
		projections.put("billFeePlanRuleStages.feeAmount", "totalFeeHeadAmount");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		// Sums detail amounts per stage. Several details against one stage collapse into a single
		// receiptAmount.
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "receiptAmount");
		projectionList.add(Projections.groupProperty("billFeePlanRuleStages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(criteria);
		return list;
	}
	
}
