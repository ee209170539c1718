/*
 * Reads, reports on and deletes fee adjustment detail rows using Hibernate Criteria queries, with
 * a fresh criteria built in each method. A query joins the adjustment master, bill header, receipt
 * or payment header and fee plan stage chain as left-outer aliases, then filters on the ids passed
 * in. It either returns entities or projects chosen property paths, often summed and grouped, into
 * report models through DAOUtil. A detail points at a bill and a fee plan rule stage, while its
 * master may point at a receipt header, a payment header, or a bill or stage of its own; the
 * bill-to-bill methods read settlements from either side of that link. The methods share no state
 * beyond what GenericDAOImpl supplies, and each alias name may be created only once per criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.ReceiptAndPaymentHeaderDetailsModel;
import in.oblaro.academia.server.model.SettlementDetailModel;
import in.oblaro.academia.server.model.StudentPendingRefundedAmountHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class FeeAdjustmentDetailsDAOImpl.
 */
@Repository("feeAdjustmentDetailsDAO")
public class FeeAdjustmentDetailsDAOImpl extends GenericDAOImpl<FeeAdjustmentDetails, Long> implements FeeAdjustmentDetailsDAO {

	/**
	 * Instantiates a new fee adjustment details DAO impl.
	 */
	public FeeAdjustmentDetailsDAOImpl() {
		// Hands the FeeAdjustmentDetails entity class to GenericDAOImpl.
		super(FeeAdjustmentDetails.class);
	}

	/**
	 * Path to the owning master's id, shared by the master-id lookups below. Hibernate resolves an
	 * association's id property without an explicit alias.
	 */
	private static final String FEE_ADJUSTMENT_MASTER_ID = "feeAdjustmentMaster.id";

	/**
	 * Lists adjustments for the optional receipt, payment, bill and student filters, each applied
	 * only when non-null. Search text "profile" (any case) switches the result from one summed row
	 * per bill to one summed row per fee plan rule stage. That mode also adds fee head and
	 * grouping fee head columns.
	 */
	@Override
	public List<BillHeaderAdjustmentDetailsModel> findByCriteriaForBillHeaderDetails(DataListCriteria dataListCriteria,
			Long receiptHeaderId, Long paymentHeaderId, Long billHeaderId, Long studentId) {
		Criteria criteria = getCriteria();
		// Left joins keep details whose master or bill is null, except where a filter below names
		// that alias.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (receiptHeaderId != null) {
			criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
			// Profile mode needs the stage, its head configuration and both fee heads. These joins
			// exist only when a receipt header is given; in profile mode without one, the feeHead
			// and groupingFeeHead paths projected below have no alias.
			if (dataListCriteria != null && dataListCriteria.getSearchText() != null
					&& dataListCriteria.getSearchText().equalsIgnoreCase("profile")) {
				criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead",
						JoinType.LEFT_OUTER_JOIN);
			}

		}

		if (billHeaderId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		}
		if (paymentHeaderId != null) {
			criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		// Hibernate rejects a second createAlias with the same alias name. The stage is therefore
		// joined here only when the profile block above did not already join it. This condition is
		// the exact negation of that block's condition.
		if (studentId != null) {
			if (receiptHeaderId == null || dataListCriteria == null || dataListCriteria.getSearchText() == null
					|| !dataListCriteria.getSearchText().equalsIgnoreCase("profile")) {
				criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId));
		}

		// Each entry pairs a property path with the model field it is returned as. The map is
		// handed to DAOUtil together with the ProjectionList and the target class.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.billNo", "billNo");
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("feeAdjustmentMaster.voucherMode", "voucherMode");
		projections.put("feeAdjustmentMaster.voucherType", "voucherType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billHeader.currency.id", "currencyId");
		ProjectionList proList = Projections.projectionList();
		// Example: two details on stage 7 adjusting 100 and 50 give one row for stage 7 with
		// feeAdjustedAmount 150. The stage's own feeAmount and billableAmount are shown beside
		// that sum.
		if (dataListCriteria != null && dataListCriteria.getSearchText() != null
				&& dataListCriteria.getSearchText().equalsIgnoreCase("profile")) {
			projections.put("billFeePlanRuleStage.feeAmount", "feeAmount");
			projections.put("billFeePlanRuleStage.billableAmount", "billableAmount");
			proList.add(Projections.sum("adjustedAmount"), "feeAdjustedAmount");
			projections.put("feeHead.feeHeadName", "feeHeadName");
			proList.add(Projections.groupProperty("billFeePlanRuleStage.id"));
			projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
			projections.put("groupingFeeHead.id", "groupingFeeHeadId");
			projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");

		} else {
			// Outside profile mode, details are summed per bill header. For example, 200 and 300
			// on bill 12 give one row for bill 12 with 500, ordered by lastUpdate.
			proList.add(Projections.sum("adjustedAmount"), "feeAdjustedAmount");
			criteria.addOrder(Order.asc("lastUpdate"));
			proList.add(Projections.groupProperty("billHeader.id"));
		}
		criteria.setProjection(proList);
		// Runs after setProjection so that the sum and group columns are in place before the
		// result is shaped into BillHeaderAdjustmentDetailsModel.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BillHeaderAdjustmentDetailsModel.class);
		// Paging is applied only when a page number is supplied; otherwise every group is
		// returned.
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	/**
	 * Sums adjustments per receipt header, optionally limited to one payment header and one
	 * student. Each row carries the receipt number and date. The student filter needs the stage
	 * alias, which is joined only in that case.
	 */
	@Override
	public List<BillHeaderAdjustmentDetailsModel> findByCriteriaForReceiptHeaderDetailsForPayment(
			DataListCriteria dataListCriteria, Long paymentHeaderId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		if (paymentHeaderId != null) {
			criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		if (studentId != null) {
			criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("feeAdjustmentMaster.voucherMode", "voucherMode");
		projections.put("feeAdjustmentMaster.voucherType", "voucherType");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		ProjectionList proList = Projections.projectionList();
		// Example: details of 40 and 60 under receipt 3 give one row for receipt 3 with
		// feeAdjustedAmount 100.
		proList.add(Projections.sum("adjustedAmount"), "feeAdjustedAmount");
		criteria.addOrder(Order.asc("lastUpdate"));
		proList.add(Projections.groupProperty("receiptHeader.id"));
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BillHeaderAdjustmentDetailsModel.class);

		if (dataListCriteria != null && dataListCriteria.getPageNo() != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Count query matching the non-profile filters of findByCriteriaForBillHeaderDetails. Each
	 * returned row holds a detail count and a master id rather than an entity, so the list size
	 * equals the number of distinct masters matched.
	 */
	@Override
	public List<FeeAdjustmentDetails> findTotalCount(Long receiptHeaderId, Long paymentHeaderId, Long billHeaderId,
			Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (receiptHeaderId != null) {
			criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}
		if (billHeaderId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		}
		if (paymentHeaderId != null) {
			criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		if (studentId != null) {
			criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId));
		}
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("lastUpdate"));
		// Row count grouped by master id. For example, three details under master 8 and one under
		// master 9 give two rows, with counts 3 and 1.
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("feeAdjustmentMaster.id"));
		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the receipts (for BILL_RECEIVABLE) or payments (for BILL_PAYABLE) that settled the
	 * given bill, with one summed row per header. With a null or any other category, neither
	 * header is joined or grouped, and only the sum is grouped.
	 */
	@Override
	public List<ReceiptAndPaymentHeaderDetailsModel> findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(
			DataListCriteria dataListCriteria, Long billHeaderId, RaiseBillCategory raiseBillCategory) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// Receivable bills are settled by receipts, so the receipt number and date are projected
		// and rows are grouped per receipt header.
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
			criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			projections.put("receiptHeader.receiptNo", "receiptNo");
			projections.put("receiptHeader.transactionDate", "transactionDate");
			proList.add(Projections.groupProperty("receiptHeader.id"));
		}
		// Payable bills are settled by payments, so the payment voucher number and date are
		// projected and rows are grouped per payment header.
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
			criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			projections.put("paymentHeader.transactionDate", "paymentHeaderTransactionDate");
			projections.put("paymentHeader.paymentVoucherNo", "paymentVoucherNo");
			proList.add(Projections.groupProperty("paymentHeader.id"));
		}
		// The bill filter is always applied, whatever the category.
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("voucherType", "voucherType");
		projections.put("billHeader.currency.id", "currencyId");
		criteria.addOrder(Order.asc("lastUpdate"));
		// Example: receipt 5 settling 70 and 30 of the bill gives one row with feeAdjustedAmount
		// 100.
		proList.add(Projections.sum("adjustedAmount"), "feeAdjustedAmount");
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ReceiptAndPaymentHeaderDetailsModel.class);
		// Paging is applied here without checking for a page number.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Count companion to the receipt/payment listing. Each row holds a detail count and a master
	 * id, so the list size is the number of masters that touched the bill.
	 */
	@Override
	public List<FeeAdjustmentDetails> findTotalCountOfReceiptAndPaymentHeaderDetails(Long billHeaderId,
			RaiseBillCategory raiseBillCategory) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
			criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		}
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
			criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("lastUpdate"));
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("feeAdjustmentMaster.id"));
		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the fee heads of an applicant's bill that were settled by one receipt under one fee
	 * plan. The query walks from the detail's stage through its head configuration to the fee
	 * head, the fee plan stage and the fee plan rule.
	 */
	@Override
	public List<ApplicationFeeHeadDetailsModel> findAllFeeHeadDetailsOfApplicant(Long feePlanId, Long applicantId,
			Long receiptHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// All three equalities must hold, so a detail appears only when its plan, its bill's
		// applicant and its master's receipt all match.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanRule.feePlan.id", feePlanId))
				.add(Restrictions.eq("billHeader.applicant.id", applicantId))
				.add(Restrictions.eq("receiptHeader.id", receiptHeaderId)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("billFeePlanRuleStage.billableAmount", "amount");
		projections.put("billFeePlanRuleStage.adjustedAmount", "adjustedAmount");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("billHeader.billNo", "adjustedBillNo");
		projections.put("billFeePlanRuleStage.discountAmount", "discountAmount");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the bill stage id gives one row per fee stage, even when several details of
		// the receipt point at the same stage.
		projectionList.add(Projections.groupProperty("billFeePlanRuleStage.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ApplicationFeeHeadDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists, head by head, the stages refunded under one payment header. Each row carries the
	 * stage's fee, discount, billable, adjusted and balance amounts alongside the bill, plan, head
	 * and stage names.
	 */
	@Override
	public List<StudentPendingRefundedAmountHeadWiseDetails> findAllStudentRefundHeadWiseDetails(Long paymentHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// Here the bill is reached through the stage rather than through the detail's own
		// billHeader.
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeAdjustmentMaster.paymentHeader.id", paymentHeaderId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("billFeePlanRuleStage.feeAmount", "feeAmount");
		projections.put("billFeePlanRuleStage.discountAmount", "discountAmount");
		projections.put("billFeePlanRuleStage.billableAmount", "billableAmount");
		projections.put("billFeePlanRuleStage.adjustedAmount", "adjustedAmount");
		projections.put("billFeePlanRuleStage.balanceAmount", "balanceAmount");
		// No projection list is passed, so nothing is summed or grouped here, unlike most listings
		// in this class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPendingRefundedAmountHeadWiseDetails.class);
		return executeCriteria(criteria);

	}

	/**
	 * Starts from the master side and sums, per receipt header, the detail amounts that were
	 * applied to one bill. Each row carries the receipt number, the receipt date and the bill's
	 * currency.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByCriteriaForManageBillSettelementDetails(
			DataListCriteria dataListCriteria, Long billHeaderId) {
		List<ViewSettelementDetailModel> list = new ArrayList<>();
		// The root is FeeAdjustmentMaster, so feeAdjustmentDetails is its collection of details,
		// and the bill is reached through each detail.
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);

		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptHeader.receiptNo", "no");
		projections.put("receiptHeader.transactionDate", "voucherDate");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		// Example: receipt 2's master holds details of 25 and 75 on bill 11, giving one row for
		// receipt 2 with adjustedAmount 100.
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "adjustedAmount");
		projectionList.add(Projections.groupProperty("receiptHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ViewSettelementDetailModel.class);
		list = executeCriteria(criteria);

		return list;
	}

	/**
	 * Returns the rows used to count settlements of a bill, trying two ways a settlement can point
	 * at it.
	 */
	@Override
	public List<FeeAdjustmentDetails> findTotalCountOfManageBillSettelementDetails(Long billHeaderId) {
		List<FeeAdjustmentDetails> list = new ArrayList<>();

		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);

		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));

		// First try: masters whose details carry this bill.
		list = executeCriteria(criteria);

		// Fallback when none match: details whose master carries the bill directly in its own
		// billHeader.
		if (list.size() == 0) {
			Criteria crit = getCriteria(FeeAdjustmentDetails.class);
			crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
			crit.createAlias("feeAdjustmentMaster.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
			crit.add(Restrictions.eq("billHeader.id", billHeaderId));
			list = executeCriteria(crit);

		}

		return list;
	}

	/**
	 * Lists payment-backed settlements of one bill. Each row carries the payment voucher number
	 * and date together with a single detail's amount and adjustment date.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByCriteriaForBillToBillSettelementDetails(
			DataListCriteria dataListCriteria, Long billHeaderId) {
		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);

		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		// With the payment header left-joined, this keeps only masters that actually have a
		// payment.
		criteria.add(Restrictions.isNotNull("paymentHeader.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeAdjustmentDetails.id", "id");
		projections.put("paymentHeader.paymentVoucherNo", "no");
		projections.put("paymentHeader.transactionDate", "voucherDate");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("feeAdjustmentDetails.adjustedAmount", "adjustedAmount");

		projections.put("paymentHeader.voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("paymentHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, ViewSettelementDetailModel.class);
		list = executeCriteria(criteria);

		return list;
	}

	/**
	 * Lists the receipts that settled one bill fee plan rule stage. Grouping on the detail id
	 * keeps one row per detail, with that detail's own amount.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByCriteriaForManageSettelementViewDetails(
			DataListCriteria dataListCriteria, Long billFeeRuleStageId, RaiseBillCategory raiseBillCategory) {
		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The filter is on the stage referenced by the detail, not by the master.
		criteria.add(Restrictions.eq("feeAdjustmentDetails.billFeePlanRuleStage.id", billFeeRuleStageId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeAdjustmentDetails.id", "id");
		projections.put("receiptHeader.receiptNo", "no");
		projections.put("receiptHeader.transactionDate", "voucherDate");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("feeAdjustmentDetails.adjustedAmount", "adjustedAmount");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feeAdjustmentDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ViewSettelementDetailModel.class);
		list = executeCriteria(criteria);

		return list;
	}

	/**
	 * Lists the payments that settled one bill fee plan rule stage, with one row per payment
	 * header. The amount comes from the master's adjustedAmount, not from the details.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByCriteriaForManageBillPayableSettelementDeatils(
			DataListCriteria dataListCriteria, Long billFeeRuleStageId, RaiseBillCategory raiseBillCategory) {
		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		// Currency comes from the payment header here, while the receipt-side methods read it from
		// the bill header.
		criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeAdjustmentDetails.billFeePlanRuleStage.id", billFeeRuleStageId));
		// Drops masters without a payment, which the left join would otherwise keep.
		criteria.add(Restrictions.isNotNull("paymentHeader"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("paymentHeader.paymentVoucherNo", "no");
		projections.put("paymentHeader.transactionDate", "voucherDate");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("paymentHeader.voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("paymentHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ViewSettelementDetailModel.class);
		list = executeCriteria(criteria);
		return list;
	}

	/**
	 * Bill-to-bill view from the master's side. It finds details whose master belongs to the given
	 * bill, then sums them per counterpart bill found on the details.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByBillREVwithBillPAY(DataListCriteria dataListCriteria,
			Long billHeaderId) {

		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria crit = getCriteria(FeeAdjustmentDetails.class);
		crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		// billHeader1 is the master's bill and is used for the filter. billHeader is the detail's
		// bill and is the one shown.
		crit.createAlias("feeAdjustmentMaster.billHeader", "billHeader1", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		crit.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		crit.add(Restrictions.eq("billHeader1.id", billHeaderId));
		crit.add(Restrictions.isNotNull("billHeader.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.billNo", "no");
		projections.put("billHeader.billingDate", "voucherDate");
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		// Example: master bill 10 offsets details on bill 20 for 300 and 200 and on bill 30 for
		// 100. That gives two rows: bill 20 with 500 and bill 30 with 100.
		projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		projectionList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.transformResultListToBeanClass(crit, projections, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(crit);

		return list;
	}

	/**
	 * Mirror of findByBillREVwithBillPAY from the detail's side. It finds details on the given
	 * bill whose master belongs to another bill, and shows that master's bill.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByBillPAYwithBillRECV(DataListCriteria dataListCriteria,
			Long billHeaderId) {

		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria crit = getCriteria(FeeAdjustmentDetails.class);
		crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		// The roles are swapped from the method above: billHeader1 is the detail's bill used for
		// the filter, and billHeader is the master's bill that is shown, along with its currency.
		crit.createAlias("billHeader", "billHeader1", JoinType.LEFT_OUTER_JOIN);

		crit.createAlias("feeAdjustmentMaster.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		crit.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		crit.add(Restrictions.eq("billHeader1.id", billHeaderId));
		crit.add(Restrictions.isNotNull("billHeader.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.billNo", "no");
		projections.put("billHeader.billingDate", "voucherDate");
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("adjustedAmount", "adjustedAmount");

		projections.put("currency.id", "currencyId");
		// No grouping or sum is passed, and each detail's own adjustedAmount is projected.
		DAOUtil.transformResultListToBeanClass(crit, projections, ViewSettelementDetailModel.class);
		list = executeCriteria(crit);
		return list;
	}

	/**
	 * Stage-level form of the bill-to-bill view. It matches details whose master points at the
	 * given stage and shows the bill behind each detail's stage.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByCriteriaForBillREVWithBillPAY(DataListCriteria dataListCriteria,
			Long billFeeRuleStageId, RaiseBillCategory raiseBillCategory) {
		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria crit = getCriteria(FeeAdjustmentDetails.class);
		crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		// billFeePlanRuleStage1 is the master's stage and is used for the filter.
		// billFeePlanRuleStage is the detail's stage, whose bill is shown.
		crit.createAlias("feeAdjustmentMaster.billFeePlanRuleStage", "billFeePlanRuleStage1",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		crit.add(Restrictions.eq("billFeePlanRuleStage1.id", billFeeRuleStageId));
		crit.add(Restrictions.isNotNull("billFeePlanRuleStage.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.billNo", "no");
		projections.put("billHeader.billingDate", "voucherDate");
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the detail id keeps one row per detail with its own amount.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(crit, projections, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(crit);
		return list;
	}

	/**
	 * Mirror of the previous method. It filters on the detail's stage and shows the bill behind
	 * the master's stage.
	 */
	@Override
	public List<ViewSettelementDetailModel> findByCriteriaForBillPAYwithBillRECVBL(DataListCriteria dataListCriteria,
			Long billFeeRuleStageId, RaiseBillCategory raiseBillCategory) {

		List<ViewSettelementDetailModel> list = new ArrayList<>();
		Criteria crit = getCriteria(FeeAdjustmentDetails.class);
		crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		// The aliases are swapped here: billFeePlanRuleStage1 is the detail's stage, and
		// billFeePlanRuleStage is the master's stage.
		crit.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage1", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeAdjustmentMaster.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		crit.add(Restrictions.eq("billFeePlanRuleStage1.id", billFeeRuleStageId));
		crit.add(Restrictions.isNotNull("billFeePlanRuleStage.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("billHeader.billNo", "no");
		projections.put("billHeader.billingDate", "voucherDate");
		projections.put("adjustmentDate", "adjustmentDate");
		// The amount is read from the master, and rows are grouped per bill shown.
		projections.put("feeAdjustmentMaster.adjustedAmount", "adjustedAmount");
		projections.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.transformResultListToBeanClass(crit, projections, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(crit);
		return list;
	}

	/**
	 * Reports whether any adjustment detail references the bill. This loads the matching details
	 * and tests only whether the list is non-empty.
	 */
	@Override
	public Boolean findSettlementForBill(Long billId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billId));
		List list = executeCriteria(criteria);
		if (list.size() > 0)
			return true;
		return false;
	}

	/**
	 * Sums what one receipt settled on each bill, giving one row per bill with its number, billing
	 * date and adjustment date.
	 */
	@Override
	public List<SettlementDetailModel> findSettlementDetailOfStudent(Long receiptHeaderId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.billNo", "billNo");
		projections.put("adjustmentDate", "settlementDate");
		projections.put("billHeader.billingDate", "billingDate");
		ProjectionList proList = Projections.projectionList();
		// Example: receipt 4 applied 150 to bill 6 and 50 to bill 9, giving two rows, 150 and 50.
		proList.add(Projections.sum("adjustedAmount"), "feeSettlementAmount");
		proList.add(Projections.groupProperty("billHeader.id"));
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SettlementDetailModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * All details belonging to one master, selected by the master's id without a join.
	 */
	@Override
	public List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByFeeAdjustementMasterId(Long feeAdjustmentMasterId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeAdjustmentMaster.id", feeAdjustmentMasterId));
		return executeCriteria(criteria);
	}

	/**
	 * Selects details still missing all four converted amounts (adjusted and balance, in AL base
	 * currency and in org currency). Their bill must have a currency, a bill currency, an org
	 * currency and a billing date, which are the inputs those amounts are derived from.
	 */
	@Override
	public List<FeeAdjustmentDetails> feeAdjustmentDetailsOldDataGenerationForMulticurrency() {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billCurrency", "billbillCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrency", "billorgCurrency", JoinType.LEFT_OUTER_JOIN);

		// All four must be null; a detail with any one of them filled is not selected.
		criteria.add(Restrictions.isNull("adjustedAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("adjustedAmountInOrgCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInOrgCurrency"));
		// The isNotNull checks on the left-joined currencies and the billing date exclude bills
		// lacking any of them.
		criteria.add(Restrictions.isNotNull("billCurrency.id"));
		criteria.add(Restrictions.isNotNull("billbillCurrency.id"));
		criteria.add(Restrictions.isNotNull("billorgCurrency.id"));
		criteria.add(Restrictions.isNotNull("billHeader.billingDate"));

		// Runs the criteria directly with list() instead of executeCriteria.
		return criteria.list();
	}

	/**
	 * Works like findByCriteriaForBillHeaderDetails, including the duplicate-alias guard on the
	 * stage. It does not project the detail id, and profile mode joins only the fee head, not the
	 * grouping fee head.
	 */
	@Override
	public List<BillHeaderAdjustmentDetailsModel> findByCriteriaForUserCollectionReportBillHeaderDetails(
			DataListCriteria dataListCriteria, Long receiptHeaderId, Long paymentHeaderId, Long billHeaderId,
			Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (receiptHeaderId != null) {
			criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
			if (dataListCriteria != null && dataListCriteria.getSearchText() != null
					&& dataListCriteria.getSearchText().equalsIgnoreCase("profile")) {
				criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			}
		}

		if (billHeaderId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		}
		if (paymentHeaderId != null) {
			criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		if (studentId != null) {
			if (receiptHeaderId == null || dataListCriteria == null || dataListCriteria.getSearchText() == null
					|| !dataListCriteria.getSearchText().equalsIgnoreCase("profile")) {
				criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.billNo", "billNo");
		projections.put("adjustmentDate", "adjustmentDate");
		projections.put("feeAdjustmentMaster.voucherMode", "voucherMode");
		projections.put("feeAdjustmentMaster.voucherType", "voucherType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billHeader.currency.id", "currencyId");
		ProjectionList proList = Projections.projectionList();
		if (dataListCriteria != null && dataListCriteria.getSearchText() != null
				&& dataListCriteria.getSearchText().equalsIgnoreCase("profile")) {
			projections.put("billFeePlanRuleStage.feeAmount", "feeAmount");
			projections.put("billFeePlanRuleStage.billableAmount", "billableAmount");
			proList.add(Projections.sum("adjustedAmount"), "feeAdjustedAmount");
			projections.put("feeHead.feeHeadName", "feeHeadName");
			// In profile mode rows are grouped per bill stage; otherwise they are grouped per bill
			// header and ordered by lastUpdate.
			proList.add(Projections.groupProperty("billFeePlanRuleStage.id"));
		} else {
			proList.add(Projections.sum("adjustedAmount"), "feeAdjustedAmount");
			criteria.addOrder(Order.asc("lastUpdate"));
			proList.add(Projections.groupProperty("billHeader.id"));
		}
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BillHeaderAdjustmentDetailsModel.class);
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	/**
	 * Deletes detail rows by id with native SQL. The list must not be null, because isEmpty is
	 * called before anything else.
	 */
	@Override
	public void deleteFeeAdjustmentDetails(List<Long> feeAdjustmentDetailsIds) {
		// nothing to delete; also avoids building an empty "in ()" clause
		if (feeAdjustmentDetailsIds.isEmpty()) {
			return;
		}
		// Builds a comma-separated id list. For example, [5, 9] becomes "5,9,", and the substring
		// drops the trailing comma to give "5,9".
		String str = "";
		for (Long id : feeAdjustmentDetailsIds) {
			str = str + id + ",";
		}
		String str2 = str.substring(0, str.length() - 1);

		// The rows are removed in the database through SQL. Entities for these ids already loaded
		// in the current session stay in memory.
		Session session = getCrntSession();
		Query query1 = session.createSQLQuery("delete from fee_adjustment_details where id in ("+str2+")");
		query1.executeUpdate();
	}

	/**
	 * Deletes one detail row by id through native SQL, using the same statement form as the list
	 * delete.
	 */
	@Override
	public void deleteDetails(Long id) {
		Session session = getCrntSession();
		Query query1 = session.createSQLQuery("delete from fee_adjustment_details where id in ("+id+")");
		query1.executeUpdate();

	}

	
	/**
	 * uniqueResult returns null when the master has no detail and throws when it has more than
	 * one. Callers therefore rely on at most one detail per master.
	 */
	@Override
	public FeeAdjustmentDetails findByAdjustmentMasterIds(Long adjustmentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(FEE_ADJUSTMENT_MASTER_ID, adjustmentId));
		return (FeeAdjustmentDetails) criteria.uniqueResult();
	}
	
	/**
	 * All details that reference one bill header, returned as entities.
	 */
	@Override
	public List<FeeAdjustmentDetails> findAdjustmentDetailsByBillHeaderId(Long billHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		return executeCriteria(criteria);
	}

	/**
	 * Details belonging to any of the given masters, matched with an in-restriction on the master
	 * id.
	 */
	@Override
	public List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByMasterIds(List<Long> feeAdjustmentMasterId) {
		Criteria criteria =getCriteria();
		criteria.add(Restrictions.in(FEE_ADJUSTMENT_MASTER_ID, feeAdjustmentMasterId));
		return executeCriteria(criteria);
	}
	/**
	 * Sums adjustedAmount over details of the given masters. An empty billIds list means no bill
	 * filter is applied, not an empty result.
	 */
	@Override
	public Double getTotalAdjustmentAmntFromDetails(List<Long> billIds, List<Long> masterIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if(!billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		criteria.add(Restrictions.in(FEE_ADJUSTMENT_MASTER_ID, masterIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		DAOUtil.createProjection(criteria, projections, proList);
		// An aggregate with no grouping yields a single row, so index 0 exists. When nothing
		// matches, SQL SUM gives null and null is returned.
		List<Map> map = executeCriteria(criteria);
		return (Double) map.get(0).get("adjustedAmount");
	}

	/**
	 * Two-step lookup. If any given bill links to a discount bill, the details of those discount
	 * bills are returned. Otherwise the details of the given bills themselves are returned.
	 */
	@Override
	public List<FeeAdjustmentDetails> findAdjustmentDetailsListByBillHeaderIds(List<Long> billHeaderIds) {
		List<Long> billIds=new ArrayList<>();
		List<FeeAdjustmentDetails> feeAdjustmentList = new ArrayList<>();
		// The first query runs on BillHeader, collecting the discount bill id of each given bill
		// that has one.
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", billHeaderIds));
		criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeaderForDiscountBill.id", "id");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		// The choice is made for the whole list: one discount-bill link among the inputs switches
		// the result to discount-bill details only.
		if(!map.isEmpty()) {
			for(Map rec:map) {
				billIds.add((Long)rec.get("id"));
			}
			if(!billIds.isEmpty()) {
				Criteria criteria1=getCriteria();
				criteria1.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
				criteria1.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
				criteria1.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
				criteria1.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
				criteria1.add(Restrictions.in("billHeader.id", billIds));
				feeAdjustmentList=executeCriteria(criteria1);
			}
			
		} else {
			// No given bill has a discount bill, so details are read for the original bill ids.
			Criteria criteria2=getCriteria();
			criteria2.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria2.add(Restrictions.in("billHeader.id", billHeaderIds));
			feeAdjustmentList=executeCriteria(criteria2);
		}	
		return feeAdjustmentList;
	}

	/**
	 * Details for any of the given bill ids, with the master joined.
	 */
	@Override
	public List<FeeAdjustmentDetails> findAdjustmentDetailByBillIds(List<Long> billHeaderIds) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("billHeader.id", billHeaderIds));
		return executeCriteria(criteria);
	}
	
	/**
	 * Details whose payment header id equals the given one, with the master joined.
	 */
	@Override
	public List<FeeAdjustmentDetails> findAdjustmentDetailByPaymentIds(Long paymentHeaderId) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		return executeCriteria(criteria);
	}
}
