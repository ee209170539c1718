package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanDocumentsService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fee plan service. Read methods run in read-only transactions. Bill generation and scholarship
 * plan creation run in write transactions.
 */
@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {


    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

    @Autowired
    private FeeHeadService feeHeadService;

    @Autowired
    private FeePlanDocumentsService feePlanDocumentsService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private FeeDiscountService feeDiscountService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private AdmissionService admissionService;


    @Override
    @Transactional
    public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptenceForImportUtilty(Long studentId, String billedUserType,
                                                                                         String feePlanType, Long programBatchSeatConfigId,
                                                                                         String stageName, Long academyLocationId) {
        List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService.findAllFeeplanruleByFeeplanRulestage(programBatchSeatConfigId, feePlanType, stageName);

        FeePlanRuleStage feePlanRuleStage = null;

        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels;
        // When rule stages exist, one is picked for this student, and the head configuration query
        // is narrowed to that stage's id. Otherwise the same query runs with no stage id.
        if (feePlanRuleStages.size() > 0) {
            feePlanRuleStage = identifyFeePlanRuleStage(feePlanRuleStages, studentId);
            feeStageHeadConfigurationModels = this.feeStageHeadConfigurationDAO.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId, feePlanType, programBatchSeatConfigId, feePlanRuleStage.getId());
        } else
            feeStageHeadConfigurationModels = this.feeStageHeadConfigurationDAO.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId, feePlanType, programBatchSeatConfigId, null);
        Long billId = 0L;
        Long billForId = null;
        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = billedUserType;

        // One bill is raised per configuration row. The method returns the id from the last row,
        // or 0 when no rows match.
        for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
            Long feePlanId = configurationModel.getFeeplanId();
            // billForId follows billedUserType, ignoring case: "Student" gives 1 and "Applicant"
            // gives 2. A blank or other value leaves it null.
            if (StringUtils.isNotBlank(billedUserType)) {
                if (billedUserType.equalsIgnoreCase("Student")) {
                    billForId = 1L;
                } else if (billedUserType.equalsIgnoreCase("Applicant")) {
                    billForId = 2L;
                }
            }
            AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
            // The same stage chosen above is passed on, so the bill matches the configuration rows
            // it came from.
            if (feePlanRuleStage != null) {
                billId = this.billHeaderService.generateBillsImportUtilty(feePlanId, feePlanRuleStage.getId(), null, stageName, raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null, autoBillingParameterUtils, false, academyLocationId);
            } else {
                billId = this.billHeaderService.generateBillsImportUtilty(feePlanId, null, null, stageName, raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null, autoBillingParameterUtils, false, academyLocationId);
            }

        }
        return billId;
    }


    /**
     * To find Stage Fee Details
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StageFeeFeePlanModel findStageFeeDetails(Long selectionStageId, Long programBatchSeatTypeId, Long applicantId) {
        // A null id is replaced by 0, so the DAO always receives non-null values.
        if (programBatchSeatTypeId == null) {
            programBatchSeatTypeId = 0L;
        }
        if (selectionStageId == null) {
            selectionStageId = 0L;
        }
        return this.feePlanDAO.findStageFeeDetails(selectionStageId, programBatchSeatTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanDetailModel> findAllStudentFeePlanDetails(DataListCriteria dataListCriteria, String programBatchSeatConfigId, Long studentId) {
        List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);

        List<FeePlanDetailModel> feePlanDetailModels = this.feePlanDAO.findAllStudentFeePlanDetails(dataListCriteria, programBatchSeatConfigId, studentId);
        // These four stage names restrict the applicant rows to pre-admission stages. The same set
        // appears in findAllApplicantFeePlanDetails and totalCountApplicantFeePlanDetails, so a
        // change here should be made in all three.
        List<String> feeStageMasters = new ArrayList<>();
        feeStageMasters.add("Application form sale");
        feeStageMasters.add("Application submission");
        feeStageMasters.add("Selection process");
        feeStageMasters.add("Admission commitment");

        List<ApplicantFeePlanDetailsModel> applicantFeePlanDetailsModels = this.feePlanDAO.findAllApplicantFeePlanDetails(dataListCriteria, programBatchSeatConfigId, feeStageMasters, applicantIds);
        // Every student row gets its academy, location, program and batch names from the last
        // applicant row whose fee plan id is non-null. Applicant rows without a fee plan id are
        // skipped. With no such rows, the student rows keep what the DAO returned.
        for (FeePlanDetailModel feePlanDetailModel : feePlanDetailModels) {
            for (ApplicantFeePlanDetailsModel applicantFeePlanDetailsModel : applicantFeePlanDetailsModels) {
                if (applicantFeePlanDetailsModel.getFeePlanId() != null) {
                    feePlanDetailModel.setAcademyName(applicantFeePlanDetailsModel.getAcademyName());
                    feePlanDetailModel.setLocationName(applicantFeePlanDetailsModel.getLocationName());
                    feePlanDetailModel.setProgramName(applicantFeePlanDetailsModel.getProgramName());
                    feePlanDetailModel.setBatchName(applicantFeePlanDetailsModel.getBatchName());
                }
            }
        }
        return feePlanDetailModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> totalCountOfStudentFeePlanDetails(String programBatchSeatConfigId, Long studentId) {
        return this.feePlanDAO.totalCountOfStudentFeePlanDetails(programBatchSeatConfigId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllFeePlanNamesBasedOnAdmssionId(Long id, Long feePlanTypeId) {
        // The comparison unboxes the Long, so a null feePlanTypeId throws NullPointerException. A
        // value of 2 uses the admission-based query, and any other value uses the course query.
        if (feePlanTypeId == 2) {
            return this.feePlanDAO.findAllFeePlanNamesBasedOnAdmssionId(id, feePlanTypeId);
        } else {
            return this.feePlanDAO.findAllCourseFeePlanNames(id, feePlanTypeId);
        }
    }


    /**
     * Builds a one-rule, one-stage, one-head fee plan for a scholarship entirely in memory. Only
     * the FeePlan itself is passed to create. The rule, rule stage and head configuration are
     * reachable only through the collections and back-references set below, so each add must keep
     * its matching setFeePlan, setFeePlanRule or setFeePlanRuleStageByFeePlanRuleStageId loop.
     */
    @Override
    @Transactional
    public Long createScholarShipRelatedFeePlan(Long scholarshipId, Double amount, String scholarshipCode, String scholarshpName, Currency currency) {
        FeePlan feePlan = new FeePlan();
        // The name is code and name joined by a slash, e.g. "S01" and "Merit" give "S01/Merit".
        // The code alone becomes the plan id.
        feePlan.setFeePlanName(scholarshipCode + "/" + scholarshpName);
        feePlan.setFeePlanId(scholarshipCode);
        feePlan.setCurrency(currency);
        FeePlanType feePlanType = new FeePlanType();
        feePlanType.setId(3l);
        feePlan.setFeePlanType(feePlanType);
        feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
        feePlan.setMappingStatus(MappingStatus.UNMAPPED);
        Scholarship scholarship = new Scholarship();
        scholarship.setId(scholarshipId);
        feePlan.setScholarship(scholarship);
        Set<FeePlanRule> feePlanRules = feePlan.getFeePlanRules();
        FeePlanRule feePlanRule = new FeePlanRule();
        feePlanRule.setFeeRuleDesc("ForAll");
        feePlanRule.setRule("rule");
        feePlanRule.setStatus(SequenceStatus.ACTIVE);
        feePlanRule.setFeePlanSequence(1);
        feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
        feePlanRule.setDocumentRequired(false);
        if (feePlanRule.getWhetherPaymentAtBillLevelMobile() == null) {
            feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
        }
        feePlanRules.add(feePlanRule);
        // The back-reference is set on every rule in the set, not just the new one.
        for (FeePlanRule planRule : feePlanRules) {
            planRule.setFeePlan(feePlan);
        }
        Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
        FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
        FeeStageMaster feePlanStage = new FeeStageMaster();
        feePlanStage.setId(9l);
        feePlanRuleStage.setFeePlanStage(feePlanStage);
        feePlanRuleStage.setStatus('Y');
        feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
        feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
        feePlanRuleStages.add(feePlanRuleStage);
        for (FeePlanRuleStage planRuleStage : feePlanRuleStages) {
            planRuleStage.setFeePlanRule(feePlanRule);
        }

        String feeHeadName = "Scholarship";
        Long feeHeadId = this.feeHeadService.findFeeHeadIdByFeeHeadName(feeHeadName);
        FeeHead feeHead = new FeeHead();

        // An existing "Scholarship" head with a positive id is reused. Otherwise one is created
        // here, so later calls find it by name instead of creating another.
        if (feeHeadId > 0) {
            feeHead.setId(feeHeadId);
        } else {
            feeHead.setFeeHeadName("Scholarship");
            feeHead.setFeeHeadStatus(true);
            feeHead.setWhetherDependentFeeHead(false);
            feeHead.setWhetherDiscountFeeHead(false);
            feeHead.setWhetherLateFeeHead(false);
            feeHead.setWhetherNormalFeeHead(true);
            feeHead.setWhetherDailyCalculationFeeHead(false);
            feeHead.setWhetherParentFeeHead(false);
            feeHeadId = this.feeHeadService.create(feeHead);
            feeHead.setId(feeHeadId);
        }

        // The amount is a fixed, one-time charge in a single payment.
        Set<FeeStageHeadConfiguration> feeStageHeadConfigurations = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
        FeeStageHeadConfiguration configuration = new FeeStageHeadConfiguration();
        configuration.setFeeHead(feeHead);
        configuration.setFeeAmount(amount);
        configuration.setWhetherSplitPayment(false);
        configuration.setWhetherInstallPostDated(false);
        configuration.setWhetherRefundAvailable(true);
        configuration.setWhetherProrataBilling(true);
        configuration.setAmountType(AmountType.FIXED_AMOUNT);
        configuration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
        configuration.setNoOfFeePayment(1);
        User user = new User();
        user.setId(1l);
        configuration.setLastUpdatedBy(user);
        feeStageHeadConfigurations.add(configuration);
        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurations) {
            feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
        }
        return feePlanDAO.create(feePlan);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findAllFeePlanAndFeeAmountDetailsByServiceId(Long serviceId, Long id, String billedUserType, Long academyLocationId) {

        List<Admission> admissions = this.admissionService.findStudentDetailsByStudentId(id);
        String programBatchSeatConfigId = null;
        // Seat configuration ids of all the student's admissions are joined with commas, e.g.
        // "12,15". With no admissions, null is passed to the DAO. Each admission must have a seat
        // configuration, or getId() fails.
        for (Admission admission : admissions) {
            if (programBatchSeatConfigId == null) {
                programBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId().toString();
            } else {
                programBatchSeatConfigId = programBatchSeatConfigId + "," + admission.getProgramBatchSeatConfiguration().getId().toString();
            }
        }
        return this.feePlanDAO.findAllFeePlanAndFeeAmountDetailsByServiceId(serviceId, id, billedUserType, programBatchSeatConfigId, academyLocationId);
    }

    @Override
    @Transactional
    public List<FeePlan> findAllFeePlansByStudentIdAndFeePlanType(Long id, String feePlanType, Long feePlanStageId) {
        return this.feePlanDAO.findAllFeePlansByStudentIdAndFeePlanType(id, null, feePlanType, null);
    }

    @Override
    @Transactional
    public List<FeePlan> findAllServiceRequestFacultyFeePlans(String feePlanType) {
        return this.feePlanDAO.findAllServiceRequestFacultyFeePlans(feePlanType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanGridModel> findByCriteria(DataListCriteria dataListCriteria, Long programId, Long batchId, Long seatTypeId, Long feePlanTypeId, Long feePlanId,
                                                 Long stageId, MappingStatus mappingStatus, FeePlanStatus status, Long currencyId, Long academyLocationId) {
        List<FeePlanGridModel> feePlanGridModels = this.feePlanDAO.findByCriteria(dataListCriteria, programId, batchId, seatTypeId, feePlanTypeId, feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);

        List<FeePlanGridModel> gridModel = new ArrayList<>();

        // The document count is looked up separately for each row, so one service call is made per
        // grid row.
        for (FeePlanGridModel model : feePlanGridModels) {
            Long id = model.getId();
            Long documentCount = this.feePlanDocumentsService.count(id);
            model.setDocumentCount(documentCount);
            gridModel.add(model);
        }

        return gridModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findTotalCountFeePlanGrid(Long programId, Long batchId, Long seatTypeId, Long feePlanTypeId, Long feePlanId,
                                                   Long stageId, MappingStatus mappingStatus, FeePlanStatus status, Long currencyId, Long academyLocationId) {
        return this.feePlanDAO.findTotalCountFeePlanGrid(programId, batchId, seatTypeId, feePlanTypeId, feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double findApplicantAmount(Long applicantId, String stageName, String feePlanType) {
        // The total counts each fee id once, using only the first row returned for it; later rows
        // with the same fee id add nothing. Each counted row adds its fee amount minus the
        // discount for its fee plan rule, and a missing discount counts as 0. Example: fee 10 at
        // 500 with discount 50, fee 10 again, then fee 11 at 300 with no discount gives 450 + 300
        // = 750.
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = this.feePlanDAO.findApplicantFeeAmount(applicantId, stageName, feePlanType);
        Double applicantAmount = 0.0;
        List<Long> feePlanIds = new ArrayList<>(admissionApplicationListingDetails.size());
        for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
            if (!feePlanIds.contains(details.getFeeId())) {
                feePlanIds.add(details.getFeeId());
                Double discountValue = this.feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(), null);
                if (discountValue == null) {
                    discountValue = 0.0;
                }
                // A counted row with no fee amount fails the whole call with
                // FEE_HEAD_NOT_CONFIGURED, even if other rows were already summed.
                if (details.getFeeAmount() == null) {
                    throw new AcademiaApplicationException("FEE_HEAD_NOT_CONFIGURED", ErrorCodeEnum.GENERIC_ERROR);
                } else {
                    applicantAmount = applicantAmount + details.getFeeAmount();
                    applicantAmount = applicantAmount - discountValue;
                }
            }
        }
        return applicantAmount;
    }

    @Override
    @Transactional
    public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsHeadWise(DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = this.feePlanDAO.findAllAdmissionApplicationDetailsHeadWise(dataListCriteria, stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
        // The rows are copied into a new list, so callers can change it without touching the list
        // returned by the DAO.
        List<AdmissionApplicationListingDetails> list = new ArrayList<>(admissionApplicationListingDetails.size());
        for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
            list.add(details);
        }
        return list;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantFeePlanDetailsModel> findAllApplicantFeePlanDetails(DataListCriteria dataListCriteria, Long applicantId) {

        List<NameValueModel> nameValueModels = this.applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationId(applicantId);
        String programBatchSeatConfigId = null;
        StringBuilder sb = new StringBuilder();
        for (NameValueModel model : nameValueModels) {
            sb.append(model.getId().toString()).append(",");
        }
        // The ids are joined as "12,15," and the trailing comma is then removed. At least one id
        // is needed: with an empty list the builder has length 0, and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        programBatchSeatConfigId = sb.deleteCharAt(sb.length() - 1).toString();

        List<String> feeStageMasters = new ArrayList<>();
        feeStageMasters.add("Selection process");
        feeStageMasters.add("Admission commitment");
        feeStageMasters.add("Application submission");
        feeStageMasters.add("Application form sale");
        List<Long> applicationIds = new ArrayList<>();
        applicationIds.add(applicantId);
        List<ApplicantFeePlanDetailsModel> models = this.feePlanDAO.findAllApplicantFeePlanDetails(dataListCriteria, programBatchSeatConfigId, feeStageMasters, applicationIds);
        List<ApplicantFeePlanDetailsModel> models2 = new ArrayList<>();
        // Each row is labelled "Sequence " plus its plan sequence, e.g. "Sequence 2". Its fee head
        // count is queried per row by fee plan rule id.
        for (ApplicantFeePlanDetailsModel model : models) {
            String sequence = "Sequence " + model.getFeePlanSequence();
            model.setFeePlanRuleId(model.getFeePlanRuleId());
            model.setSequenceRuleDesc(model.getSequenceRuleDesc());
            model.setSequence(sequence);
            Long noOfFeeHeads = this.feeStageHeadConfigurationDAO.countOfFeeHeads(model.getFeePlanRuleId());
            model.setNoOfFeeHeads(noOfFeeHeads);
            models2.add(model);
        }
        return models2;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long totalCountApplicantFeePlanDetails(Long applicantId) {
        List<String> feeStageMasters = new ArrayList<>();
        feeStageMasters.add("Application form sale");
        feeStageMasters.add("Application submission");
        feeStageMasters.add("Selection process");
        feeStageMasters.add("Admission commitment");
        List<NameValueModel> nameValueModels = this.applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationId(applicantId);
        // Unlike findAllApplicantFeePlanDetails, the seat configuration ids are passed as a list
        // rather than a comma string. An empty list is passed on as is.
        List<Long> programBatchSeatConfigIds = new ArrayList<>(nameValueModels.size());
        for (NameValueModel model : nameValueModels) {
            programBatchSeatConfigIds.add(model.getId());
        }
        return this.feePlanDAO.totalCountApplicantFeePlanDetails(applicantId, feeStageMasters, programBatchSeatConfigIds);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findFeeHeadCountByFeePlanId(Long feePlanId) {
        return this.feePlanDAO.findFeeHeadCountByFeePlanId(feePlanId);
    }
}
