/*
 * Spring service for receipt and payment instruments. Almost every method passes its arguments
 * unchanged to the injected instrument DAO, inside a read-only transaction that joins any
 * transaction the caller already has open. findByCriteriaForInstrumentDetails is the one method
 * with its own logic. It loads instruments by paging criteria, and for each instrument it reads
 * the currencies and transaction date from the instrument's payment or receipt header. It then
 * asks the currency exchange history DAO for the rate on that date and writes two display strings
 * onto the instrument. Both DAO fields are filled by Spring field injection, so they stay null on
 * an instance built outside the container.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.TransactionDetails;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptPaymentInstrumentService")
public class ReceiptPaymentInstrumentServiceImpl extends
		GenericServiceImpl<ReceiptPaymentInstrument> implements ReceiptPaymentInstrumentService {

	/**
	 * The qualifier picks the bean named receiptPaymentInstrumentDAO, and every query method in
	 * this class forwards to it.
	 */
	@Autowired
	@Qualifier("receiptPaymentInstrumentDAO")
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;
	
	/**
	 * This field has no qualifier, so it is injected by type. Only the rate lookup inside
	 * findByCriteriaForInstrumentDetails uses it.
	 */
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	ReceiptPaymentInstrumentServiceImpl() {

	}

	/**
	 * Returns the instrument DAO to the base class, typed as the generic DAO for
	 * ReceiptPaymentInstrument with Long keys.
	 */
	@Override
	public GenericDAO<ReceiptPaymentInstrument, Long> getBaseDAO() {
		return receiptPaymentInstrumentDAO;
	}

	/**
	 * Forwards the criteria and both header ids. Each row comes back as an untyped map, whose keys
	 * are set by the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForFeeAdjustmentDetails(DataListCriteria dataListCriteria, Long receiptHeaderId, Long paymentHeaderId) {
		return receiptPaymentInstrumentDAO.findByCriteriaForFeeAdjustmentDetails(dataListCriteria, receiptHeaderId, paymentHeaderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPaymentInstrument> findTotalCountForFeeAdjustmentDetails(Long receiptHeaderId, Long paymentHeaderId) {
		return receiptPaymentInstrumentDAO.findTotalCountForFeeAdjustmentDetails(receiptHeaderId, paymentHeaderId);
	}

	/**
	 * Runs one exchange-rate lookup for each instrument whose header has an academy location
	 * currency. A page of n such instruments therefore costs n extra queries, and the payment and
	 * receipt checks below are made on each one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPaymentInstrument> findByCriteriaForInstrumentDetails(DataListCriteria dataListCriteria, Long receiptHeaderId, Long paymentHeaderId) {
		List<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptPaymentInstrumentDAO.findByCriteriaForInstrumentDetails(dataListCriteria, receiptHeaderId, paymentHeaderId);
		// These working variables are declared once, outside the loop. Each branch below reassigns
		// every value it reads before building the strings, so nothing from one instrument leaks
		// into the next one's text.
		CurrencyExchangeHistory acadLocCurrEx = null;
    	String paymentCurrency = null;
    	String academyLocationCurrencyCode = null;
    	String currencyExchangeRate = null;
    	Double academyAmount = 0D;
    	String convertedAmount = null;
		Long academyCurrencyId = null;
    	Long paymentCurrencyId = null;
    	Date transactionDate = null;
    	// Fill in the exchange rate text and the amount in the academy location currency from the payment or receipt header
    	for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
    		// The payment branch needs a payment header whose academy location currency is set. An
    		// instrument that fails both this check and the receipt check is left with whatever
    		// rate and amount text it already had.
    		if(receiptPaymentInstrument.getPaymentHeader() != null && receiptPaymentInstrument.getPaymentHeader().getAcadLocCurrency() != null) {
	    		academyCurrencyId = receiptPaymentInstrument.getPaymentHeader().getAcadLocCurrency().getId();
	    		paymentCurrencyId = receiptPaymentInstrument.getPaymentHeader().getCurrency().getId();
	    		transactionDate = receiptPaymentInstrument.getPaymentHeader().getTransactionDate();
		    	academyLocationCurrencyCode = receiptPaymentInstrument.getPaymentHeader().getAcadLocCurrency().getCurrencyCode();
		    	paymentCurrency = receiptPaymentInstrument.getPaymentHeader().getCurrency().getCurrencyCode();
		    	academyAmount = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		    	// Argument order is payment currency id, then academy currency id, then the
		    	// header's transaction date, so the rate found is the one for the date of that
		    	// transaction.
		    	acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(paymentCurrencyId, academyCurrencyId, transactionDate);
		    	// The ids are boxed Long values, so equals compares the numbers; == would compare
		    	// references once the values fall outside the small cached range. When both
		    	// currencies match, the rate shows as "-" and the lookup result goes unused.
		    	if(paymentCurrencyId.equals(academyCurrencyId)) {
		    		currencyExchangeRate = "-";
		    	} else {
		    		// Example: a USD payment, an INR academy currency and a rate of 82.5 give
		    		// "1USD = 82.5INR". The empty string adds no space between the rate and the
		    		// code.
		    		currencyExchangeRate = "1" + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + "" + academyLocationCurrencyCode;
		    	}
		    	// The amount comes straight from the instrument's stored converted amount and is
		    	// not recomputed from the rate. Because it is a Double, 1650 prints as "INR
		    	// 1650.0".
		    	convertedAmount = academyLocationCurrencyCode + " " + academyAmount;
		    	receiptPaymentInstrument.setCurrencyExchangeRate(currencyExchangeRate);
				receiptPaymentInstrument.setConvertedAmount(convertedAmount);
	    	}
    		// This is a separate if, not an else. When both headers qualify, this block runs
    		// second and the receipt header's rate and amount text replace the payment header's.
    		if(receiptPaymentInstrument.getReceiptHeader() != null && receiptPaymentInstrument.getReceiptHeader().getAcadLocCurrency() != null) {
	    		academyCurrencyId = receiptPaymentInstrument.getReceiptHeader().getAcadLocCurrency().getId();
	    		paymentCurrencyId = receiptPaymentInstrument.getReceiptHeader().getCurrency().getId();
	    		transactionDate = receiptPaymentInstrument.getReceiptHeader().getTransactionDate();
		    	academyLocationCurrencyCode = receiptPaymentInstrument.getReceiptHeader().getAcadLocCurrency().getCurrencyCode();
		    	paymentCurrency = receiptPaymentInstrument.getReceiptHeader().getCurrency().getCurrencyCode();
		    	academyAmount = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		    	acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(paymentCurrencyId, academyCurrencyId, transactionDate);
		    	if(paymentCurrencyId.equals(academyCurrencyId)) {
		    		currencyExchangeRate = "-";
		    	} else {
		    		currencyExchangeRate = "1" + paymentCurrency + " = " + acadLocCurrEx.getExchangeRate() + "" + academyLocationCurrencyCode;
		    	}
		    	convertedAmount = academyLocationCurrencyCode + " " + academyAmount;
		    	receiptPaymentInstrument.setCurrencyExchangeRate(currencyExchangeRate);
				receiptPaymentInstrument.setConvertedAmount(convertedAmount);
	    	}
    	}
		return receiptPaymentInstrumentDAO.findByCriteriaForInstrumentDetails(dataListCriteria, receiptHeaderId, paymentHeaderId);
	}

	/**
	 * Returns the DAO's count for the same pair of receipt and payment header ids that the list
	 * methods take.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCount(Long receiptHeaderId, Long paymentHeaderId) {
		return receiptPaymentInstrumentDAO.findTotalCount(receiptHeaderId, paymentHeaderId);
	}

	/**
	 * The sponsor id, student id and paging criteria are forwarded in that order, which matches
	 * the DAO method's parameter order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransactionDetails> findTransactionDeatilsForSponsor(Long sponsorId, Long studentId,
			DataListCriteria dataListCriteria) {
		return receiptPaymentInstrumentDAO.findTransactionDeatilsForSponsor(sponsorId, studentId,dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCountTransactionDeatilsForSponsor(Long sponsorId, Long studentId) {
		return receiptPaymentInstrumentDAO.findTotalCountTransactionDeatilsForSponsor(sponsorId,studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPaymentInstrumentModel> findAllReceiptPaymentInstrumentDetails(Long receiptHeaderId, Long paymentHeaderId) {
		return receiptPaymentInstrumentDAO.findAllReceiptPaymentInstrumentDetails(receiptHeaderId, paymentHeaderId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findReceiptPaymentInstrumentSmartSearch(String name, Long academyLocationId) {
		return receiptPaymentInstrumentDAO.findReceiptPaymentInstrumentSmartSearch(name, academyLocationId);
	}

	/**
	 * The user type, user id, instrument number and receipt id are passed through unchanged; any
	 * matching rules live in the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findInstrument(String userType, Long userId, String instrumentNo, Long receiptId) {
		return receiptPaymentInstrumentDAO.findInstrument(userType, userId, instrumentNo, receiptId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPaymentInstrument> fetchInstrumentDetails() {
		return receiptPaymentInstrumentDAO.fetchInstrumentDetails();	
	}

	/**
	 * All five instrument fields go to the DAO, and its Boolean answer is returned as is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherInstrumentDetailExist(Long paymentModeId, Double amount, String instrumentNo, Date instrumentDate, Long instrumentBankId) {
		return receiptPaymentInstrumentDAO.whetherInstrumentDetailExist(paymentModeId, amount, instrumentNo, instrumentDate, instrumentBankId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptPaymentInstrument findReceiptPaymentInstrumentByinstrumentNo(String instrumentNo) {
		return receiptPaymentInstrumentDAO.findReceiptPaymentInstrumentByinstrumentNo(instrumentNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPaymentInstrument> findReceiptPaymentInstrumentByReceiptHeaderId(Long receiptHeaderId) {
		return receiptPaymentInstrumentDAO.findReceiptPaymentInstrumentByReceiptHeaderId(receiptHeaderId);
	}
	/**
	 * The receipt ids arrive as strings and are handed to the DAO in one list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findInstrumentsDeatilsForSOSKRMU(List<String> receiptIds) {
		return receiptPaymentInstrumentDAO.findInstrumentsDeatilsForSOSKRMU(receiptIds);
	}

	
}
