package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over PaymentHeader. The fetch methods return statement-of-account
 * rows, and the total methods return summed payment amounts keyed by student, sponsor or applicant
 * id.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	/**
	 * Returns one row per payment with a non-null amount, mapped onto TransStatementAccountModel
	 * through the aliases below. A null id in the model means payments of every student are
	 * returned.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPayment(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		// Outer joins keep payments whose student, currency, location or conversion is missing.
		// Those columns then come back null.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Each value is the bean property the column is written to. Renaming one here means
		// renaming the matching model property too.
		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");

		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");

		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.currencyCode", "createdCurrencyCode");
		projections.put("academyLocation.displayName", "academyLocationPrint");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Sponsor version of the statement rows. The sponsor id from the model is always applied, with
	 * no null guard like the student version has.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentSponsor(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		// The inner join limits the result to payments that have a sponsor.
		criteria.createAlias("sponsor", "sponsor", JoinType.INNER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// sponsorContacts is a collection. A payment comes back once per contact of its sponsor,
		// and with a null address when the sponsor has none.
		criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		// A null list skips the location filter. Only null is checked here, not empty.
		if (transStatementAccountModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		}
		criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("address.addressText", "sponsorAddress");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns cancelled payments only, so they can be listed as separate entries on the statement.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancel(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
				
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.CANCELLED));
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		// The cancellation date is projected as transactionDate, so these rows are dated by when
		// the payment was cancelled.
		projections.put("cancellationDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("paymentVoucherNo", "transactionNo");
		projections.put("amount", "amount");

		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sums non-cancelled payments per student. Students with no matching payment are absent from
	 * the map rather than mapped to zero.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<Long, Double> totalPaymentAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel,List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// These joins exist only so the program, batch, seat type and admission filters below can
		// reach their columns.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		
		// The active or inactive filter applies only on the StatementOfAccount screen and only
		// when a non-empty status is given.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")
				&& transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
			// "TRUE" is matched without regard to case. Any other non-empty status selects
			// inactive students.
			if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
				// Only the active branch also requires that the student has not exited the batch.
				criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
				criteria.add(Restrictions.eq("student.status", true));
			} else {
				criteria.add(Restrictions.eq("student.status", false));
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
			}

		}
		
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

		// Both date bounds are inclusive, and either one may be left open.
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}

		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}
		
		 // A null or empty admission list leaves admissions unfiltered.
		 if (admissionIds != null && !admissionIds.isEmpty()) {
		     criteria.add(Restrictions.in("admissions.id", admissionIds));
		    }


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// These checks drop payments that have no student, even though the student join is outer.
		criteria.add(Restrictions.isNotNull("student.id"));
		projections.put("student.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		criteria.add(Restrictions.isNotNull("student"));
		// A non-empty list of locations takes precedence. The single location is used only when
		// the list is null or empty.
		if (transStatementAccountModel.getAcademyLocationIds() != null
				&& !transStatementAccountModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		} else if (transStatementAccountModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		}
		ProjectionList projectionList = Projections.projectionList();
		// The base-currency flag decides which column is summed. The same flag must pick the
		// matching key when reading the results below.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "baseCurrencyAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "amount");
		}
		// Grouping by student id gives one summed row per student.
		projectionList.add(Projections.groupProperty("student.id"));
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			// Added as an aggregate, so it does not add a grouping column.
			projectionList.add(Projections.max("programBatchStudent.id"));
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		// The keys read here must match the aliases given to the projections above.
		Map<Long, Double> receiptAmountByStudentId = new HashMap<>(0);
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("amount"));
			}
		}
		return receiptAmountByStudentId;
	}

	/**
	 * Sums non-cancelled payments per sponsor.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<Long, Double> totalPaymentAmountByFeeReportModelSponsor(TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);		
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		
		// A null list skips the location filter. An empty list is passed through as is.
		if (transStatementAccountModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		}
		
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		}
		
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}

		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		// The sponsor id is aliased as studentId so the shared key read below finds it.
		projections.put("sponsor.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		// Drops payments that have no sponsor, even though the sponsor join is outer.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		ProjectionList projectionList = Projections.projectionList();
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "baseCurrencyAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "amount");
		}
		// Grouping by sponsor id gives one summed row per sponsor.
		projectionList.add(Projections.groupProperty("sponsor.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		// The sponsor ids come back under the studentId alias set above.
		Map<Long, Double> paymentAmountBySponsorId = new HashMap<>(0);
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				paymentAmountBySponsorId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				paymentAmountBySponsorId.put((Long) map.get("studentId"), (Double) map.get("amount"));
			}
		}
		return paymentAmountBySponsorId;
	}

	/**
	 * Sums non-cancelled payments per applicant, reaching program, batch and seat type through the
	 * application programs.
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<Long, Double> totalPaymentAmountByFeeReportModelApplicant(TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// These joins exist only so the program, batch and seat type filters below can reach their
		// columns.
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		
		// A null id means payments of every applicant are summed.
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
		// The applicant id is aliased as studentId so the shared key read below finds it.
		projections.put("applicant.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		// Drops payments that have no applicant, even though the applicant join is outer.
		criteria.add(Restrictions.isNotNull("applicant"));
		// The model's academy location is always applied here, with no null guard.
		criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		ProjectionList projectionList = Projections.projectionList();
		// The base-currency flag decides which column is summed. The same flag must pick the
		// matching key when reading the results below.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "baseCurrencyAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "amount");
		}
		// Grouping by applicant id gives one summed row per applicant.
		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Double> receiptAmountByStudentId = new HashMap<>(0);
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("amount"));
			}
		}
		return receiptAmountByStudentId;
	}

}
