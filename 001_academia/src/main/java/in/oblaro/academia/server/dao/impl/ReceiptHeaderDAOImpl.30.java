package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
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

/**
 * Receipt header persistence, registered as the Spring repository bean "receiptHeaderDAO".
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * @return the list of receipt data to be exported to SAGE by invoking the mysql
	 *         stored procedure
	 */
	@Override
	public List<SageReceiptsDataModel> findReceiptsDataForSage200(Long academyLocationId, String studentCode,
			String applicationCode, String sponsor, Date receiptFromDate, Date receiptToDate, Date creationFromDate,
			Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {

		// Native CALL of a MySQL stored procedure. The named parameters are bound by name, but
		// their order here must match the procedure's signature. Null arguments are passed through
		// to the procedure unchanged.
		String hql = "CALL `getSAGEReceiptsData`(:academyLocationId, :studentCode, :applicationCode, "
				+ ":sponsor, :receiptFromDate,:receiptToDate," + ":creationFromDate,:creationToDate,"
				+ ":lastUpdatedFromDate,:lastUpdatedToDate);";

		// aliasToBean fills SageReceiptsDataModel by matching each result column alias to a bean
		// property name. A column the procedure returns without a matching property makes the
		// transformer fail.
		Query query = getCrntSession().createSQLQuery(hql).setParameter("academyLocationId", academyLocationId)
				.setParameter("studentCode", studentCode).setParameter("applicationCode", applicationCode)
				.setParameter("sponsor", sponsor).setParameter("receiptFromDate", receiptFromDate)
				.setParameter("receiptToDate", receiptToDate).setParameter("creationFromDate", creationFromDate)
				.setParameter("creationToDate", creationToDate).setParameter("lastUpdatedFromDate", lastUpdatedFromDate)
				.setParameter("lastUpdatedToDate", lastUpdatedToDate)
				.setResultTransformer(Transformers.aliasToBean(SageReceiptsDataModel.class));

		return query.list();
	}

	/**
	 * @return the list of cancelled receipts data to be exported to SAGE by invoking the mysql
	 *         stored procedure
	 */
	@Override
	public List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(Long academyLocationId,
			String studentCode, Date cancellationFromDate, Date cancellationToDate, Date creationFromDate,
			Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {

		// This procedure takes eight arguments and has no application code or sponsor filter. The
		// cancellation date range stands in for the receipt date range.
		String hql = "CALL `getSAGECancelledReceiptsData`(:academyLocationId, :studentCode, "
				+ ":cancellationFromDate,:cancellationToDate," + ":creationFromDate,:creationToDate,"
				+ ":lastUpdatedFromDate,:lastUpdatedToDate);";

		// Same binding as the receipts export. The column aliases returned by this procedure must
		// match the properties of SageCancelledReceiptsDataModel.
		Query query = getCrntSession().createSQLQuery(hql).setParameter("academyLocationId", academyLocationId)
				.setParameter("studentCode", studentCode).setParameter("cancellationFromDate", cancellationFromDate)
				.setParameter("cancellationToDate", cancellationToDate).setParameter("creationFromDate", creationFromDate)
				.setParameter("creationToDate", creationToDate).setParameter("lastUpdatedFromDate", lastUpdatedFromDate)
				.setParameter("lastUpdatedToDate", lastUpdatedToDate)
				.setResultTransformer(Transformers.aliasToBean(SageCancelledReceiptsDataModel.class));

		return query.list();
	}

	// Used for Applicant Export
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Map> findByCriteriaForApplicantExportAll(ReceiptHeaderParameters receiptHeaderParameters) {
		// Builds a filtered, projected receipt listing for the applicant export. Every filter is
		// optional, and a null or blank parameter adds no restriction.
		List<Long> list = new ArrayList<>();
		Criteria criteria = getCriteria();
		// Every path used in the restrictions and projections below must have its alias declared
		// here. The joins are LEFT OUTER, so a receipt with no instruments, adjustments, applicant
		// or bill still matches and yields nulls in those columns. A restriction on a joined
		// alias, such as program.id or billHeader.billStatus, removes those rows again.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",
				org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank",
				org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The location's currency gets its own alias, baseCurrency, so it stays distinct from the
		// receipt's own currency alias. The two are projected under separate names.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// The currency filter is matched against the receipt's own currency, not the location's
		// base currency.
		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}
		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);

			// Ids arrive as one comma-separated string, such as "3,7,12" giving [3, 7, 12]. A part
			// that is not a plain number, such as " 7" with a space or an empty part from "3,,7",
			// makes new Long throw NumberFormatException. A single trailing comma is dropped by
			// split.
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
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
		// With whetherDeleted true only CANCELLED receipts are returned and any status parameter
		// is ignored. Otherwise an explicit status wins, and with no status every receipt except
		// CANCELLED is kept. This unbraced if governs the whole if/else below it.
		if (receiptHeaderParameters.getWhetherDeleted() == null || receiptHeaderParameters.getWhetherDeleted() == false)
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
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

		// Date bounds use ge/le and are therefore inclusive. A to-date holding midnight excludes
		// later times on that same day.
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if (receiptHeaderParameters.getBankId() != null) {
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		}

		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getPersonId() != null) {
			criteria.add(Restrictions.eq("applicant.id", receiptHeaderParameters.getPersonId()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}

		// A non-empty raiseBillTypes list takes precedence, and the single raiseBillType is used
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
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		// Filters on the receipt's own transaction date, not the bill dates above, with the same
		// inclusive bounds.
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		if (receiptHeaderParameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		}
		// A payment mode id of 0 does not name a payment mode. It selects cash vouchers instead,
		// and null applies neither filter.
		if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0L) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0L) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Each entry maps an entity property path to the alias it is returned under. The aliases,
		// not the paths, are the keys a caller reads.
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
		projections.put("feeHead.feeHeadName", "FeeHeadName");
		projections.put("externalReceiptNo", "externalReceiptNo");
		ProjectionList proList = Projections.projectionList();
		// Adjusted and balance amounts are summed per receipt, because the rows are grouped by the
		// receipt id.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"));
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}
}
