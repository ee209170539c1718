package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Report queries over receipts and their payment instruments. Every method builds a Hibernate
 * Criteria of left outer joins, maps chosen paths onto FeeReportModel fields, and pages the result
 * only when a DataListCriteria is passed.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Lists payment instruments with their receipt, payer and payment details. Cancelled receipts
	 * are left out unless a status is asked for explicitly.
	 */
	@Override
	public List<FeeReportModel> findAllBillsSettledWithMultiplePrograms(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Rooted at the instrument, so a receipt paid by two instruments gives two rows, each
		// repeating receiptAmount with its own instrumentAmount.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);

		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Admissions, batch students and application programs are collections, so these joins can
		// fan one instrument out into many rows before the grouping below.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);

		// Unlike the other filters, the location filter is always applied, so the caller must
		// supply the location ids.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		// Both this bound and the instrument-date bounds below restrict instrumentDate, so when
		// both are set the narrower range applies. All date bounds are inclusive and compare the
		// full timestamp.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
		}

		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
		}

		// An explicit status is matched as given, so asking for CANCELLED returns cancelled
		// receipts. Without one, cancelled receipts are excluded.
		if (feeReportModel.getStatus() != null) {
			criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
		} else {
			criteria.add(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED));
		}
		if (feeReportModel.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}
		if (feeReportModel.getInstrumentNo() != null) {
			criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
		}

		if (feeReportModel.getRecieptFromDate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
		}

		if (feeReportModel.getRecieptToDate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
		}

		if (feeReportModel.getInstrumentFromDate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
		}

		if (feeReportModel.getInstrumentToDate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
		}

		if (feeReportModel.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
		}

		if (feeReportModel.getApplicantId() != null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}

		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}

		if (feeReportModel.getBilledUserType() != null) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
		}

		// Filtering on a column of the left-joined adjustment works like an inner join:
		// instruments with no adjustment fail the comparison on NULL and drop out.
		if (feeReportModel.getSettlementFromDate() != null) {
			criteria.add(
					Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
		}

		if (feeReportModel.getSettlementToDate() != null) {
			criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
		}

		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by instrument id folds the joined duplicates back to one row per instrument,
		// and max keeps a single batch-student id from the fanned-out rows.
		projectionList.add(Projections.max("programBatchStudents.id"));
		projectionList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("receiptFor.billedUserType", "userType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptHeader.narration", "narration");
		projections.put("receiptHeader.status", "status");
		projections.put("amount", "instrumentAmount");

		// The program name is projected only when the report is narrowed to one applicant, so
		// student rows get none here.
		if (feeReportModel.getApplicantId() != null) {
			projections.put("appprogram.programName", "programName");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		// With no DataListCriteria every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Same instrument-level report, with the joins and filters taken from createCriteria, plus
	 * base-currency amounts and exchange rates.
	 */
	@Override
	public List<FeeReportModel> findAllBillsNotSettled(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		// createCriteria must create every alias projected below, including program, baseCurrency
		// and both currency conversions, since none is added here.
		criteria = createCriteria(criteria, feeReportModel, dataListCriteria);
		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
		ProjectionList projectionList = Projections.projectionList();
		// One row per instrument, as in the method above.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("amount", "instrumentAmount");
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("receiptFor.billedUserType", "userType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptHeader.narration", "narration");
		projections.put("program.programName", "programName");
		projections.put("receiptHeader.status", "status");
		projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("currency.name", "currencyName");

		if (feeReportModel.getApplicantId() != null) {
			projections.put("appprogram.programName", "programName");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists receipts per collector with the amounts settled against them, leaving out cancelled
	 * ones. Rooted at the receipt, so there is one row per receipt.
	 */
	@Override
	public List<FeeReportModel> findAllSettledCollectionForUserWise(DataListCriteria dataListCriteria,
            List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId, boolean isMyCollection) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// A receipt whose status is NULL fails this comparison in SQL and is excluded too.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// The same collector restriction is added again below whenever userId is non-null, so a
		// given userId limits the rows whether or not isMyCollection is set.
		if (isMyCollection) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		// A null list means no location filter, while the instrument reports always filter by
		// location.
		if (acLocIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		}

		if (voucherMode != null) {
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("collectedBy.code", "collectedById");
		projections.put("collectedBy.printName", "collectedByName");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("appprogram.programName", "appprogramName");
		projections.put("narration", "narration");
		projections.put("receiptFor.billedUserType", "userType");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by receipt id collapses the adjustment, detail and program rows joined above
		// into one row per receipt.
		projectionList.add(Projections.groupProperty("id"));
		// Latest update time of any bill this receipt settled, or NULL when nothing was settled.
		projectionList.add(Projections.max("billHeader.lastUpdate"));
		// Totals come from the adjustment masters. A receipt with no adjustment gets NULL, not
		// zero, because SQL SUM over only NULLs is NULL.
		projectionList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");

		projections.put("currency", "receiptCurrency");
		projections.put("acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists receipts per collector that are neither settled nor cancelled, so partly settled
	 * receipts still appear with what has been settled so far.
	 */
	@Override
	public List<FeeReportModel> findAllNotSettledCollectionForUserWise(DataListCriteria dataListCriteria,
			List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId,
			boolean isMyCollection) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// These are two separate not-equal tests. A receipt with a NULL status fails both in SQL
		// and is excluded.
		criteria.add(Restrictions.ne("status", ReceiptStatus.SETTLED));
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// As in the settled report, a non-null userId adds this same restriction below anyway.
		if (isMyCollection) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		if (acLocIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		}

		if (voucherMode != null) {
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("collectedBy.code", "collectedById");
		projections.put("collectedBy.printName", "collectedByName");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("appprogram.programName", "appprogramName");
		projections.put("narration", "narration");
		projections.put("receiptFor.billedUserType", "userType");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// These totals sum the adjustment detail amounts, where the settled report sums the
		// masters. They are NULL when no adjustment exists.
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");

		projections.put("currency", "receiptCurrency");
		projections.put("acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}


}
