package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.PaymentHeaderDAO#fetchTranscationalStatementOfAccountViewPaymentApplicant(in.oblaro.academia.server.model.TransStatementAccountModel)
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentApplicant(TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		// The outer joins through applicationPrograms yield one row per application program. A
		// payment can therefore appear more than once unless the program or batch filters narrow
		// it.
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		// This filter is always applied, so only payments of the given academy location are
		// returned.
		criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		// Headers without an amount are left out of the statement.
		criteria.add(Restrictions.isNotNull("amount"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("applicant.id", "studentId");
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
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");

		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		// The rate comes from the academy location conversion record. It is null when no
		// conversion was linked.
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("currency.currencyCode", "createdCurrencyCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.PaymentHeaderDAO#fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(in.oblaro.academia.server.model.TransStatementAccountModel)
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(TransStatementAccountModel transStatementAccountModel) {
		// Cancelled payments are not limited to one academy location here.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The same program-level joins as the payment view apply, so one cancelled payment may
		// also yield several rows.
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}

		// Only cancelled payments are listed.
		criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.CANCELLED));
		criteria.add(Restrictions.isNotNull("amount"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		// The cancellation date is projected as the transaction date, so each cancellation is
		// dated by when it was cancelled.
		projections.put("cancellationDate", "transactionDate");
		projections.put("applicant.id", "studentId");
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
	 * Converts the payment and its instruments into the organization and academy location
	 * currencies before saving, when both currencies are configured.
	 */
	@Override
	public Long create(PaymentHeader paymentHeader) throws ValidationException {
		// Converts only when both the academy location and its organization have a currency;
		// otherwise the payment is saved with its amounts as given and no converted amounts are
		// set.
		AcademyLocation acadLoc = academyLocationDAO.findForCurrencyExchange(paymentHeader.getAcademyLocation().getId());
		if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
			CurrencyExchangeHistory acadLocCurrEx = this.currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(paymentHeader.getCurrency().getId(),
					acadLoc.getCurrency().getId(), paymentHeader.getTransactionDate());
			CurrencyExchangeHistory orgCurrEx = this.currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(paymentHeader.getCurrency().getId(),
					acadLoc.getAcademy().getOrganization().getCurrency().getId(), paymentHeader.getTransactionDate());
			// Both rates must exist for the transaction date, even when the payment is already in
			// one of the target currencies, because each branch below still links the rate record.
			if (acadLocCurrEx == null || orgCurrEx == null) {
				throw new AcademiaApplicationException("Exchange rates not defined", ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
			}
			// Ids are compared with longValue because != on two Long objects compares references,
			// not values.
			if (paymentHeader.getCurrency().getId().longValue() != acadLoc.getAcademy().getOrganization().getCurrency().getId().longValue()) {
				double orgCurrExRate = orgCurrEx.getExchangeRate();
				final double totalAmount = paymentHeader.getAmount();
				// For example, an amount of 100 at rate 0.5 gives an organization amount of 50.
				double totalAmountInOrgBaseCurrency = totalAmount * orgCurrExRate;
				paymentHeader.setOrgCurrencyAmount(totalAmountInOrgBaseCurrency);
				paymentHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				paymentHeader.setOrgCurrencyConvertion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						// Each instrument is converted at the same rate as the header.
						double instrumentAmountInOrgCurr = instrument.getAmount() * orgCurrExRate;
						instrument.setOrgCurrConvertedAmount(instrumentAmountInOrgCurr);
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			else {
				// Same currency as the organization: the amount is copied without applying the
				// rate, but the rate record is still linked.
				paymentHeader.setOrgCurrencyAmount(paymentHeader.getAmount().doubleValue());
				paymentHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				paymentHeader.setOrgCurrencyConvertion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						instrument.setOrgCurrConvertedAmount(instrument.getAmount());
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			// Handled separately from the organization conversion, so the two target currencies
			// can differ and each gets its own rate.
			if (paymentHeader.getCurrency().getId().longValue() != acadLoc.getCurrency().getId().longValue()) {
				double acadLocCurrExRate = acadLocCurrEx.getExchangeRate();
				final double totalAmount = paymentHeader.getAmount();
				double totalAmountInAcadLocCurrency = totalAmount * acadLocCurrExRate;
				paymentHeader.setAcadLocCurrencyAmount(totalAmountInAcadLocCurrency);
				paymentHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				paymentHeader.setAcadLocCurrencyConvertion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						double instrumentAmountInAcadLocCurr = instrument.getAmount() * acadLocCurrExRate;
						instrument.setAcadLocCurrConvertedAmount(instrumentAmountInAcadLocCurr);
						// The instrument's currency here is set to the academy location target
						// currency.
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);
					}
				}
			}
			else {
				// Same currency as the academy location: the amount is copied unchanged, with the
				// rate record still linked.
				final double totalAmount = paymentHeader.getAmount();
				paymentHeader.setAcadLocCurrencyAmount(totalAmount);
				paymentHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				paymentHeader.setAcadLocCurrencyConvertion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = paymentHeader.getReceiptPaymentInstruments();
				if (!instruments.isEmpty()) {
					for (ReceiptPaymentInstrument instrument : instruments) {
						instrument.setAcadLocCurrConvertedAmount(instrument.getAmount());
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);
					}
				}
			}
		}
		Long id = super.create(paymentHeader);
		update(paymentHeader);
		return id;
	}

	@Override
	public List<NameValueModel> findPayment(String userType, Long userId, String paymentNo) {
		Criteria criteria = getCriteria();
		// The voucher number is matched case-insensitively anywhere in the value. A null number
		// adds no filter.
		if (paymentNo != null) {
			criteria.add(Restrictions.ilike("paymentVoucherNo", paymentNo, MatchMode.ANYWHERE));
		}
		// The party filter applies only for a recognised user type with a non-null id. Otherwise
		// payments of every party match.
		if ("STUDENT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", userId));
		} else if ("APPLICANT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("applicant", "applicant", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", userId));
		} else if ("SPONSOR".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("sponsor", "sponsor", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", userId));
		} else if ("THIRDPARTY".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", userId));
		} else if ("USER".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("user", "user", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		}
		// Cancelled payments are always excluded, whatever the other filters.
		criteria.add(Restrictions.ne("paymentStatus", PaymentStatus.CANCELLED));
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// Each result maps the payment id to its voucher number.
		projections.put("paymentVoucherNo", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.PaymentHeaderDAO#findByIds(java.util.List)
	 */
	@Override
	public List<PaymentHeader> findByIds(List<Long> paymentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list adds no id filter, so every payment is returned.
		if (paymentIds != null && !paymentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", paymentIds));
		}
		// Removes repeated root entities, so each payment appears only once in the result.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}



}
