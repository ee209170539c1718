package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.rules.FeePlanRuleStageEvaluationRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

    @Autowired
    private SponsorshipAwardedItemService sponsorshipAwardedItemService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

    // rule identifying stages for admission billing

    @Autowired
    private FeePlanRuleStageEvaluationRule feePlanRuleStageEvaluationRule;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private FeePlanRuleService feeplanRuleService;

    @Transactional
    @Override
    public void autoBillGenerate(Date billingDate, Long studentId) {

        // Sponsorship items are billed first because this loop fills sponsorStudentIds and
        // feeStageHeadConfigIds, which the fee plan loop below reads to skip bills already raised
        // through a sponsorship.
        List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails =
                sponsorshipAwardedItemService.autoBillingForSposorShipAwardedItem(billingDate);

        List<FeePlanModel> feePlanModels = findAllfeePlanIdsForAutoBilling(billingDate);

        List<Long> sponsorStudentIds = new ArrayList<>();
        List<Long> feeStageHeadConfigIds = new ArrayList<>();
        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = null;
        Long billForId = null;
        String feePlanType = null;
        Long sponsorId = null;
        Long sponsorStudentId = null;

        // MultiValueMap appends on put, so each sponsored student keys a collection of every head
        // configuration and rule stage from their items. For example, two items for student 7 give
        // 7 -> [configA, configB].
        MultiMap sponsorStudentFeeHeadMap = new MultiValueMap();
        MultiMap sponsorStudentFeeRuleStageMap = new MultiValueMap();

        for (SponsorshipAwardedItemDetails details : sponsorshipAwardedItemDetails) {

            Double sponsoredAmount = details.getBillableAmountForSponsor();
            Double studentAmount = details.getBillableAmountForStudent();
            sponsorId = details.getSponsorId();
            sponsorStudentId = details.getStudentId();
            sponsorStudentIds.add(sponsorStudentId);
            feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
            sponsorStudentFeeHeadMap.put(sponsorStudentId, details.getFeeStageHeadConfigId());
            sponsorStudentFeeRuleStageMap.put(sponsorStudentId, details.getFeePlanRuleStageId());
            // One sponsorship item can raise up to two bills: the sponsored share to the sponsor
            // and the student's share to the student.
            if (sponsorId != null) {
                billFor = "Sponsor";
                // billFor and billForId go together. In this class Sponsor is 3, Student is 1 and
                // Applicant is 2. Service plans bill "Student" with 6.
                billForId = 3L;
                billHeaderService.generateBills(details.getFeePlanId(), null, details.getFeeHeadId(),
                        null, raiseBillType, sponsorId, billFor, sponsoredAmount, details.getFeePlanType(),
                        raiseBillCategory, null, null, billForId, billingDate, null, null
                        , sponsorStudentId, details.getSponsorshipInstallmentId(), null, true, null);
            }
            if (sponsorStudentId != null) {
                billFor = "Student";
                billForId = 1L;
                billHeaderService.generateBills(details.getFeePlanId(), null, details.getFeeHeadId(),
                        null, raiseBillType, sponsorStudentId, billFor, studentAmount, details.getFeePlanType(),
                        raiseBillCategory, null, null, billForId, billingDate, null, null, null, null, null, true, null);
                sponsorStudentIds.add(sponsorStudentId);
            }
        }
// Generating bills for the remaining fee heads of sponsored students
        Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
        // For each sponsored student, bills the heads of their rule stages that no sponsorship
        // item already covered.
        for (Long id : allSponsorStudent) {

            List<Long> sponsorStudentFeePlanRuleStages = (List<Long>) sponsorStudentFeeRuleStageMap.get(id);
            List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();
            for (Long feePlanRuleStageId : sponsorStudentFeePlanRuleStages) {
                allFeeStageHeadConfigs = feeStageHeadConfigurationService
                        .findAllExistingFeeHeads(feePlanRuleStageId, false);
            }
            for (FeeStageHeadConfiguration feeStageHeadConfiguration : allFeeStageHeadConfigs) {
                // Both maps get the same key in the same iteration, so every student taken from
                // the rule stage map also has an entry here.
                List<Long> s = (List) sponsorStudentFeeHeadMap.get(id);
                if (!s.contains(feeStageHeadConfiguration.getId())) {
                    FeeStageHeadConfiguration configuration = feeStageHeadConfigurationDAO
                            .findById(feeStageHeadConfiguration.getId());
                    Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                    billFor = "Student";
                    billForId = 1L;
                    // Only heads without a parent fee head are billed here. Heads with a parent
                    // get no bill from this loop.
                    if (configuration.getParentFeeHead() == null) {
                        billHeaderService.generateBills(feePlanId, null, configuration.getFeeHead().getId(),
                                null, raiseBillType, id, billFor, null, "Program", raiseBillCategory, null, null,
                                billForId, billingDate, null, null, null, null, null, true, null);
                    }
                }
            }
        }
        for (FeePlanModel feePlanModel : feePlanModels) {

            feePlanType = feePlanModel.getFeePlanType();
            Long feePlanId = feePlanModel.getFeeplanId();
            String stageName = feePlanModel.getStageName();
            if (StringUtils.isNotBlank(feePlanType)) {
                // The plan type is matched ignoring case. Types other than Program, Services and
                // Courses are not billed. Courses are billed only when the payment schedule flag
                // is set.
                if (feePlanType.equalsIgnoreCase("Program") || feePlanType.equalsIgnoreCase("Services")) {

                    List<Long> programStudentList = new ArrayList<>(0);
                    List<Long> serviceStudentList = null;
                    List<FeePlanPersonsCovered> feePlanPersonsCovereds = new ArrayList<>(0);
                    // Services plans are billed whether or not the payment schedule flag is set.
                    // Program plans are billed only when it is set.
                    if (feePlanModel.getWhetherGenerateBillForPaymentSchedule() || feePlanType.equalsIgnoreCase("Services")) {
                        if (feePlanType.equalsIgnoreCase("Program")) {
                            raiseBillType = RaiseBillType.P_AND_C_FEE;
                            raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
                            billForId = 1L;
                            List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, billingDate);
                            List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId, billingDate);

// Scenario 1: If only normal FeePlanRules and no specific FeePlanRules
                            if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {
                                programStudentList = findAllActiveStudents(feePlanId, null, null);
                                List<Long> specificFeePlanRules = feeplanRuleService.findSpecificRuleByFeePlan(feePlanId);
                                if (!specificFeePlanRules.isEmpty()) {
                                    List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null, specificFeePlanRules);
                                    if (!specificFeePlanRulesStudents.isEmpty()) {
                                        // Students covered by any specific rule of the plan are
                                        // removed, so they are not billed under the normal rules.
                                        programStudentList.removeAll(specificFeePlanRulesStudents);
                                    }
                                }
                                // Scenario 2: If both normal and specific FeePlanRules exist
                            } else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {

                                Set<Long> set = new HashSet<>(0);
                                programStudentList = findAllActiveStudents(feePlanId, null, null);
                                List<Long> specificFeePlanRules = feeplanRuleService.findSpecificRuleByFeePlan(feePlanId);
                                if (!specificFeePlanRules.isEmpty()) {
                                    List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null, specificFeePlanRules);
                                    if (!specificFeePlanRulesStudents.isEmpty()) {
                                        programStudentList.removeAll(specificFeePlanRulesStudents);
                                    }
                                }
                                // Scenario 2 adds back the students of the specific rules in
                                // effect on the billing date. The set removes duplicates among
                                // them before they are appended.
                                if (findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules) != null) {
                                    if (!findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules).isEmpty()) {
                                        set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules));
                                    }
                                }
                                programStudentList.addAll(set);
                                // Scenario 3: If only specific FeePlanRules exist
                            } else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
                                // Only students matched by the specific rules in effect on the
                                // billing date are billed.
                                programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules);
                            }
                        } else {
                            raiseBillType = RaiseBillType.SERVICE_PROVIDED;
                            raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
                            billForId = 6L;
                            serviceStudentList = findAllActiveStudentsForServiceFeePlan(feePlanId, null);
                            // Persons covered are looked up only when active students exist.
                            // Otherwise the list stays empty and no service bills are raised.
                            if (!serviceStudentList.isEmpty()) {
                                feePlanPersonsCovereds = feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList, feePlanId);
                            }
                        }
                        billFor = "Student";
                        for (Long id : programStudentList) {
                            // The two checks are independent. A student is skipped when they
                            // appear in any sponsorship item and this plan's head configuration
                            // appears in any item, not necessarily the same item.
                            if ((sponsorStudentIds.contains(id)) && (feeStageHeadConfigIds.contains(feePlanModel.getFeeStageHeadConfigurationsId()))) {
                                continue;
                            }
                            billHeaderService.generateBills(feePlanId, null, null, stageName,
                                    raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, null, null,
                                    billForId, billingDate, null, null, null, null, null, true, null);
                        }

                        for (FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCovereds) {
                            if ((sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId()))
                                    && (feeStageHeadConfigIds.contains(feePlanModel.getFeeStageHeadConfigurationsId()))) {
                                continue;
                            }
                            // When the covered person has a hostel room allotment, its id goes to
                            // the bill through AutoBillingParameterUtils. Otherwise that parameter
                            // is null.
                            if (feePlanPersonsCovered.getHostelRoomAllotment() != null) {
                                AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
                                autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());

                                billHeaderService.generateBills(feePlanId, null, null, stageName,
                                        raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                                        null, null, billForId, billingDate, null, null, null,
                                        null, autoBillingParameter, true, null);
                            } else {
                                billHeaderService.generateBills(feePlanId, null, null, stageName,
                                        raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                                        null, null, billForId, billingDate, null, null, null,
                                        null, null, true, null);
                            }
                        }
                    }
                } else if (feePlanType.equalsIgnoreCase("Courses") && feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
                    List<Long> courseStudentList = studentCourseEnrollmentService.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
                    billFor = "Student";
                    for (Long id : courseStudentList) {
                        if ((sponsorStudentIds.contains(id)) && (feeStageHeadConfigIds.contains(feePlanModel.getFeeStageHeadConfigurationsId()))) {
                            continue;
                        }
                        // Course plans pass null for billForId, unlike the Program and Services
                        // branches.
                        billHeaderService.generateBills(feePlanId, null, null, stageName,
                                raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, null, null, null,
                                billingDate, null, null, null, null, null, true, null);
                    }
                }
            }
        }
    }

    /**
     * Restricts auto billing to Program, Courses and Services plans with fixed, one-time, ad hoc
     * or program period payments in the "Course Execution" or "Default stage" stages.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findAllfeePlanIdsForAutoBilling(Date billingDate) {

        List<String> list = new ArrayList<>();
        List<PaymentPeriod> periodlist = new ArrayList<>();
        List<String> stageList = new ArrayList<>();
        list.add("Program");
        list.add("Courses");
        list.add("Services");
        periodlist.add(PaymentPeriod.FIXED_TIME_PERIODS);
        periodlist.add(PaymentPeriod.ONE_TIME);
        periodlist.add(PaymentPeriod.ADHOC_PERIODS);
        periodlist.add(PaymentPeriod.PROGRAM_PERIOD);

        stageList.add("Course Execution");
        stageList.add("Default stage");

        return feePlanDAO.findAllfeePlanIdsForAutoBilling(billingDate, stageList, list, periodlist);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findAllFeePlanDetailsAndGenerateBill(Long programBatchSeatConfigId, String stageName, String feePlanType
            , Long studentId, Long applicationId) {
        List<FeePlanModel> feePlanModels =
                feePlanDAO.findAllFeePlanDetailsAndGenerateBill(programBatchSeatConfigId, stageName, feePlanType);
        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = null;
        Long billForId = null;
        Long id = 0L;
        Long billHeaderId = 0L;
        for (FeePlanModel feePlanModel : feePlanModels) {
            Long feePlanId = feePlanModel.getId();
            // A student id takes precedence over an application id. If both are null, billFor and
            // billForId stay null and id keeps its previous value, starting at 0.
            if (studentId != null) {
                billFor = "Student";
                billForId = 1L;
                id = studentId;
            } else if (applicationId != null) {
                billFor = "Applicant";
                billForId = 2L;
                id = applicationId;
            }
            billHeaderId = billHeaderService.generateBills(feePlanId, null, null,
                    stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, null,
                    null, billForId, null, null, null, null, null, null, null, null);
        }
        // Returns the header id from the last fee plan only, or 0 when no fee plan matched.
        return billHeaderId;
    }

    /**
     * Picks the single rule stage whose rule the evaluator matches for the student. Each rule
     * string becomes an agenda group.
     */
    private FeePlanRuleStage identifyFeePlanRuleStage(List<FeePlanRuleStage> feePlanRuleStages, Long studentId) {
        Set<String> agendaGroupsToExecute = new HashSet<>();
        Map<String, FeePlanRuleStage> feePlanRuleStageLookup = new HashMap<>();
        for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
            // if the FeePlanRuleStage does not have a specific rule specified, we ignore considering that FeePlanRuleStage for rule evaluation
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(feePlanRuleStage.getFeePlanRule().getRule())) {
                agendaGroupsToExecute.add(feePlanRuleStage.getFeePlanRule().getRule());
                // If two stages carry the same rule string, the later one replaces the earlier one
                // in the lookup.
                feePlanRuleStageLookup.put(feePlanRuleStage.getFeePlanRule().getRule(), feePlanRuleStage);
            }
        }
        String matchedAgendaGroup = feePlanRuleStageEvaluationRule.executeFeePlanRuleStageRule(studentId, agendaGroupsToExecute);
        FeePlanRuleStage applicableFeePlanRuleStage = feePlanRuleStageLookup.get(matchedAgendaGroup);
        // Throws when the evaluator's result is not a known agenda group. This includes a null
        // result, because no null key is ever stored.
        if (applicableFeePlanRuleStage == null) {
            throw new AcademiaApplicationException("no_applicable_fee_plan_rule_stage_found", ErrorCodeEnum.GENERIC_ERROR);
        }
        return applicableFeePlanRuleStage;
    }

    @Transactional
    @Override
    public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(Long studentId, String billedUserType, String feePlanType, Long programBatchSeatConfigId, String stageName) {


        List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService
                .findAllFeeplanruleByFeeplanRulestage(programBatchSeatConfigId, feePlanType, stageName);
        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels;
        FeePlanRuleStage feePlanRuleStage = null;
        // With no rule stages, head configurations are fetched and bills are raised without a rule
        // stage id.
        if (feePlanRuleStages.size() > 0) {

            // May throw AcademiaApplicationException when no stage matches the student.
            feePlanRuleStage = identifyFeePlanRuleStage(feePlanRuleStages, studentId);
            feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
                    .findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName
                            , null, billedUserType, studentId, feePlanType, programBatchSeatConfigId,
                            feePlanRuleStage.getId());
        } else {
            feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
                    .findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName
                            , null, billedUserType, studentId, feePlanType, programBatchSeatConfigId, null);
        }

        Long billHeaderId = 0L;

        Long billForId = null;

        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = billedUserType;

        for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
            Long feePlanId = configurationModel.getFeeplanId();
            // billForId stays null when billedUserType is blank or is neither "Student" nor
            // "Applicant" (case ignored). billFor still carries the raw value.
            if (StringUtils.isNotBlank(billedUserType)) {
                if (billedUserType.equalsIgnoreCase("Student")) {
                    billForId = 1L;

                } else if (billedUserType.equalsIgnoreCase("Applicant")) {
                    billForId = 2L;
                }
            }
            AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
            // The seat configuration id is passed as the program batch seat type id for billing.
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
            if (feePlanRuleStage != null) {
                billHeaderId = billHeaderService.generateBills(feePlanId, feePlanRuleStage.getId(), null, stageName,
                        raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null,
                        null, billForId, null, null
                        , null, null, null, autoBillingParameterUtils, null, null);

            } else {
                billHeaderId = billHeaderService.generateBills(feePlanId, null, null, stageName,
                        raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null,
                        null, billForId, null, null
                        , null, null, null, autoBillingParameterUtils, null, null);
            }
        }
        // Only the header id of the last generated bill is returned. It is 0 when no head
        // configuration was found.
        return billHeaderId;
    }

}
