/*
 * Saves payment headers, spreads their amounts over a payer's open bill lines, cancels payments by
 * undoing those settlements, and shapes rows for listing, printing and disbursement screens. Most
 * read methods pass straight through to PaymentHeaderDAO inside read-only transactions, while the
 * listing methods add display strings for exchange rates and converted amounts to each row map.
 * The save methods persist the header first, may attach a student found through the applicant, and
 * then create a payment voucher; only after that does auto adjustment run, because it needs the
 * stored header id. Auto adjustment has a single-currency path driven by raw query rows and a
 * multi-currency path that compares balances in the academy location currency. Both paths build a
 * FeeAdjustmentMaster with detail lines, and the master is saved only when compareBillUserTypeId
 * agrees. delete adds the settled amounts back onto the bill stages and resets bill statuses
 * before it marks the header cancelled.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.common.wsentity.PostDisbursementDetailModel;
import in.oblaro.academia.common.wsentity.WSAccountDetails;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.common.wsentity.WSStudentSponsorBankDetails;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.CurrencySettlementDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.CurrencySettlement;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentHeaderListModel;
import in.oblaro.academia.server.model.PaymentNoSmartSearchDetails;
import in.oblaro.academia.server.model.PaymentVoucherPrintingModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPaymentRefundDetails;
import in.oblaro.academia.server.model.StudentPendingRefundedAmountHeadWiseDetails;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.SponsorContactService;
import in.oblaro.academia.server.service.StudentBankDetailService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentHeaderService")
public class PaymentHeaderServiceImpl extends GenericIDGenServiceImpl<PaymentHeader> implements PaymentHeaderService {

	/**
	 * Only the historical back-fill writes to this logger, when a payment date cannot be formatted
	 * into its lookup key.
	 */
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Keys of the row maps that the listing DAO methods return and that the listing methods below
	 * read and extend. The value under ACAD_LOC_CURR_NAME is cast to Currency, while amounts and
	 * ids are read through toString and then parsed.
	 */
	private static final String ACAD_LOC_CURR_NAME = "acadLocCurrencyName";
	private static final String AMOUNT = "amount";
	private static final String CURRENCY_CODE = "currencyCode";
	private static final String PAYMENT_AMOUNT = "paymentAmount";
	private static final String CURRENCY_ID = "currencyId";
	private static final String TRANSACTION_DATE = "transactionDate";
	private static final String ACAD_LOC_CURRENCY_ID = "acadLocCurrencyId";
	private static final String CURRENCY_NAME = "currencyName";
	private static final String ACAD_LOC_CURRENCY_AMOUNT = "acadLocCurrencyAmount";
	private static final String CONVERTED_AMOUNT = "convertedAmount";
	private static final String CURR_EXCHANGE_RATE = "currencyExchangeRate";
	/**
	 * Fallback label for a totals row when no earlier row has supplied an academy location
	 * currency.
	 */
	private static final String TOTAL = "Total";
	private static final String ACADEMY_NAME = "academyName";
	private static final String ACAD_LOC_BASE_CURR = "acadLocBaseCurrency";
	/**
	 * Billed user type for fee third parties. Every comparison against it ignores case, so "Third
	 * Party" also matches.
	 */
	private static final String THIRD_PARTY = "THIRD PARTY";


	/**
	 * The qualifier selects the paymentHeaderDAO bean by name. The same DAO is handed to the
	 * generic base class through getBaseDAO.
	 */
	@Autowired
	@Qualifier("paymentHeaderDAO")
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	/**
	 * Source of the raw open-bill-line rows that both adjustment paths walk column by column.
	 */
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ApplicationService applicationService;

	/**
	 * Exchange rates are looked up here by currency pair and date for the listing text, and by id
	 * when adjustment amounts are converted.
	 */
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	/**
	 * For a receipt currency, supplies the invoice currencies its payments may settle. The
	 * multi-currency adjustment widens its bill query with these currencies.
	 */
	@Autowired
	private CurrencySettlementDAO currencySettlementDAO;

	/**
	 * Together with the organization DAO below, gives the academy location currency and the
	 * organization currency, which decide which conversions the multi-currency adjustment applies.
	 */
	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private OrganizationDAO organizationDAO;

	/**
	 * Supplies dependent fee heads. The multi-currency adjustment settles each of them right after
	 * the head it depends on.
	 */
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private StudentBankDetailService studentBankDetailService;

	@Autowired
	private SponsorContactService sponsorContactService;

	/**
	 * Package-private, so instances are created by the Spring container and not by outside
	 * callers.
	 */
	PaymentHeaderServiceImpl() {
		super();
	}

	@Override
	public GenericIDGenDAO<PaymentHeader, Long> getBaseDAO() {
		return paymentHeaderDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeaderListModel> findByCriteriaForPaymentDetails(DataListCriteria dataListCriteria,
			Long billUserTypeId, String billedUserType, Long paymentHeaderId, String showAllSettlements) {
		// Passes the criteria straight through. showAllSettlements stays a string and only the DAO
		// interprets it.
		return paymentHeaderDAO.findByCriteriaForPaymentDetails(dataListCriteria, billUserTypeId, billedUserType,
				paymentHeaderId, showAllSettlements);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalCountForPaymentDetails(Long billUserTypeId, String billedUserType,
			Long paymentHeaderId, String showAllSettlements) {
		// Returns the matching headers as a list. When a count is needed, it is the size of this
		// list.
		return paymentHeaderDAO.findTotalCountForPaymentDetails(billUserTypeId, billedUserType, paymentHeaderId,
				showAllSettlements);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		
		// These locals live outside the row loop, so the currency objects, the running totals and
		// the last rate text carry over from one row to the next.
		Long paymentCurrencyId = null;
		Long academyCurrencyId = null;
		String paymentCurrency = null;
		String currencyExchangeRate = null;
		Currency academyLocationCurrencyCode = null;
		String convertedAmount = null;
		Double tAmount = 0D;
		Double tempAmount = 0D;
		String totalAmount = null;
		String totalUiMessage = null;
		String acadLocBaseCurrency = null;
		Long acadLocBaseCurrencyId = null;
		Double pAmount = null;
		String paymentAmount = null;
		String totalPaymentAmount = null;
		Currency acadCurrencyName = null;
		DecimalFormat decimalFormat = new DecimalFormat("#.##");
		// Each element is a mutable row map from the DAO. The method edits these maps in place and
		// returns the same map objects in a new list.
		List<Map> temp = paymentHeaderDAO.findByCriteriaPCAndServiceProvidedForStudent(criteria,
				paymentHeaderparameters);
		// First pass: rewrites the academy-currency amount and the payment amount as BigDecimal by
		// reparsing their string form, so the later Double.parseDouble calls read the same digits
		// whatever numeric type the DAO produced. The third check converts the already converted
		// academy amount again.
		temp.forEach(i -> {
			if (i.get(ACAD_LOC_CURRENCY_AMOUNT) != null) {
				BigDecimal acadLocCurrencyAmount = new BigDecimal(i.get(ACAD_LOC_CURRENCY_AMOUNT).toString());
				i.put(ACAD_LOC_CURRENCY_AMOUNT, acadLocCurrencyAmount);
			}
			if (i.get(AMOUNT) != null) {
				BigDecimal amount = new BigDecimal(i.get(AMOUNT).toString());
				i.put(AMOUNT, amount);
			}
			if (i.get(ACAD_LOC_CURRENCY_AMOUNT) != null) {
				BigDecimal balanceAmount = new BigDecimal(i.get(ACAD_LOC_CURRENCY_AMOUNT).toString());
				i.put(ACAD_LOC_CURRENCY_AMOUNT, balanceAmount);
			}

		});
		// Every row ends up in this list exactly once and in DAO order, whichever branch below
		// handles it.
		List<Map> currencyExchangeRateList = new ArrayList<>();
		for (Map map : temp) {
			// A row that carries the academy location Currency updates the current base currency,
			// and its name and id are also stamped into the row under acadLocBaseCurrency and
			// alBaseCurrencyId. Rows without it keep the currency seen last, so a row's text can
			// use a currency that came from an earlier row.
			if (map.get(ACAD_LOC_CURR_NAME) != null) {
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);
				acadLocBaseCurrency = academyLocationCurrencyCode.getName();
				acadLocBaseCurrencyId = academyLocationCurrencyCode.getId();
				map.put(ACAD_LOC_BASE_CURR, acadLocBaseCurrency);
				map.put("alBaseCurrencyId", acadLocBaseCurrencyId);
				acadCurrencyName = (Currency) map.get(ACAD_LOC_CURR_NAME);
			}
			// Here the payment amount is stored as plain text with no currency prefix, so an
			// amount of 1500 becomes "1500.0". tempAmount keeps a running sum across rows.
			if (map.get(CURRENCY_CODE) != null && map.get(AMOUNT) != null) {
				paymentCurrency = map.get(CURRENCY_CODE).toString();
				pAmount = Double.parseDouble(map.get(AMOUNT).toString());
				paymentAmount = pAmount + "";
				tempAmount = tempAmount + pAmount;
				totalPaymentAmount = paymentCurrency + " " + tempAmount;
				map.put(PAYMENT_AMOUNT, paymentAmount);
			}
			// Conversion text is built only when the academy currency id, the payment currency id
			// and the transaction date are all present. Otherwise the row only gets the label
			// update in the else branch.
			if (map.get(ACAD_LOC_CURRENCY_ID) != null && map.get(CURRENCY_ID) != null
					&& map.get(TRANSACTION_DATE) != null) {
				// Ids arrive as numbers or strings and are parsed through their string form, so
				// either type works as long as it prints as a whole number.
				paymentCurrencyId = Long.parseLong(map.get(CURRENCY_ID).toString());
				academyCurrencyId = Long.parseLong(map.get(ACAD_LOC_CURRENCY_ID).toString());
				paymentCurrency = map.get(CURRENCY_NAME).toString();

				// totalConvertedAmount holds this row's own academy-currency amount, not a running
				// sum.
				Double academyAmount = Double.parseDouble(map.get(ACAD_LOC_CURRENCY_AMOUNT).toString());
				Double totalConvertedAmount = academyAmount;

				// Looks up the history entry for the pair (payment currency, academy currency) on
				// the transaction date, which DAOUtil parses back from its string form.
				CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
						paymentCurrencyId, academyCurrencyId,
						DAOUtil.stringToDateConvertion(map.get(TRANSACTION_DATE).toString()));

				// The check compares currency names, not ids. A payment already in the base
				// currency shows "-"; any other payment shows one unit of its currency against the
				// rate, so a rate of 90.5 reads "1 <payment currency name> = 90.5 <base code>".
				if (paymentCurrency.equals(academyLocationCurrencyCode.getName())) {
					currencyExchangeRate = "-";
				} else {
					currencyExchangeRate = "1 " + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + " "
							+ academyLocationCurrencyCode.getCurrencyCode();
				}
				// The converted amount text is the base currency code, a space and the row's
				// amount, for example "INR 4500.0".
				convertedAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + academyAmount;
				map.put("totalConvertedAmount", totalConvertedAmount);
				map.put(CONVERTED_AMOUNT, convertedAmount);
				map.put(CURR_EXCHANGE_RATE, currencyExchangeRate);
				// tAmount accumulates across rows and becomes a BigDecimal only to produce its
				// text form.
				tAmount = tAmount + academyAmount;
				BigDecimal totalAmt = BigDecimal.valueOf(tAmount);
				totalAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + totalAmt;
				// The total label switches to naming the base currency as soon as any row has
				// supplied one, and it keeps that name afterwards.
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				}
				currencyExchangeRateList.add(map);
			} else {
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				} else if (totalUiMessage == null) {
					totalUiMessage = TOTAL;
				}
				currencyExchangeRateList.add(map);
			}
		}
		// Only the DAO rows are returned, in their original order. No totals row is appended in
		// this method.
		return currencyExchangeRateList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRecordsForPCAndServiceReceived(PaymentHeaderparameters paymentHeaderparameters) {
		// Count query paired with the student listing. It takes the same parameters but no
		// DataListCriteria.
		return paymentHeaderDAO.findTotalRecordsForPCAndServiceReceived(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaPAndCForSponsor(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Long paymentCurrencyId = null;
		Long academyCurrencyId = null;
		String paymentCurrency = null;
		String currencyExchangeRate = null;
		String acadLocBaseCurrency = null;
		Currency acadCurrencyName = null;
		Currency academyLocationCurrencyCode = null;
		String convertedAmount = null;
		Double academyAmount = null;
		Double tAmount = 0D;
		String totalAmount = null;
		Double pAmount = null;
		String paymentAmount = null;
		String totalPaymentAmount = null;
		Double tempAmount = 0D;
		String totalUiMessage = null;
		// Same row shaping as the student listing, except that amounts are not first rewritten as
		// BigDecimal and the payment amount text carries the currency code.
		List<Map> temp = paymentHeaderDAO.findByCriteriaPAndCForSponsor(criteria, paymentHeaderparameters);
		List<Map> currencyExchangeRateList = new ArrayList<>();
		for (Map map : temp) {
			if (map.get(ACAD_LOC_CURR_NAME) != null) {
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);
				acadLocBaseCurrency = academyLocationCurrencyCode.getName();
				acadCurrencyName = (Currency) map.get(ACAD_LOC_CURR_NAME);
			}
			if (map.get(CURRENCY_CODE) != null && map.get(AMOUNT) != null) {
				paymentCurrency = map.get(CURRENCY_CODE).toString();
				pAmount = Double.parseDouble(map.get(AMOUNT).toString());
				// For example, code USD and amount 120 give "USD 120.0". tempAmount and
				// totalPaymentAmount keep a running sum labelled with the latest row's code.
				paymentAmount = paymentCurrency + " " + pAmount;
				tempAmount = tempAmount + pAmount;
				totalPaymentAmount = paymentCurrency + " " + tempAmount;
				map.put(PAYMENT_AMOUNT, paymentAmount);
			}
			if (map.get(ACAD_LOC_CURRENCY_ID) != null && map.get(CURRENCY_ID) != null
					&& map.get(TRANSACTION_DATE) != null) {
				// The ids and the date picked up here are used only for the history lookup.
				paymentCurrencyId = Long.parseLong(map.get(CURRENCY_ID).toString());
				academyCurrencyId = Long.parseLong(map.get(ACAD_LOC_CURRENCY_ID).toString());

				paymentCurrency = map.get(CURRENCY_NAME).toString();

				academyAmount = Double.parseDouble(map.get(ACAD_LOC_CURRENCY_AMOUNT).toString());

				CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
						paymentCurrencyId, academyCurrencyId,
						DAOUtil.stringToDateConvertion(map.get(TRANSACTION_DATE).toString()));

				// A payment whose currency name equals the base currency name shows "-". Any other
				// payment shows the one-unit rate text taken from the history entry.
				if (paymentCurrency.equals(academyLocationCurrencyCode.getName())) {
					currencyExchangeRate = "-";
				} else {
					currencyExchangeRate = "1 " + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + " "
							+ academyLocationCurrencyCode.getCurrencyCode();
				}
				convertedAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + academyAmount;
				// tAmount adds up every converting row, and totalAmount keeps the code followed by
				// a space. For example, rows of 100.0 and 50.5 give "INR 150.5".
				tAmount = tAmount + academyAmount;
				map.put(CONVERTED_AMOUNT, convertedAmount);
				map.put(CURR_EXCHANGE_RATE, currencyExchangeRate);
				totalAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + tAmount;
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				}
				currencyExchangeRateList.add(map);
			} else {
				// Rows without conversion data still set the label: it names the base currency if
				// one has been seen, otherwise it is "Total" unless a label already exists.
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				} else if (totalUiMessage == null) {
					totalUiMessage = TOTAL;
				}
				currencyExchangeRateList.add(map);
			}
		}
		// A totals row is appended when the label, the converted total or the payment total was
		// set. With no DAO rows none of them is set, so no totals row is added.
		Map<String, String> totalsMap = new HashMap<>();
		if (Optional.ofNullable(totalUiMessage).isPresent() || Optional.ofNullable(totalAmount).isPresent()
				|| Optional.ofNullable(totalPaymentAmount).isPresent()) {
			// The totals map reuses the row keys: the label goes under academyName and the
			// converted sum under convertedAmount, the same keys the data rows use.
			totalsMap.put(ACADEMY_NAME, totalUiMessage);
			totalsMap.put(CONVERTED_AMOUNT, totalAmount);
			totalsMap.put(ACAD_LOC_BASE_CURR, acadLocBaseCurrency);
			// The payment-currency total is included only when no base currency name was seen in
			// any row.
			if (acadLocBaseCurrency == null || acadLocBaseCurrency.isEmpty()) {
				totalsMap.put(PAYMENT_AMOUNT, totalPaymentAmount);
			}
			currencyExchangeRateList.add(totalsMap);

		}
		return currencyExchangeRateList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalRecordsPAndCForSponsor(PaymentHeaderparameters paymentHeaderparameters) {
		// Returns the matching headers as a list that pairs with the sponsor listing.
		return paymentHeaderDAO.findTotalRecordsPAndCForSponsor(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForFeeThirdparties(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		// Third-party rows are returned exactly as the DAO builds them, with no rate or total text
		// added.
		return paymentHeaderDAO.findByCriteriaForFeeThirdparties(criteria, paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalRecordsForFeeThirdparties(PaymentHeaderparameters paymentHeaderparameters) {
		// Companion list for the third-party listing.
		return paymentHeaderDAO.findTotalRecordsForFeeThirdparties(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaServiceReceivedForUser(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Long paymentCurrencyId = null;
		Long academyCurrencyId = null;
		String paymentCurrency = null;
		String currencyExchangeRate = null;
		Currency academyLocationCurrencyCode = null;
		String convertedAmount = null;
		Double tAmount = 0D;
		String totalAmount = null;
		String totalUiMessage = null;
		String acadLocBaseCurrency = null;
		Double tempAmount = 0D;
		String paymentAmount = null;
		String totalPaymentAmount = null;
		Currency acadCurrencyName = null;
		// Same shaping as the sponsor listing, with two differences: the base Currency is re-read
		// from each converting row, and the rate text is left unchanged when no history entry or
		// rate is found.
		List<Map> temp = paymentHeaderDAO.findByCriteriaServiceReceivedForUser(criteria, paymentHeaderparameters);
		List<Map> currencyExchangeRateList = new ArrayList<>();
		for (Map map : temp) {
			// The values found here also feed the totals label after the loop.
			if (map.get(ACAD_LOC_CURR_NAME) != null) {
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);
				acadLocBaseCurrency = academyLocationCurrencyCode.getName();
				acadCurrencyName = (Currency) map.get(ACAD_LOC_CURR_NAME);
			}
			if (map.get(CURRENCY_CODE) != null && map.get(AMOUNT) != null) {
				paymentCurrency = map.get(CURRENCY_CODE).toString();
				Double pAmount = Double.parseDouble(map.get(AMOUNT).toString());
				paymentAmount = paymentCurrency + " " + pAmount;
				tempAmount = tempAmount + pAmount;
				totalPaymentAmount = paymentCurrency + " " + tempAmount;
				map.put(PAYMENT_AMOUNT, paymentAmount);
			}
			if (map.get(ACAD_LOC_CURRENCY_ID) != null && map.get(CURRENCY_ID) != null
					&& map.get(TRANSACTION_DATE) != null) {
				paymentCurrencyId = Long.parseLong(map.get(CURRENCY_ID).toString());
				academyCurrencyId = Long.parseLong(map.get(ACAD_LOC_CURRENCY_ID).toString());

				paymentCurrency = map.get(CURRENCY_NAME).toString();

				// Replaces the carried-over currency with this row's own value before it is used
				// in the texts.
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);

				Double academyAmount = Double.parseDouble(map.get(ACAD_LOC_CURRENCY_AMOUNT).toString());

				CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
						paymentCurrencyId, academyCurrencyId,
						DAOUtil.stringToDateConvertion(map.get(TRANSACTION_DATE).toString()));

				// Without a history entry or rate, currencyExchangeRate keeps the text from the
				// previous converting row, or stays null for the first one, and that value is
				// written into this row.
				if ((acadLocCurrEx != null) && (acadLocCurrEx.getExchangeRate() != null)) {
					if (paymentCurrency.equals(academyLocationCurrencyCode.getName())) {
						currencyExchangeRate = "-";
					} else {
						currencyExchangeRate = "1 " + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + " "
								+ academyLocationCurrencyCode.getCurrencyCode();
					}
				}

				convertedAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + academyAmount;
				tAmount = tAmount + academyAmount;
				// The total text joins code and sum with no space, for example "INR150.5", while
				// the per-row text has a space.
				totalAmount = academyLocationCurrencyCode.getCurrencyCode() + tAmount;
				map.put(CONVERTED_AMOUNT, convertedAmount);
				map.put(CURR_EXCHANGE_RATE, currencyExchangeRate);
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				}
				currencyExchangeRateList.add(map);
			} else {
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				} else if (totalUiMessage == null) {
					totalUiMessage = TOTAL;
				}
				currencyExchangeRateList.add(map);
			}
		}
		// Totals row built with the same keys and the same rule for the payment total as in the
		// sponsor listing.
		Map<String, String> totalsMap = new HashMap<>();
		if (Optional.ofNullable(totalUiMessage).isPresent() || Optional.ofNullable(totalAmount).isPresent()
				|| Optional.ofNullable(totalPaymentAmount).isPresent()) {
			totalsMap.put(ACADEMY_NAME, totalUiMessage);
			totalsMap.put(CONVERTED_AMOUNT, totalAmount);
			totalsMap.put(ACAD_LOC_BASE_CURR, acadLocBaseCurrency);
			if (acadLocBaseCurrency == null || acadLocBaseCurrency.isEmpty()) {
				totalsMap.put(PAYMENT_AMOUNT, totalPaymentAmount);
			}
			currencyExchangeRateList.add(totalsMap);
		}
		return currencyExchangeRateList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalRecordsServiceReceivedForUser(PaymentHeaderparameters paymentHeaderparameters) {
		// Companion list for the service-received listing.
		return paymentHeaderDAO.findTotalRecordsServiceReceivedForUser(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaScholarshipForstudent(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Long paymentCurrencyId = null;
		Long academyCurrencyId = null;
		String paymentCurrency = null;
		String currencyExchangeRate = null;
		Currency academyLocationCurrencyCode = null;
		String convertedAmount = null;
		Double tAmount = 0D;
		String totalAmount = null;
		String totalUiMessage = null;
		String acadLocBaseCurrency = null;
		Double tempAmount = 0D;
		String paymentAmount = null;
		String totalPaymentAmount = null;
		Currency acadCurrencyName = null;
		// Scholarship rows get the same shaping as the service-received listing, including the
		// carried-over rate text and the total with no space.
		List<Map> temp = paymentHeaderDAO.findByCriteriaScholarshipForstudent(criteria, paymentHeaderparameters);
		List<Map> currencyExchangeRateList = new ArrayList<>();
		for (Map map : temp) {
			if (map.get(ACAD_LOC_CURR_NAME) != null) {
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);
				acadLocBaseCurrency = academyLocationCurrencyCode.getName();
				acadCurrencyName = (Currency) map.get(ACAD_LOC_CURR_NAME);
			}
			if (map.get(CURRENCY_CODE) != null && map.get(AMOUNT) != null) {
				paymentCurrency = map.get(CURRENCY_CODE).toString();
				Double pAmount = Double.parseDouble(map.get(AMOUNT).toString());
				paymentAmount = paymentCurrency + " " + pAmount;
				tempAmount = tempAmount + pAmount;
				totalPaymentAmount = paymentCurrency + " " + tempAmount;
				map.put(PAYMENT_AMOUNT, paymentAmount);
			}
			// The three fields must all be present for the row to get conversion text and count
			// towards the converted total.
			if (map.get(ACAD_LOC_CURRENCY_ID) != null && map.get(CURRENCY_ID) != null
					&& map.get(TRANSACTION_DATE) != null) {
				paymentCurrencyId = Long.parseLong(map.get(CURRENCY_ID).toString());
				academyCurrencyId = Long.parseLong(map.get(ACAD_LOC_CURRENCY_ID).toString());

				paymentCurrency = map.get(CURRENCY_NAME).toString();

				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);

				Double academyAmount = Double.parseDouble(map.get(ACAD_LOC_CURRENCY_AMOUNT).toString());

				CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
						paymentCurrencyId, academyCurrencyId,
						DAOUtil.stringToDateConvertion(map.get(TRANSACTION_DATE).toString()));

				// The same guard as in the service-received listing: with no history entry, the
				// previous rate text carries into this row.
				if ((acadLocCurrEx != null) && (acadLocCurrEx.getExchangeRate() != null)) {
					if (paymentCurrency.equals(academyLocationCurrencyCode.getName())) {
						currencyExchangeRate = "-";
					} else {
						currencyExchangeRate = "1 " + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + " "
								+ academyLocationCurrencyCode.getCurrencyCode();
					}
				}

				convertedAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + academyAmount;
				tAmount = tAmount + academyAmount;
				// As in the service-received listing, code and sum are joined without a space.
				totalAmount = academyLocationCurrencyCode.getCurrencyCode() + tAmount;
				map.put(CONVERTED_AMOUNT, convertedAmount);
				map.put(CURR_EXCHANGE_RATE, currencyExchangeRate);
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				}
				currencyExchangeRateList.add(map);
			} else {
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				} else if (totalUiMessage == null) {
					totalUiMessage = TOTAL;
				}
				currencyExchangeRateList.add(map);
			}
		}
		// The totals row is added only if the loop ran over at least one row.
		Map<String, String> totalsMap = new HashMap<>();
		if (Optional.ofNullable(totalUiMessage).isPresent() || Optional.ofNullable(totalAmount).isPresent()
				|| Optional.ofNullable(totalPaymentAmount).isPresent()) {
			totalsMap.put(ACADEMY_NAME, totalUiMessage);
			totalsMap.put(CONVERTED_AMOUNT, totalAmount);
			totalsMap.put(ACAD_LOC_BASE_CURR, acadLocBaseCurrency);
			if (acadLocBaseCurrency == null || acadLocBaseCurrency.isEmpty()) {
				totalsMap.put(PAYMENT_AMOUNT, totalPaymentAmount);
			}
			currencyExchangeRateList.add(totalsMap);
		}
		return currencyExchangeRateList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalRecordsScholarshipForstudent(PaymentHeaderparameters paymentHeaderparameters) {
		// Companion list for the scholarship listing.
		return paymentHeaderDAO.findTotalRecordsScholarshipForstudent(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaPAndCForApplicant(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Long paymentCurrencyId = null;
		Long academyCurrencyId = null;
		String paymentCurrency = null;
		String currencyExchangeRate = null;
		Currency academyLocationCurrencyCode = null;
		String convertedAmount = null;
		Double tAmount = 0D;
		String totalAmount = null;
		String totalUiMessage = null;
		String acadLocBaseCurrency = null;
		Double tempAmount = 0D;
		String paymentAmount = null;
		String totalPaymentAmount = null;
		Currency acadCurrencyName = null;
		// Applicant rows are shaped the same way as the scholarship and service-received listings.
		List<Map> temp = paymentHeaderDAO.findByCriteriaPAndCForApplicant(criteria, paymentHeaderparameters);
		List<Map> currencyExchangeRateList = new ArrayList<>();
		for (Map map : temp) {
			if (map.get(ACAD_LOC_CURR_NAME) != null) {
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);
				acadLocBaseCurrency = academyLocationCurrencyCode.getName();
				acadCurrencyName = (Currency) map.get(ACAD_LOC_CURR_NAME);
			}
			if (map.get(CURRENCY_CODE) != null && map.get(AMOUNT) != null) {
				paymentCurrency = map.get(CURRENCY_CODE).toString();
				Double pAmount = Double.parseDouble(map.get(AMOUNT).toString());
				paymentAmount = paymentCurrency + " " + pAmount;
				tempAmount = tempAmount + pAmount;
				totalPaymentAmount = paymentCurrency + " " + tempAmount;
				map.put(PAYMENT_AMOUNT, paymentAmount);
			}
			// Without all three conversion fields the row keeps only its payment amount text.
			if (map.get(ACAD_LOC_CURRENCY_ID) != null && map.get(CURRENCY_ID) != null
					&& map.get(TRANSACTION_DATE) != null) {
				paymentCurrencyId = Long.parseLong(map.get(CURRENCY_ID).toString());
				academyCurrencyId = Long.parseLong(map.get(ACAD_LOC_CURRENCY_ID).toString());
				paymentCurrency = map.get(CURRENCY_NAME).toString();

				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);

				Double academyAmount = Double.parseDouble(map.get(ACAD_LOC_CURRENCY_AMOUNT).toString());

				CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
						paymentCurrencyId, academyCurrencyId,
						DAOUtil.stringToDateConvertion(map.get(TRANSACTION_DATE).toString()));

				// An empty or missing history entry leaves the previous rate text in place.
				if ((acadLocCurrEx != null) && (acadLocCurrEx.getExchangeRate() != null)) {
					if (paymentCurrency.equals(academyLocationCurrencyCode.getName())) {
						currencyExchangeRate = "-";
					} else {
						currencyExchangeRate = "1 " + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + " "
								+ academyLocationCurrencyCode.getCurrencyCode();
					}
				}

				convertedAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + academyAmount;
				tAmount = tAmount + academyAmount;
				totalAmount = academyLocationCurrencyCode.getCurrencyCode() + tAmount;
				map.put(CONVERTED_AMOUNT, convertedAmount);
				map.put(CURR_EXCHANGE_RATE, currencyExchangeRate);
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				}
				currencyExchangeRateList.add(map);
			} else {
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				} else if (totalUiMessage == null) {
					totalUiMessage = TOTAL;
				}
				currencyExchangeRateList.add(map);
			}
		}
		// Applicant totals follow the same keys and conditions as the other listings.
		Map<String, String> totalsMap = new HashMap<>();
		if (Optional.ofNullable(totalUiMessage).isPresent() || Optional.ofNullable(totalAmount).isPresent()
				|| Optional.ofNullable(totalPaymentAmount).isPresent()) {
			totalsMap.put(ACADEMY_NAME, totalUiMessage);
			totalsMap.put(CONVERTED_AMOUNT, totalAmount);
			totalsMap.put(ACAD_LOC_BASE_CURR, acadLocBaseCurrency);
			if (acadLocBaseCurrency == null || acadLocBaseCurrency.isEmpty()) {
				totalsMap.put(PAYMENT_AMOUNT, totalPaymentAmount);
			}
			currencyExchangeRateList.add(totalsMap);
		}
		return currencyExchangeRateList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalRecordsPAndCForApplicant(PaymentHeaderparameters paymentHeaderparameters) {
		// Companion list for the applicant listing.
		return paymentHeaderDAO.findTotalRecordsPAndCForApplicant(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaServiceProvidedForUser(DataListCriteria criteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		Long paymentCurrencyId = null;
		Long academyCurrencyId = null;
		String paymentCurrency = null;
		String currencyExchangeRate = null;
		Currency academyLocationCurrencyCode = null;
		String convertedAmount = null;
		Double tAmount = 0D;
		String totalAmount = null;
		String totalUiMessage = null;
		String acadLocBaseCurrency = null;
		Double tempAmount = 0D;
		String paymentAmount = null;
		String totalPaymentAmount = null;
		Currency acadCurrencyName = null;
		// Service-provided rows use the same shaping again. The five listing methods write the
		// same keys and text formats, so a change to one format has to be made in each of them.
		List<Map> temp = paymentHeaderDAO.findByCriteriaServiceProvidedForUser(criteria, paymentHeaderparameters);
		List<Map> currencyExchangeRateList = new ArrayList<>();
		for (Map map : temp) {
			if (map.get(ACAD_LOC_CURR_NAME) != null) {
				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);
				acadLocBaseCurrency = academyLocationCurrencyCode.getName();
				acadCurrencyName = (Currency) map.get(ACAD_LOC_CURR_NAME);
			}
			if (map.get(CURRENCY_CODE) != null && map.get(AMOUNT) != null) {
				paymentCurrency = map.get(CURRENCY_CODE).toString();
				Double pAmount = Double.parseDouble(map.get(AMOUNT).toString());
				paymentAmount = paymentCurrency + " " + pAmount;
				tempAmount = tempAmount + pAmount;
				totalPaymentAmount = paymentCurrency + " " + tempAmount;
				map.put(PAYMENT_AMOUNT, paymentAmount);
			}
			if (map.get(ACAD_LOC_CURRENCY_ID) != null && map.get(CURRENCY_ID) != null
					&& map.get(TRANSACTION_DATE) != null) {
				paymentCurrencyId = Long.parseLong(map.get(CURRENCY_ID).toString());
				academyCurrencyId = Long.parseLong(map.get(ACAD_LOC_CURRENCY_ID).toString());

				paymentCurrency = map.get(CURRENCY_NAME).toString();

				academyLocationCurrencyCode = (Currency) map.get(ACAD_LOC_CURR_NAME);

				Double academyAmount = Double.parseDouble(map.get(ACAD_LOC_CURRENCY_AMOUNT).toString());

				CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
						paymentCurrencyId, academyCurrencyId,
						DAOUtil.stringToDateConvertion(map.get(TRANSACTION_DATE).toString()));

				// Rate text is produced only when the history entry carries a rate.
				if ((acadLocCurrEx != null) && (acadLocCurrEx.getExchangeRate() != null)) {
					if (paymentCurrency.equals(academyLocationCurrencyCode.getName())) {
						currencyExchangeRate = "-";
					} else {
						currencyExchangeRate = "1 " + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + " "
								+ academyLocationCurrencyCode.getCurrencyCode();
					}
				}
				convertedAmount = academyLocationCurrencyCode.getCurrencyCode() + " " + academyAmount;
				tAmount = tAmount + academyAmount;
				totalAmount = academyLocationCurrencyCode.getCurrencyCode() + tAmount;
				map.put(CONVERTED_AMOUNT, convertedAmount);
				map.put(CURR_EXCHANGE_RATE, currencyExchangeRate);
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				}
				currencyExchangeRateList.add(map);
			} else {
				if ((acadLocBaseCurrency != null) && (!acadLocBaseCurrency.isEmpty())) {
					totalUiMessage = "Total(In " + acadCurrencyName.getName() + ")";
				} else if (totalUiMessage == null) {
					totalUiMessage = TOTAL;
				}
				currencyExchangeRateList.add(map);
			}
		}
		// Totals row, appended last so that it follows every data row.
		Map<String, String> totalsMap = new HashMap<>();
		if (Optional.ofNullable(totalUiMessage).isPresent() || Optional.ofNullable(totalAmount).isPresent()
				|| Optional.ofNullable(totalPaymentAmount).isPresent()) {
			totalsMap.put(ACADEMY_NAME, totalUiMessage);
			totalsMap.put(CONVERTED_AMOUNT, totalAmount);
			totalsMap.put(ACAD_LOC_BASE_CURR, acadLocBaseCurrency);
			if (acadLocBaseCurrency == null || acadLocBaseCurrency.isEmpty()) {
				totalsMap.put(PAYMENT_AMOUNT, totalPaymentAmount);
			}
			currencyExchangeRateList.add(totalsMap);
		}
		return currencyExchangeRateList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findTotalRecordsServiceProvidedForUser(PaymentHeaderparameters paymentHeaderparameters) {
		// Companion list for the service-provided listing.
		return paymentHeaderDAO.findTotalRecordsServiceProvidedForUser(paymentHeaderparameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findPaymentUniqueNumber() {
		// Returns whatever number the DAO computes. This service neither reserves nor increments
		// it.
		return paymentHeaderDAO.findPaymentUniqueNumber();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findByPaymentHeaderDetailsById(Long paymentId) {
		// Returns the raw detail map the DAO builds for one payment id.
		return paymentHeaderDAO.findByPaymentHeaderDetailsById(paymentId);
	}

	@Override
	@Transactional
	public Long create(PaymentHeader paymentHeader) throws ValidationException {
		// Keeps a non-empty voucher number given on the incoming header so it can be written back
		// after the DAO create. An empty string counts as none.
		String paymentVoucherNoFromSAP = null;
		if ((paymentHeader.getPaymentVoucherNo() != null) && !paymentHeader.getPaymentVoucherNo().equals("")) {
			paymentVoucherNoFromSAP = paymentHeader.getPaymentVoucherNo();
		}
		// Read before saving. Iterating it below requires a non-null set.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();
		Double totalReceiptAmount = 0d;
		// Trimming first means a narration made only of spaces counts as empty in the applicant
		// check below.
		if (paymentHeader.getNarration() != null) {
			paymentHeader.setNarration(paymentHeader.getNarration().trim());
		}
		// For a student payment the narration is replaced by the student code and print name, for
		// example "S001/Name". Both branches do this, so any typed text is dropped.
		if (paymentHeader.getStudent() != null) {
			Student student = studentDAO.findById(paymentHeader.getStudent().getId());
			if ((paymentHeader.getNarration() != null) && !paymentHeader.getNarration().isEmpty()) {

				paymentHeader.setNarration(student.getCode() + "/" + student.getPrintName());
			} else {
				paymentHeader.setNarration(student.getCode() + "/" + student.getPrintName());
			}
		}

		// For an applicant, the code and print name are put in front of any remaining text with "
		// - ". When a student is also set, that remaining text is the student narration from
		// above, giving "A01/Name - S001/Name".
		if (paymentHeader.getApplicant() != null) {
			Application applicant = applicationDAO.findById(paymentHeader.getApplicant().getId());
			if (paymentHeader.getNarration() != null && !paymentHeader.getNarration().isEmpty()) {
				paymentHeader.setNarration(
						applicant.getCode() + "/" + applicant.getPerson().getPrintName() + " - " + paymentHeader.getNarration());
			} else {
				paymentHeader
						.setNarration(applicant.getCode() + "/" + applicant.getPerson().getPrintName());
			}
		}

		// Sums the instrument amounts: instruments of 400 and 600 make the header amount 1000,
		// while an empty set or a zero sum keeps the amount already on the header.
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		if (totalReceiptAmount != 0) {
			paymentHeader.setAmount(totalReceiptAmount);
		}
		// The DAO create returns the new id. The id is copied onto the entity only after the
		// voucher number has been written back.
		Long paymentHeaderId = paymentHeaderDAO.create(paymentHeader);
		// Whatever voucher number the header holds after create is replaced by the kept value and
		// saved with a second update.
		if (paymentVoucherNoFromSAP != null) {
			paymentHeader.setPaymentVoucherNo(paymentVoucherNoFromSAP);
			paymentHeaderDAO.update(paymentHeader);
		}
		paymentHeader.setId(paymentHeaderId);
		// An applicant payment without a student is linked to the student created from that
		// application, if there is one. Only the first StudentModel returned is used, and an id of
		// 0 is ignored.
		Application application = paymentHeader.getApplicant();
		if (application != null) {
			Student student = paymentHeader.getStudent();
			if (student == null) {
				student = new Student();
				Long studentId = 0L;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (studentModels != null && studentModels.size() != 0) {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0L) {
						paymentHeader.setStudent(student);
						// A third write to the same header, made only when a student was found.
						paymentHeaderDAO.update(paymentHeader);
					}
				}
			}
		}
		// The payment voucher is created last, once the id, the voucher number and any derived
		// student are on the header.
		voucherService.createPaymentVoucher(paymentHeader);
		return paymentHeaderId;
	}

	@Override
	@Transactional
	public Long saveAutoAdjustment(PaymentHeader paymentHeader) {
		// Instruments are copied into a CopyOnWriteArraySet before saving. The adjustment loop at
		// the end iterates this copy, whose iterators work on a snapshot and do not fail if the
		// original set changes meanwhile.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();
		Set<ReceiptPaymentInstrument> copiedInstruments = new CopyOnWriteArraySet<>();
		// The instrument count is taken up front to choose between settling each instrument
		// separately and settling the whole header once.
		Long totalInstrument = Long.valueOf(receiptPaymentInstruments.size());
		Double totalReceiptAmount = 0d;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			copiedInstruments.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		if (totalReceiptAmount != 0) {
			paymentHeader.setAmount(totalReceiptAmount);
		}
		// Unlike create, this path does not change the narration or the voucher number before
		// saving.
		Long paymentHeaderId = paymentHeaderDAO.create(paymentHeader);
		paymentHeader.setId(paymentHeaderId);
		Application application = paymentHeader.getApplicant();
		if (application != null) {
			Student student = paymentHeader.getStudent();
			if (student == null) {
				student = new Student();
				Long studentId = 0L;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (studentModels != null && studentModels.size() != 0) {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0L) {
						paymentHeader.setStudent(student);
						paymentHeaderDAO.update(paymentHeader);
					}
				}
			}
		}
		// The voucher is created before any settlement is attempted, so it exists even when no
		// bill line is found.
		voucherService.createPaymentVoucher(paymentHeader);
		// Each instrument is settled separately with its own amount. The multi-currency path is
		// chosen when the header carries an academy location conversion, otherwise the
		// single-currency one. With no instruments, the header amount is settled once and the
		// master has no instrument.
		if (totalInstrument > 0) {
			for (ReceiptPaymentInstrument receiptPaymentInstrument : copiedInstruments) {
				if (paymentHeader.getAcadLocCurrencyConvertion() != null) {
					paymentAutoAdjustmentsForMultiCurrency(paymentHeader, receiptPaymentInstrument);
				} else {
					paymentAutoAdjustments(paymentHeader, receiptPaymentInstrument);
				}
			}
		} else {
			if (paymentHeader.getAcadLocCurrencyConvertion() != null) {
				paymentAutoAdjustmentsForMultiCurrency(paymentHeader, null);
			} else {
				paymentAutoAdjustments(paymentHeader, null);
			}
		}
		return paymentHeaderId;
	}

	@Override
	@Transactional
	public void paymentAutoAdjustments(PaymentHeader paymentHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument) {
		Long id = 0L;
		// The payer id comes from the entity that matches the billed user type, compared ignoring
		// case. A blank or unknown type leaves the id at 0, and the matching entity must not be
		// null.
		String billedUserType = paymentHeader.getPaymentFor().getBilledUserType();
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			id = paymentHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("User")) {
			id = paymentHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Sponsor")) {
			id = paymentHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Applicant")) {
			id = paymentHeader.getApplicant().getId();
		}

		if ((StringUtils.isNotBlank(billedUserType) && (billedUserType.equalsIgnoreCase(THIRD_PARTY)))) {
			id = paymentHeader.getFeeThirdParties().getId();
		}
		// Running values for the greedy allocation: paymentBalanceAmount starts at the instrument
		// amount, or at the header amount when no instrument is given, and falls as bill lines are
		// settled.
		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
		Double billAmountTobeAdjust = 0D;
		Double billBalanceAmount = 0D;
		Double paymentAmountToBeAdjust = 0D;
		Double paymentBalanceAmount = 0D;
		if (receiptPaymentInstrument != null) {
			paymentBalanceAmount = receiptPaymentInstrument.getAmount();
		} else {
			paymentBalanceAmount = paymentHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust = 0D;
		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;
		// Only payable bill lines are considered. The bill type defaults to P_AND_C_FEE and is
		// passed as null when the payment belongs to a user.
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_PAYABLE;
		RaiseBillType raiseBillType = paymentHeader.getRaiseBillType();
		if (raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}
		if (paymentHeader.getUser() != null) {
			raiseBillType = null;
		}

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();

		// Fetches the open bill lines for this payer, billed user type, bill type and payment
		// currency. Settlement follows the order in which the DAO returns them.
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(
				null, id, raiseBillCategory, billedUserType, null, raiseBillType,
				paymentHeader.getCurrency().getId(), null);

		// Rows are counted before the loop because the master is created whenever the query found
		// any row, even if no row received an amount.
		Long totalCount = Long.valueOf(billFeePlanRuleStages.size());
		// the DAO returns raw result rows
		Iterator iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			Object[] row = (Object[]) iterator.next();
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			// Column 5 is used as the bill header id and column 10 as the bill fee plan rule stage
			// id. Only ids are set, so the detail line gets reference objects rather than loaded
			// entities.
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) row[10];

			billFeePlanRuleStage.setId(billFeePlanRuleStageId);

			// The line balance is the smaller of columns 12 and 14 when both are present,
			// otherwise whichever one is present; column 9 is the fallback when both are null. For
			// example, 300 and 250 give 250.
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					billBalanceAmount = (Double) row[14];
				} else {
					billBalanceAmount = (Double) row[12];
				}
			} else if ((Double) row[12] != null) {
				billBalanceAmount = (Double) row[12];
			} else {
				billBalanceAmount = (Double) row[14];
			}
			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) row[9];
			}
			// Greedy step: with a payment balance of 100 and lines of 60 and 70, the first line
			// takes 60 and leaves 40 of the payment; the second takes 40, keeps 30 open, and the
			// payment balance ends at 0.
			if (paymentBalanceAmount < billBalanceAmount) {
				paymentAmountToBeAdjust = paymentBalanceAmount;
				billAmountTobeAdjust = paymentBalanceAmount;
				billBalanceAmount = billBalanceAmount - paymentBalanceAmount;
				paymentBalanceAmount = 0D;
			} else {
				billAmountTobeAdjust = billBalanceAmount;
				paymentAmountToBeAdjust = billAmountTobeAdjust;
				paymentBalanceAmount = paymentBalanceAmount - billAmountTobeAdjust;
				billBalanceAmount = 0D;
			}
			// Once the payment is used up, later lines have nothing adjusted and a zero payment
			// balance, so they fail this test and get no detail line.
			if (paymentAmountToBeAdjust > 0 || paymentBalanceAmount > 0) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + paymentAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_PAYABLE);
				feeAdjustmentDetails.setVoucherMode(paymentHeader.getVoucherMode());
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				adjustmentDetails.add(feeAdjustmentDetails);
			}
		}
		// The master records the total settled and what remains of the payment. It is saved only
		// when compareBillUserTypeId returns true; otherwise nothing is written.
		if (totalCount > 0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			feeAdjustmentMaster.setBalanceAmount(paymentBalanceAmount);
			feeAdjustmentMaster.setPaymentHeader(paymentHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.PAYMENT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			if (StringUtils.isNotBlank(billedUserType)) {
				feeAdjustmentMaster.setAdjustmentFor(billedUserType);
			}

			// The Boolean result is unboxed in the test below, so it must not be null.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService
					.compareBillUserTypeId(feeAdjustmentMaster);
			if (checkBillUserTypeIdIsSame) {
				feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
	}

	@Override
	@Transactional
	public Long saveAndCreateBill(PaymentHeader paymentHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId,
			String stageName, RaiseBillType raiseBillType, String feePlanType,
			RaiseBillCategory raiseBillCategory) {
		// The header and its voucher are saved before the bills are generated, so generateBills
		// runs with the header already stored.
		Long paymentHeaderId = paymentHeaderDAO.create(paymentHeader);
		paymentHeader.setId(paymentHeaderId);
		voucherService.createPaymentVoucher(paymentHeader);

		// paymentFor supplies both the billed user type string and billForId. The payer id is
		// chosen by type as in the adjustment methods and defaults to 0.
		String paymentFor = paymentHeader.getPaymentFor().getBilledUserType();
		Long iauId = paymentHeader.getIau().getId();
		Long currencyId = paymentHeader.getCurrency().getId();
		Long billForId = paymentHeader.getPaymentFor().getId();
		Long id = 0L;
		if (StringUtils.isNotBlank(paymentFor) && paymentFor.equalsIgnoreCase("STUDENT")) {
			id = paymentHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(paymentFor) && paymentFor.equalsIgnoreCase("APPLICANT")) {
			id = paymentHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(paymentFor) && paymentFor.equalsIgnoreCase("SPONSOR")) {
			id = paymentHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(paymentFor) && paymentFor.equalsIgnoreCase("USER")) {
			id = paymentHeader.getUser().getId();
		}
		// if billFor : THIRD PARTY then feeThirdParty will be included
		if (StringUtils.isNotBlank(paymentFor) && paymentFor.equalsIgnoreCase(THIRD_PARTY)) {
			id = paymentHeader.getFeeThirdParties().getId();
		}
		// Bills are raised for the given fee plan, stage and head in the header's currency. The
		// remaining generateBills arguments are passed as null.
		billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, paymentFor,
				null, feePlanType, raiseBillCategory, iauId, currencyId, billForId, null, null, null, null,
				null, null, null, null);
		return paymentHeaderId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfileDetails> findPaymentMadeHistory(Long sponsorId, DataListCriteria criteria) {
		// Returns the sponsor's payment rows in the shape the DAO builds.
		return paymentHeaderDAO.findPaymentMadeHistory(sponsorId, criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCountForPaymentMadeHistory(Long sponsorId) {
		// Count that pairs with the payment history listing for the same sponsor.
		return paymentHeaderDAO.findTotalCountForPaymentMadeHistory(sponsorId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentFeeRefundDetailsModel> findStudentRefundDetails(DataListCriteria dataListCriteria,
			Long studentId) {
		// The applicant ids of the same student are looked up first and passed to the DAO query
		// together with the student id.
		List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
		return paymentHeaderDAO.findStudentRefundDetails(dataListCriteria, studentId, applicantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfStudentFeeRefundDetails(Long studentId) {
		// The same applicant lookup gives the count query the same inputs as the listing.
		List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
		return paymentHeaderDAO.totalCountOfStudentFeeRefundDetails(studentId, applicantIds);
	}

	@Override
	@Transactional
	public void delete(Long id) {
		// The id must refer to an existing header. Steps run in order: undo settlements, write
		// vouchers on deletion, reset the statuses of the touched bills, then mark the header
		// cancelled.
		PaymentHeader paymentHeader = paymentHeaderDAO.findById(id);
		PaymentStatus paymentStatus = paymentHeader.getPaymentStatus();
		// Adjustment masters are fetched by the "Payment" type and this header id.
		String adjustmentType = "Payment";
		List<Long> billHeaderIds = new ArrayList<>();

		if (paymentStatus != null && (paymentStatus == PaymentStatus.PARTLY_SETTLED
				|| paymentStatus == PaymentStatus.SETTLED)) {

			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService
					.findAllAdjustmentDetails(adjustmentType, id, null);

			// These id lists make sure each detail and each master is handled once, even if the
			// same id is met again under another master.
			List<Long> feeAdjustmentMasterIds = new ArrayList<>();
			List<Long> feeAdjustmentDetailsIds = new ArrayList<>();

			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {

				Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();

				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						// The stage is reloaded by id so that its current balance and adjusted
						// amount are the ones updated.
						BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						BillFeePlanRuleStage stage = billFeePlanRuleStageService
								.findById(billFeePlanRuleStage.getId());
						// Only a non-zero adjusted amount changes the stage; a zero detail is just
						// recorded as handled.
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
						Double feePlanAdjustmentAmount = 0D;
						if (adjustedAmount != 0) {
							// The adjusted amount is added back to the stage balance, so a balance
							// of 20 with an adjusted amount of 80 becomes 100.
							Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);

							// The stage's adjusted amount becomes the absolute difference between
							// it and the detail amount: 100 and 40 give 60, 30 and 40 give 10, and
							// equal values give 0.
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);

							// When the detail has an academy location base amount, the same
							// add-back and absolute-difference rule is applied to the stage's base
							// currency amounts.
							if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
								Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount()
										+ adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);

								Double adjustedAmountInALCurrency = 0D;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount()
											- adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage
										.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage
										.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}

							// The organization currency amounts are handled by the same rule when
							// present.
							if (adjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
								Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount()
										+ adjustmentDetails.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);

								Double adjustedAmountInOrgCurrency = 0D;
								if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount()
											- adjustmentDetails.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage
										.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage
										.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							// The stage is saved before the bill is read. The bill status then
							// follows the stage's new adjusted amount: 0 gives FULLY_PENDING and
							// anything above 0 gives PARTLY_SETTLED.
							billFeePlanRuleStageService.update(stage);
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeaderIds.add(billHeader.getId());
								billHeader = billHeaderService.findById(billHeader.getId());
								if (stage.getAdjustedAmount() == 0D) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderService.update(billHeader);
							}
						}
						// Recorded as handled whether or not its amount was zero.
						feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
					}
				}
				// Each master is deleted once, after its details have been restored.
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}

		// For a header that is not yet cancelled, the voucher service creates a voucher on
		// deletion for each of its payment vouchers. A null status skips this step.
		if ((paymentStatus != null) && (!paymentStatus.equals(PaymentStatus.CANCELLED))) {
			Set<PaymentVoucher> pvSet = paymentHeader.getPaymentVouchers();
			for (PaymentVoucher pv : pvSet) {
				Long paymentVoucherId = pv.getId();
				Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(null, null, paymentVoucherId);
				voucherService.createVoucherOnDeletionOfPaymentHeader(voucher, paymentHeader, null);
			}
		}

		// Bills touched above whose settlement check returns false are set back to FULLY_PENDING,
		// replacing the status set per stage.
		if (!billHeaderIds.isEmpty() && billHeaderIds.size() > 0) {
			for (Long billHeaderId : billHeaderIds) {
				if (!feeAdjustmentDetailsService.findSettlementForBill(billHeaderId)) {
					// if no settlement found
					BillHeader billHeader = billHeaderService.findById(billHeaderId);
					billHeader.setBillStatus(BillStatus.FULLY_PENDING);
					billHeaderService.update(billHeader);
				}
			}
		}
		// The header is kept and marked CANCELLED, with a narration that names its voucher number
		// and transaction date. Calling this again on a cancelled header only rewrites those
		// fields and the date.
		paymentHeader.setPaymentStatus(PaymentStatus.CANCELLED);
		paymentHeader.setCancellationNarration("The " + paymentHeader.getPaymentVoucherNo() + " dated "
				+ paymentHeader.getTransactionDate() + " is cancelled.");
		paymentHeader.setCancellationDate(new Date());
		paymentHeaderDAO.update(paymentHeader);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findAllPaymentVoucherNo(String paymentVoucherNo,
			Long id, Long billedUserTypeId, List<Long> academyLocationIds,
			String billedUserType, Long scholarshipId) {
		// All filters are forwarded to the DAO, which decides how null ones are treated.
		return paymentHeaderDAO.findAllPaymentVoucherNo(paymentVoucherNo,
				id, billedUserTypeId, academyLocationIds, billedUserType, scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentVoucherPrintingModel> printPaymentVoucher(List<Long> paymentHeaderIds) {
		// Shapes print rows: bank-mode vouchers get their instrument details, and each row's name
		// and code are copied from the fields for its billed user type.
		List<PaymentVoucherPrintingModel> models = paymentHeaderDAO.printPaymentVoucher(paymentHeaderIds);
		List<PaymentVoucherPrintingModel> paymentVoucherPrintingModels = new ArrayList<>(models.size());
		for (PaymentVoucherPrintingModel model : models) {
			VoucherMode voucherMode = model.getMode();
			if(voucherMode != null && voucherMode == VoucherMode.BANK) {
				// One instrument query per bank-mode voucher, keyed by the print row's id.
				List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(null, model.getId());
				model.setReceiptPaymentInstrumentModels(receiptPaymentInstrumentModels);
			}
			String billedUserType = model.getBilledUserType();
			if (StringUtils.isNotBlank(billedUserType)) {
				// "Student" is matched with exact case while the other types ignore case. A type
				// that is not listed leaves name and code as the DAO filled them.
				if (billedUserType.equals("Student")) {
					model.setName(model.getStudentName());
					model.setCode(model.getStudentCode());

				} else if (billedUserType.equalsIgnoreCase("Applicant")) {
					model.setName(model.getApplicantName());
					model.setCode(model.getApplicantCode());
				} else if (billedUserType.equalsIgnoreCase("User")) {
					model.setName(model.getUserName());
					model.setCode(model.getUserCode());
				} else if (billedUserType.equalsIgnoreCase("Third Party")) {
					model.setName(model.getFeeThirdPartyName());
					model.setCode(model.getFeeThirdPartyCode());
				} else if (billedUserType.equalsIgnoreCase("Sponsor")) {
					model.setName(model.getSponsorName());
					model.setCode(model.getSponsorshipCode());
				}
			}
			// The mode read above is copied to voucherMode, so both mode fields agree in the
			// output.
			model.setVoucherMode(voucherMode);
			paymentVoucherPrintingModels.add(model);
		}
		return paymentVoucherPrintingModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPaymentRefundDetails> findAllStudentPendingRefundDetails(Long admissionId,
			DataListCriteria dataListCriteria) {

		// Statuses other than these three, such as CANCELLED, are left out of the refund listing.
		List<PaymentStatus> paymentStatus = new ArrayList<>(3);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.SETTLED);

		List<StudentPaymentRefundDetails> paymentRefundDetails = paymentHeaderDAO
				.findAllStudentPendingRefundDetails(admissionId, dataListCriteria, paymentStatus);
		List<StudentPaymentRefundDetails> details = new ArrayList<>(paymentRefundDetails.size());

		// Head-wise refund details are fetched separately for each payment row, one query per row.
		for (StudentPaymentRefundDetails refundDetails : paymentRefundDetails) {
			List<StudentPendingRefundedAmountHeadWiseDetails> headWiseDetails = feeAdjustmentDetailsService
					.findAllStudentRefundHeadWiseDetails(refundDetails.getId());
			refundDetails.setStudentPendingPaymentRefundHeadWiseDetails(headWiseDetails);
			details.add(refundDetails);
		}
		return details;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountStudentPendingRefundedAmount(Long admissionId) {
		// Uses the same status set as the listing so that the count and the rows cover the same
		// payments.
		List<PaymentStatus> paymentStatus = new ArrayList<>(3);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.SETTLED);

		return paymentHeaderDAO.totalCountStudentPendingRefundedAmount(admissionId, paymentStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentNoSmartSearchDetails> findAllPaymentNoForVoucher(Long billedUserTypeId, String paymentVoucherNo,
			Long academyLocationId) {
		// Smart-search lookup forwarded unchanged.
		return paymentHeaderDAO.findAllPaymentNoForVoucher(billedUserTypeId, paymentVoucherNo, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findPaymentCount(ProgSlctnProcessSearchCriteria criteria) {
		// Sets the status filter on the caller's criteria object, replacing any list it had. The
		// dashlet counts below all use the same three statuses.
		List<PaymentStatus> paymentStatus = new ArrayList<>();
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.SETTLED);
		criteria.setPaymentStatus(paymentStatus);
		return paymentHeaderDAO.findPaymentCount(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeDashletModel> findPaymentCountGrid(ProgSlctnProcessSearchCriteria criteria) {
		// The grid variant applies the same filter before querying.
		List<PaymentStatus> paymentStatus = new ArrayList<>();
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.SETTLED);
		criteria.setPaymentStatus(paymentStatus);
		return paymentHeaderDAO.findPaymentCountGrid(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findPaymentCountForStudent(ProgSlctnProcessSearchCriteria criteria) {
		// Student dashlet count with the same status filter written into the criteria.
		List<PaymentStatus> paymentStatus = new ArrayList<>();
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.SETTLED);
		criteria.setPaymentStatus(paymentStatus);
		return paymentHeaderDAO.findPaymentCountForStudent(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findPaymentCountForUser(ProgSlctnProcessSearchCriteria criteria) {
		// User dashlet count with the same status filter.
		List<PaymentStatus> paymentStatus = new ArrayList<>();
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.SETTLED);
		criteria.setPaymentStatus(paymentStatus);
		return paymentHeaderDAO.findPaymentCountForUser(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findPaymentCountForApplicant(ProgSlctnProcessSearchCriteria criteria) {
		// Applicant dashlet count with the same status filter.
		List<PaymentStatus> paymentStatus = new ArrayList<>();
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.SETTLED);
		criteria.setPaymentStatus(paymentStatus);
		return paymentHeaderDAO.findPaymentCountForApplicant(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentPayment(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Report rows for students come straight from the DAO.
		return paymentHeaderDAO.findAllStudentPayment(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllProgramWisePayment(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Program-wise report rows, forwarded unchanged.
		return paymentHeaderDAO.findAllProgramWisePayment(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllApplicantPayment(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Applicant report rows, forwarded unchanged.
		return paymentHeaderDAO.findAllApplicantPayment(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findAllPaymentVoucherNoByAcademyLocations(String paymentVoucherNo,
			List<Long> academyLocationIds) {
		// Voucher number search restricted to the given academy locations.
		return paymentHeaderDAO.findAllPaymentVoucherNoByAcademyLocations(paymentVoucherNo, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllProgramWisePaymentForApplicant(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Program-wise report rows for applicants.
		return paymentHeaderDAO.findAllProgramWisePaymentForApplicant(feeReportModel, dataListCriteria);
	}

	@Override
	public FeeDashletModel findPaymentCountForSponsor(ProgSlctnProcessSearchCriteria criteria) {
		// The same status filter, applied for sponsors.
		List<PaymentStatus> paymentStatus = new ArrayList<>();
		paymentStatus.add(PaymentStatus.FULLY_PENDING);
		paymentStatus.add(PaymentStatus.PARTLY_SETTLED);
		paymentStatus.add(PaymentStatus.SETTLED);
		criteria.setPaymentStatus(paymentStatus);
		return paymentHeaderDAO.findPaymentCountForSponsor(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicatePaymentVoucherNo(String paymentVoucherNumberFromSAP) {
		// The duplicate check is made entirely by the DAO.
		return paymentHeaderDAO.checkDuplicatePaymentVoucherNo(paymentVoucherNumberFromSAP);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPayment(
			TransStatementAccountModel transStatementAccountModel) {
		// Statement-of-account payment rows, forwarded unchanged.
		return paymentHeaderDAO.fetchTranscationalStatementOfAccountViewPayment(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancel(
			TransStatementAccountModel transStatementAccountModel) {
		// Statement rows for cancelled payments.
		return paymentHeaderDAO.fetchTranscationalStatementOfAccountViewPaymentCancel(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Long, Double> totalPaymentAmountByFeeReportModel(TransStatementAccountModel feeReportModel) {
		// The second DAO argument is passed as null.
		return paymentHeaderDAO.totalPaymentAmountByFeeReportModel(feeReportModel, null);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Long, Double> totalPaymentAmountByFeeReportModelApplicant(TransStatementAccountModel feeReportModel) {
		// Applicant totals keyed by id, as the DAO returns them.
		return paymentHeaderDAO.totalPaymentAmountByFeeReportModelApplicant(feeReportModel);
	}

	@Override
	@Transactional(readOnly = true)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentApplicant(
			TransStatementAccountModel transStatementAccountModel) {
		// Applicant statement rows.
		return paymentHeaderDAO.fetchTranscationalStatementOfAccountViewPaymentApplicant(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(
			TransStatementAccountModel transStatementAccountModel) {
		// Applicant statement rows for cancelled payments.
		return paymentHeaderDAO.fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(transStatementAccountModel);

	}

	@Override
	@Transactional(readOnly = true)
	public List<NameValueModel> findPayment(String billedUserType, Long paymentFor, String paymentNo) {
		// Name and value pairs found by billed user type, payer id and payment number.
		return paymentHeaderDAO.findPayment(billedUserType, paymentFor, paymentNo);
	}

	@Override
	@Transactional(readOnly = true)
	public FeeAdjustmentMaster convertAmountIntoBaseAndActualAmount(FeeAdjustmentMaster feeAdjustmentMaster) {
		// Fills in the base, organization and actual currency amounts of a master and its details
		// from stored exchange rates. Nothing changes unless the payment has both conversions, and
		// an empty detail set leaves the master as it is.
		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();
		Long paymentHeaderIdlocal = feeAdjustmentMaster.getPaymentHeader().getId();
		PaymentHeader paymentHeaderDatalocal = paymentHeaderDAO.findById(paymentHeaderIdlocal);
		if (paymentHeaderDatalocal.getAcadLocCurrencyConvertion() != null
				&& paymentHeaderDatalocal.getOrgCurrencyConvertion() != null) {
			for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetails) {
				// The payment is read again for every detail, so its two rates are the same each
				// time and the master amounts are recomputed with the same result.
				Long paymentHeaderId = feeAdjustmentMaster.getPaymentHeader().getId();
				PaymentHeader paymentHeaderData = paymentHeaderDAO.findById(paymentHeaderId);
				Long baseCurrencyConvertionId = paymentHeaderData.getAcadLocCurrencyConvertion().getId();
				Long orgCurrencyConvertionId = paymentHeaderData.getOrgCurrencyConvertion().getId();

				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryDAO
						.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryDAO
						.findById(orgCurrencyConvertionId);

				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				
				// When the payment-currency amounts are set, they drive the rest: with an adjusted
				// amount of 100, a base rate of 80 and an org rate of 1.2, the base amount becomes
				// 8000, the org amount 120, and the actual amount copies 100.
				if ((feeAdjustmentMaster.getAdjustedAmount() != null) && (feeAdjustmentMaster.getBalanceAmount() != null)) {
					feeAdjustmentMaster
							.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount()
									* baseExchangeRate);
					feeAdjustmentMaster
							.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmount()
									* baseExchangeRate);
					feeAdjustmentMaster
							.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()
									* orgExchangeRate);
					feeAdjustmentMaster
							.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()
									* orgExchangeRate);	
					feeAdjustmentMaster
							.setAdjustedAmountInActualCurrency(feeAdjustmentMaster.getAdjustedAmount());
					feeAdjustmentMaster
							.setBalanceAmountInActualCurrency(feeAdjustmentMaster.getBalanceAmount());
				} else {
					feeAdjustmentMaster
							.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()
									/ baseExchangeRate);
					feeAdjustmentMaster
							.setBalanceAmount(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()
									/ baseExchangeRate);
					feeAdjustmentMaster
							.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()
									* orgExchangeRate);
					feeAdjustmentMaster
							.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()
									* orgExchangeRate);
					feeAdjustmentMaster
							.setAdjustedAmountInActualCurrency(feeAdjustmentMaster.getAdjustedAmount());
					feeAdjustmentMaster
							.setBalanceAmountInActualCurrency(feeAdjustmentMaster.getBalanceAmount());
				}
				// Links the detail to this master.
				feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

				// Details use the bill's own conversion rates, not the payment's, and are left
				// unchanged when the bill lacks either conversion.
				Long billHeaderId = feeAdjustmentDetail.getBillHeader().getId();
				BillHeader billHeaderData = billHeaderDAO.findById(billHeaderId);
				if ((billHeaderData.getAcadLocCurrencyConvertion() != null)
						&& (billHeaderData.getOrgCurrencyConvertion() != null)) {

					Long baseCurrencyBillConvertionId = billHeaderData.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyBillConvertionId = billHeaderData.getOrgCurrencyConvertion().getId();

					CurrencyExchangeHistory baseBillCurrencyExchangeHistory = currencyExchangeHistoryDAO
							.findById(baseCurrencyBillConvertionId);
					CurrencyExchangeHistory orgBillCurrencyExchangeHistory = currencyExchangeHistoryDAO
							.findById(orgCurrencyBillConvertionId);

					Double baseBillExchangeRate = baseBillCurrencyExchangeHistory.getExchangeRate();
					Double orgBillExchangeRate = orgBillCurrencyExchangeHistory.getExchangeRate();

					// The same two-way rule as for the master, applied with the bill's rates.
					if ((feeAdjustmentDetail.getAdjustedAmount() != null)
							&& (feeAdjustmentDetail.getBalanceAmount() != null)) {
						feeAdjustmentDetail
								.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetail.getAdjustedAmount()
										* baseBillExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmountInALBaseCurrency(feeAdjustmentDetail.getBalanceAmount()
										* baseBillExchangeRate);
						feeAdjustmentDetail
								.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount()
										* orgBillExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmountInOrgCurrency(feeAdjustmentDetail.getBalanceAmount()
										* orgBillExchangeRate);
						feeAdjustmentDetail
								.setAdjustedAmountInActualCurrency(feeAdjustmentDetail.getAdjustedAmount());
						feeAdjustmentDetail
								.setBalanceAmountInActualCurrency(feeAdjustmentDetail.getBalanceAmount());
					} else {
						feeAdjustmentDetail
								.setAdjustedAmount(feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()
										/ baseBillExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmount(feeAdjustmentDetail.getBalanceAmountInALBaseCurrency()
										/ baseBillExchangeRate);
						feeAdjustmentDetail
								.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount()
										* orgBillExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmountInOrgCurrency(feeAdjustmentDetail.getBalanceAmount()
										* orgBillExchangeRate);
						feeAdjustmentDetail
								.setAdjustedAmountInActualCurrency(feeAdjustmentDetail.getAdjustedAmount());
						feeAdjustmentDetail
								.setBalanceAmountInActualCurrency(feeAdjustmentDetail.getBalanceAmount());
					}
				}
			}
		}
		// Returns the master instance that was passed in, now updated.
		return feeAdjustmentMaster;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = false)
	public Long paymentAutoAdjustmentsForMultiCurrency(PaymentHeader paymentHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument) {
		// Multi-currency settlement compares balances in the academy location currency and
		// converts the results back into bill and payment currencies. The payer id stays null when
		// the billed user type matches none of the names.
		String billFor = paymentHeader.getPaymentFor().getBilledUserType();
		Long id = null;
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = paymentHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = paymentHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = paymentHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = paymentHeader.getUser().getId();
		}
		if ((StringUtils.isNotBlank(billFor) && (billFor.equalsIgnoreCase(THIRD_PARTY)))) {
			id = paymentHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		// Two balances are tracked: the payment-currency balance and its academy location
		// equivalent, both taken from the instrument or, without one, from the header. The source
		// of the academy location amount must not be null, because it is unboxed into a primitive.
		Double paymentBalanceAmount;
		double paymentBalanceAmountInALCurrency;
		if (receiptPaymentInstrument != null) {
			paymentBalanceAmount = receiptPaymentInstrument.getAmount();
			paymentBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		} else {
			paymentBalanceAmount = paymentHeader.getAmount();
			paymentBalanceAmountInALCurrency = paymentHeader.getAcadLocCurrencyAmount();
		}

		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;

		String billedUserType = paymentHeader.getPaymentFor().getBilledUserType();

		VoucherMode voucherMode = paymentHeader.getVoucherMode();

		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_PAYABLE;

		// The bill type default and the override for user payments match the single-currency path.
		RaiseBillType raiseBillType = paymentHeader.getRaiseBillType();

		if (raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}
		
		if (paymentHeader.getUser() != null) {
			raiseBillType = null;
		}

		Long currencyId = paymentHeader.getCurrency().getId();

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();

		// The bill currencies searched are the payment currency plus every invoice currency the
		// settlement rules allow for it; the set collapses duplicates.
		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		Set<Long> billCurrencyIds = new HashSet<>(0);
		billCurrencyIds.add(currencyId);
		for (Iterator<CurrencySettlement> iterator = currencySettlements.iterator(); iterator.hasNext();) {
			CurrencySettlement settlement = iterator.next();
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}

		List<Long> paymentCurrencyIds = new ArrayList<>(0);
		paymentCurrencyIds.addAll(billCurrencyIds);

		// The query is filtered by this list of currency ids rather than by a single currency.
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO
				.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null, raiseBillType,
						null, paymentCurrencyIds);

		// Rows are grouped by the bill id in column 5, and the MultiValueMap returns all rows of a
		// bill as a list. Column 17 is recorded as the bill's currency id, with the last row of a
		// bill winning, and the LinkedHashSet keeps bills in first-seen order.
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<>();
		Set<Long> billIds = new LinkedHashSet<>(0);
		for (Iterator<?> iterator = billFeePlanRuleStages.iterator(); iterator.hasNext();) {
			Object[] billFeePlanRuleStage = (Object[]) iterator.next();
			Long billId = (Long) billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			billIdToCurrencyId.put(billId, (Long) billFeePlanRuleStage[17]);
			billIds.add(billId);
		}

		// The academy location and organization currency ids decide which amounts need conversion.
		AcademyLocation academyLocation = academyLocationDAO
				.findByAcademyLocationId(paymentHeader.getAcademyLocation().getId());
		long acadLocCurrencyId = academyLocation.getCurrency().getId();
		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId();

		for (Long billId : billIds) {
			long paymentCurrencyId = paymentHeader.getCurrency().getId();
			long billCurrencyId = billIdToCurrencyId.get(billId);
			Boolean paymentAmountConversionRequired;
			Boolean billAmountConversionRequired;

			// The payment needs conversion when its currency differs from the academy location
			// currency, and the bill amounts need conversion when the bill currency differs from
			// it.
			if (paymentCurrencyId != acadLocCurrencyId) {
				paymentAmountConversionRequired = Boolean.TRUE;
			} else {
				paymentAmountConversionRequired = Boolean.FALSE;
			}

			if (billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.TRUE;
			} else {
				billAmountConversionRequired = Boolean.FALSE;
			}

			// Bills in another currency are settled in academy location terms. Bills in the
			// payment currency are handled in the else branch, in the payment currency itself.
			if (paymentCurrencyId != billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if (billHeads != null && !billHeads.isEmpty()) {
					// A fresh detail set and a fresh total are used for each bill, so each bill
					// gets its own master.
					adjustmentDetails = new HashSet<>(0);
					double totalPaymentAmountToBeAdjustInALCurrency = 0.0;
					for (Object[] head : billHeads) {
						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
						billHeaderId = (Long) head[5];
						billHeader.setId(billHeaderId);
						billFeePlanRuleStageId = (Long) head[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);
						double paymentAmountToBeAdjustInALCurrency;
						double billAmountToBeAdjustInALCurrency;
						// Column 20 is taken as the line's balance in the academy location
						// currency. The greedy step below is the same as in the single-currency
						// path, applied to these values.
						double billBalanceAmountInALCurrency = (double) head[20];
						if (paymentBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
							paymentAmountToBeAdjustInALCurrency = paymentBalanceAmountInALCurrency;
							billAmountToBeAdjustInALCurrency = paymentBalanceAmountInALCurrency;
							billBalanceAmountInALCurrency = billBalanceAmountInALCurrency - paymentBalanceAmountInALCurrency;
							paymentBalanceAmountInALCurrency = 0D;
						} else {
							billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
							paymentAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
							paymentBalanceAmountInALCurrency = paymentBalanceAmountInALCurrency - billBalanceAmountInALCurrency;
							billBalanceAmountInALCurrency = 0D;
						}

						if (paymentAmountToBeAdjustInALCurrency > 0 || paymentBalanceAmountInALCurrency > 0) {
							totalPaymentAmountToBeAdjustInALCurrency += paymentAmountToBeAdjustInALCurrency;
							// When the bill needs conversion, its amounts are the academy location
							// amounts divided by column 21, so 3000 with 50 in column 21 gives 60.
							// Otherwise the academy location amount is used as the bill amount,
							// and the base fields are that amount times column 21.
							if (billAmountConversionRequired) {
								feeAdjustmentDetails
										.setAdjustedAmount(billAmountToBeAdjustInALCurrency / (double) head[21]);
								feeAdjustmentDetails
										.setBalanceAmount(billBalanceAmountInALCurrency / (double) head[21]);
								feeAdjustmentDetails
										.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
							} else {
								feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
								feeAdjustmentDetails
										.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency * (double) head[21]);
								feeAdjustmentDetails
										.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency * (double) head[21]);
							}
							// Organization amounts are the bill amounts times column 22, or the
							// bill amounts themselves when the bill is in the organization
							// currency.
							if (orgCurrencyId != billCurrencyId) {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount() * (double) head[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount() * (double) head[22]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
							}
							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
							// Only lines that received a positive amount are kept.
							if (feeAdjustmentDetails.getAdjustedAmount() > 0.0) {
								adjustmentDetails.add(feeAdjustmentDetails);
							}
						}

						// Column 15 is used as the fee stage head configuration id. Its dependent
						// heads on pending or partly settled bills of the same payer are settled
						// right after this head, from the same academy location balance.
						Long feeStageHeadConfigId = (Long) head[15];
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);

						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
								.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
										billStatus);

						for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
							Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();
							BillHeader dependentBillHeader = new BillHeader();
							dependentBillHeader.setId(model.getBillId());
							BillFeePlanRuleStage dependentBillFeePlanRuleStage = new BillFeePlanRuleStage();
							dependentBillFeePlanRuleStage.setId(model.getId());
							FeeAdjustmentDetails dependentFeeAdjustmentDetails = new FeeAdjustmentDetails();

							// Dependent heads without a positive academy location balance are
							// skipped.
							if (balanceAmountInALCurrency != null && balanceAmountInALCurrency > 0.0) {
								if (paymentBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									paymentAmountToBeAdjustInALCurrency = paymentBalanceAmountInALCurrency;
									billAmountToBeAdjustInALCurrency = paymentBalanceAmountInALCurrency;
									balanceAmountInALCurrency = balanceAmountInALCurrency - paymentBalanceAmountInALCurrency;
									paymentBalanceAmountInALCurrency = 0D;
								} else {
									billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
									paymentAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
									paymentBalanceAmountInALCurrency = paymentBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
									balanceAmountInALCurrency = 0D;
								}

								if (paymentAmountToBeAdjustInALCurrency > 0 || paymentBalanceAmountInALCurrency > 0) {
									totalPaymentAmountToBeAdjustInALCurrency += paymentAmountToBeAdjustInALCurrency;
									// Dependent lines are converted with the parent head's column
									// 21 and 22 values and the parent bill's currency flags. Their
									// base fields hold the raw academy location amounts.
									if (billAmountConversionRequired) {
										dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency / (double) head[21]);
										dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmountInALCurrency / (double) head[21]);
									} else {
										dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
										dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmountInALCurrency);
									}
									if (orgCurrencyId != billCurrencyId) {
										dependentFeeAdjustmentDetails.setAdjustedAmountInOrgCurrency(dependentFeeAdjustmentDetails.getAdjustedAmount() * (double) head[22]);
										dependentFeeAdjustmentDetails.setBalanceAmountInOrgCurrency(dependentFeeAdjustmentDetails.getBalanceAmount() * (double) head[22]);
									} else {
										dependentFeeAdjustmentDetails.setAdjustedAmountInOrgCurrency(dependentFeeAdjustmentDetails.getAdjustedAmount());
										dependentFeeAdjustmentDetails.setBalanceAmountInOrgCurrency(dependentFeeAdjustmentDetails.getBalanceAmount());
									}
									dependentFeeAdjustmentDetails
											.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
									dependentFeeAdjustmentDetails
											.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);
									dependentFeeAdjustmentDetails.setVoucherType(VoucherType.BILL_PAYABLE);
									dependentFeeAdjustmentDetails.setVoucherMode(voucherMode);
									dependentFeeAdjustmentDetails.setBillHeader(dependentBillHeader);
									dependentFeeAdjustmentDetails.setAdjustmentDate(new Date());
									dependentFeeAdjustmentDetails
											.setBillFeePlanRuleStage(dependentBillFeePlanRuleStage);
									if (dependentFeeAdjustmentDetails.getAdjustedAmount() > 0.0) {
										adjustmentDetails.add(dependentFeeAdjustmentDetails);
									}
								}
							}
						}
					}
						// After all the heads of a bill, a master is built only if some line
						// received an amount. The payment is read again so that its stored
						// conversions are used.
						if (!adjustmentDetails.isEmpty()) {
							PaymentHeader payment = paymentHeaderDAO.findById(paymentHeader.getId());
							feeAdjustmentMaster = new FeeAdjustmentMaster();
							// A payment that needs conversion gets its payment-currency totals by
							// dividing the academy location totals by its rate, so 3000 at 75
							// gives 40. Otherwise the academy location total is used as the
							// payment amount and the base fields are that total times the rate.
							if (paymentAmountConversionRequired) {
								feeAdjustmentMaster.setAdjustedAmount(totalPaymentAmountToBeAdjustInALCurrency
										/ payment.getAcadLocCurrencyConvertion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmount(paymentBalanceAmountInALCurrency
										/ payment.getAcadLocCurrencyConvertion().getExchangeRate());
								feeAdjustmentMaster
										.setAdjustedAmountInALBaseCurrency(totalPaymentAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster
										.setBalanceAmountInALBaseCurrency(paymentBalanceAmountInALCurrency);
							} else {
								feeAdjustmentMaster.setAdjustedAmount(totalPaymentAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmount(paymentBalanceAmountInALCurrency);
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(
										totalPaymentAmountToBeAdjustInALCurrency * payment.getAcadLocCurrencyConvertion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(
										paymentBalanceAmountInALCurrency * payment.getAcadLocCurrencyConvertion().getExchangeRate());
							}
							// Organization amounts use the payment's organization rate unless the
							// payment is already in the organization currency.
							if (orgCurrencyId != paymentCurrencyId) {
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(
										feeAdjustmentMaster.getAdjustedAmount() * payment.getOrgCurrencyConvertion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(
										feeAdjustmentMaster.getBalanceAmount() * payment.getOrgCurrencyConvertion().getExchangeRate());
							} else {
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
								
							}
							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setPaymentHeader(paymentHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.PAYMENT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if (StringUtils.isNotBlank(billedUserType)) {
								feeAdjustmentMaster.setAdjustmentFor(billedUserType);
							}
							// Saved only when the bill user type check passes.
							Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService
									.compareBillUserTypeId(feeAdjustmentMaster);
							if (checkBillUserTypeIdIsSame) {
								feeAdjustmentMasterService.create(feeAdjustmentMaster);
							}
							// Keeps the payment-currency balance in step with what this master
							// settled, because a later bill in the payment currency draws on
							// paymentBalanceAmount.
							paymentBalanceAmount = paymentBalanceAmount - feeAdjustmentMaster.getAdjustedAmount();
						}
				}
			}
			// If receipt/invoice currencies are the same
			else if (paymentCurrencyId == billCurrencyId) {
				// Settlement in the payment currency uses column 16 as the line balance and
				// mirrors the single-currency greedy step.
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					Double totalReceiptAmountToBeAdjust = 0D;
					for (Object[] head : billHeads) {
						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
						billHeaderId = (Long) head[5];
						billHeader.setId(billHeaderId);
						billFeePlanRuleStageId = (Long) head[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);
						Double paymentAmountToBeAdjust;
						Double billAmountTobeAdjust;
						Double billBalanceAmount = (Double) head[16];
						if (paymentBalanceAmount < billBalanceAmount) {
							paymentAmountToBeAdjust = paymentBalanceAmount;
							billAmountTobeAdjust = paymentBalanceAmount;
							billBalanceAmount = billBalanceAmount - paymentBalanceAmount;
							paymentBalanceAmount = 0D;
						} else {
							billAmountTobeAdjust = billBalanceAmount;
							paymentAmountToBeAdjust = billAmountTobeAdjust;
							paymentBalanceAmount = paymentBalanceAmount - billAmountTobeAdjust;
							billBalanceAmount = 0D;
						}

						if (paymentAmountToBeAdjust > 0 || paymentBalanceAmount > 0) {
							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + paymentAmountToBeAdjust;
							feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
							// The base amounts are the line amounts times column 21 when the bill
							// currency differs from the academy location currency, and equal to
							// the line amounts otherwise.
							if (billAmountConversionRequired) {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (double) head[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount * (double) head[21]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
							}
							// Column 22 converts to the organization currency unless the bill is
							// already in it.
							if (orgCurrencyId != billCurrencyId) {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (double) head[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount * (double) head[22]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
							}
							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
							if (feeAdjustmentDetails.getAdjustedAmount() > 0.0) {
								adjustmentDetails.add(feeAdjustmentDetails);
							}
						}

						Long feeStageHeadConfigId = (Long) head[15];
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);

						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
								.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
										billStatus);

						// Here dependent heads use their plain balance rather than their academy
						// location balance, and they get the same conversions as their parent
						// head.
						for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
							Double balanceAmount = model.getBalanceAmount();
							BillHeader dependentBillHeader = new BillHeader();
							dependentBillHeader.setId(model.getBillId());
							BillFeePlanRuleStage dependentBillFeePlanRuleStage = new BillFeePlanRuleStage();
							dependentBillFeePlanRuleStage.setId(model.getId());
							FeeAdjustmentDetails dependentFeeAdjustmentDetails = new FeeAdjustmentDetails();

							if (balanceAmount != null && balanceAmount > 0.0) {
								if (paymentBalanceAmount < balanceAmount) {
									paymentAmountToBeAdjust = paymentBalanceAmount;
									billAmountTobeAdjust = paymentBalanceAmount;
									balanceAmount = balanceAmount - paymentBalanceAmount;
									paymentBalanceAmount = 0D;
								} else {
									billAmountTobeAdjust = balanceAmount;
									paymentAmountToBeAdjust = billAmountTobeAdjust;
									paymentBalanceAmount = paymentBalanceAmount - billAmountTobeAdjust;
									balanceAmount = 0D;
								}

								if (paymentAmountToBeAdjust > 0 || paymentBalanceAmount > 0) {
									totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust
											+ paymentAmountToBeAdjust;
									dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
									dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmount);
									if (billAmountConversionRequired) {
										dependentFeeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (double) head[21]);
										dependentFeeAdjustmentDetails.setBalanceAmountInALBaseCurrency(balanceAmount * (double) head[21]);
									} else {
										dependentFeeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
										dependentFeeAdjustmentDetails.setBalanceAmountInALBaseCurrency(balanceAmount);
									}
									if (orgCurrencyId != billCurrencyId) {
										dependentFeeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (double) head[22]);
										dependentFeeAdjustmentDetails.setBalanceAmountInOrgCurrency(balanceAmount * (double) head[22]);
									} else {
										dependentFeeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
										dependentFeeAdjustmentDetails.setBalanceAmountInOrgCurrency(balanceAmount);
									}
									dependentFeeAdjustmentDetails.setVoucherType(VoucherType.BILL_PAYABLE);
									dependentFeeAdjustmentDetails.setVoucherMode(voucherMode);
									dependentFeeAdjustmentDetails.setBillHeader(dependentBillHeader);
									dependentFeeAdjustmentDetails.setAdjustmentDate(new Date());
									dependentFeeAdjustmentDetails
											.setBillFeePlanRuleStage(dependentBillFeePlanRuleStage);
									if (dependentFeeAdjustmentDetails.getAdjustedAmount() > 0.0) {
										adjustmentDetails.add(dependentFeeAdjustmentDetails);
									}
								}
							}
						}
					}
					// The master takes its rates from the header that was passed in, without
					// reading it again.
					if (!adjustmentDetails.isEmpty()) {
						feeAdjustmentMaster = new FeeAdjustmentMaster();
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
						feeAdjustmentMaster.setBalanceAmount(paymentBalanceAmount);
						if (paymentAmountConversionRequired) {
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust
									* paymentHeader.getAcadLocCurrencyConvertion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(paymentBalanceAmount
									* paymentHeader.getAcadLocCurrencyConvertion().getExchangeRate());
						} else {
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(paymentBalanceAmount);
						}
						if (orgCurrencyId != paymentCurrencyId) {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust
									* paymentHeader.getOrgCurrencyConvertion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(paymentBalanceAmount
									* paymentHeader.getOrgCurrencyConvertion().getExchangeRate());
						} else {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(paymentBalanceAmount);
						}
						feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setPaymentHeader(paymentHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.PAYMENT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if (StringUtils.isNotBlank(billedUserType)) {
							feeAdjustmentMaster.setAdjustmentFor(billedUserType);
						}
						Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService
								.compareBillUserTypeId(feeAdjustmentMaster);
						if (checkBillUserTypeIdIsSame) {
							feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}
						// Keeps the academy location balance in step, so a later bill in another
						// currency sees what is left.
						paymentBalanceAmountInALCurrency = paymentBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
					}
				}
			}
		}
		// The return value is always 1. The outcome of the settlement lies only in the saved
		// masters.
		return 1l;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PaymentHeader> findByIds(List<Long> paymentIds) {

		// Bulk fetch of headers by id.
		return paymentHeaderDAO.findByIds(paymentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentPaymentMultiCurrency(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Multi-currency report rows for students, forwarded unchanged.
		return paymentHeaderDAO.findAllStudentPaymentMultiCurrency(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateOldDataInPaymentsForMultiCurrencyEnabledAcademyLocation() {
		// The exchange history service is fetched from the application context by bean id instead
		// of being injected.
		CurrencyExchangeHistoryService currencyExchangeHistoryService = (CurrencyExchangeHistoryService) ServerApplicationContextUtil
				.getBeanById("currencyExchangeHistoryService");
		List<CurrencyExchangeHistory> dateWiseCurrencyExchangeRates = currencyExchangeHistoryService
				.pastCurrencyExchangeRateForOldDataGenerationMulicurrency();
		// Rates are keyed by "from-to-applicableDate"; a later entry with the same key overwrites
		// an earlier one.
		Map<String, CurrencyExchangeHistory> dateWiseCurrencyExchangeMap = new HashMap<>();
		for (CurrencyExchangeHistory currencyExchangeHistory : dateWiseCurrencyExchangeRates) {
			dateWiseCurrencyExchangeMap.put(currencyExchangeHistory.getFromCurrency().getId() + "-"
					+ currencyExchangeHistory.getToCurrency().getId() + "-"
					+ currencyExchangeHistory.getApplicableDate(), currencyExchangeHistory);
		}
		// Back-fills academy location and organization amounts on the headers the DAO selects for
		// multi-currency locations.
		List<PaymentHeader> paymentHeaders = paymentHeaderDAO
				.findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();
		for (PaymentHeader payment : paymentHeaders) {
			Currency paymentCurrency = payment.getCurrency();
			Currency paymentAcadLocBaseCurrency = payment.getAcademyLocation().getCurrency();
			Currency orgCurrency = payment.getAcademyLocation().getAcademy().getOrganization().getCurrency();

			Date paymentDate = payment.getTransactionDate();
			String paymentDateInYearMonthDateFormat = null;
			// The payment date is formatted as yyyy-MM-dd to build the lookup key, so a match
			// needs the applicable date to print in that same form. On a ParseException the key
			// ends in null.
			try {
				paymentDateInYearMonthDateFormat = DateUtil.convertDateToUserDateFormatInStr(paymentDate,
						"yyyy-MM-dd");
			} catch (ParseException e) {
				logger.log(Level.WARN, "Exception", e);
			}
			CurrencyExchangeHistory currExForAL = dateWiseCurrencyExchangeMap
					.get(paymentCurrency.getId() + "-" + paymentAcadLocBaseCurrency.getId() + "-"
							+ paymentDateInYearMonthDateFormat);
			CurrencyExchangeHistory currExForOrg = dateWiseCurrencyExchangeMap.get(paymentCurrency.getId() + "-"
					+ orgCurrency.getId() + "-" + paymentDateInYearMonthDateFormat);

			// Both rates must exist for the date, or the header is left unchanged. With an amount
			// of 200 and an academy location rate of 82.5, the academy location amount becomes
			// 16500.
			if (currExForAL != null && currExForOrg != null) {
				payment.setAcadLocCurrencyAmount(payment.getAmount() * currExForAL.getExchangeRate());
				payment.setAcadLocCurrency(paymentAcadLocBaseCurrency);
				payment.setAcadLocCurrencyConvertion(currExForAL);
				payment.setOrgCurrencyAmount(payment.getAmount() * currExForOrg.getExchangeRate());
				payment.setOrgCurrency(orgCurrency);
				payment.setOrgCurrencyConvertion(currExForOrg);
			}

		}

	}

	@Override
	@Transactional
	public void paymentAutoAdjustmentsWithBillIds(PaymentHeader paymentHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument, List<Long> creditNoteIds) {
		// Uses the same greedy single-currency allocation as paymentAutoAdjustments, but only over
		// bill lines found through the given id list.
		Long id = 0L;
		String billedUserType = paymentHeader.getPaymentFor().getBilledUserType();
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			id = paymentHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("User")) {
			id = paymentHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Sponsor")) {
			id = paymentHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Applicant")) {
			id = paymentHeader.getApplicant().getId();
		}

		if ((StringUtils.isNotBlank(billedUserType) && (billedUserType.equalsIgnoreCase(THIRD_PARTY)))) {
			id = paymentHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
		Double billAmountTobeAdjust = 0D;
		Double billBalanceAmount = 0D;
		Double paymentAmountToBeAdjust = 0D;
		Double paymentBalanceAmount = 0D;
		if (receiptPaymentInstrument != null) {
			paymentBalanceAmount = receiptPaymentInstrument.getAmount();
		} else {
			paymentBalanceAmount = paymentHeader.getAmount();
		}

		Double totalReceiptAmountToBeAdjust = 0D;
		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_PAYABLE;
		RaiseBillType raiseBillType = paymentHeader.getRaiseBillType();
		if (raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}

		if (paymentHeader.getUser() != null) {
			raiseBillType = null;
		}

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();

		// The query is driven by creditNoteIds instead of by bill type and payment currency.
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO
				.findByCriteriaForBillToBillAdjustmentByBillIds(null, id, raiseBillCategory, billedUserType, null,
						creditNoteIds);

		Long totalCount = Long.valueOf(billFeePlanRuleStages.size());
		// the DAO returns raw result rows
		Iterator iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			Object[] row = (Object[]) iterator.next();
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) row[10];

			billFeePlanRuleStage.setId(billFeePlanRuleStageId);

			// Same choice of balance as in the single-currency path: the smaller of columns 12 and
			// 14, then column 9 when both are missing.
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					billBalanceAmount = (Double) row[14];
				} else {
					billBalanceAmount = (Double) row[12];
				}
			} else if ((Double) row[12] != null) {
				billBalanceAmount = (Double) row[12];
			} else {
				billBalanceAmount = (Double) row[14];
			}
			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) row[9];
			}
			// With a payment of 100 and a single line of 150, the line takes 100, keeps 50 open,
			// and the payment balance reaches 0.
			if (paymentBalanceAmount < billBalanceAmount) {
				paymentAmountToBeAdjust = paymentBalanceAmount;
				billAmountTobeAdjust = paymentBalanceAmount;
				billBalanceAmount = billBalanceAmount - paymentBalanceAmount;
				paymentBalanceAmount = 0D;
			} else {
				billAmountTobeAdjust = billBalanceAmount;
				paymentAmountToBeAdjust = billAmountTobeAdjust;
				paymentBalanceAmount = paymentBalanceAmount - billAmountTobeAdjust;
				billBalanceAmount = 0D;
			}
			if (paymentAmountToBeAdjust > 0 || paymentBalanceAmount > 0) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + paymentAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_PAYABLE);
				feeAdjustmentDetails.setVoucherMode(paymentHeader.getVoucherMode());
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				adjustmentDetails.add(feeAdjustmentDetails);
			}
		}
		// As in the single-currency path, the master is created whenever any row came back, and it
		// is saved only if the bill user type check passes.
		if (totalCount > 0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			feeAdjustmentMaster.setBalanceAmount(paymentBalanceAmount);
			feeAdjustmentMaster.setPaymentHeader(paymentHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.PAYMENT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			if (StringUtils.isNotBlank(billedUserType)) {
				feeAdjustmentMaster.setAdjustmentFor(billedUserType);
			}

			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService
					.compareBillUserTypeId(feeAdjustmentMaster);
			if (checkBillUserTypeIdIsSame) {
				feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
	}

	@Override
	@Transactional
	public Long saveAutoAdjustmentWithBills(PaymentHeader paymentHeader, List<Long> creditNoteIds) {
		// The caller's voucher number is always written back after create, even when it is null or
		// empty, and the header is always updated once.
		String paymentVoucherNumberFromSAP = paymentHeader.getPaymentVoucherNo();
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader.getReceiptPaymentInstruments();
		Set<ReceiptPaymentInstrument> copiedInstruments = new CopyOnWriteArraySet<>();
		Long totalInstrument = Long.valueOf(receiptPaymentInstruments.size());
		Double totalReceiptAmount = 0d;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			copiedInstruments.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		if (totalReceiptAmount != 0) {
			paymentHeader.setAmount(totalReceiptAmount);
		}
		Long paymentHeaderId = paymentHeaderDAO.create(paymentHeader);
		paymentHeader.setPaymentVoucherNo(paymentVoucherNumberFromSAP);
		paymentHeaderDAO.update(paymentHeader);
		paymentHeader.setId(paymentHeaderId);
		// Links an applicant payment to the first student found for the application, as in create.
		Application application = paymentHeader.getApplicant();
		if (application != null) {
			Student student = paymentHeader.getStudent();
			if (student == null) {
				student = new Student();
				Long studentId = 0L;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (studentModels != null && studentModels.size() != 0) {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0L) {
						paymentHeader.setStudent(student);
						paymentHeaderDAO.update(paymentHeader);
					}
				}
			}
		}
		voucherService.createPaymentVoucher(paymentHeader);
		// Every instrument, or the whole header when there are none, is settled through the path
		// restricted to the bill id list, whatever currency conversion the header carries.
		if (totalInstrument > 0) {
			for (ReceiptPaymentInstrument receiptPaymentInstrument : copiedInstruments) {
				paymentAutoAdjustmentsWithBillIds(paymentHeader, receiptPaymentInstrument, creditNoteIds);
			}
		} else {
			paymentAutoAdjustmentsWithBillIds(paymentHeader, null, creditNoteIds);
		}
		return paymentHeaderId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findUnSettledPaymentAmount(FeeReportModel feeReportModel, Long studentId) {
		// Unsettled payment rows for the student, as the DAO computes them.
		return paymentHeaderDAO.findUnSettledPaymentAmount(feeReportModel, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursment(Map<String, Date> map) {
		// Applicant disbursement rows are added onto the student list returned by the DAO, which
		// is changed in place.
		List<PostDisbursementDetailModel> postDisbursementDetailModels = paymentHeaderDAO
				.findPaymentDetailsForPostDisbursment(map);

		List<PostDisbursementDetailModel> applicantPostDisbursementDetailModels = paymentHeaderDAO
				.findPaymentDetailsForPostDisbursmentApplicant(map);
		postDisbursementDetailModels.addAll(applicantPostDisbursementDetailModels);

		// Bank details are keyed by student id, beneficiary name and account number joined with no
		// separator.
		Map<String, WSStudentBankDetailsModel> studentBankDetailmap = new HashMap<>();

		if (postDisbursementDetailModels != null && !postDisbursementDetailModels.isEmpty()) {
			Set<Long> studentIds = new HashSet<>();
			// Only rows with a non-empty paymentOn contribute ids. The same ids are passed to both
			// the student and the applicant bank detail lookups.
			postDisbursementDetailModels.stream().forEach(postDisbursementDetailModel -> {
				if (postDisbursementDetailModel.getPaymentOn() != null
						&& !postDisbursementDetailModel.getPaymentOn().isEmpty()) {
					studentIds.add(postDisbursementDetailModel.getUserId());
				}
			});
			if (studentIds != null && !studentIds.isEmpty()) {
				List<WSStudentBankDetailsModel> wsStudentBankDetailsModels = studentBankDetailService
						.getStudentsBankDetails(studentIds);
				List<WSStudentBankDetailsModel> wsApplicantBankDetailsModels = studentBankDetailService
						.getApplicantsBankDetails(studentIds);
				wsStudentBankDetailsModels.addAll(wsApplicantBankDetailsModels);
				// studentId + beneficiaryName + accountNumber
				if (wsStudentBankDetailsModels != null && !wsStudentBankDetailsModels.isEmpty()) {
					wsStudentBankDetailsModels.stream()
							.forEach(wsStudentBankDetailsModel -> studentBankDetailmap.put(
									wsStudentBankDetailsModel.getStudentId() + ""
											+ wsStudentBankDetailsModel.getBeneficiaryName() + ""
											+ wsStudentBankDetailsModel.getAccountNumber(),
									wsStudentBankDetailsModel));

				}

			}

			postDisbursementDetailModels.stream().forEach(postDisbursementDetailModel -> {
				if (postDisbursementDetailModel.getPaymentOn() != null
						&& !postDisbursementDetailModel.getPaymentOn().isEmpty()) {
					// paymentOn is split on "/" into beneficiary name and account number, each
					// trimmed, to rebuild the key: user 7 with "Name / 12345" gives "7Name12345".
					// A matching bank record fills in the bank fields; without a match they keep
					// the DAO values.
					String paymentOnArray[] = postDisbursementDetailModel.getPaymentOn().split("/");
					String key = postDisbursementDetailModel.getUserId() + ""
							+ paymentOnArray[0].trim()
							+ "" + paymentOnArray[1].trim();

					if (studentBankDetailmap.containsKey(key)) {
						WSStudentBankDetailsModel wsStudentBankDetailsModel = studentBankDetailmap.get(key);
						postDisbursementDetailModel.setAccountNumber(wsStudentBankDetailsModel.getAccountNumber());
						postDisbursementDetailModel.setAccountTypeCode(wsStudentBankDetailsModel.getAccountTypeName());
						postDisbursementDetailModel.setBankName(wsStudentBankDetailsModel.getBankDrawnOnMasterName());
						postDisbursementDetailModel.setBankBranchName(wsStudentBankDetailsModel.getBranchName());
						postDisbursementDetailModel.setBankBranchNumber(wsStudentBankDetailsModel.getIfscCode());
					}

				} else {
					// Rows without paymentOn have all bank fields cleared.
					postDisbursementDetailModel.setAccountNumber(null);
					postDisbursementDetailModel.setAccountTypeCode(null);
					postDisbursementDetailModel.setBankName(null);
					postDisbursementDetailModel.setBankBranchName(null);
					postDisbursementDetailModel.setBankBranchNumber(null);
				}

			});

		}

		return postDisbursementDetailModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(String adjustmentFor, Long paymentHeaderId) {
		// Returns the id the DAO finds for this adjustment type and header.
		return paymentHeaderDAO.findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(adjustmentFor, paymentHeaderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentBankDetails> findBankDetailsById(Long id) {
		// The student's bank details are extended with one entry built from the account details on
		// the student record, when present. The list returned by the bank detail service is
		// changed in place.
		List<WSStudentBankDetails> wsStudentBankDetailsList = studentBankDetailService.findBankDetailsByStudentId(id);
		WSAccountDetails wsAccountDetails = studentDAO.findBankDetailsById(id);
		if(wsAccountDetails != null) {
			WSStudentBankDetails wsStudentBankDetails = new WSStudentBankDetails();
			wsStudentBankDetails.setId(wsAccountDetails.getId());
			wsStudentBankDetails.setStudentId(wsAccountDetails.getStudentId());
			wsStudentBankDetails.setAccountNumber(wsAccountDetails.getAccountNo());
			wsStudentBankDetails.setBeneficiaryName(wsAccountDetails.getBeneficiaryName());
			wsStudentBankDetailsList.add(wsStudentBankDetails);
		}
		return wsStudentBankDetailsList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentSponsorBankDetails> findBankstudentSponsorDetailsForLoader(Long id, String userType) {

		// userType "STUDENT" is matched with exact case; any other value treats the id as a
		// sponsor id.
		List<WSStudentSponsorBankDetails> paymentOn = new ArrayList<>();
		WSStudentSponsorBankDetails applicantPaymentOn = null;
		if (userType.equals("STUDENT")) {
			List<WSStudentBankDetails> wSStudentBankDetails = this.findBankDetailsById(id);
			for (WSStudentBankDetails studentBankData : wSStudentBankDetails) {
				WSStudentSponsorBankDetails bankData = new WSStudentSponsorBankDetails();
				applicantPaymentOn = bankData;
				applicantPaymentOn.setAccountNumber(studentBankData.getAccountNumber());
				applicantPaymentOn.setBeneficiaryName(studentBankData.getBeneficiaryName());
				// Entries with neither an account number nor a beneficiary name are dropped.
				if(bankData.getAccountNumber() != null || bankData.getBeneficiaryName() != null) {
					paymentOn.add(applicantPaymentOn);
				}
			}
		} else {
			// Sponsor contacts supply the account number and beneficiary name for the same output
			// shape.
			List<WSSponsorContact> wSSponsorContact = sponsorContactService.findBankDetailsBySponsorId(id);
			for (WSSponsorContact sponsorBankData : wSSponsorContact) {
				WSStudentSponsorBankDetails bankData = new WSStudentSponsorBankDetails();
				applicantPaymentOn = bankData;
				applicantPaymentOn.setAccountNumber(sponsorBankData.getAccountNo());
				applicantPaymentOn.setBeneficiaryName(sponsorBankData.getBeneficiaryName());
				if(bankData.getAccountNumber() != null || bankData.getBeneficiaryName() != null) {
					paymentOn.add(applicantPaymentOn);
				}
			}
		}
		return paymentOn;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createVoucherOnDeletionOfPaymentHeader(Long paymentId, PaymentHeader paymentHeader) {
		// The status check reads the header that was passed in, while the vouchers come from the
		// stored header. paymentId is forwarded to the voucher service.
		PaymentHeader savedPaymentHeader = paymentHeaderDAO.findById(paymentHeader.getId());
		PaymentStatus paymentStatus = paymentHeader.getPaymentStatus();
		if ((paymentStatus != null) && (!paymentStatus.equals(PaymentStatus.CANCELLED))) {
			Set<PaymentVoucher> paymentVouchers = savedPaymentHeader.getPaymentVouchers();
			if((paymentVouchers != null) && (paymentVouchers.size() > 0)) {
				for (PaymentVoucher pv : paymentVouchers) {
					Long paymentVoucherId = pv.getId();
					Voucher voucherList = voucherService.findVoucherbyReceiptIdBillidPaymentId(null, null, paymentVoucherId);
					voucherService.createVoucherOnDeletionOfPaymentHeader(voucherList, paymentHeader, paymentId);
				} 
			}
		}
		// The header that was passed in, not the stored copy, is marked cancelled and saved.
		paymentHeader.setPaymentStatus(PaymentStatus.CANCELLED);
		paymentHeader.setCancellationDate(new Date());
		paymentHeader.setCancellationNarration("The " + paymentHeader.getPaymentVoucherNo() + " dated " + paymentHeader.getTransactionDate() + " is cancelled.");
		paymentHeaderDAO.update(paymentHeader);				
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findByStudentId(Long studentId) {
		// All headers of a student, straight from the DAO.
		return paymentHeaderDAO.findByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkBeneficiaryNameAndAccountNoExist(String beneficiaryName, String accountNo) {
		// The existence check is made by the DAO.
		return paymentHeaderDAO.checkBeneficiaryNameAndAccountNoExist(beneficiaryName, accountNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentHeader> findByStudentIds(Set<Long> studentIds) {
		// Headers for a set of students in one query.
		return paymentHeaderDAO.findByStudentIds(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, StudentModel> fetchPaymentAmountForStudentFinanceHold(Long studentId, Date createdDate) {
		// Payment amounts keyed by id, for the finance hold check.
		return paymentHeaderDAO.fetchPaymentAmountForStudentFinanceHold(studentId, createdDate);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentFeeRefundDetailsModel> findStudentRefundDetailsStatus(DataListCriteria dataListCriteria,
			Long studentId, String paymentStatus, String fromDate, String toDate) {
		List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
		List<PaymentStatus> paymentStatusList = new ArrayList<>();
		// "PAID", ignoring case, means SETTLED only. Any other non-empty value means FULLY_PENDING
		// and PARTLY_SETTLED, and null or empty means all three.
		if (paymentStatus != null && !paymentStatus.isEmpty()) {
			if (paymentStatus.equalsIgnoreCase("PAID")) {
				paymentStatusList.add(PaymentStatus.SETTLED);
			} else {
				paymentStatusList.add(PaymentStatus.FULLY_PENDING);
				paymentStatusList.add(PaymentStatus.PARTLY_SETTLED);
			}

		} else {
			paymentStatusList.add(PaymentStatus.FULLY_PENDING);
			paymentStatusList.add(PaymentStatus.PARTLY_SETTLED);
			paymentStatusList.add(PaymentStatus.SETTLED);
		}
		return paymentHeaderDAO.findStudentRefundDetailsStatus(dataListCriteria, studentId, applicantIds,
				paymentStatusList, fromDate, toDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfStudentFeeRefundDetailsStatus(Long studentId, String paymentStatus, String fromDate,
			String toDate) {
		List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
		// The count passes the raw status string to the DAO, whereas the listing first maps it to
		// a list of statuses.
		return paymentHeaderDAO.totalCountOfStudentFeeRefundDetailsStatus(studentId, applicantIds, paymentStatus,
				fromDate, toDate);
	}
}
