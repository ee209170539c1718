package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster>
		implements FeeAdjustmentMasterService {

	@Autowired
	@Qualifier("feeAdjustmentMasterDAO")
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private AcademyLocationService academyLocationService;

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

	/*
	 * Removes the settlements of the given adjustment type and restores the balances and
	 * statuses of the related receipts, payments, bills and fee plan rule stages.
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteSettlementByIdAndAdjustmentType(Long id, String adjustmentType, Long billFeePlanRuleStageId) {

		// When billFeePlanRuleStageId is given, the masters come from the stage lookup and id is
		// used only by the Bill branch. Otherwise they come from findAllAdjustmentDetails with the
		// type and id. A blank or unmatched adjustmentType changes nothing and passes an empty
		// list to the bulk delete at the end.
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>();
		if(billFeePlanRuleStageId == null){
		feeAdjustmentMasters = this.findAllAdjustmentDetails(adjustmentType, id, null);
		}else{
			feeAdjustmentMasters = feeAdjustmentMasterDAO.findAdjustmentMasterByAdjustmentDetailBFPRS(billFeePlanRuleStageId);
		}
		// feeAdjustmentMasterIds and feeAdjustmentDetailsIds record what has already been deleted
		// or reversed, so repeated entries are handled once. deleteFeeAdjustmentMaster collects
		// masters for the single delete at the end.
		List<Long> feeAdjustmentMasterIds = new ArrayList<>();
		List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
		List<FeeAdjustmentMaster> deleteFeeAdjustmentMaster = new ArrayList<FeeAdjustmentMaster>();
		List<String> billNumbers = new ArrayList<String>();
		List<FeeAdjustmentMaster> adjustMasterIds = new ArrayList<FeeAdjustmentMaster>();
		List<Long> masterIds = new ArrayList<Long>();

		// The type match ignores case, so "bill" and "BILL" take this branch too.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill")) {
			Long billFeePlanRuleStageIdFromUI = billFeePlanRuleStageId;
			Long billIdFromUI = id;
			
			// When the bill id appears both as a master's bill header and in details, the two
			// lists are joined as returned, without the id de-duplication done in the else branch.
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
				// Keeps the first master for each id, so a master listed twice is processed once.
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
				// Masters that carry a bill header are handed to
				// billHeaderAndCreditNoteCancellation and skip the rest of this loop body.
				if(billHead!=null){
				    this.billHeaderAndCreditNoteCancellation(adjustmentMaster);
				}else{
                 // The size of this list, not the entity's detail set, chooses between the
                 // single-detail and multi-detail paths.
                 feeAdjustmentDetailList =  feeAdjustmentDetailsDAO.findFeeAdjustmentDetailsByFeeAdjustementMasterId(adjustmentMaster.getId());
				int adjustmentDetailSize = feeAdjustmentDetailList.size();
				// multi currency flow
				Boolean isMultiCurrency = Boolean.FALSE;
				Organization organization = organizationService.findOrganization();
				Currency academyCurrency = null;
				Long settlementToCurrencyId = 0L;
				Double exchangeRate = 0.0;
				// Later checks overwrite earlier ones, so when both a receipt and a payment are
				// set, the payment's currency and rate stand. exchangeRate stays 0.0 when the
				// header has no conversion record.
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
				// isMultiCurrency turns true whenever a base currency is found for the location,
				// whether or not it differs from the settlement currency.
				if(academyCurrency != null){
					isMultiCurrency = Boolean.TRUE;
				}
		// This entity set drives the reversal loops of the single-detail path, while
		// feeAdjustmentDetailList drives the multi-detail loop.
		Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				// These totals restart at 0.0 for each master. Each group keeps the plain, AL base
				// and org figures apart.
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
		// With exactly one detail, the whole master is reversed and queued for the bulk delete at
		// the end instead of being deleted here.
		if (adjustmentDetailSize == 1) {
			
			if (masterReceiptHeader != null) {
				List<Long> feeMasterIds = new ArrayList<Long>();
				List<Long> masterIdsForBalAmnt = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByReceiptId(receiptHeader.getId());			
				if (adjustmentMasters.size() > 1) {
					// adjustedFinalAmountInAlBaseCurrency and
					// setAdjustmentFinalAmountInOrgCurrency are still 0.0 at this point. These
					// lines therefore zero the current master's converted balances, and only where
					// a value was already stored.
					if(adjustmentMaster.getBalanceAmountInALBaseCurrency() != null){
						adjustmentMaster.setBalanceAmountInALBaseCurrency(adjustedFinalAmountInAlBaseCurrency);
					}
					if(adjustmentMaster.getBalanceAmountInOrgCurrency() != null){
						adjustmentMaster.setBalanceAmountInOrgCurrency(setAdjustmentFinalAmountInOrgCurrency);
					}
					for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {						
						// The single & evaluates both operands. Each other master id is collected
						// once; the current master's id goes to masterIdsForBalAmnt.
						if(!feeMaster.getId().equals(adjustmentMaster.getId()) & !feeMasterIds.contains(feeMaster.getId())){
							feeMasterIds.add(feeMaster.getId());
						}else{
							masterIdsForBalAmnt.add(feeMaster.getId());
						}
					}
					// The adjusted sum over the remaining masters decides the receipt status
					// below: above 0.0 gives PARTLY_SETTLED, otherwise FULLY_PENDING.
					Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
					Double setBalanceAmountSum = 0.0;
					// The list holds one detail here, so the loop runs once. For example, detail
					// adjusted 200 plus this master's balance 300 gives 500, which is the balance
					// handed to the sibling master.
					for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetailList) {
						setBalanceAmountSum = feeAdjustmentDetail.getAdjustedAmount() + adjustmentMaster.getBalanceAmount();
					}
					if (!feeMasterIds.isEmpty() && feeMasterIds.size() == 1) {
						Long masterId = feeMasterIds.get(0);
						FeeAdjustmentMaster updatedMaster = feeAdjustmentMasterDAO.findById(masterId);
						Double updatedMasterBalanceAmountSum = 0.0;
						for (FeeAdjustmentDetails feeAdjustmentDetail : feeAdjustmentDetailList) {
							updatedMasterBalanceAmountSum = feeAdjustmentDetail.getAdjustedAmount() + updatedMaster.getBalanceAmount();
						}
						updatedMaster.setBalanceAmount(setBalanceAmountSum);
						if(isMultiCurrency){
						// When multi-currency applies, the sibling's receipt header must carry
						// both conversion records, since they are read without null checks.
						// Example: balance 500 at rate 1.5 gives 750.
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

					// With several siblings, only the first id is updated, with its own balance
					// plus the detail's adjusted amount. Its converted balances are still derived
					// from setBalanceAmountSum.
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
				if (adjustmentMasters.size() > 1) {
					// adjustedFinalAmount and its converted counterparts are still 0.0 here, so
					// the current master's balances are zeroed.
					adjustmentMaster.setBalanceAmount(adjustedFinalAmount);
					if(adjustmentMaster.getBalanceAmountInALBaseCurrency() != null){
						adjustmentMaster.setBalanceAmountInALBaseCurrency(adjustedFinalAmountInAlBaseCurrency);
					}
					if(adjustmentMaster.getBalanceAmountInOrgCurrency() != null){
						adjustmentMaster.setBalanceAmountInOrgCurrency(adjustedFinalAmountInOrgCurrency);
					}
					// Unlike the receipt path, ids are not de-duplicated here.
					for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {
						if (!feeMaster.getId().equals(adjustmentMaster.getId())) {
							feeMasterIds.add(feeMaster.getId());
						}
					}
					Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
					if (!feeMasterIds.isEmpty() && feeMasterIds.size() == 1) {
						
						Long masterId = feeMasterIds.get(0);
						FeeAdjustmentMaster updatedMaster = feeAdjustmentMasterDAO.findById(masterId);
						// Payment siblings take the summed adjusted amount of the remaining
						// masters as their balance. Converted balances are computed without
						// checking isMultiCurrency, so the sibling's payment header must carry
						// both conversion records.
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
				// findByAdjustmentMasterIds yields one detail. Its bill header names the bill
				// whose status is recomputed from the other details' masters.
				FeeAdjustmentDetails masterAdjustmentDetails = feeAdjustmentDetailsDAO
						.findByAdjustmentMasterIds(adjustmentMaster.getId());
				Long billHeaderId = masterAdjustmentDetails.getBillHeader().getId();
				List<FeeAdjustmentDetails> adjstmentDetailIds = feeAdjustmentDetailsDAO
						.findAdjustmentDetailsByBillHeaderId(billHeaderId);

				List<Long> feeMasterIds = new ArrayList<Long>();
				// feeMasterIds is shared across iterations, so with several details the ids from
				// earlier iterations stay in the sum.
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
			// Nothing is added to feeAdjustmentDetailsIds in the Bill branch, so this check lets
			// every detail through here.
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
						// Reversal rule: the detail's amount goes back onto the stage balance. The
						// stage's adjusted amount becomes the absolute difference of the two, so
						// all three branches give the same result. Example: stage adjusted 500
						// less detail 200 gives 300, with balance 100 becoming 300. A detail of
						// 700 against 500 gives 200, never a negative value, and equal amounts
						// give 0. A zero detail amount leaves the stage untouched.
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
						BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
					}
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
					Double balanceAmount = 0.0;
					Double feePlanAdjustedAmount = 0.0;
					Double feePlanAdjustmentAmount = 0.0;
					// Same reversal as above, applied to stage. That stage is the master's stage
					// when the master has a bill header, and the detail's stage otherwise.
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
						// The converted columns follow the same absolute-difference rule, but only
						// when the detail carries a converted amount; otherwise they keep their
						// stored values.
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
							List<Long> ruleStageIds = new ArrayList<Long>();
							billHeader = billHeaderDAO.findById(billHeader.getId());
							List<BillFeePlanRuleStage> billRuleStage = billFeePlanRuleStageDAO
									.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeader.getId());
							// With other stages on the bill, the status comes from the adjusted
							// sum of those stages, excluding this one. The explicit
							// billHeaderDAO.update call is made only in the single-stage branch.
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
								// A negative adjusted amount matches neither check and leaves the
								// bill status as it was.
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
			// The master is only queued here; the delete happens once at the end, after all
			// masters are processed. contains keeps it from being queued twice.
			if (!deleteFeeAdjustmentMaster.contains(adjustmentMaster)) {
				deleteFeeAdjustmentMaster.add(adjustmentMaster);
			}
		}
		// With several details, only the detail whose stage id equals billFeePlanRuleStageIdFromUI
		// is reversed and deleted. The master stays and its totals are reduced.
		// billFeePlanRuleStageIdFromUI must be non-null here, since equals is called on it. A
		// master with no details takes neither this path nor the single-detail one and is left
		// unchanged.
		if (adjustmentDetailSize > 1) {
			double feeAdjustmentFinalBalanceAmount = 0.0;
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
					
					// Settlement-currency amounts add directly. A bill in the organization's
					// currency, settled in some other currency, is converted by exchangeRate.
					if(isMultiCurrency){
						if(settlementToCurrencyId.equals(adjustmentDetails.getBillHeader().getCurrency().getId())){
							adjustedFinalAmount = adjustedFinalAmount + adjustedAmount;
							balanceFinalAmount = balanceFinalAmount + balanceAmount;
						}
						if(!settlementToCurrencyId.equals(adjustmentDetails.getBillHeader().getCurrency().getId()) 
								&& adjustmentDetails.getBillHeader().getCurrency().getId().equals(organization.getCurrency().getId())
								&& !settlementToCurrencyId.equals(organization.getCurrency().getId())){
									// The division applies to the running total, not only to this
									// amount: a running 100 plus 200 at rate 1.5 gives 200. A
									// detail whose bill currency fits neither rule adds nothing to
									// the totals.
									adjustedFinalAmount = (adjustedFinalAmount + adjustedAmount)/exchangeRate;
									balanceFinalAmount = (balanceFinalAmount + balanceAmount)/exchangeRate;
						}
					}else{
						adjustedFinalAmount = adjustedFinalAmount + adjustedAmount;
						// feeAdjustmentFinalBalanceAmount is set only on this single-currency
						// path. On the multi-currency path it stays 0.0, and that is the balance
						// written below.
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
					// The detail's amounts are read and totalled above before the row is deleted;
					// that order must hold.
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
				// Example: master adjusted 800 minus a reversed total of 300 leaves 500.
				// setBalanceFinalAmount is computed here, but the master's balance is taken from
				// feeAdjustmentFinalBalanceAmount.
				setAdjustmentFinalAmount = setAdjustmentFinalAmount + adjustmentMaster.getAdjustedAmount() - adjustedFinalAmount;
				adjustmentMaster.setAdjustedAmount(setAdjustmentFinalAmount);
				setBalanceFinalAmount = setBalanceFinalAmount + adjustmentMaster.getBalanceAmount() + balanceFinalAmount;
				adjustmentMaster.setBalanceAmount(feeAdjustmentFinalBalanceAmount);

				List<Long> adjustmentMastersIds = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByReceiptId(receiptHeader.getId());
				for (FeeAdjustmentMaster feeadjustmentMaster : adjustmentMasters) {
					// Only masters on the same receipt with a higher id than this one get the
					// reversed amount added back to their balance: 100 plus 300 gives 400.
					// adjustmentMastersIds keeps each one from being raised twice in one pass.
					if (adjustmentMaster.getId() != feeadjustmentMaster.getId()  
						&& !adjustmentMastersIds.contains(feeadjustmentMaster.getId())
						&& adjustmentMaster.getId() < feeadjustmentMaster.getId()) {
						feeadjustmentMaster.setBalanceAmount(feeadjustmentMaster.getBalanceAmount() + adjustedFinalAmount);
						adjustmentMastersIds.add(feeadjustmentMaster.getId());
						feeAdjustmentMasterDAO.update(feeadjustmentMaster);
					}
				}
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
				// With other details on the same bill, the bill status comes from the adjusted sum
				// of their masters; otherwise the bill goes back to FULLY_PENDING.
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
			if (receiptHeader != null) {
				List<Long> feeMasterIds = new ArrayList<Long>();
				List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO
						.findAdjustmeMasterByReceiptId(receiptHeader.getId());
				// With other masters on the receipt, their adjusted sum sets the status. Otherwise
				// this master's amounts, already reduced above, decide it.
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
					// This is checked last, so a zero balance sets SETTLED over whatever the two
					// checks above chose.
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

		// For a receipt, the receipt is reset to FULLY_PENDING and unlinked from its masters
		// before the details are reversed. Each master is then deleted at once through delete
		// rather than the bulk delete.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {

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
								// Here the bill status comes from this stage alone, without the
								// sibling stage sum used in the Bill branch.
								if (stage.getAdjustedAmount() == 0.0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderDAO.update(billHeader);
							}
						}
						// The detail is marked even when its amount was zero and nothing changed,
						// so a detail shared by several masters is reversed only once.
						feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
					}
				}
				// This guards against deleting the same master twice when the list repeats it.
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}

		// For a payment, the payment is reloaded and reset to FULLY_PENDING. Unlike the receipt
		// branch, its link to the masters is not cleared.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {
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
		// This list is filled only by the single-detail Bill path. For Receipt and Payment types
		// it is empty, because those branches delete each master as they go.
		feeAdjustmentMasterDAO.deleteAllInstance(deleteFeeAdjustmentMaster);
	} 


}
