package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Override
	@SuppressWarnings("unchecked")
	public List<WSFeeReportModel> findAllBillsSettledIntakeWithMultipleProgramsOptimized(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Rows start from ReceiptPaymentInstrument, but the joins to adjustment masters,
		// adjustment details, admissions and program batch students are collections. One
		// instrument can therefore come back on several rows until the grouping below collapses
		// them.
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
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		// Applied on every call, so the location id list must always be supplied.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// The student status filter is used only for this screen name, matched case-insensitively.
		// Any non-empty value other than "TRUE" selects inactive students.
		if (feeReportModel.getScreenName() != null
				&& feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
			if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
				if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}
		}
		// Both this bound and the instrument date range further down restrict instrumentDate. When
		// both are set, the tighter of each pair decides.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			// Inner join by default, so receipts whose bill has no batch or intake year are
			// excluded once an intake year is given.
			criteria.createAlias("batch.intakeYear", "intakeYear");
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
		}
		// A null status or FULLY_PENDING widens to PARTLY_SETTLED or SETTLED. FULLY_PENDING
		// receipts are therefore never returned.
		if (feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
			criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
		} else {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED))
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.SETTLED)));
		}
		if (feeReportModel.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}
		if (feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()) {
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
			// Ties the joined batch-student row to the student's own admission, so the max() above
			// picks that student's row. It applies only when a student id is given.
			criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
		}
		// A left-joined master with no adjustment has a null date and fails this test. Setting
		// either settlement bound therefore drops receipts that have no adjustments.
		if (feeReportModel.getSettlementFromDate() != null) {
			criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
		}
		if (feeReportModel.getSettlementToDate() != null) {
			criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
		}
		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by instrument id keeps one row per instrument. Taking the max of
		// programBatchStudents.id picks a single batch-student row when the joins matched several.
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
		projections.put("currency.name", "currencyName");
		projections.put("receiptHeader.narration", "narration");
		projections.put("program.programName", "programName");
		projections.put("receiptHeader.status", "status");
		projections.put("amount", "instrumentAmount");
		projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		// For an applicant, the program name comes from the application programs instead. The put
		// replaces the earlier "programName" mapping for the same key. Each application program
		// adds another joined row before grouping.
		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
			projections.put("appprogram.programName", "programName");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSFeeReportModel.class);
		// Without paging criteria, every matching row is returned.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllBillsSettledIntakeWithMultipleProgramsCount(FeeReportModel feeReportModel) {
		// This mirrors the list query's filters but joins only what they need. A filter changed in
		// one method must be changed in the other, or page totals drift from the rows shown.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		if (feeReportModel.getScreenName() != null
				&& feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
			if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
				if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}
		}
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			// Both aliases use the default inner join, so instruments with no batch or intake year
			// drop out whenever this filter is set.
			criteria.createAlias("programBatchStudents.batch", "batch");
			criteria.createAlias("batch.intakeYear", "intakeYear");
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
			criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
		} else {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED))
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.SETTLED)));
		}
		if (feeReportModel.getPaymentModeId() != null) {
			// Created only here, so that no row-multiplying join is added unless this filter is
			// set. An unconditional alias with the same name elsewhere would duplicate it, and
			// Hibernate rejects duplicate aliases.
			criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}
		if (feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()) {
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
			criteria.createAlias("receiptHeader.user", "user");
			criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
		}
		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("receiptHeader.applicant", "applicant");
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()) {
			criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
		}
		if(feeReportModel.getSettlementFromDate() != null) {
			criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
		}
		if(feeReportModel.getSettlementToDate() != null) {
			criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
		}
		// Counts distinct instrument ids because the collection joins repeat each instrument. This
		// keeps the total equal to the number of grouped rows the list method returns, provided
		// both methods apply the same filters.
		criteria.setProjection(Projections.countDistinct("id"));
		Long count = (Long) criteria.uniqueResult();
		// Falls back to 0 when no count is returned.
		return count != null ? count : 0;
	}
}
