package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named feeAdjustmentMasterService; the delete(id) called at the end of each iteration
 * comes from the generic base class.
 */
@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	// Removes the settlement of a receipt, payment or bill adjustment and restores the related balances and statuses.
	@Override
	@Transactional(readOnly = false)
	public void deleteSattlementDetails(Long id, String adjustmentType) {
		List<FeeAdjustmentMaster> feeAdjustmentMasters = findAllAdjustmentDetails(adjustmentType, id, null);
		List<Long> feeAdjustmentMasterIds = new ArrayList<>();
		List<Long> feeAdjustmentDetailsIds = new ArrayList<>();

		for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {

			// The type match ignores case. A blank or unrecognised type skips all three header
			// branches, yet detail reversal and master deletion below still run.
			if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {
				ReceiptHeader receiptHeader = adjustmentMaster.getReceiptHeader();
				ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
				// The receipt's link to its adjustment masters is cleared before those masters are
				// deleted at the end of this iteration.
				receiptHeader.setFeeAdjustmentMasters(null);
				receiptHeader.setStatus(status);
				receiptHeaderDAO.update(receiptHeader);
			}

			if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {
				PaymentHeader paymentHeader = adjustmentMaster.getPaymentHeader();
				// The payment header is reloaded by id, and the loaded copy is updated rather than
				// the instance reached through the master.
				PaymentHeader paymentHeader2 = paymentHeaderDAO.findById(paymentHeader.getId());
				PaymentStatus status = PaymentStatus.FULLY_PENDING;
				paymentHeader2.setPaymentStatus(status);
				paymentHeaderDAO.update(paymentHeader2);
			}

			// A bill master with no linked stage only has its details reversed before it is
			// deleted.
			if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill") && adjustmentMaster.getBillFeePlanRuleStage() != null) {
				Long billFeePlanRuleStageId = adjustmentMaster.getBillFeePlanRuleStage().getId();
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStageId);
				Double settledAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
				Double feeAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount().doubleValue();
				// Adds the settled amount back to the open balance, e.g. balance 200 plus settled
				// 300 gives 500.
				Double balanceAmount = billFeePlanRuleStage.getBalanceAmount() + settledAmount;
				billFeePlanRuleStage.setBalanceAmount(balanceAmount);
				Double amount = 0.0;
				// The stage's adjusted amount becomes the absolute difference from the settled
				// amount, so it is never negative: stage 500 and settled 300 give 200, stage 300
				// and settled 500 also give 200, and equal values give 0.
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

				// Converted-currency figures are reversed only when the master carries them, using
				// the same absolute-difference rule. The stage's matching fields must then be
				// non-null, because they are unboxed in the arithmetic.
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

				// The stage is saved before the bill status is derived from its new adjusted
				// amount.
				billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
				// Unlike the detail loop, this path assumes the stage always has a bill header.
				Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
				BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
				// Status follows the adjusted amount just written: exactly 0 means FULLY_PENDING,
				// anything above means PARTLY_SETTLED. The test is exact, so a tiny floating
				// remainder leaves the bill PARTLY_SETTLED.
				if (billFeePlanRuleStage.getAdjustedAmount() == 0) {
					billHeader.setBillStatus(BillStatus.FULLY_PENDING);
				} else if (billFeePlanRuleStage.getAdjustedAmount() > 0) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				}
				billHeaderDAO.update(billHeader);
			}

			Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
			for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {

				// A detail reached through more than one master is reversed only once per call;
				// without this check its amount would be added back to the balance twice.
				if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
					BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
					BillFeePlanRuleStage stage = billFeePlanRuleStageDAO.findById(billFeePlanRuleStage.getId());
					Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
					Double feePlanAdjustmentAmount = 0.0;
					// A zero detail leaves the stage untouched, but its id is still recorded below
					// so it is not visited again.
					if (adjustedAmount != 0) {
						Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
						stage.setBalanceAmount(balanceAmount);
						Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
						if (feePlanAdjustedAmount > adjustedAmount) {
							feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount.doubleValue();
						} else if (adjustedAmount > feePlanAdjustedAmount) {
							feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount.doubleValue();
						} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
							feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount.doubleValue();
						}

						stage.setAdjustedAmount(feePlanAdjustmentAmount);

						// Same absolute-difference rule as the amounts above, applied only when
						// the detail carries a converted figure.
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

						BillHeader billHeader = stage.getBillHeader();
						// A stage with no bill header is still saved, but no bill status changes.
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
			// Each master is deleted once, even if the lookup returns it more than once.
			if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
				Long adjustmentMasterId = adjustmentMaster.getId();
				delete(adjustmentMasterId);
				feeAdjustmentMasterIds.add(adjustmentMasterId);
			}
		}
	}

}
