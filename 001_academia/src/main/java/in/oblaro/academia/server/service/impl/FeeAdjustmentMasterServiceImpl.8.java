package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService
{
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
	
	
	@Override
	public void updateBillHeaderAndBFPRS(Long creditNoteBillId) {
		// The credit note bill is recalculated first, then each receivable bill linked to it. The
		// same two steps run for every bill, stages before header status.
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
		final List<FeeAdjustmentMaster> feeAdjustmentMasters = findAdjustmeMasterByReceiptId(receiptId);
		final List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
		// Masters with no details are skipped entirely, so their receipt is not reset and the
		// master is not deleted.
		feeAdjustmentMasters.stream().filter(adjustmentMaster -> !adjustmentMaster.getFeeAdjustmentDetails().isEmpty()).forEach(adjustmentMaster -> {

			//update receipt header adjustmentMasters
			ReceiptHeader receiptHeader = adjustmentMaster.getReceiptHeader();
			// Unlinks the masters and puts the receipt back to FULLY_PENDING, whatever the
			// adjustment type.
			receiptHeader.setFeeAdjustmentMasters(null);
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			receiptHeaderDAO.update(receiptHeader);

			adjustmentMaster.getFeeAdjustmentDetails().forEach(adjustmentDetails -> {
				if(adjustmentDetails.getBillFeePlanRuleStage() != null) {
					BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(adjustmentDetails.getBillFeePlanRuleStage().getId());
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
					// A zero adjusted amount leaves the stage and bill untouched. The detail id is
					// still collected below.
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

							// All three branches store the absolute difference between the stage
							// and detail amounts. Stage 150 with detail 50 gives 100, stage 50
							// with detail 150 also gives 100, and equal values give 0.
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

							// Same absolute-difference rule as the academic-location currency
							// above, applied to organisation currency.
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
							// The bill is reloaded and its totals are read after the stage update
							// above.
							billHeader = billHeaderDAO.findById(billHeader.getId());
							Map billFeePlanRuleStage = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
							Double adjustedAmountNew = (Double)billFeePlanRuleStage.get("adjustedAmount");
							// Status follows the bill-wide adjusted amount. Zero gives
							// FULLY_PENDING, a positive amount gives PARTLY_SETTLED, and a
							// negative amount leaves the status as it was.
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
					PaymentHeader paymentHeader = paymentHeaderDAO.findById(adjustmentDetails.getPaymentHeader().getId());
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
					if(adjustedAmount != 0d) {
						// A null result from the DAO is treated as an empty list.
						List<FeeAdjustmentMaster> paymentMasters = Optional.ofNullable(feeAdjustmentMasterDAO.findAdjustmeMasterByPaymentId(paymentHeader.getId())).orElse(Collections.emptyList());
						if(paymentMasters != null && !paymentMasters.isEmpty()) {
							for(FeeAdjustmentMaster feeAdjustmentMaster : paymentMasters) {
								// Every master on this payment gets the full detail amount added
								// back to its balance and taken off its adjusted amount.
								Double balanceAmount = feeAdjustmentMaster.getBalanceAmount() + adjustedAmount;
								feeAdjustmentMaster.setBalanceAmount(balanceAmount);
								Double feePlanAdjustedAmount = feeAdjustmentMaster.getAdjustedAmount().doubleValue();
								Double feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
								feeAdjustmentMaster.setAdjustedAmount(feePlanAdjustmentAmount);
								feeAdjustmentMasterDAO.update(feeAdjustmentMaster);
								// A payment master is removed only once its adjusted amount is
								// back to zero and it has no details left.
								if(feeAdjustmentMaster.getAdjustedAmount() == 0d && feeAdjustmentMaster.getFeeAdjustmentDetails().isEmpty()) {
									delete(feeAdjustmentMaster.getId());
								}
							}
						}
						// Payment status is refreshed after all its masters are rebalanced.
						updatePaymentHeaderStatus(paymentHeader);
					}
					feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
				}
			});
			// The receipt's master is deleted only after all of its details have been unwound.
			delete(adjustmentMaster.getId());
		});
	}
	
}
