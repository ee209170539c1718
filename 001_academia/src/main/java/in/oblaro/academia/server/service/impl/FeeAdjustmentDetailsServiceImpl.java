/*
 * Provides the Spring service layer for fee adjustment detail records, which link bills to the
 * receipts, payments or opposite-category bills that settle them. Most methods open a read-only
 * transaction, joining any transaction already active, and pass their arguments straight to the
 * injected DAO. The settlement-view methods run two DAO queries chosen by the bill's raise
 * category, tag each row with a voucher type and join the results in a fixed order. A one-off
 * writable routine rescales stored adjusted and balance amounts into two other currencies, using
 * exchange rates keyed by currency pair and date. A bill-number lookup builds a flattened
 * settlement list for integration callers.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeAdjustementIntegrationModel;
import in.oblaro.academia.server.model.ReceiptAndPaymentHeaderDetailsModel;
import in.oblaro.academia.server.model.StudentPendingRefundedAmountHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeAdjustmentDetailsService")
public class FeeAdjustmentDetailsServiceImpl extends GenericServiceImpl<FeeAdjustmentDetails> implements FeeAdjustmentDetailsService {
    /**
     * DAO that every query in this class goes to; it is also returned as the base DAO for the
     * inherited generic operations.
     */
    @Autowired
    @Qualifier("feeAdjustmentDetailsDAO")
    private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;
    /**
     * Supplies the historical exchange rates that the multicurrency routine needs.
     */
    @Autowired
    private CurrencyExchangeHistoryService currencyExchangeHistoryService;
    /**
     * Used only to resolve a bill number to its header in getSettlementDetails.
     */
    @Autowired
    private BillHeaderDAO billHeaderDAO;

    FeeAdjustmentDetailsServiceImpl() {
    }

    /**
     * Lets the inherited GenericServiceImpl run its shared operations against the fee adjustment
     * details DAO.
     */
    @Override
    public GenericDAO<FeeAdjustmentDetails, Long> getBaseDAO() {
        return feeAdjustmentDetailsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BillHeaderAdjustmentDetailsModel> findByCriteriaForReceiptHeaderDetailsForPayment(
            DataListCriteria dataListCriteria, Long paymentHeaderId, Long studentId) {
        // Runs inside a read-only transaction, so the DAO query only reads; the paging and filters
        // in dataListCriteria are passed on unchanged.
        return feeAdjustmentDetailsDAO.findByCriteriaForReceiptHeaderDetailsForPayment(dataListCriteria,
                paymentHeaderId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BillHeaderAdjustmentDetailsModel> findByCriteriaForBillHeaderDetails(DataListCriteria dataSourceRequest,
                                                                                     Long receiptHeaderId,
                                                                                     Long paymentHeaderId,
                                                                                     Long billHeaderId, Long studentId) {
        // Any of the receipt, payment, bill or student ids may narrow the query; how null ids are
        // handled is up to the DAO.
        return feeAdjustmentDetailsDAO.findByCriteriaForBillHeaderDetails(dataSourceRequest, receiptHeaderId, paymentHeaderId,
                billHeaderId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeAdjustmentDetails> findTotalCount(Long receiptHeaderId, Long paymentHeaderId, Long billHeaderId,
                                                     Long studentId) {
        // Takes the same ids as findByCriteriaForBillHeaderDetails but no criteria, so callers can
        // pair it with that method to get a row total for paging.
        return feeAdjustmentDetailsDAO.findTotalCount(receiptHeaderId, paymentHeaderId, billHeaderId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReceiptAndPaymentHeaderDetailsModel> findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(DataListCriteria dataSourceRequest,
                                                                                                            Long billHeaderId, RaiseBillCategory raiseBillCategory) {
        // Lists the receipt and payment vouchers that settled one bill; the raise category tells
        // the DAO which side to look at.
        return feeAdjustmentDetailsDAO.findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(dataSourceRequest, billHeaderId, raiseBillCategory);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeAdjustmentDetails> findTotalCountOfReceiptAndPaymentHeaderDetails(Long billHeaderId,
                                                                                     RaiseBillCategory raiseBillCategory) {
        // Gives the row total that matches findByCriteriaForReceiptHeaderAndPaymentHeaderDetails
        // for the same bill and category.
        return feeAdjustmentDetailsDAO.findTotalCountOfReceiptAndPaymentHeaderDetails(billHeaderId, raiseBillCategory);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationFeeHeadDetailsModel> findAllFeeHeadDetailsOfApplicant(Long feePlanId, Long applicantId,
                                                                                 Long receiptHeaderId) {
        // Returns fee-head-wise details for an applicant under one fee plan, scoped by receipt
        // header.
        return feeAdjustmentDetailsDAO.findAllFeeHeadDetailsOfApplicant(feePlanId, applicantId, receiptHeaderId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentPendingRefundedAmountHeadWiseDetails> findAllStudentRefundHeadWiseDetails(Long paymentHeaderId) {
        // Returns the refund amounts still pending for each fee head of one payment header.
        return feeAdjustmentDetailsDAO.findAllStudentRefundHeadWiseDetails(paymentHeaderId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ViewSettelementDetailModel> findByCriteriaForManageBillSettelementDetails(
            DataListCriteria dataSourceRequest, Long billHeaderId, RaiseBillCategory raiseBillCategory) {
        // Stays empty when raiseBillCategory is null or is neither of the two categories below, so
        // the caller then gets an empty list rather than null.
        List<ViewSettelementDetailModel> mainModel = new ArrayList<>();
        // The null check is redundant next to the == comparison, but the condition reads as
        // "category is BILL_RECEIVABLE".
        if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
            List<ViewSettelementDetailModel> billReceivableModel = feeAdjustmentDetailsDAO.findByCriteriaForManageBillSettelementDetails(dataSourceRequest, billHeaderId);
            for (ViewSettelementDetailModel receiptModel : billReceivableModel) {
                // Only rows with no voucher type yet become RECEIPT; a type already set by the DAO
                // is kept.
                if (receiptModel.getVoucherType() == null) {
                    receiptModel.setVoucherType(VoucherType.RECEIPT);
                }
            }
            // Receivable bills can also be settled against payable bills, and those rows are
            // always relabelled BILL_PAYABLE.
            List<ViewSettelementDetailModel> billReceivableWithBAPYModel = feeAdjustmentDetailsDAO.findByBillREVwithBillPAY(dataSourceRequest, billHeaderId);
            for (ViewSettelementDetailModel billPaybleModel : billReceivableWithBAPYModel) {
                billPaybleModel.setVoucherType(VoucherType.BILL_PAYABLE);
            }
            // Direct receipt settlements come first and bill-to-bill settlements follow; callers
            // that page or show the list see that order.
            mainModel.addAll(billReceivableModel);
            mainModel.addAll(billReceivableWithBAPYModel);
        }
        // Mirrors the receivable branch. Every direct settlement row is overwritten to PAYMENT and
        // every cross-bill row to BILL_RECEIVABLE, with no check for a type already set.
        if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
            List<ViewSettelementDetailModel> billBillPayableModel = feeAdjustmentDetailsDAO.findByCriteriaForBillToBillSettelementDetails(dataSourceRequest, billHeaderId);
            for (ViewSettelementDetailModel paymentModel : billBillPayableModel) {
                paymentModel.setVoucherType(VoucherType.PAYMENT);
            }
            List<ViewSettelementDetailModel> billBillPayableWithBillRECVModel = feeAdjustmentDetailsDAO.findByBillPAYwithBillRECV(dataSourceRequest, billHeaderId);
            for (ViewSettelementDetailModel billPAYABLEModel : billBillPayableWithBillRECVModel) {
                billPAYABLEModel.setVoucherType(VoucherType.BILL_RECEIVABLE);
            }
            mainModel.addAll(billBillPayableModel);
            mainModel.addAll(billBillPayableWithBillRECVModel);
        }
        return mainModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeAdjustmentDetails> findTotalCountOfManageBillSettelementDetails(Long billHeaderId) {
        // Gives the row total for findByCriteriaForManageBillSettelementDetails, but it takes no
        // raise category.
        return feeAdjustmentDetailsDAO.findTotalCountOfManageBillSettelementDetails(billHeaderId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ViewSettelementDetailModel> findByCriteriaForManageSettelementViewDetails(
            DataListCriteria dataSourceRequest, Long billFeeRuleStageId, RaiseBillCategory raiseBillCategory) {
        // Same two-query merge as the bill-level method, but keyed by billFeeRuleStageId, with the
        // category also passed down to each DAO query; an unknown or null category gives an empty
        // list.
        List<ViewSettelementDetailModel> mainModel = new ArrayList<>();
        if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
            List<ViewSettelementDetailModel> billReceiableWithReceiptModel = feeAdjustmentDetailsDAO.findByCriteriaForManageSettelementViewDetails(dataSourceRequest, billFeeRuleStageId, raiseBillCategory);
            // Unlike the bill-level method, this overwrites every receipt row to RECEIPT, even
            // when the DAO already set a type.
            for (ViewSettelementDetailModel receiptModel : billReceiableWithReceiptModel) {
                receiptModel.setVoucherType(VoucherType.RECEIPT);
            }
            List<ViewSettelementDetailModel> billRECVWithBPABLModel = feeAdjustmentDetailsDAO.findByCriteriaForBillREVWithBillPAY(dataSourceRequest, billFeeRuleStageId, raiseBillCategory);
            for (ViewSettelementDetailModel billPayBaleModel : billRECVWithBPABLModel) {
                billPayBaleModel.setVoucherType(VoucherType.BILL_PAYABLE);
            }
            mainModel.addAll(billReceiableWithReceiptModel);
            mainModel.addAll(billRECVWithBPABLModel);
        }
        // Payable branch: direct rows become PAYMENT and rows settled against receivable bills
        // become BILL_RECEIVABLE; direct rows come first in the result.
        if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
            List<ViewSettelementDetailModel> billPayableWithPaymentModel = feeAdjustmentDetailsDAO.findByCriteriaForManageBillPayableSettelementDeatils(dataSourceRequest, billFeeRuleStageId, raiseBillCategory);
            for (ViewSettelementDetailModel paymentBillModel : billPayableWithPaymentModel) {
                paymentBillModel.setVoucherType(VoucherType.PAYMENT);
            }
            List<ViewSettelementDetailModel> billPayableWithBillRecvBleModel = feeAdjustmentDetailsDAO.findByCriteriaForBillPAYwithBillRECVBL(dataSourceRequest, billFeeRuleStageId, raiseBillCategory);
            for (ViewSettelementDetailModel billPayableModel : billPayableWithBillRecvBleModel) {
                billPayableModel.setVoucherType(VoucherType.BILL_RECEIVABLE);
            }
            mainModel.addAll(billPayableWithPaymentModel);
            mainModel.addAll(billPayableWithBillRecvBleModel);
        }
        return mainModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findSettlementForBill(Long billId) {
        // The DAO decides whether any settlement exists for the bill; a Boolean is passed back,
        // not a count.
        return feeAdjustmentDetailsDAO.findSettlementForBill(billId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByFeeAdjustementMasterId(Long feeAdjustmentMasterId) {
        // Loads all detail rows under one fee adjustment master.
        return feeAdjustmentDetailsDAO.findFeeAdjustmentDetailsByFeeAdjustementMasterId(feeAdjustmentMasterId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void feeAdjustmentDetailsOldDataGenerationForMulticurrency() {

        // Rates are indexed by the text "fromCurrencyId-toCurrencyId-applicableDate". A later
        // lookup finds a rate only when the string form of the applicable date is the same as the
        // yyyy-MM-dd text built for the billing date.
        List<CurrencyExchangeHistory> pastData = currencyExchangeHistoryService.pastCurrencyExchangeRateForOldDataGenerationMulicurrency();
        Map<String, CurrencyExchangeHistory> map = new HashMap<>();

        for (CurrencyExchangeHistory pd : pastData) {
            // Two history rows with the same pair and date share one key, so the later row in the
            // list replaces the earlier one.
            map.put(pd.getFromCurrency().getId() + "-" + pd.getToCurrency().getId() + "-" + pd.getApplicableDate(), pd);
        }

        // Detail rows that still need their multicurrency amounts filled in; each must have a bill
        // header with a billing date and currency, bill currency and org currency.
        List<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentDetailsDAO.feeAdjustmentDetailsOldDataGenerationForMulticurrency();
        List<FeeAdjustmentDetails> finalModel = new ArrayList<>();

        // Two separate maps because the same detail is converted twice: once into the AL base
        // currency and once into the organisation currency.
        Map<String, FeeAdjustmentDetails> mapForBillForAL = new HashMap<>();
        Map<String, FeeAdjustmentDetails> mapForBillForORG = new HashMap<>();

        // Each map holds one detail per key, so when several details share a currency pair and
        // billing date, only the last one seen is kept and rescaled.
        if (!feeAdjustmentDetails.isEmpty()) {
            for (FeeAdjustmentDetails fad : feeAdjustmentDetails) {
                Date billingDate = fad.getBillHeader().getBillingDate();
                String billingDateStr = null;
                try {
                    // Formats the billing date to yyyy-MM-dd so the key matches the rate keys. For
                    // bill currency 5, bill currency target 9 and a formatted date d, the AL key
                    // is "5-9-d".
                    billingDateStr = DateUtil.convertDateToUserDateFormatInStr(billingDate, "yyyy-MM-dd");
                } catch (ParseException e) {
                    // When formatting fails, the trace is printed and billingDateStr stays null,
                    // so the key ends in the text "null".
                    e.printStackTrace();
                }
                // AL key: pairs the bill's own currency with its bill currency on the billing
                // date.
                mapForBillForAL.put(fad.getBillHeader().getCurrency().getId() + "-" + fad.getBillHeader().getBillCurrency().getId()
                        + "-" + billingDateStr, fad);

                // ORG key: pairs the bill's own currency with its organisation currency on the
                // same date.
                mapForBillForORG.put(fad.getBillHeader().getCurrency().getId() + "-" + fad.getBillHeader().getOrgCurrency().getId()
                        + "-" + billingDateStr, fad);
            }
        }

        if (!mapForBillForAL.isEmpty()) {
            for (Map.Entry<String, FeeAdjustmentDetails> mfr : mapForBillForAL.entrySet()) {
                // Gets the rate for this key from the history map, which has to hold an entry for
                // the key for the chain to reach getExchangeRate.
                Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate();
                FeeAdjustmentDetails famForReceipt = mfr.getValue();

                // Both amounts are multiplied by the rate; for example, an adjusted amount of 1000
                // at a rate of 0.012 becomes 12.0 in the AL base currency.
                famForReceipt.setAdjustedAmountInALBaseCurrency(famForReceipt.getAdjustedAmount() * exchangeRate);
                famForReceipt.setBalanceAmountInALBaseCurrency(famForReceipt.getBalanceAmount() * exchangeRate);
                // A detail can be added here and again in the ORG loop, so finalModel may hold the
                // same entity twice, with both its AL and org fields filled in.
                finalModel.add(famForReceipt);
            }
        }

        if (!mapForBillForORG.isEmpty()) {
            for (Map.Entry<String, FeeAdjustmentDetails> mfr : mapForBillForORG.entrySet()) {
                Double exchangeRate = map.get(mfr.getKey()).getCurrencyExchange().getExchangeRate();
                FeeAdjustmentDetails famForBill = mfr.getValue();

                // Same multiplication, written into the organisation-currency fields; a balance of
                // 500 at a rate of 2.0 gives 1000.0.
                famForBill.setAdjustedAmountInOrgCurrency(famForBill.getAdjustedAmount() * exchangeRate);
                famForBill.setBalanceAmountInOrgCurrency(famForBill.getBalanceAmount() * exchangeRate);
                finalModel.add(famForBill);
            }
        }

        // Writes every rescaled detail back in one call inside the writable transaction this
        // method declares.
        feeAdjustmentDetailsDAO.updateAll(finalModel);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BillHeaderAdjustmentDetailsModel> findByCriteriaForUserCollectionReportBillHeaderDetails(DataListCriteria dataSourceRequest,
                                                                                                         Long receiptHeaderId,
                                                                                                         Long paymentHeaderId,
                                                                                                         Long billHeaderId, Long studentId) {
        return feeAdjustmentDetailsDAO.findByCriteriaForUserCollectionReportBillHeaderDetails(dataSourceRequest, receiptHeaderId, paymentHeaderId, billHeaderId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeAdjustementIntegrationModel> getSettlementDetails(String billNo) {
        // Starts from the bill number. An unknown number gives null here and the method returns an
        // empty list.
        BillHeader billHeader = billHeaderDAO.findByBillNo(billNo);
        List<FeeAdjustementIntegrationModel> list = new ArrayList<>();
        if (billHeader != null) {
            // Passed to every DAO query below as null, so what comes back depends on how the DAO
            // treats a missing criteria object.
            DataListCriteria dataListCriteria = null;
            Long billHeaderId = billHeader.getId();
            RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
            List<ViewSettelementDetailModel> mainModel = new ArrayList<>();
            // Repeats the voucher tagging of findByCriteriaForManageBillSettelementDetails for
            // this bill. Receivable rows keep any voucher type they already have; cross-bill rows
            // become BILL_PAYABLE.
            if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
                List<ViewSettelementDetailModel> billReceivableModel = feeAdjustmentDetailsDAO.findByCriteriaForManageBillSettelementDetails(dataListCriteria, billHeaderId);
                for (ViewSettelementDetailModel receiptModel : billReceivableModel) {
                    if (receiptModel.getVoucherType() == null) {
                        receiptModel.setVoucherType(VoucherType.RECEIPT);
                    }
                }
                List<ViewSettelementDetailModel> billReceivableWithBAPYModel = feeAdjustmentDetailsDAO.findByBillREVwithBillPAY(dataListCriteria, billHeaderId);
                for (ViewSettelementDetailModel billPaybleModel : billReceivableWithBAPYModel) {
                    billPaybleModel.setVoucherType(VoucherType.BILL_PAYABLE);
                }
                mainModel.addAll(billReceivableModel);
                mainModel.addAll(billReceivableWithBAPYModel);
            }
            // Payable bills: direct rows become PAYMENT and rows settled against receivable bills
            // become BILL_RECEIVABLE, with direct rows first.
            if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
                List<ViewSettelementDetailModel> billBillPayableModel = feeAdjustmentDetailsDAO.findByCriteriaForBillToBillSettelementDetails(dataListCriteria, billHeaderId);
                for (ViewSettelementDetailModel paymentModel : billBillPayableModel) {
                    paymentModel.setVoucherType(VoucherType.PAYMENT);
                }
                List<ViewSettelementDetailModel> billBillPayableWithBillRECVModel = feeAdjustmentDetailsDAO.findByBillPAYwithBillRECV(dataListCriteria, billHeaderId);
                for (ViewSettelementDetailModel billPAYABLEModel : billBillPayableWithBillRECVModel) {
                    billPAYABLEModel.setVoucherType(VoucherType.BILL_RECEIVABLE);
                }
                mainModel.addAll(billBillPayableModel);
                mainModel.addAll(billBillPayableWithBillRECVModel);
            }
            // The list built above is never null, so this only skips the mapping when no
            // settlement rows were found.
            if (mainModel != null && !mainModel.isEmpty()) {
                mainModel.stream().forEach(action -> {
                    FeeAdjustementIntegrationModel feeAdjustementIntegrationModel = new FeeAdjustementIntegrationModel();
                    feeAdjustementIntegrationModel.setReceiptNo(action.getNo());
                    // Every output row gets the bill's raise bill type code, not a type of its
                    // own; the bill's raise bill type must not be null.
                    feeAdjustementIntegrationModel.setReceiptType(billHeader.getRaiseBillType().getCodeValue());
                    feeAdjustementIntegrationModel.setSettledAmount(action.getAdjustedAmount());
                    feeAdjustementIntegrationModel.setSettlementDate(action.getAdjustmentDate());
                    // Code values are read straight from each row, so each row needs a voucher
                    // mode and a voucher type, whether from the DAO or from the tagging above.
                    feeAdjustementIntegrationModel.setVoucherMode(action.getVoucherMode().getCodeValue());
                    feeAdjustementIntegrationModel.setVoucherType(action.getVoucherType().getCodeValue());
                    // Adds to the outer list from inside the lambda; the stream is sequential, so
                    // rows keep the order of mainModel.
                    list.add(feeAdjustementIntegrationModel);
                });
            }
        }
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void deleteDetails(Long id) {
        // Passes the id on to the DAO's delete; what a missing id does is up to the DAO.
        feeAdjustmentDetailsDAO.deleteDetails(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void deleteFeeAdjustmentDetails(List<Long> feeAdjustmentDetailsIds) {
        // Deletes several detail rows by id through one DAO call.
        feeAdjustmentDetailsDAO.deleteFeeAdjustmentDetails(feeAdjustmentDetailsIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByFeeAdjustementMasterId(List<Long> masterIds) {
        // Overload of the single-master lookup that takes a list of master ids and uses the DAO's
        // multi-master query.
        return feeAdjustmentDetailsDAO.findFeeAdjustmentDetailsByMasterIds(masterIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double getTotalAdjustmentAmntFromDetails(List<Long> billIds, List<Long> masterIds) {
        // The sum is computed in the DAO over details that match both the bill ids and the master
        // ids; the result is boxed, so a caller should allow for null.
        return feeAdjustmentDetailsDAO.getTotalAdjustmentAmntFromDetails(billIds, masterIds);
    }
}
