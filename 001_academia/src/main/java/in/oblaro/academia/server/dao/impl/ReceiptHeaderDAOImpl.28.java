package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Override
	public List<ReceiptHeader> findReceiptsWithPendingAmount() {
		Criteria criteria = getCriteria(ReceiptHeader.class);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);

		criteria.add(Restrictions.in("status", receiptStatus));
		// The left outer join on sponsor keeps unsponsored receipts as rows, so this null test
		// selects exactly those receipts.
		criteria.add(Restrictions.isNull("sponsor.id"));
		// Removes repeated root entities that the joins can return, so each receipt appears once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Counts non-cancelled receipts matching the optional filters; a null argument leaves its
	 * filter out.
	 */
	@Override
	public Long findAllSettledCollectionForUserWiseCount(List<Long> acLocIds, VoucherMode voucherMode, Date fromDate,
			Date toDate, Long userId, boolean isMyCollection) {
		Criteria criteria = getCriteria();

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The fee adjustment and application program joins are one-to-many, so one receipt can
		// span several rows; the count below is distinct on id for that reason.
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
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		if (isMyCollection) {
			// With isMyCollection set, the collector filter is applied here even when userId is
			// null.
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		if (acLocIds != null)
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));

		if (voucherMode != null) {
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		}

		// Both date bounds are inclusive.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		criteria.setProjection(Projections.countDistinct("id"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The count comes back as a Number, so it is widened through longValue rather than cast.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public ReceiptHeader findByReceiptNo(String receiptno) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptNo", receiptno));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// uniqueResult fails if more than one distinct receipt carries this number, and returns
		// null if none does.
		return (ReceiptHeader) criteria.uniqueResult();
	}

	/**
	 * Builds statement rows for receipts that have an amount and no scholarship, optionally
	 * narrowed by location, student and activity status.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptForKRMU(
			TransStatementAccountModel transStatementAccountModel) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "programDepartment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		}

		// Status filtering applies only when the screen name matches "StatementOfAccount",
		// ignoring case.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			if (transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
				// "TRUE" (any case) selects active students in their current period and section
				// with no exit date; any other non-empty value selects inactive students and does
				// not check the exit date.
				if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
					criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
				}
			}
		}

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		criteria.add(Restrictions.isNotNull("amount"));
		criteria.add(Restrictions.isNull("scholarship"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.currencyCode", "createdCurrencyCode");
		projections.put("paymentMode.paymentModeName", "type");
		projections.put("receiptPaymentInstruments.amount", "instrumentAmount");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "paymentInstrumentBankName");
		projections.put("intakeYear.value", "intakeYearName");
		projections.put("program.programName", "programName");
		projections.put("programBatchPeriodConfiguration.printName", "period");
		projections.put("admissions.code", "admissionCode");
		projections.put("batch.printName", "batchName");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("programDepartment.deptName", "departmentName");
		final ProjectionList proList = Projections.projectionList();
		// Grouping on the receipt id is added before the mapped properties are added to the list.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public VoucherDetailsGridModel findStudentDetailbyReceiptVoucher(Long id) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptVouchers.id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		final ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		// The alias "studentCode" must match a property of VoucherDetailsGridModel for aliasToBean
		// to fill it.
		criteria.setResultTransformer(Transformers.aliasToBean(VoucherDetailsGridModel.class));
		// Returns null when no receipt has a voucher with this id.
		return (VoucherDetailsGridModel) criteria.uniqueResult();
	}

	@Override
	public List<ReceiptHeader> findByStudentIds(Set<Long> studentIds) {
		// Loads non-cancelled receipts (pending, partly settled or settled), limited to the given
		// students.
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		// A null or empty set adds no student filter, so receipts of every student are returned.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
		status.add(ReceiptStatus.FULLY_PENDING);
		status.add(ReceiptStatus.PARTLY_SETTLED);
		status.add(ReceiptStatus.SETTLED);
		criteria.add(Restrictions.in("status", status));
		return executeCriteria(criteria);
	}

	/**
	 * Sums receipt amounts for one student, optionally within an inclusive date range; receipt
	 * status is not checked.
	 */
	@Override
	public Double findReceiptAmountByStudentId(Long studentId, Date periodStart, Date periodEnd) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		if (null != periodStart) {
			criteria.add(Restrictions.ge("transactionDate", periodStart));
		}
		if (null != periodEnd) {
			criteria.add(Restrictions.le("transactionDate", periodEnd));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		// The alias "amountPending" is the key read from the result row below.
		proList.add(Projections.sum("amount"), "amountPending");
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		// SUM over no matching rows gives one row holding null, so null can be returned as well as
		// this 0.0.
		Double amount = 0.0;
		if (!map.isEmpty()) {
			amount = (Double) map.get(0).get("amountPending");
		}
		return amount;
	}

	@Override
	public ReceiptHeader findByStudentIdAndPendingReceiptNo(Long studentId, String receiptNo) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);

		// student.id is resolved from the receipt's own foreign key, so no student alias is
		// created.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("receiptNo", receiptNo));
		// Only receipts still owing an amount are matched; other statuses give null.
		List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
		status.add(ReceiptStatus.FULLY_PENDING);
		status.add(ReceiptStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("status", status));
		Object object = criteria.uniqueResult();
		if (object != null) {
			return (ReceiptHeader) object;
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as the pending variant but with no status filter.
	 */
	@Override
	public ReceiptHeader findByStudentIdAndReceiptNo(Long studentId, String receiptNo) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("receiptNo", receiptNo));

		Object object = criteria.uniqueResult();
		if (object != null) {
			return (ReceiptHeader) object;
		} else {
			return null;
		}
	}

	/**
	 * Returns the id of the party the receipt was raised for, chosen by adjustmentFor, ignoring
	 * case.
	 */
	@Override
	public Long findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(String adjustmentFor, Long id) {
		final Criteria criteria = getCriteria();
		// Stays 0 when adjustmentFor is null or matches none of the known kinds; a matched kind
		// with no linked party gives null instead.
		Long billUserTypeId = 0L;
		criteria.add(Restrictions.eq("id", id));
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("student.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("applicant.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("user.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("sponsor.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("THIRD PARTY")) {
			// feeThirdParties is a collection, so a receipt with several third parties makes
			// uniqueResult fail.
			criteria.createAlias("feeThirdParties", "feeThirdParties", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("feeThirdParties.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		return billUserTypeId;
	}

	@Override
	public Long findTotalCount(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		// Rooted at payment instruments, so the count is one per instrument row with a receipt
		// header, not one per distinct receipt.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		// The filters from createCriteria must be in place before the count projection replaces
		// any projection it set.
		criteria = createCriteria(criteria, feeReportModel, dataListCriteria);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("receiptHeader.id"), "total_count");
		criteria.setProjection(projectionList);
		return ((Long) criteria.uniqueResult()).longValue();
	}
}
