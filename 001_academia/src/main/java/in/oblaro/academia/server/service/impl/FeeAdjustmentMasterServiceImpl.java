/*
 * Records and reverses settlements that tie receipts, payments and bills to bill fee plan rule
 * stages. Each stage and adjustment master keeps an adjusted amount and a balance in three
 * currencies: the transaction currency, the academy location base currency and the organisation
 * currency. Receipt, payment and bill statuses move between fully pending, partly settled and
 * settled. Creation loads each stage by id and changes its amounts, then inserts or merges the
 * master, then recomputes header statuses from the saved figures. Deletion flows walk the same
 * links backwards, adding settled amounts back onto balances and removing details and masters. A
 * batch routine back-fills converted amounts from past exchange rates, and two publishers send
 * bill settlement events to Amazon SQS, recording each outcome as an SQSEventDetail row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SQSEventDetailService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.PaymentReceivedGrid;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorTransactionalDetailModel;
import java.util.HashSet;
import org.springframework.transaction.annotation.Propagation;
import org.apache.commons.lang.StringUtils;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.model.StudentBillSettlementSQSModel;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.concurrent.ExecutorService;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Organization;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Fee adjustment service: applies adjustments to bill plan stages, bills,
 * receipts and payments.
 */
@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

	/**
	 * Main DAO for adjustment masters and the one getBaseDAO hands to the generic base class, so
	 * the inherited calls such as delete(id) made by the deletion flows work on it.
	 */
	@Autowired
	@Qualifier("feeAdjustmentMasterDAO")
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Override
	public GenericDAO<FeeAdjustmentMaster, Long> getBaseDAO() {
		return feeAdjustmentMasterDAO;
	}

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CurrencyExchangeHistoryService currencyExchangeHistoryService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private PaymentHeaderService paymentHeaderService;

	@Autowired
	@Qualifier("feeAdjustmentDetailsDAO")
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	/**
	 * Key half of the SQS credential pair, read from configuration. Both publishers skip all work
	 * unless this value and the password below are non-empty.
	 */
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	/**
	 * Password half of the SQS credential pair; it is checked for emptiness together with the key
	 * before any event is built.
	 */
	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	/**
	 * Queue URL that every event batch is sent to. Each entry carries a message group id, which
	 * SQS requires for FIFO queues.
	 */
	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;
	

	/**
	 * Writes one SQSEventDetail row per published model: on success, on a rejected external
	 * reference, or on any failure while sending.
	 */
	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Switch read from configuration. Only a value equal to "yes" in any case makes create merge
	 * into an existing master for the same receipt, payment or bill stage; any other value always
	 * inserts a new master. The property must be present, because equalsIgnoreCase is called on it
	 * directly.
	 */
	@Value("${azure.newSettlement}")
	private String isNewSettlement;

	FeeAdjustmentMasterServiceImpl() {
		super();
	}
	
	/**
	 * Used only to log the JSON body of each event that SQS accepted.
	 */
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Added to a detail's adjusted amount when its stage has no adjusted amount stored yet.
	 * Because it is zero, the stage total then equals the detail amount, e.g. 150 + 0 = 150.
	 */
	private static final double THRESHOLD_AMOUNT = 0D;
	/**
	 * Applies one adjustment in a fixed order. First each detail's stage, then the master row
	 * (merged or inserted), then the master's own stage, and last the receipt, bill and payment
	 * statuses. Statuses therefore see the amounts just written. Returns the id of a newly
	 * inserted master, or 0 when the details were merged into an existing master. Any stage or
	 * master amount used in the arithmetic is unboxed, so it must be non-null where it is added.
	 */
	@Transactional
	@Override
	public Long create(FeeAdjustmentMaster feeAdjustmentMaster) throws ValidationException {
		Long billFeePlanRuleStageId = 0L;
		Long id = 0L;
		List<Long> billHeaderIds = new ArrayList<>(0);
		BillFeePlanRuleStage billFeePlanRuleStage;
		ReceiptHeader receiptHeaderToUpdate;
		// These two are declared outside the detail loop and are set only under null checks. When
		// a detail lacks an adjusted amount (and its stage already has one) or lacks a balance,
		// the stage receives the previous detail's value, or 0 for the first detail.
		Double adjustedAmountTotal;
		Double balanceAmountRounded;
		adjustedAmountTotal = 0D;
		balanceAmountRounded = 0D;

		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();

		// Loop to update each stage and add billHeaderIds to the list
		for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetails) {
			// Points each detail at the incoming master, so that an inserted master's details
			// reference it. The merge branches below repoint the details to the existing master
			// instead.
			feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

			// Fetch the billFeePlanRuleStageId from FeeAdjustmentDetails
			BillFeePlanRuleStage stageFromDetail = feeAdjustmentDetail.getBillFeePlanRuleStage();
			// Only details that carry a stage change stage amounts. The stage is reloaded by id so
			// the persistent row is edited and saved, not the reference held by the detail.
			if (stageFromDetail != null) {
				billFeePlanRuleStageId = stageFromDetail.getId();
				billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStageId);

				// The stage's adjusted amount accumulates. With none stored and a detail of 150
				// the total is 150; with 200 stored and a detail of 150 it becomes 350.
				if (billFeePlanRuleStage.getAdjustedAmount() == null) {
					adjustedAmountTotal = feeAdjustmentDetail.getAdjustedAmount() + THRESHOLD_AMOUNT;
				} else if(feeAdjustmentDetail.getAdjustedAmount()!= null) {
					adjustedAmountTotal = feeAdjustmentDetail.getAdjustedAmount() + billFeePlanRuleStage.getAdjustedAmount();
				}
				// The stage balance is not computed here. It is taken from the detail and rounded
				// to two places HALF_UP, so a detail balance of 99.995 is stored as 100.0.
				if(feeAdjustmentDetail.getBalanceAmount()!=null)	{
					balanceAmountRounded =  BigDecimal
								.valueOf(feeAdjustmentDetail.getBalanceAmount())
								.setScale(2, RoundingMode.HALF_UP)
								.doubleValue();
				}
				// Adjusted becomes the running total and balance becomes the caller's figure. The
				// stage's billable amount is not consulted, so the caller must send a balance
				// consistent with the adjustment.
				billFeePlanRuleStage.setAdjustedAmount(adjustedAmountTotal);
				billFeePlanRuleStage.setBalanceAmount(balanceAmountRounded);

				// Converted adjusted amounts accumulate onto the stage's stored value, which must
				// be non-null for the addition. Converted balances are replaced by the detail's
				// value, mirroring the base currency pair just set.
				if(feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()!=null) {
					Double adjustedAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() + feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency();
					billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);

				}
				if(feeAdjustmentDetail.getBalanceAmountInALBaseCurrency()!=null) {
					billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(feeAdjustmentDetail.getBalanceAmountInALBaseCurrency());
				}

				// The same pair of rules in the organisation currency: add the adjusted amount to
				// the stored one, and replace the balance with the detail's figure.
				if(feeAdjustmentDetail.getAdjustedAmountInOrgCurrency()!=null) {
					Double adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() + feeAdjustmentDetail.getAdjustedAmountInOrgCurrency();

					billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
				}
				if(feeAdjustmentDetail.getBalanceAmountInOrgCurrency()!=null) {
					billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(feeAdjustmentDetail.getBalanceAmountInOrgCurrency());
				}
				// Saved once per detail, so two details on the same stage are applied one after
				// the other to the same row, each adding its adjusted amount.
				billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
			}

			// Collect the detail's bill header ID
			BillHeader billHeader = feeAdjustmentDetail.getBillHeader();
			// Bill ids collected here drive the status refresh near the end. An id may appear more
			// than once, which only repeats the same status calculation for that bill.
			if (billHeader != null) {
				billHeaderIds.add(billHeader.getId());
			}
		}

		// Create the feeAdjustmentMaster or add the details to an existing summary
		List<WSFeeAdjustmentMaster> headerList = new ArrayList<>();
		// These lists start empty, so when a header is absent, the switch is off or a lookup finds
		// nothing, the size checks below fall through to inserting a new master.
		List<FeeAdjustmentMaster> FeeAdjustmentMasterBillPaybleList = new ArrayList<>();
		List<FeeAdjustmentMaster> feeAdjustmentMasterByPaymnetHeaderList = new ArrayList<>();
		Long feeAdjustmentId = 0L;
		// New settlement mode looks for an existing master to merge into: by receipt, by payment,
		// and by bill plus stage. The first non-empty result in that order wins, and the others
		// are ignored even if they also found rows.
		if(isNewSettlement.equalsIgnoreCase("yes")) {
			if(feeAdjustmentMaster.getReceiptHeader() != null) {
				headerList = feeAdjustmentMasterDAO.findByReceiptId(feeAdjustmentMaster.getReceiptHeader().getId());
				
			}
			if(feeAdjustmentMaster.getPaymentHeader() != null) {
				
				feeAdjustmentMasterByPaymnetHeaderList = feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(feeAdjustmentMaster.getPaymentHeader().getId());
			}
			// The bill lookup also uses the master's own stage id, so a master with a bill header
			// must carry a stage here.
			if(feeAdjustmentMaster.getBillHeader() != null) {
				
						
				FeeAdjustmentMasterBillPaybleList = feeAdjustmentMasterDAO.findAdjustmeMasterByBillHeaderIdAndbBillFeePlanRuleStageId(feeAdjustmentMaster.getBillHeader().getId(), feeAdjustmentMaster.getBillFeePlanRuleStage().getId());
			
			}
			// Merge into the existing receipt summary. The first row found is reloaded and each
			// incoming detail is created against it. The incoming master object itself is never
			// inserted on this path.
			if (headerList.size() > 0 && !headerList.isEmpty()) { // Summary was previously created for the same receipt header

				for(FeeAdjustmentDetails detail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
					FeeAdjustmentMaster adjustmentMaster =  feeAdjustmentMasterDAO.findById(headerList.get(0).getId());
					// The new total is the summary's amount as read before the loop plus the
					// incoming master's total, not a per-detail sum. With a summary of 300, an
					// incoming 100 and two details, the result is 400 after both passes.
					adjustmentMaster.setAdjustedAmount(headerList.get(0).getAdjustedAmount()+feeAdjustmentMaster.getAdjustedAmount());
					// Balances are replaced with the incoming master's figures rather than
					// reduced, so the caller supplies the already-reduced balance.
					adjustmentMaster.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());

					if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null ) {
						// A missing stored converted amount counts as zero here, so the result is
						// simply the incoming converted amount; otherwise the incoming value is
						// added to the stored one.
						adjustmentMaster.setAdjustedAmountInALBaseCurrency(adjustmentMaster.getAdjustedAmountInALBaseCurrency() !=null ? adjustmentMaster.getAdjustedAmountInALBaseCurrency() + feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency():0D + feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
					}
					if(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency() !=null) {
						adjustmentMaster.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency());
					}

					if(feeAdjustmentMaster.getAdjustedAmountInOrgCurrency() !=null) {
						adjustmentMaster.setAdjustedAmountInOrgCurrency(adjustmentMaster.getAdjustedAmountInOrgCurrency() !=null ? adjustmentMaster.getAdjustedAmountInOrgCurrency() + feeAdjustmentMaster.getAdjustedAmountInOrgCurrency():0D + feeAdjustmentMaster.getAdjustedAmountInOrgCurrency());
					}

					if(feeAdjustmentMaster.getBalanceAmountInOrgCurrency() !=null) { 
						adjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmountInOrgCurrency());
					}

					// The detail is moved onto the existing summary and inserted on its own. The
					// summary is saved after each detail.
					detail.setFeeAdjustmentMaster(adjustmentMaster);

					feeAdjustmentDetailsDAO.create(detail);

					feeAdjustmentMasterDAO.update(adjustmentMaster);

				}
				
			}else if(feeAdjustmentMasterByPaymnetHeaderList.size() > 0 && !feeAdjustmentMasterByPaymnetHeaderList.isEmpty()) { 	  // Summary was previously created for the same payment header
				// Merge into the existing payment summary. Unlike the receipt branch, each
				// detail's own adjusted amount is added to the stored total, e.g. 200 stored plus
				// a detail of 60 gives 260. The balance is still replaced by the incoming master's
				// figure.
				for(FeeAdjustmentDetails detail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
					FeeAdjustmentMaster adjustmentMaster =  feeAdjustmentMasterDAO.findById(feeAdjustmentMasterByPaymnetHeaderList.get(0).getId());
					adjustmentMaster.setAdjustedAmount(adjustmentMaster.getAdjustedAmount()+detail.getAdjustedAmount());
					adjustmentMaster.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
					detail.setFeeAdjustmentMaster(adjustmentMaster);

					if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null) {
						// On this path the stored converted amounts must already be non-null,
						// because the incoming values are added without a zero default.
						adjustmentMaster.setAdjustedAmountInALBaseCurrency(adjustmentMaster.getAdjustedAmountInALBaseCurrency() + feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
					}
					if(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency() !=null) {
						adjustmentMaster.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency());
					}

					if(feeAdjustmentMaster.getAdjustedAmountInOrgCurrency() !=null) {
						adjustmentMaster.setAdjustedAmountInOrgCurrency(adjustmentMaster.getAdjustedAmountInOrgCurrency() + feeAdjustmentMaster.getAdjustedAmountInOrgCurrency());
					}

					if(feeAdjustmentMaster.getBalanceAmountInOrgCurrency() !=null) { 
						adjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmountInOrgCurrency());
					}
					
					feeAdjustmentDetailsDAO.create(detail);	
					feeAdjustmentMasterDAO.update(adjustmentMaster);
					
				}
			}else if(FeeAdjustmentMasterBillPaybleList.size() > 0 && !FeeAdjustmentMasterBillPaybleList.isEmpty()) { 			

				// Merge into the summary for the same bill and stage, with the same per-detail
				// addition and balance replacement as the payment branch.
				for(FeeAdjustmentDetails detail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
					FeeAdjustmentMaster adjustmentMaster =  feeAdjustmentMasterDAO.findById(FeeAdjustmentMasterBillPaybleList.get(0).getId());
					adjustmentMaster.setAdjustedAmount(adjustmentMaster.getAdjustedAmount()+detail.getAdjustedAmount());
					adjustmentMaster.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
					if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null) {
						adjustmentMaster.setAdjustedAmountInALBaseCurrency(adjustmentMaster.getAdjustedAmountInALBaseCurrency() + feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
					}
					if(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency() !=null) {
						adjustmentMaster.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency());
					}

					if(feeAdjustmentMaster.getAdjustedAmountInOrgCurrency() !=null) {
						adjustmentMaster.setAdjustedAmountInOrgCurrency(adjustmentMaster.getAdjustedAmountInOrgCurrency() + feeAdjustmentMaster.getAdjustedAmountInOrgCurrency());
					}

					if(feeAdjustmentMaster.getBalanceAmountInOrgCurrency() !=null) { 
						adjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmountInOrgCurrency());
					}
					detail.setFeeAdjustmentMaster(adjustmentMaster);

					feeAdjustmentDetailsDAO.create(detail);	
					feeAdjustmentMasterDAO.update(adjustmentMaster);

				}
			}else {			
				// Only a new master in merge mode gets zero defaults for missing amounts, so the
				// stage update further down reads 0 instead of null on this path.
				if(feeAdjustmentMaster.getAdjustedAmount()==null) {
					feeAdjustmentMaster.setAdjustedAmount(0D);
				}
				if(feeAdjustmentMaster.getBalanceAmount()==null) {
					feeAdjustmentMaster.setBalanceAmount(0D);
				}			
				// The generated id is what create returns. The merge branches leave this at 0.
				feeAdjustmentId = feeAdjustmentMasterDAO.create(feeAdjustmentMaster);
			}
		
		}else {
			// With the switch off, every call inserts a fresh master with its amounts stored as
			// given, without zero defaults and without looking for an existing summary.
			feeAdjustmentId = feeAdjustmentMasterDAO.create(feeAdjustmentMaster);
		}	
		

		// Now, check and update billfeeplanrulestage amounts based on the master adjusted amount
		BillFeePlanRuleStage stage = feeAdjustmentMaster.getBillFeePlanRuleStage();
		// Master-level stage, present when the master itself points at a stage. Its full adjusted
		// amount is applied on top of whatever the detail loop above already wrote to that same
		// row, so order matters when a detail shares the stage.
		if (stage != null) {
			BillFeePlanRuleStage billFeePlanRuleStage1 = billFeePlanRuleStageDAO.findById(stage.getId());
			Double adjustedAmount = feeAdjustmentMaster.getAdjustedAmount();

			// Remaining balance, rounded to 2 decimal places (HALF_UP)
			Double balanceAmount =  BigDecimal
					.valueOf(billFeePlanRuleStage1.getBalanceAmount() - adjustedAmount)
					.setScale(2, RoundingMode.HALF_UP)
					.doubleValue();
			
			// The new balance is the stored balance minus the master's adjusted amount, rounded to
			// two places HALF_UP; e.g. 100 less 33.333 leaves about 66.667, stored as 66.67. The
			// adjusted amount is added to the stored one, which must be non-null.
			billFeePlanRuleStage1.setAdjustedAmount(adjustedAmount + billFeePlanRuleStage1.getAdjustedAmount());
			billFeePlanRuleStage1.setBalanceAmount(balanceAmount);
			if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency() !=null) {
				Double adjustedAmountInALBaseCurrency = feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
				// Converted adjusted amounts accumulate and converted balances are overwritten
				// with the master's values, following the same split as in the detail loop.
				billFeePlanRuleStage1.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALBaseCurrency + billFeePlanRuleStage1.getAcadLocCurrCovertedAdjustedAmount());
			}
			if(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency() !=null) {
				Double balanceAmountInALBaseCurrency  = feeAdjustmentMaster.getBalanceAmountInALBaseCurrency();
				billFeePlanRuleStage1.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALBaseCurrency);
			}
			if(feeAdjustmentMaster.getAdjustedAmountInOrgCurrency()!=null) {
				Double adjustedAmountInOrgCurrency = feeAdjustmentMaster.getAdjustedAmountInOrgCurrency();
				billFeePlanRuleStage1.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency +billFeePlanRuleStage1.getOrgCurrCovertedAdjustedAmount());
			}
			if(feeAdjustmentMaster.getBalanceAmountInOrgCurrency()!=null) {
				Double balanceAmountInOrgCurrency = feeAdjustmentMaster.getBalanceAmountInOrgCurrency();
				billFeePlanRuleStage1.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
			}
			billFeePlanRuleStageDAO.update(billFeePlanRuleStage1);
		}

		// Now, update the bill header and receipt header based on the computed balance
		BillHeader billHeader = feeAdjustmentMaster.getBillHeader();
		// The master's own bill joins the detail bills, so its status is recomputed too.
		if (billHeader != null) {
			billHeaderIds.add(billHeader.getId());
		}

		ReceiptHeader receiptHeader = feeAdjustmentMaster.getReceiptHeader();
		// Receipt status follows the master balance. Zero gives SETTLED. A positive balance equal
		// to the receipt amount means nothing was applied and gives FULLY_PENDING; any other
		// positive balance gives PARTLY_SETTLED. For a receipt of 1000, balances of 0, 1000 and
		// 400 give those three statuses; a null or negative balance leaves the status unchanged.
		if (receiptHeader != null) {
			id =receiptHeader.getId();
			receiptHeaderToUpdate = receiptHeaderDAO.findById(id);

			if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() == 0D ) {			
				receiptHeaderToUpdate.setStatus(ReceiptStatus.SETTLED);

			} else if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() > 0D ) {				
				// BigDecimal.compareTo ignores scale, so 1000.0 and 1000 compare as equal here,
				// unlike BigDecimal.equals.
				if(receiptHeaderToUpdate.getAmount() != null && BigDecimal.valueOf(feeAdjustmentMaster.getBalanceAmount()).compareTo(BigDecimal.valueOf(receiptHeaderToUpdate.getAmount())) == 0) {
					receiptHeaderToUpdate.setStatus(ReceiptStatus.FULLY_PENDING);	
				}else {
					receiptHeaderToUpdate.setStatus(ReceiptStatus.PARTLY_SETTLED);
				}
			}
			receiptHeaderDAO.update(receiptHeaderToUpdate);
		}

		// Set each bill's status from its current balance amount
		if (billHeaderIds.size() > 0) {
			// Each collected bill is judged by its total remaining balance across stages, as
			// computed by the DAO, not by the single stage touched here.
			for (Long billHeaderId : billHeaderIds) {

				// The DAO returns a map whose "balanceAmount" entry is cast to Double, so the
				// query must produce that type under that key.
				Map billAmountDetails = billHeaderDAO.findTheBillingAmount(billHeaderId);
				Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
				
				BillHeader billHeader1 = billHeaderDAO.findById(billHeaderId);
				
				double roundedBalanceAmount = BigDecimal
										     .valueOf(balanceAmount)
										     .setScale(2, RoundingMode.HALF_UP)
										     .doubleValue();


				// A positive bill balance gives PARTLY_SETTLED and exactly zero gives SETTLED. A
				// negative balance leaves the status unchanged, but the row is still saved.
				if (balanceAmount !=null && balanceAmount > 0D) {

					billHeader1.setBillStatus(BillStatus.PARTLY_SETTLED);
				}else if(balanceAmount !=null && balanceAmount == 0D){
					billHeader1.setBillStatus(BillStatus.SETTLED);
				}

				billHeaderDAO.update(billHeader1);
			}
		}

		// Payment status uses the same master balance. Zero gives SETTLED and any positive balance
		// PARTLY_SETTLED; unlike receipts, there is no fully pending case here.
		PaymentHeader paymentHeader = feeAdjustmentMaster.getPaymentHeader();
		if (paymentHeader != null) {
			id = paymentHeader.getId();
			PaymentHeader header = paymentHeaderDAO.findById(id);

			if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() == 0D ) {
				header.setPaymentStatus(PaymentStatus.SETTLED);	

			}else if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() > 0D ) {			
				header.setPaymentStatus(PaymentStatus.PARTLY_SETTLED);	
			}
			paymentHeaderDAO.update(header);
		}

		// A return of 0 signals that the details were merged into an existing master rather than
		// inserted with a new one.
		return feeAdjustmentId;
	}



        /**
         * Applies each master through create in list order. The inner call goes through this
         * object, not the Spring proxy, so all masters share the single transaction started here.
         * An exception from any of them stops the loop; an empty list does nothing.
         */
        @Transactional
        @Override
        public void createAll(List<FeeAdjustmentMaster> feeAdjustmentMaster) throws ValidationException {
                if (feeAdjustmentMaster.size() > 0 && !feeAdjustmentMaster.isEmpty()) {
                        for (FeeAdjustmentMaster master : feeAdjustmentMaster) {
                                create(master);
                        }
                }
        }

        /**
         * Student payment history rows come from the DAO with the fourth query argument passed as
         * null. Each row's conversion type is then set to AL when it has a base currency id,
         * otherwise EX.
         */
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public List<PaymentReceivedGrid> findAllPaymentReceivedDetailsFromStudent(DataListCriteria dataListCriteria,
                        Long studentId, String receiptStatus, String fromDate, String toDate) {
                List<PaymentReceivedGrid> list = feeAdjustmentMasterDAO.findAllPaymentReceivedDetailsFromStudent(
                                dataListCriteria,
                                studentId, null, receiptStatus, fromDate, toDate);
                // Conversion type is AL when a base currency is set, otherwise EX
                for (PaymentReceivedGrid paymentReceivedGrid : list) {
                        Long baseCurrencyId = paymentReceivedGrid.getBaseCurrencyId();
                        String baseCurrencyName = paymentReceivedGrid.getBaseCurrencyName();

                        if (baseCurrencyName != null) {
                                paymentReceivedGrid.setBaseCurrencyName(baseCurrencyName);
                        }

                        if (baseCurrencyId != null) {
                                paymentReceivedGrid.setConversionType(CurrencyConversionType.AL.toString());
                        } else {
                                paymentReceivedGrid.setConversionType(CurrencyConversionType.EX.toString());
                        }
                }
                return list;
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public Long totalCountPaymentReceivedHistory(Long studentId) {
                // The count covers the student id and every applicant id the admission service
                // links to that student; both are passed to the same count query.
                List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
                return feeAdjustmentMasterDAO.totalCountPaymentReceivedHistory(studentId, applicantIds);
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public List<FeeAdjustmentMaster> findAllAdjustmentDetails(String adjustmentType, Long id,
                        RaiseBillCategory raiseBillCategory) {
                // A "Bill" lookup with no category takes the category stored on the bill itself,
                // loaded by id. Other adjustment types pass a null category straight through.
                // adjustmentType must be non-null whenever the category is null, since it is
                // compared directly.
                if (raiseBillCategory == null && adjustmentType.equalsIgnoreCase("Bill")) {
                        BillHeader billHeader = billHeaderDAO.findById(id);
                        raiseBillCategory = billHeader.getRaiseBillCategory();
                }

                return feeAdjustmentMasterDAO.findAllAdjustmentDetails(adjustmentType, id, raiseBillCategory);
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public List<SponsorBillingDetailsModel> findAllSponsorBillingDetailsByReceiptHeaderId(
                        DataListCriteria dataListCriteria,
                        Long studentId, Long receiptHeaderId) {
                return feeAdjustmentMasterDAO.findAllSponsorBillingDetailsByReceiptHeaderId(dataListCriteria, studentId,
                                receiptHeaderId);
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public Long findAllBillSponsorDetailsCount(Long receiptHeaderId, Long studentId) {
                return feeAdjustmentMasterDAO.findAllBillSponsorDetailsCount(receiptHeaderId, studentId);
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public List<SponsorTransactionalDetailModel> findAllSponsorTransactionalDetailsByReceiptHeaderId(
                        DataListCriteria dataListCriteria,
                        Long studentId, Long receiptHeaderId, Long billHeaderId) {
                // Rows come back with raw currency names and rates. The academy location of the
                // first row then decides for all rows whether multi-currency labels are added.
                List<SponsorTransactionalDetailModel> models = feeAdjustmentMasterDAO.findAllSponsorTransactionalDetailsByReceiptHeaderId(
                                dataListCriteria,
                                studentId, receiptHeaderId, billHeaderId);

                if (!models.isEmpty()) {
                        // Reading models.get(0) cannot fail here because the list was just checked
                        // to be non-empty.
                        AcademyLocation academyLocation = academyLocationService
                                        .findById(models.get(0).getAcademyLocationId());
                        if (academyLocation.getCurrency() != null) {
                                for (SponsorTransactionalDetailModel model : models) {
                                        // Only rows with a billed amount in the academy location
                                        // base currency are labelled. Different source and target
                                        // currencies give a label such as "1 EUR = 1.1 USD", equal
                                        // ones give "-", and every labelled row is flagged as
                                        // multi-currency.
                                        if (model.getBilledAmountInALBaseCurrency() != null) {
                                                if (!model.getFromCurrencyName().equals(model.getToCurrencyName())) {
                                                        model.setAlExchangeRate("1 " + model.getFromCurrencyName()
                                                                        + " = " + model.getExchangeRate() + " "
                                                                        + model.getToCurrencyName());
                                                } else {
                                                        model.setAlExchangeRate("-");
                                                }
                                                model.setIsMultiCurrency(true);
                                        }
                                }
                        }
                }
                return models;
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public Long findAllSponsorDetailsTransactionCount(Long receiptHeaderId, Long studentId, Long billHeaderId) {
                return feeAdjustmentMasterDAO.findAllSponsorDetailsTransactionCount(receiptHeaderId, studentId,
                                billHeaderId);
        }

        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        @Override
        public Long createAtBillLevel(FeeAdjustmentMaster feeAdjustmentMasterParam) {
                // Builds a fresh master from selected fields of the parameter. The parameter's own
                // details are only read, to be split across stages, and are not saved themselves.
                FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
                feeAdjustmentMaster.setVoucherMode(feeAdjustmentMasterParam.getVoucherMode());
                feeAdjustmentMaster.setVoucherType(feeAdjustmentMasterParam.getVoucherType());
                feeAdjustmentMaster.setBalanceAmount(feeAdjustmentMasterParam.getBalanceAmount());
                feeAdjustmentMaster.setAdjustedAmount(feeAdjustmentMasterParam.getAdjustedAmount());
                feeAdjustmentMaster
                                .setReceiptPaymentInstrument(feeAdjustmentMasterParam.getReceiptPaymentInstrument());
                feeAdjustmentMaster.setReceiptHeader(feeAdjustmentMasterParam.getReceiptHeader());

                Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet<>(0);
                Set<FeeAdjustmentDetails> feeAdjustmentDetailParams = feeAdjustmentMasterParam
                                .getFeeAdjustmentDetails();

                // Spread each detail's adjusted amount over the bill's fee plan stages in fee head priority order
                for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) {
                        // Remaining amount of this incoming detail, consumed stage by stage in the
                        // loop below.
                        Double amountToBeAdjusted = fad.getAdjustedAmount();

                        // Stages of the detail's bill in fee head priority order as the DAO
                        // returns them. That order decides which fee heads are paid first when the
                        // amount does not cover them all.
                        List<BillFeePlanRuleStageModel> billFeePlanRuleStageModels = billFeePlanRuleStageDAO
                                        .findWithFeeHeadPriorityByBillId(fad.getBillHeader().getId());

                        for (BillFeePlanRuleStageModel billFeePlanRuleStageModel : billFeePlanRuleStageModels) {
                                // if balance amount is greater than 0 only then consider
                                if (billFeePlanRuleStageModel.getBalanceAmount() > 0.0) {
                                        FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
                                        // Stages already at zero balance are skipped, and once the
                                        // remaining amount reaches zero no further details are
                                        // made for this incoming detail.
                                        if (amountToBeAdjusted > 0.0) {
                                                // Greedy split: a stage whose balance fits in what
                                                // remains is cleared in full, otherwise it takes
                                                // everything that remains. With 700 over stages of
                                                // 500 and 300, the first detail is 500 with balance
                                                // 0 and the second 200 with balance 100. Any amount
                                                // left after the last stage goes into no detail.
                                                if (amountToBeAdjusted >= billFeePlanRuleStageModel
                                                                .getBalanceAmount()) {
                                                        Double adjustedAmount = billFeePlanRuleStageModel
                                                                        .getBalanceAmount();
                                                        // This is always zero, since the adjusted amount is
                                                        // the stage's entire balance.
                                                        Double balanceAmount = adjustedAmount -
                                                                        billFeePlanRuleStageModel.getBalanceAmount();

                                                        // Id-only stage and bill references. create reloads
                                                        // the stage by this id before changing it, so no
                                                        // other field needs filling.
                                                        BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        billFeePlanRuleStage.setId(
                                                                        billFeePlanRuleStageModel.getBillFeePlanRuleStageId());

                                                        BillHeader billHeader = new BillHeader();
                                                        billHeader.setId(billFeePlanRuleStageModel
                                                                        .getBillHeaderId());

                                                        feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
                                                        feeAdjustmentDetail.setBalanceAmount(balanceAmount);
                                                        feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
                                                        feeAdjustmentDetail.setBillHeader(billHeader);
                                                        feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
                                                        // Generated details are always recorded as CASH and
                                                        // BILL_RECEIVABLE, whatever voucher fields the
                                                        // incoming master or details carried.
                                                        feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                                                        feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                                                        feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
                                                        feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                                                        amountToBeAdjusted = amountToBeAdjusted - adjustedAmount;
                                                } else if (amountToBeAdjusted < billFeePlanRuleStageModel
                                                                .getBalanceAmount()) {
                                                        Double adjustedAmount = amountToBeAdjusted;
                                                        Double balanceAmount = billFeePlanRuleStageModel
                                                                        .getBalanceAmount() - adjustedAmount;

                                                        BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        billFeePlanRuleStage.setId(
                                                                        billFeePlanRuleStageModel.getBillFeePlanRuleStageId());

                                                        BillHeader billHeader = new BillHeader();
                                                        billHeader.setId(billFeePlanRuleStageModel
                                                                        .getBillHeaderId());

                                                        feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
                                                        feeAdjustmentDetail.setBalanceAmount(balanceAmount);
                                                        feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
                                                        feeAdjustmentDetail.setBillHeader(billHeader);
                                                        feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
                                                        feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                                                        feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                                                        feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
                                                        feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                                                        // The remainder was smaller than this stage's
                                                        // balance, so it is used up completely and later
                                                        // stages are skipped.
                                                        amountToBeAdjusted = 0.0;
                                                }
                                        }
                                }
                        }
                }
                feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);
                // create applies the generated details to the stages, using each detail's balance
                // as the stage's new balance. Because this master carries a receipt, in new
                // settlement mode it may merge into that receipt's existing master and return 0.
                return create(feeAdjustmentMaster);
        }


	// Removes the settlement of a receipt, payment or bill adjustment and restores the related balances and statuses.
	@Override
	@Transactional(readOnly = false)
	public void deleteSattlementDetails(Long id, String adjustmentType) {
		// Loads the masters for the given receipt, payment or bill; for a bill, the category is
		// taken from the bill itself.
		List<FeeAdjustmentMaster> feeAdjustmentMasters = findAllAdjustmentDetails(adjustmentType, id, null);
		// Processed ids, so that a master or detail returned more than once by the lookup is
		// reversed and deleted only once.
		List<Long> feeAdjustmentMasterIds = new ArrayList<>();
		List<Long> feeAdjustmentDetailsIds = new ArrayList<>();

		for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {

			// Receipt reversal: the receipt is detached from its masters and set to FULLY_PENDING
			// without checking whether other settlements remain on it.
			if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {
				ReceiptHeader receiptHeader = adjustmentMaster.getReceiptHeader();
				ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
				receiptHeader.setFeeAdjustmentMasters(null);
				receiptHeader.setStatus(status);
				receiptHeaderDAO.update(receiptHeader);
			}

			if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {
				PaymentHeader paymentHeader = adjustmentMaster.getPaymentHeader();
				// The payment is reloaded by id before its status is set to FULLY_PENDING, so the
				// saved row is the persistent one.
				PaymentHeader paymentHeader2 = paymentHeaderDAO.findById(paymentHeader.getId());
				PaymentStatus status = PaymentStatus.FULLY_PENDING;
				paymentHeader2.setPaymentStatus(status);
				paymentHeaderDAO.update(paymentHeader2);
			}

			// Bill reversal of the master-level stage. The settled amount goes back onto the
			// balance, and the three branches set the adjusted amount to the absolute difference
			// between stored and settled amounts. E.g. stored 300 and settled 120 leave 180,
			// stored 100 and settled 120 leave 20, and equal values leave 0.
			if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill") && adjustmentMaster.getBillFeePlanRuleStage() != null) {
				Long billFeePlanRuleStageId = adjustmentMaster.getBillFeePlanRuleStage().getId();
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStageId);
				Double settledAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
				Double feeAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount().doubleValue();
				Double balanceAmount = billFeePlanRuleStage.getBalanceAmount() + settledAmount;
				billFeePlanRuleStage.setBalanceAmount(balanceAmount);
				Double amount = 0.0;
				if (settledAmount > feeAdjustedAmount) {
					amount = settledAmount - feeAdjustedAmount;
					billFeePlanRuleStage.setAdjustedAmount(amount);
				} else if (feeAdjustedAmount > settledAmount) {
					amount = feeAdjustedAmount - settledAmount;
					billFeePlanRuleStage.setAdjustedAmount(amount);
				} else if (feeAdjustedAmount.doubleValue() == settledAmount.doubleValue()) {
					amount = feeAdjustedAmount - settledAmount;
					billFeePlanRuleStage.setAdjustedAmount(amount);
				}

				// The same rule in the academy location currency: converted balance plus the
				// master's converted amount, and converted adjusted amount set to the absolute
				// difference. Both stored converted values must be non-null.
				if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
					Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInALBaseCurrency();
					billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
					Double adjustedAmountInALCurrency = 0.0;
					if (billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentMaster.getAdjustedAmountInALBaseCurrency()) {
						adjustedAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentMaster.getAdjustedAmountInALBaseCurrency();
					} else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()) {
						adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
					} else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
						adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
					}
					billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
				}
				// The same rule again in the organisation currency, with the same non-null
				// requirement on the stage's stored values.
				if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
					Double balanceAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInOrgCurrency();
					billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
					Double adjustedAmountInOrgCurrency = 0.0;
					if (billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() > adjustmentMaster.getAdjustedAmountInOrgCurrency()) {
						adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() - adjustmentMaster.getAdjustedAmountInOrgCurrency();
					} else if (adjustmentMaster.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()) {
						adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
					} else if (adjustmentMaster.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
						adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
					}
					billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
				}

				billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
				Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
				BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
				// The bill status is judged from this one stage: 0 adjusted gives FULLY_PENDING,
				// positive gives PARTLY_SETTLED, and a negative value leaves the status unchanged.
				if (billFeePlanRuleStage.getAdjustedAmount() == 0) {
					billHeader.setBillStatus(BillStatus.FULLY_PENDING);
				} else if (billFeePlanRuleStage.getAdjustedAmount() > 0) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				}
				billHeaderDAO.update(billHeader);
			}

			// Every detail of the master is then reversed on its own stage, whatever the
			// adjustment type.
			Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
			for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {

				if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
					BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
					BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
					Double feePlanAdjustmentAmount = 0.0;
					// Zero-amount details change nothing, but they are still marked as processed
					// below.
					if (adjustedAmount != 0) {
						Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
						stage.setBalanceAmount(balanceAmount);
						Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
						// The absolute-difference rule again, e.g. a stored 250 and a detail of
						// 100 leave 150 adjusted, while the balance grows by 100.
						if (feePlanAdjustedAmount > adjustedAmount) {
							feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount.doubleValue();
						} else if (adjustedAmount > feePlanAdjustedAmount) {
							feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount.doubleValue();
						} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
							feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount.doubleValue();
						}

						stage.setAdjustedAmount(feePlanAdjustmentAmount);

						if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
							Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
							stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
							Double adjustedAmountInALCurrency = 0.0;
							if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
								adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
							} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							}
							stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
						}
						if (adjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
							Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
							stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
							Double adjustedAmountInOrgCurrency = 0.0;
							if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
								adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
							} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
							} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
							}
							stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
						}

						billFeePlanRuleStageDAO.update(stage);

						// A detail's stage may have no bill, in which case no status is touched.
						BillHeader billHeader = stage.getBillHeader();
						if (billHeader != null) {
							billHeader = billHeaderDAO.findById(billHeader.getId());
							if (stage.getAdjustedAmount() == 0) {
								billHeader.setBillStatus(BillStatus.FULLY_PENDING);
							} else if (stage.getAdjustedAmount() > 0) {
								billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
							}
							billHeaderDAO.update(billHeader);
						}
					}
					feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
				}
			}
			// Each master is deleted once, through the inherited generic delete.
			if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
				Long adjustmentMasterId = adjustmentMaster.getId();
				delete(adjustmentMasterId);
				feeAdjustmentMasterIds.add(adjustmentMasterId);
			}
		}
	}

	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void feeAdjustmentMastersOldDataGenerationForMulticurrency() {
		// Past exchange rates, keyed as "fromId-toId-date" with the date in its string form. Each
		// master below looks up its rate by a key built the same way.
		List<CurrencyExchangeHistory> pastData = currencyExchangeHistoryService.pastCurrencyExchangeRateForOldDataGenerationMulicurrency();
		
		Map<String, CurrencyExchangeHistory> map = new HashMap<>();
        for (CurrencyExchangeHistory pd : pastData) {
            // A later history row with the same key replaces the earlier one in this map.
            map.put(pd.getFromCurrency().getId() + "-" + pd.getToCurrency().getId() + "-" + pd.getApplicableDate(), pd);
        }
        
        List<FeeAdjustmentMaster> feeAdjustmentMastersForReceipt = feeAdjustmentMasterDAO.feeAdjustmentMastersOldDataGenerationForReceipt();
        List<FeeAdjustmentMaster> feeAdjustmentMastersForPayment = feeAdjustmentMasterDAO.feeAdjustmentMastersOldDataGenerationForPayment();
        List<FeeAdjustmentMaster> feeAdjustmentMastersForBill    = feeAdjustmentMasterDAO.feeAdjustmentMastersOldDataGenerationForBill();
        
        List<FeeAdjustmentMaster> finalModel = new ArrayList<>();
        
        // Two maps per source: one keyed by the currency pair into the academy location currency,
        // one into the organisation currency. A master whose key matches an earlier master's
        // replaces it, so only the last master per key is converted here.
        Map<String, FeeAdjustmentMaster> mapForReceiptForAL = new HashMap<>();
        Map<String, FeeAdjustmentMaster> mapForReceiptForORG = new HashMap<>();
        
        Map<String, FeeAdjustmentMaster> mapForPaymentForAL = new HashMap<>();
        Map<String, FeeAdjustmentMaster> mapForPaymentForORG = new HashMap<>();
        
        Map<String, FeeAdjustmentMaster> mapForBillForAL = new HashMap<>();
        Map<String, FeeAdjustmentMaster> mapForBillForORG = new HashMap<>();
        if (!feeAdjustmentMastersForReceipt.isEmpty()) {
        	for (FeeAdjustmentMaster famForReceipt : feeAdjustmentMastersForReceipt) {
        		// Receipt keys use the transaction date's string form, so they only match a
        		// history row when that prints exactly like the history's applicable date.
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
        		// Bill keys instead format the billing date as yyyy-MM-dd.
        		Date billingDate = famForBill.getBillHeader().getBillingDate();
        		String billingDateStr = null ; 
				try {
					// On a parse failure the stack trace is printed and the key ends in "null".
					billingDateStr = DateUtil.convertDateToUserDateFormatInStr(billingDate,"yyyy-MM-dd");
				} catch (ParseException e) {
					e.printStackTrace();
				}
        		// For bills, the academy location side of the key uses the bill currency.
        		mapForBillForAL.put(famForBill.getBillHeader().getCurrency().getId() + "-" + famForBill.getBillHeader().getBillCurrency().getId() + "-" + billingDateStr, famForBill);
        		mapForBillForORG.put(famForBill.getBillHeader().getCurrency().getId() + "-" + famForBill.getBillHeader().getOrgCurrency().getId() + "-" + billingDateStr, famForBill );
        	}
        }
        
        if (!mapForReceiptForAL.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForReceiptForAL.entrySet()) {
        		// Every key must have a rate in the history map, because the lookup result is
        		// dereferenced directly.
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForReceipt = mfr.getValue();
        		
        		// Converted amounts are the stored amounts times the rate, e.g. 200 at a rate of
        		// 1.5 gives 300. The master's balance must be non-null as well.
        		famForReceipt.setAdjustedAmountInALBaseCurrency(famForReceipt.getAdjustedAmount() * exchangeRate);
        		famForReceipt.setBalanceAmountInALBaseCurrency(famForReceipt.getBalanceAmount() * exchangeRate);
        		finalModel.add(famForReceipt);
        	}
        }
        
        // A master converted for both targets is added to the list twice as the same object,
        // carrying both sets of values.
        if (!mapForReceiptForORG.isEmpty()) { 
        	for (Map.Entry<String, FeeAdjustmentMaster> mfr : mapForReceiptForORG.entrySet()) {
        		Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate(); 		
        		FeeAdjustmentMaster famForReceipt = mfr.getValue();
        		
        		famForReceipt.setAdjustedAmountInOrgCurrency(famForReceipt.getAdjustedAmount() * exchangeRate);
        		famForReceipt.setBalanceAmountInOrgCurrency(famForReceipt.getBalanceAmount() * exchangeRate);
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
    	
    	// All converted masters are saved in one call at the end.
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
		// Publishing is skipped entirely, with nothing recorded, unless both credentials are
		// configured.
		if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
			List<StudentBillSettlementSQSModel> studentBillSettlementSQSModels = null;

			// Settled rows for an applicant are tried first. If that yields null or an empty list,
			// the general bill settlement query for the same master id is used instead.
			studentBillSettlementSQSModels = feeAdjustmentMasterDAO.findSetteledForApplicant(feeAdjustmentMasterId);

			if (CollectionUtils.isEmpty(studentBillSettlementSQSModels)) {
				studentBillSettlementSQSModels = feeAdjustmentMasterDAO.getStudentBillSettlementDetail(feeAdjustmentMasterId);
			}
			
			if (studentBillSettlementSQSModels != null && !studentBillSettlementSQSModels.isEmpty()) {
				// Each model gets a fresh event id, the fixed type "BILL_SETTLED", the source
				// "SYSTEM", the caller's trigger, and a timestamp formatted dd/MM/yyyy HH:mm:ss in
				// the server's default time zone.
				studentBillSettlementSQSModels.stream().forEach(studentBillSettlementSQSModel -> {
					studentBillSettlementSQSModel.setEventID(UUID.randomUUID().toString());
					studentBillSettlementSQSModel.setEventType("BILL_SETTLED");
					studentBillSettlementSQSModel.setEventUserSource("SYSTEM");
					studentBillSettlementSQSModel.setEventTrigger(eventTrigger);
					studentBillSettlementSQSModel
							.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					// Bill type and receipt type are both filled from the raise bill type's code
					// value. Status and voucher fields use their enum code values, and a missing
					// enum gives null.
					studentBillSettlementSQSModel
							.setBillType(studentBillSettlementSQSModel.getRaiseBillType() != null
									? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue()
											: null);
							studentBillSettlementSQSModel
							.setSettlementStatus(studentBillSettlementSQSModel.getBillStatus() != null
									? studentBillSettlementSQSModel.getBillStatus().getCodeValue()
											: null);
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
					// serializeNulls keeps absent fields in the JSON as explicit nulls rather than
					// dropping them, so consumers always see every key.
					Gson gson = new GsonBuilder().serializeNulls().create();
					String settlementJson = gson.toJson(studentBillSettlementSQSModel);
					// The external reference must be non-blank and consist only of digits;
					// Character::isDigit also accepts non-ASCII digits. Otherwise nothing is sent
					// and a failure row records the reason, e.g. "A12" gives the not-a-number
					// reason and an empty value the blank reason.
					if (StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1())
							|| (StringUtils.isNotBlank(studentBillSettlementSQSModel.getExternalReference1())
									&& !studentBillSettlementSQSModel.getExternalReference1().chars()
											.allMatch(Character::isDigit))) {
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
							// A new client is built for each model and shut down in the finally
							// block below, even when the send throws.
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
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
							SendMessageBatchResult result;
							// The batch holds a single entry with a random id and a fixed message
							// group id.
							try {
								result = sqs.sendMessageBatch(sendMessageBatchRequest);
							} finally {
								sqs.shutdown();
							}
							// A failed entry reported by SQS is turned into an exception, so the
							// catch below records it the same way as a transport error.
							if (!result.getFailed().isEmpty()) {
								throw new IllegalStateException("Message not queued: " + result.getFailed());
							}

							LOGGER.info(settlementJson);
							
						
							// Success row: status and processed flags are true and the reason is
							// "Success", with the send time stored as the error date.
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
							// Any exception from building the client, sending, or the failed-entry
							// check is recorded with reason "End Point Not Found" and both flags
							// false. It is not rethrown, so one failed model does not stop the
							// others.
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

/**
 * Service for fee adjustment masters. Sends student bill settlement events to an AWS SQS
 * queue and records the outcome of each send.
 */

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void callStudentBillSettlementSQSEventWithJob(List<Long> feeAdjustmentMasterIds) {
        // Same credential check as the single-event publisher, here for a list of master ids
        // loaded in one query.
        if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
                List<StudentBillSettlementSQSModel> studentBillSettlementSQSModels = feeAdjustmentMasterDAO.getStudentBillSettlementDetails(feeAdjustmentMasterIds);
                if (studentBillSettlementSQSModels != null && !studentBillSettlementSQSModels.isEmpty()) {
                    // Each model is handled as a separate task on the executor from ThreadPool, so
                    // this method returns before the events are sent and the rows are saved. Those
                    // tasks run on pool threads, outside the transaction of the calling thread.
                    ExecutorService executorService = ThreadPool.getExecutor();
                    studentBillSettlementSQSModels.stream().forEach(studentBillSettlementSQSModel -> {
                        executorService.submit(() -> {
                            studentBillSettlementSQSModel.setEventID(UUID.randomUUID().toString());
                            studentBillSettlementSQSModel.setEventType("BILL_SETTLED");
                            studentBillSettlementSQSModel.setEventUserSource("SYSTEM");
                            // The trigger is fixed to "BILL_SETTLED" here instead of coming from
                            // the caller.
                            studentBillSettlementSQSModel.setEventTrigger("BILL_SETTLED");
                            studentBillSettlementSQSModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
                            studentBillSettlementSQSModel.setBillType(studentBillSettlementSQSModel.getRaiseBillType() != null ? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue() : null);
                            studentBillSettlementSQSModel.setSettlementStatus(studentBillSettlementSQSModel.getBillStatus() != null ? studentBillSettlementSQSModel.getBillStatus().getCodeValue() : null);
                            studentBillSettlementSQSModel.setReceiptType(studentBillSettlementSQSModel.getRaiseBillType() != null ? studentBillSettlementSQSModel.getRaiseBillType().getCodeValue() : null);
                            studentBillSettlementSQSModel.setVoucherType(studentBillSettlementSQSModel.getVoucherT() != null ? studentBillSettlementSQSModel.getVoucherT().getCodeValue() : null);
                            studentBillSettlementSQSModel.setVoucherMode(studentBillSettlementSQSModel.getVoucherM() != null ? studentBillSettlementSQSModel.getVoucherM().getCodeValue() : null);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String settlementJson = gson.toJson(studentBillSettlementSQSModel);

                            // Validate external reference
                            if (StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1())
                                    || (StringUtils.isNotBlank(studentBillSettlementSQSModel.getExternalReference1()) 
                                            && !studentBillSettlementSQSModel.getExternalReference1().chars().allMatch(Character::isDigit))) {

                                SQSEventDetail sqsEventDetail = new SQSEventDetail();
                                sqsEventDetail.setSuNumber(studentBillSettlementSQSModel.getExternalReference1());
                                sqsEventDetail.setEventType(studentBillSettlementSQSModel.getEventType());
                                sqsEventDetail.setErrorDate(new Date());
                                sqsEventDetail.setErrorReason(StringUtils.isBlank(studentBillSettlementSQSModel.getExternalReference1()) ? "SUNumber is blank" : "SUNumber is not a number");
                                sqsEventDetail.setStudentId(studentBillSettlementSQSModel.getStudentID());
                                sqsEventDetail.setStatus(Boolean.FALSE);
                                sqsEventDetail.setIsProcessed(Boolean.FALSE);
                                sqsEventDetail.setJson(settlementJson);
                                sqsEventDetail.setPrimaryId(studentBillSettlementSQSModel.getId());
                                sQSEventDetailService.create(sqsEventDetail);
                                // This return ends only the current task; the other models still
                                // go ahead.
                                return;
                            }

                            // Sending and outcome recording work as in the single-event publisher:
                            // one client per model, a one-entry batch, and either a success row or
                            // an "End Point Not Found" row.
                            try {
                                AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
                                AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials))
                                        .withRegion(Regions.US_EAST_1).build();
                                List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
                                messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(settlementJson).withMessageGroupId("SQSTEST"));
                                SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl, messageEntries);
                                SendMessageBatchResult result;
                                try {
                                    result = sqs.sendMessageBatch(sendMessageBatchRequest);
                                } finally {
                                    sqs.shutdown();
                                }
                                if (!result.getFailed().isEmpty()) {
                                    throw new IllegalStateException("Message not queued: " + result.getFailed());
                                }
                                LOGGER.info(settlementJson);
                                // adding success to the SQSEventDetail table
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
                        });
                    });
                    // shutdown stops the executor from accepting new tasks; tasks already
                    // submitted still run to completion.
                    executorService.shutdown();
                }
            }
        }
    }

	/*
	 * Removes the settlements of the given adjustment type and restores the balances and
	 * statuses of the related receipts, payments, bills and fee plan rule stages.
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteSettlementByIdAndAdjustmentType(Long id, String adjustmentType, Long billFeePlanRuleStageId) {

		// Without a stage id, the masters come from the type-based lookup. With one, they are the
		// masters whose details point at that stage.
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>();
		if(billFeePlanRuleStageId == null){
		feeAdjustmentMasters = this.findAllAdjustmentDetails(adjustmentType, id, null);
		}else{
			feeAdjustmentMasters = feeAdjustmentMasterDAO.findAdjustmentMasterByAdjustmentDetailBFPRS(billFeePlanRuleStageId);
		}
		List<Long> feeAdjustmentMasterIds = new ArrayList<>();
		List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
		// Masters reversed by the single-detail bill path are collected here and removed in one
		// bulk delete at the end of the method.
		List<FeeAdjustmentMaster> deleteFeeAdjustmentMaster = new ArrayList<FeeAdjustmentMaster>();
		List<String> billNumbers = new ArrayList<String>();
		List<FeeAdjustmentMaster> adjustMasterIds = new ArrayList<FeeAdjustmentMaster>();
		List<Long> masterIds = new ArrayList<Long>();

		// Only the "Bill" type walks the per-master logic below. "Receipt" and "Payment" are
		// handled in their own blocks further down.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill")) {
			Long billFeePlanRuleStageIdFromUI = billFeePlanRuleStageId;
			Long billIdFromUI = id;
			
			// When the bill has masters both as a master-level bill and through details, the two
			// lists are joined as they are, without removing repeats. Otherwise the type-based
			// masters are used, with repeats dropped by id.
			List<FeeAdjustmentMaster> billIdExistInMaster = feeAdjustmentMasterDAO.findAdjustmeMasterByBillHeaderId(billIdFromUI);
			List<FeeAdjustmentMaster> billIdExistInDetails = feeAdjustmentMasterDAO.findAdjustmeMasterDetailsByBillId(billIdFromUI);
			if(!billIdExistInMaster.isEmpty() && !billIdExistInDetails.isEmpty()){
				List<FeeAdjustmentMaster> adjustMstrIds = new ArrayList<FeeAdjustmentMaster>();
				for (FeeAdjustmentMaster billExistInMaster : billIdExistInMaster) {
					adjustMstrIds.add(billExistInMaster);
				}
				for (FeeAdjustmentMaster billExistInDetails : billIdExistInDetails) {
					adjustMstrIds.add(billExistInDetails);
				}
				adjustMasterIds.addAll(adjustMstrIds);
			}else{
				for (FeeAdjustmentMaster master : feeAdjustmentMasters) {
					if(!masterIds.contains(master.getId())){
						masterIds.add(master.getId());
						adjustMasterIds.add(master);
					}
				}
			}
			
			List<FeeAdjustmentDetails> feeAdjustmentDetailList = new ArrayList<FeeAdjustmentDetails>();
			for (FeeAdjustmentMaster adjustmentMaster : adjustMasterIds) {
				
				ReceiptHeader receiptHeader = adjustmentMaster.getReceiptHeader();
				PaymentHeader paymentHeader = adjustmentMaster.getPaymentHeader();
				BillHeader billHead = adjustmentMaster.getBillHeader();
				// Masters that carry a bill are reversed and deleted by
				// billHeaderAndCreditNoteCancellation. All of the remaining logic in this loop
				// applies only to masters without a bill.
				if(billHead!=null){
				    this.billHeaderAndCreditNoteCancellation(adjustmentMaster);
				}else{
                 // The detail count, read fresh from the DAO, picks the path. One detail reverses
                 // the whole master and queues it for deletion; several reverse only the detail on
                 // the caller's stage; none does nothing.
                 feeAdjustmentDetailList =  feeAdjustmentDetailsDAO.findFeeAdjustmentDetailsByFeeAdjustementMasterId(adjustmentMaster.getId());
				int adjustmentDetailSize = feeAdjustmentDetailList.size();
				// multi currency flow
				Boolean isMultiCurrency = Boolean.FALSE;
				// The organisation currency is needed in the several-detail path to decide how
				// each detail's amount is converted.
				Organization organization = organizationService.findOrganization();
				Currency academyCurrency = null;
				Long settlementToCurrencyId = 0L;
				Double exchangeRate = 0.0;
				// Settlement currency and exchange rate come from the receipt, or from the payment
				// when there is one, since that assignment runs later. The master counts as
				// multi-currency when the academy location has a base currency.
				if(receiptHeader != null){
					academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(receiptHeader.getAcademyLocation().getId());
					settlementToCurrencyId = receiptHeader.getCurrency().getId();
							if(receiptHeader.getAcadLocCurrencyConversion() != null){
								exchangeRate = receiptHeader.getAcadLocCurrencyConversion().getExchangeRate();	
							}
				}
			    if(paymentHeader != null){
			    	academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(paymentHeader.getAcademyLocation().getId());
			    	settlementToCurrencyId = paymentHeader.getCurrency().getId();
							if(paymentHeader.getAcadLocCurrencyConvertion() != null){
								exchangeRate = paymentHeader.getAcadLocCurrencyConvertion().getExchangeRate();	
							}			    	
			    }
			    if(billHead != null){
			    	academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(billHead.getAcademyLocation().getId());
			    	settlementToCurrencyId = billHead.getCurrency().getId();
							if(billHead.getAcadLocCurrencyConvertion() != null){	
								exchangeRate = billHead.getAcadLocCurrencyConvertion().getExchangeRate();	
							}
			    }
				if(academyCurrency != null){
					isMultiCurrency = Boolean.TRUE;
				}
		Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				// Running totals for the several-detail path; all of them start at zero for each
				// master.
				Double adjustedFinalAmount = 0.0;
				Double balanceFinalAmount = 0.0;
				Double setAdjustmentFinalAmount = 0.0;
				Double setBalanceFinalAmount = 0.0;
				
				Double adjustedFinalAmountInAlBaseCurrency = 0.0;
				Double balanceFinalAmountInALBaseCurrency = 0.0;
				Double setAdjustmentFinalAmountInALBaseCurrency = 0.0;
				Double setBalanaceFinalAmountInALBaseCurrency = 0.0;
				
				Double adjustedFinalAmountInOrgCurrency = 0.0;
				Double balanceFinalAmountInOrgCurrency = 0.0;
				Double setAdjustmentFinalAmountInOrgCurrency = 0.0;
				Double setBalanaceFinalAmountInOrgCurrency = 0.0;

		ReceiptHeader masterReceiptHeader = adjustmentMaster.getReceiptHeader();
		// Single-detail path: the whole master is reversed and the receipt or payment status
		// recomputed from the masters that remain.
		if (adjustmentDetailSize == 1) {
			
			if (masterReceiptHeader != null) {
				List<Long> feeMasterIds = new ArrayList<Long>();
				List<Long> masterIdsForBalAmnt = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByReceiptId(receiptHeader.getId());			
				// When the receipt has other masters, this master's converted balances are set to
				// the totals, which are still zero at this point, and the other masters' ids are
				// collected.
				if (adjustmentMasters.size() > 1) {
					if(adjustmentMaster.getBalanceAmountInALBaseCurrency() != null){
						adjustmentMaster.setBalanceAmountInALBaseCurrency(adjustedFinalAmountInAlBaseCurrency);
					}
					if(adjustmentMaster.getBalanceAmountInOrgCurrency() != null){
						adjustmentMaster.setBalanceAmountInOrgCurrency(setAdjustmentFinalAmountInOrgCurrency);
					}
					for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {						
						if(!feeMaster.getId().equals(adjustmentMaster.getId()) & !feeMasterIds.contains(feeMaster.getId())){
							feeMasterIds.add(feeMaster.getId());
						}else{
							masterIdsForBalAmnt.add(feeMaster.getId());
						}
					}
					// Sum of the adjusted amounts of the other masters. A positive sum keeps the
					// receipt PARTLY_SETTLED; otherwise it returns to FULLY_PENDING.
					Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
					Double setBalanceAmountSum = 0.0;
					// Only the last assignment in this loop survives. With one detail of 200 and a
					// master balance of 300, the sum is 500.
					for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetailList) {
						setBalanceAmountSum = feeAdjustmentDetail.getAdjustedAmount() + adjustmentMaster.getBalanceAmount();
					}
					// Exactly one other master: it takes that sum as its balance. In
					// multi-currency mode its converted balances are the sum times the receipt's
					// rates, e.g. 500 at 0.5 gives 250; both of the receipt's conversions must be
					// present.
					if (!feeMasterIds.isEmpty() && feeMasterIds.size() == 1) {
						Long masterId = feeMasterIds.get(0);
						FeeAdjustmentMaster updatedMaster = feeAdjustmentMasterDAO.findById(masterId);
						Double updatedMasterBalanceAmountSum = 0.0;
						for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetailList) {
							updatedMasterBalanceAmountSum = feeAdjustmentDetail.getAdjustedAmount() + updatedMaster.getBalanceAmount();
						}
						updatedMaster.setBalanceAmount(setBalanceAmountSum);
						if(isMultiCurrency){
						if(updatedMaster.getReceiptHeader().getAcadLocCurrencyConversion().getExchangeRate() != null){
							Double balnceAmntInALBaseCurrency = setBalanceAmountSum * updatedMaster.getReceiptHeader().getAcadLocCurrencyConversion().getExchangeRate();
							updatedMaster.setBalanceAmountInALBaseCurrency(balnceAmntInALBaseCurrency);
						}
						if(updatedMaster.getReceiptHeader().getOrgCurrencyConversion().getExchangeRate() != null){
							Double balnceAmntInOrgCurrency = setBalanceAmountSum * updatedMaster.getReceiptHeader().getOrgCurrencyConversion().getExchangeRate();
							updatedMaster.setBalanceAmountInOrgCurrency(balnceAmntInOrgCurrency);
						}
						}
						feeAdjustmentMasterDAO.update(updatedMaster);
					}

					// Several other masters: only the first is changed. Its balance becomes its
					// own balance plus the detail's amount, while its converted balances still use
					// the sum from above.
					if (!feeMasterIds.isEmpty() && feeMasterIds.size() > 1) {
						Long masterId = feeMasterIds.get(0);
						FeeAdjustmentMaster updatedMaster = feeAdjustmentMasterDAO.findById(masterId);
						Double updatedMasterBalanceAmountSum = 0.0;
						for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetailList) {
							updatedMasterBalanceAmountSum = feeAdjustmentDetail.getAdjustedAmount() + updatedMaster.getBalanceAmount();
						}
						updatedMaster.setBalanceAmount(updatedMasterBalanceAmountSum);
						if(isMultiCurrency){
						if(updatedMaster.getReceiptHeader().getAcadLocCurrencyConversion().getExchangeRate() != null){
							Double balnceAmntInALBaseCurrency =  setBalanceAmountSum * updatedMaster.getReceiptHeader().getAcadLocCurrencyConversion().getExchangeRate();
							updatedMaster.setBalanceAmountInALBaseCurrency(balnceAmntInALBaseCurrency);
						}
						if(updatedMaster.getReceiptHeader().getOrgCurrencyConversion().getExchangeRate() != null){
							Double balnceAmntInOrgCurrency =  setBalanceAmountSum * updatedMaster.getReceiptHeader().getOrgCurrencyConversion().getExchangeRate();
							updatedMaster.setBalanceAmountInOrgCurrency(balnceAmntInOrgCurrency);	
						}
						}
						feeAdjustmentMasterDAO.update(updatedMaster);
					}
					if(feeAdjustedAmountSum > 0.0){
					ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
					ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
					receHeader.setStatus(status);
					receiptHeaderService.update(receHeader);
					}else{
						ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
						ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
						receHeader.setStatus(status);
						receiptHeaderService.update(receHeader);
					}

				} else {
					// This master was the receipt's only one, so the receipt returns to
					// FULLY_PENDING.
					ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
					ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
					receHeader.setStatus(status);
					receiptHeaderService.update(receHeader);
				}
			}
			PaymentHeader masterPaymentHeader = adjustmentMaster.getPaymentHeader();
			if (masterPaymentHeader != null) {
				List<Long> feeMasterIds = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByPaymentId(paymentHeader.getId());
				// Payment with other masters: this master's balances are zeroed, and the first
				// other master takes the sum of the other masters' adjusted amounts as its
				// balance. It is converted with the payment's rates, which must be present.
				if (adjustmentMasters.size() > 1) {
					adjustmentMaster.setBalanceAmount(adjustedFinalAmount);
					if(adjustmentMaster.getBalanceAmountInALBaseCurrency() != null){
						adjustmentMaster.setBalanceAmountInALBaseCurrency(adjustedFinalAmountInAlBaseCurrency);
					}
					if(adjustmentMaster.getBalanceAmountInOrgCurrency() != null){
						adjustmentMaster.setBalanceAmountInOrgCurrency(adjustedFinalAmountInOrgCurrency);
					}
					for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {
						if (!feeMaster.getId().equals(adjustmentMaster.getId())) {
							feeMasterIds.add(feeMaster.getId());
						}
					}
					Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
					if (!feeMasterIds.isEmpty() && feeMasterIds.size() == 1) {
						
						Long masterId = feeMasterIds.get(0);
						FeeAdjustmentMaster updatedMaster = feeAdjustmentMasterDAO.findById(masterId);
						updatedMaster.setBalanceAmount(feeAdjustedAmountSum);
						if(updatedMaster.getPaymentHeader().getAcadLocCurrencyConvertion().getExchangeRate() != null){
							Double balnceAmntInALBaseCurrency = feeAdjustedAmountSum * updatedMaster.getPaymentHeader().getAcadLocCurrencyConvertion().getExchangeRate();
							updatedMaster.setBalanceAmountInALBaseCurrency(balnceAmntInALBaseCurrency);
						}
						if(updatedMaster.getPaymentHeader().getOrgCurrencyConvertion().getExchangeRate() != null){
							Double balnceAmntInOrgCurrency = feeAdjustedAmountSum * updatedMaster.getPaymentHeader().getOrgCurrencyConvertion().getExchangeRate();
							updatedMaster.setBalanceAmountInOrgCurrency(balnceAmntInOrgCurrency);
						}
						feeAdjustmentMasterDAO.update(updatedMaster);
					}

					if (!feeMasterIds.isEmpty() && feeMasterIds.size() > 1) {
						Long masterId = feeMasterIds.get(0);
						FeeAdjustmentMaster updatedMaster = feeAdjustmentMasterDAO.findById(masterId);
						updatedMaster.setBalanceAmount(feeAdjustedAmountSum);
						if(updatedMaster.getPaymentHeader().getAcadLocCurrencyConvertion().getExchangeRate() != null){
							Double balnceAmntInALBaseCurrency = feeAdjustedAmountSum * updatedMaster.getPaymentHeader().getAcadLocCurrencyConvertion().getExchangeRate();
							updatedMaster.setBalanceAmountInALBaseCurrency(balnceAmntInALBaseCurrency);
						}
						if(updatedMaster.getPaymentHeader().getOrgCurrencyConvertion().getExchangeRate() != null){
							Double balnceAmntInOrgCurrency = feeAdjustedAmountSum * updatedMaster.getPaymentHeader().getOrgCurrencyConvertion().getExchangeRate();
							updatedMaster.setBalanceAmountInOrgCurrency(balnceAmntInOrgCurrency);
						}
						feeAdjustmentMasterDAO.update(updatedMaster);
					}
					// Payment status from that sum: positive gives PARTLY_SETTLED, otherwise
					// FULLY_PENDING. A payment whose only master is this one goes straight to
					// FULLY_PENDING.
					if (feeAdjustedAmountSum > 0.0) {
						PaymentHeader updatedPaymentHeader = paymentHeaderService.findById(paymentHeader.getId());
						PaymentStatus status = PaymentStatus.PARTLY_SETTLED;
						updatedPaymentHeader.setPaymentStatus(status);
						paymentHeaderService.update(updatedPaymentHeader);
					} else {
						PaymentHeader updatedPaymentHeader = paymentHeaderService.findById(paymentHeader.getId());
						PaymentStatus status = PaymentStatus.FULLY_PENDING;
						updatedPaymentHeader.setPaymentStatus(status);
						paymentHeaderService.update(updatedPaymentHeader);
					}

				} else {
					PaymentHeader updatedPaymentHeader = paymentHeaderService.findById(paymentHeader.getId());
					PaymentStatus status = PaymentStatus.FULLY_PENDING;
					updatedPaymentHeader.setPaymentStatus(status);
					paymentHeaderService.update(updatedPaymentHeader);
				}
			}

			BillHeader masterBillHeader = adjustmentMaster.getBillHeader();
			if (masterBillHeader != null) {
				FeeAdjustmentDetails masterAdjustmentDetails = feeAdjustmentDetailsDAO
						.findByAdjustmentMasterIds(adjustmentMaster.getId());
				Long billHeaderId = masterAdjustmentDetails.getBillHeader().getId();
				List<FeeAdjustmentDetails> adjstmentDetailIds = feeAdjustmentDetailsDAO
						.findAdjustmentDetailsByBillHeaderId(billHeaderId);

				List<Long> feeMasterIds = new ArrayList<Long>();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					if (adjstmentDetailIds.size() > 1) {
						for (FeeAdjustmentDetails feeDetails : adjstmentDetailIds) {
							if (!feeDetails.getId().equals(adjustmentDetails.getId())) {
								feeMasterIds.add(feeDetails.getFeeAdjustmentMaster().getId());
							}
						}
						Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
						if (feeAdjustedAmountSum > 0.0) {
							BillHeader billheaderById = billHeaderDAO.findById(billHeaderId);
							billheaderById.setBillStatus(BillStatus.PARTLY_SETTLED);
							billHeaderDAO.update(billheaderById);
						} else {
							BillHeader billheaderById = billHeaderDAO.findById(billHeaderId);
							billheaderById.setBillStatus(BillStatus.FULLY_PENDING);
							billHeaderDAO.update(billheaderById);
						}

					} else {
						BillHeader billheaderById = billHeaderDAO.findById(billHeaderId);
						billheaderById.setBillStatus(BillStatus.FULLY_PENDING);
						billHeaderDAO.update(billheaderById);
					}
				}
			}
			for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
				if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
					BillFeePlanRuleStage stage = null;
					if (adjustmentMaster.getBillHeader() != null) {
						BillFeePlanRuleStage billFeePlanRuleStage = adjustmentMaster.getBillFeePlanRuleStage();
						stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
						BillFeePlanRuleStage detailBillFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						BillFeePlanRuleStage detailRuleStage = billFeePlanRuleStageDAO.findById(detailBillFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
						Double balanceAmount = 0.0;
						Double feePlanAdjustedAmount = 0.0;
						Double feePlanAdjustmentAmount = 0.0;
						if (adjustedAmount != 0.0) {
							balanceAmount = detailRuleStage.getBalanceAmount() + adjustedAmount;
							detailRuleStage.setBalanceAmount(balanceAmount);
							feePlanAdjustedAmount = detailRuleStage.getAdjustedAmount();
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							detailRuleStage.setAdjustedAmount(feePlanAdjustmentAmount);
							billFeePlanRuleStageDAO.update(detailRuleStage);
						}
					} else {
						// The detail's own stage is reloaded and restored.
						BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
					}
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
					Double balanceAmount = 0.0;
					Double feePlanAdjustedAmount = 0.0;
					Double feePlanAdjustmentAmount = 0.0;
					// The balance grows by the detail amount and the adjusted amount becomes the
					// absolute difference, e.g. stored 400 and a detail of 150 give 250. Converted
					// pairs follow the same rule when the detail has them.
					if (adjustedAmount != 0.0) {
						balanceAmount = stage.getBalanceAmount() + adjustedAmount;
						stage.setBalanceAmount(balanceAmount);
						feePlanAdjustedAmount = stage.getAdjustedAmount();
						if (feePlanAdjustedAmount > adjustedAmount) {
							feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
						} else if (adjustedAmount > feePlanAdjustedAmount) {
							feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
						} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
							feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
						}
						stage.setAdjustedAmount(feePlanAdjustmentAmount);
						if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null){
							Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
							stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);	
							Double adjustedAmountInALCurrency = 0.0;
							if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
								adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
							} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
								}
							stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
						}
						if(adjustmentDetails.getAdjustedAmountInOrgCurrency() != null){
							Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
							stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
							Double adjustedAmountInOrgCurrency = 0.0;
							if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
								adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
							} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
							} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();	
								}
							stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
						}
						billFeePlanRuleStageDAO.update(stage);
						// A bill with several stages is judged by the summed adjusted amounts of
						// its other stages; a single-stage bill is judged by this stage alone.
						BillHeader billHeader = stage.getBillHeader();
						if (billHeader != null) {
							List<Long> ruleStageIds = new ArrayList<Long>();
							billHeader = billHeaderDAO.findById(billHeader.getId());
							List<BillFeePlanRuleStage> billRuleStage = billFeePlanRuleStageDAO
									.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeader.getId());
							if (billRuleStage.size() > 1) {
								for (BillFeePlanRuleStage ruleStage : billRuleStage) {
									if (!ruleStage.getId().equals(stage.getId())) {
										ruleStageIds.add(ruleStage.getId());
									}
								}
								Double ruleStageAdjustedAmountSum = billFeePlanRuleStageDAO
										.findAdjustedAmountSum(ruleStageIds);
								if (ruleStageAdjustedAmountSum > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								} else {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								}
							} else {
								if (stage.getAdjustedAmount() == 0.0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderDAO.update(billHeader);
							}
						}
					}
				}
			}
			// Queued masters are removed in bulk at the end of the method.
			if (!deleteFeeAdjustmentMaster.contains(adjustmentMaster)) {
				deleteFeeAdjustmentMaster.add(adjustmentMaster);
			}
		}
		if (adjustmentDetailSize > 1) {
			double feeAdjustmentFinalBalanceAmount = 0.0;
			// Several-detail path: only the detail on the stage chosen by the caller is reversed,
			// so a non-null stage id is required here.
			for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetailList) {
				if(billFeePlanRuleStageIdFromUI.equals(adjustmentDetails.getBillFeePlanRuleStage().getId())){//fee Plan rule stage id
				BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
				BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
				Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
				Double balanceAmount = 0.0;
				Double feePlanAdjustedAmount = 0.0;
				Double feePlanAdjustmentAmount = 0.0;
				Double balanceAmountInALCurrency = 0.0;
				Double balanceAmountInOrgCurrency = 0.0;
				
				if (adjustedAmount != 0.0) {
					balanceAmount = stage.getBalanceAmount() + adjustedAmount;
					stage.setBalanceAmount(balanceAmount);
					feePlanAdjustedAmount = stage.getAdjustedAmount();
					if (feePlanAdjustedAmount > adjustedAmount) {
						feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
					} else if (adjustedAmount > feePlanAdjustedAmount) {
						feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
					} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
						feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
					}
					stage.setAdjustedAmount(feePlanAdjustmentAmount);
					if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null){
						 balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
						stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
						Double adjustedAmountInALCurrency = 0.0;
						if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
							adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
						} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
							adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
						} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
							adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
						}
						stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
					}
					if(adjustmentDetails.getAdjustedAmountInOrgCurrency() != null){
						balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
						stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
						Double adjustedAmountInOrgCurrency = 0.0;
						if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
							adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
						} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
							adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
						} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
							adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
						}
						stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
					}
					billFeePlanRuleStageDAO.update(stage);
					
					// Amount to take off the master. In multi-currency mode it is added as is when
					// the bill is in the settlement currency. It is divided by the rate when the
					// bill is in the organisation currency and the settlement is not; e.g. with
					// nothing accumulated, 100 at rate 2 adds 50.
					if(isMultiCurrency){
						if(settlementToCurrencyId.equals(adjustmentDetails.getBillHeader().getCurrency().getId())){
							adjustedFinalAmount = adjustedFinalAmount + adjustedAmount;
							balanceFinalAmount = balanceFinalAmount + balanceAmount;
						}
						if(!settlementToCurrencyId.equals(adjustmentDetails.getBillHeader().getCurrency().getId()) 
								&& adjustmentDetails.getBillHeader().getCurrency().getId().equals(organization.getCurrency().getId())
								&& !settlementToCurrencyId.equals(organization.getCurrency().getId())){
									adjustedFinalAmount = (adjustedFinalAmount + adjustedAmount)/exchangeRate;
									balanceFinalAmount = (balanceFinalAmount + balanceAmount)/exchangeRate;
						}
					}else{
						// Single-currency case: the amount is added directly, and the master's new
						// balance is its balance plus that total, e.g. 300 + 100 = 400.
						adjustedFinalAmount = adjustedFinalAmount + adjustedAmount;
						feeAdjustmentFinalBalanceAmount = adjustmentMaster.getBalanceAmount() + adjustedFinalAmount;
						balanceFinalAmount = balanceFinalAmount + balanceAmount;
					}
					
					if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null){
						Double adjustedAmountInALBaseCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency();
						adjustedFinalAmountInAlBaseCurrency = adjustedFinalAmountInAlBaseCurrency + adjustedAmountInALBaseCurrency;
						balanceFinalAmountInALBaseCurrency = balanceFinalAmountInALBaseCurrency + balanceAmountInALCurrency;
					}
					if(adjustmentDetails.getAdjustedAmountInOrgCurrency() != null){
						Double adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency();
						adjustedFinalAmountInOrgCurrency = adjustedFinalAmountInOrgCurrency + adjustedAmountInOrgCurrency;
						balanceFinalAmountInOrgCurrency = balanceFinalAmountInOrgCurrency + balanceAmountInOrgCurrency;
					}
					// The detail row itself is deleted through the bill header service once its
					// stage is restored.
					billHeaderService.deleteAdustmentDetails(adjustmentDetails.getId());
					BillHeader billHeader = stage.getBillHeader(); // for bill Amount Balance
					if (billHeader != null) {
						List<Long> ruleStageIds = new ArrayList<Long>();
						billHeader = billHeaderDAO.findById(billHeader.getId());
						List<BillFeePlanRuleStage> billRuleStage = billFeePlanRuleStageDAO
								.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeader.getId());
						if (billRuleStage.size() > 1) {
							for (BillFeePlanRuleStage ruleStage : billRuleStage) {
								if (!ruleStage.getId().equals(stage.getId())) {
									ruleStageIds.add(ruleStage.getId());
								}
							}
							Double ruleStageAdjustedAmountSum = billFeePlanRuleStageDAO
									.findAdjustedAmountSum(ruleStageIds);
							if (ruleStageAdjustedAmountSum > 0.0) {
								billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
							} else {
								billHeader.setBillStatus(BillStatus.FULLY_PENDING);
							}
						} else {
							if (stage.getAdjustedAmount() == 0.0) {
								billHeader.setBillStatus(BillStatus.FULLY_PENDING);
							} else if (stage.getAdjustedAmount() > 0.0) {
								billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
							}
							billHeaderDAO.update(billHeader);
						}
					}
				}
				// The master's adjusted amount is reduced by the reversed total, e.g. 500 − 100 =
				// 400.
				setAdjustmentFinalAmount = setAdjustmentFinalAmount + adjustmentMaster.getAdjustedAmount() - adjustedFinalAmount;
				adjustmentMaster.setAdjustedAmount(setAdjustmentFinalAmount);
				setBalanceFinalAmount = setBalanceFinalAmount + adjustmentMaster.getBalanceAmount() + balanceFinalAmount;
				adjustmentMaster.setBalanceAmount(feeAdjustmentFinalBalanceAmount);

				// Masters on the same receipt with a higher id get the reversed amount added to
				// their balance, e.g. a later master's balance of 50 becomes 150. This step reads
				// the receipt, so the master must have one.
				List<Long> adjustmentMastersIds = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByReceiptId(receiptHeader.getId());
				for (FeeAdjustmentMaster feeadjustmentMaster : adjustmentMasters) {
					if (adjustmentMaster.getId() != feeadjustmentMaster.getId()  
						&& !adjustmentMastersIds.contains(feeadjustmentMaster.getId())
						&& adjustmentMaster.getId() < feeadjustmentMaster.getId()) {
						feeadjustmentMaster.setBalanceAmount(feeadjustmentMaster.getBalanceAmount() + adjustedFinalAmount);
						adjustmentMastersIds.add(feeadjustmentMaster.getId());
						feeAdjustmentMasterDAO.update(feeadjustmentMaster);
					}
				}
				// Converted amounts on the master change the same way, but only when both values
				// of the pair are present.
				if(adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null && adjustmentMaster.getBalanceAmountInALBaseCurrency() != null){
				setAdjustmentFinalAmountInALBaseCurrency = setAdjustmentFinalAmountInALBaseCurrency + adjustmentMaster.getAdjustedAmountInALBaseCurrency() - adjustedFinalAmountInAlBaseCurrency;
				adjustmentMaster.setAdjustedAmountInALBaseCurrency(setAdjustmentFinalAmountInALBaseCurrency);
				
				setBalanaceFinalAmountInALBaseCurrency = setBalanaceFinalAmountInALBaseCurrency + adjustmentMaster.getBalanceAmountInALBaseCurrency() + balanceFinalAmountInALBaseCurrency;
				adjustmentMaster.setBalanceAmountInALBaseCurrency(setBalanaceFinalAmountInALBaseCurrency);
				}
				if(adjustmentMaster.getAdjustedAmountInOrgCurrency() != null && adjustmentMaster.getBalanceAmountInOrgCurrency() != null){
				setAdjustmentFinalAmountInOrgCurrency = setAdjustmentFinalAmountInOrgCurrency + adjustmentMaster.getAdjustedAmountInOrgCurrency() - adjustedFinalAmountInOrgCurrency;
				adjustmentMaster.setAdjustedAmountInOrgCurrency(setAdjustmentFinalAmountInOrgCurrency);
				
				setBalanaceFinalAmountInOrgCurrency = setBalanaceFinalAmountInOrgCurrency + adjustmentMaster.getBalanceAmountInOrgCurrency() + balanceFinalAmountInOrgCurrency;
				adjustmentMaster.setBalanceAmountInOrgCurrency(setBalanaceFinalAmountInOrgCurrency);
				}
				BillHeader masterBillHeader = adjustmentMaster.getBillHeader();
				if (masterBillHeader != null) {
					FeeAdjustmentDetails masterAdjustmentDetails = feeAdjustmentDetailsDAO
							.findByAdjustmentMasterIds(adjustmentMaster.getId());
					Long billHeaderId = masterAdjustmentDetails.getBillHeader().getId();
					List<FeeAdjustmentDetails> adjstmentDetailIds = feeAdjustmentDetailsDAO
							.findAdjustmentDetailsByBillHeaderId(billHeaderId);
					List<Long> feeMasterIds = new ArrayList<Long>();
						if (adjstmentDetailIds.size() > 1) {
							adjustmentMaster.setBalanceAmount(adjustedFinalAmount);
							if(adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null){
								adjustmentMaster.setBalanceAmountInALBaseCurrency(adjustedFinalAmountInAlBaseCurrency);
							}
							if(adjustmentMaster.getAdjustedAmountInOrgCurrency() != null){
								adjustmentMaster.setBalanceAmountInOrgCurrency(adjustedFinalAmountInOrgCurrency);
							}
						for (FeeAdjustmentDetails feeDetails : adjstmentDetailIds) {
							if (!feeDetails.getId().equals(adjustmentDetails.getId())) {
								feeMasterIds.add(feeDetails.getFeeAdjustmentMaster().getId());
							}
						}
						Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
						if (feeAdjustedAmountSum > 0.0) {
							BillHeader billheaderById = billHeaderDAO.findById(billHeaderId);
							billheaderById.setBillStatus(BillStatus.PARTLY_SETTLED);
							billHeaderDAO.update(billheaderById);
						} else {
							BillHeader billheaderById = billHeaderDAO.findById(billHeaderId);
							billheaderById.setBillStatus(BillStatus.FULLY_PENDING);
							billHeaderDAO.update(billheaderById);
						}

					} else {
						BillHeader billheaderById = billHeaderDAO.findById(billHeaderId);
						billheaderById.setBillStatus(BillStatus.FULLY_PENDING);
						billHeaderDAO.update(billheaderById);
					}
				}
			  }
			}
			// Receipt status after a partial reversal. With other masters, their adjusted sum
			// decides as before. With this master alone, its own amounts decide, checked in order,
			// so a zero balance ends as SETTLED even after a positive adjusted amount set
			// PARTLY_SETTLED.
			if (receiptHeader != null) {
				List<Long> feeMasterIds = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByReceiptId(receiptHeader.getId());
				if (adjustmentMasters.size() > 1) {
					for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {
						if (!feeMaster.getId().equals(adjustmentMaster.getId())) {
							feeMasterIds.add(feeMaster.getId());
						}
					}
					Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
					if (feeAdjustedAmountSum > 0.0) {
						ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
						ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
						receHeader.setStatus(status);
						receiptHeaderService.update(receHeader);
					} else {
						ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
						ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
						receHeader.setStatus(status);
						receiptHeaderService.update(receHeader);
					}

				} else {
					if (adjustmentMaster.getAdjustedAmount() > 0.0) {
						ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
						ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
						receHeader.setStatus(status);
						receiptHeaderService.update(receHeader);
					}
					if (adjustmentMaster.getAdjustedAmount() == 0.0) {
						ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
						ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
						receHeader.setStatus(status);
						receiptHeaderService.update(receHeader);
					}
					if (adjustmentMaster.getBalanceAmount() == 0.0) {
						ReceiptHeader receHeader = receiptHeaderService.findById(receiptHeader.getId());
						ReceiptStatus status = ReceiptStatus.SETTLED;
						receHeader.setStatus(status);
						receiptHeaderService.update(receHeader);
					}
				}
			}
			}
		   }
		  }
	     }

		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {

			// Receipt type: every master's receipt is detached and reset to FULLY_PENDING, each
			// detail's stage is restored once, and the master is deleted once.
			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				ReceiptHeader receiptHeader = adjustmentMaster.getReceiptHeader();
				ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
				receiptHeader.setFeeAdjustmentMasters(null);
				receiptHeader.setStatus(status);
				receiptHeaderDAO.update(receiptHeader);
				Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
						Double balanceAmount = 0.0;
						Double feePlanAdjustedAmount = 0.0;
						Double feePlanAdjustmentAmount = 0.0;
						// The same absolute-difference restore as elsewhere. The bill status is
						// judged from this stage alone, not from the bill's other stages.
						if (adjustedAmount != 0.0) {
							balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							feePlanAdjustedAmount = stage.getAdjustedAmount();
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null){
								Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
								Double adjustedAmountInALCurrency = 0.0;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}
							if(adjustmentDetails.getAdjustedAmountInOrgCurrency() != null){
								Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
								Double adjustedAmountInOrgCurrency = 0.0;
								if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							billFeePlanRuleStageDAO.update(stage);
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderDAO.findById(billHeader.getId());
								if (stage.getAdjustedAmount() == 0.0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderDAO.update(billHeader);
							}
						}
						// A detail is marked processed even when its amount was zero.
						feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
					}
				}
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}

		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {
			// Payment type: the payment is reloaded and reset to FULLY_PENDING, then stages are
			// restored and masters deleted exactly as for receipts.
			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				PaymentHeader paymentHeader = adjustmentMaster.getPaymentHeader();
				PaymentHeader updatedPaymentHeader = paymentHeaderDAO.findById(paymentHeader.getId());
				PaymentStatus status = PaymentStatus.FULLY_PENDING;
				updatedPaymentHeader.setPaymentStatus(status);
				paymentHeaderDAO.update(updatedPaymentHeader);
				Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
						Double balanceAmount = 0.0;
						Double feePlanAdjustedAmount = 0.0;
						Double feePlanAdjustmentAmount = 0.0;
						if (adjustedAmount != 0.0) {
							balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							feePlanAdjustedAmount = stage.getAdjustedAmount();
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null){
								Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
								Double adjustedAmountInALCurrency = 0.0;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}
							if(adjustmentDetails.getAdjustedAmountInOrgCurrency() != null){
								Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
								Double adjustedAmountInOrgCurrency = 0.0;
								if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							billFeePlanRuleStageDAO.update(stage);
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderDAO.findById(billHeader.getId());
								if (stage.getAdjustedAmount() == 0.0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderDAO.update(billHeader);
							}
						}
						feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
					}
				}
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		// Removes the masters queued by the single-detail bill path in one call.
		feeAdjustmentMasterDAO.deleteAllInstance(deleteFeeAdjustmentMaster);
	} 


	//bills and Credit Notes
	private void billHeaderAndCreditNoteCancellation(FeeAdjustmentMaster adjustmentMaster) {

		// Reverses a master that carries a bill: first its own stage, then each detail's stage,
		// then it deletes the master. The id lists are new on every call, so they only prevent
		// repeats within this one master.
		List<Long> feeAdjustmentMasterIds = new ArrayList<>();
		List<Long> feeAdjustmentDetailsIds = new ArrayList<>();

       
			if (adjustmentMaster.getBillFeePlanRuleStage() != null) {
				Long billFeePlanRuleStageId = adjustmentMaster.getBillFeePlanRuleStage().getId();
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStageId);

				// The stage balance grows by the settled amount and the adjusted amount becomes
				// the absolute difference, e.g. 200 stored and 200 settled leave 0.
				Double settledAmount = adjustmentMaster.getAdjustedAmount();
				Double feeAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount();
				
				
           		Double balanceAmount = billFeePlanRuleStage.getBalanceAmount();
	            balanceAmount = billFeePlanRuleStage.getBalanceAmount() + settledAmount;
				billFeePlanRuleStage.setBalanceAmount(balanceAmount);

				Double amount = 0.0;
				
				if (settledAmount > feeAdjustedAmount) {
					amount = settledAmount - feeAdjustedAmount;
					billFeePlanRuleStage.setAdjustedAmount(amount);

				} else if (feeAdjustedAmount > settledAmount) {
					amount = feeAdjustedAmount - settledAmount;
					billFeePlanRuleStage.setAdjustedAmount(amount);

				} else if ((double) feeAdjustedAmount == settledAmount) {
					amount =  feeAdjustedAmount - settledAmount;
					billFeePlanRuleStage.setAdjustedAmount(amount);

				}
					
	           // Converted values follow the same rule, and the stage's stored converted values
	           // must be non-null.
	           if(adjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null) {
	        	   Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount();
	        	   balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInALBaseCurrency();
	        	   billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
		        		Double adjustedAmountInALCurrency = 0.0;
		        		if(billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()>adjustmentMaster.getAdjustedAmountInALBaseCurrency()) {
		        			adjustedAmountInALCurrency =  billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentMaster.getAdjustedAmountInALBaseCurrency();
		        		}
		        		else if(adjustmentMaster.getAdjustedAmountInALBaseCurrency()>billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()) {
		        			adjustedAmountInALCurrency =  adjustmentMaster.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
		        		}
		        		else if(adjustmentMaster.getAdjustedAmountInALBaseCurrency().doubleValue()==billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
		        			adjustedAmountInALCurrency =  adjustmentMaster.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
		        		}
		        		billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
	           }
				
	           if(adjustmentMaster.getAdjustedAmountInOrgCurrency()!=null) {
	        	   Double balanceAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount();
	        	   balanceAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInOrgCurrency();
	        	   billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
		        		Double adjustedAmountInOrgCurrency = 0.0;
		        		if(billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()>adjustmentMaster.getAdjustedAmountInOrgCurrency()) {
		        			adjustedAmountInOrgCurrency =  billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() - adjustmentMaster.getAdjustedAmountInOrgCurrency();
		        		}
		        		else if(adjustmentMaster.getAdjustedAmountInOrgCurrency()> billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()) {
		        			adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency()- billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() ;
		        		}
		        		else if(adjustmentMaster.getAdjustedAmountInOrgCurrency().doubleValue()==  billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
		        			adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
		        		}
		        		billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
	               }

				billFeePlanRuleStageDAO.update(billFeePlanRuleStage);

				Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
				BillHeader billHeader = billHeaderDAO.findById(billHeaderId);

				// Bill status from this stage alone: 0 adjusted gives FULLY_PENDING, positive
				// gives PARTLY_SETTLED.
				if (billFeePlanRuleStage.getAdjustedAmount() == 0.0) {
					billHeader.setBillStatus(BillStatus.FULLY_PENDING);

				} else if (billFeePlanRuleStage.getAdjustedAmount() > 0.0) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				}
				billHeaderDAO.update(billHeader);

			}

			// Each detail is restored once; a zero amount changes nothing but is still marked
			// processed.
			Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
			for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
				if(!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
				BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
				BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());

				Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
				Double feePlanAdjustmentAmount = 0.0;

				if(adjustedAmount!=0.0) {
				Double balanceAmount = stage.getBalanceAmount();
				balanceAmount += adjustedAmount;
				stage.setBalanceAmount(balanceAmount);

				Double feePlanAdjustedAmount = stage.getAdjustedAmount();

				// Absolute difference again, e.g. a stored 80 and a detail of 120 give 40.
				if (feePlanAdjustedAmount > adjustedAmount) {
					feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
				} else if (adjustedAmount > feePlanAdjustedAmount) {
					feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
				} else if ((double) adjustedAmount == feePlanAdjustedAmount) {
					feePlanAdjustmentAmount =  adjustedAmount - feePlanAdjustedAmount;
				}
				stage.setAdjustedAmount(feePlanAdjustmentAmount);
				
					if(adjustmentDetails.getAdjustedAmountInALBaseCurrency()!=null) {
						Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount();
						balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
						stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
							Double adjustedAmountInALCurrency = 0.0;
							if(stage.getAcadLocCurrCovertedAdjustedAmount()> adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
								adjustedAmountInALCurrency =  stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
							}
							else if(adjustmentDetails.getAdjustedAmountInALBaseCurrency()>stage.getAcadLocCurrCovertedAdjustedAmount()) {
								adjustedAmountInALCurrency =  adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							}
							else if(adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue()== stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							}
							stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
					}
					
					if(adjustmentDetails.getAdjustedAmountInOrgCurrency()!=null) {
						Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount();
						balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
						stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
							Double adjustedAmountInOrgCurrency = 0.0;
							if(stage.getOrgCurrCovertedAdjustedAmount()>adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
								adjustedAmountInOrgCurrency =  stage.getOrgCurrCovertedAdjustedAmount()  - adjustmentDetails.getAdjustedAmountInOrgCurrency() ;
							}
							else if(adjustmentDetails.getAdjustedAmountInOrgCurrency()>  stage.getOrgCurrCovertedAdjustedAmount() ) {
								adjustedAmountInOrgCurrency =  adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount()  ;
							}
							else if(adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() ==   stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() -  stage.getOrgCurrCovertedAdjustedAmount();
							}
							stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
					}
					
				billFeePlanRuleStageDAO.update(stage);
				BillHeader billHeader = stage.getBillHeader();
				if (billHeader != null) {
					billHeader = billHeaderDAO.findById(billHeader.getId());
					if (stage.getAdjustedAmount() == 0.0) {
						billHeader.setBillStatus(BillStatus.FULLY_PENDING);

					} else if (stage.getAdjustedAmount() > 0.0) {
						billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
					}

					billHeaderDAO.update(billHeader);
				}
			}
				feeAdjustmentDetailsIds.add(adjustmentDetails.getId());

			}

		}
		if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
		    Long adjustmentMasterId = adjustmentMaster.getId();
			// The master is deleted through the inherited generic delete after its stages are
			// restored.
			this.delete(adjustmentMasterId);
			
			feeAdjustmentMasterIds.add(adjustmentMasterId);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeAdjustmentMaster> findAdjustmeMasterByReceiptId(Long receiptHeaderId) {
		return feeAdjustmentMasterDAO.findAdjustmeMasterByReceiptId(receiptHeaderId);
	}

	@Override
	@Transactional(readOnly = true, propagation= Propagation.REQUIRED)
	public List<FeeAdjustmentMaster> findAdjustmeMasterByPaymentId(Long paymentHeaderId) {
		return feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(paymentHeaderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean compareBillUserTypeId(FeeAdjustmentMaster feeAdjustmentMaster) {
		
		Long billUserTypeIdFromDetails= 0L;
		Long billUserTypeIdFromMaster = 0L;
		// The receipt, payment and bill checks run in turn, and a later one overwrites the id
		// found by an earlier one.
		if(feeAdjustmentMaster.getReceiptHeader()!=null) {
		Long receiptId = feeAdjustmentMaster.getReceiptHeader().getId();
		 billUserTypeIdFromMaster=receiptHeaderService.findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(feeAdjustmentMaster.getAdjustmentFor(), receiptId);
		}
		
		if(feeAdjustmentMaster.getPaymentHeader() != null) {
			// For payments and bills, the master is first passed to that header service's
			// conversion helper and only then used for the type lookup.
			paymentHeaderService.convertAmountIntoBaseAndActualAmount(feeAdjustmentMaster);
			Long paymentId = feeAdjustmentMaster.getPaymentHeader().getId();
			 billUserTypeIdFromMaster = paymentHeaderService.findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(feeAdjustmentMaster.getAdjustmentFor(), paymentId);
		}
		
		if(feeAdjustmentMaster.getBillHeader() != null) {
			billHeaderService.convertedAmount(feeAdjustmentMaster);
			Long BillId= feeAdjustmentMaster.getBillHeader().getId();
			 billUserTypeIdFromMaster=billHeaderService.findBillUserTypeIdByAdjustmentForAndBillId(feeAdjustmentMaster.getAdjustmentFor(), BillId);
		}
		
		// The detail side uses whichever detail the set yields first. When details point at
		// different bills, the result depends on iteration order.
		if(!feeAdjustmentMaster.getFeeAdjustmentDetails().isEmpty()) {
			
			if(feeAdjustmentMaster.getFeeAdjustmentDetails().iterator().next().getBillHeader().getId() !=null) {
				Long billId= feeAdjustmentMaster.getFeeAdjustmentDetails().iterator().next().getBillHeader().getId();
				 billUserTypeIdFromDetails = billHeaderService.findBillUserTypeIdByAdjustmentForAndBillId(feeAdjustmentMaster.getAdjustmentFor(), billId);
				
			}
		} 
	
		// Both sides start at 0, so when neither side yields an id the method returns true.
		if(billUserTypeIdFromMaster.equals(billUserTypeIdFromDetails)) {
			return true;
		}else {
			return false;
		
		}
	}

	@Override
    @Transactional
	public void billsAndCreditNotesCancellationthroughDiscountJob(FeeAdjustmentDetails fAD) {
    	List<Long> fAMasterIds = new ArrayList<>();
    	// A missing master id becomes 0, which is then used for the lookup.
    	Long feeAdjustmentMasterId=0l;
    	Long billId= fAD.getBillHeader().getId();
		if(fAD.getFeeAdjustmentMaster().getId()!=null) {
			feeAdjustmentMasterId = fAD.getFeeAdjustmentMaster().getId();
		}
		// When the master exists, every detail on the bill is walked. Each detail's master
		// refreshes its receipt status if it has a receipt, and the delete call targets the detail
		// passed in.
		FeeAdjustmentMaster fAM = feeAdjustmentMasterDAO.findByFeeAdjustmentMasterId(feeAdjustmentMasterId);
		if(fAM!=null) {
			
    		List<Long> receivablebillIdss = Arrays.asList(billId);
        	List<FeeAdjustmentDetails> fADByReceivableBillIds = feeAdjustmentDetailsDAO.findAdjustmentDetailByBillIds(receivablebillIdss);
			
        	if(fADByReceivableBillIds!=null && !fADByReceivableBillIds.isEmpty()) {
        		for(FeeAdjustmentDetails list:fADByReceivableBillIds) {
        			FeeAdjustmentMaster fam=feeAdjustmentMasterDAO.findByFeeAdjustmentMasterId(list.getFeeAdjustmentMaster().getId());
						if(fam.getReceiptHeader()!=null && fam.getReceiptHeader().getId()!=null) {
							updateStatusOfReceipt(fam.getReceiptHeader().getId(),fam);
						}
					fAMasterIds.add(fam.getId());
        			billHeaderService.deleteAdustmentDetails(fAD.getId());
        		}
        		// Once the master was found, it is deleted in every branch.
        		if(!fAMasterIds.contains(feeAdjustmentMasterId)) {
					this.delete(feeAdjustmentMasterId);		
	    			fAMasterIds.add(feeAdjustmentMasterId);
					}
				else {
					this.delete(feeAdjustmentMasterId);		
    			}
        	}else {
				this.delete(feeAdjustmentMasterId);		
    		}
		}
			// Runs even when the master was not found. All the bill's stages return to their
			// billable amounts with nothing adjusted, and the bill returns to FULLY_PENDING.
			updateBFPRSByBillId(billId);
			updateBillHeaderStatusByBillId(billId);
	}

	// Sets the receipt to partly settled if other adjustments on it still carry an amount, otherwise to fully pending
	private void updateStatusOfReceipt(Long receiptId, FeeAdjustmentMaster adjustmentMaster) {
		// A receipt whose only master is this one returns to FULLY_PENDING. With others, e.g. one
		// other master adjusted 50, the sum 50 gives PARTLY_SETTLED, and a zero sum gives
		// FULLY_PENDING.
		List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO.findAdjustmeMasterByReceiptId(receiptId);
		List<Long> feeMasterIds = new ArrayList<>();
		if(adjustmentMasters.size() > 1) {
			for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {
				if(!feeMaster.getId().equals(adjustmentMaster.getId())) {
					feeMasterIds.add(feeMaster.getId());
				}
				
			}	
			Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
			if(feeAdjustedAmountSum > 0) {
				ReceiptHeader receHeader= receiptHeaderService.findById(receiptId);
	    		ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
	    		receHeader.setStatus(status);
	    		receiptHeaderService.update(receHeader);
			}else {
				ReceiptHeader receHeader= receiptHeaderService.findById(receiptId);
	    		ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
	    		receHeader.setStatus(status);
	    		receiptHeaderService.update(receHeader);
			}	
		}else {
			ReceiptHeader receHeader= receiptHeaderService.findById(receiptId);
    		ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
    		receHeader.setStatus(status);
    		receiptHeaderService.update(receHeader);
		}	
	}

	/**
	 * Private, so Spring's proxy does not apply this annotation; the method runs in the caller's
	 * transaction. It sets the bill to FULLY_PENDING without looking at its stages.
	 */
	@Transactional
	private void updateBillHeaderStatusByBillId(Long id) {
		BillHeader billHeader = billHeaderDAO.findById(id);
		billHeader.setBillStatus(BillStatus.FULLY_PENDING);
		
		billHeaderDAO.update(billHeader);
	}

	/**
	 * Resets every stage the DAO returns for the bill: the balance goes back to the billable
	 * amount and the adjusted amount to 0. Each converted pair is reset only when both of its
	 * stored values are non-null.
	 */
	@Transactional
	private void updateBFPRSByBillId(Long billId) {
		List<BillFeePlanRuleStage> billFeePlanRuleStageList = billFeePlanRuleStageDAO.findBillFeePlanRuleAndHeadsForPaybills(billId);
		for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStageList) {
			
			Double balanceAmount  = billFeePlanRuleStage.getBillableAmount();
			billFeePlanRuleStage.setBalanceAmount(balanceAmount);
			
			Double amount = 0d;
			billFeePlanRuleStage.setAdjustedAmount(amount);

			if(billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount()!=null && billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()!=null) {
				Double convertedBalanceAmount  = billFeePlanRuleStage.getAcadLocCurrCovertedBillableAmount();
				billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(convertedBalanceAmount);
				
				Double ConvertedAmount = 0d;
				billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(ConvertedAmount);
			}
			if(billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount()!=null && billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()!=null) {
				Double convertedBalanceAmount  = billFeePlanRuleStage.getAcadLocCurrCovertedBillableAmount();
				billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(convertedBalanceAmount);
				
				Double ConvertedAmount = 0d;
				billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(ConvertedAmount);
			}
			 
			billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
		}
	}

	/**
	 * Resets the credit note bill, then every receivable bill the DAO links to it. The map's "id"
	 * entry must hold a Long.
	 */
	@Override
	public void updateBillHeaderAndBFPRS(Long creditNoteBillId) {
		this.updateBFPRSByBillId(creditNoteBillId);
		this.updateBillHeaderStatusByBillId(creditNoteBillId);
		List<Map> receivablebillList = this.billHeaderDAO.findReceivableBillByCreditNoteId(creditNoteBillId);
		if(receivablebillList != null && !receivablebillList.isEmpty()) {
			receivablebillList.forEach(action -> {
				updateBFPRSByBillId((Long) action.get("id"));
				updateBillHeaderStatusByBillId((Long) action.get("id"));
			});
		}
	}

	@Override
	@Transactional
	public void updateBFPRSForBillCancellation(BillFeePlanRuleStage stage) {
		// Saves a stage that the caller has already changed.
		billFeePlanRuleStageDAO.update(stage);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly =true)
	public List<FeeAdjustmentMaster> findAdjustmentDetailsByBillId(Long id, RaiseBillCategory raiseBillCategory) {
		return feeAdjustmentMasterDAO.findAdjustmentDetailsByBillId(id, raiseBillCategory);
	}	

	@Override
	@Transactional(readOnly = false)
	public void deleteSettlementByReceiptIdAndAdjustmentType(Long receiptId, String adjustmentType) {
		// Only masters that still have details are reversed and deleted; a master with none is
		// left in place.
		final List<FeeAdjustmentMaster> feeAdjustmentMasters = findAdjustmeMasterByReceiptId(receiptId);
		final List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
		feeAdjustmentMasters.stream().filter(adjustmentMaster -> !adjustmentMaster.getFeeAdjustmentDetails().isEmpty()).forEach(adjustmentMaster -> {

			//update receipt header adjustmentMasters
			ReceiptHeader receiptHeader = adjustmentMaster.getReceiptHeader();
			// The receipt is detached and reset to FULLY_PENDING before its details are processed.
			receiptHeader.setFeeAdjustmentMasters(null);
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			receiptHeaderDAO.update(receiptHeader);

			adjustmentMaster.getFeeAdjustmentDetails().forEach(adjustmentDetails -> {
				if(adjustmentDetails.getBillFeePlanRuleStage() != null) {
					BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(adjustmentDetails.getBillFeePlanRuleStage().getId());
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
					// Here the stage's adjusted amount is reduced by simple subtraction, e.g. 300
					// − 100 = 200, while the converted adjusted amounts below use the absolute
					// difference.
					if(adjustedAmount != 0d) {
						//update receivable amount details
						Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
						stage.setBalanceAmount(balanceAmount);
						Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
						Double feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
						stage.setAdjustedAmount(feePlanAdjustmentAmount);

						//update multi currency details 
						if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null ) {
							Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();;
							stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
							Double adjustedAmountInALCurrency = 0D;

							if(stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
								adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
							}else if( adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount() ) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							}else if(adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
							}
							stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
						}
						if(adjustmentDetails.getAdjustedAmountInOrgCurrency() != null ) {
							Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();;
							stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
							Double adjustedAmountInOrgCurrency = 0D;

							if(stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
								adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
							}else if( adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount() ) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
							}else if(adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
								adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
							}
							stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
						}

						//Update bill fee plan rule stage
						billFeePlanRuleStageDAO.update(stage);

						//update bill header
						BillHeader billHeader = stage.getBillHeader();
						if(billHeader != null) {
							billHeader = billHeaderDAO.findById(billHeader.getId());
							// The bill status reads the bill-wide adjusted total from the DAO, so
							// other stages that are still settled keep the bill PARTLY_SETTLED.
							Map billFeePlanRuleStage = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
							Double adjustedAmountNew = (Double)billFeePlanRuleStage.get("adjustedAmount");
							if(adjustedAmountNew == 0d) {
								billHeader.setBillStatus(BillStatus.FULLY_PENDING);
							}else if(adjustedAmountNew > 0d) {
								billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
							}
							billHeaderDAO.update(billHeader);
						}
					}
					feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
				}

				//Update payment header
				if(adjustmentDetails.getPaymentHeader() != null) {
					// A detail that points at a payment also unwinds the payment side. Every
					// master of that payment gets the amount back on its balance and off its
					// adjusted amount, e.g. 300 adjusted and 200 balance with a detail of 100
					// become 200 and 300.
					PaymentHeader paymentHeader = paymentHeaderDAO.findById(adjustmentDetails.getPaymentHeader().getId());
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
					if(adjustedAmount != 0d) {
						List<FeeAdjustmentMaster> paymentMasters = Optional.ofNullable(feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(paymentHeader.getId())).orElse(Collections.emptyList());
						if(paymentMasters != null && !paymentMasters.isEmpty()) {
							for(FeeAdjustmentMaster feeAdjustmentMaster : paymentMasters) {
								Double balanceAmount = feeAdjustmentMaster.getBalanceAmount() + adjustedAmount;
								feeAdjustmentMaster.setBalanceAmount(balanceAmount);
								Double feePlanAdjustedAmount = feeAdjustmentMaster.getAdjustedAmount().doubleValue();
								Double feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
								feeAdjustmentMaster.setAdjustedAmount(feePlanAdjustmentAmount);
								feeAdjustmentMasterDAO.update(feeAdjustmentMaster);
								// A payment master left with nothing adjusted and no details is
								// deleted.
								if(feeAdjustmentMaster.getAdjustedAmount() == 0d && feeAdjustmentMaster.getFeeAdjustmentDetails().isEmpty()) {
									delete(feeAdjustmentMaster.getId());
								}
							}
						}
						// The payment status is then recomputed from the payment's remaining
						// masters.
						updatePaymentHeaderStatus(paymentHeader);
					}
					feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
				}
			});
			// The receipt master is deleted after all its details are processed.
			delete(adjustmentMaster.getId());
		});
	}


	@Override
	@Transactional(readOnly = false)
	public void deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(Long id, String adjustmentType,
			Long billFeePlanRuleStageId) {
		List<ViewSettelementDetailModel> viewSettelementDetailModels = new ArrayList<>();

		// Settlement view rows for the stage, limited to receivable bills. Each row names one
		// detail to remove.
		viewSettelementDetailModels = feeAdjustmentDetailsService.findByCriteriaForManageSettelementViewDetails(null,
				billFeePlanRuleStageId, RaiseBillCategory.BILL_RECEIVABLE);

		int masterAmountCheck = 0;
		for (ViewSettelementDetailModel viewSettelementDetailModel : viewSettelementDetailModels) {
			FeeAdjustmentDetails feeAdjustmentDetails = feeAdjustmentDetailsService
					.findById(viewSettelementDetailModel.getId());

			if (feeAdjustmentDetails != null) {
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO
						.findById(feeAdjustmentDetails.getBillFeePlanRuleStage().getId());
				FeeAdjustmentMaster adjustmentMaster = feeAdjustmentMasterDAO
						.findByFeeAdjustmentMasterId(feeAdjustmentDetails.getFeeAdjustmentMaster().getId());
				if (adjustmentMaster != null) {
					// The master's adjusted amount and balance before the change.
					// mastersAdjustedAmount keeps the original adjusted total for the payable-side
					// reversal below.
					Double masterAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
					Double masterBalanceAmount = adjustmentMaster.getBalanceAmount().doubleValue();
					Double detailsAdjustedAmount = feeAdjustmentDetails.getAdjustedAmount().doubleValue();
					Double mastersAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();

					// The detail's amount moves from adjusted to balance on both master and stage,
					// e.g. a master at 500 adjusted and 0 balance with a detail of 200 becomes 300
					// and 200.
					Double masterAdjustedAmountUpdated = masterAdjustedAmount - detailsAdjustedAmount;
					Double masterBalanceAmountUpdated = masterBalanceAmount + detailsAdjustedAmount;

					Double billFeePlanRuleStageAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount()
							- detailsAdjustedAmount;
					Double billFeePlanRuleStageBalanceAmount = billFeePlanRuleStage.getBalanceAmount()
							+ detailsAdjustedAmount;

					billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStageBalanceAmount);
					billFeePlanRuleStage.setAdjustedAmount(billFeePlanRuleStageAdjustedAmount);

					if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
						Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount()
								+ feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
						billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);

						Double adjustedAmountInALCurrency = 0.0;

						if (billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() > feeAdjustmentDetails
								.getAdjustedAmountInALBaseCurrency()) {
							adjustedAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()
									- feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
						} else if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStage
								.getAcadLocCurrCovertedAdjustedAmount()) {
							adjustedAmountInALCurrency = feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency()
									- billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
						} else if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStage
								.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
							adjustedAmountInALCurrency = feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency()
									- billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
						}

						billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
					}

					if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
						Double balanceAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount()
								+ feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
						billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);

						Double adjustedAmountInOrgCurrency = 0.0;

						if (billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() > feeAdjustmentDetails
								.getAdjustedAmountInOrgCurrency()) {
							adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()
									- feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
						} else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStage
								.getOrgCurrCovertedAdjustedAmount()) {
							adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency()
									- billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
						} else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStage
								.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
							adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency()
									- billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
						}

						billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
					}

					billFeePlanRuleStageDAO.update(billFeePlanRuleStage);

					Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
					BillHeader billHeader = billHeaderDAO.findById(billHeaderId);

					Map billFeePlanRuleStageMap = billFeePlanRuleStageDAO
							.findBalanceAndAdjustedAmountByBillId(billHeader.getId());

					// Bill status from the bill-wide adjusted total: zero gives FULLY_PENDING and
					// positive gives PARTLY_SETTLED.
					Double adjustedAmountNew = (Double) billFeePlanRuleStageMap.get("adjustedAmount");
					if (adjustedAmountNew == 0) {
						billHeader.setBillStatus(BillStatus.FULLY_PENDING);
					} else if (adjustedAmountNew > 0) {
						billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
					}

					billHeaderDAO.update(billHeader);

					adjustmentMaster.setAdjustedAmount(masterAdjustedAmountUpdated);
					adjustmentMaster.setBalanceAmount(masterBalanceAmountUpdated);
					// When the settlement came from a payable bill, the master's own stage on that
					// bill is also restored by the master's full original adjusted amount. This
					// happens only if that stage still has a positive adjusted amount, and that
					// bill's status is recomputed either way.
					if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.BILL_PAYABLE)
							&& adjustmentMaster.getBillHeader() != null) {

						BillFeePlanRuleStage billFeePlanRuleStageInvoice = billFeePlanRuleStageDAO
								.findById(adjustmentMaster.getBillFeePlanRuleStage().getId());
						if (billFeePlanRuleStageInvoice.getAdjustedAmount() > 0) {
							Double billFeePlanRuleStageAdjustedAmountInvoice = billFeePlanRuleStageInvoice
									.getAdjustedAmount() - mastersAdjustedAmount;
							Double billFeePlanRuleStageBalanceAmountInvoice = billFeePlanRuleStageInvoice
									.getBalanceAmount() + mastersAdjustedAmount;

							if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
								Double balanceAmountInALCurrency = billFeePlanRuleStageInvoice
										.getAcadLocCurrCovertedbalanceAmount()
										+ adjustmentMaster.getAdjustedAmountInALBaseCurrency();
								billFeePlanRuleStageInvoice.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);

								Double adjustedAmountInALCurrency = 0.0;

								if (billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount() > adjustmentMaster
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = billFeePlanRuleStageInvoice
											.getAcadLocCurrCovertedAdjustedAmount()
											- adjustmentMaster.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStageInvoice
										.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency()
											- billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStageInvoice
										.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency()
											- billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount();
								}

								billFeePlanRuleStageInvoice.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}

							if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
								Double balanceAmountInOrgCurrency = billFeePlanRuleStageInvoice
										.getOrgCurrCovertedbalanceAmount()
										+ adjustmentMaster.getAdjustedAmountInOrgCurrency();
								billFeePlanRuleStageInvoice.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);

								Double adjustedAmountInOrgCurrency = 0.0;

								if (billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount() > adjustmentMaster
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = billFeePlanRuleStageInvoice
											.getOrgCurrCovertedAdjustedAmount()
											- adjustmentMaster.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentMaster.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStageInvoice
										.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency()
											- billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentMaster.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStageInvoice
										.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency()
											- billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount();
								}

								billFeePlanRuleStageInvoice.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}

							billFeePlanRuleStageInvoice.setBalanceAmount(billFeePlanRuleStageBalanceAmountInvoice);
							billFeePlanRuleStageInvoice.setAdjustedAmount(billFeePlanRuleStageAdjustedAmountInvoice);
							billFeePlanRuleStageDAO.update(billFeePlanRuleStageInvoice);
						}

						Long billHeaderIdInvoice = billFeePlanRuleStageInvoice.getBillHeader().getId();
						BillHeader billHeaderInvoice = billHeaderDAO.findById(billHeaderIdInvoice);

						Map billFeePlanRuleStageInvoiceMap = billFeePlanRuleStageDAO
								.findBalanceAndAdjustedAmountByBillId(billHeaderInvoice.getId());

						Double adjustedAmountMap = (Double) billFeePlanRuleStageInvoiceMap.get("adjustedAmount");
						if (adjustedAmountMap == 0) {
							billHeaderInvoice.setBillStatus(BillStatus.FULLY_PENDING);
						} else if (adjustedAmountMap > 0) {
							billHeaderInvoice.setBillStatus(BillStatus.PARTLY_SETTLED);
						}

						billHeaderDAO.update(billHeaderInvoice);
					}
					// For a receipt with an academy location rate, the master's amounts are
					// recomputed from the values read at the start, with the detail amount divided
					// by the rate. E.g. a balance of 300 plus 100 at rate 2 gives 350, and an
					// adjusted amount of 500 less 50 gives 450.
					if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.RECEIPT)) {
						if (adjustmentMaster.getReceiptHeader() != null) {
							CurrencyExchangeHistory baseCurrencyHistory = null;
							List<FeeAdjustmentMaster> adjustmentMastersList = feeAdjustmentMasterDAO
									.findAdjustmeMasterByReceiptId(adjustmentMaster.getReceiptHeader().getId());

							if (adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion() != null) {
								baseCurrencyHistory = currencyExchangeHistoryService
										.findById(adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion().getId());
							}
							if (adjustmentMastersList.size() > 0) {
								for (FeeAdjustmentMaster feeAdjustmentMaster : adjustmentMastersList) {
									if (baseCurrencyHistory != null) {
										adjustmentMaster.setBalanceAmount(
												masterBalanceAmount + reverseCalculate(
														feeAdjustmentDetails.getAdjustedAmount(),
														baseCurrencyHistory.getExchangeRate()));

										adjustmentMaster.setAdjustedAmount(masterAdjustedAmount
												- reverseCalculate(feeAdjustmentDetails.getAdjustedAmount(),
														baseCurrencyHistory.getExchangeRate()));
									}
									if (adjustmentMaster.getBalanceAmountInALBaseCurrency() != null) {
										adjustmentMaster
												.setBalanceAmountInALBaseCurrency(
														adjustmentMaster.getBalanceAmountInALBaseCurrency()
																+ feeAdjustmentDetails
																		.getAdjustedAmountInALBaseCurrency());
									}
									if (adjustmentMaster.getBalanceAmountInOrgCurrency() != null) {
										adjustmentMaster
												.setBalanceAmountInOrgCurrency(
														adjustmentMaster.getBalanceAmountInOrgCurrency()
																+ feeAdjustmentDetails
																		.getAdjustedAmountInOrgCurrency());
									}
									if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
										adjustmentMaster
												.setAdjustedAmountInALBaseCurrency(
														adjustmentMaster.getAdjustedAmountInALBaseCurrency()
																- feeAdjustmentDetails
																		.getAdjustedAmountInALBaseCurrency());
									}
									if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
										adjustmentMaster
												.setAdjustedAmountInOrgCurrency(
														adjustmentMaster.getAdjustedAmountInOrgCurrency()
																- feeAdjustmentDetails
																		.getAdjustedAmountInOrgCurrency());
									}
								}
							}

							ReceiptHeader header = receiptHeaderService
									.findById(adjustmentMaster.getReceiptHeader().getId());
							// Receipt status from the master's new adjusted amount: zero gives
							// FULLY_PENDING and positive gives PARTLY_SETTLED.
							if (adjustmentMaster.getAdjustedAmount() == 0) {
								header.setStatus(ReceiptStatus.FULLY_PENDING);
							} else if (adjustmentMaster.getAdjustedAmount() > 0) {
								header.setStatus(ReceiptStatus.PARTLY_SETTLED);
							}
							receiptHeaderService.update(header);
						}
					} else if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.PAYMENT)) {

					}
					// The master is saved before the detail row is deleted.
					feeAdjustmentMasterDAO.update(adjustmentMaster);
					feeAdjustmentDetailsDAO.delete(feeAdjustmentDetails);
				}

				// Remove the master once it has no details left
				List<FeeAdjustmentDetails> feeAdjustmentDetails2 = feeAdjustmentDetailsDAO
						.findFeeAdjustmentDetailsByFeeAdjustementMasterId(
								feeAdjustmentDetails.getFeeAdjustmentMaster().getId());
				// A master with no details left is deleted.
				if (feeAdjustmentDetails2.size() == 0 && feeAdjustmentDetails2.isEmpty()) {
					List<Long> masterIds = new ArrayList<Long>();
					masterIds.add(adjustmentMaster.getId());

					feeAdjustmentMasterDAO.deleteAll(masterIds);
				}
			}
		}
	}

    @Transactional(readOnly = false)
    @Override
    public void deleteBillSettlementOfProRataBill(Long id, String adjustmentType, Long billFeePlanRuleStageId) {
        List<ViewSettelementDetailModel> viewSettelementDetailModels = new ArrayList<>();
        // Same reversal as deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType, except
        // that masters emptied of details are not deleted here.
        viewSettelementDetailModels = feeAdjustmentDetailsService.findByCriteriaForManageSettelementViewDetails(null, billFeePlanRuleStageId, RaiseBillCategory.BILL_RECEIVABLE);
        int masterAmountCheck = 0;
        Long masterId = null;
        for (ViewSettelementDetailModel viewSettelementDetailModel : viewSettelementDetailModels) {
            FeeAdjustmentDetails feeAdjustmentDetails = feeAdjustmentDetailsService.findById(viewSettelementDetailModel.getId());
            if (feeAdjustmentDetails != null) {
                BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(feeAdjustmentDetails.getBillFeePlanRuleStage().getId());
                FeeAdjustmentMaster adjustmentMaster = feeAdjustmentMasterDAO.findByFeeAdjustmentMasterId(feeAdjustmentDetails.getFeeAdjustmentMaster().getId());
                if (adjustmentMaster != null) {
                    masterId = adjustmentMaster.getId();
                    Double masterAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
                    Double masterBalanceAmount = adjustmentMaster.getBalanceAmount().doubleValue();
                    Double detailsAdjustedAmount = feeAdjustmentDetails.getAdjustedAmount().doubleValue();
                    Double mastersAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
                    // The detail's amount moves from adjusted to balance on both master and stage,
                    // e.g. 500 and 0 with a detail of 200 become 300 and 200.
                    Double masterAdjustedAmountUpdated = masterAdjustedAmount - detailsAdjustedAmount;
                    Double masterBalanceAmountUpdated = masterBalanceAmount + detailsAdjustedAmount;
                    Double billFeePlanRuleStageAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount() - detailsAdjustedAmount;
                    Double billFeePlanRuleStageBalanceAmount = billFeePlanRuleStage.getBalanceAmount() + detailsAdjustedAmount;
                    billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStageBalanceAmount);
                    billFeePlanRuleStage.setAdjustedAmount(billFeePlanRuleStageAdjustedAmount);
                    if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
                        Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount() + feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
                        billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
                        Double adjustedAmountInALCurrency = 0d;
                        if (billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() > feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
                            adjustedAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() - feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
                        } else if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()) {
                            adjustedAmountInALCurrency = feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
                        } else if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
                            adjustedAmountInALCurrency = feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
                        }
                        billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
                    }
                    if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
                        Double balanceAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount() + feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
                        billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
                        Double adjustedAmountInOrgCurrency = 0d;
                        if (billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() > feeAdjustmentDetails.getAdjustedAmountInOrgCurrency()) {
                            adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() - feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
                        } else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()) {
                            adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
                        } else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
                            adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
                        }
                        billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
                    }
                    billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
                    Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
                    BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
                    Map billFeePlanRuleStageMap = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
                    Double adjustedAmountNew = (Double) billFeePlanRuleStageMap.get("adjustedAmount");
                    if (adjustedAmountNew == 0d) {
                        billHeader.setBillStatus(BillStatus.FULLY_PENDING);
                    } else if (adjustedAmountNew > 0d) {
                        billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
                    }
                    billHeaderDAO.update(billHeader);
                    adjustmentMaster.setAdjustedAmount(masterAdjustedAmountUpdated);
                    adjustmentMaster.setBalanceAmount(masterBalanceAmountUpdated);

                    // Payable-side restore of the master's own stage, by its original adjusted
                    // total, when that stage still has a positive adjusted amount.
                    if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.BILL_PAYABLE) && adjustmentMaster.getBillHeader() != null) {
                        BillFeePlanRuleStage billFeePlanRuleStageInvoice = billFeePlanRuleStageDAO.findById(adjustmentMaster.getBillFeePlanRuleStage().getId());
                        if (billFeePlanRuleStageInvoice.getAdjustedAmount() > 0) {
                            Double billFeePlanRuleStageAdjustedAmountInvoice = billFeePlanRuleStageInvoice.getAdjustedAmount() - mastersAdjustedAmount;
                            Double billFeePlanRuleStageBalanceAmountInvoice = billFeePlanRuleStageInvoice.getBalanceAmount() + mastersAdjustedAmount;
                            if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
                                Double balanceAmountInALCurrency = billFeePlanRuleStageInvoice.getAcadLocCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInALBaseCurrency();
                                billFeePlanRuleStageInvoice.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
                                Double adjustedAmountInALCurrency = 0d;
                                if (billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount() > adjustmentMaster.getAdjustedAmountInALBaseCurrency()) {
                                    adjustedAmountInALCurrency = billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount() - adjustmentMaster.getAdjustedAmountInALBaseCurrency();
                                } else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount()) {
                                    adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount();
                                } else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
                                    adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency() - billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount();
                                }
                                billFeePlanRuleStageInvoice.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
                            }
                            if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
                                Double balanceAmountInOrgCurrency = billFeePlanRuleStageInvoice.getOrgCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInOrgCurrency();
                                billFeePlanRuleStageInvoice.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
                                Double adjustedAmountInOrgCurrency = 0d;
                                if (billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount() > adjustmentMaster.getAdjustedAmountInOrgCurrency()) {
                                    adjustedAmountInOrgCurrency = billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount() - adjustmentMaster.getAdjustedAmountInOrgCurrency();
                                } else if (adjustmentMaster.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount()) {
                                    adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount();
                                } else if (adjustmentMaster.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
                                    adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount();
                                }
                                billFeePlanRuleStageInvoice.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
                            }
                            billFeePlanRuleStageInvoice.setBalanceAmount(billFeePlanRuleStageBalanceAmountInvoice);
                            billFeePlanRuleStageInvoice.setAdjustedAmount(billFeePlanRuleStageAdjustedAmountInvoice);
                            billFeePlanRuleStageDAO.update(billFeePlanRuleStageInvoice);
                        }
                        Long billHeaderIdInvoice = billFeePlanRuleStageInvoice.getBillHeader().getId();
                        BillHeader billHeaderInvoice = billHeaderDAO.findById(billHeaderIdInvoice);
                        Map billFeePlanRuleStageInvoiceMap = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeaderInvoice.getId());
                        Double adjustedAmountMap = (Double) billFeePlanRuleStageInvoiceMap.get("adjustedAmount");
                        if (adjustedAmountMap == 0d) {
                            billHeaderInvoice.setBillStatus(BillStatus.FULLY_PENDING);
                        } else if (adjustedAmountMap > 0d) {
                            billHeaderInvoice.setBillStatus(BillStatus.PARTLY_SETTLED);
                        }
                        billHeaderDAO.update(billHeaderInvoice);
                    }
                    // Receipt masters are recomputed with the detail amount divided by the
                    // receipt's academy location rate, then the receipt status is set from the new
                    // adjusted amount.
                    if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.RECEIPT)) {
                        if (adjustmentMaster.getReceiptHeader() != null) {
                            CurrencyExchangeHistory baseCurrencyHistory = null;
                            List<FeeAdjustmentMaster> adjustmentMastersList = feeAdjustmentMasterDAO.findAdjustmeMasterByReceiptId(adjustmentMaster.getReceiptHeader().getId());
                            if (adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion() != null) {
                                baseCurrencyHistory = currencyExchangeHistoryService.findById(adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion().getId());
                            }
                            if (adjustmentMastersList.size() > 0) {
                                for (FeeAdjustmentMaster feeAdjustmentMaster : adjustmentMastersList) {
                                    if (baseCurrencyHistory != null) {
                                        adjustmentMaster.setBalanceAmount(masterBalanceAmount + reverseCalculate(feeAdjustmentDetails.getAdjustedAmount(), baseCurrencyHistory.getExchangeRate()));
                                        adjustmentMaster.setAdjustedAmount(masterAdjustedAmount - reverseCalculate(feeAdjustmentDetails.getAdjustedAmount(), baseCurrencyHistory.getExchangeRate()));
                                    }

                                    if (adjustmentMaster.getBalanceAmountInALBaseCurrency() != null) {
                                        adjustmentMaster.setBalanceAmountInALBaseCurrency(adjustmentMaster.getBalanceAmountInALBaseCurrency() + feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency());
                                    }
                                    if (adjustmentMaster.getBalanceAmountInOrgCurrency() != null) {
                                        adjustmentMaster.setBalanceAmountInOrgCurrency(adjustmentMaster.getBalanceAmountInOrgCurrency() + feeAdjustmentDetails.getAdjustedAmountInOrgCurrency());
                                    }
                                    if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
                                        adjustmentMaster.setAdjustedAmountInALBaseCurrency(adjustmentMaster.getAdjustedAmountInALBaseCurrency() - feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency());
                                    }
                                    if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
                                        adjustmentMaster.setAdjustedAmountInOrgCurrency(adjustmentMaster.getAdjustedAmountInOrgCurrency() - feeAdjustmentDetails.getAdjustedAmountInOrgCurrency());
                                    }
                                }
                            }
                            ReceiptHeader header = receiptHeaderService.findById(adjustmentMaster.getReceiptHeader().getId());
                            if (adjustmentMaster.getAdjustedAmount() == 0d) {
                                header.setStatus(ReceiptStatus.FULLY_PENDING);
                            } else if (adjustmentMaster.getAdjustedAmount() > 0d) {
                                header.setStatus(ReceiptStatus.PARTLY_SETTLED);
                            }
                            receiptHeaderService.update(header);
                        }
                    } else if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.PAYMENT)) {

                    }
                    // The master is saved before the detail is deleted.
                    feeAdjustmentMasterDAO.update(adjustmentMaster);
                    feeAdjustmentDetailsDAO.delete(feeAdjustmentDetails);
                }
            }
        }
    }

    // Divides the amount by the exchange rate; a missing amount counts as zero.
    private double reverseCalculate(Double amount, double exchangeRate) {
        // E.g. 100 at a rate of 2 gives 50. A zero rate gives an infinite or NaN result under
        // double division.
        return amount != null ? amount / exchangeRate : 0.0d;
    }

	@Override
	@Transactional(readOnly = false)
	public void deleteSettlementByPaymentHeaderIdAndAdjustmentType(Long paymentHeaderId, String adjustmentType) {
	    // Step 1: Fetch all adjustment details linked to the payment header
	    List<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentDetailsDAO.findAdjustmentDetailByPaymentIds(paymentHeaderId);

	    // Step 2: Fetch fee adjustment masters linked to the same payment header
	    List<FeeAdjustmentMaster> feeAdjustmentMasters = findAdjustmeMasterByPaymentId(paymentHeaderId);

	    List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
	    // Step 3: Adjust related master amounts and unlink details
	    if (feeAdjustmentDetails != null && !feeAdjustmentDetails.isEmpty()) {
	        for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetails) {
	            // Each detail's amount is taken off its master's adjusted total and put back on
	            // its balance, e.g. 300 and 200 with a detail of 100 become 200 and 300.
	            Double adjustedAmount = feeAdjustmentDetail.getAdjustedAmount();
	            FeeAdjustmentMaster master = feeAdjustmentMasterDAO.findById(feeAdjustmentDetail.getFeeAdjustmentMaster().getId());
	            master.setAdjustedAmount(master.getAdjustedAmount() - adjustedAmount);
	            master.setBalanceAmount(master.getBalanceAmount() + adjustedAmount);
	            // The detail is removed from the master's collection and unlinked before deletion,
	            // so the master saved next no longer holds it.
	            master.getFeeAdjustmentDetails().remove(feeAdjustmentDetail);
	            feeAdjustmentDetail.setFeeAdjustmentMaster(null);
	            feeAdjustmentDetailsService.delete(feeAdjustmentDetail);
	            feeAdjustmentMasterDAO.update(master);
	        }
	    }

	    // Step 4: For masters that still have details, reset the payment, revert bill stages and delete the master
	    feeAdjustmentMasters.stream()
	        .filter(adjustmentMaster -> !adjustmentMaster.getFeeAdjustmentDetails().isEmpty())
	        .forEach(adjustmentMaster -> {
	            // Reset related payment header status
	            PaymentHeader paymentHeader = adjustmentMaster.getPaymentHeader();
	            // The payment is detached from its masters and reset to FULLY_PENDING before any
	            // stage is restored.
	            paymentHeader.setFeeAdjustmentMasters(null);
	            paymentHeader.setPaymentStatus(PaymentStatus.FULLY_PENDING);
	            paymentHeaderDAO.update(paymentHeader);

	            // Revert changes made to fee plan rule stages and bill headers
	            adjustmentMaster.getFeeAdjustmentDetails().forEach(adjustmentDetails -> {
	                // Every remaining detail must have a stage here, since the stage is loaded
	                // without a null check.
	                BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(adjustmentDetails.getBillFeePlanRuleStage().getId());

	                Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
	                if (adjustedAmount != 0.0) {
	                    Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
	                    stage.setBalanceAmount(balanceAmount);

	                    Double feePlanAdjustedAmount = stage.getAdjustedAmount();
	                    // The stage's adjusted amount is reduced by simple subtraction; the
	                    // converted pairs below use the absolute difference.
	                    Double feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
	                    stage.setAdjustedAmount(feePlanAdjustmentAmount);
	                    
	                    /** Update balance amount and adjusted amount in Academic Location Currency **/
	                    if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
	                    	Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInALBaseCurrency();
	                    	stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
	                    	
	                    	Double adjustedAmountInALCurrency = 0.0;
	                    	
	                    	if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInALBaseCurrency()) {
	                    		adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInALBaseCurrency();
	                    	} else if(adjustmentDetails.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
	                    		adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() -  stage.getAcadLocCurrCovertedAdjustedAmount();
	                    	} else if(adjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
	                    		adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency() - stage.getAcadLocCurrCovertedAdjustedAmount();
	                    	}
		                   	stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);;
	                    }
	                    
	                    /** Update balance amount and adjusted amount in Organization Currency **/
	                    if (adjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
	                    	Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount() + adjustmentDetails.getAdjustedAmountInOrgCurrency();
	                    	stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
	                    	
	                    	Double adjustedAmountInOrgCurrency = 0.0;
	                    	
	                    	if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails.getAdjustedAmountInOrgCurrency()) {
	                    		adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount() - adjustmentDetails.getAdjustedAmountInOrgCurrency();
	                    	} else if(adjustmentDetails.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
	                    		adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() -  stage.getOrgCurrCovertedAdjustedAmount();
	                    	}  else if(adjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
	                    		adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency() - stage.getOrgCurrCovertedAdjustedAmount();
	                    	}
		                   	stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
	                    }
	                    
	                    billFeePlanRuleStageDAO.update(stage);

	                    BillHeader billHeader = stage.getBillHeader();
	                    if (billHeader != null) {
	                        billHeader = billHeaderDAO.findById(billHeader.getId());
	                        Map billFeePlanRuleStage = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
	                        // Bill status from the bill-wide adjusted total read from the DAO.
	                        Double adjustedAmountNew = (Double) billFeePlanRuleStage.get("adjustedAmount");
	                        if (adjustedAmountNew == 0.0) {
	                            billHeader.setBillStatus(BillStatus.FULLY_PENDING);
	                        } else if (adjustedAmountNew > 0.0) {
	                            billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
	                        }
	                        billHeaderDAO.update(billHeader);
	                    }
	                }
	                feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
	            });
	            // Delete the adjustment master
	            delete(adjustmentMaster.getId());
	        });
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Long makeReceiptSettlementAtPaymentLevelNew(FeeAdjustmentMaster feeAdjustmentMaster) {
        // A null master, or a master without a receipt, is rejected before anything is loaded.
        if (feeAdjustmentMaster == null || feeAdjustmentMaster.getReceiptHeader() == null) {
            throw new IllegalArgumentException("Invalid fee adjustment input");
        }

        // Fetch and validate receipt header
        ReceiptHeader receiptHeader = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
        if (receiptHeader == null) {
            throw new IllegalArgumentException("Receipt header not found");
        }

        // Check if FeeAdjustmentMaster already exists for the receipt
        List<WSFeeAdjustmentMaster> existingMasters = Optional.ofNullable(
            feeAdjustmentMasterDAO.findByReceiptId(receiptHeader.getId())
        ).orElse(Collections.emptyList());

        Long masterId = 0L;

        // The receipt already has a master: the incoming adjusted amount is added to it and taken
        // off its balance, e.g. 300 adjusted and 700 balance with 200 incoming become 500 and 500.
        if (!existingMasters.isEmpty()) {
            // Update existing master and its details
            FeeAdjustmentMaster existingMaster = feeAdjustmentMasterDAO.findById(existingMasters.get(0).getId());
            existingMaster.setAdjustedAmount(existingMaster.getAdjustedAmount() + feeAdjustmentMaster.getAdjustedAmount());
            existingMaster.setBalanceAmount(existingMaster.getBalanceAmount() - feeAdjustmentMaster.getAdjustedAmount());

            // Update or create payment masters and payment status
            feeAdjustmentMaster.getFeeAdjustmentDetails().forEach(detail -> {
                // Each incoming detail, including zero amounts, is moved onto the existing master.
                // It is applied to its payment's masters, the payment status is refreshed, and the
                // detail is inserted.
                detail.setFeeAdjustmentMaster(existingMaster);
                PaymentHeader currentPaymentHeader = paymentHeaderService.findById(detail.getPaymentHeader().getId());
                updateOrCreatePaymentMasters(currentPaymentHeader, detail);
                updatePaymentHeaderStatus(currentPaymentHeader);
                feeAdjustmentDetailsDAO.create(detail);
            });

            feeAdjustmentMasterDAO.update(existingMaster);
            masterId = existingMaster.getId();
        } else {
            // Create a new FeeAdjustmentMaster for receipt
            FeeAdjustmentMaster newReceiptMaster = new FeeAdjustmentMaster();
            newReceiptMaster.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
            newReceiptMaster.setVoucherType(feeAdjustmentMaster.getVoucherType());
            // The new master's balance is the receipt amount less the adjusted amount, e.g. 1000 −
            // 200 = 800.
            newReceiptMaster.setBalanceAmount(receiptHeader.getAmount() - feeAdjustmentMaster.getAdjustedAmount());
            newReceiptMaster.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount());
            newReceiptMaster.setReceiptPaymentInstrument(feeAdjustmentMaster.getReceiptPaymentInstrument());
            newReceiptMaster.setReceiptHeader(feeAdjustmentMaster.getReceiptHeader());
            newReceiptMaster.setAdjustmentDate(feeAdjustmentMaster.getAdjustmentDate());
            newReceiptMaster.setAdjustmentFor(feeAdjustmentMaster.getAdjustmentFor());

            // Copy currency-related fields
            copyCurrencyFields(feeAdjustmentMaster, newReceiptMaster);

            // Create new FeeAdjustmentDetails set
            Set<FeeAdjustmentDetails> detailSet = feeAdjustmentMaster.getFeeAdjustmentDetails().stream()
                .filter(fad -> fad.getAdjustedAmount() > 0)
                .map(fad -> {
                    // Only positive details become new details, each a PAYMENT voucher with zero
                    // balance linked to its reloaded payment. The payment side is updated while
                    // the set is being built.
                    PaymentHeader ph = paymentHeaderService.findById(fad.getPaymentHeader().getId());
                    FeeAdjustmentDetails detail = new FeeAdjustmentDetails();
                    detail.setAdjustedAmount(fad.getAdjustedAmount());
                    detail.setBalanceAmount(0.0);
                    detail.setAdjustmentDate(fad.getAdjustmentDate());
                    detail.setVoucherType(VoucherType.PAYMENT);
                    detail.setPaymentHeader(ph);
                    detail.setFeeAdjustmentMaster(newReceiptMaster);

                    // Update/create payment master and payment status
                    updateOrCreatePaymentMasters(ph, detail);
                    updatePaymentHeaderStatus(ph);
                    return detail;
                })
                .collect(Collectors.toSet());

            newReceiptMaster.setFeeAdjustmentDetails(detailSet);
            // The new master is inserted with the generated details set on it, and its id is
            // returned.
            masterId = feeAdjustmentMasterDAO.create(newReceiptMaster);
        }

        // Update final receipt status
        updateReceiptStatus(receiptHeader);

        return masterId;
    }

    private void updatePaymentHeaderStatus(PaymentHeader paymentHeader) {
        // A null header is ignored.
        if (paymentHeader == null) return;

        List<FeeAdjustmentMaster> masters = Optional.ofNullable(
            feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(paymentHeader.getId())
        ).orElse(Collections.emptyList());

        // Only the first master the DAO returns with a non-null balance counts: 0 gives SETTLED
        // and positive gives PARTLY_SETTLED. A negative balance or no master leaves the status
        // unchanged, but the header is saved either way.
        masters.stream()
            .map(FeeAdjustmentMaster::getBalanceAmount)
            .filter(Objects::nonNull)
            .findFirst()
            .ifPresent(balance -> {
                if (balance == 0.0) {
                    paymentHeader.setPaymentStatus(PaymentStatus.SETTLED);
                } else if (balance > 0.0) {
                    paymentHeader.setPaymentStatus(PaymentStatus.PARTLY_SETTLED);
                }
            });

        paymentHeaderDAO.update(paymentHeader);
    }

    // Helper method: Update receipt status based on balance
    private void updateReceiptStatus(ReceiptHeader receiptHeader) {
        List<FeeAdjustmentMaster> masters = feeAdjustmentMasterDAO.findAdjustmeMasterByReceiptId(receiptHeader.getId());
        // Missing adjusted amounts count as zero. A receipt of 1000 with masters at 400 and 600
        // leaves 0 and becomes SETTLED; with only 400 it is PARTLY_SETTLED; with nothing adjusted
        // it is FULLY_PENDING. An over-allocation also counts as SETTLED.
        double totalAdjusted = masters.stream()
            .mapToDouble(m -> Optional.ofNullable(m.getAdjustedAmount()).orElse(0.0))
            .sum();
        double remainingBalance = receiptHeader.getAmount() - totalAdjusted;

        if (totalAdjusted == 0.0) {
            receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
        } else if (remainingBalance > 0.0) {
            receiptHeader.setStatus(ReceiptStatus.PARTLY_SETTLED);
        } else {
            receiptHeader.setStatus(ReceiptStatus.SETTLED);
        }

        receiptHeaderDAO.update(receiptHeader);
    }

    // Helper method: Update or create payment masters
    private void updateOrCreatePaymentMasters(PaymentHeader paymentHeader, FeeAdjustmentDetails feeAdjustmentDetails) {
        if (paymentHeader == null) return;

        List<FeeAdjustmentMaster> paymentMasters = Optional.ofNullable(
            feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(paymentHeader.getId())
        ).orElse(Collections.emptyList());

        // Every existing master of the payment takes the detail's amount, e.g. a 500 balance
        // becomes 300 for a detail of 200, and copies the header's voucher mode and type.
        if (!paymentMasters.isEmpty()) {
            paymentMasters.forEach(master -> {
                master.setBalanceAmount(master.getBalanceAmount() - feeAdjustmentDetails.getAdjustedAmount());
                master.setAdjustedAmount(master.getAdjustedAmount() + feeAdjustmentDetails.getAdjustedAmount());
                master.setVoucherMode(paymentHeader.getVoucherMode());
                master.setVoucherType(paymentHeader.getVoucherType());
                feeAdjustmentMasterDAO.update(master);
            });
        } else {
            // With no existing master, a new one is created whose balance is the payment amount
            // less the detail amount; it carries no details of its own.
            FeeAdjustmentMaster newPaymentMaster = new FeeAdjustmentMaster();
            newPaymentMaster.setVoucherMode(paymentHeader.getVoucherMode());
            newPaymentMaster.setVoucherType(paymentHeader.getVoucherType());
            newPaymentMaster.setBalanceAmount(paymentHeader.getAmount() - feeAdjustmentDetails.getAdjustedAmount());
            newPaymentMaster.setAdjustedAmount(feeAdjustmentDetails.getAdjustedAmount());
            newPaymentMaster.setPaymentHeader(paymentHeader);
            newPaymentMaster.setAdjustmentDate(feeAdjustmentDetails.getAdjustmentDate());
            feeAdjustmentMasterDAO.create(newPaymentMaster);
        }
    }

    // Helper method: Copy currency-specific fields
    private void copyCurrencyFields(FeeAdjustmentMaster source, FeeAdjustmentMaster target) {
        // Null source values leave the target's existing values in place.
        Optional.ofNullable(source.getAdjustedAmountInALBaseCurrency()).ifPresent(target::setAdjustedAmountInALBaseCurrency);
        Optional.ofNullable(source.getBalanceAmountInALBaseCurrency()).ifPresent(target::setBalanceAmountInALBaseCurrency);
        Optional.ofNullable(source.getAdjustedAmountInOrgCurrency()).ifPresent(target::setAdjustedAmountInOrgCurrency);
        Optional.ofNullable(source.getBalanceAmountInOrgCurrency()).ifPresent(target::setBalanceAmountInOrgCurrency);
    }
}
