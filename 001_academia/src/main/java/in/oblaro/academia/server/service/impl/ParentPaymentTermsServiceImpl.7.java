package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FutureFeePayerDetailDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FutureFeePayerDetail;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanRuleModel;
import in.oblaro.academia.server.model.ParentFeePlanSelectionModel;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for parent payment term settings. It ties each setting to the fee plan persons covered
 * entry and to the student's fee payer detail, and builds the fee plan choices shown to a parent.
 */
@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {

    @Autowired
    @Qualifier("parentPaymentTermsDAO")
    private ParentPaymentTermsDAO parentPaymentTermsDAO;

    @Autowired
    private FeePlanRuleDAO feePlanRuleDAO;

    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;


    @Autowired
    private StudentService studentService;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private FeePlanDAO feePlanDAO;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonCoveredService;
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigDao;

    @Autowired
    private FeePayerDetailService feePayerDetailService;

    @Autowired
    private FutureFeePayerDetailDAO futureFeePayerDetailDAO;

    @Autowired
    private FeePayerDetailDAO feePayerDetailDAO;

    @Autowired
    private DozerBeanMapper mapper;


    private static final Logger JOB_LOGGER = LogManager.getLogger("AutoEnrolledStudentInPersonCoveredJob");

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer findServiceTypeRules(Long pbscId, Long studentId) {
        return parentPaymentTermsDAO.findServiceTypeRules(pbscId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ParentPaymentTermSettings> findAllParentPaymentSettingsForPendingStatus(Long studentId) {
        List<ParentPaymentTermSettings> list = parentPaymentTermsDAO.findAllParentPaymentSettingsForPendingStatus(studentId);
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> findCurrentProgramBatchSeatByStudentId(List<Long> ids) {
        return parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(ids);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean saveFPPCAndUpdateParentPaymentTerm(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings parentPaymentTermSettings) {
        JOB_LOGGER.info("Student is Added into Person Covered method calling - starts for " + parentPaymentTermSettings.getStudentId());
        feePlanPersonCoveredService.createFeePlanPersonCoveredforAutoEnrolledIntoPersonCovered(feePlanPersonsCovered);
        parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
        // Boolean.FALSE.equals treats null like TRUE, so a null flag approves the setting without
        // copying any payer detail.
        if (Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
            JOB_LOGGER.info("Applicable For Current Year is not selected in parentPaymentTermSettings for Id:- " + parentPaymentTermSettings.getId());
            JOB_LOGGER.info("Fetching First Fee Payer Details of student, studentId is " + parentPaymentTermSettings.getStudentId());
            FeePayerDetail fpd = feePayerDetailDAO.findFirstFeePayerDetail(parentPaymentTermSettings.getStudentId().getId());
            if (fpd == null) {
                JOB_LOGGER.info("If Fee Payer Detail is null then create Fee Payer Detail");
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                // The mapper copies the future detail's id along with the other fields. Clearing
                // it makes create insert a new row.
                feePayerDetail.setId(null);
                Long feePayerDetailId = feePayerDetailService.create(feePayerDetail);
                JOB_LOGGER.info("FeePayerDetailId :- " + feePayerDetailId + "created Successfully. For studentId :- " + parentPaymentTermSettings.getStudentId().getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
                // Once the payer detail is copied, the flag becomes TRUE. A later call on the same
                // setting then skips this block.
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);

            } else {
                JOB_LOGGER.info("If Fee Payer Detail is not null then update FeePayerDetail whose FeePayerId = " + fpd.getId());
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                // Reusing the existing id makes update overwrite the student's first fee payer
                // detail in place rather than add a second one.
                feePayerDetail.setId(fpd.getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.update(feePayerDetail));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
            }

        }
        // This runs on every path, so the APPROVED status is saved even when no payer detail was
        // touched.
        update(parentPaymentTermSettings);
        JOB_LOGGER.info("ParentPaymentTermSettings Updated Successfully For Id = " + parentPaymentTermSettings.getId());
        return true;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean saveFPPCAndUpdateParentPaymentTermThroughParentPortal(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings parentPaymentTermSettings) {
        FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
        Long studentId = null;
        Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
        FeePlanRule feePlanRule = feePlanRuleService.findById(feePlanRuleId);
        FeePlan feePlan = feePlanRule.getFeePlan();
        Long id = 0L;

        feePlanPersonsCovered.setIsEntryDoneByParentPortal(Boolean.TRUE);
        final Date now = new Date();
        JOB_LOGGER.info("Student is Added into Person Covered method calling - starts for " + parentPaymentTermSettings.getStudentId());
        // This is read before the block below flips the flag to TRUE, so only the incoming value
        // decides whether a person covered entry is made.
        if (parentPaymentTermSettings.getApplicableForCurrentYear().equals(Boolean.TRUE)) {
            id = feePlanPersonCoveredService.createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob(feePlanPersonsCovered, feePlan, feePlanRule, feePlanRuleId, feePersonIdType);
        }
        parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
        if (Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
            JOB_LOGGER.info("Applicable For Current Year is not selected in parentPaymentTermSettings for Id:- " + parentPaymentTermSettings.getId());
            JOB_LOGGER.info("Fetching First Fee Payer Details of student, studentId is " + parentPaymentTermSettings.getStudentId());
            FeePayerDetail fpd = feePayerDetailDAO.findFirstFeePayerDetail(parentPaymentTermSettings.getStudentId().getId());
            if (fpd == null) {
                JOB_LOGGER.info("If Fee Payer Detail is null then create Fee Payer Detail");
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                feePayerDetail.setId(null);
                Long feePayerDetailId = feePayerDetailService.create(feePayerDetail);
                JOB_LOGGER.info("FeePayerDetailId :- " + feePayerDetailId + "created Successfully. For studentId :- " + parentPaymentTermSettings.getStudentId().getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);

            } else {
                JOB_LOGGER.info("If Fee Payer Detail is not null then update FeePayerDetail whose FeePayerId = " + fpd.getId());
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                feePayerDetail.setId(fpd.getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.update(feePayerDetail));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
            }

        }
        update(parentPaymentTermSettings);
        JOB_LOGGER.info("ParentPaymentTermSettings Updated Successfully For Id = " + parentPaymentTermSettings.getId());
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Date nextAcademicYearPaymentTermChangingDate(Long studentId, Long succeedingPBSTId) {
        List<ParentPaymentTermSettings> temp = parentPaymentTermsDAO.findByStudentAndNextPBSCId(studentId, succeedingPBSTId);

        // Only settings with a chosen fee rule stage are considered
        List<ParentPaymentTermSettings> parentPaymentTermSettingsChoices = new ArrayList<>(0);
        for (ParentPaymentTermSettings pptsc : temp) {
            if (pptsc.getFeeRuleId() != null) {
                parentPaymentTermSettingsChoices.add(pptsc);
            }
        }

        // Returns null when no setting for the student and next batch seat has a stage chosen.
        if (parentPaymentTermSettingsChoices.isEmpty()) {
            return null;
        } else {
            // Only the first match is used. The plan type must equal "Program" exactly, case
            // included.
            return parentPaymentTermSettingsChoices
                    .stream()
                    .filter(program -> program.getFeeRuleId().getFeePlanRule().getFeePlan().getFeePlanType().getFeePlanType().equals("Program"))
                    .collect(Collectors.toList()).get(0)
                    .getFeeRuleId().getFeePlanRule().getFeePlan().getChangingCurrentTermEndDate();
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long findParentPaymentForFeePlanRuleUpdate(List<WSParentPaymentSettingsModel> models) {

        models.stream().forEach((parentPaymentTerm) -> {
            ParentPaymentTermSettings ppt = parentPaymentTermsDAO.findParentPaymentForFeePlanRuleUpdate(parentPaymentTerm);

            // A fee rule id of 0 clears the chosen fee rule stage
            if (parentPaymentTerm.getFeeRuleId().equals(0L)) {
                ppt.setFeeRuleId(null);
                parentPaymentTermsDAO.update(ppt);
            } else {
                ppt.setFeeRuleId(feePlanRuleStageService.findById(parentPaymentTerm.getFeeRuleId()));
                parentPaymentTermsDAO.update(ppt);
            }
        });

        return 1L;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYearOnPersonCovered(String studentCode, Long feePlanRuleId) {
        Student student = studentService.findByStudentCode(studentCode);
        Long studentId = student.getId();
        Long currentPBSTId = programBatchSeatConfigDao.findCurrentPBSCId(studentId);
        FeePlan feePlan = feePlanDAO.findByFeePlanRuleId(feePlanRuleId);
        long feePlanid = feePlan.getId();


        ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();

        ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService
                .findBatchByProgramBatchSeatConfigId(currentPBSTId);
        IntakeYear intakeYear = batchSeatConfiguration.getBatch().getIntakeYear();
        List<FeePlanRule> feePlanRuleslist = feePlanRuleDAO.findAllSpecificRulesByFeePlanId(feePlanid);
        // The LinkedHashSet drops any rule equal to an earlier one while keeping the DAO order, so
        // each group lists its rules in that order.
        Set<FeePlanRule> feePlanRules = new LinkedHashSet<>(feePlanRuleslist);

        // Populating the ParentPaymentChoiceModel object

        paymentParentPaymentChoiceModel.setStudentId(studentId);
        paymentParentPaymentChoiceModel.setNextAcademicYear(intakeYear.getValue());
        paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration.getBatch().getProgram().getProgramName());
        FeePlanRule feePlanRule = feePlanRuleDAO.findById(feePlanRuleId);

        // Loop feePlanRules: if the fee plan is not there yet, add a new FeePlanSelectionModel to the output list, else append to it
        final Map<Long, List<FeePlanRule>> map = new HashMap<>();

        for (FeePlanRule rule : feePlanRules) {
            // Prepare FeePlanSelectionModel from FeePlanRule object
            final Long feePlanId = rule.getFeePlan().getId();

            if (map.get(feePlanId) == null) {
                ParentFeePlanSelectionModel localModel = new ParentFeePlanSelectionModel();


                localModel.setFeePlanId(feePlanId);
                localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
                localModel.setCurrencyCode(rule.getFeePlan().getCurrency().getCurrencyCode());
                localModel.setFeePlanType(rule.getFeePlan().getFeePlanType().getFeePlanType());


                // Prepare the list - childObject in FeePlanSelectionModel
                FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();

                feePlanRuleModel.setFeePlanRuleId(rule.getId());

                feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());

                // The edit and view fields always come from the requested rule, not the loop rule.
                // They are set once, when a fee plan's group is created.
                localModel.setFeeRuleNameOnlyForEditAndView(feePlanRule.getFeeRuleDesc());

                localModel.setFeeRuleIdOnlyForEditAndView(feePlanRuleId);

                localModel.getFeePlanRules().add(feePlanRuleModel);


                // Add to paymentParentPaymentChoiceModel object
                paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels().add(localModel);

                List<FeePlanRule> listFeePlanRules = new ArrayList<>();
                listFeePlanRules.add(rule);
                map.put(feePlanId, listFeePlanRules);
            } else {
                List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
                listFeePlanRules.add(rule);

                List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels();

                // This finds the existing group by a linear scan. For example, rules A (plan 1), B
                // (plan 2) and C (plan 1) give two models: plan 1 with A then C, and plan 2 with
                // B.
                for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
                    if (feePlanId.equals(model.getFeePlanId())) {
                        List<FeePlanRuleModel> feePlanRuleModels = model.getFeePlanRules();
                        FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
                        feePlanRuleModel.setFeePlanRuleId(rule.getId());
                        feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
                        feePlanRuleModels.add(feePlanRuleModel);
                    }
                }
            }
        }
        return paymentParentPaymentChoiceModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ParentPaymentTermSettings isParentPaymenttermSettingAvilable(Long StudentId, Long currentPBSTId,
                                                                        Long feePlanRuleId) {
        return parentPaymentTermsDAO.isParentPaymenttermSettingAvilable(StudentId, currentPBSTId, feePlanRuleId);
    }
}
