package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster> implements FeeAdjustmentMasterService {

    @Autowired
    @Qualifier("feeAdjustmentMasterDAO")
    private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

    @Autowired
    private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private CurrencyExchangeHistoryService currencyExchangeHistoryService;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    @Qualifier("feeAdjustmentDetailsDAO")
    private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

    @Autowired
    private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

    /**
     * Undoes every receivable settlement recorded against the given bill fee plan rule stage. For
     * each adjustment detail, its amount moves from adjusted back to balance on the stage and on
     * its master, and also on the invoice stage for payable bills. The bill or receipt status is
     * then recomputed and the detail is deleted. Any runtime failure rolls back the whole
     * reversal.
     */
    @Transactional(readOnly = false)
    @Override
    public void deleteBillSettlementOfProRataBill(Long id, String adjustmentType, Long billFeePlanRuleStageId) {
        List<ViewSettelementDetailModel> viewSettelementDetailModels = new ArrayList<>();
        viewSettelementDetailModels = feeAdjustmentDetailsService.findByCriteriaForManageSettelementViewDetails(null, billFeePlanRuleStageId, RaiseBillCategory.BILL_RECEIVABLE);
        int masterAmountCheck = 0;
        Long masterId = null;
        for (ViewSettelementDetailModel viewSettelementDetailModel : viewSettelementDetailModels) {
            FeeAdjustmentDetails feeAdjustmentDetails = feeAdjustmentDetailsService.findById(viewSettelementDetailModel.getId());
            // Details that no longer exist are skipped without any change.
            if (feeAdjustmentDetails != null) {
                BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(feeAdjustmentDetails.getBillFeePlanRuleStage().getId());
                FeeAdjustmentMaster adjustmentMaster = feeAdjustmentMasterDAO.findByFeeAdjustmentMasterId(feeAdjustmentDetails.getFeeAdjustmentMaster().getId());
                if (adjustmentMaster != null) {
                    masterId = adjustmentMaster.getId();
                    // Master and detail amounts are read before anything is changed. For example,
                    // a master with 500 adjusted and 100 balance, and a detail of 200, ends with
                    // 300 adjusted and 300 balance.
                    Double masterAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
                    Double masterBalanceAmount = adjustmentMaster.getBalanceAmount().doubleValue();
                    Double detailsAdjustedAmount = feeAdjustmentDetails.getAdjustedAmount().doubleValue();
                    // This captures the master's whole adjusted amount before this detail is
                    // reversed. The invoice stage below is reduced by this figure, not by the
                    // detail amount.
                    Double mastersAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
                    Double masterAdjustedAmountUpdated = masterAdjustedAmount - detailsAdjustedAmount;
                    Double masterBalanceAmountUpdated = masterBalanceAmount + detailsAdjustedAmount;
                    Double billFeePlanRuleStageAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount() - detailsAdjustedAmount;
                    Double billFeePlanRuleStageBalanceAmount = billFeePlanRuleStage.getBalanceAmount() + detailsAdjustedAmount;
                    billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStageBalanceAmount);
                    billFeePlanRuleStage.setAdjustedAmount(billFeePlanRuleStageAdjustedAmount);
                    // The academic-location converted amounts change only when the detail recorded
                    // one; otherwise they are left as they were.
                    if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
                        Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount() + feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
                        billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
                        Double adjustedAmountInALCurrency = 0d;
                        // The converted adjusted amount becomes the absolute difference between
                        // the stage's amount and the detail's amount, so it is never negative. For
                        // example, 150 and 50 give 100, 50 and 150 also give 100, and equal
                        // amounts give 0.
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
                        // This follows the same absolute-difference rule as the academic-location
                        // amount, applied to the organisation currency.
                        if (billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() > feeAdjustmentDetails.getAdjustedAmountInOrgCurrency()) {
                            adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() - feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
                        } else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()) {
                            adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
                        } else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
                            adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() - billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
                        }
                        billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
                    }
                    // The stage is updated before the bill-wide totals are read, so the bill
                    // status is derived from the reversed amounts.
                    billFeePlanRuleStageDAO.update(billFeePlanRuleStage);
                    Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
                    BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
                    Map billFeePlanRuleStageMap = billFeePlanRuleStageDAO.findBalanceAndAdjustedAmountByBillId(billHeader.getId());
                    Double adjustedAmountNew = (Double) billFeePlanRuleStageMap.get("adjustedAmount");
                    // A zero bill-wide adjusted total marks the bill fully pending and a positive
                    // total marks it partly settled. A negative total leaves the status unchanged.
                    // A null total throws when it is unboxed.
                    if (adjustedAmountNew == 0d) {
                        billHeader.setBillStatus(BillStatus.FULLY_PENDING);
                    } else if (adjustedAmountNew > 0d) {
                        billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
                    }
                    billHeaderDAO.update(billHeader);
                    // The master is changed only in memory here and saved at the end. The receipt
                    // branch may overwrite these two values.
                    adjustmentMaster.setAdjustedAmount(masterAdjustedAmountUpdated);
                    adjustmentMaster.setBalanceAmount(masterBalanceAmountUpdated);

                    // For a payable voucher whose master is tied to a bill, the invoice stage
                    // referenced by the master is reversed as well.
                    if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.BILL_PAYABLE) && adjustmentMaster.getBillHeader() != null) {
                        BillFeePlanRuleStage billFeePlanRuleStageInvoice = billFeePlanRuleStageDAO.findById(adjustmentMaster.getBillFeePlanRuleStage().getId());
                        // The invoice stage is reversed only while it still carries an adjusted
                        // amount. Its bill status is recomputed in either case.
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
                            // The base balance and adjusted amounts are applied last, using values
                            // computed before the converted fields changed.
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
                    if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.RECEIPT)) {
                        if (adjustmentMaster.getReceiptHeader() != null) {
                            CurrencyExchangeHistory baseCurrencyHistory = null;
                            List<FeeAdjustmentMaster> adjustmentMastersList = feeAdjustmentMasterDAO.findAdjustmeMasterByReceiptId(adjustmentMaster.getReceiptHeader().getId());
                            if (adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion() != null) {
                                baseCurrencyHistory = currencyExchangeHistoryService.findById(adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion().getId());
                            }
                            // With no masters found for the receipt, the master keeps the plain
                            // reversal set above.
                            if (adjustmentMastersList.size() > 0) {
                                for (FeeAdjustmentMaster feeAdjustmentMaster : adjustmentMastersList) {
                                    if (baseCurrencyHistory != null) {
                                        // When the receipt has a conversion history, this replaces
                                        // the plain reversal set on the master above. The detail
                                        // amount is divided by the exchange rate first. For
                                        // example, balance 100 plus detail 1000 at rate 50 gives
                                        // 120.
                                        adjustmentMaster.setBalanceAmount(masterBalanceAmount + reverseCalculate(feeAdjustmentDetails.getAdjustedAmount(), baseCurrencyHistory.getExchangeRate()));
                                        adjustmentMaster.setAdjustedAmount(masterAdjustedAmount - reverseCalculate(feeAdjustmentDetails.getAdjustedAmount(), baseCurrencyHistory.getExchangeRate()));
                                    }

                                    // Each converted field is touched only when the master already
                                    // holds it. If the detail's matching converted amount is null
                                    // at that point, unboxing throws.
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
                            // The receipt status follows this one master's adjusted amount after
                            // reversal: zero means fully pending, positive means partly settled,
                            // and negative leaves the status unchanged.
                            if (adjustmentMaster.getAdjustedAmount() == 0d) {
                                header.setStatus(ReceiptStatus.FULLY_PENDING);
                            } else if (adjustmentMaster.getAdjustedAmount() > 0d) {
                                header.setStatus(ReceiptStatus.PARTLY_SETTLED);
                            }
                            receiptHeaderService.update(header);
                        }
                    } else if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.PAYMENT)) {

                    }
                    // The master is saved before its detail is deleted, so the reversed totals are
                    // written in the same transaction as the removal.
                    feeAdjustmentMasterDAO.update(adjustmentMaster);
                    feeAdjustmentDetailsDAO.delete(feeAdjustmentDetails);
                }
            }
        }
    }

    // Divides the amount by the exchange rate; a missing amount counts as zero.
    private double reverseCalculate(Double amount, double exchangeRate) {
        // This is double division, so a zero rate yields infinity or NaN instead of throwing.
        return amount != null ? amount / exchangeRate : 0.0d;
    }

}
