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
 * Hibernate Criteria queries over receipt headers, registered as the receiptHeaderDAO bean. Each
 * query builds its own joins, and a later restriction may use only aliases created before it.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Override
	public List<ReceiptHeader> findTotalRecordsForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so receipts without instruments, adjustments, banks or
		// a sponsor still match. A restriction on a joined alias drops rows where that side is
		// null, which makes the join behave as required for that filter.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		// billHeader is reachable only through the adjustment masters and details joined above.
		// Every bill filter below relies on this alias.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location filter is added unconditionally and is reached only through sponsor,
		// awardee, student and admission. A receipt whose sponsor chain leads to no admission at
		// this location is therefore not counted.
		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));
		// Deleted receipts are the cancelled ones. True returns only CANCELLED receipts. Null or
		// false falls to the next block, so exactly one of the two status branches runs.
		if(receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		if(receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if(receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			}
			else {
				// With no status given, cancelled receipts are excluded by default. Under SQL NOT
				// IN semantics, rows whose status is null are excluded as well.
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}
		if(receiptHeaderParameters.getBillStatus() != null) {
			// Bill status, billing date and due date ranges are inclusive at both ends. Each bound
			// is applied only when it is given.
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if(receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if(receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if(receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if(receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getSponsorId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", receiptHeaderParameters.getSponsorId()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		// A non-empty list of raise bill types takes precedence, and the single raiseBillType is
		// then ignored. An empty list counts as absent.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		}
		else if(receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}
		// Receipt dates compare on transactionDate with inclusive bounds. Either bound may be
		// given alone.
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Grouping on the receipt id gives one row per receipt. The row count is the number of
		// joined rows behind that receipt, not the number of receipts.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findByCriteriaForFeeThirdParties(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		// Here the academy location is reached through the organization unit and its location
		// purpose rather than through a student admission. The academyLocation columns therefore
		// mean something different from those in the sponsor query.
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		// Unlike the sponsor query, no status given means cancelled receipts are included too.
		if (receiptHeaderParameters.getStatus() != null) {
			criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
		}
		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}
		if(receiptHeaderParameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if(receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if(receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if(receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if(receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getFeeThirdPartiesId() != null) {
			criteria.add(Restrictions.eq("feeThirdParties.id", receiptHeaderParameters.getFeeThirdPartiesId()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		if(receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		// A payment mode id of 0 is a special value here: it selects cash vouchers by voucher mode
		// instead of matching a payment mode row. Any other non-null id filters on the joined
		// payment mode. Null applies neither filter.
		if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Keys are property paths and values are the keys of each result Map. Callers read the
		// maps by these exact strings, including feeThirdPatryCode and feeThirdPatryName, so
		// renaming a value breaks them. Putting a key a second time only replaces the earlier
		// entry.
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
		projections.put("feeThirdParties.code", "feeThirdPatryCode");
		projections.put("feeThirdParties.printName", "feeThirdPatryName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");
		projections.put("costCentre.value", "costCentre");
		ProjectionList proList = Projections.projectionList();
		
		// Adjusted and balance amounts are summed per receipt id because the adjustment joins can
		// yield several rows for one receipt.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		// Pagination is applied to the grouped, projected rows, so pages count receipts rather
		// than raw joined rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
}
