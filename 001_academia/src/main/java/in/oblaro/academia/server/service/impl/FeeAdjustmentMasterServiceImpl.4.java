package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.StudentBillSettlementSQSModel;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {
	
	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	@Qualifier("feeAdjustmentMasterDAO")
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	
	@Autowired
    private CurrencyExchangeHistoryService currencyExchangeHistoryService;
	
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;
	
	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;
	
	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;
	
	@Autowired
	private SQSEventDetailService sQSEventDetailService ;

	/**
	 * Recomputes AL-base and organisation-currency amounts for existing receipt, payment and bill
	 * adjustments. It uses historical exchange rates that match each header's currency pair and
	 * date.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void feeAdjustmentMastersOldDataGenerationForMulticurrency() {
		List<CurrencyExchangeHistory> pastData = currencyExchangeHistoryService.pastCurrencyExchangeRateForOldDataGenerationMulicurrency();
		
		Map<String, CurrencyExchangeHistory> map = new HashMap<>();
        for (CurrencyExchangeHistory pd : pastData) {
            // Keys have the form fromCurrencyId-toCurrencyId-applicableDate, and every lookup
            // below must build the same string. If two rate rows share a key, the later one
            // silently replaces the earlier.
            map.put(pd.getFromCurrency().getId() + "-" + pd.getToCurrency().getId() + "-" + pd.getApplicableDate(), pd);
        }
        
        List<FeeAdjustmentMaster> feeAdjustmentMastersForReceipt = feeAdjustmentMasterDAO.feeAdjustmentMastersOldDataGenerationForReceipt();
        List<FeeAdjustmentMaster> feeAdjustmentMastersForPayment = feeAdjustmentMasterDAO.feeAdjustmentMastersOldDataGenerationForPayment();
        List<FeeAdjustmentMaster> feeAdjustmentMastersForBill    = feeAdjustmentMasterDAO.feeAdjustmentMastersOldDataGenerationForBill();
        
        List<FeeAdjustmentMaster> finalModel = new ArrayList<>();
        
        Map<String, FeeAdjustmentMaster> mapForReceiptForAL = new HashMap<>();
        Map<String, FeeAdjustmentMaster> mapForReceiptForORG = new HashMap<>();
        
        Map<String, FeeAdjustmentMaster> mapForPaymentForAL = new HashMap<>();
        Map<String, FeeAdjustmentMaster> mapForPaymentForORG = new HashMap<>();
        
        Map<String, FeeAdjustmentMaster> mapForBillForAL = new HashMap<>();
        Map<String, FeeAdjustmentMaster> mapForBillForORG = new HashMap<>();
        if (!feeAdjustmentMastersForReceipt.isEmpty()) {
        	for (FeeAdjustmentMaster famForReceipt : feeAdjustmentMastersForReceipt) {
        		// Only the last adjustment per currency pair and transaction date is kept, so
        		// earlier rows with the same key are neither converted nor saved. The same entity
        		// goes into both maps, once keyed by academic-location currency and once by
        		// organisation currency.
        		mapForReceiptForAL.put(famForReceipt.getReceiptHeader().getCurrency().getId() + "-" + famForReceipt.getReceiptHeader().getAcadLocCurrency().getId() + "-" + famForReceipt.getReceiptHeader().getTransactionDate(), famForReceipt);
        		mapForReceiptForORG.put(famForReceipt.getReceiptHeader().getCurrency().getId() + "-" + famForReceipt.getReceiptHeader().getOrgCurrency().getId() + "-" + famForReceipt.getReceiptHeader().getTransactionDate(), famForReceipt);
        	}
        }
       
        if (!feeAdjustmentMastersForPayment.isEmpty()) {
        	for (FeeAdjustmentMaster famForPayment : feeAdjustmentMastersForPayment) {
        		mapForPaymentForAL.put(famForPayment.getPaymentHeader().getCurrency().getId() + "-" + famForPayment.getPaymentHeader().getAcadLocCurrency().getId() + "-" + famForPayment.getPaymentHeader().getTransactionDate(), famForPayment );
        		mapForPaymentForORG.put(famForPayment.getPaymentHeader().getCurrency().getId() + "-" + famForPayment.getPaymentHeader().getOrgCurrency().getId() + "-" + famForPayment.getPaymentHeader().getTransactionDate(), famForPayment );
        	}
        }
        
        if (!feeAdjustmentMastersForBill.isEmpty()) {
        	for (FeeAdjustmentMaster famForBill : feeAdjustmentMastersForBill) {
        		Date billingDate = famForBill.getBillHeader().getBillingDate();
        		String billingDateStr = null ; 
				try {
					// The billing date is formatted as yyyy-MM-dd so the bill keys can match the
					// rate keys' date part. If formatting throws, billingDateStr stays null and
					// the key ends in "null".
					billingDateStr = DateUtil.convertDateToUserDateFormatInStr(billingDate,"yyyy-MM-dd");
				} catch (ParseException e) {
					e.printStackTrace();
				}
        		// For bills, the AL key pairs the header currency with the bill currency, not an
        		// academic-location currency.
        		mapForBillForAL.put(famForBill.getBillHeader().getCurrency().getId() + "-" + famForBill.getBillHeader().getBillCurrency().getId() + "-" + billingDateStr, famForBill);
        		mapForBillForORG.put(famForBill.getBillHeader().getCurrency().getId() + "-" + famForBill.getBillHeader().getOrgCurrency().getId() + "-" + billingDateStr, famForBill );
        	}
        }
        
        if (!mapForReceiptForAL.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForReceiptForAL.entrySet()) {
        		// A receipt with no exchange rate for its currency pair and date makes map.get
        		// return null and throws NullPointerException. The whole method's transaction then
        		// rolls back and nothing is updated.
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForReceipt = mfr.getValue();
        		
        		// Both amounts are converted with the same rate; for example, adjusted 100.0 at
        		// rate 0.5 gives 50.0 in AL base currency.
        		famForReceipt.setAdjustedAmountInALBaseCurrency(famForReceipt.getAdjustedAmount() * exchangeRate);
        		famForReceipt.setBalanceAmountInALBaseCurrency(famForReceipt.getBalanceAmount() * exchangeRate);
        		finalModel.add(famForReceipt);
        	}
        }
        
        if (!mapForReceiptForORG.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForReceiptForORG.entrySet()) {
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForReceipt = mfr.getValue();
        		
        		famForReceipt.setAdjustedAmountInOrgCurrency(famForReceipt.getAdjustedAmount() * exchangeRate);
        		famForReceipt.setBalanceAmountInOrgCurrency(famForReceipt.getBalanceAmount() * exchangeRate);
        		// An adjustment present in both the AL and ORG maps is added twice, and the same
        		// object carries both conversions when saved.
        		finalModel.add(famForReceipt);
        	}
        }
        
        
        if (!mapForPaymentForAL.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForPaymentForAL.entrySet()) {
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForPayment = mfr.getValue();
        		
        		famForPayment.setAdjustedAmountInALBaseCurrency(famForPayment.getAdjustedAmount() * exchangeRate);
        		famForPayment.setBalanceAmountInALBaseCurrency(famForPayment.getBalanceAmount() * exchangeRate);
        		finalModel.add(famForPayment);
        	}
        }
        
        if (!mapForPaymentForORG.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForPaymentForORG.entrySet()) {
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForPayment = mfr.getValue();
        		
        		famForPayment.setAdjustedAmountInOrgCurrency(famForPayment.getAdjustedAmount() * exchangeRate);
        		famForPayment.setBalanceAmountInOrgCurrency(famForPayment.getBalanceAmount() * exchangeRate);
        		finalModel.add(famForPayment);
        	}
        }
        
        // for bill
        if (!mapForBillForAL.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForBillForAL.entrySet()) {
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForReceipt = mfr.getValue();
        		
        		famForReceipt.setAdjustedAmountInALBaseCurrency(famForReceipt.getAdjustedAmount() * exchangeRate);
        		famForReceipt.setBalanceAmountInALBaseCurrency(famForReceipt.getBalanceAmount() * exchangeRate);
        		finalModel.add(famForReceipt);
        	}
        }
        
        if (!mapForBillForORG.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForBillForORG.entrySet()) {
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForBill = mfr.getValue();
        		
        		famForBill.setAdjustedAmountInOrgCurrency(famForBill.getAdjustedAmount() * exchangeRate);
        		famForBill.setBalanceAmountInOrgCurrency(famForBill.getBalanceAmount() * exchangeRate);
        		finalModel.add(famForBill);
        	}
        }
    	
    	// All converted rows are written in one call inside this transaction, so any earlier
    	// exception leaves every row unchanged.
    	feeAdjustmentMasterDAO.updateAll(finalModel);
		
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForStudent(Long studentId,String receiptStatus, String fromDate, String toDate) {
		return feeAdjustmentMasterDAO.getReceiptHeaderTotalCountForStudent(studentId,receiptStatus, fromDate, toDate);
	}
	
	/************************************ TO CALL SQS EVENT *****************************************************/
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void callStudentBillSettlementSQSEvent(Long feeAdjustmentMasterId, String eventTrigger, String eventName) {
		// With either credential blank, no event is sent or recorded and the method returns
		// silently.
		if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
			List<StudentBillSettlementSQSModel> studentBillSettlementSQSModels = null;

			studentBillSettlementSQSModels = feeAdjustmentMasterDAO.findSetteledForApplicant(feeAdjustmentMasterId);

			if (CollectionUtils.isEmpty(studentBillSettlementSQSModels)) {
				// The applicant settlement query wins; the general settlement detail is used only
				// when it returns nothing.
				studentBillSettlementSQSModels = feeAdjustmentMasterDAO.getStudentBillSettlementDetail(feeAdjustmentMasterId);
			}
			
			if (studentBillSettlementSQSModels != null && !studentBillSettlementSQSModels.isEmpty()) {
				studentBillSettlementSQSModels.stream().forEach(studentBillSettlementSQSModel -> {
					// Each settlement row gets its own random event id, even when several rows
					// come from one adjustment.
					studentBillSettlementSQSModel.setEventID(UUID.randomUUID().toString());
					studentBillSettlementSQSModel.setEventType("BILL_SETTLED");
					studentBillSettlementSQSModel.setEventUserSource("SYSTEM");
					studentBillSettlementSQSModel.setEventTrigger(eventTrigger);
					studentBillSettlementSQSModel
							.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					studentBillSettlementSQSModel
							.setBillType(studentBillSettlementSQSModel.getRaiseBillType() != null
									? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue()
											: null);
							studentBillSettlementSQSModel
							.setSettlementStatus(studentBillSettlementSQSModel.getBillStatus() != null
									? studentBillSettlementSQSModel.getBillStatus().getCodeValue()
											: null);
					// Receipt type is taken from the same raise-bill-type code as bill type.
					studentBillSettlementSQSModel
							.setReceiptType(studentBillSettlementSQSModel.getRaiseBillType() != null
									? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue()
											: null);
					studentBillSettlementSQSModel
							.setVoucherType(studentBillSettlementSQSModel.getVoucherT() != null
									? studentBillSettlementSQSModel.getVoucherT().getCodeValue()
											: null);
					studentBillSettlementSQSModel
							.setVoucherMode(studentBillSettlementSQSModel.getVoucherM() != null
									? studentBillSettlementSQSModel.getVoucherM().getCodeValue()
											: null);
					// Nulls are serialized so absent fields still appear as null keys in the JSON
					// body.
					Gson gson = new GsonBuilder().serializeNulls().create();
					String settlementJson = gson.toJson(studentBillSettlementSQSModel);
					// The SU number must be non-empty and all digits to be sent. For example,
					// "12345" is sent, but "12A4" is only recorded with reason "SUNumber is not a
					// number".
					if (StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1())
							|| (StringUtils.isNotBlank(studentBillSettlementSQSModel.getExternalReference1())
									&& !studentBillSettlementSQSModel.getExternalReference1().chars()
											.allMatch(Character::isDigit))) {
						// Rejected events are stored unprocessed with the full JSON so they can be
						// inspected or resent later.
						SQSEventDetail sqsEventDetail = new SQSEventDetail();
						sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
						sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1()) ? "SUNumber is blank"
						: "SUNumber is not a number") ;
						sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
						sqsEventDetail.setStatus(Boolean.FALSE);
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						sqsEventDetail.setJson(settlementJson);
						sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
						sQSEventDetailService.create(sqsEventDetail);
					} else {
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							// A new client is built for every message, always in the US_EAST_1
							// region. Each batch holds a single entry, and the fixed message group
							// id puts every message in one FIFO group, so they are delivered in
							// send order.
							AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials))
									.withRegion(Regions.US_EAST_1).build();
							// Create a list to hold the messages
							List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
							// Add messages to the list
							messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
									.withMessageBody(settlementJson).withMessageGroupId("SQSTEST"));

							// Create the SendMessageBatchRequest
							SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
									messageEntries);

							// Send the batch request to SQS
							sqs.sendMessageBatch(sendMessageBatchRequest);

							LOGGER.info(settlementJson);
							
						
							// The success record also fills errorDate, which here holds the time
							// of the attempt.
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
							sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
							sqsEventDetail.setStatus(Boolean.TRUE);
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(settlementJson);
							sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
							sQSEventDetailService.create(sqsEventDetail);

						} catch (Exception e) {
							// Any exception in the try block lands here, including one from saving
							// the success record after the message was already sent. It is always
							// recorded as "End Point Not Found".
							SQSEventDetail sqsEventDetail = new SQSEventDetail();
							sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
							sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
							sqsEventDetail.setStatus(Boolean.FALSE);
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(settlementJson);
							sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
							sQSEventDetailService.create(sqsEventDetail);
						}

					}
				});
			}
		}
	}
}
