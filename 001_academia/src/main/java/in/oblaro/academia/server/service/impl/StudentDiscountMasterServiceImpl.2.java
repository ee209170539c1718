package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DiscountMasterDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.SponsorDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.dao.VoucherDetailDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generates payable discount bills, also called credit notes, against receivable bills that have
 * not yet been discounted, for approved student discount masters.
 */
@Service("studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster> implements StudentDiscountMasterService {

    @Autowired
    @Qualifier("studentDiscountMasterDAO")
    private StudentDiscountMasterDAO studentDiscountMasterDAO;

    @Autowired
    private FeeStageHeadConfigurationDAO  feeStageHeadConfigurationDAO;

    @Autowired
    @Qualifier("programBatchStudentService")
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private VoucherDAO voucherDAO;

    @Autowired
    private VoucherDetailDAO voucherDetailDAO;

    @Autowired
    private SponsorDAO sponsorDAO;

    @Autowired
    private DiscountMasterDAO discountMasterDAO;

    /**
     * The steps are: load the approved masters, index bills, fee heads, discount heads and sponsor
     * stages by composite string keys, build payable bills in memory, then persist them and report
     * progress under the job trigger's name.
     */
    @Override
    @Transactional(readOnly = false)
    public void discountBillGenerationForStudent(List<Long> stuDisMasIds, JobExecutionContext jobExecutionContext) {
        List<ApplicantStudentDiscountMaster> studentDiscountMasters;
        // A null or empty id list is passed on as null, so both branches make the same call.
        if (stuDisMasIds != null && !stuDisMasIds.isEmpty()) {
            studentDiscountMasters = studentDiscountMasterDAO.findApprovedAndBillNotGenerated(stuDisMasIds);
        } else {
            studentDiscountMasters = studentDiscountMasterDAO.findApprovedAndBillNotGenerated(null);
        }
        List<Long> studentIds = new ArrayList<Long>(0);
        List<Long> studentMasterIds = new ArrayList<Long>(0);
        MultiMap stuDiscountToFeeTypeMap = new MultiValueMap();
        Map<Long, String> billToFeeTypeMap = new HashMap<Long, String>(0);
        for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
            studentIds.add(sdm.getStudent().getId());
            studentMasterIds.add(sdm.getId());
            Set<FeePlanTypeStage> feeTypeStageSet = sdm.getDiscountMaster().getFeePlanTypeStages();
            for (FeePlanTypeStage feeTypeStage : feeTypeStageSet) {
                // Each discount master maps to one
                // "feePlanTypeId-feeStageMasterId-feeStageHeadConfigId" string per fee type stage
                // it covers. The MultiValueMap keeps all of them under the master's id.
                stuDiscountToFeeTypeMap.put(sdm.getId(), feeTypeStage.getFeePlanType().getId().toString() + "-" + feeTypeStage.getFeeStageMaster().getId().toString() + "-" + feeTypeStage.getFeeStageHeadConfig().getId().toString());
            }
        }
        // With no approved masters nothing is generated and no progress value is written, not even
        // 100.
        if (!studentIds.isEmpty()) {
            // Duplicates are removed with order kept. discountBillMap is built once and is not
            // updated while bills are generated, so a repeated key would discount the same bills a
            // second time.
            List<String> progBatchStudents = programBatchStudentService.findAllActiveRecords(studentIds);
            List<String> uniqueProgBatchStudents = new ArrayList<String>(0);
            for (String pbs : progBatchStudents) {
                if (!uniqueProgBatchStudents.contains(pbs)) {
                    uniqueProgBatchStudents.add(pbs);
                }
            }
            List<BillHeader> billsDiscountNotGenerated = billHeaderDAO.findBillsDiscountNotGenerated(studentIds);
            // Pages through all discount bills 5000 at a time until a page comes back empty,
            // regardless of student. 12000 rows take queries at offsets 0, 5000, 10000 and 15000,
            // and the last one returns nothing.
            int offset = 0;
            int batchSize = 5000;
            List<BillHeader> discountBills = new ArrayList<>();
            List<BillHeader> batch;
            do {
                batch = billHeaderDAO.findDiscountBillsInBatch(offset, batchSize);
                discountBills.addAll(batch);
                offset += batchSize;
            } while (!batch.isEmpty());
            Map<String, BillHeader> discountBillMap = new HashMap<String, BillHeader>(0);
            for (BillHeader billHeader : discountBills) {
                // The key is "studentDiscountMasterId-parentBillId", in the same order as the
                // lookup in the eligibility check below. A later bill with the same key replaces
                // an earlier one.
                discountBillMap.put(billHeader.getStudentDiscountMaster().getId() + "-" + billHeader.getBillHeaderForDiscountBill().getId(), billHeader);
            }
            MultiMap studentdPbstToStdDisMaster = new MultiValueMap();
            List<Long> billIds = new ArrayList<>(0);
            List<Long> parentFeeHeadIds = new ArrayList<>(0);
            Map<Long, FeeStageHeadConfiguration> feeHeadToDiscountHeadMap = new HashMap<Long, FeeStageHeadConfiguration>(0);
            MultiMap studentToBillsMap = new MultiValueMap();
            List<BillHeader> payableBillHeadersToPersist = new ArrayList<BillHeader>(0);
            List<BillHeader> receivableBillHeadersToUpdate = new ArrayList<BillHeader>(0);
            // Bills are grouped by student id so each master only scans its own student's bills.
            for (BillHeader bill : billsDiscountNotGenerated) {
                studentToBillsMap.put(bill.getStudent().getId(), bill);
                billIds.add(bill.getId());
            }
            // This replaces the empty map created earlier with the type/stage string for each of
            // the collected bills.
            billToFeeTypeMap = billHeaderService.findTypeAndStage(billIds);
            Map<Long, List<String>> billToFeeTypeHeadMap = new HashMap<Long, List<String>>(0);
            // One query is run per bill. For each fee head of the bill, the head id is appended to
            // the bill's type/stage string. The same parent head id can be collected more than
            // once across bills.
            for (Map.Entry<Long, String> entry : billToFeeTypeMap.entrySet()) {
                List<Long> bill = new ArrayList<>();
                bill.add(entry.getKey());
                List<FeeStageHeadConfiguration> parentFeeHeads = feeStageHeadConfigurationDAO.findByBillIds(bill);
                for (FeeStageHeadConfiguration feeStageHeadConfig : parentFeeHeads) {
                    parentFeeHeadIds.add(feeStageHeadConfig.getId());
                    if (!billToFeeTypeHeadMap.containsKey(entry.getKey())) {
                        String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
                        List<String> headsId = new ArrayList<>(0);
                        headsId.add(typeStageHead);
                        billToFeeTypeHeadMap.put(entry.getKey(), headsId);
                    } else {
                        String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
                        billToFeeTypeHeadMap.get(entry.getKey()).add(typeStageHead);
                    }
                }
            }
            List<FeeStageHeadConfiguration> discountHeads = new ArrayList<>(0);
            if (parentFeeHeadIds != null && !parentFeeHeadIds.isEmpty()) {
                discountHeads = feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFeeHeadIds);
            }
            for (FeeStageHeadConfiguration discountHead : discountHeads) {
                // Only one discount head is kept per parent head. If several share a parent, the
                // last one returned wins.
                feeHeadToDiscountHeadMap.put(discountHead.getParentFeeHead().getId(), discountHead);
            }
            for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
                // The key "studentId-programBatchSeatConfigId" must have the same shape as the
                // strings returned by findAllActiveRecords, or no master is matched.
                studentdPbstToStdDisMaster.put(sdm.getStudent().getId().toString() + "-" + sdm.getProgramBatchSeatConfig().getId(), sdm);
            }
            List<BillFeePlanRuleStage> sponsorsBillFeePlanRuleStages = billFeePlanRuleStageDAO.findSponsorsBills();
            MultiMap sponsorsBillMap = new MultiValueMap();
            for (BillFeePlanRuleStage billFeePlanRuleStage : sponsorsBillFeePlanRuleStages) {
                // The key order is head id, submission schedule id, student id. The lookup in the
                // head loop must build it in the same order.
                sponsorsBillMap.put(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId() + "-" + billFeePlanRuleStage.getFeePlanSubmissionSchedule().getId() + "-" + billFeePlanRuleStage.getStudent().getId(), billFeePlanRuleStage);
            }
            for (String studIdpbstId : uniqueProgBatchStudents) {
                // new MultiValueMap() stores each key's values in an ArrayList, which is what
                // makes this cast and the ones below valid. Masters whose "studentId-seatConfigId"
                // key is missing from the active records are never processed.
                List<ApplicantStudentDiscountMaster> studentDiscountMasterList =  (List<ApplicantStudentDiscountMaster>) studentdPbstToStdDisMaster.get(studIdpbstId);
                if (studentDiscountMasterList != null) {
                    for (ApplicantStudentDiscountMaster studentDiscountMaster : studentDiscountMasterList) {
                        if (studentToBillsMap.get(studentDiscountMaster.getStudent().getId()) != null) {
                            List<BillHeader> billHeaders = (List<BillHeader>) studentToBillsMap.get(studentDiscountMaster.getStudent().getId());
                            for (BillHeader billHeader : billHeaders) {
                                // The four checks run left to right, and the first one that fails
                                // skips the rest for this bill.
                                if (isWithinRange(billHeader.getBillingDate(), studentDiscountMaster.getApplicableFrom(), studentDiscountMaster.getValidTill())
                                        && !isDiscountBillGenerated(studentDiscountMaster.getId() + "-" + billHeader.getId(), discountBillMap)
                                        && isEligibleForDiscount(billToFeeTypeHeadMap, stuDiscountToFeeTypeMap, studentDiscountMaster, billHeader)
                                        && isDiscountCurrencyMatchesWithBillCurrency(studentDiscountMaster, billHeader)) {
                                    List<BillHeader> billsForSponsor = new ArrayList<>(0);
                                    // The total starts at zero and is replaced by the sum of the
                                    // generated stages before the bill is persisted.
                                    BillHeader payableBillHeader = new BillHeader();
                                    payableBillHeader.setRaiseBillType(billHeader.getRaiseBillType());
                                    payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                    payableBillHeader.setTotalAmount(0.0);
                                    payableBillHeader.setRaiseBillFor(billHeader.getRaiseBillFor());
                                    payableBillHeader.setBillingDate(new Date());
                                    payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                    payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                    if (billHeader.getApplicant() != null) {
                                        payableBillHeader.setApplicant(billHeader.getApplicant());
                                    }
                                    payableBillHeader.setStudent(billHeader.getStudent());
                                    payableBillHeader.setAcademyLocation(billHeader.getAcademyLocation());
                                    payableBillHeader.setProgramBatchSeatConfig(studentDiscountMaster.getProgramBatchSeatConfig());
                                    payableBillHeader.setDueDate(new Date());
                                    payableBillHeader.setCurrency(billHeader.getCurrency());
                                    payableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                    // Discount stages are added straight into this set, so a new
                                    // BillHeader must hand out a non-null set. The stages get
                                    // their header link only when the total is summed below.
                                    Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
                                    Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
                                    Set<FeePlanTypeStage> feeTypeStageHead = studentDiscountMaster.getDiscountMaster().getFeePlanTypeStages();
                                    List<Long> feeStageHeadConfigsOnWhichDiscountIsApplied = new ArrayList<Long>(0);
                                    for (FeePlanTypeStage feePlanTypeStage : feeTypeStageHead) {
                                        feeStageHeadConfigsOnWhichDiscountIsApplied.add(feePlanTypeStage.getFeeStageHeadConfig().getId());
                                    }
                                    // Only heads listed on the student's discount master are
                                    // considered.
                                    for (BillFeePlanRuleStage bfprs : billFeePlanRuleStages) {
                                        Long feeHeadId = bfprs.getFeeStageHeadConfiguration().getId();
                                        Boolean whetherHeadIsAvailableForDiscountBilling = false;
                                        if (feeStageHeadConfigsOnWhichDiscountIsApplied.contains(feeHeadId)) {
                                            whetherHeadIsAvailableForDiscountBilling = true;
                                        }
                                        if (!whetherHeadIsAvailableForDiscountBilling) {
                                            continue;
                                        }
                                        FeeStageHeadConfiguration discountHead = feeHeadToDiscountHeadMap.get(bfprs.getFeeStageHeadConfiguration().getId());
                                        // Heads that have no configured discount head produce
                                        // nothing for this bill.
                                        if (discountHead != null) {
                                            List<BillFeePlanRuleStage> sponsorStudentBills = null;
                                            // A stage without a submission schedule cannot be
                                            // matched to sponsor stages and takes the plain path.
                                            if (bfprs.getFeePlanSubmissionSchedule() != null) {
                                                sponsorStudentBills = (List<BillFeePlanRuleStage>) sponsorsBillMap.get(bfprs.getFeeStageHeadConfiguration().getId() + "-" + bfprs.getFeePlanSubmissionSchedule().getId() + "-" + bfprs.getBillHeader().getStudent().getId());
                                            }
                                            if (sponsorStudentBills != null && !sponsorStudentBills.isEmpty()) {
                                                // The fixed amount takes priority over the
                                                // percentage. When the amount is null the percentage
                                                // path unboxes discountPercentage, so one of the two
                                                // must be set.
                                                Double discountAmount = studentDiscountMaster.getDiscountAmount();
                                                Double discountPercentage = studentDiscountMaster.getDiscountPercentage();
                                                if (discountAmount!= null) {
                                                    double amountForCalculation = bfprs.getBillableAmount();
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        amountForCalculation = amountForCalculation + stage.getBillableAmount();
                                                    }
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        // A fixed discount is split across the student's
                                                        // stage and every sponsor stage in proportion to
                                                        // their billable amounts, rounded to whole units.
                                                        // Each sponsor share is taken off discountAmount, so
                                                        // the student stage gets whatever is left, including
                                                        // any rounding remainder. Example: student 600, one
                                                        // sponsor 400, discount 100 gives the sponsor
                                                        // round(400/1000*100) = 40 and leaves 60 for the
                                                        // student. If all billable amounts are zero, the
                                                        // division gives NaN, Math.round(NaN) is 0, and the
                                                        // student keeps the whole amount.
                                                        Double amountForSponsorBillCreation = new Long(Math.round(stage.getBillableAmount()/amountForCalculation * discountAmount)).doubleValue();
                                                        discountAmount = discountAmount - amountForSponsorBillCreation;
                                                        BillHeader parentBill = stage.getBillHeader();
                                                        BillHeader sponsorpayableBillHeader = new BillHeader();
                                                        sponsorpayableBillHeader.setRaiseBillType(parentBill.getRaiseBillType());
                                                        sponsorpayableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                                        sponsorpayableBillHeader.setTotalAmount(amountForSponsorBillCreation);
                                                        sponsorpayableBillHeader.setRaiseBillFor(parentBill.getRaiseBillFor());
                                                        sponsorpayableBillHeader.setBillingDate(new Date());
                                                        sponsorpayableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                                        sponsorpayableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                                        sponsorpayableBillHeader.setSponsor(parentBill.getSponsor());
                                                        sponsorpayableBillHeader.setAcademyLocation(parentBill.getAcademyLocation());
                                                        sponsorpayableBillHeader.setDueDate(new Date());
                                                        sponsorpayableBillHeader.setCurrency(parentBill.getCurrency());
                                                        sponsorpayableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                                        // A sponsor's payable bill points at the sponsor's
                                                        // own bill, not the student's. Its discountBillMap
                                                        // key therefore uses the sponsor bill's id.
                                                        sponsorpayableBillHeader.setBillHeaderForDiscountBill(stage.getBillHeader());
                                                        BillFeePlanRuleStage sponsorPayableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        sponsorPayableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                        sponsorPayableBillFeePlanRuleStage.setFeeAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBillableAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBalanceAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                        if (stage != null) {
                                                            sponsorPayableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(stage);
                                                        }
                                                        sponsorPayableBillFeePlanRuleStage.setStudent(stage.getStudent());
                                                        sponsorPayableBillFeePlanRuleStage.setBillHeader(sponsorpayableBillHeader);
                                                        sponsorpayableBillHeader.getBillFeePlanRuleStages().add(sponsorPayableBillFeePlanRuleStage);
                                                        billsForSponsor.add(sponsorpayableBillHeader);
                                                    }
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    if (bfprs != null) {
                                                        payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    }
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                } else { // If discount percentage
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        // A percentage is applied to each sponsor stage on
                                                        // its own and is not taken from the student's share.
                                                        // Example: 10% of a 400 sponsor stage gives 40.
                                                        Double amountForSponsorBillCreation = new Long(Math.round(stage.getBillableAmount() * discountPercentage/100)).doubleValue();
                                                        BillHeader parentBill = stage.getBillHeader();
                                                        BillHeader sponsorpayableBillHeader = new BillHeader();
                                                        sponsorpayableBillHeader.setRaiseBillType(parentBill.getRaiseBillType());
                                                        sponsorpayableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                                        sponsorpayableBillHeader.setTotalAmount(amountForSponsorBillCreation);
                                                        sponsorpayableBillHeader.setRaiseBillFor(parentBill.getRaiseBillFor());
                                                        sponsorpayableBillHeader.setBillingDate(new Date());
                                                        sponsorpayableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                                        sponsorpayableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                                        sponsorpayableBillHeader.setSponsor(parentBill.getSponsor());
                                                        sponsorpayableBillHeader.setAcademyLocation(parentBill.getAcademyLocation());
                                                        sponsorpayableBillHeader.setDueDate(new Date());
                                                        sponsorpayableBillHeader.setCurrency(parentBill.getCurrency());
                                                        sponsorpayableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                                        sponsorpayableBillHeader.setBillHeaderForDiscountBill(stage.getBillHeader());
                                                        BillFeePlanRuleStage sponsorPayableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        sponsorPayableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                        sponsorPayableBillFeePlanRuleStage.setFeeAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBillableAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBalanceAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                        if (stage != null) {
                                                            sponsorPayableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(stage);
                                                        }
                                                        sponsorPayableBillFeePlanRuleStage.setStudent(stage.getStudent());
                                                        sponsorPayableBillFeePlanRuleStage.setBillHeader(sponsorpayableBillHeader);
                                                        sponsorpayableBillHeader.getBillFeePlanRuleStages().add(sponsorPayableBillFeePlanRuleStage);
                                                        billsForSponsor.add(sponsorpayableBillHeader);
                                                    }
                                                    // discountAmount is reused here to hold the
                                                    // student's percentage share of its own billable
                                                    // amount. Example: 10% of 600 gives 60.
                                                    discountAmount = new Long(Math.round(bfprs.getBillableAmount() * discountPercentage/100)).doubleValue();
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    if (bfprs != null) {
                                                        payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    }
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                }
                                            } else {
                                                Double discountAmount = studentDiscountMaster.getDiscountAmount();
                                                Double discountPercentage = studentDiscountMaster.getDiscountPercentage();
                                                Double amountForHead;
                                                // With no sponsor split, a fixed discount goes whole
                                                // to every eligible head on the bill. Two eligible
                                                // heads and a discount of 100 give 200 on the
                                                // payable bill. A percentage is rounded per head.
                                                if (discountAmount != null) {
                                                    amountForHead = discountAmount;
                                                } else {
                                                    amountForHead = new Long(Math.round(bfprs.getBillableAmount() * discountPercentage / 100)).doubleValue();
                                                }
                                                BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                if (bfprs != null) {
                                                    payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                }
                                                payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                            }
                                        }
                                    }
                                    // Only bills that produced at least one discount stage are
                                    // flagged. The rest stay unflagged and are skipped without
                                    // change.
                                    if (payableBillFeePlanRuleStages != null && !payableBillFeePlanRuleStages.isEmpty()) {
                                        Double totalAmount = 0.0;
                                        for (BillFeePlanRuleStage bfprs : payableBillFeePlanRuleStages) {
                                            totalAmount = totalAmount + bfprs.getBillableAmount();
                                            bfprs.setBillHeader(payableBillHeader);
                                        }
                                        payableBillHeader.setTotalAmount(totalAmount);
                                        payableBillHeader.setBillHeaderForDiscountBill(billHeader);
                                        // getIsServiceReqBalancing is unboxed, so it must not be
                                        // null. For such bills the student payable bill is
                                        // dropped, but sponsor bills are still persisted and the
                                        // receivable bill is still flagged.
                                        if (!billHeader.getIsServiceReqBalancing()) {
                                            payableBillHeadersToPersist.add(payableBillHeader);
                                        }
                                        // Sponsor bills collected across all heads of this bill
                                        // are persisted together with it.
                                        if(!billsForSponsor.isEmpty()) {
                                            payableBillHeadersToPersist.addAll(billsForSponsor);
                                        }
                                        // The flag is only set in memory here. All receivable
                                        // bills are written together after every payable bill has
                                        // been created.
                                        billHeader.setWhetherDiscountBillGenerated(Boolean.TRUE);
                                        receivableBillHeadersToUpdate.add(billHeader);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int i = 0;
            if (payableBillHeadersToPersist != null && !payableBillHeadersToPersist.isEmpty()) {
                for (BillHeader payableBillHeader : payableBillHeadersToPersist) {
                    // The bill is reloaded after creation, and the narration is built from the
                    // stored bill, including its bill number.
                    Long id =  billHeaderService.create(payableBillHeader);
                    BillHeader discountBill = billHeaderService.findById(id);
                    DiscountMaster dm = null;
                    Student st = null;
                    List<Map> sponsor = null;
                    String narration = null;
                    String discountNarration=null;
                    if (discountBill.getStudent() != null) {
                        st = studentDAO.findById(discountBill.getStudent().getId());
                        discountBill.setStudent(st);
                        // The narration reads "<code>/<printName> - The credit note is generated
                        // for the <billNo> dated <date>". It uses SimpleDateFormat's default,
                        // locale-dependent pattern.
                        narration=st.getCode() + "/" + st.getPrintName() + " - The credit note is generated for the " + discountBill.getBillNo() + " dated " + new SimpleDateFormat().format(discountBill.getBillingDate());

                        if (discountBill.getStudentDiscountMaster() != null && discountBill.getStudentDiscountMaster().getDiscountMaster() != null) {
                            dm = discountMasterDAO.findById(discountBill.getStudentDiscountMaster().getDiscountMaster().getId());
                            // The discount type's description is appended only when the discount
                            // master can be loaded.
                            discountNarration = (dm != null ? ", Discount Type - \"" + dm.getDescription() + "\"" : "");
                            narration = narration + discountNarration;
                        }
                    }

                    // Sponsor bills get no student in this method, so only this branch names them.
                    // The sponsor lookup must return at least one row. A bill with neither a
                    // student nor a sponsor gets a null narration.
                    if (discountBill.getSponsor() != null) {
                        sponsor = sponsorDAO.findSponsorDetails(null, discountBill.getSponsor().getId(), null);
                        narration = sponsor.get(0).get("sponsorshipCode") + "/" + sponsor.get(0).get("sponsorName") + " - The credit note is generated for the " + discountBill.getBillNo() + " dated " + new SimpleDateFormat().format(discountBill.getBillingDate());
                    }
                    discountBill.setReasonForManualBill(narration);
                    billHeaderService.update(discountBill);
                    // A voucher may not exist for the bill. When it does, every one of its detail
                    // lines gets the same narration.
                    Voucher voucher = voucherDAO.findVoucherbyBillHeaderId(id);
                    if (voucher != null) {
                        Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
                        for (VoucherDetail vd : voucherDetails) {
                            vd.setNarration(narration);
                            voucherDetailDAO.update(vd);
                        }
                    }
                    i++;
                    // Progress covers the second half of the job, from 50 to 100. The integer
                    // division happens first. Example: i=1 of 3 gives 100/3 = 33, then 33*50/100 =
                    // 16.5, so "66.5" is stored under the trigger's name.
                    Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50 + new Double((i * 100 / payableBillHeadersToPersist.size()) * 50.00 / 100).doubleValue()));
                }
            }
            if (receivableBillHeadersToUpdate != null && !receivableBillHeadersToUpdate.isEmpty()) {
                // Runs after all payable bills exist, so a failure while creating them leaves no
                // receivable bill flagged.
                billHeaderService.updateAll(receivableBillHeadersToUpdate);
            }
            Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(100));
        }
    }

}
