package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for fee adjustment masters: reads masters by receipt or payment, checks bill user types,
 * and reverses adjustments against bills, restoring bill stages and bill and receipt statuses.
 */
@Service(value = "feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl
		extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

	@Autowired
	@Qualifier("feeAdjustmentMasterDAO")
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private PaymentHeaderService paymentHeaderService;	
	
    @Autowired
    @Qualifier("feeAdjustmentDetailsDAO")
    private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

	//bills and Credit Notes
	private void billHeaderAndCreditNoteCancellation(FeeAdjustmentMaster adjustmentMaster) {

		List<Long> feeAdjustmentMasterIds = new ArrayList<>();
		List<Long> feeAdjustmentDetailsIds = new ArrayList<>();

       
			if (adjustmentMaster.getBillFeePlanRuleStage() != null) {
				Long billFeePlanRuleStageId = adjustmentMaster.getBillFeePlanRuleStage().getId();
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStageId);

				Double settledAmount = adjustmentMaster.getAdjustedAmount();
				Double feeAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount();
				
				
           		Double balanceAmount = billFeePlanRuleStage.getBalanceAmount();
	            // The amount this adjustment had settled is added back to the stage's open
	            // balance.
	            balanceAmount = billFeePlanRuleStage.getBalanceAmount() + settledAmount;
				billFeePlanRuleStage.setBalanceAmount(balanceAmount);

				Double amount = 0.0;
				
				// The new stage adjusted amount is the gap between the two values and is never
				// negative: stage 100 and master 40 give 60, stage 40 and master 100 also give 60,
				// and equal values give 0.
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
					
	           // Converted columns change only when the master has a converted amount; the stage's
	           // converted values are then unboxed, so they must be non-null.
	           if(adjustmentMaster.getAdjustedAmountInALBaseCurrency()!=null) {
	        	   Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount();
	        	   balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount() + adjustmentMaster.getAdjustedAmountInALBaseCurrency();
	        	   billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
		        		Double adjustedAmountInALCurrency = 0.0;
		        		// Same gap rule as the base amount, in the academic-location currency.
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
		        		// Same gap rule, in the organisation currency.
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

				// The stage is saved before the bill header is read, so the status below uses the
				// amounts just written.
				billFeePlanRuleStageDAO.update(billFeePlanRuleStage);

				Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
				BillHeader billHeader = billHeaderDAO.findById(billHeaderId);

				// An adjusted amount of zero marks the bill fully pending and a positive one
				// partly settled. The gap rule never gives a negative value, so for ordinary
				// numbers one of these branches always applies.
				if (billFeePlanRuleStage.getAdjustedAmount() == 0.0) {
					billHeader.setBillStatus(BillStatus.FULLY_PENDING);

				} else if (billFeePlanRuleStage.getAdjustedAmount() > 0.0) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				}
				billHeaderDAO.update(billHeader);

			}

			Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
			for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
				// The id list starts empty in each call, so it only skips a detail id already
				// handled earlier in this same set.
				if(!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
				BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
				BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());

				Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
				Double feePlanAdjustmentAmount = 0.0;

				// A detail with a zero adjusted amount leaves its stage and bill unchanged, but
				// its id is still recorded.
				if(adjustedAmount!=0.0) {
				Double balanceAmount = stage.getBalanceAmount();
				balanceAmount += adjustedAmount;
				stage.setBalanceAmount(balanceAmount);

				Double feePlanAdjustedAmount = stage.getAdjustedAmount();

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
				// A detail's stage may have no bill header; in that case no bill status is set.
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
		// The id list is new and empty here, so the master is always deleted.
		if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
		    Long adjustmentMasterId = adjustmentMaster.getId();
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
		
		// Both ids start at 0, so a master with no header and no details compares 0 with 0 and
		// returns true.
		Long billUserTypeIdFromDetails= 0L;
		Long billUserTypeIdFromMaster = 0L;
		if(feeAdjustmentMaster.getReceiptHeader()!=null) {
		Long receiptId = feeAdjustmentMaster.getReceiptHeader().getId();
		 billUserTypeIdFromMaster=receiptHeaderService.findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(feeAdjustmentMaster.getAdjustmentFor(), receiptId);
		}
		
		// The checks run in order, so when more than one header is set, the bill header result
		// replaces the payment result and the payment result replaces the receipt result.
		if(feeAdjustmentMaster.getPaymentHeader() != null) {
			paymentHeaderService.convertAmountIntoBaseAndActualAmount(feeAdjustmentMaster);
			Long paymentId = feeAdjustmentMaster.getPaymentHeader().getId();
			 billUserTypeIdFromMaster = paymentHeaderService.findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(feeAdjustmentMaster.getAdjustmentFor(), paymentId);
		}
		
		if(feeAdjustmentMaster.getBillHeader() != null) {
			billHeaderService.convertedAmount(feeAdjustmentMaster);
			Long BillId= feeAdjustmentMaster.getBillHeader().getId();
			 billUserTypeIdFromMaster=billHeaderService.findBillUserTypeIdByAdjustmentForAndBillId(feeAdjustmentMaster.getAdjustmentFor(), BillId);
		}
		
		if(!feeAdjustmentMaster.getFeeAdjustmentDetails().isEmpty()) {
			
			// Only the first detail's bill is checked, and that detail must have a bill header.
			if(feeAdjustmentMaster.getFeeAdjustmentDetails().iterator().next().getBillHeader().getId() !=null) {
				Long billId= feeAdjustmentMaster.getFeeAdjustmentDetails().iterator().next().getBillHeader().getId();
				 billUserTypeIdFromDetails = billHeaderService.findBillUserTypeIdByAdjustmentForAndBillId(feeAdjustmentMaster.getAdjustmentFor(), billId);
				
			}
		} 
	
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
    	// A detail whose master has no id falls back to 0 for the master lookup.
    	Long feeAdjustmentMasterId=0l;
    	Long billId= fAD.getBillHeader().getId();
		if(fAD.getFeeAdjustmentMaster().getId()!=null) {
			feeAdjustmentMasterId = fAD.getFeeAdjustmentMaster().getId();
		}
		FeeAdjustmentMaster fAM = feeAdjustmentMasterDAO.findByFeeAdjustmentMasterId(feeAdjustmentMasterId);
		if(fAM!=null) {
			
    		// Collects every adjustment detail that points at this bill, not only the one passed
    		// in.
    		List<Long> receivablebillIdss = Arrays.asList(billId);
        	List<FeeAdjustmentDetails> fADByReceivableBillIds = feeAdjustmentDetailsDAO.findAdjustmentDetailByBillIds(receivablebillIdss);
			
        	if(fADByReceivableBillIds!=null && !fADByReceivableBillIds.isEmpty()) {
        		for(FeeAdjustmentDetails list:fADByReceivableBillIds) {
        			FeeAdjustmentMaster fam=feeAdjustmentMasterDAO.findByFeeAdjustmentMasterId(list.getFeeAdjustmentMaster().getId());
						// Only masters taken from a receipt have a receipt status to recompute.
						if(fam.getReceiptHeader()!=null && fam.getReceiptHeader().getId()!=null) {
							updateStatusOfReceipt(fam.getReceiptHeader().getId(),fam);
						}
					fAMasterIds.add(fam.getId());
        			billHeaderService.deleteAdustmentDetails(fAD.getId());
        		}
        		// Both branches delete the master; the id list only tracks whether it is among the
        		// masters found for the bill.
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
			// Runs even when no master was found. Stages are reset before the bill status is set,
			// so the bill always ends fully pending whatever its adjustments were.
			updateBFPRSByBillId(billId);
			updateBillHeaderStatusByBillId(billId);
	}
	
	// Sets the receipt to partly settled if other adjustments on it still carry an amount, otherwise to fully pending
	private void updateStatusOfReceipt(Long receiptId, FeeAdjustmentMaster adjustmentMaster) {
		List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterDAO.findAdjustmeMasterByReceiptId(receiptId);
		List<Long> feeMasterIds = new ArrayList<>();
		// With one adjustment or none on the receipt, nothing else can still settle it, so it goes
		// back to fully pending.
		if(adjustmentMasters.size() > 1) {
			for (FeeAdjustmentMaster feeMaster : adjustmentMasters) {
				// The adjustment being cancelled is left out of the sum.
				if(!feeMaster.getId().equals(adjustmentMaster.getId())) {
					feeMasterIds.add(feeMaster.getId());
				}
				
			}	
			Double feeAdjustedAmountSum = feeAdjustmentMasterDAO.findfeeAdjustedAmountSum(feeMasterIds);
			// Any positive amount left on the receipt's other adjustments keeps it partly settled.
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
	
	@Transactional
	private void updateBillHeaderStatusByBillId(Long id) {
		BillHeader billHeader = billHeaderDAO.findById(id);
		billHeader.setBillStatus(BillStatus.FULLY_PENDING);
		
		billHeaderDAO.update(billHeader);
	}
	
	@Transactional
	private void updateBFPRSByBillId(Long billId) {
		// Puts every stage of the bill back to its unadjusted state: balance equal to the billable
		// amount, and adjusted amount zero.
		List<BillFeePlanRuleStage> billFeePlanRuleStageList = billFeePlanRuleStageDAO.findBillFeePlanRuleAndHeadsForPaybills(billId);
		for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStageList) {
			
			Double balanceAmount  = billFeePlanRuleStage.getBillableAmount();
			billFeePlanRuleStage.setBalanceAmount(balanceAmount);
			
			Double amount = 0d;
			billFeePlanRuleStage.setAdjustedAmount(amount);

			// Converted columns are reset only when both the balance and the adjusted value in
			// that currency are present, which leaves stages with no converted figures untouched.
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
}
