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

/**
 * Fee adjustment service: applies adjustments to bill plan stages, bills,
 * receipts and payments.
 */
@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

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

	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	@Value("${aws.sqs.queueUrl}")
	private String fifoQueueUrl;
	

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	private DropDownService dropDownService;

	@Value("${azure.newSettlement}")
	private String isNewSettlement;

	FeeAdjustmentMasterServiceImpl() {
		super();
	}
	
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Adding this zero leaves the detail's amount unchanged. The detail's adjusted amount is
	 * unboxed, so it must be non-null when the stage has no earlier adjustment.
	 */
	private static final double THRESHOLD_AMOUNT = 0D;
	/**
	 * Applies a fee adjustment in order: per-detail stage updates, then the master is merged into
	 * an earlier summary or created, then the master's own stage, then receipt, bill and payment
	 * statuses. It returns 0 when the details are merged into an existing summary, and returns the
	 * new id only when a master row is created.
	 */
	@Transactional
	@Override
	public Long create(FeeAdjustmentMaster feeAdjustmentMaster) throws ValidationException {
		// These running values are declared outside the loop. A detail with a null amount
		// therefore reuses the value from the previous detail instead of starting at zero.
		Long billFeePlanRuleStageId = 0L;
		Long id = 0L;
		List<Long> billHeaderIds = new ArrayList<>(0);
		BillFeePlanRuleStage billFeePlanRuleStage;
		ReceiptHeader receiptHeaderToUpdate;
		Double adjustedAmountTotal;
		Double balanceAmountRounded;
		adjustedAmountTotal = 0D;
		balanceAmountRounded = 0D;

		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();

		// Loop to update each stage and add billHeaderIds to the list
		for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetails) {
			// Sets the back-reference before any branch runs. The merge branches below point each
			// detail at the existing summary instead.
			feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

			// Fetch the billFeePlanRuleStageId from FeeAdjustmentDetails
			BillFeePlanRuleStage stageFromDetail = feeAdjustmentDetail.getBillFeePlanRuleStage();
			if (stageFromDetail != null) {
				billFeePlanRuleStageId = stageFromDetail.getId();
				billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStageId);

				if (billFeePlanRuleStage.getAdjustedAmount() == null) {
					adjustedAmountTotal = feeAdjustmentDetail.getAdjustedAmount() + THRESHOLD_AMOUNT;
				} else if(feeAdjustmentDetail.getAdjustedAmount()!= null) {
					adjustedAmountTotal = feeAdjustmentDetail.getAdjustedAmount() + billFeePlanRuleStage.getAdjustedAmount();
				}
				if(feeAdjustmentDetail.getBalanceAmount()!=null)	{
					// Two decimals, HALF_UP. BigDecimal.valueOf goes through the decimal string,
					// so 12.345 becomes 12.35.
					balanceAmountRounded =  BigDecimal
								.valueOf(feeAdjustmentDetail.getBalanceAmount())
								.setScale(2, RoundingMode.HALF_UP)
								.doubleValue();
				}
				// The stage's adjusted amount accumulates across adjustments. Its balance is
				// replaced by the detail's latest balance, not reduced.
				billFeePlanRuleStage.setAdjustedAmount(adjustedAmountTotal);
				billFeePlanRuleStage.setBalanceAmount(balanceAmountRounded);

				if(feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()!=null) {
					// The stage's current converted amount is unboxed, so it must already be
					// non-null.
					Double adjustedAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() + feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency();
					billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);

				}
				if(feeAdjustmentDetail.getBalanceAmountInALBaseCurrency()!=null) {
					billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(feeAdjustmentDetail.getBalanceAmountInALBaseCurrency());
				}

				if(feeAdjustmentDetail.getAdjustedAmountInOrgCurrency()!=null) {
					Double adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() + feeAdjustmentDetail.getAdjustedAmountInOrgCurrency();

					billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
				}
				if(feeAdjustmentDetail.getBalanceAmountInOrgCurrency()!=null) {
					billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(feeAdjustmentDetail.getBalanceAmountInOrgCurrency());
				}
				billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
			}

			// Collect the detail's bill header ID
			BillHeader billHeader = feeAdjustmentDetail.getBillHeader();
			if (billHeader != null) {
				billHeaderIds.add(billHeader.getId());
			}
		}

		// Create the feeAdjustmentMaster or add the details to an existing summary
		List<WSFeeAdjustmentMaster> headerList = new ArrayList<>();
		List<FeeAdjustmentMaster> FeeAdjustmentMasterBillPaybleList = new ArrayList<>();
		List<FeeAdjustmentMaster> feeAdjustmentMasterByPaymnetHeaderList = new ArrayList<>();
		Long feeAdjustmentId = 0L;
		// Only a case-insensitive "yes" enables merging into earlier summaries. Any other value
		// always creates a new master row.
		if(isNewSettlement.equalsIgnoreCase("yes")) {
			if(feeAdjustmentMaster.getReceiptHeader() != null) {
				headerList = feeAdjustmentMasterDAO.findByReceiptId(feeAdjustmentMaster.getReceiptHeader().getId());
				
			}
			if(feeAdjustmentMaster.getPaymentHeader() != null) {
				
				feeAdjustmentMasterByPaymnetHeaderList = feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(feeAdjustmentMaster.getPaymentHeader().getId());
			}
			if(feeAdjustmentMaster.getBillHeader() != null) {
				
						
				// When a bill header is given, the master's stage must also be set, because its id
				// is read here.
				FeeAdjustmentMasterBillPaybleList = feeAdjustmentMasterDAO.findAdjustmeMasterByBillHeaderIdAndbBillFeePlanRuleStageId(feeAdjustmentMaster.getBillHeader().getId(), feeAdjustmentMaster.getBillFeePlanRuleStage().getId());
			
			}
			// The receipt match is checked first, then payment, then bill, and only the first row
			// found is used.
			if (headerList.size() > 0 && !headerList.isEmpty()) { // Summary was previously created for the same receipt header

				for(FeeAdjustmentDetails detail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
					FeeAdjustmentMaster adjustmentMaster =  feeAdjustmentMasterDAO.findById(headerList.get(0).getId());
					// The total is built from the headerList snapshot plus the master's whole
					// amount. With several details, each pass sets the same sum rather than adding
					// once per detail.
					adjustmentMaster.setAdjustedAmount(headerList.get(0).getAdjustedAmount()+feeAdjustmentMaster.getAdjustedAmount());
					adjustmentMaster.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());

					if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null ) {
						// A null existing value counts as 0, so 0 plus 50.0 gives 50.0.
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

					detail.setFeeAdjustmentMaster(adjustmentMaster);

					feeAdjustmentDetailsDAO.create(detail);

					feeAdjustmentMasterDAO.update(adjustmentMaster);

				}
				
			}else if(feeAdjustmentMasterByPaymnetHeaderList.size() > 0 && !feeAdjustmentMasterByPaymnetHeaderList.isEmpty()) { 	  // Summary was previously created for the same payment header
				for(FeeAdjustmentDetails detail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
					FeeAdjustmentMaster adjustmentMaster =  feeAdjustmentMasterDAO.findById(feeAdjustmentMasterByPaymnetHeaderList.get(0).getId());
					// Unlike the receipt branch, this branch adds each detail's own amount to the
					// re-read summary. Details of 10 and 15 on a summary of 100 give 125.
					adjustmentMaster.setAdjustedAmount(adjustmentMaster.getAdjustedAmount()+detail.getAdjustedAmount());
					adjustmentMaster.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
					detail.setFeeAdjustmentMaster(adjustmentMaster);

					if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null) {
						// There is no null fallback here, so the summary's existing converted
						// amount must be non-null.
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
				// Defaults apply only when a new summary is created in merge mode. Legacy mode
				// saves whatever values were passed in.
				if(feeAdjustmentMaster.getAdjustedAmount()==null) {
					feeAdjustmentMaster.setAdjustedAmount(0D);
				}
				if(feeAdjustmentMaster.getBalanceAmount()==null) {
					feeAdjustmentMaster.setBalanceAmount(0D);
				}			
				feeAdjustmentId = feeAdjustmentMasterDAO.create(feeAdjustmentMaster);
			}
		
		}else {
			feeAdjustmentId = feeAdjustmentMasterDAO.create(feeAdjustmentMaster);
		}	
		

		// Now, check and update billfeeplanrulestage amounts based on the master adjusted amount
		BillFeePlanRuleStage stage = feeAdjustmentMaster.getBillFeePlanRuleStage();
		// This master-level stage update runs in both modes and on top of the per-detail updates
		// above. The stage's balance, adjusted amount and converted adjusted amounts must be
		// non-null.
		if (stage != null) {
			BillFeePlanRuleStage billFeePlanRuleStage1 = billFeePlanRuleStageDAO.findById(stage.getId());
			Double adjustedAmount = feeAdjustmentMaster.getAdjustedAmount();

			// Remaining balance, rounded to 2 decimal places (HALF_UP)
			Double balanceAmount =  BigDecimal
					.valueOf(billFeePlanRuleStage1.getBalanceAmount() - adjustedAmount)
					.setScale(2, RoundingMode.HALF_UP)
					.doubleValue();
			
			billFeePlanRuleStage1.setAdjustedAmount(adjustedAmount + billFeePlanRuleStage1.getAdjustedAmount());
			billFeePlanRuleStage1.setBalanceAmount(balanceAmount);
			if(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency() !=null) {
				Double adjustedAmountInALBaseCurrency = feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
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
		if (billHeader != null) {
			billHeaderIds.add(billHeader.getId());
		}

		ReceiptHeader receiptHeader = feeAdjustmentMaster.getReceiptHeader();
		if (receiptHeader != null) {
			id =receiptHeader.getId();
			receiptHeaderToUpdate = receiptHeaderDAO.findById(id);

			// A zero balance settles the receipt. A positive balance equal to the receipt amount
			// means nothing was applied yet. A null or negative balance leaves the status
			// unchanged.
			if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() == 0D ) {			
				receiptHeaderToUpdate.setStatus(ReceiptStatus.SETTLED);

			} else if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() > 0D ) {				
				if(feeAdjustmentMaster.getBalanceAmount() == receiptHeaderToUpdate.getAmount()) {
					receiptHeaderToUpdate.setStatus(ReceiptStatus.FULLY_PENDING);	
				}else {
					receiptHeaderToUpdate.setStatus(ReceiptStatus.PARTLY_SETTLED);
				}
			}
			receiptHeaderDAO.update(receiptHeaderToUpdate);
		}

		// Set each bill's status from its current balance amount
		if (billHeaderIds.size() > 0) {
			for (Long billHeaderId : billHeaderIds) {

				Map billAmountDetails = billHeaderDAO.findTheBillingAmount(billHeaderId);
				Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
				
				BillHeader billHeader1 = billHeaderDAO.findById(billHeaderId);
				
				double roundedBalanceAmount = BigDecimal
										     .valueOf(balanceAmount)
										     .setScale(2, RoundingMode.HALF_UP)
										     .doubleValue();


				// The status compares the unrounded balance from findTheBillingAmount. Only
				// exactly 0 settles the bill, and a negative balance keeps the current status.
				if (balanceAmount !=null && balanceAmount > 0D) {

					billHeader1.setBillStatus(BillStatus.PARTLY_SETTLED);
				}else if(balanceAmount !=null && balanceAmount == 0D){
					billHeader1.setBillStatus(BillStatus.SETTLED);
				}

				billHeaderDAO.update(billHeader1);
			}
		}

		PaymentHeader paymentHeader = feeAdjustmentMaster.getPaymentHeader();
		if (paymentHeader != null) {
			id = paymentHeader.getId();
			PaymentHeader header = paymentHeaderDAO.findById(id);

			// Payments have no fully-pending state. Any positive balance marks the payment partly
			// settled, and a null or negative balance leaves it unchanged.
			if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() == 0D ) {
				header.setPaymentStatus(PaymentStatus.SETTLED);	

			}else if(feeAdjustmentMaster.getBalanceAmount()!=null && feeAdjustmentMaster.getBalanceAmount() > 0D ) {			
				header.setPaymentStatus(PaymentStatus.PARTLY_SETTLED);	
			}
			paymentHeaderDAO.update(header);
		}

		return feeAdjustmentId;
	}

}
