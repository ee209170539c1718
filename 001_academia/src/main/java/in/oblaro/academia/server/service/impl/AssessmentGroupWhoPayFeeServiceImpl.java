/*
 * Builds listing rows for students applying to an assessment group and fills in each row's exam
 * fee, late fee, pay-full-fees flag, hall-ticket visibility and finance-hold status. Each public
 * listing path runs the same steps. A DAO query returns the rows. For each row the student's bills
 * and fee-stage configuration are fetched, and fee fields come from the bills when any exist and
 * from the configuration otherwise. The pay flag is then decided and hold checks may mark the row
 * "Hold". Rows are changed in place and appended to a result list, and the service keeps no state
 * of its own between calls.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamLateFeeConfigurationDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.service.AssessmentGroupWhoPayFeeService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under the given name; its only fields are injected collaborators, so
 * concurrent calls share nothing but those services.
 */
@Service("assessmentGroupWhoPayFeeService")
public class AssessmentGroupWhoPayFeeServiceImpl implements AssessmentGroupWhoPayFeeService {
	
    /**
     * Source of the listing queries for whoPayFeeCoreErpData and whoPayFeeDataStPortal.
     */
    @Autowired
    private ExaminationResultDAO examinationResultDAO;
    
	/**
	 * Source of the application listing and, on that path, of the course count used when no bill
	 * exists.
	 */
	@Autowired
    private ExaminationResultExtendedDAO examinationResultExtendedDAO;

    /**
     * Supplies both the bulk HALL_TICKET_PUBLISH hold list and the per-admission hold check.
     */
    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;

    /**
     * Used only for the per-student hold lookups in getStudentHoldMap.
     */
    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    /**
     * Supplies the latest fee-stage head configuration id for a fee plan and the late-fee windows
     * tied to it; only the portal and application paths read it.
     */
    @Autowired
    private ExamLateFeeConfigurationDAO examLateFeeConfigurationDAO;

    /**
     * Counts a student's courses in the evaluation group for course-wise fees when no bill exists
     * yet, on the core ERP and portal paths.
     */
    @Autowired
    private ExaminationResultService examinationResultService;


    @Override
    public List<ApplyForEvaluationGroupListingModel> whoPayFeeCoreErpData(DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId, String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId, Long periodId, EvaluationGroup evaluationGroup, Boolean isHallTicketGenerated, Boolean isHallTicketPublished) {
        // Returns the page of rows filtered by the given ids, statuses and hall-ticket flags;
        // these rows are the ones mutated and returned below.
        List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels = this.examinationResultDAO.applyForEGroupByEvaluationGroupIdWhoPayFeeCoreErp(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, isHallTicketGenerated, isHallTicketPublished);

        List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(applyForEvaluationGroupListingModels.size());
        // Both maps store each id as its own value and are read only through containsKey, so they
        // act as sets of held admission ids and held period ids.
        Map<Long, Long> finanaceHoldMap = new HashMap<>();
        Map<Long, Long> finanaceHoldPeriodMap = new HashMap<>();
        // The bulk hold lists are fetched for the whole page (the admission and period pairs are
        // read once more per page), while getStudentHoldMap queries once per row.
        getFinanceHoldList(finanaceHoldMap, finanaceHoldPeriodMap);
        // One hold query per row; a student appearing on several rows is queried each time but
        // stored once.
        Set<Long> studentHoldMap = getStudentHoldMap(applyForEvaluationGroupListingModels);
        // Rows keep the DAO's order, and every row reaches returnList whether held or not.
        setRequiredDataInReturnList(applyForEvaluationGroupListingModels, returnList, finanaceHoldMap, finanaceHoldPeriodMap, studentHoldMap);
        return returnList;
    }

    /**
     * Order per row matters: setFeeReletedDetails may replace feePlanId with the bill's plan id,
     * and the pay-flag decision that follows reads that value.
     */
    private void setRequiredDataInReturnList(List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels, List<ApplyForEvaluationGroupListingModel> returnList, Map<Long, Long> finanaceHoldMap, Map<Long, Long> finanaceHoldPeriodMap, Set<Long> studentHoldMap) {
        // Each entry is a two-element list, and List equality compares elements, so the lookup
        // built from a row's admission and period ids matches any hold record with the same
        // admissionId and progBatchPeriodConfig.
        Set<List<Long>> finanaceHoldPairs = getFinanceHoldPairs();
        for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : applyForEvaluationGroupListingModels) {
            List<Long> studentIds = new ArrayList<>();
            studentIds.add(applyForEvaluationGroupListingModel.getStudentId());
            List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = getEvaluationGroupBillDetailsModels(applyForEvaluationGroupListingModel, studentIds);
            List<FeeStageHeadConfigurationModel> feeList = getFeeList(applyForEvaluationGroupListingModel);
            setFeeReletedDetails(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels, feeList);
            // Overwrites the bill-status value set in setFeeReletedDetails on every path. A
            // non-empty bill list gives true, an empty list gives true only when the row has no
            // fee plan, and a null list gives false. For example, fee plan 7 with no bills gives
            // false, while no fee plan and no bills gives true.
            if (evaluationGroupBillDetailsModels != null && (!evaluationGroupBillDetailsModels.isEmpty() || applyForEvaluationGroupListingModel.getFeePlanId() == null)) {
                if (applyForEvaluationGroupListingModel.getFeePlanId() != null && applyForEvaluationGroupListingModel.getFeePlanId() != 0l) {
                    if(evaluationGroupBillDetailsModels!= null){
                        applyForEvaluationGroupListingModel.setIsPayFullFees(true);
                    }
                } else {
                    applyForEvaluationGroupListingModel.setIsPayFullFees(true);
                }
            } else {
                applyForEvaluationGroupListingModel.setIsPayFullFees(false);
            }
            // && binds tighter than ||, so a row is held when its admission and its period both
            // appear in the bulk hold lists, or when the student has an individual hall-ticket
            // hold. The admission and the period must also come from the same hold record.
            if (finanaceHoldMap.containsKey(applyForEvaluationGroupListingModel.getAdmissionId()) && finanaceHoldPeriodMap.containsKey(applyForEvaluationGroupListingModel.getPeriodId()) && finanaceHoldPairs.contains(Arrays.asList(applyForEvaluationGroupListingModel.getAdmissionId(), applyForEvaluationGroupListingModel.getPeriodId())) || studentHoldMap.contains(applyForEvaluationGroupListingModel.getStudentId()) ){
                // Only marks held rows; rows that are not held keep whatever hold status the query
                // set.
                applyForEvaluationGroupListingModel.setFinanceHoldStatus("Hold");
            }
            returnList.add(applyForEvaluationGroupListingModel);
        }
    }

    /**
     * With bills, amounts come from the bills; without bills, from each fee configuration, with
     * the last entry winning for every field it sets. Fee strings are filled only for application
     * status "SUBMITTED"; other statuses get an empty string.
     */
    private void setFeeReletedDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels, List<FeeStageHeadConfigurationModel> feeList) {
        if (evaluationGroupBillDetailsModels != null && !evaluationGroupBillDetailsModels.isEmpty()) {
            // totalAmount starts at zero and is replaced by a configuration's total when a
            // course-wise entry applies; later matching entries overwrite earlier ones.
            Double totalAmount = 0.0; Boolean isCourseWiseExamFee = false;
            for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
                if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee()) && applyForEvaluationGroupListingModel.getAdmissionId() != null && applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
                    totalAmount = feeStageHeadConfigurationModel.getTotalAmount();
                    isCourseWiseExamFee = true;
                }
            }
            // Each bill overwrites feePlanId, feePlanName and isPayFullFees, so the last bill's
            // values remain. getRaiseBillType is dereferenced directly, so each bill needs a
            // raise-bill type.
            for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
                applyForEvaluationGroupListingModel.setFeePlanId(evaluationGroupBillDetailsModel.getFeePlanId());
                // A late-fee bill sets lateFeeAmount but is still added to totalAmount below when
                // the fee is not course-wise.
                if (evaluationGroupBillDetailsModel.getRaiseBillType().equals(RaiseBillType.LATE_FEE)){
                    applyForEvaluationGroupListingModel.setLateFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
                } else {
                    if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                        applyForEvaluationGroupListingModel.setCurrencyCode(evaluationGroupBillDetailsModel.getCurrencyCode());
                        if (isCourseWiseExamFee) {
                            // Concatenating a Double prints a decimal part: currency "INR" with
                            // amount 500 gives "INR 500.0".
                            applyForEvaluationGroupListingModel.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " + totalAmount);
                        } else {
                            applyForEvaluationGroupListingModel.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " + evaluationGroupBillDetailsModel.getFeeAmount());
                        }
                    } else {
                        applyForEvaluationGroupListingModel.setNewFeeAmount("");
                    }
                }
                // Example: a 500 exam-fee bill and a 50 late-fee bill, not course-wise, status
                // SUBMITTED, give totalAmount 550.0, lateFeeAmount 50.0 and newFeeAmount "INR
                // 500.0".
                if (Boolean.FALSE.equals(isCourseWiseExamFee)) {
                    totalAmount = totalAmount + evaluationGroupBillDetailsModel.getFeeAmount();
                }
                if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                    applyForEvaluationGroupListingModel.setTotalAmount(totalAmount);
                }
                applyForEvaluationGroupListingModel.setFeePlanName(evaluationGroupBillDetailsModel.getFeePlanName());
                applyForEvaluationGroupListingModel.setIsPayFullFees(evaluationGroupBillDetailsModel.getBillStatus());
            }
        } else {
            // With no bill yet, the fee is estimated from configuration; a course-wise entry
            // multiplies the per-course fee by the number of courses found for the admission in
            // the evaluation group.
            for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
                if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee()) && applyForEvaluationGroupListingModel.getAdmissionId() != null && applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
                    List<ExaminationResult> er = this.examinationResultService.findAllCourseForFeeCalculation(applyForEvaluationGroupListingModel.getAdmissionId(), applyForEvaluationGroupListingModel.getEvaluationGroupId());
                    // Example: a per-course fee of 200 and 3 courses give newFeeAmount "INR 600.0"
                    // and totalAmount 600.0 when the status is SUBMITTED. The course query runs
                    // whatever the status.
                    Long courseCount = Long.valueOf(er.size());
                    if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                        applyForEvaluationGroupListingModel.setCurrencyCode(feeStageHeadConfigurationModel.getCurrencyCode());
                        applyForEvaluationGroupListingModel.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " " + feeStageHeadConfigurationModel.getFeeAmount() * courseCount);
                        applyForEvaluationGroupListingModel.setTotalAmount(feeStageHeadConfigurationModel.getFeeAmount() * courseCount);
                    } else {
                        applyForEvaluationGroupListingModel.setNewFeeAmount("");
                    }
                } else {
                    if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                        applyForEvaluationGroupListingModel.setCurrencyCode(feeStageHeadConfigurationModel.getCurrencyCode());
                        applyForEvaluationGroupListingModel.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " " + feeStageHeadConfigurationModel.getFeeAmount());
                        applyForEvaluationGroupListingModel.setTotalAmount(feeStageHeadConfigurationModel.getFeeAmount());
                    } else {
                        applyForEvaluationGroupListingModel.setNewFeeAmount("");
                    }
                }
                applyForEvaluationGroupListingModel.setFeePlanName(feeStageHeadConfigurationModel.getFeePlanName());
            }
        }
    }

    /**
     * Looks up fee-stage head configuration for the row's fee plan and student under the
     * "Assessment Group" literal; it differs from getFeeListStPortal only in passing true instead
     * of null as the fifth argument.
     */
    private List<FeeStageHeadConfigurationModel> getFeeList(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
        return this.feeStageHeadConfigurationService.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(), "Assessment Group", applyForEvaluationGroupListingModel.getStudentId(),true, null);
    }

    /**
     * Bills for the row's fee plan, restricted to the single student in studentIds; the last two
     * arguments are null.
     */
    private List<EvaluationGroupBillDetailsModel> getEvaluationGroupBillDetailsModels(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<Long> studentIds) {
        return billHeaderService.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds, null, null);
    }

    /**
     * Returns the ids of students holding an individual HALL_TICKET_PUBLISH hold; despite its
     * name, the result is a set. A null or empty answer from the hold service counts as no hold.
     */
    private Set<Long> getStudentHoldMap(List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingModels) {
        Set<Long> studentHoldMap = new HashSet<>();

        for (ApplyForEvaluationGroupListingModel model1 : applyForEvaluationGroupListingModels) {
            List<Map> StudentHoldList = studentApplyManageHoldService.findStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, model1.getStudentId());
            if (StudentHoldList != null && !StudentHoldList.isEmpty()) {
                studentHoldMap.add(model1.getStudentId());
            }
        }
        return studentHoldMap;
    }

    private void getFinanceHoldList(Map<Long, Long> finanaceHoldMap, Map<Long, Long> finanaceHoldPeriodMap) {
        // Each record's admissionId and progBatchPeriodConfig values are cast to Long, so any
        // other value type throws ClassCastException.
        List<Map> financeHoldList = this.studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH);
        for (Map map : financeHoldList) {
            // The two maps are filled independently, so a period held for one admission is
            // recorded apart from that admission; the pair set restores the link.
            finanaceHoldMap.put((Long)map.get("admissionId"), (Long)map.get("admissionId"));
            finanaceHoldPeriodMap.put((Long)map.get("progBatchPeriodConfig"), (Long)map.get("progBatchPeriodConfig"));
        }
    }

    private Set<List<Long>> getFinanceHoldPairs() {
        Set<List<Long>> finanaceHoldPairs = new HashSet<>();
        List<Map> financeHoldList = this.studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH);
        for (Map map : financeHoldList) {
            finanaceHoldPairs.add(Arrays.asList((Long)map.get("admissionId"), (Long)map.get("progBatchPeriodConfig")));
        }
        return finanaceHoldPairs;
    }


    /**
     * Student-portal listing for one evaluation group: rows are queried with the group's id and
     * status and filled by dataPopulation into the caller's returnList.
     */
    @Override
    public List<ApplyForEvaluationGroupListingModel> whoPayFeeDataStPortal(Long programId, Long batchId, String applicationStatus, Long admissionId, Long academicTermId, List<ApplyForEvaluationGroupListingModel> returnList, EvaluationGroup evaluationGroup) {
        // Criteria, student id and period are passed as null; the group id and status come from
        // evaluationGroup.
        List<ApplyForEvaluationGroupListingModel> model = examinationResultDAO.applyForEGroupByEvaluationGroupIdWhoPayFeeStPortal(null, programId, batchId, evaluationGroup.getId(), applicationStatus, evaluationGroup.getEvaluationGroupStatus(), admissionId, null, academicTermId, null);
        dataPopulation(admissionId, returnList, evaluationGroup, model);
        if (model != null && !model.isEmpty() && returnList.isEmpty()){
            returnList.addAll(model);
        } else if (returnList.isEmpty()) {
            ApplyForEvaluationGroupListingModel emptyData = new ApplyForEvaluationGroupListingModel();
            emptyData.setAdmissionId(admissionId);
            emptyData.setEvaluationGroupId(evaluationGroup.getId());
            emptyData.setApplicationStatus(applicationStatus);
            emptyData.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
            returnList.add(emptyData);
        }
        return returnList;
    }

    /**
     * Per row: bills, fee configuration, late fee and fee amounts, then the pay flag and
     * hall-ticket clearing, then the admission hold. The hold check uses the admissionId argument
     * rather than the row's, so it repeats the same call for every row.
     */
    private void dataPopulation(Long admissionId, List<ApplyForEvaluationGroupListingModel> returnList, EvaluationGroup evaluationGroup, List<ApplyForEvaluationGroupListingModel> model) {
        for (ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel : model) {
            List<Long> studentIds = new ArrayList<>();
            studentIds.add(applyForEvaluationGroupListingModel.getStudentId());
            List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = getEvaluationGroupBillDetailsModelsStportel(applyForEvaluationGroupListingModel, studentIds);
            List<FeeStageHeadConfigurationModel> feeList = getFeeListStPortal(applyForEvaluationGroupListingModel);
            lateFeeAndFeeCalculation(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels, feeList);
            setIsPayFullFeesAndCheckHallTicket(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels);
            // With no admissionId argument the admission hold check is skipped.
            if (admissionId != null) {
                List<Long> studentFinanceHolds = this.studentFinanceHoldService.checkPromotionByFinanceHold(admissionId, FinanceHoldType.HALL_TICKET_PUBLISH);
                if (studentFinanceHolds != null && !studentFinanceHolds.isEmpty()) {
                    applyForEvaluationGroupListingModel.setFinanceHoldStatus("Hold");
                    // A held row also loses its hall ticket and path, so neither is returned for
                    // it.
                    applyForEvaluationGroupListingModel.setHallticket(null);
                    applyForEvaluationGroupListingModel.setHallTicketPath(null);
                }
            }
            // Takes the group code from evaluationGroup only when the query left it null.
            if(applyForEvaluationGroupListingModel.getEvaluationGroupCode() == null) {
                applyForEvaluationGroupListingModel.setEvaluationGroupCode(evaluationGroup.getEvaluationGroupCode());
            }
            returnList.add(applyForEvaluationGroupListingModel);
        }
    }

    /**
     * Same pay-flag decision as in setRequiredDataInReturnList, overwriting the bill status set by
     * setFeeAmountAndOtherDetails. The hall ticket is hidden only when publishing is false; a null
     * flag keeps it.
     */
    private void setIsPayFullFeesAndCheckHallTicket(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels) {
        if (evaluationGroupBillDetailsModels != null && (!evaluationGroupBillDetailsModels.isEmpty() || applyForEvaluationGroupListingModel.getFeePlanId() == null)) {
            if (applyForEvaluationGroupListingModel.getFeePlanId() != null && applyForEvaluationGroupListingModel.getFeePlanId() != 0l) {
                if (evaluationGroupBillDetailsModels != null) {
                    applyForEvaluationGroupListingModel.setIsPayFullFees(true);
                }
            } else {
                applyForEvaluationGroupListingModel.setIsPayFullFees(true);
            }
        } else {
            applyForEvaluationGroupListingModel.setIsPayFullFees(false);
        }
        if(applyForEvaluationGroupListingModel.getIsPublishHallTicket() != null && !applyForEvaluationGroupListingModel.getIsPublishHallTicket() ){
            applyForEvaluationGroupListingModel.setHallticket(null);
            applyForEvaluationGroupListingModel.setHallTicketPath(null);
        }
    }

    /**
     * The day-based late fee is computed first because
     * setFeeAmountAndOtherDetailsWhenBillNotCreated adds lateFeeAmount into totalAmount, while a
     * LATE_FEE bill in setFeeAmountAndOtherDetails replaces it. Without a fee plan the late fee is
     * left untouched.
     */
    private void lateFeeAndFeeCalculation(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels, List<FeeStageHeadConfigurationModel> feeList) {
        if(applyForEvaluationGroupListingModel.getFeePlanId() != null) {
            // The latest fee-stage head configuration id for the plan selects which late-fee
            // windows are summed.
            Long fshcId = this.examLateFeeConfigurationDAO.findLatestFshcIdForBillGeneration(applyForEvaluationGroupListingModel.getFeePlanId());
            List<ExamLateFeeConfigModel> examLateFeeList = this.examLateFeeConfigurationDAO.findAllExamLateFeeConfigByLatestFshcId(fshcId);
            Double lateFeeAmount = 0.0;
            lateFeeAmount = getLateFeeAmount(examLateFeeList, lateFeeAmount);
            applyForEvaluationGroupListingModel.setLateFeeAmount(lateFeeAmount);
        }
        if (evaluationGroupBillDetailsModels != null && !evaluationGroupBillDetailsModels.isEmpty()) {
            Double totalAmount = 0.0;
            setFeeAmountAndOtherDetails(applyForEvaluationGroupListingModel, evaluationGroupBillDetailsModels, totalAmount, feeList);
        } else {
            setFeeAmountAndOtherDetailsWhenBillNotCreated(applyForEvaluationGroupListingModel, feeList);
        }
    }

    /**
     * Same estimate as the no-bill branch of setFeeReletedDetails, but it also sets feeAmount and
     * adds the late fee into totalAmount. Example: a per-course fee of 200, 3 courses and a late
     * fee of 40, status SUBMITTED, give feeAmount 600.0, totalAmount 640.0 and newFeeAmount "INR
     * 600.0".
     */
    private void setFeeAmountAndOtherDetailsWhenBillNotCreated(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<FeeStageHeadConfigurationModel> feeList) {
        for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
            if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee()) && applyForEvaluationGroupListingModel.getAdmissionId() != null && applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
                List<ExaminationResult> er = this.examinationResultService.findAllCourseForFeeCalculation(applyForEvaluationGroupListingModel.getAdmissionId(), applyForEvaluationGroupListingModel.getEvaluationGroupId());
                Long courseCount = Long.valueOf(er.size());
                if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                    applyForEvaluationGroupListingModel.setCurrencyCode(feeStageHeadConfigurationModel.getCurrencyCode());
                    applyForEvaluationGroupListingModel.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " " + feeStageHeadConfigurationModel.getFeeAmount() * courseCount);
                    applyForEvaluationGroupListingModel.setFeeAmount(feeStageHeadConfigurationModel.getFeeAmount() * courseCount);
                    applyForEvaluationGroupListingModel.setTotalAmount(applyForEvaluationGroupListingModel.getLateFeeAmount() + (feeStageHeadConfigurationModel.getFeeAmount() * courseCount));
                } else {
                    applyForEvaluationGroupListingModel.setNewFeeAmount("");
                }
            } else {
                if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                    applyForEvaluationGroupListingModel.setCurrencyCode(feeStageHeadConfigurationModel.getCurrencyCode());
                    applyForEvaluationGroupListingModel.setNewFeeAmount(feeStageHeadConfigurationModel.getCurrencyCode() + " " + feeStageHeadConfigurationModel.getFeeAmount());
                    applyForEvaluationGroupListingModel.setFeeAmount(feeStageHeadConfigurationModel.getFeeAmount());
                    applyForEvaluationGroupListingModel.setTotalAmount(applyForEvaluationGroupListingModel.getLateFeeAmount() + feeStageHeadConfigurationModel.getFeeAmount());
                } else {
                    applyForEvaluationGroupListingModel.setNewFeeAmount("");
                }
            }
            applyForEvaluationGroupListingModel.setFeePlanName(feeStageHeadConfigurationModel.getFeePlanName());
        }
    }

    /**
     * Reassigning the totalAmount parameter changes only the local copy; the result reaches the
     * row through setFeeAmount. Each bill overwrites plan id, name, currency and pay flag, so the
     * last bill's values remain.
     */
    private void setFeeAmountAndOtherDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels, Double totalAmount, List<FeeStageHeadConfigurationModel> feeList) {
        Boolean isCourseWiseExamFee=false;
        for (FeeStageHeadConfigurationModel feeStageHeadConfigurationModel : feeList) {
            if (Boolean.TRUE.equals(feeStageHeadConfigurationModel.getIsCourseWiseExamFee()) && applyForEvaluationGroupListingModel.getAdmissionId() != null && applyForEvaluationGroupListingModel.getEvaluationGroupId() != null) {
                totalAmount = feeStageHeadConfigurationModel.getTotalAmount();
                isCourseWiseExamFee = true;
            }
        }
        for (EvaluationGroupBillDetailsModel evaluationGroupBillDetailsModel : evaluationGroupBillDetailsModels) {
            applyForEvaluationGroupListingModel.setFeePlanId(evaluationGroupBillDetailsModel.getFeePlanId());
            if (evaluationGroupBillDetailsModel.getRaiseBillType().equals(RaiseBillType.LATE_FEE)){
                applyForEvaluationGroupListingModel.setLateFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
            } else {
                if (applyForEvaluationGroupListingModel.getApplicationStatus() != null && applyForEvaluationGroupListingModel.getApplicationStatus().equals("SUBMITTED")) {
                    applyForEvaluationGroupListingModel.setCurrencyCode(evaluationGroupBillDetailsModel.getCurrencyCode());
                    if (isCourseWiseExamFee){
                        applyForEvaluationGroupListingModel.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " + totalAmount);
                        applyForEvaluationGroupListingModel.setCurrencyCode(evaluationGroupBillDetailsModel.getCurrencyCode());
                    }else{
                        applyForEvaluationGroupListingModel.setNewFeeAmount(evaluationGroupBillDetailsModel.getCurrencyCode() + " " + evaluationGroupBillDetailsModel.getFeeAmount());
                        applyForEvaluationGroupListingModel.setCurrencyCode(evaluationGroupBillDetailsModel.getCurrencyCode());
                    }
                } else {
                    applyForEvaluationGroupListingModel.setNewFeeAmount("");
                }
            }
            // For a course-wise fee, every bill uses the configuration total. Otherwise every
            // bill, LATE_FEE bills included, is added to the running total.
            if (Boolean.TRUE.equals(isCourseWiseExamFee)) {
                applyForEvaluationGroupListingModel.setFeeAmount(totalAmount);
            } else {
                totalAmount = totalAmount + evaluationGroupBillDetailsModel.getFeeAmount();
                applyForEvaluationGroupListingModel.setFeeAmount(evaluationGroupBillDetailsModel.getFeeAmount());
            }
            applyForEvaluationGroupListingModel.setCurrencyCode(evaluationGroupBillDetailsModel.getCurrencyCode());
            applyForEvaluationGroupListingModel.setFeePlanName(evaluationGroupBillDetailsModel.getFeePlanName());
            // Replaces the per-bill amount set just above, so after the loop feeAmount is the
            // running total. Example: a 500 bill and a 50 late-fee bill give feeAmount 550.0,
            // lateFeeAmount 50.0 and newFeeAmount "INR 500.0"; this path never sets totalAmount.
            applyForEvaluationGroupListingModel.setFeeAmount(totalAmount);
            applyForEvaluationGroupListingModel.setIsPayFullFees(evaluationGroupBillDetailsModel.getBillStatus());
        }
    }

    /**
     * Adds amount times days for each late-fee window to the starting lateFeeAmount. Days are
     * whole 86,400,000 ms periods, truncated. The branch is picked by comparing calendar dates in
     * the default time zone, and new Date() is read afresh on each use.
     */
    private Double getLateFeeAmount(List<ExamLateFeeConfigModel> examLateFeeList, Double lateFeeAmount) {
        for (ExamLateFeeConfigModel lateFee : examLateFeeList) {
            // A window that has already ended charges every day inclusively: an end nine days
            // after the start with amount 20 adds (9 + 1) × 20 = 200.
            if (lateFee.getEndDate().getTime() < (new Date()).getTime()) {
                Long totalNoOfDays = (lateFee.getEndDate().getTime() - lateFee.getStartDate().getTime()) / 86400000L + 1L;
                lateFeeAmount = lateFeeAmount + lateFee.getAmount() * totalNoOfDays;
                continue;
            }
            Long totalNoOfDays;
            // If today is before the start date, the elapsed time is negative, so the count is
            // clamped to zero and nothing is charged.
            if (((new LocalDate()).compareTo(new LocalDate(lateFee.getStartDate())) < 0)) {
                totalNoOfDays = Math.max(0L, (new Date().getTime() - lateFee.getStartDate().getTime()) / 86400000L);
            } else if ((new LocalDate()).compareTo(new LocalDate(lateFee.getStartDate())) > 0) {
                totalNoOfDays = (new Date().getTime() - lateFee.getStartDate().getTime()) / 86400000L + 1L;
            } else {
                totalNoOfDays = (new Date().getTime() - lateFee.getStartDate().getTime()) / 86400000L + 1L;
            }
            lateFeeAmount = lateFeeAmount + lateFee.getAmount() * totalNoOfDays;
        }
        return lateFeeAmount;
    }

    /**
     * Same lookup as getFeeList but with null as the fifth argument.
     */
    private List<FeeStageHeadConfigurationModel> getFeeListStPortal(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
        return this.feeStageHeadConfigurationService.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(), "Assessment Group", applyForEvaluationGroupListingModel.getStudentId(),null, null);
    }

    /**
     * Same bill lookup as getEvaluationGroupBillDetailsModels.
     */
    private List<EvaluationGroupBillDetailsModel> getEvaluationGroupBillDetailsModelsStportel(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<Long> studentIds) {
        return billHeaderService.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds, null, null);
    }


    /**
     * Runs in a read-only transaction, joining one if present. A null or empty query result
     * returns an immutable empty list, so callers cannot add to it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(DataListCriteria dataListCriteria, Long admissionId, Long studentId, Long periodId,Long evaluationGroupId) {
        List<ApplyForEvaluationGroupListingModel> applicationsList = this.examinationResultExtendedDAO.getApplicationsForAssessmentGroup(dataListCriteria,admissionId,studentId,periodId,evaluationGroupId);
        if (CollectionUtils.isEmpty(applicationsList)) {
            return Collections.emptyList();
        }
        List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(applicationsList.size());
        // Filled rows keep query order.
        this.populateApplicationFeeDetails(admissionId,returnList,applicationsList);
        return returnList;
    }

    /**
     * Public so callers can fill their own rows: rows are mutated in place and appended to
     * returnList in order. A null or empty applicationsList leaves returnList untouched.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void populateApplicationFeeDetails(Long admissionId, List<ApplyForEvaluationGroupListingModel> returnList, List<ApplyForEvaluationGroupListingModel> applicationsList){
        if (CollectionUtils.isEmpty(applicationsList)) {
            return;
        }
        for (ApplyForEvaluationGroupListingModel model : applicationsList) {
            // An immutable one-element list holding the row's student id.
            List<Long> studentIds = Collections.singletonList(model.getStudentId());
            List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels = fetchEvaluationGroupBillDetails(model, studentIds);
            List<FeeStageHeadConfigurationModel> feeList = getFeeListStPortalApplicationRequired(model);
            // Fees are computed before the pay flag, because the flag decision reads the feePlanId
            // that bill processing may replace.
            applyLateFeeAndTotalFee(model, evaluationGroupBillDetailsModels, feeList);
            setIsPayFullFeesAndCheckHallTicketApplicationRequired(model, evaluationGroupBillDetailsModels);
            if (admissionId != null) {
                // Keyed on the admissionId argument, so this call repeats with the same arguments
                // for each row.
                List<Long> studentFinanceHolds = this.studentFinanceHoldService.checkPromotionByFinanceHold(admissionId, FinanceHoldType.HALL_TICKET_PUBLISH);
                if (!CollectionUtils.isEmpty(studentFinanceHolds)) {
                    model.setFinanceHoldStatus("Hold");
                    model.setHallticket(null);
                    model.setHallTicketPath(null);
                }
            }
            returnList.add(model);
        }
    }

    private List<EvaluationGroupBillDetailsModel> fetchEvaluationGroupBillDetails(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel, List<Long> studentIds) {
        return billHeaderService.findAllEvaluationGroupBillDetails(applyForEvaluationGroupListingModel.getFeePlanId(), studentIds, null, null);
    }

    private List<FeeStageHeadConfigurationModel> getFeeListStPortalApplicationRequired(ApplyForEvaluationGroupListingModel applyForEvaluationGroupListingModel) {
        return this.feeStageHeadConfigurationService.findByCriteriaForExamFeeDetails(null, applyForEvaluationGroupListingModel.getFeePlanId(), "Assessment Group", applyForEvaluationGroupListingModel.getStudentId(),null, null);
    }

    /**
     * Like lateFeeAndFeeCalculation, except the late fee is set to 0.0 outright when the plan has
     * no late-fee windows.
     */
    private void applyLateFeeAndTotalFee(ApplyForEvaluationGroupListingModel model, List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels, List<FeeStageHeadConfigurationModel> feeList) {
        if (model.getFeePlanId() != null) {
            Long fshcId = this.examLateFeeConfigurationDAO.findLatestFshcIdForBillGeneration(model.getFeePlanId());
            List<ExamLateFeeConfigModel> examLateFeeList = this.examLateFeeConfigurationDAO.findAllExamLateFeeConfigByLatestFshcId(fshcId);
            double lateFeeAmount = 0.0;
            if (!CollectionUtils.isEmpty(examLateFeeList)) {
                lateFeeAmount = calculateLateFeeAmount(examLateFeeList, 0.0);
            }
            model.setLateFeeAmount(lateFeeAmount);
        }
        if (!CollectionUtils.isEmpty(evaluationGroupBillDetailsModels)) {
            double totalAmount = 0.0;
            applyBillBasedFeeDetails(model, evaluationGroupBillDetailsModels, totalAmount, feeList);
        } else {
            applyFeeDetailsWhenBillMissing(model, feeList);
        }
    }

    /**
     * Null-tolerant form of getLateFeeAmount: a null or empty list returns the starting amount
     * (null taken as 0.0), and a window missing either date is skipped. The current time is read
     * once, so every window is measured against the same instant.
     */
    private Double calculateLateFeeAmount(List<ExamLateFeeConfigModel> examLateFeeList, Double initialLateFeeAmount) {
        // Compute and return the updated lateFeeAmount based on examLateFeeList
        if (CollectionUtils.isEmpty(examLateFeeList)) {
            return initialLateFeeAmount == null ? 0.0 : initialLateFeeAmount;
        }
        final long nowMillis = System.currentTimeMillis();
        final long msPerDay = TimeUnit.DAYS.toMillis(1);
        double lateFeeAmount = initialLateFeeAmount == null ? 0.0 : initialLateFeeAmount;
        for (ExamLateFeeConfigModel lateFee : examLateFeeList) {
            Date start = lateFee.getStartDate();
            Date end = lateFee.getEndDate();
            if (start == null || end == null) continue;
            long startMillis = start.getTime();
            long endMillis = end.getTime();

            // An ended window charges an inclusive day count from start to end.
            if (endMillis < nowMillis) {
                long totalNoOfDays = (endMillis - startMillis) / msPerDay + 1L;
                lateFeeAmount += lateFee.getAmount() * totalNoOfDays;
            } else {
                // compute days from start till now
                LocalDate today = new LocalDate();
                LocalDate startDate = new LocalDate(start);
                long totalNoOfDays;
                // Today before the start date gives zero days; otherwise whole elapsed days plus
                // the current day. Example: a window that started 36 hours ago with amount 10 adds
                // (1 + 1) × 10 = 20.
                if (today.compareTo(startDate) < 0) {
                    totalNoOfDays = Math.max(0L, (nowMillis - startMillis) / msPerDay);
                } else {
                    totalNoOfDays = (nowMillis - startMillis) / msPerDay + 1L;
                }
                lateFeeAmount += lateFee.getAmount() * totalNoOfDays;
            }
        }
        return lateFeeAmount;
    }

    /**
     * Unlike setFeeAmountAndOtherDetails, LATE_FEE bills only set lateFeeAmount and stay out of
     * the total, null bills are ignored, and a missing configuration total counts as 0.0. Example:
     * a 500 bill and a 50 late-fee bill, not course-wise, SUBMITTED, give feeAmount 500.0,
     * lateFeeAmount 50.0 and newFeeAmount "INR 500".
     */
    private void applyBillBasedFeeDetails(ApplyForEvaluationGroupListingModel model, List<EvaluationGroupBillDetailsModel> billDetails, Double totalAmountParam, List<FeeStageHeadConfigurationModel> feeList) {
        double totalAmount = totalAmountParam == null ? 0.0 : totalAmountParam;
        boolean isCourseWiseExamFee = false;
        double courseWiseTotalAmount = 0.0;
        if (!CollectionUtils.isEmpty(feeList)) {
            for (FeeStageHeadConfigurationModel feeCfg : feeList) {
                // The last matching course-wise entry supplies the total.
                if (Boolean.TRUE.equals(feeCfg.getIsCourseWiseExamFee()) && model.getAdmissionId() != null && model.getEvaluationGroupId() != null) {
                    isCourseWiseExamFee = true;
                     courseWiseTotalAmount = feeCfg.getTotalAmount() != null ? feeCfg.getTotalAmount() : 0.0;
                }
            }
        }

        for (EvaluationGroupBillDetailsModel bill : billDetails) {
            if (bill == null) continue;
            model.setFeePlanId(bill.getFeePlanId());
            // Comparing with the constant first means a bill with no raise-bill type is handled as
            // a regular fee.
            if (RaiseBillType.LATE_FEE.equals(bill.getRaiseBillType())) {
                model.setLateFeeAmount(bill.getFeeAmount());
                continue;
            }
            if (model.getApplicationStatus() != null && model.getApplicationStatus().equals("SUBMITTED") ) {
                if (isCourseWiseExamFee) {
                    model.setNewFeeAmount(String.format("%s %s", bill.getCurrencyCode(), formatAmount(courseWiseTotalAmount)));
                    model.setCurrencyCode(bill.getCurrencyCode());
                } else {
                    model.setNewFeeAmount(String.format("%s %s",bill.getCurrencyCode(), formatAmount(bill.getFeeAmount())));
                    model.setCurrencyCode(bill.getCurrencyCode());
                }
            } else {
                model.setNewFeeAmount("");
            }

            // A course-wise total is replaced, not summed, so several bills still yield the
            // configuration total once.
            if (!isCourseWiseExamFee) {
                totalAmount += bill.getFeeAmount();
            }else {
                totalAmount = courseWiseTotalAmount;
            }

            model.setFeeAmount(totalAmount);
            model.setCurrencyCode(bill.getCurrencyCode());
            model.setFeePlanName(bill.getFeePlanName());
            model.setIsPayFullFees(bill.getBillStatus());
        }

        // Writes the total even when every bill was null or a late fee, so feeAmount becomes 0.0
        // rather than keeping its earlier value.
        model.setFeeAmount(totalAmount);
    }

    /**
     * Estimates fees from configuration when no bill exists, and an empty feeList leaves all fee
     * fields as they were. Amounts here are shown for statuses "APPLIED" and "PARTIALLYAPPLIED",
     * not "SUBMITTED". The course count comes from the extended DAO, and a null result counts as
     * zero courses.
     */
    private void applyFeeDetailsWhenBillMissing(ApplyForEvaluationGroupListingModel model, List<FeeStageHeadConfigurationModel> feeList) {
        if (CollectionUtils.isEmpty(feeList)) {
            return;
        }
        for (FeeStageHeadConfigurationModel feeCfg : feeList) {
            if (feeCfg == null) continue;
            boolean courseWise = Boolean.TRUE.equals(feeCfg.getIsCourseWiseExamFee()) && model.getAdmissionId() != null && model.getEvaluationGroupId() != null;
            if (courseWise) {
                List<ExaminationResult> er = this.examinationResultExtendedDAO.findCoursesForFeeCalculation(model.getAdmissionId(), model.getEvaluationGroupId());
                long courseCount = er == null ? 0L : er.size();
                if (model.getApplicationStatus() != null && (model.getApplicationStatus().equals("APPLIED") || model.getApplicationStatus().equals("PARTIALLYAPPLIED"))) {
                    // Example: a per-course fee of 150, 4 courses and a late fee of 30 give
                    // newFeeAmount "INR 600", feeAmount 600.0 and totalAmount 630.0.
                    double amount = feeCfg.getFeeAmount() * courseCount;
                    model.setCurrencyCode(feeCfg.getCurrencyCode());
                    model.setNewFeeAmount(String.format("%s %s",feeCfg.getCurrencyCode(), formatAmount(amount)));
                    model.setFeeAmount(amount);
                    model.setTotalAmount(model.getLateFeeAmount() + amount);
                } else {
                    model.setNewFeeAmount("");
                }
            } else {
                if (model.getApplicationStatus() != null && (model.getApplicationStatus().equals("APPLIED") || model.getApplicationStatus().equals("PARTIALLYAPPLIED"))) {
                    model.setCurrencyCode(feeCfg.getCurrencyCode());
                    model.setNewFeeAmount(String.format("%s %s",feeCfg.getCurrencyCode(),  formatAmount(feeCfg.getFeeAmount())));
                    model.setFeeAmount(feeCfg.getFeeAmount());
                    model.setTotalAmount(model.getLateFeeAmount() + feeCfg.getFeeAmount());
                } else {
                    model.setNewFeeAmount("");
                }
            }
            // Each configuration overwrites the plan name, so the last entry's name remains.
            model.setFeePlanName(feeCfg.getFeePlanName());
        }
    }

    /**
     * && binds tighter than ||, so the outer test passes when bills exist or when the row has no
     * fee plan, even with a null bill list. The result is false whenever a fee plan id, including
     * 0, is set and the bill list is null or empty; fee plan 0 with bills gives true.
     */
    private void setIsPayFullFeesAndCheckHallTicketApplicationRequired(ApplyForEvaluationGroupListingModel model, List<EvaluationGroupBillDetailsModel> evaluationGroupBillDetailsModels) {
        if (evaluationGroupBillDetailsModels != null && !evaluationGroupBillDetailsModels.isEmpty() || model.getFeePlanId() == null) {
            if (model.getFeePlanId() != null && model.getFeePlanId() != 0l)  {
                if (!CollectionUtils.isEmpty(evaluationGroupBillDetailsModels)) {
                    model.setIsPayFullFees(true);
                }else {
                    model.setIsPayFullFees(Boolean.FALSE);
                }
            } else {
                model.setIsPayFullFees(true);
            }
        } else {
            model.setIsPayFullFees(false);
        }

        // A null publish flag is not equal to FALSE, so it leaves the hall ticket in place.
        if (Boolean.FALSE.equals(model.getIsPublishHallTicket())) {
            model.setHallticket(null);
            model.setHallTicketPath(null);
        }
    }

    /**
     * Prints whole amounts without a fraction: 600.0 gives "600" and 12.5 gives "12.5". Values
     * beyond the long range fail the equality test and print in double form.
     */
    private String formatAmount(double amount) {
        if (amount == (long) amount) {
            return String.valueOf((long) amount);
        } else {
            return String.valueOf(amount);
        }
    }

}//class AssessmentGroupWhoPayFeeServiceImpl
