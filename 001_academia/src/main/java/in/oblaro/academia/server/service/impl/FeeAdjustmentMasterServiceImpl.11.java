package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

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
	private PaymentHeaderService paymentHeaderService;
	
	@Autowired
	@Qualifier("feeAdjustmentDetailsDAO")
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO; 
	
	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService; 

	/**
	 * Reverses settlements against a payment header. Each linked detail's amount is restored on
	 * its master and the detail deleted, then the remaining masters reset the payment and revert
	 * stage and bill amounts.
	 */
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
	            Double adjustedAmount = feeAdjustmentDetail.getAdjustedAmount();
	            FeeAdjustmentMaster master = feeAdjustmentMasterDAO.findById(feeAdjustmentDetail.getFeeAdjustmentMaster().getId());
	            // Removing a detail moves its amount back from adjusted to balance, e.g. adjusted
	            // 500 and balance 200 with a detail of 150 become 350 and 350.
	            master.setAdjustedAmount(master.getAdjustedAmount() - adjustedAmount);
	            master.setBalanceAmount(master.getBalanceAmount() + adjustedAmount);
	            // The detail is unlinked from both sides before it is deleted, so the master saved
	            // below no longer holds it in its collection.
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
	            // The payment goes back to FULLY_PENDING regardless of any other adjustments made
	            // against it.
	            paymentHeader.setFeeAdjustmentMasters(null);
	            paymentHeader.setPaymentStatus(PaymentStatus.FULLY_PENDING);
	            paymentHeaderDAO.update(paymentHeader);

	            // Revert changes made to fee plan rule stages and bill headers
	            adjustmentMaster.getFeeAdjustmentDetails().forEach(adjustmentDetails -> {
	                BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(adjustmentDetails.getBillFeePlanRuleStage().getId());

	                Double adjustedAmount = adjustmentDetails.getAdjustedAmount();
	                // A zero adjusted amount skips the stage, currency and bill updates entirely,
	                // but the detail id is still collected below.
	                if (adjustedAmount != 0.0) {
	                    // Reverting a stage adds the detail amount back to its balance and takes
	                    // it off its adjusted amount.
	                    Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
	                    stage.setBalanceAmount(balanceAmount);

	                    Double feePlanAdjustedAmount = stage.getAdjustedAmount();
	                    Double feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
	                    stage.setAdjustedAmount(feePlanAdjustmentAmount);
	                    
	                    /** Update balance amount and adjusted amount in Academic Location Currency **/
	                    if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
	                    	// The converted amounts are only reverted when the detail carries
	                    	// them; a null leaves the stage's converted fields as they were.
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
	                        // Bill status comes from the totals over all stages of the bill,
	                        // re-read after this stage's update rather than from this stage alone.
	                        Map billFeePlanRuleStage = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
	                        Double adjustedAmountNew = (Double) billFeePlanRuleStage.get("adjustedAmount");
	                        // The total is unboxed from the map, so the query must return a
	                        // non-null "adjustedAmount". A negative total matches neither branch
	                        // and leaves the bill status unchanged.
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

    /**
     * Settles a receipt against one or more payments, either adding to the receipt's existing
     * master or creating a new one. Payment masters and statuses are updated per detail, and the
     * receipt status is refreshed at the end.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Long makeReceiptSettlementAtPaymentLevelNew(FeeAdjustmentMaster feeAdjustmentMaster) {
        // Both the master and its receipt reference are required, since the receipt id drives
        // every lookup below.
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

        // Always overwritten by one of the two branches before it is returned.
        Long masterId = 0L;

        if (!existingMasters.isEmpty()) {
            // Update existing master and its details
            FeeAdjustmentMaster existingMaster = feeAdjustmentMasterDAO.findById(existingMasters.get(0).getId());
            existingMaster.setAdjustedAmount(existingMaster.getAdjustedAmount() + feeAdjustmentMaster.getAdjustedAmount());
            existingMaster.setBalanceAmount(existingMaster.getBalanceAmount() - feeAdjustmentMaster.getAdjustedAmount());

            // Update or create payment masters and payment status
            feeAdjustmentMaster.getFeeAdjustmentDetails().forEach(detail -> {
                // The detail is re-pointed to the existing master before it is persisted, so the
                // new row belongs to that master rather than the incoming one.
                detail.setFeeAdjustmentMaster(existingMaster);
                PaymentHeader currentPaymentHeader = paymentHeaderService.findById(detail.getPaymentHeader().getId());
                // Payment masters are adjusted before the status is recomputed, so the status
                // reads the balance this detail just changed.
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
            // A new receipt master starts from the full receipt amount, e.g. 1000 with 400
            // adjusted leaves a balance of 600.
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
                    // Only details with a positive adjusted amount reach here, while the update
                    // branch above takes every detail as given.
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
            // The generated id of the new master is returned to the caller.
            masterId = feeAdjustmentMasterDAO.create(newReceiptMaster);
        }

        // Update final receipt status
        updateReceiptStatus(receiptHeader);

        return masterId;
    }

    /**
     * Sets a payment to SETTLED at zero balance and PARTLY_SETTLED at positive balance; a null
     * header is ignored.
     */
    private void updatePaymentHeaderStatus(PaymentHeader paymentHeader) {
        if (paymentHeader == null) return;

        List<FeeAdjustmentMaster> masters = Optional.ofNullable(
            feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(paymentHeader.getId())
        ).orElse(Collections.emptyList());

        // Only the first master with a non-null balance decides the status. A negative balance
        // leaves the status as it was, but the header is still updated below.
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
        double totalAdjusted = masters.stream()
            .mapToDouble(m -> Optional.ofNullable(m.getAdjustedAmount()).orElse(0.0))
            .sum();
        // Status is derived from the sum over all masters of the receipt, e.g. amount 1000 and
        // adjustments 400 give 600 remaining and PARTLY_SETTLED. Zero or negative remaining gives
        // SETTLED.
        double remainingBalance = receiptHeader.getAmount() - totalAdjusted;

        // FULLY_PENDING depends only on nothing being adjusted, whatever the receipt amount.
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

        // Every master linked to the payment is reduced by the full detail amount, e.g. two
        // masters with balance 500 and a detail of 200 both end at 300.
        if (!paymentMasters.isEmpty()) {
            paymentMasters.forEach(master -> {
                master.setBalanceAmount(master.getBalanceAmount() - feeAdjustmentDetails.getAdjustedAmount());
                master.setAdjustedAmount(master.getAdjustedAmount() + feeAdjustmentDetails.getAdjustedAmount());
                master.setVoucherMode(paymentHeader.getVoucherMode());
                master.setVoucherType(paymentHeader.getVoucherType());
                feeAdjustmentMasterDAO.update(master);
            });
        } else {
            FeeAdjustmentMaster newPaymentMaster = new FeeAdjustmentMaster();
            newPaymentMaster.setVoucherMode(paymentHeader.getVoucherMode());
            newPaymentMaster.setVoucherType(paymentHeader.getVoucherType());
            // A new payment master starts from the full payment amount, e.g. 800 with 300 adjusted
            // leaves a balance of 500.
            newPaymentMaster.setBalanceAmount(paymentHeader.getAmount() - feeAdjustmentDetails.getAdjustedAmount());
            newPaymentMaster.setAdjustedAmount(feeAdjustmentDetails.getAdjustedAmount());
            newPaymentMaster.setPaymentHeader(paymentHeader);
            newPaymentMaster.setAdjustmentDate(feeAdjustmentDetails.getAdjustmentDate());
            feeAdjustmentMasterDAO.create(newPaymentMaster);
        }
    }

    // Helper method: Copy currency-specific fields
    private void copyCurrencyFields(FeeAdjustmentMaster source, FeeAdjustmentMaster target) {
        // Null source values leave the target field unset instead of overwriting it.
        Optional.ofNullable(source.getAdjustedAmountInALBaseCurrency()).ifPresent(target::setAdjustedAmountInALBaseCurrency);
        Optional.ofNullable(source.getBalanceAmountInALBaseCurrency()).ifPresent(target::setBalanceAmountInALBaseCurrency);
        Optional.ofNullable(source.getAdjustedAmountInOrgCurrency()).ifPresent(target::setAdjustedAmountInOrgCurrency);
        Optional.ofNullable(source.getBalanceAmountInOrgCurrency()).ifPresent(target::setBalanceAmountInOrgCurrency);
    }
}
