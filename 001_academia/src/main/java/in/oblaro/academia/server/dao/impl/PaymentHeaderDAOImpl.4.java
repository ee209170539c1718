package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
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
 * Builds Hibernate Criteria queries over PaymentHeader for service-received reporting. The two
 * finders apply the same filters, so a filter changed in one should be changed in the other.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {
	/**
	 * Find the List of Payment Header for service-received reporting
	 * 
	 * @param dataListCriteria
	 * @param paymentHeaderparameters
	 * @return the projected rows, one map per row
	 */
	@Override
	public List<Map> findByCriteriaServiceReceivedForUser(DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		// All joins are left outer so headers without adjustments, instruments or bills still
		// match. A filter on a joined column still drops rows where that column is null, as with
		// billHeader.billStatus.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		// Each collection join multiplies the rows for a header. For example, 2 fee adjustment
		// masters and 3 payment instruments give 6 joined rows before grouping.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre","costCentre",JoinType.LEFT_OUTER_JOIN);
		
		
		// A null or blank value skips the cost centre filter, and the list then stays empty and
		// unused.
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if (StringUtils.isNotBlank(costcenterid)) {
			String[] costcenter = costcenterid.split(",");
			for (String string : costcenter) {
				// Each comma-separated part must parse as a long. "1, 2" or "1,,2" throws
				// NumberFormatException, while a trailing comma in "1,2," is dropped by split.
				list.add(new Long(string));
			}

			// The costCentre alias is joined only in this method, so this restriction depends on
			// it.
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// ////////////Common Criteria for Filter & Search
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		// Both ends of every date range are inclusive (ge/le). A range with only one end set is
		// open on the other side.
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		if (paymentHeaderparameters.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Filter by raiseBillTypes (OR within list)
		if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		} else if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		// The payment date range filters the header's transactionDate, not the bill dates.
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			// paymentMode is reached through receiptPaymentInstruments. A header matches when any
			// one of its instruments has this mode.
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}

		// Only null is checked here, so an empty id list is still added as an IN restriction.
		if (paymentHeaderparameters.getAcademyLocationIds() != null) {
			// The location comes from the user's academy locations. A user linked to several
			// locations yields one joined row per location before grouping.
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");

		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userPrintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");

		projections.put("serviceReceived.serviceName", "serviceReceivedServiceName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		// The projection keys are entity paths and the values are the result aliases the caller
		// reads from each row map.
		projections.put("academyLocation.currency", "acadLocCurrencyName");

		ProjectionList proList = Projections.projectionList();
		// The sums run over the joined rows, so each master's amount is added once per matching
		// row in the other joined collections. For example, with 2 instruments, masters of 100 and
		// 50 sum to 300, not 150. Adding another collection join changes these totals.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		// Grouping by header id folds the multiplied join rows back to one result row per header.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// Pagination is applied to the grouped rows, so a page holds whole headers rather than raw
		// join rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return executeCriteria(criteria);
	}

	/**
	 * Find Total Record Store in @PaymentHeader
	 * 
	 * @param paymentHeaderparameters
	 */
	@Override
	public List<PaymentHeader> findTotalRecordsServiceReceivedForUser(PaymentHeaderparameters paymentHeaderparameters) {
		// The joins and filters mirror findByCriteriaServiceReceivedForUser so the total matches
		// the rows that method pages through. paymentBank, paymentCash and iau are joined here
		// although no filter or projection in this method uses them.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);

		// ////////////Common Criteria for Filter & Search
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		if (paymentHeaderparameters.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// Filter by raiseBillTypes (OR within list)
		if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		} else if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if (paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if (paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if (paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if (paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if (paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}

		if (paymentHeaderparameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}

		ProjectionList proList = Projections.projectionList();
		// Because the count is grouped by header id, the result holds one row per matching header.
		// Each row carries that header's joined-row count, not a single overall total.
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		// setProjection replaces any earlier projection and makes the query return the projected
		// values for each group.
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

}
