package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeePlanTypeStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second execution of this job detail while one is running, so two runs
 * cannot overlap on the progress entry keyed by the trigger name or build discount bills from the
 * same snapshot of existing ones.
 */
@DisallowConcurrentExecution
public class DiscountBillGenerationJob extends AbstractAcademiaJob {

    /**
     * A named logger rather than one tied to the class, so this job's start, end, count and error
     * messages can be routed through their own entry in the logging configuration.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("DiscountBillGeneration");

    /**
     * Entry point called by the Quartz base class. It resolves the job's display name, records the
     * run start, runs generation and records completion. An exception thrown by the generation
     * steps is written through logJobException and the logger and is not rethrown, so Quartz sees
     * the run as finished normally.
     */
    @Override
    protected void executeInternal(JobExecutionContext jobExecutionContext)
            throws JobExecutionException {
        // Captured once and reused for the start, completion and exception log entries, so all
        // three refer to the same run start.
        Date startDate = new Date();

        // The runtime class name is the key for looking up the job name registered in the Quartz
        // job details. This lookup and the next two lines run outside the try block, so a failure
        // here propagates instead of being written through logJobException.
        String jobClassName = getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        // A placeholder, so logJobException still receives a non-null record if the start log call
        // below throws before its return value is assigned.
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            JOB_LOGGER.info("Discount Bill Generation Job started on : " + startDate);
            // The returned record replaces the placeholder and is the one passed to the completion
            // and exception log calls, so every log write of this run uses the same record object.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, jobExecutionContext);
            // Services are looked up by bean id from the application context on every run and
            // passed down as parameters through all the generation methods.
            StudentDiscountMasterService studentDiscountMasterService = (StudentDiscountMasterService) ServerApplicationContextUtil.getBeanById("studentDiscountMasterService");
            BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
            FeeStageHeadConfigurationService feeStageHeadConfigurationService = (FeeStageHeadConfigurationService) ServerApplicationContextUtil.getBeanById("feeStageHeadConfigurationService");
            ApplicationService applicationService = (ApplicationService) ServerApplicationContextUtil.getBeanById("applicationService");
            ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil.getBeanById("programBatchStudentService");
            BillFeePlanRuleStageService billFeePlanRuleStageService = (BillFeePlanRuleStageService) ServerApplicationContextUtil.getBeanById("billFeePlanRuleStageService");
            FeeDependantHeadConfigService feeDependantHeadConfigService = (FeeDependantHeadConfigService) ServerApplicationContextUtil.getBeanById("feeDependantHeadConfigService");

            // Quartz's merged map combines the job detail's data with the trigger's, with trigger
            // entries taking precedence, so the id list may come from either one.
            JobDataMap jobDataMap = jobExecutionContext.getMergedJobDataMap();
            // Without an id list, both passes consider every approved record their queries return.
            // With a list, generation is limited to those discount master records. The cast to
            // List<Long> is unchecked.
            if (jobDataMap.get("Student_Discount_Master_Id") != null) {
                List<Long> studentMasterIds = (List<Long>) jobDataMap.get("Student_Discount_Master_Id");
                discountBillGeneration(studentMasterIds, jobExecutionContext, studentDiscountMasterService, billHeaderService, feeStageHeadConfigurationService, applicationService, programBatchStudentService, billFeePlanRuleStageService, feeDependantHeadConfigService);
            } else {
                discountBillGeneration(null, jobExecutionContext, studentDiscountMasterService, billHeaderService, feeStageHeadConfigurationService, applicationService, programBatchStudentService, billFeePlanRuleStageService, feeDependantHeadConfigService);
            }
            JOB_LOGGER.info("Discount Bill Generation Job Ended on : " + new Date());
            // Reached only when generation returns without throwing. The record from the start
            // call is passed back in with the completion flag.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Catches failures from the start log call onward. The record is written with the
            // exception and the method returns without rethrowing.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            JOB_LOGGER.error("Exception occured: " + exception.getMessage());
        }
    }

    /**
     * Splits an explicit id list into applicant and student discount masters and runs the matching
     * passes, applicant first. With a null list, both passes run over all approved records. With a
     * list, a pass whose share is empty is not called at all, so its progress updates do not
     * happen.
     */
    private void discountBillGeneration(List<Long> studentApplicantDisMasterIds, JobExecutionContext jobExecutionContext, StudentDiscountMasterService studentDiscountMasterService, BillHeaderService billHeaderService, FeeStageHeadConfigurationService feeStageHeadConfigurationService, ApplicationService applicationService, ProgramBatchStudentService programBatchStudentService, BillFeePlanRuleStageService billFeePlanRuleStageService, FeeDependantHeadConfigService feeDependantHeadConfigService) {
        if (studentApplicantDisMasterIds != null) {
            // Ids that findAll does not return are dropped here and reach neither pass.
            List<ApplicantStudentDiscountMaster> allIdList = studentDiscountMasterService.findAll(studentApplicantDisMasterIds);
            List<Long> allStudentDiscMasterIdList = new ArrayList<>(0);
            List<Long> allApplicantDiscMasterIdList = new ArrayList<>(0);
            for (ApplicantStudentDiscountMaster applicantStudentDiscountMasterallId : allIdList) {
                // A discount master with a student set goes to the student pass, and one without a
                // student goes to the applicant pass. Example: ids 5 (student set) and 6 (no
                // student) give the student list [5] and the applicant list [6].
                if (applicantStudentDiscountMasterallId.getStudent() != null) {
                    allStudentDiscMasterIdList.add(applicantStudentDiscountMasterallId.getId());
                } else {
                    allApplicantDiscMasterIdList.add(applicantStudentDiscountMasterallId.getId());
                }
            }
            // The applicant ids are handled before the student ids. Both passes write the same
            // trigger progress entry, which the applicant pass resets to 0 on entry.
            if (!allApplicantDiscMasterIdList.isEmpty()) {
                // Generating Applicant Discount Bills
                discountBillGenerationForApplicant(allApplicantDiscMasterIdList, jobExecutionContext, studentDiscountMasterService, billHeaderService, feeStageHeadConfigurationService, applicationService, programBatchStudentService, billFeePlanRuleStageService, feeDependantHeadConfigService);
            }
            if (!allStudentDiscMasterIdList.isEmpty()) {
                // Generating Student Discount Bills
                discountBillGenerationForStudent(allStudentDiscMasterIdList, jobExecutionContext, studentDiscountMasterService, billHeaderService, feeStageHeadConfigurationService, applicationService, programBatchStudentService, billFeePlanRuleStageService, feeDependantHeadConfigService);
            }
        } else {
            // Generating Applicant Discount Bills
            discountBillGenerationForApplicant(null, jobExecutionContext, studentDiscountMasterService, billHeaderService, feeStageHeadConfigurationService, applicationService, programBatchStudentService, billFeePlanRuleStageService, feeDependantHeadConfigService);
            // Generating Student Discount Bills
            discountBillGenerationForStudent(null, jobExecutionContext, studentDiscountMasterService, billHeaderService, feeStageHeadConfigurationService, applicationService, programBatchStudentService, billFeePlanRuleStageService, feeDependantHeadConfigService);
        }
    }


    /**
     * Applicant pass: builds payable discount bills against applicants' receivable bills and
     * reports progress from 0 to 50. The order of steps matters. The existing discount bills, the
     * per-bill key lists and the discount head map must all be built before the matching loop,
     * which reads those maps but does not change them.
     */
    private void discountBillGenerationForApplicant(List<Long> appDisMasIds, JobExecutionContext jobExecutionContext, StudentDiscountMasterService studentDiscountMasterService, BillHeaderService billHeaderService, FeeStageHeadConfigurationService feeStageHeadConfigurationService, ApplicationService applicationService, ProgramBatchStudentService programBatchStudentService, BillFeePlanRuleStageService billFeePlanRuleStageService, FeeDependantHeadConfigService feeDependantHeadConfigService) {
        // Resets this trigger's progress entry before any work. The value is stored as the string
        // form of a double, here "0.0".
        Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(0.0));
        List<ApplicantStudentDiscountMaster> applicantDiscountMasters;
        // An empty list is handled like null, so an empty id list loads every approved applicant
        // record rather than none.
        if (appDisMasIds != null && !appDisMasIds.isEmpty()) {
            applicantDiscountMasters = studentDiscountMasterService.findApprovedRecordForApplicant(appDisMasIds);
        } else {
            applicantDiscountMasters = studentDiscountMasterService.findApprovedRecordForApplicant(null);
        }

        JOB_LOGGER.info("Total Number of Applicant Discount Master: " + applicantDiscountMasters.size());

        // Both lists get one entry per discount master, so an applicant holding two masters has
        // its id added twice.
        List<Long> applicantIds = new ArrayList<>(0);
        List<Long> applicantMasterIds = new ArrayList<>(0);
        // Maps each discount master id to the keys of the fee plan type stages it targets. A
        // multimap is used because one master can target several stages.
        MultiMap appDiscountToFeeTypeMap = new MultiValueMap();
        Map<Long, String> billToFeeTypeMap = new HashMap<Long, String>(0);

        for (ApplicantStudentDiscountMaster app : applicantDiscountMasters) {
            applicantIds.add(app.getApplicant().getId());
            applicantMasterIds.add(app.getId());
            Set<FeePlanTypeStage> feeTypeStageSet = app.getDiscountMaster().getFeePlanTypeStages();
            for (FeePlanTypeStage feeTypeStage : feeTypeStageSet) {
                // The key format is planTypeId-stageId-headConfigId, for example 3-7-12. The
                // bill-side keys built below must end up in the same form for
                // isEligibleForDiscount to find a match.
                appDiscountToFeeTypeMap.put(app.getId(), feeTypeStage.getFeePlanType().getId().toString() + "-" + feeTypeStage.getFeeStageMaster().getId().toString() + "-" + feeTypeStage.getFeeStageHeadConfig().getId().toString());
            }
        }
        // With no approved applicant masters, no bills are queried and the pass goes straight to
        // setting progress to 50.
        if (!applicantIds.isEmpty()) {
            // The receivable bills of these applicants that the payable discount bills will point
            // back to.
            List<BillHeader> billsDiscountNotGenerated = billHeaderService.findApplicantBillsForDiscount(applicantIds);

            int offset = 0;
            // The loop stops on the first empty batch. Example: 12000 existing rows take four
            // queries, at offsets 0, 5000, 10000 (2000 rows) and 15000 (empty).
            int batchSize = 5000; // Set the batch size to 5000

            List<BillHeader> discountBills = new ArrayList<>();
            List<BillHeader> batch;

            do {
                // Fetch a batch of records
                batch = billHeaderService.findDiscountBillsInBatch(offset, batchSize);
                discountBills.addAll(batch);
                offset += batchSize; // Move the offset for the next batch

            } while (!batch.isEmpty()); // Repeat until no more records are found

            // The key is discountMasterId-receivableBillId, for example 42-1001 for master 42
            // against bill 1001, and a hit means that pair is skipped. Every loaded discount bill
            // needs both links set, or building its key throws.
            Map<String, BillHeader> discountBillMap = new HashMap<>(0);
            for (BillHeader billHeader : discountBills) {
                discountBillMap.put(billHeader.getStudentDiscountMaster().getId() + "-" + billHeader.getBillHeaderForDiscountBill().getId(), billHeader);
            }
            MultiMap applicantToAppDisMaster = new MultiValueMap();
            List<Long> billIds = new ArrayList<>(0);
            List<Long> parentFeeHeadIds = new ArrayList<>(0);
            Map<Long, FeeStageHeadConfiguration> feeHeadToDiscountHeadMap = new HashMap<>(0);
            MultiMap applicantToBillsMap = new MultiValueMap();
            // Payable bills are collected here and created only after all matching ends, so an
            // exception during matching leaves none of them created.
            List<BillHeader> payableBillHeadersToPersist = new ArrayList<>(0);
            List<BillHeader> receivableBillHeadersToUpdate = new ArrayList<>(0);

            // Groups the bills by applicant so the matching loop gets all of an applicant's bills
            // in one lookup. Every bill here must have an applicant.
            for (BillHeader bill : billsDiscountNotGenerated) {
                applicantToBillsMap.put(bill.getApplicant().getId(), bill);
                billIds.add(bill.getId());
            }
            // Gives a string per bill that is joined below with each of the bill's fee head ids.
            // The result is compared with the master's planTypeId-stageId-headConfigId keys.
            billToFeeTypeMap = billHeaderService.findTypeAndStage(billIds);
            Map<Long, List<String>> billToFeeTypeHeadMap = new HashMap<Long, List<String>>(0);
            // findIdsByBillId runs once per bill with a single-element list, so the number of
            // queries grows with the number of candidate bills.
            for (Map.Entry<Long, String> entry : billToFeeTypeMap.entrySet()) {
                List<Long> bill = new ArrayList<Long>();
                bill.add(entry.getKey());
                List<Long> parentFeeHeads = new ArrayList<>();
                if (!bill.isEmpty()) {
                    parentFeeHeads = feeStageHeadConfigurationService.findIdsByBillId(bill);
                }
                // Each fee head id is appended to the bill's key list and to parentFeeHeadIds,
                // which can hold repeats across bills. Example: the string 3-7 with heads 12 and
                // 15 gives the list [3-7-12, 3-7-15].
                for (Long parentFeeHead : parentFeeHeads) {
                    parentFeeHeadIds.add(parentFeeHead);
                    if (!billToFeeTypeHeadMap.containsKey(entry.getKey())) {

                        String typeStageHead = entry.getValue() + "-" + parentFeeHead.toString();
                        List<String> headsId = new ArrayList<String>();
                        headsId.add(typeStageHead);
                        billToFeeTypeHeadMap.put(entry.getKey(), headsId);
                    } else {

                        String typeStageHead = entry.getValue() + "-" + parentFeeHead.toString();
                        billToFeeTypeHeadMap.get(entry.getKey()).add(typeStageHead);
                    }
                }
            }
            // Discount heads are fee head configurations whose parent is one of the heads on the
            // bills. With no parent ids the query is skipped, and no line can then be discounted.
            List<FeeStageHeadConfiguration> discountHeads = new ArrayList<>(0);
            if (parentFeeHeadIds != null && !parentFeeHeadIds.isEmpty()) {
                discountHeads = feeStageHeadConfigurationService.findDiscountHeadByParentIds(parentFeeHeadIds);
            }
            // Keyed by the parent head id so a receivable line finds its discount head directly.
            // If two discount heads share a parent, the later one in the result replaces the
            // earlier one.
            for (FeeStageHeadConfiguration discountHead : discountHeads) {
                feeHeadToDiscountHeadMap.put(discountHead.getParentFeeHead().getId(), discountHead);
            }
            for (ApplicantStudentDiscountMaster app : applicantDiscountMasters) {
                applicantToAppDisMaster.put(app.getApplicant().getId(), app);
            }
            // For each applicant, every discount master of that applicant is tried against every
            // receivable bill of that applicant.
            for (Long applicantId : applicantIds) {
                List<ApplicantStudentDiscountMaster> applicantDiscountMasterList = (List<ApplicantStudentDiscountMaster>) applicantToAppDisMaster.get(applicantId);
                if (applicantDiscountMasterList != null) {
                    for (ApplicantStudentDiscountMaster applicantDiscountMaster : applicantDiscountMasterList) {
                        if (applicantToBillsMap.get(applicantDiscountMaster.getApplicant().getId()) != null) {
                            List<BillHeader> billHeaders = (List<BillHeader>) applicantToBillsMap.get(applicantDiscountMaster.getApplicant().getId());
                            for (BillHeader billHeader : billHeaders) {
                                // Four checks must pass, evaluated left to right with
                                // short-circuit: the billing date lies inside the master's
                                // validity window, no discount bill exists yet for this master and
                                // bill, the two share at least one type-stage-head key, and the
                                // currencies match.
                                if (isWithinRange(billHeader.getBillingDate(), applicantDiscountMaster.getApplicableFrom(), applicantDiscountMaster.getValidTill()) && !isDiscountBillGenerated(applicantDiscountMaster.getId() + "-" + billHeader.getId(), discountBillMap) && isEligibleForDiscount(billToFeeTypeHeadMap, appDiscountToFeeTypeMap, applicantDiscountMaster, billHeader) && isDiscountCurrencyMatchesWithBillCurrency(applicantDiscountMaster, billHeader)) {
                                    // The payable bill copies its type, target, location and
                                    // currency from the receivable bill. It is dated and due today
                                    // and starts at a total of 0, which is filled in once the
                                    // lines are known.
                                    BillHeader payableBillHeader = new BillHeader();
                                    payableBillHeader.setRaiseBillType(billHeader.getRaiseBillType());
                                    payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                    payableBillHeader.setTotalAmount(0.0);
                                    payableBillHeader.setRaiseBillFor(billHeader.getRaiseBillFor());
                                    payableBillHeader.setBillingDate(new Date());
                                    payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                    payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                    // The applicant is copied only when present. The creation step
                                    // below reads the applicant id, so a payable bill without one
                                    // cannot be created there.
                                    if (billHeader.getApplicant() != null) {
                                        payableBillHeader.setApplicant(billHeader.getApplicant());
                                    }
                                    payableBillHeader.setStudent(billHeader.getStudent());
                                    payableBillHeader.setAcademyLocation(billHeader.getAcademyLocation());
                                    // A new seat configuration carrying only the id of the
                                    // discount master's seat configuration, so the payable bill
                                    // refers to that configuration by id.
                                    ProgramBatchSeatConfiguration programBatchSeatConfig = new ProgramBatchSeatConfiguration();
                                    programBatchSeatConfig.setId(applicantDiscountMaster.getProgramBatchSeatConfig().getId());
                                    payableBillHeader.setProgramBatchSeatConfig(programBatchSeatConfig);
                                    payableBillHeader.setDueDate(new Date());
                                    payableBillHeader.setCurrency(billHeader.getCurrency());
                                    payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);
                                    // New lines go straight into the payable header's own set. The
                                    // receivable bill's set is only read.
                                    Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
                                    Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
                                    Set<FeePlanTypeStage> feeTypeStageHead = applicantDiscountMaster.getDiscountMaster().getFeePlanTypeStages();
                                    // The ids of the fee head configurations the discount master
                                    // targets, used below to tell targeted lines from the rest.
                                    List<Long> feeStageHeadConfigsOnWhichDiscountIsApplied = new ArrayList<>(0);
                                    for (FeePlanTypeStage feePlanTypeStage : feeTypeStageHead) {
                                        feeStageHeadConfigsOnWhichDiscountIsApplied.add(feePlanTypeStage.getFeeStageHeadConfig().getId());
                                    }
                                    for (BillFeePlanRuleStage bfprs : billFeePlanRuleStages) {
                                        Long feeHeadId = bfprs.getFeeStageHeadConfiguration().getId();
                                        // whetherDependentFeeHead ends up true when the line's
                                        // head is not one the discount targets, and false when it
                                        // is. Only false lets the percentage branch add a discount
                                        // line for the head itself.
                                        Boolean whetherHeadIsAvailableForDiscountBilling = false;
                                        if (feeStageHeadConfigsOnWhichDiscountIsApplied.contains(feeHeadId)) {
                                            whetherHeadIsAvailableForDiscountBilling = true;
                                        }
                                        Boolean whetherDependentFeeHead = false;
                                        if (whetherHeadIsAvailableForDiscountBilling == false) {
                                            whetherDependentFeeHead = true;
                                        }
                                        // Lines whose head has no discount head configured under
                                        // it are skipped, for fixed and percentage discounts
                                        // alike.
                                        FeeStageHeadConfiguration discountHead = feeHeadToDiscountHeadMap.get(bfprs.getFeeStageHeadConfiguration().getId());
                                        if (discountHead != null) {
                                            Double discountAmount = applicantDiscountMaster.getDiscountAmount();
                                            Double discountPercentage = applicantDiscountMaster.getDiscountPercentage();
                                            Double amountForHead = 0.0;
                                            Double totalAmount = 0.0;
                                            // A fixed amount takes precedence: when
                                            // getDiscountAmount is set, the percentage branch is
                                            // skipped and the line is added by the block further
                                            // down.
                                            if (discountAmount != null) {
                                                amountForHead = discountAmount;
                                            } else {
                                                // Loaded for each line to check whether the head has
                                                // a parent. Dependent heads are looked up, by the
                                                // parent id and the fee head id, only when it does.
                                                FeeStageHeadConfiguration configuration = feeStageHeadConfigurationService.findById(feeHeadId);
                                                List<FeeDependantHeadConfig> dependentFeeHeads = new ArrayList<>();
                                                if (configuration.getParentFeeHead() != null) {
                                                    dependentFeeHeads = feeDependantHeadConfigService.findAllByFeeStageHeadConfigId(configuration.getParentFeeHead().getId(), configuration.getFeeHead().getId());
                                                }
                                                Double feeAmount = bfprs.getBillableAmount();
                                                // For each dependent head config, the matching stage
                                                // head configurations are fetched and each is
                                                // resolved again. A line is added only for resolved
                                                // configurations flagged as payable discount, so one
                                                // receivable line can yield several lines.
                                                if (dependentFeeHeads != null && !dependentFeeHeads.isEmpty()) {
                                                    for (FeeDependantHeadConfig dependentFeeHead : dependentFeeHeads) {
                                                        List<FeeStageHeadConfiguration> dependentfeeStageHeadConfigurationList = feeDependantHeadConfigService.findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(dependentFeeHead.getFeeStageHeadConfiguration().getId(), dependentFeeHead.getDependantFeeHead().getId());
                                                        if (dependentfeeStageHeadConfigurationList != null && !dependentfeeStageHeadConfigurationList.isEmpty()) {
                                                            for (FeeStageHeadConfiguration headConfiguration : dependentfeeStageHeadConfigurationList) {
                                                                FeeStageHeadConfiguration headConfiguration2 = feeDependantHeadConfigService.findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(headConfiguration.getId());
                                                                if (headConfiguration2 != null && headConfiguration2.getWhetherPayableDiscount()) {
                                                                    Double dependentFeeAmount = 0.0;
                                                                    // A fixed dependent amount is taken as it is.
                                                                    // Otherwise the dependent's amount is scaled by the
                                                                    // discount percentage: an amount of 2000 with a 10
                                                                    // percent discount gives 200.
                                                                    if (dependentFeeHead.getAmountType().equals(AmountType.FIXED_AMOUNT)) {
                                                                        dependentFeeAmount = dependentFeeHead.getAmount();
                                                                    } else {
                                                                        dependentFeeAmount = ((dependentFeeHead.getAmount()) * (discountPercentage)) / 100;
                                                                    }
                                                                    // The dependent line is charged to the resolved
                                                                    // configuration rather than the discount head, and
                                                                    // it links back to the receivable line it came from.
                                                                    // Its balance starts equal to its billable amount,
                                                                    // since nothing has been adjusted yet.
                                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(headConfiguration2);
                                                                    payableBillFeePlanRuleStage.setFeeAmount(dependentFeeAmount);
                                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                                    payableBillFeePlanRuleStage.setBillableAmount(dependentFeeAmount);
                                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                                    payableBillFeePlanRuleStage.setBalanceAmount(dependentFeeAmount);
                                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                                    payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Only a targeted head gets a percentage line on its
                                                // discount head. Example: a billable amount of 8000
                                                // at 10 percent gives 800.
                                                if (whetherDependentFeeHead == false) {
                                                    totalAmount = bfprs.getBillableAmount();
                                                    amountForHead = (totalAmount * discountPercentage) / 100;
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                }
                                            }
                                            // Fixed discount amount; percentage discounts are added above
                                            if (discountAmount != null) {
                                                // Runs for each receivable line that has a discount
                                                // head, whether or not that head is targeted.
                                                // Example: two such lines with a fixed amount of 500
                                                // give two lines and a total of 1000.
                                                BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                            }
                                        }
                                    }
                                    // A payable bill is kept only if at least one line was added.
                                    // A receivable bill with no discounted line produces nothing
                                    // and is not flagged. Example: lines of 800 and 200 give a
                                    // total of 1000.
                                    if (payableBillFeePlanRuleStages != null && !payableBillFeePlanRuleStages.isEmpty()) {
                                        Double totalAmount = 0.0;
                                        for (BillFeePlanRuleStage bfprs : payableBillFeePlanRuleStages) {
                                            totalAmount = totalAmount + bfprs.getBillableAmount();
                                            // Each line gets its owning header set before the
                                            // header is created.
                                            bfprs.setBillHeader(payableBillHeader);
                                        }
                                        payableBillHeader.setTotalAmount(totalAmount);
                                        // This link, together with the discount master set above,
                                        // forms the discountMasterId-billId key that a later run's
                                        // duplicate check looks up for this pair.
                                        payableBillHeader.setBillHeaderForDiscountBill(billHeader);
                                        payableBillHeadersToPersist.add(payableBillHeader);
                                        // The receivable bill is flagged and collected in
                                        // receivableBillHeadersToUpdate alongside its payable
                                        // bill.
                                        billHeader.setWhetherDiscountBillGenerated(Boolean.valueOf(true));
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
                    i += 1;
                    // The full application is loaded so that its code and the person's print name,
                    // joined by a slash, can fill reasonForManualBill. The loaded application
                    // replaces the applicant reference on the header.
                    Application application = applicationService.findById(payableBillHeader.getApplicant().getId());
                    payableBillHeader.setApplicant(application);
                    payableBillHeader.setReasonForManualBill(application.getCode() + "/" + application.getPerson().getPrintName());

                    billHeaderService.create(payableBillHeader);
                    // Progress in the 0 to 50 range uses integer division before scaling. With 3
                    // bills, 100/3 truncates to 33, so the values are 16.5, 33.0 and 50.0.
                    Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), new Double(i * 100 / payableBillHeadersToPersist.size() * 50.0 / 100).toString());
                }
            }
        }
        // Set whether or not any bills were created, so the applicant pass ends at 50 whenever it
        // returns normally.
        Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50));
    }

    /**
     * Student pass: like the applicant pass, but it matches discount masters by student and seat
     * configuration, builds its bill keys with bulk queries over all bills, and divides discounts
     * with sponsor bill lines, creating separate payable bills for sponsors. It reports progress
     * from 50 to 100. Payable bills are created in one loop after all matching is done.
     */
    public void discountBillGenerationForStudent(List<Long> stuDisMasIds, JobExecutionContext jobExecutionContext, StudentDiscountMasterService studentDiscountMasterService, BillHeaderService billHeaderService, FeeStageHeadConfigurationService feeStageHeadConfigurationService, ApplicationService applicationService, ProgramBatchStudentService programBatchStudentService, BillFeePlanRuleStageService billFeePlanRuleStageService, FeeDependantHeadConfigService feeDependantHeadConfigService) {
        List<ApplicantStudentDiscountMaster> studentDiscountMasters;
        // As in the applicant pass, an empty list is handled like null.
        if (stuDisMasIds != null && !stuDisMasIds.isEmpty()) {
            studentDiscountMasters = studentDiscountMasterService.findApprovedAndBillNotGenerated(stuDisMasIds);
        } else {
            studentDiscountMasters = studentDiscountMasterService.findApprovedAndBillNotGenerated(null);
        }

        JOB_LOGGER.info("Total Number of Students Discount Master: " + studentDiscountMasters.size());

        // studentIds gets one entry per discount master, so a student can appear more than once.
        // It feeds the queries, while matching is driven by the seat configuration keys.
        List<Long> studentIds = new ArrayList<>(0);
        List<Long> studentMasterIds = new ArrayList<>(0);
        Set<Long> discountMasterIds = new HashSet<>(0);
        Map<Long, List<String>> stuDiscountToFeeTypeMap = new HashMap<>(0);
        Map<Long, List<String>> discountMasterToFeePlanTypeStageMap = new HashMap<>(0);
        Map<Long, List<FeePlanTypeStage>> discountMasterToFeePlanTypeStages = new HashMap<>(0);
        Map<Long, String> billToFeeTypeMap = new HashMap<>(0);
        Map<Long, Long> studentDiscountToDiscountMasterMap = new HashMap<>(0);
        for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
            studentIds.add(sdm.getStudent().getId());
            studentMasterIds.add(sdm.getId());
        }
        // discountMasterIds is a set, so a discount master shared by many students appears once in
        // the lookups.
        for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
            studentDiscountToDiscountMasterMap.put(sdm.getId(), sdm.getDiscountMaster().getId());
            discountMasterIds.add(sdm.getDiscountMaster().getId());
        }
        // Nothing below runs when no approved student masters are found, including the final
        // progress update to 100.
        if (!studentIds.isEmpty()) {
            // Active program batch student records come back as strings and are deduplicated in
            // order by a list scan. They are used as keys into the map built from
            // studentId-seatConfigId, so a string in any other form finds no masters.
            List<String> progBatchStudents = programBatchStudentService.findAllActiveRecords(studentIds);
            List<String> uniqueProgBatchStudents = new ArrayList<>(0);
            for (String pbs : progBatchStudents) {
                if (!uniqueProgBatchStudents.contains(pbs)) {
                    uniqueProgBatchStudents.add(pbs);
                }
            }
            // The candidate receivable bills for these students. Each must have a student, since
            // they are grouped by student id below.
            List<BillHeader> billsDiscountNotGenerated = billHeaderService.findBillsDiscountNotGenerated(studentIds);

            int offset = 0;
            int batchSize = 5000; // Set the batch size to 5000

            List<BillHeader> discountBills = new ArrayList<>();
            List<BillHeader> batch;

            // Same paged load as in the applicant pass: batches of 5000 are appended until an
            // empty batch comes back, and the result feeds the duplicate-check map.
            do {
                // Fetch a batch of records
                batch = billHeaderService.findDiscountBillsInBatch(offset, batchSize);
                discountBills.addAll(batch);
                offset += batchSize; // Move the offset for the next batch

            } while (!batch.isEmpty()); // Repeat until no more records are found


            // The same discountMasterId-receivableBillId key as in the applicant pass, so any pair
            // that already has a discount bill is skipped.
            Map<String, BillHeader> discountBillMap = new HashMap<>(0);
            for (BillHeader billHeader : discountBills) {
                discountBillMap.put(billHeader.getStudentDiscountMaster().getId() + "-" + billHeader.getBillHeaderForDiscountBill().getId(), billHeader);
            }
            MultiMap studentdPbstToStdDisMaster = new MultiValueMap();
            List<Long> billIds = new ArrayList<>(0);
            List<Long> parentFeeHeadIds = new ArrayList<>(0);
            Map<Long, FeeStageHeadConfiguration> feeHeadToDiscountHeadMap = new HashMap<Long, FeeStageHeadConfiguration>(0);
            MultiMap studentToBillsMap = new MultiValueMap();
            // As in the applicant pass, the payable bills are only collected during matching and
            // are created afterwards.
            List<BillHeader> payableBillHeadersToPersist = new ArrayList<>(0);
            List<BillHeader> receivableBillHeadersToUpdate = new ArrayList<>(0);

            for (BillHeader bill : billsDiscountNotGenerated) {
                studentToBillsMap.put(bill.getStudent().getId(), bill);
                billIds.add(bill.getId());
            }
            // The fee plan type stages found on the candidate bills. Only their head config ids
            // are kept, and they restrict the discount master lookups below to heads that appear
            // on bills.
            List<FeePlanTypeStage> feeStageHeadConfigs = new ArrayList<>();
            if (!billIds.isEmpty()) {
                feeStageHeadConfigs = feeStageHeadConfigurationService.findFeeStageHeadConfigByBillIds(billIds);
            }

            List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
            if (!feeStageHeadConfigs.isEmpty()) {
                for (FeePlanTypeStage feeStageHead : feeStageHeadConfigs) {
                    feeStageHeadConfigIds.add(feeStageHead.getFeeStageHeadConfigId());
                }
            }

            FeePlanTypeStageService feePlanTypeStageService = (FeePlanTypeStageService) ServerApplicationContextUtil.getBeanById("feePlanTypeStageService");
            // Both lookups are restricted to the discount masters in play and the heads found on
            // bills. The first gives each master its key strings for the eligibility check, and
            // the second gives the stages whose head ids decide which lines are targeted.
            discountMasterToFeePlanTypeStageMap = feePlanTypeStageService.mapOfDiscountMasterToFeePlanTypeStage(discountMasterIds, feeStageHeadConfigIds);
            discountMasterToFeePlanTypeStages = feePlanTypeStageService.findByDiscountMasterIdAndHeadConfigIds(discountMasterIds, feeStageHeadConfigIds);

            // A student master whose discount master has no keys gets null here, which makes
            // isEligibleForDiscountStudent return false for all of its bills.
            for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
                stuDiscountToFeeTypeMap.put(sdm.getId(), discountMasterToFeePlanTypeStageMap.get(sdm.getDiscountMaster().getId()));
            }
            List<Long> parentFeeHeads = new ArrayList<>();

            // Unlike the applicant pass, the parent fee head ids and the per-bill key lists each
            // come from a single query over all bill ids.
            if (!billIds.isEmpty()) {
                parentFeeHeads = feeStageHeadConfigurationService.findIdsByBillId(billIds);
                parentFeeHeadIds.addAll(parentFeeHeads);
            }

            Map<Long, List<String>> billToFeeTypeHeadMap = new HashMap<Long, List<String>>(0);
            if (!billIds.isEmpty()) {
                // Maps each bill id to its key strings, which are compared with the master's keys
                // in isEligibleForDiscountStudent.
                billToFeeTypeHeadMap = billHeaderService.findTypeAndStageAndFeeStageHeadConfig(billIds);
            }

            List<FeeStageHeadConfiguration> discountHeads = new ArrayList<>(0);
            if (parentFeeHeadIds != null && !parentFeeHeadIds.isEmpty()) {
                discountHeads = feeStageHeadConfigurationService.findDiscountHeadByParentIds(parentFeeHeadIds);
            }
            for (FeeStageHeadConfiguration discountHead : discountHeads) {
                feeHeadToDiscountHeadMap.put(discountHead.getParentFeeHead().getId(), discountHead);
            }
            // A master without a seat configuration gets no entry here and is not matched in this
            // pass.
            for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
                if (sdm.getProgramBatchSeatConfig() != null) {
                    studentdPbstToStdDisMaster.put(sdm.getStudent().getId().toString() + "-" + sdm.getProgramBatchSeatConfig().getId(), sdm);
                }
            }
            // Sponsor bill lines are keyed by headConfigId-scheduleId-studentId, for example
            // 12-4-88. A student line with the same head, submission schedule and student then
            // finds the sponsor lines that share its fee.
            List<BillFeePlanRuleStage> sponsorsBillFeePlanRuleStages = billFeePlanRuleStageService.findSponsorsBills();
            MultiMap sponsorsBillMap = new MultiValueMap();
            for (BillFeePlanRuleStage billFeePlanRuleStage : sponsorsBillFeePlanRuleStages) {
                sponsorsBillMap.put(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId() + "-" + billFeePlanRuleStage.getFeePlanSubmissionSchedule().getId() + "-" + billFeePlanRuleStage.getStudent().getId(), billFeePlanRuleStage);
            }
            // Iterating the deduplicated student and seat keys means a key that appears several
            // times in the query result still visits its masters once.
            for (String studIdpbstId : uniqueProgBatchStudents) {
                List<ApplicantStudentDiscountMaster> studentDiscountMasterList = (List<ApplicantStudentDiscountMaster>) studentdPbstToStdDisMaster.get(studIdpbstId);
                if (studentDiscountMasterList != null) {
                    for (ApplicantStudentDiscountMaster studentDiscountMaster : studentDiscountMasterList) {
                        // Masters whose student has no candidate receivable bills are skipped.
                        if (studentToBillsMap.get(studentDiscountMaster.getStudent().getId()) != null) {
                            List<BillHeader> billHeaders = (List<BillHeader>) studentToBillsMap.get(studentDiscountMaster.getStudent().getId());
                            for (BillHeader billHeader : billHeaders) {
                                // The same four checks as in the applicant pass, with eligibility
                                // taken from the key lists built by the bulk queries.
                                if (isWithinRange(billHeader.getBillingDate(), studentDiscountMaster.getApplicableFrom(), studentDiscountMaster.getValidTill())
                                        && !isDiscountBillGenerated(studentDiscountMaster.getId() + "-" + billHeader.getId(), discountBillMap)
                                        && isEligibleForDiscountStudent(billToFeeTypeHeadMap, stuDiscountToFeeTypeMap, studentDiscountMaster, billHeader)
                                        && isDiscountCurrencyMatchesWithBillCurrency(studentDiscountMaster, billHeader)) {
                                    // Collects the sponsor payable bills built for this receivable
                                    // bill. They are created only if the student's payable bill
                                    // ends up with at least one line.
                                    List<BillHeader> billsForSponsor = new ArrayList<BillHeader>(0);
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
                                    // Here the master's seat configuration object is set directly,
                                    // unlike the applicant pass, which builds an instance carrying
                                    // only the id.
                                    payableBillHeader.setProgramBatchSeatConfig(studentDiscountMaster.getProgramBatchSeatConfig());
                                    payableBillHeader.setDueDate(new Date());
                                    payableBillHeader.setCurrency(billHeader.getCurrency());
                                    payableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                    Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
                                    Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
                                    // The discount master's stages, limited to heads seen on
                                    // bills. Their head ids mark which lines are targeted.
                                    List<FeePlanTypeStage> feeTypeStageHead = discountMasterToFeePlanTypeStages.get(studentDiscountMaster.getDiscountMaster().getId());
                                    List<Long> feeStageHeadConfigsOnWhichDiscountIsApplied = new ArrayList<>(0);
                                    for (FeePlanTypeStage feePlanTypeStage : feeTypeStageHead) {
                                        feeStageHeadConfigsOnWhichDiscountIsApplied.add(feePlanTypeStage.getFeeStageHeadConfigId());
                                    }
                                    for (BillFeePlanRuleStage bfprs : billFeePlanRuleStages) {
                                        Long feeHeadId = bfprs.getFeeStageHeadConfiguration().getId();
                                        Boolean whetherHeadIsAvailableForDiscountBilling = false;
                                        // The same targeted-head flag as in the applicant pass: it
                                        // is true when the line's head is not among the master's
                                        // targeted heads.
                                        Boolean whetherDependentFeeHead = false;
                                        if (feeStageHeadConfigsOnWhichDiscountIsApplied.contains(feeHeadId)) {
                                            whetherHeadIsAvailableForDiscountBilling = true;
                                        }
                                        if (whetherHeadIsAvailableForDiscountBilling == false) {
                                            whetherDependentFeeHead = true;
                                        }
                                        FeeStageHeadConfiguration discountHead = feeHeadToDiscountHeadMap.get(bfprs.getFeeStageHeadConfiguration().getId());
                                        if (discountHead != null) {
                                            // Sponsor lines are looked up only for a line tied to
                                            // a submission schedule, using the student on the
                                            // line's own bill. Any other line is handled as
                                            // unsponsored.
                                            List<BillFeePlanRuleStage> sponsorStudentBills = null;
                                            if (bfprs.getFeePlanSubmissionSchedule() != null) {
                                                sponsorStudentBills = (List<BillFeePlanRuleStage>) sponsorsBillMap.get(bfprs.getFeeStageHeadConfiguration().getId() + "-" + bfprs.getFeePlanSubmissionSchedule().getId() + "-" + bfprs.getBillHeader().getStudent().getId());
                                            }
                                            // When sponsor lines share the fee, the discount is
                                            // divided between the sponsors and the student.
                                            // Otherwise the line is handled the way the applicant
                                            // pass handles it.
                                            if (sponsorStudentBills != null && !sponsorStudentBills.isEmpty()) {
                                                Double discountAmount = studentDiscountMaster.getDiscountAmount();
                                                Double discountPercentage = studentDiscountMaster.getDiscountPercentage();
                                                if (discountAmount != null) {
                                                    // The base is the student line plus all sponsor
                                                    // lines under the same key, so each party's share is
                                                    // in proportion to its billable amount.
                                                    double amountForCalculation = bfprs.getBillableAmount();
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        amountForCalculation = amountForCalculation + stage.getBillableAmount();
                                                    }
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        Double amountForSponsorBillCreation = (stage.getBillableAmount() / (amountForCalculation)) * studentDiscountMaster.getDiscountAmount();
                                                        // The remaining discount shrinks after each sponsor
                                                        // share, while every share is taken from the original
                                                        // amount. With a student line of 6000, two sponsor
                                                        // lines of 2000 each and a fixed 1000, the combined
                                                        // base is 10000 and the shares are 200 and 200,
                                                        // leaving 600.
                                                        discountAmount = discountAmount - amountForSponsorBillCreation;
                                                        // Each sponsor share becomes its own payable bill,
                                                        // built from the sponsor's receivable bill, with the
                                                        // sponsor set instead of a student and a total equal
                                                        // to the share.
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
                                                        // Links the payable bill to the sponsor's receivable
                                                        // bill, which also gives a later run the
                                                        // masterId-billId key for its duplicate check.
                                                        sponsorpayableBillHeader.setBillHeaderForDiscountBill(stage.getBillHeader());
                                                        BillFeePlanRuleStage sponsorPayableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        sponsorPayableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                        sponsorPayableBillFeePlanRuleStage.setFeeAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBillableAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBalanceAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(stage);
                                                        // The student is kept on the line, since the sponsor
                                                        // header carries no student.
                                                        sponsorPayableBillFeePlanRuleStage.setStudent(stage.getStudent());
                                                        sponsorPayableBillFeePlanRuleStage.setBillHeader(sponsorpayableBillHeader);
                                                        sponsorpayableBillHeader.getBillFeePlanRuleStages().add(sponsorPayableBillFeePlanRuleStage);
                                                        billsForSponsor.add(sponsorpayableBillHeader);
                                                    }
                                                    // What is left after the sponsor shares goes to the
                                                    // student. With the figures above this line is 600,
                                                    // and the three amounts add back up to the fixed
                                                    // 1000.
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                } else {
                                                    // Percentage discount with sponsors: each sponsor's
                                                    // share is the percentage applied to the sponsor's
                                                    // own billable amount plus the dependent fee amounts
                                                    // worked out from the student line.
                                                    Double totalAmount = 0.0;
                                                    Double dependentFeeAmount = 0.0;
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        Double totalDependentFeeAmount = 0.0;
                                                        // Uses the overload that takes only the line's head
                                                        // id, and is queried again for each sponsor line. A
                                                        // dependent amount is either fixed or the
                                                        // dependent's percentageValue of the student line's
                                                        // billable amount.
                                                        List<FeeDependantHeadConfig> dependentFeeHeads = feeDependantHeadConfigService.findAllByFeeStageHeadConfigId(feeHeadId);
                                                        Double feeAmount = bfprs.getBillableAmount();
                                                        for (FeeDependantHeadConfig dependentFeeHead : dependentFeeHeads) {
                                                            if (dependentFeeHead.getAmountType().equals(AmountType.FIXED_AMOUNT)) {
                                                                dependentFeeAmount = dependentFeeHead.getAmount();
                                                            } else {
                                                                dependentFeeAmount = ((feeAmount) * dependentFeeHead.getPercentageValue()) / 100;
                                                            }
                                                            totalDependentFeeAmount = totalDependentFeeAmount + dependentFeeAmount;
                                                        }
                                                        // Example: a student line of 6000 with one dependent
                                                        // at 5 percent gives 300. With a sponsor line of
                                                        // 2000 the total is 2300, and a 10 percent discount
                                                        // makes the sponsor share 230.
                                                        totalAmount = totalDependentFeeAmount + stage.getBillableAmount();
                                                        Double amountForSponsorBillCreation = (totalAmount * discountPercentage) / 100;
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
                                                        sponsorPayableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(stage);
                                                        sponsorPayableBillFeePlanRuleStage.setStudent(stage.getStudent());
                                                        sponsorPayableBillFeePlanRuleStage.setBillHeader(sponsorpayableBillHeader);
                                                        sponsorpayableBillHeader.getBillFeePlanRuleStages().add(sponsorPayableBillFeePlanRuleStage);
                                                        billsForSponsor.add(sponsorpayableBillHeader);
                                                    }
                                                    // The student's line is the percentage of the
                                                    // student line alone, 600 for 6000 at 10 percent,
                                                    // and it is added whether or not the head is
                                                    // targeted.
                                                    discountAmount = ((bfprs.getBillableAmount()) * (discountPercentage)) / 100;
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                }
                                            } else {
                                                // No sponsor lines: the same calculation as in the
                                                // applicant pass, producing dependent head lines and
                                                // a percentage line for a targeted head.
                                                Double totalAmount = 0.0;
                                                Double amountForHead = 0.0;

                                                Double discountAmount = studentDiscountMaster.getDiscountAmount();
                                                Double discountPercentage = studentDiscountMaster.getDiscountPercentage();
                                                if (discountAmount != null) {
                                                    amountForHead = discountAmount;
                                                } else {
                                                    FeeStageHeadConfiguration configuration = feeStageHeadConfigurationService.findById(feeHeadId);
                                                    List<FeeDependantHeadConfig> dependentFeeHeads = new ArrayList<>();
                                                    if (configuration.getParentFeeHead() != null) {
                                                        dependentFeeHeads = feeDependantHeadConfigService.findAllByFeeStageHeadConfigId(configuration.getParentFeeHead().getId(), configuration.getFeeHead().getId());
                                                    }
                                                    Double feeAmount = bfprs.getBillableAmount();
                                                    if (dependentFeeHeads != null && !dependentFeeHeads.isEmpty()) {
                                                        for (FeeDependantHeadConfig dependentFeeHead : dependentFeeHeads) {
                                                            List<FeeStageHeadConfiguration> dependentfeeStageHeadConfigurationList = feeDependantHeadConfigService.findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(dependentFeeHead.getFeeStageHeadConfiguration().getId(), dependentFeeHead.getDependantFeeHead().getId());
                                                            if (dependentfeeStageHeadConfigurationList != null && !dependentfeeStageHeadConfigurationList.isEmpty()) {
                                                                for (FeeStageHeadConfiguration headConfiguration : dependentfeeStageHeadConfigurationList) {
                                                                    FeeStageHeadConfiguration headConfiguration2 = feeDependantHeadConfigService.findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(headConfiguration.getId());
                                                                    if (headConfiguration2 != null && headConfiguration2.getWhetherPayableDiscount()) {
                                                                        Double dependentFeeAmount = 0.0;
                                                                        // As in the applicant pass, a fixed dependent keeps
                                                                        // its amount, and any other dependent has its amount
                                                                        // scaled by the discount percentage.
                                                                        if (dependentFeeHead.getAmountType().equals(AmountType.FIXED_AMOUNT)) {
                                                                            dependentFeeAmount = dependentFeeHead.getAmount();
                                                                        } else {
                                                                            dependentFeeAmount = ((dependentFeeHead.getAmount()) * (discountPercentage)) / 100;
                                                                        }
                                                                        BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                                        payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(headConfiguration2);
                                                                        payableBillFeePlanRuleStage.setFeeAmount(dependentFeeAmount);
                                                                        payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                                        payableBillFeePlanRuleStage.setBillableAmount(dependentFeeAmount);
                                                                        payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                                        payableBillFeePlanRuleStage.setBalanceAmount(dependentFeeAmount);
                                                                        payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                                        payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                                        payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                    // Example: a targeted head billed at 5000 with a 20
                                                    // percent discount yields a line of 1000.
                                                    if (whetherDependentFeeHead == false) {
                                                        totalAmount = bfprs.getBillableAmount();
                                                        amountForHead = (totalAmount * discountPercentage) / 100;
                                                        BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                        payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
                                                        payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                        payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
                                                        payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                        payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
                                                        payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                        payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                        payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The total and the header links are set as in the applicant
                                    // pass, and the sponsor bills are added only when this
                                    // condition holds.
                                    if (payableBillFeePlanRuleStages != null && !payableBillFeePlanRuleStages.isEmpty()) {
                                        Double totalAmount = 0.0;
                                        for (BillFeePlanRuleStage bfprs : payableBillFeePlanRuleStages) {
                                            totalAmount = totalAmount + bfprs.getBillableAmount();
                                            bfprs.setBillHeader(payableBillHeader);
                                        }
                                        payableBillHeader.setTotalAmount(totalAmount);
                                        payableBillHeader.setBillHeaderForDiscountBill(billHeader);
                                        // A receivable bill flagged for service request balancing
                                        // gets no student payable bill. Its sponsor bills are
                                        // still kept, and the bill is still flagged as discount
                                        // generated.
                                        if (!(billHeader.getIsServiceReqBalancing())) {
                                            payableBillHeadersToPersist.add(payableBillHeader);
                                        }
                                        if (!billsForSponsor.isEmpty()) {
                                            payableBillHeadersToPersist.addAll(billsForSponsor);
                                        }
                                        billHeader.setWhetherDiscountBillGenerated(Boolean.valueOf(true));
                                        receivableBillHeadersToUpdate.add(billHeader);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Bills are created in list order, with student and sponsor bills mixed. No
            // application lookup is done here, so reasonForManualBill is not filled in.
            int i = 0;
            if (payableBillHeadersToPersist != null && !payableBillHeadersToPersist.isEmpty()) {
                for (BillHeader payableBillHeader : payableBillHeadersToPersist) {
                    billHeaderService.create(payableBillHeader);
                    i += 1;
                    // Progress maps onto the 50 to 100 range, counting after each create: with 4
                    // bills the values are 62.5, 75.0, 87.5 and 100.0.
                    Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50.0 + new Double(i * 100 / payableBillHeadersToPersist.size() * 50.0 / 100).doubleValue()));
                }
            }
            // The final value when student masters were found, set even when no bill was created.
            Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(100.0));
        }
    }

    /**
     * Inclusive at both ends, at millisecond precision: a bill dated exactly at validTill still
     * qualifies. All three dates must be non-null, or getTime throws.
     */
    private Boolean isWithinRange(Date testDate, Date applicableFrom, Date validTill) {
        return testDate.getTime() >= applicableFrom.getTime() && testDate.getTime() <= validTill.getTime();
    }

    /**
     * A pair counts as already billed when the map holds a discount bill under its
     * discountMasterId-billId key.
     */
    private Boolean isDiscountBillGenerated(String key, Map<String, BillHeader> discountBillMap) {
        if (discountBillMap.get(key) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Eligible when any key on the bill appears among the master's keys, and not eligible when
     * either list is missing. Example: bill keys [3-7-12, 3-7-15] and master keys [3-7-15] give
     * true.
     */
    private Boolean isEligibleForDiscountStudent(Map<Long, List<String>> billToFeeTypeHeadMap, Map<Long, List<String>> stuDiscountToFeeTypeMap, ApplicantStudentDiscountMaster sdm, BillHeader bill) {
        List<String> feePlanTypeStages = stuDiscountToFeeTypeMap.get(sdm.getId());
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

    /**
     * A discount without its own currency applies to bills in any currency. Otherwise the bill
     * must have a currency whose id equals the discount's, or reading that id throws.
     */
    private Boolean isDiscountCurrencyMatchesWithBillCurrency(ApplicantStudentDiscountMaster applicantStudentDiscountMaster, BillHeader billHeader) {
        Currency discountCurrency = null;
        Currency billCurrency = null;

        if (applicantStudentDiscountMaster.getDiscountMaster().getDiscountCurrency() == null) {
            return Boolean.TRUE;
        } else {
            discountCurrency = applicantStudentDiscountMaster.getDiscountMaster().getDiscountCurrency();
            billCurrency = billHeader.getCurrency();

            // Ids are compared as long values. Comparing the Long objects with == would test
            // identity and could fail for equal ids outside the small cached range.
            if (discountCurrency.getId().longValue() == billCurrency.getId().longValue())
                return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * The same test as isEligibleForDiscountStudent, but the master's keys come from a multimap.
     * The cast to List relies on MultiValueMap storing each key's values in an ArrayList, which is
     * its default.
     */
    private Boolean isEligibleForDiscount(Map<Long, List<String>> billToFeeTypeHeadMap, MultiMap stuDiscountToFeeTypeMap, ApplicantStudentDiscountMaster sdm, BillHeader bill) {
        List<String> feePlanTypeStages = (List<String>) stuDiscountToFeeTypeMap.get(sdm.getId());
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


}
