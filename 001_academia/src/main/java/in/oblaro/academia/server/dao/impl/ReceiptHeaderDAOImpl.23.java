package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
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
 * DAO for ReceiptHeader built on Hibernate Criteria. Most methods project columns into a model
 * bean or return sums keyed by student or applicant id.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Override
	public Boolean checkDuplicateReceiptNo(String receiptNo, Long receiptId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("receiptNo", receiptNo));

		if (receiptId != null)
			criteria.add(Restrictions.ne("id", receiptId));
		// Only existence matters. Capping at one row keeps uniqueResult from failing when several
		// receipts already share the number.
		criteria.setMaxResults(1);
		if (criteria.uniqueResult() != null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public List<FeeReportModel> findAllBillsSettledIntakeWithMultiplePrograms(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		criteria = createCriteria(criteria, feeReportModel, dataListCriteria);

		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by instrument id and taking the max programBatchStudents id gives one row per
		// instrument, even when the student is linked to several program batch records.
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

		// For an applicant, the program name is also mapped from the appprogram alias onto the
		// same programName property.
		if (feeReportModel.getApplicantId() != null) {
			projections.put("appprogram.programName", "programName");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		// Implement Pagination
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<Long, Double> totalReceiptAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel,
			List<Long> admissionIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A non-empty location list takes precedence over the single location. An empty list is
		// treated as no list, so no empty IN clause is built.
		if (transStatementAccountModel.getAcademyLocationIds() != null
				&& !transStatementAccountModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		} else if (transStatementAccountModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		}

		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// The active/inactive filter applies only on the StatementOfAccount screen and compares
		// case-insensitively. "TRUE" keeps active students with no exit date; any other non-empty
		// value keeps inactive students.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")
				&& transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
			if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			} else
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
		}
		// These equality checks also drop rows where the left join found no programBatchStudents.
		// Only receipts of students with a current period and current section are summed.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));

		criteria.add(Restrictions.isNull("scholarship"));

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramCategoryId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", transStatementAccountModel.getProgramCategoryId()));
		}
		if (transStatementAccountModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", transStatementAccountModel.getProgramGroupId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		if (transStatementAccountModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", transStatementAccountModel.getSeatTypeId()));
		}
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}
		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}

		// A null or empty admissionIds applies no admission filter.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");

		ProjectionList projectionList = Projections.projectionList();
		// The alias chosen here must match the key read back at the end. With a base currency the
		// converted amounts are summed; otherwise the raw amounts are.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			// Sum of all total amount of receipts
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "baseCurrencyBillAmount");
		} else
			projectionList.add(Projections.sum("amount"), "billAmount");

		// Grouping gives one row per student, so each id is put into the map once.
		projectionList.add(Projections.groupProperty("student.id"));
		// The extra max column is added only for StatementOfAccount and is never read back into
		// the result map.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount"))
			projectionList.add(Projections.max("programBatchStudents.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);

		List<Map> listOfMap = executeCriteria(criteria);

		Map<Long, Double> receiptAmountByStudentId = new HashMap<Long, Double>(0);

		// Read the same alias that was summed above.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyBillAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("billAmount"));
			}
		}
		return receiptAmountByStudentId;
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceipt(
			TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The base currency is the academy location's own currency.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getPortalId() != null) {
			if (!transStatementAccountModel.getPortalId().equals("3")) {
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

		projections.put("academyLocation.displayName", "academyLocationPrint");

		// The list starts empty; every column comes from the projections map.
		ProjectionList proList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);

		return executeCriteria(criteria);

	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptSponsor(
			TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		// A null location list leaves locations unfiltered.
		if (transStatementAccountModel.getAcademyLocationIds() != null)
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("address.addressText", "sponsorAddress");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancel(
			TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}

		criteria.add(Restrictions.isNotNull("amount"));
		criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		// The cancellation date is exposed as transactionDate, so a cancellation appears on the
		// date it was cancelled.
		projections.put("cancellationDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<Long, Double> totalReceiptAmountByFeeReportModelApplicant(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();

		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		// Cancelled receipts never count toward the total.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		if (transStatementAccountModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", transStatementAccountModel.getSeatTypeId()));
		}
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}
		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "studentId");

		projections.put("baseCurrency.id", "baseCurrencyId");

		ProjectionList projectionList = Projections.projectionList();

		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "baseCurrencyBillAmount");
		} else
			projectionList.add(Projections.sum("amount"), "billAmount");

		// One row per applicant, so no map entry is overwritten.
		projectionList.add(Projections.groupProperty("applicant.id"));

		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);

		Map<Long, Double> receiptAmountByStudentId = new HashMap<Long, Double>(0);

		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyBillAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("billAmount"));
			}
		}

		return receiptAmountByStudentId;

	}

}
