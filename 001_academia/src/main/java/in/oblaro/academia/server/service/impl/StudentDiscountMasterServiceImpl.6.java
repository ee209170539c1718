package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generates and settles applicant and student discount bills, activates and deactivates discount
 * records, and lists sibling discounts.
 */
@Service(value = "studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster>
        implements StudentDiscountMasterService {

    @Autowired
    @Qualifier(value = "studentDiscountMasterDAO")
    private StudentDiscountMasterDAO studentDiscountMasterDAO;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;


    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    @Autowired
    private PersonRelationshipDAO personRelationshipDAO;

    @Autowired
    private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

    private void createSettlementWithSameParent(BillFeePlanRuleStage head, List<BillFeePlanRuleStage> receivableForUpdate, List<FeeAdjustmentMaster> feeAdjustmentMasters,
                                                Date adjustmentDate) {

        // Settles the discount stage (head) against the receivable stage it discounts (main),
        // moving the smaller of the two balances. For example, main 1000 and head 300 moves 300
        // and leaves head at 0, while main 200 and head 300 moves 200, leaving main at 0 and head
        // at 100.
        if (head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() >= head.getBalanceAmount()) {
            Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

            double adjustedAmount = head.getBalanceAmount();

            Double bfprsAdjustedAmount = 0.0;

            BillFeePlanRuleStage main = head.getBillFeePlanRuleStageForDiscount();
            if (main.getAdjustedAmount() == null) {
                bfprsAdjustedAmount = 0.0;
            } else {
                bfprsAdjustedAmount = main.getAdjustedAmount();
            }

            receivableForUpdate.add(main);

            FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
            feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
            feeAdjustmentMaster.setAdjustedAmount(adjustedAmount);
            feeAdjustmentMaster.setBalanceAmount(main.getBalanceAmount());
            feeAdjustmentMaster.setBillFeePlanRuleStage(main);
            feeAdjustmentMaster.setBillHeader(main.getBillHeader());
            feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);

            BillFeePlanRuleStage discount = head;
            discount.setBalanceAmount(discount.getBalanceAmount() - adjustedAmount);

            FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
            feeAdjustmentDetail.setBalanceAmount(discount.getBalanceAmount());
            feeAdjustmentDetail.setBillFeePlanRuleStage(discount);
            feeAdjustmentDetail.setBillHeader(discount.getBillHeader());
            feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

            feeAdjustmentDetails.add(feeAdjustmentDetail);
            feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
            feeAdjustmentMasters.add(feeAdjustmentMaster);

        } else if (head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() < head.getBalanceAmount()) {
            Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

            double adjustedAmount = head.getBillFeePlanRuleStageForDiscount().getBalanceAmount();

            Double bfprsAdjustedAmount = 0.0;

            BillFeePlanRuleStage main = head.getBillFeePlanRuleStageForDiscount();
            if (main.getAdjustedAmount() == null) {
                bfprsAdjustedAmount = 0.0;
            } else {
                bfprsAdjustedAmount = main.getAdjustedAmount();
            }
            // Main's adjusted total and balance change together, so that adjusted plus balance
            // stays constant for the stage.
            main.setAdjustedAmount(bfprsAdjustedAmount + adjustedAmount);
            main.setBalanceAmount(main.getBalanceAmount() - adjustedAmount);

            receivableForUpdate.add(main);

            FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
            feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
            feeAdjustmentMaster.setAdjustedAmount(adjustedAmount);
            feeAdjustmentMaster.setBalanceAmount(main.getBalanceAmount());
            feeAdjustmentMaster.setBillFeePlanRuleStage(main);
            feeAdjustmentMaster.setBillHeader(main.getBillHeader());
            feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);

            BillFeePlanRuleStage discount = head;

            // Unlike main, head's adjusted amount has no null default here, so it must already be
            // set before this branch runs.
            discount.setAdjustedAmount(discount.getAdjustedAmount() + adjustedAmount);
            discount.setBalanceAmount(discount.getBalanceAmount() - adjustedAmount);

            FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
            feeAdjustmentDetail.setBalanceAmount(discount.getBalanceAmount());
            feeAdjustmentDetail.setBillFeePlanRuleStage(discount);
            feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
            feeAdjustmentDetail.setBillHeader(discount.getBillHeader());
            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

            feeAdjustmentDetails.add(feeAdjustmentDetail);
            feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
            feeAdjustmentMasters.add(feeAdjustmentMaster);
        }
    }

    /**
     * Returns TRUE when the bill shares at least one fee type/head entry with the discount's
     * mapped list. Returns FALSE when either side has no entry.
     */
    private Boolean isEligibleForDiscount(Map<Long, List<String>> billToFeeTypeHeadMap, MultiMap stuDiscountToFeeTypeMap, ApplicantStudentDiscountMaster sdm, BillHeader bill) {
        List<String> feePlanTypeStages = (List) stuDiscountToFeeTypeMap.get(sdm.getId());
        List<String> feePlanTypeHeadStage = billToFeeTypeHeadMap.get(bill.getId());
        if (feePlanTypeStages != null && feePlanTypeHeadStage != null) {
            for (String feeTypeStageHead : feePlanTypeHeadStage) {
                if (feePlanTypeStages.contains(feeTypeStageHead)) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void discountBillGeneration(List<Long> studentApplicantDisMasterIds, JobExecutionContext jobExecutionContext) {

        // A null list means every pending record is processed. A non-null list is split by owner:
        // records with a student go to the student run and all others to the applicant run. Ids
        // that findAll does not return are dropped, and an empty list does nothing.
        if (studentApplicantDisMasterIds != null) {
            List<ApplicantStudentDiscountMaster> allIdList = studentDiscountMasterDAO.findAll(studentApplicantDisMasterIds);
            List<Long> allStudentDiscMasterIdList = new ArrayList<Long>(0);
            List<Long> allApplicantDiscMasterIdList = new ArrayList<Long>(0);
            for (ApplicantStudentDiscountMaster applicantStudentDiscountMasterallId : allIdList) {
                if (applicantStudentDiscountMasterallId.getStudent() != null) {
                    allStudentDiscMasterIdList.add(applicantStudentDiscountMasterallId.getId());
                } else {
                    allApplicantDiscMasterIdList.add(applicantStudentDiscountMasterallId.getId());
                }
            }
            if (!allApplicantDiscMasterIdList.isEmpty()) {
                discountBillGenerationForApplicant(allApplicantDiscMasterIdList, jobExecutionContext);
            }
            if (!allStudentDiscMasterIdList.isEmpty()) {
                discountBillGenerationForStudent(allStudentDiscMasterIdList, jobExecutionContext);
            }
        } else {
            // Applicant records are always processed before student records, in both the null and
            // the non-null case.
            discountBillGenerationForApplicant(null, jobExecutionContext);
            discountBillGenerationForStudent(null, jobExecutionContext);
        }
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public ApplicantStudentDiscountMaster findByIdForUpdate(Long id) {
        return studentDiscountMasterDAO.findByIdForUpdate(id);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deactivateRecord(Long id) {
        // The id must exist. The record is marked inactive and kept, not deleted.
        ApplicantStudentDiscountMaster sdm = this.findById(id);
        sdm.setStudentDiscountStatus(StudentDiscountStatus.INACTIVE);
        this.update(sdm);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deactivateByStudentId(Long studentId) {
        // Only records that are still active are touched, and they are all saved in one batch
        // update.
        List<ApplicantStudentDiscountMaster> studentDiscountMasters = studentDiscountMasterDAO.findActiveByStudentId(studentId);
        for (ApplicantStudentDiscountMaster record : studentDiscountMasters) {
            record.setStudentDiscountStatus(StudentDiscountStatus.INACTIVE);
        }
        studentDiscountMasterDAO.updateAll(studentDiscountMasters);
    }


    /*For Discount*/
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findApplicantDiscountAmountForFormSaleStage(Long applicantId) {
        List<Map> applicantStudentDiscountMasters = studentDiscountMasterDAO.findApplicantDiscountAmountForFormSaleStage(applicantId);
        return applicantStudentDiscountMasters;
    }
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void discountBillSettlementForAplicationFormSale(Long payableBillId) {

        Date adjustmentDate = new Date();

        BillHeader payableBillHeader = billHeaderService.findById(payableBillId);

        // Uses the first stage of the payable bill, so the bill must have at least one stage. With
        // several stages, which one is picked depends on the set's iteration order.
        BillFeePlanRuleStage head = billFeePlanRuleStageDAO.findById(payableBillHeader.getBillFeePlanRuleStages().iterator().next().getId());

        List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
        List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>(0);

        Map<Long, BillStatus> mapOfBillToStatus = new HashMap<>(0);

        List<Long> billIds = new ArrayList<>(0);

        // Settles only when the payable bill belongs to an applicant, the bill it discounts is
        // still fully pending or partly settled, and both stages have a positive balance. The
        // applicant null check comes first so the other calls are skipped for student bills.
        if (head.getBillHeader().getApplicant() != null && (head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING) || head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED)) && head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0.0 && head.getBalanceAmount() > 0.0) {
            createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters,adjustmentDate);
            for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
                setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
            }
            billIds.add(head.getBillHeader().getId());
            // Both the payable bill and the bill it discounts are collected, because both had
            // stage balances changed.
            billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
        }
        // Stages and adjustments are written before the status lookup below, so the recomputed
        // status sees the settled balances.
        if (!receivableForUpdate.isEmpty()) {
            billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
        }
        if (!feeAdjustmentMasters.isEmpty()) {
            feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
        }
        if (!billIds.isEmpty()) {
            // Each bill's status is taken from the status lookup rather than set directly, so it
            // always follows the stored stage balances.
            mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
            List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
            for (BillHeader bill : billHeaders) {
                bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
            }
            billHeaderDAO.updateAll(billHeaders);
        }

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSStudentDiscountModel> findSiblingDiscount(StudentDiscountParameters studentParameter) {
        List<PersonRelationship> list = null;
        List<ApplicantPersonRelationship> applicantList = null;
        List<Long> siblingIds = new ArrayList<Long>();
        List<WSStudentDiscountModel> list1 = new ArrayList<WSStudentDiscountModel>();
        List<WSStudentDiscountModel> discountModel = new ArrayList<WSStudentDiscountModel>();
        Map<Long, Relationship> map = new HashMap<Long, Relationship>();
        List<WSStudentDiscountModel> finalList = new ArrayList<WSStudentDiscountModel>();
        Set<Long> processed = new HashSet<Long>(); // track which students are already added
        // The applicant path is chosen whenever the flag is non-null, even when it is FALSE.
        if (studentParameter.getIsApplicant() != null) {
            applicantList = applicantPersonRelationshipDAO.findSiblingByApplicantId(studentParameter.getId());
            for (ApplicantPersonRelationship pr : applicantList) {
                // Applicant relations whose related person has no referred student are skipped
                // entirely. Each remaining sibling's program and location come from their first
                // admission, so that sibling needs at least one admission.
                if (pr.getRelatedPerson().getReferredStudent() != null) {
                    siblingIds.add(pr.getRelatedPerson().getReferredStudent().getId());
                    WSStudentDiscountModel ws = new WSStudentDiscountModel();
                    ws.setStudentName(pr.getRelatedPerson().getPrintName());
                    ws.setStudentId(pr.getRelatedPerson().getReferredStudent().getId());
                    ws.setStudentCode(pr.getRelatedPerson().getReferredStudent().getCode());
                    ws.setProgramName(pr.getRelatedPerson().getReferredStudent().getAdmissions().iterator().next().getProgram().getProgramName());
                    ws.setAcademyLocationName(pr.getRelatedPerson().getReferredStudent().getAdmissions().iterator().next().getAcademyLocation().getDisplayName());
                    ws.setRelationship(pr.getRelationship());
                    // Keyed by sibling student id. If the same student appears twice, the later
                    // relationship wins.
                    map.put(pr.getRelatedPerson().getReferredStudent().getId(), pr.getRelationship());
                    list1.add(ws);
                }
            }
            // This overwrites the ids on the caller's parameter object. The DAO query below reads
            // those ids.
            studentParameter.setIds(siblingIds);
        } else {
            list = personRelationshipDAO.findSiblingByStudentId(studentParameter.getId());
            for (PersonRelationship pr : list) {
                // On the student path every related person must have at least one student, and
                // that student needs at least one admission. The first of each set is used.
                siblingIds.add(pr.getRelatedPerson().getStudents().iterator().next().getId());
                WSStudentDiscountModel ws = new WSStudentDiscountModel();
                ws.setStudentName(pr.getRelatedPerson().getPrintName());
                ws.setStudentId(pr.getRelatedPerson().getStudents().iterator().next().getId());
                ws.setStudentCode(pr.getRelatedPerson().getStudents().iterator().next().getCode());
                ws.setProgramName(pr.getRelatedPerson().getStudents().iterator().next().getAdmissions().iterator().next().getProgram().getProgramName());
                ws.setAcademyLocationName(pr.getRelatedPerson().getStudents().iterator().next().getAdmissions().iterator().next().getAcademyLocation().getDisplayName());
                ws.setRelationship(pr.getRelationship());
                map.put(pr.getRelatedPerson().getStudents().iterator().next().getId(), pr.getRelationship());
                list1.add(ws);
            }
            studentParameter.setIds(siblingIds);
        }
        // With no siblings found, the discount query is skipped and only the plain sibling rows
        // are returned.
        if (studentParameter.getIds() != null && !studentParameter.getIds().isEmpty()) {
            discountModel = studentDiscountMasterDAO.findSiblingDiscount(studentParameter);
            for (WSStudentDiscountModel dis : discountModel) {
                // The discount rows carry no relationship of their own, so it is copied from the
                // sibling map by student id.
                dis.setRelationship(map.get(dis.getStudentId()));
                processed.add(dis.getStudentId()); // mark this studentId as processed
                finalList.add(dis);
            }
        }
        // Now add the remaining list1 students who were NOT added from discountModel
        for (WSStudentDiscountModel innermodel : list1) {
            // Siblings with discount rows are listed first. Siblings without any discount follow,
            // in relation order, so no student appears in both groups.
            if (!processed.contains(innermodel.getStudentId())) {
                finalList.add(innermodel);
            }
        }

        return finalList;
    }
}
