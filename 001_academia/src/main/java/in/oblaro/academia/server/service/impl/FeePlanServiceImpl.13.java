package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.AutoBillModel;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {
    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private FeeDiscountService feeDiscountService;
    @Autowired
    private BillHeaderDAO billHeaderDAO;
    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;
    @Autowired
    private PaymentHeaderDAO paymentHeaderDAO;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private PaymentHeaderService paymentHeaderService;

    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;
    /**
     * Copies only non-null fields, so a null in the source leaves the new model's default value in
     * place.
     */
    private AutoBillModel copyAutoBillModel(AutoBillModel model) {
        AutoBillModel newModel = new AutoBillModel();
        if (model.getFeePlanId() != null) {
            newModel.setFeePlanId(model.getFeePlanId());
        }
        if (model.getFeePlanRuleStageId() != null) {
            newModel.setFeePlanRuleStageId(model.getFeePlanRuleStageId());
        }
        if (model.getFeeHeadId() != null) {
            newModel.setFeeHeadId(model.getFeeHeadId());
        }
        if (model.getStageName() != null) {
            newModel.setStageName(model.getStageName());
        }
        if (model.getRaiseBillType() != null) {
            newModel.setRaiseBillType(model.getRaiseBillType());
        }
        if (model.getId() != null) {
            newModel.setId(model.getId());
        }
        if (model.getBillFor() != null) {
            newModel.setBillFor(model.getBillFor());
        }
        if (model.getAmount() != null) {
            newModel.setAmount(model.getAmount());
        }
        if (model.getFeePlanType() != null) {
            newModel.setFeePlanType(model.getFeePlanType());
        }
        if (model.getRaiseBillCategory() != null) {
            newModel.setRaiseBillCategory(model.getRaiseBillCategory());
        }
        if (model.getIauId() != null) {
            newModel.setIauId(model.getIauId());
        }
        if (model.getCurrencyId() != null) {
            newModel.setCurrencyId(model.getCurrencyId());
        }
        if (model.getBillForId() != null) {
            newModel.setBillForId(model.getBillForId());
        }
        if (model.getBillingDate() != null) {
            newModel.setBillingDate(model.getBillingDate());
        }
        if (model.getFeeStageHeadConfigIds() != null) {
            newModel.setFeeStageHeadConfigIds(model.getFeeStageHeadConfigIds());
        }
        if (model.getServiceRequestId() != null) {
            newModel.setServiceRequestId(model.getServiceRequestId());
        }
        if (model.getSponsorStudentId() != null) {
            newModel.setSponsorStudentId(model.getSponsorStudentId());
        }
        if (model.getSponsorInstallmentId() != null) {
            newModel.setSponsorInstallmentId(model.getSponsorInstallmentId());
        }
        if (model.getAutoBillingParameterUtils() != null) {
            newModel.setAutoBillingParameterUtils(model.getAutoBillingParameterUtils());
        }
        if (model.getBillFromSchedular() != null) {
            newModel.setBillFromSchedular(model.getBillFromSchedular());
        }
        if (model.getReasonForManualBill() != null) {
            newModel.setReasonForManualBill(model.getReasonForManualBill());
        }
        return newModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double findTotalFeeAmountByProgramBatchSeatTypeIds(List<Long> allProgramBatchSeatTypeIds) {
        Double formSaleFee = 0.0;
        Double formSubmissionFee = 0.0;
        Double totalFee = 0.0;
        // The caller's list is deduplicated in place, keeping first-seen order, so it must be
        // mutable and is changed for the caller.
        Set<Long> removedDuplicates = new LinkedHashSet<>();
        removedDuplicates.addAll(allProgramBatchSeatTypeIds);
        allProgramBatchSeatTypeIds.clear();
        allProgramBatchSeatTypeIds.addAll(removedDuplicates);
        // Each id adds its form-sale and its submission fee, each net of its own discount; a stage
        // with no fee record adds nothing.
        for (Long id : allProgramBatchSeatTypeIds) {
            formSaleFee = 0.0;
            formSubmissionFee = 0.0;
            WSApplicationPortalFee wsApplicationPortalFee = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id, "Application form sale");
            if (wsApplicationPortalFee != null) {
                formSaleFee = wsApplicationPortalFee.getAmount().doubleValue();
                Double discount = 0.0;
                List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id, "Application form sale");
                // Only the last row with a non-null discountValue is applied; earlier rows are
                // overwritten, not summed.
                for (Map map : discounts) {
                    if (map.get("discountValue") != null)
                        discount = Double.parseDouble(map.get("discountValue").toString());
                }
                // The net fee has no floor at zero, so a discount larger than the fee lowers the
                // total. For example, a sale fee of 500 with a discount of 100 adds 400.
                formSaleFee = formSaleFee - discount;
                totalFee = totalFee + formSaleFee;
            }
            WSApplicationPortalFee wsApplicationPortalFee2 = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id, "Application submission");
            if (wsApplicationPortalFee2 != null) {
                formSubmissionFee = wsApplicationPortalFee2.getAmount().doubleValue();
                Double discount = 0.0;
                List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id, "Application submission");
                for (Map map : discounts) {
                    if (map.get("discountValue") != null)
                        discount = Double.parseDouble(map.get("discountValue").toString());
                }
                formSubmissionFee = formSubmissionFee != null ? ((formSubmissionFee.doubleValue()) - discount.doubleValue()) : 0.0;
                totalFee = totalFee + formSubmissionFee;
            }
        }
        return totalFee;
    }

    @Override
    public MultiMap findAllAdmissionApplicationDetailsConsolidated(List<String> stageName, String feePlanType, List<Long> applicationIds, List<Long> feePlanIds) {
        Set<Long> feePlanRuleIds = new HashSet<>(0);
        Set<Long> feeStageHeadConfigIds = new HashSet<>(0);
        Map<Long, Double> discountMap = null;
        Map<String, ApplicationFeeDetails> receiptMap = null;
        MultiMap finalMap = null;
        // Two empty sets go to the DAO here and are then used as the lookup keys for discounts and
        // receipts.
        MultiMap admissionApplicationListingDetailsMap = feePlanDAO.findAllAdmissionApplicationDetailsConsolidated(stageName, feePlanType, applicationIds, feePlanRuleIds, feeStageHeadConfigIds);
        if (MapUtils.isNotEmpty(admissionApplicationListingDetailsMap)) {
            discountMap = this.feeDiscountService.getDiscountValueByFeePlanRuleIds(feePlanRuleIds);
            receiptMap = feePlanDAO.findApplicantReceiptAmountByApplicantIds(applicationIds, feeStageHeadConfigIds);
            // The feePlanIds argument is replaced by a fresh, empty tracking list, so values
            // passed in are not used after this point.
            feePlanIds = new ArrayList<>(admissionApplicationListingDetailsMap.size());
            finalMap = new MultiValueMap();
            for (Object applicationId : admissionApplicationListingDetailsMap.keySet()) {
                List<AdmissionApplicationListingDetails> list = (List) admissionApplicationListingDetailsMap.get(applicationId);
                if (CollectionUtils.isNotEmpty(list)) {
                    applicantDiscountReceiptInfo(discountMap, receiptMap, feePlanIds, list, finalMap);
                }
            }
        }
        // Returns null, not an empty map, when the DAO finds no application details.
        return finalMap;
    }

    private void applicantDiscountReceiptInfo(Map<Long, Double> discountMap, Map<String, ApplicationFeeDetails> receiptMap, List<Long> feePlanIds, List<AdmissionApplicationListingDetails> list, MultiMap finalMap) {
        for (AdmissionApplicationListingDetails details : list) {

            // totalFee has to be set here, before the receipt lookup, because that lookup
            // overwrites feeAmount with the paid amount or 0.
            feeHeadAmount(discountMap, feePlanIds, details);

            // Receipts are keyed as "applicationId_feeStageHeadConfigId"; with no receipt, the
            // paid amount shown is 0.
            ApplicationFeeDetails applicationFeeDetails = receiptMap.get(details.getApplicationId().toString() + "_" + details.getFeeStageHeadConfigId().toString());
            if (applicationFeeDetails != null && applicationFeeDetails.getFeeAmount() != null) {
                details.setFeeAmount(applicationFeeDetails.getFeeAmount());
                details.setReceiptNo(applicationFeeDetails.getReceiptNo());
            } else {
                details.setFeeAmount(0d);
            }
            // Rows are grouped under "stageName_feePlanType_applicationId". MultiValueMap keeps
            // every row put under the same key.
            finalMap.put((details.getStageName() + "_" + details.getFeePlanType() + "_" + details.getApplicationId().toString()), details);
        }
    }

    /**
     * feePlanIds acts as a "seen" list shared across all applications in one call. Only the first
     * row for a fee id keeps its net amount in feeAmount; later rows keep only totalFee. For
     * example, a fee of 1000 with a discount of 200 gives a totalFee of 800.
     */
    private void feeHeadAmount(Map<Long, Double> discountMap, List<Long> feePlanIds, AdmissionApplicationListingDetails details) {
        if (!feePlanIds.contains(details.getFeeId())) {
            feePlanIds.add(details.getFeeId());
            Double discountValue = discountMap.get(details.getFeePlanRuleId());
            if (discountValue == null) {
                discountValue = 0D;
            }
            double feeHeadAmount = (details.getFeeAmount() != null ? details.getFeeAmount() : 0) - discountValue;
            details.setFeeAmount(feeHeadAmount);
            details.setTotalFee(feeHeadAmount);
        } else {
            Double discountValue = discountMap.get(details.getFeePlanRuleId());
            if (discountValue == null) {
                discountValue = 0D;
            }
            double feeHeadAmount = details.getFeeAmount() - discountValue;
            details.setTotalFee(feeHeadAmount);
            details.setFeeAmount(0D);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIds(List<Long> programBatchSeatConfigurationIds, Boolean isRefundable) {
        return feePlanDAO.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, isRefundable);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long isDuplicateFeePlanName(Long id, String feePlanName) {
        return feePlanDAO.isDuplicateFeePlanName(id, feePlanName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, WSApplicationPortalFee> findAmountByPBSTAndStageByIds(Set<Long> programBatchSeatId, String stageName) {
        return feePlanDAO.findAmountByPBSTAndStageByIds(programBatchSeatId, stageName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, FeePlan> findForStudentCourseEnrollmentAutoBillingJob() {
        return feePlanDAO.findForStudentCourseEnrollmentAutoBillingJob();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlan findFeePlanByFeePlanName(String feePlanName) {
        return feePlanDAO.findFeePlanByFeePlanName(feePlanName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllFeePlansNames(Long feePlanTypeId, List<Long> feePlanIds, Long logggedInAL) {
        return feePlanDAO.findAllFeePlansNames(feePlanTypeId, feePlanIds, logggedInAL);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void approveAllFeePlanWithPendingAndValidFormDatePassed() {
        // Plans become ACTIVE only if they have at least one fee head. updateAll still saves every
        // fetched plan, including those left pending.
        List<FeePlan> feePlans = feePlanDAO.findAllFeePlanWithPendingAndValidFormDatePassed();
        feePlans.stream().forEach(feePlan -> {
            if (findFeeHeadCountForFeePlan(feePlan) > 0) {
                feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
            }
        });
        feePlanDAO.updateAll(feePlans);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllCourseFeePlansByProgBatchSeatType(List<Long> coursesIds, List<Long> pbstIds, Boolean isRefundable) {
        return feePlanDAO.findAllCourseFeePlansByProgBatchSeatType(coursesIds, pbstIds, isRefundable);
    }

    /**
     * Counts fee head configurations across every rule and stage; a plan with no rules counts 0.
     */
    private int findFeeHeadCountForFeePlan(FeePlan feePlan)
    {
        int headCount=0;
        if(feePlan.getFeePlanRules() !=null)
        {
            Iterator<FeePlanRule> iterator=feePlan.getFeePlanRules().iterator();
            while (iterator.hasNext())
            {
                Iterator<FeePlanRuleStage> stageIterator=iterator.next().getFeePlanRuleStages().iterator();
                while (stageIterator.hasNext())
                {
                    int localHeadCount=stageIterator.next().getFeeStageHeadConfigurationsForFeePlanRuleStageId().size();
                    headCount+=localHeadCount;
                }

            }
        }
        return headCount;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlan findFeePlanByCourseRepDefAndSeatType(Long courseFeeRepDefId, Long programCoursePerId) {
        return feePlanDAO.findFeePlanByCourseRepDefAndSeatType(courseFeeRepDefId, programCoursePerId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findPbscIdbyAlIdAndFeePlanId(Long academyLocationId, Long feePlanId, Long studentId, Long applicantId) {
        return feePlanDAO.findPbscIdbyAlIdAndFeePlanId(academyLocationId, feePlanId, studentId, applicantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Currency findCurrencyByCurrencyId(Long currencyId) {
        return feePlanDAO.findCurrencyByCurrencyId(currencyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanPersonImportModel> getStudentsFromFeePlanForPersonCover(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId, Long progBatchPeriodConfigId, Boolean mappingAtPeriodLevel) {
        return feePlanDAO.getStudentsFromFeePlanForPersonCover(alIds, feePlanTypeId, feePlanId, pbstId, intakeId, progBatchPeriodConfigId, mappingAtPeriodLevel);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteFeeRelatedDataByStudentIds(Map<Long, Date> retainFeesPaymentDataIds) {
        // Whether receipts are removed depends on the flag of organization 1, which is read once
        // for all students.
        Organization organization = organizationService.findById(1L);
        List<Long> receiptAdjustmentMasterIds = new ArrayList<>(0);
        // Receipts, bills and payments are loaded before any change, so later loops work on these
        // snapshots.
        List<ReceiptHeader> receiptHeaders = receiptHeaderDAO.findByStudentIds(retainFeesPaymentDataIds.keySet());
        List<BillHeader> billHeaders = billHeaderDAO.findByStudentIds(retainFeesPaymentDataIds.keySet());

// Prepare lists to categorize the bills.

        List<BillHeader> prorataBills = new ArrayList<>();
        List<BillHeader> prorataCreditNoteBills = new ArrayList<>();

        // Prorata bills are taken out of billHeaders so the blanket cancellation at the end skips
        // them. A prorata bill is cancelled only when it passes the month and cutoff checks below.
        Iterator<BillHeader> iterator = billHeaders.iterator();
        while (iterator.hasNext()) {
            BillHeader billHeader = iterator.next();
            Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(billHeader.getId());

            if (Boolean.TRUE.equals(whetherProrataBill)) {
                // Add to prorata list and remove from main bills list
                prorataBills.add(billHeader);
                iterator.remove();
                Student student = billHeader.getStudent();
                Long studentId=student.getId();
                // Billing and transfer dates are converted in the server's default time zone, so a
                // timestamp near midnight can land in a different month or day depending on that
                // zone.
                LocalDate today = LocalDate.now();


// Extract year and month from bill and today's date
                LocalDate billDate = billHeader.getBillingDate()
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate();

// Check if it's a current month bill
                boolean isCurrentMonthBill = billDate.getYear() == today.getYear()
                        && billDate.getMonthValue() == today.getMonthValue();
                // Values in the map may be null; a student with no transfer date falls back to
                // today's day of month.
                Date transferDate = retainFeesPaymentDataIds.get(studentId);
                LocalDate effectiveTransferDate = transferDate != null
                        ? transferDate
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                        : null;
                // The month test always compares against today's month, even when a transfer date
                // exists; the transfer date only supplies the day checked against 15. For example,
                // with today 20 March, a transfer on 10 March and a bill dated 1 March, the bill
                // is cancelled; with no transfer date it would be kept.
                boolean isCurrentMonthBeforeCutoff=false;
                if (effectiveTransferDate != null) {
                    // Cutoff evaluated on the day of the transfer date
                    isCurrentMonthBeforeCutoff = isCurrentMonthBill && effectiveTransferDate.getDayOfMonth() <= 15;
                } else {
                    // No transfer date: cutoff evaluated on today's day
                    isCurrentMonthBeforeCutoff = isCurrentMonthBill && today.getDayOfMonth() <= 15;
                }

// Check if bill is a future month bill (after current month)
                boolean isFutureMonthBill = billDate.isAfter(today.withDayOfMonth(1).withDayOfMonth(today.lengthOfMonth()));
                // Credit notes of every prorata bill are collected, whether or not the bill is
                // cancelled. This keeps them out of the blanket cancellation; they are only
                // cancelled through the receivable branch below.
                List<BillHeader> creditNoteList = billHeaderDAO.findCreditNoteBybillId(billHeader.getId());
                prorataCreditNoteBills.addAll(creditNoteList);
// Proceed only if it's a future month bill or a current month bill on or before the 15th
                if (isFutureMonthBill || isCurrentMonthBeforeCutoff) {
                    // Settlements on each rule stage of the bill are removed before the bill or
                    // its credit notes change status.
                    List<BillFeePlanRuleStage> stageList = billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeader.getId());
                    for (BillFeePlanRuleStage billFeePlanRuleStage : stageList) {
                        feeAdjustmentMasterService.deleteBillSettlementOfProRataBill(billHeader.getId(), "Bill", billFeePlanRuleStage.getId());
                    }
                    // Only receivable prorata bills have their credit notes un-settled and
                    // cancelled; credit notes of other prorata bills stay as they are.
                    if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
                        List<BillHeader> creditNotes = billHeaderDAO.findCreditNoteBybillId(billHeader.getId());
                        creditNotes.forEach(creditNote -> {
                                    billHeaderService.deleteCreditNoteSettlementById(creditNote.getId());
                                    creditNote.setBillStatus(BillStatus.CANCELLED);
                                    creditNote.setCancellationNarration("Automatic Cancelled By System for AL Transfer");
                                    creditNote.setCancellationDate(new Date());
                                    billHeaderService.update(creditNote);
                                }
                        );
                    }
                        billHeader.setBillStatus(BillStatus.CANCELLED);
                        billHeader.setCancellationNarration("Automatically Cancelled by System for student AL Transfer");
                        billHeader.setCancellationDate(new Date());
                        billHeaderService.update(billHeader);
                }

            }
        }
        // Remove prorataCreditNoteBills from the original list
        billHeaders.removeAll(prorataCreditNoteBills);


        List<PaymentHeader> paymentHeaders = paymentHeaderDAO.findByStudentIds(retainFeesPaymentDataIds.keySet());


        for (PaymentHeader paymentHeader : paymentHeaders) {
            this.paymentHeaderService.delete(paymentHeader.getId());
        }

        // Receipts are torn down only when the organization does not keep receipts on transfer.
        // The adjustment master id list is shared across every receipt in the call.
        for (ReceiptHeader receiptHeader : receiptHeaders) {
            if (organization.getReceiptRemainsCaseofTransfer().equals(Boolean.FALSE)) {
                this.receiptHeaderService.deleteForALTransfer(receiptHeader.getId(), receiptAdjustmentMasterIds);
            }
        }
        // This second pass marks receipts cancelled and drops their adjustment links only after
        // every receipt has gone through deleteForALTransfer. updateAll saves all loaded receipts,
        // including unchanged ones when the flag is true.
        for (ReceiptHeader receiptHeader : receiptHeaders) {
            if (organization.getReceiptRemainsCaseofTransfer().equals(Boolean.FALSE)) {
                receiptHeader.setStatus(ReceiptStatus.CANCELLED);
                receiptHeader.setFeeAdjustmentMasters(null);
            }
        }
        this.receiptHeaderService.updateAll(receiptHeaders);

        // What remains here is every non-prorata bill that is not a credit note of a prorata bill;
        // all of these are cancelled regardless of date.
        for (BillHeader billHeader : billHeaders) {
            billHeader.setBillStatus(BillStatus.CANCELLED);
        }
        this.billHeaderService.updateAll(billHeaders);

        for (PaymentHeader paymentHeader : paymentHeaders) {
            paymentHeader.setPaymentStatus(PaymentStatus.CANCELLED);
        }
        this.paymentHeaderService.updateAll(paymentHeaders);

    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllProgramTypeFeePlans()
    {
        List<String> feePlanTpyes =new ArrayList<>();
        // The DAO filters by fee plan type name; "Program" is the only type passed in.
        feePlanTpyes.add("Program");
        return feePlanDAO.findAllProgramTypeFeePlans(feePlanTpyes);
    }

}
