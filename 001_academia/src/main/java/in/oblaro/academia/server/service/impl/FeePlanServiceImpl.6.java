package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.LocationAddress;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanPrintApplyToModel;
import in.oblaro.academia.server.model.FeePlanPrintDependentHeadModel;
import in.oblaro.academia.server.model.FeePlanPrintFeeHeadModel;
import in.oblaro.academia.server.model.FeePlanPrintMasterModel;
import in.oblaro.academia.server.model.FeePlanPrintModel;
import in.oblaro.academia.server.model.FeePlanPrintRuleModel;
import in.oblaro.academia.server.model.FeePlanPrintScheduleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean "feePlanService" that builds fee plan print views, copies fee plan rules between
 * plans and totals applicant fee amounts. ID generation comes from GenericIDGenServiceImpl.
 */
@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

    @Autowired
    @Qualifier("feePlanDAO")
    private FeePlanDAO feePlanDAO;

    @Autowired
    private FeeDiscountService feeDiscountService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private FeePlanRuleService feeplanRuleService;

    @Autowired
    private FeePlanSubmissionScheduleService feeplansubmissionScheduleService;

    @Autowired
    private FeeDependantHeadConfigService feedependantheadConfigService;

    @Autowired
    private FeePlanAcademyLocationService feeplanacademyLocationService;

    /**
     * Builds the nested print model. It holds the plan header, one rule model per rule with its
     * fee heads, the schedules and dependent heads of each fee head, and one apply-to entry per
     * academy location row. If no plan is found, the empty model is returned, never null.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlanPrintModel findFeePlanPrintingByFeePlanId(Long feeplanId) {
        FeePlanPrintModel feePlanPrintModel = new FeePlanPrintModel();
        FeePlan feePlan = feePlanDAO.findFeePlanPrintingByFeePlanId(feeplanId);
        if (feePlan != null) {
            // settingFeePlanDetails fills and returns the same instance it is given.
            feePlanPrintModel = settingFeePlanDetails(feePlan, feePlanPrintModel);
            List<FeePlanRule> feePlanRules = feeplanRuleService.findFeePlanRuleForAccountConfiguration(feePlan.getId());
                for (FeePlanRule feePlanRule : feePlanRules) {
                    FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById(feePlanRule.getId());
                    // The helper has already appended the rule model to feePlanPrintModel. The
                    // returned reference is kept only so fee heads can be attached to it.
                    FeePlanPrintRuleModel feeplanPrintRuleModel = settingFeePlanRuleStageDetails(feePlanRuleStage, feePlanPrintModel);
                    List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService.findFeeHeadForAccountConfiguration(feePlanRuleStage.getId());
                    if(feeStageHeadConfigurations.size() > 0) {
                        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurations) {
                            // The fee head model is already attached to the rule model. Schedules
                            // and dependent heads below are added to it in the order the queries
                            // return them.
                            FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel = settingFeeStageHeadPrint(feeStageHeadConfiguration, feeplanPrintRuleModel);
                            List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = feeplansubmissionScheduleService.findAllByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                            if(feePlanSubmissionSchedules.size() > 0) {
                                for (FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules) {
                                    settingFeePlanSubmission(feePlanSubmissionSchedule, feePlanPrintFeeHeadModel);
                                }
                            }
                            List<FeeDependantHeadConfig> dependantHeadConfigs = feedependantheadConfigService.findAllByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                            if(dependantHeadConfigs.size() > 0) {
                                for (FeeDependantHeadConfig feeDependantHeadConfig : dependantHeadConfigs) {
                                    settingFeeDependentHead(feeDependantHeadConfig, feePlanPrintFeeHeadModel);
                                }
                            }
                        }
                    }
                }
            List<FeePlanAcademyLocation> feePlanAcademyLocationList = feeplanacademyLocationService.findAllBatchByFeePlanId(feePlan.getId());
            if (feePlanAcademyLocationList.size() > 0) {
                for (FeePlanAcademyLocation feePlanAcademyLocation : feePlanAcademyLocationList) {
                    // Each location row adds one apply-to entry. An empty list leaves the apply-to
                    // section empty.
                    settingApplyToDetails(feePlanAcademyLocation,feePlanPrintModel);
                }
            }
        }
        return feePlanPrintModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParentFeePlansByFeePlanTypeId(Long feePlanTypeId, Long academyLocationId) {
        return feePlanDAO.findParentFeePlansByFeePlanTypeId(feePlanTypeId, academyLocationId);
    }

    /**
     * Every link from the location row through batch, program and seat type is dereferenced, so
     * each one must be present.
     */
    private FeePlanPrintApplyToModel settingApplyToDetails(FeePlanAcademyLocation feePlanAcademyLocation, FeePlanPrintModel feePlanPrintModel) {
        FeePlanPrintApplyToModel applyToModel = new FeePlanPrintApplyToModel();
        applyToModel.setAcademyLocation(feePlanAcademyLocation.getAcademyLocation().getAcademyLocationName());
        applyToModel.setBatch(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getBatchName());
        applyToModel.setProgram(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramName());
        applyToModel.setSeatType(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
        feePlanPrintModel.getFeePlanPrintApplyToModels().add(applyToModel);
        return applyToModel;
    }

    private FeePlanPrintModel settingFeePlanDetails(FeePlan feePlan, FeePlanPrintModel feePlanPrintModel) {
        feePlanPrintModel.setFeePlanId(feePlan.getId());
        feePlanPrintModel.setFeePlanID(feePlan.getFeePlanId());
        Date validTill = feePlan.getValidTill();
        if (validTill != null)
            feePlanPrintModel.setValidTill(validTill);
        AcademyLocation academyLocation = feePlan.getAcademyLocation();
        if (academyLocation != null) {
            feePlanPrintModel.setAcademyLocationId(academyLocation.getId());
            feePlanPrintModel.setAcademyLocationName(academyLocation.getAcademyLocationName());
            Set<LocationAddress> locationAddrset = academyLocation.getLocation().getLocationAddresses();
            // Each address overwrites the one before it, so only the last address the set yields
            // is kept. With several addresses, which one that is depends on the set's iteration
            // order.
            for (LocationAddress locationAddress : locationAddrset) {
                feePlanPrintModel.setAddressText(locationAddress.getAddress().getAddressText());
            }
        }
        Course course = feePlan.getCourse();
        if (course != null)
            feePlanPrintModel.setCourseName(course.getCourseName());
        Currency currency = feePlan.getCurrency();
        if (currency != null)
            feePlanPrintModel.setCurrencyCode(currency.getCurrencyCode());
        feePlanPrintModel.setFeePlanName(feePlan.getFeePlanName());
        feePlanPrintModel.setFeePlanStatus(feePlan.getFeePlanStatus().getCodeValue());
        feePlanPrintModel.setFeePlanType(feePlan.getFeePlanType().getFeePlanType());
        in.oblaro.academia.server.entity.Service service = feePlan.getServiceId();
        if (service != null)
            feePlanPrintModel.setServiceName(service.getServiceName());
        return feePlanPrintModel;
    }

    private FeePlanPrintRuleModel settingFeePlanRuleStageDetails(FeePlanRuleStage feePlanRuleStage, FeePlanPrintModel feePlanPrintModel) {
        FeePlanPrintRuleModel feeplanprintRuleModel = new FeePlanPrintRuleModel();
        // The rule label is the rule's sequence number as text, so sequence 2 prints as "2".
        feeplanprintRuleModel.setFeePlanRule(feePlanRuleStage.getFeePlanRule().getFeePlanSequence().toString());
        feeplanprintRuleModel.setFeePlanRuleStageId(feePlanRuleStage.getId());
        feeplanprintRuleModel.setFeeRuleDesc(feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
        if (feePlanRuleStage.getFeePlanRule().getRule() != null) {
            // The rule text is converted to title case for display and stored in the Drools name
            // field.
            String feePlanRule = DAOUtil.stringToTitleCase(feePlanRuleStage.getFeePlanRule().getRule());
            feeplanprintRuleModel.setDroolsName(feePlanRule);
        }
        FeeSpecificLinkType feeSpecificLinkType = feePlanRuleStage.getFeePlanRule().getFeeSpecificLinkType();
        // "-" marks a rule with no link type, so the printed column is never blank.
        if (feeSpecificLinkType != null)
            feeplanprintRuleModel.setRuleApplicable(feeSpecificLinkType.getCodeValue());
        else
            feeplanprintRuleModel.setRuleApplicable("-");
        feeplanprintRuleModel.setStageName(feePlanRuleStage.getFeePlanStage().getStageName());
        feePlanPrintModel.getFeePlanPrintRuleModels().add(feeplanprintRuleModel);
        return feeplanprintRuleModel;
    }

    private FeePlanPrintFeeHeadModel settingFeeStageHeadPrint(FeeStageHeadConfiguration feeStageHeadConfiguration, FeePlanPrintRuleModel feeplanPrintRuleModel) {
        FeePlanPrintFeeHeadModel feeHeadModel = new FeePlanPrintFeeHeadModel();
        DiscountType discountType = feeStageHeadConfiguration.getDiscountType();
        if (discountType != null)
            feeHeadModel.setDiscountType(discountType.getCodeValue());
        // The discount is looked up by fee stage head configuration only; the rule id argument is
        // passed as null.
        Double discountAmount = feeDiscountService.getDiscountValueByFeePlanRuleId(null,feeStageHeadConfiguration.getId());
        feeHeadModel.setDiscountValue(discountAmount);
        feeHeadModel.setFeeAmount(feeStageHeadConfiguration.getFeeAmount());
        feeHeadModel.setFeeHeadName(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
        feeHeadModel.setFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
        feeHeadModel.setFeeStageHeadConfigurationId(feeStageHeadConfiguration.getId());
        feeHeadModel.setWhetherPDC(feeStageHeadConfiguration.getWhetherInstallPostDated());
        feeHeadModel.setWhetherRefundAvailable(feeStageHeadConfiguration.getWhetherRefundAvailable());
        PaymentPeriod paymentPeriod = feeStageHeadConfiguration.getPaymentPeriod();
        // As with the rule link type, "-" stands in for a missing payment period.
        if (paymentPeriod != null)
            feeHeadModel.setFeePeriodicity(paymentPeriod.getCodeValue());
        else
            feeHeadModel.setFeePeriodicity("-");
        feeplanPrintRuleModel.getFeePlanPrintFeeHeadModels().add(feeHeadModel);
        return feeHeadModel;
    }

    private FeePlanPrintScheduleModel settingFeePlanSubmission(FeePlanSubmissionSchedule feePlanSubmissionSchedule, FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel) {
        FeePlanPrintScheduleModel feePlanPrintScheduleModel = new FeePlanPrintScheduleModel();
        feePlanPrintScheduleModel.setAmount(feePlanSubmissionSchedule.getAmount());
        feePlanPrintScheduleModel.setBillingDate(feePlanSubmissionSchedule.getBillingDate());
        feePlanPrintScheduleModel.setDueDate(feePlanSubmissionSchedule.getDueDate());
        feePlanPrintScheduleModel.setDueDays(feePlanSubmissionSchedule.getDueDays());
        feePlanPrintScheduleModel.setFeePlanSubmissionScheduleId(feePlanSubmissionSchedule.getId());
        feePlanPrintFeeHeadModel.getFeePlanPrintScheduleModels().add(feePlanPrintScheduleModel);
        return feePlanPrintScheduleModel;
    }

    private FeePlanPrintDependentHeadModel settingFeeDependentHead(FeeDependantHeadConfig feeDependantHeadConfig, FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel) {
        FeePlanPrintDependentHeadModel feePlanPrintDependentHeadModel = new FeePlanPrintDependentHeadModel();
        FeeHead feeHead = feeDependantHeadConfig.getDependantFeeHead();
        if (feeHead != null)
            feePlanPrintDependentHeadModel.setDependentFeeHead(feeHead.getFeeHeadName());
        feePlanPrintDependentHeadModel.setDependentFeeHeadAmount(feeDependantHeadConfig.getAmount());
        feePlanPrintDependentHeadModel.setShowInBill(feeDependantHeadConfig.getWhetherInclusive());
        FeeThirdParties feeThirdParty = feeDependantHeadConfig.getFeeThirdParties();
        if (feeThirdParty != null)
            feePlanPrintDependentHeadModel.setThirdPartyName(feeThirdParty.getFirstName());
        feePlanPrintFeeHeadModel.getFeePlanPrintDependentHeadModels().add(feePlanPrintDependentHeadModel);
        return feePlanPrintDependentHeadModel;
    }

    /**
     * Copies every rule of copyFromFeePlanId into feePlanId. Only the sequence, description, link
     * type, rule text, selection date, due days and the hostel and prorata flags are carried over;
     * payment options are reset to fixed defaults. Always returns 1.
     */
    @Override
    public Long copyFeePlan(Long feePlanId, Long copyFromFeePlanId) {
        List<FeePlanRule> feePlanRules = feeplanRuleService.findFeePlanRuleForAccountConfiguration(copyFromFeePlanId);
        for (FeePlanRule feePlanRule : feePlanRules) {
            // Each rule is reloaded by id before its fields are read.
            feePlanRule = feeplanRuleService.findById(feePlanRule.getId());
            FeePlanRule newFeePlanRule = new FeePlanRule();
            // The target plan is referenced by id only; no other field is set on this FeePlan
            // instance.
            FeePlan feePlan = new FeePlan();
            feePlan.setId(feePlanId);
            newFeePlanRule.setFeePlan(feePlan);
            newFeePlanRule.setFeePlanSequence(feePlanRule.getFeePlanSequence());
            newFeePlanRule.setFeeRuleDesc(feePlanRule.getFeeRuleDesc());
            newFeePlanRule.setStatus(SequenceStatus.ACTIVE);
            newFeePlanRule.setDocumentRequired(false);
            newFeePlanRule.setFeeSpecificLinkType(feePlanRule.getFeeSpecificLinkType());
            newFeePlanRule.setWhetherInheritRule(false);
            newFeePlanRule.setRule(feePlanRule.getRule());
            // The new rule keeps a reference to the source rule it was copied from.
            newFeePlanRule.setFeePlanRule(feePlanRule);
            newFeePlanRule.setSelectionTillDate(feePlanRule.getSelectionTillDate());
            // Missing due days become 0 rather than null.
            if (feePlanRule.getDueDays() != null)
                newFeePlanRule.setDueDays(feePlanRule.getDueDays());
            else
                newFeePlanRule.setDueDays(0L);
            if (feePlanRule.getIsHostelFee() != null) {
                newFeePlanRule.setIsHostelFee(feePlanRule.getIsHostelFee());
            }
            // These payment settings are not copied from the source rule. Online payment is on,
            // partial payment is allowed, and payment is mandatory. Blocking at bill date is off,
            // though its due days are set to 15.
            newFeePlanRule.setWhetherOLPaymentAvailable(true);
            newFeePlanRule.setWhetherPaymentAtBillLevel(false);
            newFeePlanRule.setAllowPartialPayment(true);
            newFeePlanRule.setWhetherPaymentBlockAtBillDate(false);
            newFeePlanRule.setDueDaysForPaymentBlock(15L);
            newFeePlanRule.setBlockPaymentAfterDate(null);
            newFeePlanRule.setWhetherDueDateApplicableForOLPayment(false);
            newFeePlanRule.setWhetherMandatoryToPay(true);
            newFeePlanRule.setWhetherPaymentAtBillLevelMobile(false);
            if (feePlanRule.getWhetherProrataBilling() != null)
                newFeePlanRule.setWhetherProrataBilling(feePlanRule.getWhetherProrataBilling());
            if (feePlanRule.getIsHostelFee() != null) {
                newFeePlanRule.setIsHostelFee(feePlanRule.getIsHostelFee());
            }
            // Each copy is saved through copyFeePlanRule with false as its second argument.
            feeplanRuleService.copyFeePlanRule(newFeePlanRule,false);
        }
        return 1L;
    }

    /**
     * Adds up fee amounts less rule discounts over the matching plan rows, counting each fee id
     * once. Example: rows (fee 1, 1000, discount 100), (fee 1, 1000) and (fee 2, 500, no discount)
     * give 1000 - 100 + 500 = 1400. With no rows the amount is 0.0 and no currency is set.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AdmissionApplicationListingDetails findFeeAmountForApplicantByProgramBatchSeatType(Long applicationId, String applicationFormSaleFeePlanStage, String applicationFeePlanType, Long academyLoactionId, Long programBatchSeatId) {
        AdmissionApplicationListingDetails applicationModel = new AdmissionApplicationListingDetails();
         List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = feePlanDAO.findFeeAmountForApplicantByProgramBatchSeatType(applicationFormSaleFeePlanStage, applicationFeePlanType, academyLoactionId, programBatchSeatId);
        Double applicantAmount = 0.0;

        List<Long> feePlanIds = new ArrayList<>(admissionApplicationListingDetails.size());

        for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails) {
            // Only the first row for a fee id adds its amount and discount; later rows with the
            // same fee id are skipped. The discount used is therefore the one for that first row's
            // rule.
            if(!feePlanIds.contains(details.getFeeId())) {
                feePlanIds.add(details.getFeeId());
                Double discountValue = feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(), null);
                // A rule with no discount subtracts nothing.
                if (discountValue == null) {
                    discountValue = 0d;
                }
                applicantAmount = applicantAmount + details.getFeeAmount();
                applicantAmount = applicantAmount - discountValue;
            }
            // The currency is set from every row, skipped duplicates included, so the last row's
            // currency is the one returned.
            applicationModel.setCurrencyId(details.getCurrencyId());

        }

        applicationModel.setFeeAmount(applicantAmount);
        return applicationModel;
    }

    /**
     * Adds display labels to each flat print row from the DAO, along with the plan's academy
     * location and address.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanPrintMasterModel> printFeePlanDetails(Long feePlanId) {
        List<FeePlanPrintMasterModel> list = feePlanDAO.printFeePlanDetails(feePlanId);
        List<FeePlanPrintMasterModel> finalList = new ArrayList<>();
        for (FeePlanPrintMasterModel feePlanPrintMasterModel : list) {
            // The rule label is the sequence number as text, as in the nested print model.
            feePlanPrintMasterModel.setFeePlanRule(feePlanPrintMasterModel.getFeePlanSequence().toString());
            if (feePlanPrintMasterModel.getDiscountTypeEnum() != null)
                feePlanPrintMasterModel.setDiscountType(feePlanPrintMasterModel.getDiscountTypeEnum().getCodeName());
            if (feePlanPrintMasterModel.getFeeSpecificLinkTypeEnum() != null)
                feePlanPrintMasterModel.setRuleApplicable(feePlanPrintMasterModel.getFeeSpecificLinkTypeEnum().getCodeValue());
            // The plan is loaded once per row with the same id, so every row gets the same
            // location and address values.
            FeePlan feePlan = feePlanDAO.findFeePlanPrintingByFeePlanId(feePlanId);
            AcademyLocation academyLocation = feePlan.getAcademyLocation();
            if (academyLocation != null) {
                feePlanPrintMasterModel.setAcademyLocationId(academyLocation.getId());
                feePlanPrintMasterModel.setAcademyLocationName(academyLocation.getAcademyLocationName());
                Set<LocationAddress> locationAddrset = academyLocation.getLocation().getLocationAddresses();
                for (LocationAddress locationAddress : locationAddrset) {
                    // As in the header, the last address the set yields is the one kept.
                    feePlanPrintMasterModel.setAddressText(locationAddress.getAddress().getAddressText());
                }
            }
            finalList.add(feePlanPrintMasterModel);
        }
        return finalList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSApplicationPortalFee findAmountByPBSTAndStage(Long programBatchSeatId, String stageName) {
        return feePlanDAO.findAmountByPBSTAndStage(programBatchSeatId, stageName);
    }

}
