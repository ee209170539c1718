package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.PaymentReceivedGrid;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorTransactionalDetailModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for fee adjustment masters. It covers payment and sponsor history lookups and the
 * bill-level split of adjusted amounts across fee plan stages.
 */
@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster>
                implements FeeAdjustmentMasterService {

        @Autowired
        @Qualifier("feeAdjustmentMasterDAO")
        private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

        @Autowired
        private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

        @Autowired
        private BillHeaderDAO billHeaderDAO;

        @Autowired
        private AdmissionService admissionService;

        @Autowired
        private AcademyLocationService academyLocationService;

        @Transactional
        @Override
        public void createAll(List<FeeAdjustmentMaster> feeAdjustmentMaster) throws ValidationException {
                // An empty list creates nothing, and a null list throws. Every create runs in this
                // one transaction.
                if (feeAdjustmentMaster.size() > 0 && !feeAdjustmentMaster.isEmpty()) {
                        for (FeeAdjustmentMaster master : feeAdjustmentMaster) {
                                create(master);
                        }
                }
        }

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
                // The count uses both the student id and the applicant ids linked to that student.
                List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
                return feeAdjustmentMasterDAO.totalCountPaymentReceivedHistory(studentId, applicantIds);
        }

        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        @Override
        public List<FeeAdjustmentMaster> findAllAdjustmentDetails(String adjustmentType, Long id,
                        RaiseBillCategory raiseBillCategory) {
                // Only for "Bill" (case-insensitive) with no category given is the id read as a
                // bill header id and its category used. Other types pass a null category through,
                // and a null adjustmentType throws.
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
                List<SponsorTransactionalDetailModel> models = feeAdjustmentMasterDAO.findAllSponsorTransactionalDetailsByReceiptHeaderId(
                                dataListCriteria,
                                studentId, receiptHeaderId, billHeaderId);

                if (!models.isEmpty()) {
                        // The location is taken from the first row only, so every row is treated
                        // as sharing that location's currency. If the location has no currency,
                        // rows come back unchanged.
                        AcademyLocation academyLocation = academyLocationService
                                        .findById(models.get(0).getAcademyLocationId());
                        if (academyLocation.getCurrency() != null) {
                                for (SponsorTransactionalDetailModel model : models) {
                                        // Only rows with an amount in the location's base currency
                                        // are marked multi-currency and given an exchange text.
                                        if (model.getBilledAmountInALBaseCurrency() != null) {
                                                if (!model.getFromCurrencyName().equals(model.getToCurrencyName())) {
                                                        // For example, from "INR" to "USD" at rate 0.012
                                                        // this gives "1 INR = 0.012 USD". When both names
                                                        // match, "-" is shown instead.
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
                        Double amountToBeAdjusted = fad.getAdjustedAmount();

                        // Stage balances come from the DAO on each pass, so allocations made
                        // earlier in this loop for the same bill are not subtracted from them.
                        List<BillFeePlanRuleStageModel> billFeePlanRuleStageModels = billFeePlanRuleStageDAO
                                        .findWithFeeHeadPriorityByBillId(fad.getBillHeader().getId());

                        for (BillFeePlanRuleStageModel billFeePlanRuleStageModel : billFeePlanRuleStageModels) {
                                // if balance amount is greater than 0 only then consider
                                if (billFeePlanRuleStageModel.getBalanceAmount() > 0.0) {
                                        FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
                                        // Once the amount reaches zero, the remaining stages are
                                        // visited but produce no detail.
                                        if (amountToBeAdjusted > 0.0) {
                                                if (amountToBeAdjusted >= billFeePlanRuleStageModel
                                                                .getBalanceAmount()) {
                                                        Double adjustedAmount = billFeePlanRuleStageModel
                                                                        .getBalanceAmount();
                                                        // The whole stage balance is taken here, so this is
                                                        // always zero and marks the stage as fully settled.
                                                        Double balanceAmount = adjustedAmount -
                                                                        billFeePlanRuleStageModel.getBalanceAmount();

                                                        // Only the id is set, so the detail points at the
                                                        // existing stage without loading it.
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
                                                        // Every generated detail is CASH and
                                                        // BILL_RECEIVABLE, whatever mode and type the master
                                                        // carries.
                                                        feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
                                                        feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
                                                        // The back-reference to the new master is set before
                                                        // the master is saved.
                                                        feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
                                                        feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
                                                        // Carries the remainder on to the next stage in
                                                        // priority order.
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
                                                        // The whole remaining amount fits in this stage, so
                                                        // nothing carries on to later stages.
                                                        amountToBeAdjusted = 0.0;
                                                }
                                        }
                                }
                        }
                }
                feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);
                return create(feeAdjustmentMaster);
        }
}
