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
 * Hibernate Criteria queries over ReceiptHeader, registered as the receiptHeaderDAO bean.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Builds a grouped count over receipts for one academy location. Each returned row is an
	 * Object[] of row count, receipt id and academy location id, not a ReceiptHeader entity. The
	 * count is of joined rows per receipt, so it grows with instruments, adjustment details and
	 * admissions.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ReceiptHeader> findTotalRecordsScholarshipForStudent(ReceiptHeaderParameters receiptHeaderParameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		// All joins are left outer so receipts with no instruments, adjustments, bills,
		// scholarship or admissions still match. An inner join would silently drop them. Later
		// restriction paths use these alias names, such as billHeader reached through
		// feeAdjustmentDetails.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}

		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);
			// Each comma-separated token must be a plain integer. For "3,7" the filter is
			// program.id in (3, 7). A space or empty token, as in "3, 7" or "3,,7", makes new Long
			// throw NumberFormatException. Trailing commas are dropped by split.
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}

		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		String sectionId = receiptHeaderParameters.getSectionId();
		if (StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>(0);
			for (String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}
		
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>(0);
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// When whetherDeleted is true only cancelled receipts match and any explicit status is
		// ignored. Otherwise an explicit status wins, and with no status every receipt except
		// cancelled ones matches.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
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
		// Date bounds use ge and le, so both ends of each range are inclusive.
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", receiptHeaderParameters.getStudentId()));
		}

		// The scholarship id arrives as text and must parse as a long, or Long.parseLong throws
		// NumberFormatException.
		if (StringUtils.isNotBlank(receiptHeaderParameters.getScholarshipId())) {
			criteria.add(Restrictions.eq("scholarship.id", Long.parseLong(receiptHeaderParameters.getScholarshipId())));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		// A non-empty raiseBillTypes list takes precedence and the single raiseBillType is then
		// ignored. An empty list falls back to the single value.
		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		// Receipt date bounds apply to transactionDate and are inclusive at both ends.
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));

		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}

		if ((receiptHeaderParameters.getReceiptHeaderId() != null)) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if ((receiptHeaderParameters.getBillHeaderId() != null)) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Grouping by id collapses the joined rows into one row per receipt, and rowCount counts
		// the joined rows within each group.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * Lists receipts for the user-facing receipt view, one row per receipt id, with adjustment
	 * totals and display fields. Location scoping here goes through the receipt's user and that
	 * user's academy locations, not through the student's program as in the scholarship count.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findByCriteriaForUser(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		// Left outer joins keep receipts that lack instruments, adjustments, deposits or a
		// currency conversion. The alias names are the prefixes used by the restrictions and
		// projection keys below.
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
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		// academyLocation is reached through the receipt's user here, and baseCurrency is that
		// location's currency.
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}
		
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// Tokens follow the same rule as in the scholarship count. A non-numeric or blank
			// token throws NumberFormatException.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// Same status rule as the scholarship count: true means cancelled only, otherwise an
		// explicit status or everything except cancelled.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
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
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", receiptHeaderParameters.getUserId()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		// A payment mode id of 0 selects cash receipts by voucher mode instead of matching
		// paymentMode.id; null applies neither filter. The scholarship count matches 0 literally
		// against paymentMode.id.
		if ((receiptHeaderParameters.getPaymentModeId() != null)
				&& (receiptHeaderParameters.getPaymentModeId() != 0L)) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if ((receiptHeaderParameters.getPaymentModeId() != null)
				&& (receiptHeaderParameters.getPaymentModeId() == 0L)) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if ((receiptHeaderParameters.getReceiptHeaderId() != null)) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if ((receiptHeaderParameters.getBillHeaderId() != null)) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Keys are alias-qualified property paths and must match an alias created above. A
		// repeated key simply replaces the earlier entry in the map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");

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
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userprintName");

		projections.put("person.printName", "personPrintName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");

		// The converted amount is read from the receipt itself, and the exchange rate comes from
		// the joined currency conversion.
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("costCentre.value", "costCentre");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("externalReceiptNo", "externalReceiptNo");
		ProjectionList proList = Projections.projectionList();
		// Adjusted and balance amounts are summed across the joined adjustment rows of each
		// receipt, with the receipt id as the group key.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// With no DataListCriteria the query is not paginated and returns every matching row.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
}
