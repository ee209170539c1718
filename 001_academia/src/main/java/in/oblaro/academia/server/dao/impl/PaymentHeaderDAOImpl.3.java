package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	@Override
	public List<PaymentHeader> findTotalRecordsPAndCForSponsor(PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = this.getCriteria();
		// Left outer joins keep headers that lack adjustments, instruments, bank, cash, bill or
		// sponsor data. Any restriction below on one of these aliases still excludes headers whose
		// joined value is null.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee",
				JoinType.LEFT_OUTER_JOIN);
		// A student with several admissions yields one row per admission, so a header can match
		// through any of its student's academy locations.
		criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		// This is the only filter applied without a null check, so callers must always supply
		// academy location ids. Because it tests a column reached through left outer joins,
		// headers with no sponsor, awardee, student or admission are dropped here.
		criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		// A null currency id means payments in every currency are counted.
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
		// Both date bounds are inclusive. Either bound may be given alone to leave that end of the
		// range open.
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
		if (paymentHeaderparameters.getSponsorId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", paymentHeaderparameters.getSponsorId()));
		}
		// Blank voucher numbers and blank billed user types are treated as no filter, not as a
		// match on an empty value.
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		// A non-empty raiseBillTypes list takes precedence. The single raiseBillType is used only
		// when the list is null or empty. The fee third party queries look at the single value
		// only.
		if (paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		} else if (paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if (paymentHeaderparameters.getPaymentDateFrom() != null) {
			// Payment date bounds apply to transactionDate and include both ends. A null bound
			// leaves that end open.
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
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		// Grouping by header id folds the rows multiplied by the collection joins back to one per
		// header, paired with its academy location id. Each returned element holds a row count,
		// that id and a location id, not a PaymentHeader.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findByCriteriaForFeeThirdparties(DataListCriteria dataListCriteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		// Here the bill header is reached only through fee adjustment details. Bill filters
		// therefore match only headers that carry an adjustment linked to a bill.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		// A unit linked to several academy location purposes yields one row per purpose, so one
		// header can carry more than one academy location.
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		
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
		// A null fee third party id lists payments for every third party, including headers with
		// none.
		if (paymentHeaderparameters.getFeeThirdPartiesId() != null) {
			criteria.add(Restrictions.eq("feeThirdParties.id", paymentHeaderparameters.getFeeThirdPartiesId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		if (paymentHeaderparameters.getRaiseBillType() != null) {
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
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("feeThirdParties.code", "feeThirdPartiescode");
		projections.put("feeThirdParties.printName", "feeThirdpartiesprintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		

		ProjectionList proList = Projections.projectionList();
		// These sums run over the joined rows of one header, not over distinct masters. A master's
		// amount is added once for every row it appears on. For example, a master with 2
		// adjustment details, on a header with 1 payment instrument, is counted twice. Adding or
		// removing a collection join therefore changes these totals.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		// Grouping by header id collapses the joined rows so each header is listed once alongside
		// its summed amounts.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// Paging is set after the projection, so it counts grouped header rows rather than raw
		// join rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);	
		return this.executeCriteria(criteria);
	}

	@Override
	public List<PaymentHeader> findTotalRecordsForFeeThirdparties(PaymentHeaderparameters paymentHeaderparameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		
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
		if (paymentHeaderparameters.getFeeThirdPartiesId() != null) {
			criteria.add(Restrictions.eq("feeThirdParties.id", paymentHeaderparameters.getFeeThirdPartiesId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		if (paymentHeaderparameters.getRaiseBillType() != null) {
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
		
		ProjectionList proList = Projections.projectionList();
		// As in the sponsor count, each element is a row count, a header id and an academy
		// location id for one header group.
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return this.executeCriteria(criteria);
	}

}
