/*
 * Runs Hibernate Criteria and HQL queries over fee adjustment masters, their adjustment details,
 * receipts and bills to serve receipt history grids, settlement balances, sponsor breakdowns,
 * one-off backfill selections and bill settlement export rows. Each method builds a fresh query,
 * adds left outer joins through createAlias, adds its filters and then either returns entities or
 * shapes rows through DAOUtil projection helpers. Projections are declared as a map from property
 * path to result alias, sometimes with a ProjectionList of aggregates and group-by columns.
 * Methods share no instance state, so they can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import static org.hibernate.criterion.Restrictions.eq;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentReceivedGrid;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.ReceiptSettlementModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorTransactionalDetailModel;
import in.oblaro.academia.server.model.StudentBillSettlementSQSModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name feeAdjustmentMasterDAO and typed on the generic base with
 * FeeAdjustmentMaster as entity and Long as its id.
 */
@Repository("feeAdjustmentMasterDAO")
public class FeeAdjustmentMasterDAOImpl extends GenericDAOImpl<FeeAdjustmentMaster, Long> implements FeeAdjustmentMasterDAO {
	
	/**
	 * Passes the entity class to the generic base; the queries below that call getCriteria() with
	 * no argument are rooted at FeeAdjustmentMaster.
	 */
	public FeeAdjustmentMasterDAOImpl() {
		super(FeeAdjustmentMaster.class);
	}
	
	/**
	 * Loads one master by id together with its instrument, receipt, payment, details and the
	 * details' bill headers in a single query. It returns null when no row matches.
	 */
	@Override
	public FeeAdjustmentMaster  findById(Long id) {
		
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so a master with no instrument, receipt, payment or
		// details is still found.
		criteria.createAlias("receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(eq("id", id));

		return (FeeAdjustmentMaster) criteria.uniqueResult();
			
	}
	
	/**
	 * Builds the payment history grid for one student from receipt headers. Each receipt is joined
	 * to its adjustment masters, currencies, academy location conversion and fee heads. Rows are
	 * grouped per receipt so each receipt appears once, carrying the smallest remaining balance
	 * among its masters.
	 */
	@Override
	public List<PaymentReceivedGrid> findAllPaymentReceivedDetailsFromStudent(DataListCriteria dataListCriteria, Long studentId, List<Long> applicantIds, String receiptStatusFromAPI, String fromDate, String toDate) {
		
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// Only receipts whose student id matches are returned, newest transaction date first.
		criteria.add(Restrictions.eq("student.id",studentId));
		criteria.addOrder(Order.desc("transactionDate"));
		// Both date bounds are inclusive and optional; a null bound adds no restriction. The
		// strings are parsed by DAOUtil.stringToDateConvertion before comparison.
		if (fromDate != null )
			criteria.add(Restrictions.ge("transactionDate", DAOUtil.stringToDateConvertion(fromDate)));

		if (toDate != null )
			criteria.add(Restrictions.le("transactionDate", DAOUtil.stringToDateConvertion(toDate)));
		// Maps the API status text to receipt statuses. "PAID" in any letter case selects SETTLED
		// only. Any other non-empty text, such as "pending", selects FULLY_PENDING and
		// PARTLY_SETTLED.
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		if(receiptStatusFromAPI!=null && !receiptStatusFromAPI.isEmpty()) {
			if (receiptStatusFromAPI.equalsIgnoreCase("PAID"))
				receiptStatus.add(ReceiptStatus.SETTLED);
			else {
				receiptStatus.add(ReceiptStatus.FULLY_PENDING);
				receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
			}
			criteria.add(Restrictions.in("status", receiptStatus));
		}else {
			receiptStatus.add(ReceiptStatus.CANCELLED);
			receiptStatus.add(ReceiptStatus.REVERSED);
			criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		}
		ProjectionList projectionList;
		// Keys are property paths on the receipt or its aliases, and values are the property names
		// of PaymentReceivedGrid that the columns are assigned to.
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("id", "receiptHeaderId");
		projections.put("receiptNo", "receiptNo");
		projections.put("transactionDate","paymentDate");
		projections.put("amount","feeAmount");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("receiptType", "receiptType");
		projections.put("receiptFor.billedUserType", "billType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("status", "receiptStatus");
		projections.put("acadLocCurrConvertedAmount", "currconvertedAmount");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("student.id", "studentId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projectionList=Projections.projectionList();
		// A receipt's pending amount is the minimum balanceAmount across its masters. For example,
		// masters with balances 500, 300 and 0 give a pending amount of 0.
		projectionList.add(Projections.min("feeAdjustmentMasters.balanceAmount"),"pendingAmount");
		// Grouping on the receipt id collapses the extra rows produced by the master and detail
		// joins into one row per receipt.
		projectionList.add(Projections.groupProperty("id"),"receiptHeaderId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PaymentReceivedGrid.class);
        // Paging is applied only when a DataListCriteria is supplied, and it is applied after the
        // projection is set up. Without it, all matching receipts are returned.
        if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Counts receipt headers that belong to the student or to any of the given applicants, using
	 * an OR of the two conditions. The row count comes back as a Number and is widened to long.
	 */
	@Override
	public Long totalCountPaymentReceivedHistory(Long studentId, List<Long> applicantIds) {
		Criteria criteria=getCriteria(ReceiptHeader.class);
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", studentId))
				.add(Restrictions.in("applicant.id", applicantIds)));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}
	
	/**
	 * Finds masters linked to a receipt, payment or bill for the given id. The same id is used for
	 * every filter the arguments switch on, so the arguments must agree on what the id refers to.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAllAdjustmentDetails(String adjustmentType,Long id, RaiseBillCategory raiseBillCategory) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		// For the "bill" type (case-insensitive) only the stage join is added; it does not filter
		// anything.
		if (adjustmentType !=null && adjustmentType.equalsIgnoreCase("bill"))
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			
		// "Receipt" and "Payment" are checked in turn, so at most one of the two header filters is
		// added. Any other type, or null, adds neither.
		if (adjustmentType !=null && adjustmentType.equalsIgnoreCase("Receipt"))
			criteria.add(eq("receiptHeader.id", id));
		
		else if (adjustmentType !=null && adjustmentType.equalsIgnoreCase("Payment"))
		criteria.add(eq("paymentHeader.id", id));
		
		// Both bill categories add the same filter on the detail's bill header. A null category
		// adds no bill filter.
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE)
			criteria.add(eq("feeAdjustmentDetails.billHeader.id", id));
		else if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE)
			criteria.add(eq("feeAdjustmentDetails.billHeader.id", id));
		// The first query is the only one run when it matches anything; the fallback below runs
		// only on an empty result.
		List<FeeAdjustmentMaster> feeAdjustmentMasterList = executeCriteria(criteria);
		// Nothing matched: retry, filtering receivable bills on the master's own bill header
		if(feeAdjustmentMasterList.size() == 0) {
			// The fallback query is rebuilt with the same joins and filters, except in the
			// BILL_RECEIVABLE branch.
			Criteria criteriaNew = getCriteria();
			criteriaNew.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
			if (adjustmentType !=null && adjustmentType.equalsIgnoreCase("bill"))
			criteriaNew.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
				
			if (adjustmentType !=null && adjustmentType.equalsIgnoreCase("Receipt"))
				criteriaNew.add(eq("receiptHeader.id", id));
			
			else if (adjustmentType !=null && adjustmentType.equalsIgnoreCase("Payment"))
			criteriaNew.add(eq("paymentHeader.id", id));
			
			if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
				// No alias named billHeader exists on this query, so the path resolves to the
				// master's own billHeader property.
				criteriaNew.add(eq("billHeader.id", id));
				// The left join to details can return one master several times;
				// DISTINCT_ROOT_ENTITY collapses them into one entity each.
				criteriaNew.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			}
			else if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE)
				criteriaNew.add(eq("feeAdjustmentDetails.billHeader.id", id));
			feeAdjustmentMasterList = executeCriteria(criteriaNew);
		}
		return feeAdjustmentMasterList;
	}
	
	/**
	 * Lists the sponsorship breakdown for one receipt and student: plan, stage and fee head names,
	 * the configured fee amount, the billable amount sponsored and the installment's amount type,
	 * percentage and amount. No grouping is applied, so each detail and stage combination that
	 * passes the filter gives its own row.
	 */
	@Override
	public List<SponsorBillingDetailsModel> findAllSponsorBillingDetailsByReceiptHeaderId(DataListCriteria dataListCriteria, Long studentId, Long receiptHeaderId) {
		Criteria criteria = getCriteria();	
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.sponsorshipInstallment", "sponsorshipInstallment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// The student is matched through the detail's bill fee plan rule stage, not through the
		// receipt.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("receiptHeader.id", receiptHeaderId))
				.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfiguration.feeAmount", "totalAmount");
		projections.put("billFeePlanRuleStage.billableAmount", "amountSponsored");
		projections.put("sponsorshipInstallment.amountType", "amountType");
		projections.put("sponsorshipInstallment.sponsorshipPercentage", "sponsorshipPercentage");
		projections.put("sponsorshipInstallment.amount", "sponsorAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorBillingDetailsModel.class);
		// Paging is applied unconditionally here, unlike the payment grid, which checks for null
		// first.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same joins and the same receipt and student filter as the sponsor billing list, so
	 * the count matches the rows that list pages through.
	 */
	@Override
	public Long findAllBillSponsorDetailsCount(Long receiptHeaderId, Long studentId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.sponsorshipInstallment", "sponsorshipInstallment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("receiptHeader.id", receiptHeaderId))
				.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId)));
		// Replaces any projection with a row count; uniqueResult yields a single Number.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Lists sponsor transactions for one receipt and student. Each row pairs the receipt's date,
	 * mode and amount with the bill stage's billed, adjusted and balance amounts. The amounts are
	 * given both in the bill's currency and converted to the academy location base currency, along
	 * with the conversion rate and currency names.
	 */
	@Override
	public List<SponsorTransactionalDetailModel> findAllSponsorTransactionalDetailsByReceiptHeaderId(
			DataListCriteria dataListCriteria, Long studentId, Long receiptHeaderId, Long billHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		// The bill header here is the one reached through the stage, not the detail's own
		// billHeader property, and the optional bill filter below applies to it.
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("receiptHeader.id", receiptHeaderId))
				.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId)));
		// A null bill header id lists transactions across every bill for that receipt and student.
		if (billHeaderId != null)
			criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billFeePlanRuleStage.billableAmount", "billedAmount");
		projections.put("billFeePlanRuleStage.adjustedAmount", "amountAdjusted");
		projections.put("billFeePlanRuleStage.balanceAmount", "balanceAmount");
		projections.put("billFeePlanRuleStage.acadLocCurrCovertedBillableAmount", "billedAmountInALBaseCurrency");
		projections.put("billFeePlanRuleStage.acadLocCurrCovertedAdjustedAmount", "amountAdjustedInALBaseCurrency");
		projections.put("billFeePlanRuleStage.acadLocCurrCovertedbalanceAmount", "balanceAmountInALBaseCurrency");
		projections.put("billCurrency.id", "billCurrencyId");
		projections.put("academyLocation.id", "academyLocationId");
		// The exchange rate and the from and to currency names come from the bill's academy
		// location conversion. The "to" currency id is exposed as the converted currency id.
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("fromCurrency.name", "fromCurrencyName");
		projections.put("toCurrency.name", "toCurrencyName");
		projections.put("toCurrency.id", "acadLocConvertedCurrencyId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorTransactionalDetailModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Counts with the same receipt, student and optional bill filters as the transactional list.
	 * Only the joins those filters need are added.
	 */
	@Override
	public Long findAllSponsorDetailsTransactionCount(Long receiptHeaderId, Long studentId, Long billHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("receiptHeader.id", receiptHeaderId))
				.add(Restrictions.eq("billFeePlanRuleStage.student.id", studentId)));
		if (billHeaderId != null)
			criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Returns the smallest balanceAmount among masters of one payment instrument. Because the
	 * query filters on one id and groups by that id, the list has at most one element. It is empty
	 * when the instrument has no masters.
	 */
	@Override
	public List<Double> findMininumBalanceOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(Long receiptPaymentInstrumentId) {
		String queryString = "SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.receiptPaymentInstrument.id  = :receiptPaymentInstrumentId GROUP BY feeadjustmentmaster.receiptPaymentInstrument.id";
		Query query = getQueryObject(queryString);
		query.setParameter("receiptPaymentInstrumentId",receiptPaymentInstrumentId);
		return query.list();
	}

	/**
	 * Same minimum-balance lookup keyed by receipt header. The list holds at most one value, or
	 * none when the receipt has no masters.
	 */
	@Override
	public List<Double> findMinimumBalanceOfReceiptHeaderByReceiptHeaderId(Long receiptHeaderId) {
		String queryString = "SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.receiptHeader.id  = :receiptHeaderId GROUP BY feeadjustmentmaster.receiptHeader.id";		
		Query query = getQueryObject(queryString);
		query.setParameter("receiptHeaderId",receiptHeaderId);
		return query.list();
	}

	/**
	 * A lighter receipt list for a student: date, number, amount, mode and id per receipt.
	 * Cancelled and reversed receipts are excluded, and the newest come first.
	 */
	@Override
	public List<ReceiptDetailsModel> findReceiptDetailByStudentId(Long studentId) {
		ProjectionList projectionList;
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id",studentId));
		criteria.addOrder(Order.desc("transactionDate"));
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
			receiptStatus.add(ReceiptStatus.CANCELLED);
			receiptStatus.add(ReceiptStatus.REVERSED);
			criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("transactionDate", "receiptDate");
		projections.put("receiptNo", "receiptNumber");
		projections.put("amount", "receiptAmount");
		projections.put("voucherMode", "voucherMode");
		projections.put("id", "receiptId");
		projectionList = Projections.projectionList();
		// As in the payment grid, the pending amount is the lowest master balance, and grouping by
		// receipt id keeps one row per receipt.
		projectionList.add(Projections.min("feeAdjustmentMasters.balanceAmount"), "pendingAmount");
		projectionList.add(Projections.groupProperty("id"),"receiptId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ReceiptDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sums the adjusted amounts of the details under masters of the given receipts, and exposes
	 * the detail bill header id as id.
	 */
	@Override
	public NameValueModel findPaidAmount(List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "id");
		ProjectionList projectionList=Projections.projectionList();
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"doubleValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		// Hibernate's uniqueResult throws when the query yields more than one row and returns null
		// when it yields none.
		return (NameValueModel)criteria.uniqueResult();
	}

	/**
	 * Returns the receipt entities of one student, with instruments and currency joined, excluding
	 * CANCELLED and REVERSED receipts.
	 */
	@Override
	public List<ReceiptHeader> findReceiptForStudents(Long studentId) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id",studentId));
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.CANCELLED);
		receiptStatus.add(ReceiptStatus.REVERSED);
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		return criteria.list();
	}

	/**
	 * Applicant counterpart of the student receipt lookup, with the same status exclusion.
	 */
	@Override
	public List<ReceiptHeader> findReceiptForApplications(Long applicationId) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id",applicationId));
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.CANCELLED);
		receiptStatus.add(ReceiptStatus.REVERSED);
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		return criteria.list();	
	}

	/**
	 * Minimum of the balance converted to academy location base currency for one instrument. At
	 * most one value is returned, and none when no masters exist.
	 */
	@Override
	public List<Double> findMininumBalanceInALBaseCurrencyOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
			Long receiptPaymentInstrumentId) {
		
		String queryString = "SELECT MIN(feeadjustmentmaster.balanceAmountInALBaseCurrency) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.receiptPaymentInstrument.id  = :receiptPaymentInstrumentId GROUP BY feeadjustmentmaster.receiptPaymentInstrument.id";
		Query query = getQueryObject(queryString);
		query.setParameter("receiptPaymentInstrumentId",receiptPaymentInstrumentId);
		return query.list();
	}

	/**
	 * Minimum converted base-currency balance for one receipt header. It returns at most one
	 * value.
	 */
	@Override
	public List<Double> findMinimumBalanceInALBaseCurrOfReceiptHeaderByReceiptHeaderId(Long receiptHeaderId) {
		String queryString = "SELECT MIN(feeadjustmentmaster.balanceAmountInALBaseCurrency) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.receiptHeader.id  = :receiptHeaderId GROUP BY feeadjustmentmaster.receiptHeader.id";
		Query query = getQueryObject(queryString);
		query.setParameter("receiptHeaderId",receiptHeaderId);
		return query.list();
	}

	/**
	 * Selects receipt-linked masters whose four converted amount columns have not been filled, but
	 * whose receipt has everything needed to compute them.
	 */
	@Override
	public List<FeeAdjustmentMaster> feeAdjustmentMastersOldDataGenerationForReceipt() {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "receiptcurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.acadLocCurrency", "receiptacadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.orgCurrency", "receiptorgCurrency", JoinType.LEFT_OUTER_JOIN);
		// All four converted columns must be null. A master with any one of them set is skipped,
		// so a row that has already been filled is not selected again.
		criteria.add(Restrictions.isNull("adjustedAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("adjustedAmountInOrgCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInOrgCurrency"));
		// The isNotNull checks on the joined ids turn the left joins into a requirement: the
		// receipt must have a currency, an academy location currency, an org currency and a
		// transaction date.
		criteria.add(Restrictions.isNotNull("receiptcurrency.id"));
		criteria.add(Restrictions.isNotNull("receiptacadLocCurrency.id"));
		criteria.add(Restrictions.isNotNull("receiptorgCurrency.id"));
		criteria.add(Restrictions.isNotNull("receiptHeader.transactionDate"));
		return criteria.list();
	}

	/**
	 * Payment counterpart of the receipt selection, with the same four null columns. It requires
	 * the payment header's currencies and transaction date.
	 */
	@Override
	public List<FeeAdjustmentMaster> feeAdjustmentMastersOldDataGenerationForPayment() {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.currency", "paymentcurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.acadLocCurrency", "paymentacadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.orgCurrency", "paymentorgCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("adjustedAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("adjustedAmountInOrgCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInOrgCurrency"));
		criteria.add(Restrictions.isNotNull("paymentcurrency.id"));
		criteria.add(Restrictions.isNotNull("paymentacadLocCurrency.id"));
		criteria.add(Restrictions.isNotNull("paymentorgCurrency.id"));
		criteria.add(Restrictions.isNotNull("paymentHeader.transactionDate"));
		return criteria.list();
	}

	/**
	 * Bill counterpart, using the master's own bill header. That bill must have its currency, bill
	 * currency, org currency and billing date.
	 */
	@Override
	public List<FeeAdjustmentMaster> feeAdjustmentMastersOldDataGenerationForBill() {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billCurrency", "billbillCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrency", "billorgCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("adjustedAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInALBaseCurrency"));
		criteria.add(Restrictions.isNull("adjustedAmountInOrgCurrency"));
		criteria.add(Restrictions.isNull("balanceAmountInOrgCurrency"));
		criteria.add(Restrictions.isNotNull("billCurrency.id"));
		criteria.add(Restrictions.isNotNull("billbillCurrency.id"));
		criteria.add(Restrictions.isNotNull("billorgCurrency.id"));
		criteria.add(Restrictions.isNotNull("billHeader.billingDate"));
		return criteria.list();
	}
	
	/**
	 * Loads non-cancelled, non-reversed receipts for several students and groups them by student
	 * id.
	 */
	@Override
	public MultiMap findReceiptByStudentsIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.CANCELLED);
		receiptStatus.add(ReceiptStatus.REVERSED);
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		List<ReceiptHeader> list = executeCriteria(criteria);
		// MultiValueMap keeps a collection per key, so a student with three receipts maps to a
		// collection of three entries. The student is never null here because the query filters on
		// student id.
		MultiMap map = new MultiValueMap();
		list.forEach(a->map.put(a.getStudent().getId(), a));
		return map;
	}
	
	/**
	 * Groups the applicants' non-cancelled, non-reversed receipts by applicant id in the same way.
	 */
	@Override
	public MultiMap findReceiptByApplicationsIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicant.id", applicationIds));
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.CANCELLED);
		receiptStatus.add(ReceiptStatus.REVERSED);
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		List<ReceiptHeader> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		list.forEach(a->map.put(a.getApplicant().getId(), a));
		return map;
	}

	/**
	 * Gives the total row count behind the payment grid, using the same joins, date bounds and
	 * status mapping. It omits the fee head joins and the paging.
	 */
	@Override
	public Long getReceiptHeaderTotalCountForStudent(Long studentId, String receiptStatusFromAPI, String fromDate, String toDate) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id",studentId));
		criteria.addOrder(Order.desc("transactionDate"));
		if (fromDate != null )
			criteria.add(Restrictions.ge("transactionDate", DAOUtil.stringToDateConvertion(fromDate)));

		if (toDate != null )
			criteria.add(Restrictions.le("transactionDate", DAOUtil.stringToDateConvertion(toDate)));
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		if(receiptStatusFromAPI!=null && !receiptStatusFromAPI.isEmpty()) {
			if (receiptStatusFromAPI.equalsIgnoreCase("PAID"))
				receiptStatus.add(ReceiptStatus.SETTLED);
			else {
				receiptStatus.add(ReceiptStatus.FULLY_PENDING);
				receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
			}
			criteria.add(Restrictions.in("status", receiptStatus));
		}else {
			receiptStatus.add(ReceiptStatus.CANCELLED);
			receiptStatus.add(ReceiptStatus.REVERSED);
			criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
		}
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList projectionList=Projections.projectionList();
		// Grouping on the receipt id yields one row per receipt, so the list size below equals the
		// number of distinct receipts.
		projectionList.add(Projections.groupProperty("id"),"receiptHeaderId");
        DAOUtil.createProjection(criteria, projections, projectionList);
        // The grouped rows are fetched and counted in memory, not counted by the database.
        Integer size = executeCriteria(criteria).size();
        return size.longValue();
	}

	/**
	 * Returns, for each given instrument, the lowest balance among its masters. Instruments with
	 * no masters produce no row.
	 */
	@Override
	public List<ReceiptSettlementModel> findBalanceAmountOfInstruments(List<Long> instrumentIds) {
		String queryString = "SELECT MIN(feeadjustmentmaster.balanceAmount) as instrumentBalanceAmount,feeadjustmentmaster.receiptPaymentInstrument.id as instrumentId FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.receiptPaymentInstrument.id in (:instrumentIds) GROUP BY feeadjustmentmaster.receiptPaymentInstrument.id";
		Query query = getQueryObject(queryString);
		query.setParameterList("instrumentIds",instrumentIds);
		// aliasToBean fills ReceiptSettlementModel through the HQL aliases instrumentBalanceAmount
		// and instrumentId, so those aliases must match the model's property names.
		query.setResultTransformer(Transformers.aliasToBean(ReceiptSettlementModel.class));
		return query.list();
	}

	/**
	 * Receipt-level version: the lowest master balance per receipt id, mapped to
	 * receiptBalanceAmount and receiptId.
	 */
	@Override
	public List<ReceiptSettlementModel> findBalanceAmountOfReceipt(List<Long> receiptIds) {
		String queryString = "SELECT MIN(feeadjustmentmaster.balanceAmount) as receiptBalanceAmount,feeadjustmentmaster.receiptHeader.id as receiptId FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.receiptHeader.id  in (:receiptIds)GROUP BY feeadjustmentmaster.receiptHeader.id";
		Query query = getQueryObject(queryString);
		query.setParameterList("receiptIds",receiptIds);
		query.setResultTransformer(Transformers.aliasToBean(ReceiptSettlementModel.class));
		return query.list();
	}

	/**
	 * Returns the ids of masters whose details reference the bill. Each row is a map keyed by the
	 * alias id.
	 */
	@Override
	public List<Map> findBillAdjustments(Long billId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(eq("feeAdjustmentDetails.billHeader.id", billId));				
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList proList=Projections.projectionList();
		// Grouping on the master id removes the repeats that arise when several details of one
		// master reference the same bill.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria,projections,proList);
		return executeCriteria(criteria);
	}

	/**
	 * Builds settlement export rows for one master, limited to details whose bill was raised as
	 * SERVICE_PROVIDED for STUDENT users. Each row combines the bill, fee head, receipt and
	 * student person and program data. It also carries summed billed, settled and pending amounts
	 * per bill fee plan rule stage.
	 */
	@Override
	public List<StudentBillSettlementSQSModel> getStudentBillSettlementDetail(Long feeAdjustmentMasterId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("receiptHeader","receiptHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor","receiptFor",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billHeader.raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student","student",JoinType.LEFT_OUTER_JOIN);
		// This is the only inner join, so a detail whose bill has no student with a person
		// produces no row.
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// The bill-type filters go through the bill's raiseBillFor, not through the receipt's
		// receiptFor, which is only projected.
		criteria.add(eq("raiseBillFor.raiseBillType", RaiseBillType.SERVICE_PROVIDED));
		criteria.add(eq("raiseBillFor.billedUserType", "STUDENT"));
		criteria.add(eq("id",feeAdjustmentMasterId));
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate", "billDate");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("adjustmentDate", "settlementDate");
		projections.put("receiptHeader.voucherMode", "voucherT");
		projections.put("receiptHeader.receiptType", "voucherM");
		projections.put("receiptHeader.amount", "amountPaid");
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programNameEng");
		projections.put("genderCSM.value", "genderCode");
		projections.put("id","id");
		ProjectionList projectionList = Projections.projectionList();
		// The billable amount comes from the stage, and the settled and pending amounts come from
		// the details. All three are summed within each stage group.
		projectionList.add(Projections.sum("billFeePlanRuleStage.billableAmount"),"feeAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.balanceAmount"),"amountPending");
		// Grouping by stage id means a master that settles three stages yields three rows.
		projectionList.add(Projections.groupProperty("billFeePlanRuleStage.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, StudentBillSettlementSQSModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same export shape for a list of masters, under the same SERVICE_PROVIDED and STUDENT bill
	 * filters.
	 */
	@Override
	public List<StudentBillSettlementSQSModel> getStudentBillSettlementDetails(List<Long> feeAdjustmentMasterIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("receiptHeader","receiptHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor","receiptFor",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billHeader.raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(eq("raiseBillFor.raiseBillType", RaiseBillType.SERVICE_PROVIDED));
		criteria.add(eq("raiseBillFor.billedUserType", "STUDENT"));
		criteria.add(Restrictions.in("id",feeAdjustmentMasterIds));
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate", "billDate");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("adjustmentDate", "settlementDate");
		projections.put("receiptHeader.voucherMode", "voucherT");
		projections.put("receiptHeader.receiptType", "voucherM");
		projections.put("receiptHeader.amount", "amountPaid");
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programNameEng");
		projections.put("genderCSM.value", "genderCode");
		projections.put("id","id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("billFeePlanRuleStage.billableAmount"),"feeAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.balanceAmount"),"amountPending");
		projectionList.add(Projections.groupProperty("billFeePlanRuleStage.id"));
		// The extra group on the master id keeps rows for the same stage apart when they come from
		// different masters.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, StudentBillSettlementSQSModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Multi-bill form of findBillAdjustments: one map row with key id per master whose details
	 * touch any of the given bills.
	 */
	@Override
	public List<Map> findBillAdjustmentsIds(List<Long> billIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feeAdjustmentDetails.billHeader.id", billIds));				
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria,projections,proList);
		return executeCriteria(criteria);
	}

	/**
	 * Sums adjusted amounts per payment instrument for one receipt, each row carrying the
	 * instrument id as id.
	 */
	@Override
	public List<WSFeeAdjustmentMaster> findByReceiptHeaderId(Long receiptHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));	
		// Masters whose balance is exactly 0.0 are left out of the sums.
		criteria.add(Restrictions.not(Restrictions.eq("balanceAmount",0.0)));
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("receiptPaymentInstrument.id"), "id");
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		proList.add(Projections.groupProperty("receiptPaymentInstrument.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeeAdjustmentMaster.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the total adjusted amount over every master of a receipt, or null when the receipt
	 * has no masters. No balance filter is applied, unlike the per-instrument variant.
	 */
	@Override
	public WSFeeAdjustmentMaster findReceiptAdjustedAmountByReceiptHeaderId(Long receiptHeaderId) {
		Criteria criteria = getCriteria();	
		criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));	
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		proList.add(Projections.groupProperty("receiptHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeeAdjustmentMaster.class);
		Object object = criteria.uniqueResult();
		// Grouping on the single filtered receipt id gives at most one row, so uniqueResult cannot
		// find more than one here.
		if (object != null) {
			return (WSFeeAdjustmentMaster) object;
		}

		return null;

	}
	/**
	 * Applicant form of the settlement export. It requires P_AND_C_FEE bills for APPLICANT users,
	 * reads the person through the bill's applicant and takes the program from the applicant's
	 * application programs.
	 */
	@Override
	public List<StudentBillSettlementSQSModel> findSetteledForApplicant(Long feeAdjustmentMasterId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("receiptHeader","receiptHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor","receiptFor",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billHeader.raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.applicant","applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Rows are still grouped per bill fee plan rule stage and summed as in the student
		// version, with the applicant code given as applicationID.
		criteria.add(eq("raiseBillFor.raiseBillType", RaiseBillType.P_AND_C_FEE));
		criteria.add(eq("raiseBillFor.billedUserType", "APPLICANT"));
		criteria.add(eq("id",feeAdjustmentMasterId));
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate", "billDate");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("adjustmentDate", "settlementDate");
		projections.put("receiptHeader.voucherMode", "voucherT");
		projections.put("receiptHeader.receiptType", "voucherM");
		projections.put("receiptHeader.amount", "amountPaid");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programNameEng");
		projections.put("applicant.code", "applicationID");
		projections.put("genderCSM.value", "genderCode");
		projections.put("id","id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("billFeePlanRuleStage.billableAmount"),"feeAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.balanceAmount"),"amountPending");
		projectionList.add(Projections.groupProperty("billFeePlanRuleStage.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, StudentBillSettlementSQSModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns every master of one receipt as entities, without joins.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmeMasterByReceiptId(Long receiptHeaderId) {
		Criteria criteria=getCriteria();
		criteria.add(eq("receiptHeader.id", receiptHeaderId));
		return executeCriteria(criteria);
	}

	/**
	 * Sums adjustedAmount over the given masters and returns the value from the single aggregate
	 * row.
	 */
	@Override
	public Double findfeeAdjustedAmountSum(List<Long> feeMasterIds) {
		Criteria criteria=getCriteria();
		// An empty id list adds no filter, so the sum then covers every master row. The list
		// itself must not be null, because isEmpty is called on it.
		if(!feeMasterIds.isEmpty()) {
			criteria.add(Restrictions.in("id", feeMasterIds));
		}
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		DAOUtil.createProjection(criteria,projections,proList);
		List<Map>  map= executeCriteria(criteria);
		// The rows are maps keyed by projection alias. The aggregate without grouping always
		// yields one row, whose value can be null when no master matches.
		return (Double)map.get(0).get("adjustedAmount");
	}


	/**
	 * Returns every master of one payment header as entities.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmeMasterByPaymentId(Long paymentHeaderId) {
		Criteria criteria=getCriteria();
		criteria.add(eq("paymentHeader.id", paymentHeaderId));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up which party a bill was raised for and returns that party's id. The choice follows
	 * adjustmentFor, compared without regard to letter case.
	 */
	@Override
	public Long findBillUserTypeIdByAdjustmentForAndBillId(String adjustmentFor, Long billId) {
		Criteria criteria=getCriteria(BillHeader.class);
		// Stays 0 when adjustmentFor is null or is not one of STUDENT, APPLICANT, USER, SPONSOR or
		// THIRD PARTY. When a branch runs and the bill is not found, the method returns null
		// instead.
		Long billUserTypeId = 0L;
		criteria.add(eq("id",billId));
		// The texts are distinct, so at most one branch adds its join and projection to the
		// criteria.
		if(adjustmentFor!=null && adjustmentFor.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("student.id"));
			billUserTypeId = (Long)criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("applicant.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("user.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("sponsor.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		// Projects the id of the bill's feeThirdParties link. uniqueResult throws when that join
		// yields more than one row for the bill.
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("feeThirdParties.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		return billUserTypeId;
	}

	/**
	 * Filters on the master's own billHeader, not on the bill header of its details.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmeMasterByBillHeaderId(Long BillHeaderId) {
		Criteria criteria=getCriteria();
		criteria.add(eq("billHeader.id", BillHeaderId));
		return executeCriteria(criteria);
	}

	/**
	 * Filters through the details' bill header. A master with several matching details may appear
	 * more than once, since no distinct transformer is set.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmeMasterDetailsByBillId(Long billId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(eq("feeAdjustmentDetails.billHeader.id", billId));
		return executeCriteria(criteria);
	}

	/**
	 * Loads one master by id with its own bill header joined, or returns null.
	 */
	@Override
	public FeeAdjustmentMaster findByFeeAdjustmentMasterId(Long famId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(eq("id", famId));
		return (FeeAdjustmentMaster)criteria.uniqueResult();
	}

	/**
	 * Uses two aliases for bill headers: billHeaderFAM for the master's bill and billHeaderFAD for
	 * the details' bill.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmentDetailsByBillId(Long id,RaiseBillCategory raiseBillCategory) {
		Criteria criteria=getCriteria();
		criteria.createAlias("billHeader", "billHeaderFAM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeaderFAD", JoinType.LEFT_OUTER_JOIN);
		// A receivable bill matches through either link, and DISTINCT_ROOT_ENTITY merges the
		// duplicates the detail join creates.
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
			criteria.add(Restrictions.or(eq("billHeaderFAD.id", id), eq("billHeaderFAM.id", id)));
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		}
		else if (raiseBillCategory != null
				&& raiseBillCategory == RaiseBillCategory.BILL_PAYABLE)
			criteria.add(eq("billHeaderFAD.id", id));
		// For a null category, or any category other than the two checked, no bill filter is added
		// and every master is returned.
		return executeCriteria(criteria);
	}

	/**
	 * Matches on the details' billFeePlanRuleStage, aliased with an FAD suffix. The bill joins add
	 * no filter.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmentMasterByAdjustmentDetailBFPRS(Long billFeePlanRuleStageId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("billHeader", "billHeaderFAM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeaderFAD", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStageFAD", JoinType.LEFT_OUTER_JOIN);
		criteria.add(eq("billFeePlanRuleStageFAD.id", billFeePlanRuleStageId));
		// A master with several details on the same stage would otherwise be returned once per
		// matching detail.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Totals the adjusted and balance amounts of a receipt's masters, grouped by receipt. Masters
	 * with a zero balance are excluded, so a fully settled receipt returns an empty list.
	 */
	@Override
	public List<WSFeeAdjustmentMaster> findByReceiptId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(eq("receiptHeader.id", id));
		// The exclusion compares exactly with 0.0, so a balance of 0.01 is still counted.
		criteria.add(Restrictions.not(eq("balanceAmount", 0.0)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("receiptHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeeAdjustmentMaster.class);
		return executeCriteria(criteria);
	}

	/**
	 * Bill counterpart of findByReceiptId: it groups the master's own bill header and skips
	 * masters whose balance is exactly zero.
	 */
	@Override
	public List<WSFeeAdjustmentMaster> findByBillHeadertId(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(eq("billHeader.id", id));
		criteria.add(Restrictions.not(eq("balanceAmount", 0.0)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeeAdjustmentMaster.class);
		return executeCriteria(criteria);
	}

	/**
	 * Both filters apply to properties of the master itself, bill header and stage, not to its
	 * details.
	 */
	@Override
	public List<FeeAdjustmentMaster> findAdjustmeMasterByBillHeaderIdAndbBillFeePlanRuleStageId(Long BillHeaderId,Long billFeePlanRuleStageId) {
		Criteria criteria=getCriteria();
		criteria.add(eq("billHeader.id", BillHeaderId));
		criteria.add(eq("billFeePlanRuleStage.id", billFeePlanRuleStageId));
		return executeCriteria(criteria);
	}
}
