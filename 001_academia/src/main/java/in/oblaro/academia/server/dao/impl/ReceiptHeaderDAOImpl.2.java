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
 * Spring repository bean named receiptHeaderDAO. Both queries use Hibernate Criteria on
 * ReceiptHeader, join every association as a left outer join, and add each filter only when its
 * parameter is set.
 */
@Repository(value = "receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long>implements ReceiptHeaderDAO {

	/**
	 * Counts joined rows per student receipt at one academy location. Each returned element is an
	 * Object[] of row count, receipt id and academy location id, not a ReceiptHeader entity.
	 */
	@Override
	public List<ReceiptHeader> findTotalRecordsForPCAndServiceReceived(ReceiptHeaderParameters receiptHeaderParameters) {
		
		List<Long> list = new ArrayList<>();
		
		Criteria criteria = getCriteria();
		// Aliases are chained. For example, billHeader is reached through the feeAdjustmentDetails
		// alias, so renaming an alias breaks every path and restriction built on it.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Currency is optional here, unlike the academy location filter below.
		Long currecyId = receiptHeaderParameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}

		// Ids arrive as a comma-separated string, so "12,15" becomes IN (12, 15). new Long throws
		// NumberFormatException on any blank or padded token, so "12, 15" or "12,,15" fails. A
		// trailing comma is harmless because split drops trailing empty strings.
		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);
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

		// Adding criteria to filter records based on sectionId
		String sectionId = receiptHeaderParameters.getSectionId();
		if (StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>(0);
			for (String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		// When whetherDeleted is true, only cancelled receipts match, and the status parameter is
		// ignored.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		// When whetherDeleted is null or false, an explicit status wins. Otherwise cancelled
		// receipts are excluded.
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				// In SQL, NOT IN also drops rows whose status is null, so such receipts never
				// match this branch.
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}

		if (receiptHeaderParameters.getBillStatus() != null) {
			// A restriction on a left-joined alias removes rows where that join found nothing. Any
			// bill filter therefore drops receipts with no adjusted bill.
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			// Both date bounds are inclusive.
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", receiptHeaderParameters.getStudentId()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		// A non-empty list of raise bill types takes precedence. The single raiseBillType applies
		// only when the list is null or empty.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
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
		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// This filter is always applied. A null location id compares with SQL equality to null,
		// which matches no row.
		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));
		// This turns the student, admission and programBatchStudents joins into required ones.
		// Receipts without a current section row are excluded.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		// Create ProjectionList
		ProjectionList proList = Projections.projectionList();

		// Add rowCount projection to get the count
		proList.add(Projections.rowCount());
		// Grouping by receipt id makes rowCount the number of joined rows for that receipt. For
		// example, two payment instruments and three adjustment details give a count of 6.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));

		criteria.setProjection(proList);

		return (List<ReceiptHeader>) criteria.list();
	}

	/**
	 * Finds the receipts of applicants that match the given parameters.
	 * 
	 * @param dataListCriteria of type {@link DataListCriteria}. This contains
	 *            pagination details as well as sort details.
	 * @param receiptHeaderParameters of type{@link ReceiptHeaderParameters}
	 */
	@Override
	public List<Map> findByCriteriaForApplicant(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
		
		// Applicant receipts: rows are grouped per receipt, with projected details and summed
		// adjustment amounts.
		List<Long> list = new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// An applicant with several application programs produces one joined row per program
		// before grouping.
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The academy location's own currency is aliased as baseCurrency so it stays distinct from
		// the receipt's currency alias.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		// A receipt without a currency conversion keeps its row, with null exchange rate and
		// converted amount.
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}

		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}

		// Cost centre ids use the same comma-separated format and parsing rules as program ids.
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>(0);
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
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

		if (receiptHeaderParameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		// This filters on the bank the receipt was deposited into, not the instrument's bank.
		if (receiptHeaderParameters.getBankId() != null) {
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		}
		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		// personId is compared with the applicant id, not the person id.
		if (receiptHeaderParameters.getPersonId() != null) {
			criteria.add(Restrictions.eq("applicant.id", receiptHeaderParameters.getPersonId()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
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
		// A null list leaves location unrestricted, unlike the student query, which always
		// requires one location.
		if (receiptHeaderParameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		}
		// A payment mode id of 0 selects cash receipts
		if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0) {
			// A non-zero id is matched against the payment instrument's payment mode.
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0) {
			// This is added alongside any voucherMode filter above. A voucherMode other than CASH
			// together with payment mode 0 therefore matches nothing.
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}

		// projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are property paths through the aliases declared above. Values are the result
		// aliases passed to createProjection.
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
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("person.id", "personId");
		projections.put("person.printName", "personPrintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicant.id", "applicationId");
		projections.put("narration", "remarks");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("person.nationalID", "nationalID");
		projections.put("costCentre.value", "costCentre");
		// This result alias starts with an uppercase letter, unlike the others.
		projections.put("feeHead.feeHeadName", "FeeHeadName");
		projections.put("externalReceiptNo", "externalReceiptNo");

		// Create ProjectionList
		ProjectionList proList = Projections.projectionList();
		// The sums are computed over all joined rows of each receipt, as grouped by id below.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"));
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"));
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);
		// Now set the pagination details.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
		
	}

}
