package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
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
 * Criteria-based queries over receipt headers. Every association used by a filter or projection is
 * joined as a left outer join, so an empty association does not remove a receipt unless a filter
 * tests that association's columns.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Counts receipts of one academy location, optionally narrowed to a user, currency, status,
	 * bill, payment mode and date ranges. Each filter is added only when its parameter is
	 * non-null, or non-blank for strings.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ReceiptHeader> findTotalRecordsScholarshipForUser(ReceiptHeaderParameters receiptHeaderParameters) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		// The bill header is reached only through fee adjustment details. Any billHeader filter
		// therefore drops receipts without adjustments, because their joined bill columns are null
		// and fail every comparison even under a left join.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.person", "person", JoinType.LEFT_OUTER_JOIN);
		// A user with several academy locations yields one joined row per location until line 107
		// keeps only the requested one.
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		// When whetherDeleted is true only cancelled receipts match, and the status parameter is
		// ignored.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		// Otherwise an explicit status wins. With no status, every receipt except cancelled ones
		// matches. SQL NOT IN also leaves out rows whose status is null.
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null)
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));

			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));

		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));

		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));

		if (receiptHeaderParameters.getUserId() != null)
			criteria.add(Restrictions.eq("user.id", receiptHeaderParameters.getUserId()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo()))
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo()))
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		// A non-empty raiseBillTypes list takes precedence. An empty or null list falls back to
		// the single raiseBillType, and if that is also null no bill type filter is applied.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty())
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		else if (receiptHeaderParameters.getRaiseBillType() != null)
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType()))
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		if (receiptHeaderParameters.getBillGenerationType() != null)
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));

		// Both receipt date bounds are inclusive, as are the billing and due date bounds above.
		if (receiptHeaderParameters.getReceiptDateFrom() != null)
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		if (receiptHeaderParameters.getReceiptDateTo() != null)
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));

		// Unlike the filters above, this one is always added, so every row is limited to the
		// single academy location passed in. The user's location join on line 45 is narrowed to
		// that one location here.
		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));
		if (receiptHeaderParameters.getPaymentModeId() != null)
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		if (receiptHeaderParameters.getReceiptHeaderId() != null)
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));

		if (receiptHeaderParameters.getBillHeaderId() != null)
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));

		// Grouping by receipt id gives one row per matching receipt, so the list size is the
		// number of distinct receipts. Each row is an Object[] of {row count, id, academy location
		// id}. The count is the number of joined rows for that receipt, not 1.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));

		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists sponsor receipts as projected column maps with the same optional filters, plus
	 * sponsor, bank and cost centre filters and optional pagination.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findByCriteriaForSponsor(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {

		// Holds the parsed cost centre ids used by the filter at line 189.
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location's own currency needs the separate alias baseCurrency, because "currency" is
		// already taken by the receipt's currency on line 148.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// A null id list means no location filter at all, so receipts from every academy location
		// are returned.
		if (receiptHeaderParameters.getAcademyLocationIds() != null)
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		// Same status rule as the scholarship count: whetherDeleted true selects only cancelled
		// receipts, otherwise the given status or everything not cancelled.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null)
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));

			}
		}

		// cost centre ids arrive as a comma separated list
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// Each element must be a plain number: "12,15" gives [12, 15]. A space or an inner
			// empty element, as in "12, 15" or "12,,15", makes new Long throw
			// NumberFormatException. A trailing comma is harmless because split drops trailing
			// empty strings.
			String[] costCentreArray = costcenterid.split(",");
			for (String s : costCentreArray) {
				list.add(new Long(s));

			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));

		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));

		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));

		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));

		// The sponsor join on line 146 is needed for this filter and for the sponsor code and name
		// projections.
		if (receiptHeaderParameters.getSponsorId() != null)
			criteria.add(Restrictions.eq("sponsor.id", receiptHeaderParameters.getSponsorId()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo()))
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo()))
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty())
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		else if (receiptHeaderParameters.getRaiseBillType() != null)
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType()))
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		if (receiptHeaderParameters.getBillGenerationType() != null)
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));

		if (receiptHeaderParameters.getReceiptDateFrom() != null)
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		if (receiptHeaderParameters.getReceiptDateTo() != null)
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));

		// a payment mode id of 0 stands for cash receipts
		if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId().longValue() != 0L)
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		else if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId().longValue() == 0L)
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		if (receiptHeaderParameters.getReceiptHeaderId() != null)
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));

		if (receiptHeaderParameters.getBillHeaderId() != null)
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));

		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");

		// The converted amount is read straight from the receipt. The exchange rate comes from the
		// joined conversion row and the currency details from the academy location's base
		// currency.
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("costCentre.value", "costCentre");

		projections.put("externalReceiptNo", "externalReceiptNo");

		// Adjusted and balance amounts are summed across the joined fee adjustment masters for
		// each receipt id. The second argument of each put above is the name the column is
		// projected under, for example narration is read back as remarks.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);
		// Without a DataListCriteria no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
