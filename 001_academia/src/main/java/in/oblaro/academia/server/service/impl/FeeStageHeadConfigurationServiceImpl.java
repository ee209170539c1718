/*
 * Keeps the fee heads attached to a fee plan rule stage. Each head row can have child rows, linked
 * through parentFeeHead, that hold its payable discount and its late fee. Most methods hand their
 * arguments to FeeStageHeadConfigurationDAO inside a Spring transaction. The write paths create,
 * createThroughUI, updateFeeStageHeadConfigDetails, delete and changeFeeHeadSequence also look up
 * the owning fee plan through the rule stage and set it to PENDING in the same transaction. Read
 * helpers subtract discounts and concessions from stored amounts. savePaymentTermConfigureFeeHead
 * builds, patches or rebuilds a whole plan, rule, stage and head set for one payment group and
 * payment term.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfiguration;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentTermConfigureFeeHead;
import in.oblaro.academia.server.dao.ExamLateFeeConfigurationDAO;
import in.oblaro.academia.server.dao.FeeHeadDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.ExamLateFeeConfiguration;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationFeeHeadCostCentre;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.model.FeeHeadCostCentreModel;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProrataBillModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentGroupAcademyLocationsService;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean "feeStageHeadConfigurationService". It extends GenericServiceImpl over
 * FeeStageHeadConfiguration, and getBaseDAO tells that base class which DAO to use, so the
 * inherited calls such as delete(entity) work on the same table as the DAO calls here.
 */
@Service("feeStageHeadConfigurationService")
public class FeeStageHeadConfigurationServiceImpl extends GenericServiceImpl<FeeStageHeadConfiguration> implements FeeStageHeadConfigurationService {

    FeeStageHeadConfigurationServiceImpl() {
    }

    /**
     * ONE is the first fee head sequence, the grouping sequence and the user id given to generated
     * fee plans.
     */
    private static final Long ONE = 1L;
    /**
     * Fee plan type id set on plans created by createFeePlanForProgBatchPeriodCourseFees.
     */
    private static final Long FOUR = 4L;
    /**
     * Fee stage master id given to the rule stage that savePaymentTermConfigureFeeHead creates for
     * a new plan.
     */
    private static final Long SEVEN = 7L;
    /**
     * Marker that createFeePlanForProgBatchPeriodCourseFees returns as the value when a plan with
     * the generated name already exists. savePaymentTermConfigureFeeHead compares against it to
     * choose between patching and creating.
     */
    private static final String ALREADYEXIST = "alreadyExist";
    /**
     * Map key for the fee amount left after discount, in both calculateDiscountForAutoBill
     * results.
     */
    private static final String BILLABLE_AMOUNT = "billableAmount";
    /**
     * Message key for the unchecked exception thrown when a late fee row that already has bills
     * would be changed.
     */
    private static final String FEE_HEAD_CANNOT_BE_UPDATED = "FEE_HEAD_CANNOT_BE_UPDATED";
    /**
     * The main DAO, picked by bean name. It is also the one getBaseDAO returns.
     */
    @Autowired
    @Qualifier(value = "feeStageHeadConfigurationDAO")
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

    /**
     * Used only to work out the concession amount for each head in
     * findFeeStageHeadConfByFeePLanStageId.
     */
    @Autowired
    private FeeRelatedServiceRequestService feeRelatedServiceRequestService;

    @Autowired
    private FeePlanRuleStageDAO feePlanRuleStageDAO;

    @Autowired
    private FeeHeadDAO feeHeadDAO;

    @Autowired
    private FeePlanDAO feePlanDAO;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private FeePlanRuleDAO feePlanRuleDAO;

    @Autowired
    private FeeDiscountService feeDiscountService;

    /**
     * Tells whether bills exist for a head. updateFeeStageHeadConfigDetails and the rebuild in
     * savePaymentTermConfigureFeeHead branch on the size of its result.
     */
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    @Autowired
    private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private CurrencyService currencyService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private FeePlanAcademyLocationService feePlanAcademyLocationService;

    @Autowired
    private PaymentGroupAcademyLocationsService paymentGroupAcademyLocationService;

    @Autowired
    private OrganizationDAO organizationDAO;

    /**
     * Reads exam late fee slabs for findByCriteriaForExamFeeDetails and writes them in
     * saveExamLateFeeConfig.
     */
    @Autowired
    public ExamLateFeeConfigurationDAO examLateFeeConfigurationDAO;

    @Override
    public GenericDAO<FeeStageHeadConfiguration, Long> getBaseDAO() {
        return feeStageHeadConfigurationDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer getFeeHeadCoveredCount(Long feePlanRuleId) {
        return feeStageHeadConfigurationDAO.getFeeHeadCoveredCount(feePlanRuleId);
    }

    /**
     * Turns the comma-separated rule stage ids into Longs and fetches the matching heads from the
     * DAO. Each model is then annotated with its concession for the given billFor and id. The
     * split does not trim, so "12,13" gives [12, 13], but "12, 13" makes new Long throw
     * NumberFormatException on " 13". A blank or null string passes an empty id list to the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigurationModel> findFeeStageHeadConfByFeePLanStageId(String feePlanRuleStageId, Long feeHeadId, String billFor, Long id, RaiseBillCategory billCategory, RaiseBillType raiseBillType, DataListCriteria dataListCriteria) {
        Long feeStageHeadConfigId = null;
        Double concessionAmount = 0.0;
        List<Long> feePlanRuleStageIds = new ArrayList<>();
        if (StringUtils.isNotBlank(feePlanRuleStageId)) {
            String[] feePlanRuleStageIdsArr = feePlanRuleStageId.split(",");
            for (String s : feePlanRuleStageIdsArr) {
                feePlanRuleStageIds.add(new Long(s));
            }
        }
        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO.findFeeStageHeadConfByFeePLanStageId(feePlanRuleStageIds, feeHeadId, billCategory, raiseBillType, dataListCriteria);
        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels2 = new ArrayList<>();
        // Each head's own config id is passed to the concession calculation. The models are
        // mutated in place and collected into a second list in the same order.
        for (FeeStageHeadConfigurationModel model : feeStageHeadConfigurationModels) {
            feeStageHeadConfigId = model.getId();
            concessionAmount = feeRelatedServiceRequestService.calculateConcessionAmount(feeStageHeadConfigId, billFor, id);
            model.setConcessionAmount(concessionAmount);
            feeStageHeadConfigurationModels2.add(model);
        }
        return feeStageHeadConfigurationModels2;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria dataListCriteria, Long feePlanId, String stageName, Long studentId) {
        List<FeeStageHeadConfigurationModel> list = new ArrayList<>();
        if (feePlanId != null) {
            list = feeStageHeadConfigurationDAO.findByCriteriaForFeeStageHeadConfigDetails(dataListCriteria, feePlanId, stageName, studentId, null, null, null, null, null);
        }
        Long feePlanRuleId = 0L;
        Double feeAmount = 0.0;
        for (FeeStageHeadConfigurationModel model : list) {
            feePlanRuleId = model.getFeePlanRuleId();
            Double discountAmount = feeDiscountService.getDiscountValueByFeePlanRuleId(feePlanRuleId, null);
            if (discountAmount == null)
                discountAmount = 0.0;
            feeAmount = model.getFeeAmount() - discountAmount;
            model.setFeeAmount(feeAmount);
        }
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findTotalCountForFeeStageHeadConfigDetails(Long feePlanId, String stageName, Long studentId) {
        return feeStageHeadConfigurationDAO.findTotalCountForFeeStageHeadConfigDetails(feePlanId, stageName, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long id, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor, Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigDetails(feePlanId, id, feePlanType, feePlanRuleStageId, feeHeadId, stageName, billFor, billingDate, raiseBillCategory, feeStageHeadConfigIds, sponsorStudentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map calculateDiscountForAutoBill(Long feeStageHeadConfigId) {
        List<AutoBillGeneratingModel> feeStageHeadConfigurations = feeStageHeadConfigurationDAO.calculateDiscountAmount(feeStageHeadConfigId);
        Double feeAmount = 0.0;
        Double discountAmount = 0.0;
        Double discountValue = 0.0;
        DiscountType discountType = null;
        Long discountCodeId = 0L;
        // HashedMap comes from Commons Collections. Its raw type is assigned to Map<String,
        // String>, which only works because every value put is a String.
        Map<String, String> map = new HashedMap();
        for (AutoBillGeneratingModel billGeneratingModel : feeStageHeadConfigurations) {
            feeAmount = billGeneratingModel.getFeeAmount();
            discountValue = billGeneratingModel.getDiscountValue();
            if (discountValue != null && discountValue > 0.0) {
                discountAmount = billGeneratingModel.getDiscountValue();
                feeAmount = feeAmount - discountAmount;
                discountType = billGeneratingModel.getDiscountType();
                discountCodeId = billGeneratingModel.getDiscountCodeId();
            }

        }
        map.put(BILLABLE_AMOUNT, String.valueOf(feeAmount));
        map.put("discountAmount", String.valueOf(discountAmount));
        map.put(BILLABLE_AMOUNT, String.valueOf(feeAmount));
        if (discountType != null)
            map.put("discountType", discountType.getCodeName());
        map.put("discountCodeId", discountCodeId.toString());

        return map;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(FeeStageHeadConfiguration feeStageHeadConfiguration) throws ValidationException {
        FeePlanRuleStage feePlanRuleStage = feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
        if (feePlanRuleStage != null && feeStageHeadConfiguration.getParentFeeHead() == null) {
            Long feeHeadSequence = feeStageHeadConfigurationDAO.findFeeHeadSequence(feePlanRuleStage.getId());
            feeHeadSequence = feeHeadSequence + 1;
            feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
        }
        if (feeStageHeadConfiguration.getFeeStageHeadConfigDayWise() != null && feeStageHeadConfiguration.getFeeStageHeadConfigDayWise().isEmpty()) {
            feeStageHeadConfiguration.setFeeStageHeadConfigDayWise(null);
        } else {
            feeStageHeadConfiguration.setFeeStageHeadConfigDayWise(new HashSet<>(0));
        }
        // Both cost-centre detail collections are saved as empty sets. A newly created head
        // therefore starts without any of those detail rows.
        feeStageHeadConfiguration.setCostCenterAndPoetDetail(new HashSet<>(0));
        feeStageHeadConfiguration.setScholarshipAccountingCostCentrePoetDetails(new HashSet<>(0));
        // The plan status change comes after the insert, so a failing insert leaves the plan
        // status as it was. Both run in one transaction.
        Long feeStageHeadConfigId = feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
        Long feePlanId = feePlanRuleStageDAO.findFeePlanByFeeStageId(feePlanRuleStage.getId());
        FeePlan feePlan = feePlanDAO.findById(feePlanId);
        feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
        feePlanDAO.update(feePlan);
        return feeStageHeadConfigId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DependentFeeHeadDetailModel> dependentFeeHeadDetails(Long feeStageHeadConfigId, Long id, String billFor, RaiseBillCategory raiseBillCategory, List<BillStatus> billStatus) {
        return feeStageHeadConfigurationDAO.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateFeeStageHeadConfigDetails(FeeStageHeadConfiguration feeStageHeadConfiguration) throws ValidationException {
        String message = null;


        // These inputs are read now because both branches clear the matching fields on
        // feeStageHeadConfiguration before they are used.
        Boolean incomingDiscount = feeStageHeadConfiguration.getWhetherPayableDiscount();
        FeeHead payableDiscountFeehead = feeStageHeadConfiguration.getPayableDiscountFeehead();
        Boolean incomingLateFeeBoolean = feeStageHeadConfiguration.getWhetherLateFee();
        FeeHead lateFeeHead = feeStageHeadConfiguration.getLateFeeHead();
        // Bill rows already raised on this head. An empty list allows free edits; otherwise a
        // changed late fee on an already billed late fee row raises an exception.
        List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageService.billIsGeneratedOrNotForperticularFeeStageHead(feeStageHeadConfiguration.getId());


        // The stored row gives the discount type before the edit, to compare with the submitted
        // one.
        FeeStageHeadConfiguration fshcDB = feeStageHeadConfigurationDAO.findById(feeStageHeadConfiguration.getId());

        // Existing late fee child rows. Only the first element is ever compared, deactivated or
        // kept.
        List<FeeStageHeadConfiguration> lateFeeAlreadyConfigured = feeStageHeadConfigurationDAO.findLateFeeHeadByParentId(feeStageHeadConfiguration.getId());
        // From here on, late fee values are read from incomingLateFee, because the late fee fields
        // on feeStageHeadConfiguration are nulled just below.
        FeeStageHeadConfiguration incomingLateFee = DAOUtil.getCopyOfInstance(feeStageHeadConfiguration);


        if (billFeePlanRuleStages.size() == 0) {
            // The parent row never keeps late fee settings; they live on the separate late fee
            // child created further down.
            feeStageHeadConfiguration.setLateFeeType(null);
            feeStageHeadConfiguration.setLateFeePeriodicity(null);
            feeStageHeadConfiguration.setLateFeeAmount(null);
            feeStageHeadConfiguration.setLateFeePercentage(null);
            feeStageHeadConfiguration.setLateFeeHead(null);


            // The discount was removed: every payable discount child of this head is deactivated,
            // not deleted.
            if (feeStageHeadConfiguration.getDiscountType() == null && fshcDB.getDiscountType() != null) {
                List<FeeStageHeadConfiguration> fshcPayableDiscounts = feeStageHeadConfigurationDAO.findPayableDiscountHeadByParentId(feeStageHeadConfiguration.getId());
                for (FeeStageHeadConfiguration feeHead : fshcPayableDiscounts) {
                    feeHead.setIsActive(Boolean.FALSE);
                    feeStageHeadConfigurationDAO.update(feeHead);
                }

            } else if (feeStageHeadConfiguration.getDiscountType() != null && fshcDB.getDiscountType() == null) {

                feeStageHeadConfiguration.setPayableDiscountFeehead(null);
                feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);

                if (payableDiscountFeehead != null) {
                    FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                    fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                    fshc.setFeeHead(payableDiscountFeehead);
                    fshc.setPayableDiscountFeehead(payableDiscountFeehead);
                    fshc.setFeeAmount(0.0);
                    fshc.setWhetherInstallPostDated(Boolean.FALSE);
                    fshc.setWhetherRefundAvailable(Boolean.FALSE);
                    fshc.setAmountType(AmountType.FIXED_AMOUNT);
                    fshc.setNoOfFeePayment(0);
                    fshc.setWhetherProrataBilling(Boolean.FALSE);
                    fshc.setDiscountType(DiscountType.ADHOC);
                    fshc.setParentFeeHead(feeStageHeadConfiguration);
                    fshc.setWhetherPayableDiscount(Boolean.TRUE);
                    feeStageHeadConfigurationDAO.create(fshc);
                }
            } else if (feeStageHeadConfiguration.getDiscountType() != null && fshcDB.getDiscountType() != null) {
                List<FeeStageHeadConfiguration> payableDiscount = feeStageHeadConfigurationDAO.findActivePayableDiscount(feeStageHeadConfiguration.getId());
                List<Long> payableDiscountIds = new ArrayList<>(0);
                for (FeeStageHeadConfiguration head : payableDiscount) {
                    // Each active payable discount child is expected to carry its payable discount
                    // fee head; a null one would throw here.
                    payableDiscountIds.add(head.getPayableDiscountFeehead().getId());
                }

                if (feeStageHeadConfiguration.getPayableDiscountFeehead() == null || !payableDiscountIds.contains(feeStageHeadConfiguration.getPayableDiscountFeehead().getId())) {
                    List<FeeStageHeadConfiguration> fshcPayableDiscounts = feeStageHeadConfigurationDAO.findPayableDiscountHeadByParentId(fshcDB.getId());
                    for (FeeStageHeadConfiguration feeHead : fshcPayableDiscounts) {
                        feeHead.setIsActive(Boolean.FALSE);
                        feeStageHeadConfigurationDAO.update(feeHead);
                    }

                    if (feeStageHeadConfiguration.getPayableDiscountFeehead() != null) {
                        FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                        fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                        // payableDiscountFeehead was captured at the top and has not been cleared
                        // in this branch, so it is the same head tested just above.
                        fshc.setFeeHead(payableDiscountFeehead);
                        fshc.setPayableDiscountFeehead(payableDiscountFeehead);
                        fshc.setFeeAmount(0.0);
                        fshc.setWhetherInstallPostDated(Boolean.FALSE);
                        fshc.setWhetherRefundAvailable(Boolean.FALSE);
                        fshc.setAmountType(AmountType.FIXED_AMOUNT);
                        fshc.setNoOfFeePayment(0);
                        fshc.setWhetherProrataBilling(Boolean.FALSE);
                        fshc.setDiscountType(DiscountType.ADHOC);
                        fshc.setParentFeeHead(feeStageHeadConfiguration);
                        fshc.setWhetherPayableDiscount(Boolean.TRUE);
                        feeStageHeadConfigurationDAO.create(fshc);
                        feeStageHeadConfiguration.setPayableDiscountFeehead(null);
                        feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);
                    }
                }


            }
            // No late fee child yet and the flag is on: a child is created with the submitted late
            // fee values and fee amount 0.0. getWhetherLateFee is unboxed here and in the two
            // tests below, so the flag must not be null.
            if (lateFeeAlreadyConfigured.isEmpty() && incomingLateFee.getWhetherLateFee()) {
                FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                fshc.setFeePlanRuleStageByFeePlanRuleStageId(incomingLateFee.getFeePlanRuleStageByFeePlanRuleStageId());
                fshc.setFeeHead(lateFeeHead);
                fshc.setFeeAmount(0.0);
                fshc.setWhetherInstallPostDated(Boolean.FALSE);
                fshc.setWhetherRefundAvailable(Boolean.FALSE);
                fshc.setLateFeeType(incomingLateFee.getLateFeeType());
                fshc.setLateFeePeriodicity(incomingLateFee.getLateFeePeriodicity());
                fshc.setLateFeeAmount(incomingLateFee.getLateFeeAmount());
                fshc.setLateFeePercentage(incomingLateFee.getLateFeePercentage());
                fshc.setRuleApplicable(incomingLateFee.getRuleApplicable());
                fshc.setMaximumLateFeeAmount(incomingLateFee.getMaximumLateFeeAmount());
                fshc.setAmountType(AmountType.FIXED_AMOUNT);
                fshc.setNoOfFeePayment(0);
                fshc.setWhetherProrataBilling(Boolean.FALSE);
                fshc.setParentFeeHead(feeStageHeadConfiguration);
                feeStageHeadConfigurationDAO.create(fshc);
            } else if (incomingLateFee.getWhetherLateFee().equals(Boolean.FALSE) && !lateFeeAlreadyConfigured.isEmpty()) {
                FeeStageHeadConfiguration fshc = lateFeeAlreadyConfigured.get(0);
                fshc.setIsActive(Boolean.FALSE);
                feeStageHeadConfigurationDAO.update(fshc);
            } else if (incomingLateFee.getWhetherLateFee().equals(Boolean.TRUE) && !lateFeeAlreadyConfigured.isEmpty()) {


                FeeStageHeadConfiguration configuration = lateFeeAlreadyConfigured.get(0);


                FeeHead infeeHead = incomingLateFee.getLateFeeHead();
                LateFeeType infeeType = incomingLateFee.getLateFeeType();
                LateFeePeriodicityEnum infeePeriodicityEnum = incomingLateFee.getLateFeePeriodicity();
                Double inAmount = incomingLateFee.getLateFeeAmount();
                Double inLateFeePercentage = incomingLateFee.getLateFeePercentage();
                String inruleApplicable = incomingLateFee.getRuleApplicable();
                Double inmaxLateFeeAmount = incomingLateFee.getMaximumLateFeeAmount();


                FeeHead feeHead = configuration.getFeeHead();
                LateFeeType feeType = configuration.getLateFeeType();
                LateFeePeriodicityEnum feePeriodicityEnum = configuration.getLateFeePeriodicity();
                Double Amount = configuration.getLateFeeAmount();
                Double LateFeePercentage = configuration.getLateFeePercentage();
                String ruleApplicable = configuration.getRuleApplicable();
                Double maxLateFeeAmount = configuration.getMaximumLateFeeAmount();
                boolean status = true;
                // status stays true only if all of these match: head id, late fee type code,
                // periodicity code, rule applicable and maximum amount. Amount and percentage are
                // checked only when the types match, and a null on either side of any checked pair
                // counts as a difference. For example, stored 50.0 against submitted 60.0 with
                // everything else equal turns status false. The submitted late fee head, type and
                // periodicity must be non-null, because they are dereferenced.
                if (!infeeHead.getId().equals(feeHead.getId())) {
                    status = false;
                }
                if (!infeeType.getCodeValue().equals(feeType.getCodeValue())) {
                    status = false;
                } else {
                    if (inAmount != null && Amount != null) {
                        if (!inAmount.equals(Amount)) {
                            status = false;
                        }
                    } else {
                        status = false;
                    }


                    if (inLateFeePercentage != null && LateFeePercentage != null) {
                        if (!inLateFeePercentage.equals(LateFeePercentage)) {
                            status = false;
                        }
                    } else {
                        status = false;
                    }

                }
                if (!infeePeriodicityEnum.getCodeValue().equals(feePeriodicityEnum.getCodeValue())) {
                    status = false;
                }

                if (inruleApplicable != null && ruleApplicable != null) {
                    if (!ruleApplicable.equals(inruleApplicable)) {
                        status = false;
                    }
                } else {
                    status = false;
                }


                if (inmaxLateFeeAmount != null && maxLateFeeAmount != null) {
                    if (!maxLateFeeAmount.equals(inmaxLateFeeAmount)) {
                        status = false;
                    }
                } else {
                    status = false;
                }


                // Replacement is done by deactivating the old child and creating a new one, so the
                // old settings remain as an inactive row.
                if (!status) {
                    FeeStageHeadConfiguration feeStageHead = lateFeeAlreadyConfigured.get(0);
                    feeStageHead.setIsActive(Boolean.FALSE);
                    feeStageHeadConfigurationDAO.update(feeStageHead);

                    FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                    fshc.setFeePlanRuleStageByFeePlanRuleStageId(incomingLateFee.getFeePlanRuleStageByFeePlanRuleStageId());
                    fshc.setFeeHead(lateFeeHead);
                    fshc.setFeeAmount(0.0);
                    fshc.setWhetherInstallPostDated(Boolean.FALSE);
                    fshc.setWhetherRefundAvailable(Boolean.FALSE);
                    fshc.setLateFeeType(incomingLateFee.getLateFeeType());
                    fshc.setLateFeePeriodicity(incomingLateFee.getLateFeePeriodicity());
                    fshc.setLateFeeAmount(incomingLateFee.getLateFeeAmount());
                    fshc.setLateFeePercentage(incomingLateFee.getLateFeePercentage());
                    fshc.setMaximumLateFeeAmount(incomingLateFee.getMaximumLateFeeAmount());
                    fshc.setRuleApplicable(incomingLateFee.getRuleApplicable());
                    fshc.setAmountType(AmountType.FIXED_AMOUNT);
                    fshc.setNoOfFeePayment(0);
                    fshc.setWhetherProrataBilling(Boolean.FALSE);
                    fshc.setParentFeeHead(feeStageHeadConfiguration);
                    feeStageHeadConfigurationDAO.create(fshc);

                }

            }

            // The parent is saved without its payable discount fields, because the discount now
            // lives in the child row handled above.
            feeStageHeadConfiguration.setPayableDiscountFeehead(null);
            feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);
            feeStageHeadConfigurationDAO.update(feeStageHeadConfiguration);

            // The plan is found through the head's rule stage. It is set to PENDING whatever
            // actually changed.
            Long feePlanId = feePlanRuleStageDAO.findFeePlanByFeeStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
            FeePlan feePlan = feePlanDAO.findById(feePlanId);
            feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
            feePlanDAO.update(feePlan);
            message = "success";

        } else if (billFeePlanRuleStages.size() > 0) {


            feeStageHeadConfiguration.setLateFeeType(null);
            feeStageHeadConfiguration.setLateFeePeriodicity(null);
            feeStageHeadConfiguration.setLateFeeAmount(null);
            feeStageHeadConfiguration.setLateFeePercentage(null);
            feeStageHeadConfiguration.setLateFeeHead(null);


            // The discount was removed. Besides being deactivated, each discount child also has
            // whetherPayableDiscount cleared.
            if (feeStageHeadConfiguration.getDiscountType() == null && fshcDB.getDiscountType() != null) {
                List<FeeStageHeadConfiguration> fshcPayableDiscounts = feeStageHeadConfigurationDAO.findPayableDiscountHeadByParentId(feeStageHeadConfiguration.getId());
                for (FeeStageHeadConfiguration feeHead : fshcPayableDiscounts) {
                    feeHead.setIsActive(Boolean.FALSE);
                    feeHead.setWhetherPayableDiscount(Boolean.FALSE);
                    feeStageHeadConfigurationDAO.update(feeHead);
                }

            } else if (feeStageHeadConfiguration.getDiscountType() != null && fshcDB.getDiscountType() == null) {

                feeStageHeadConfiguration.setPayableDiscountFeehead(null);
                feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);

                if (payableDiscountFeehead != null) {
                    FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                    fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                    fshc.setFeeHead(payableDiscountFeehead);
                    fshc.setPayableDiscountFeehead(payableDiscountFeehead);
                    fshc.setFeeAmount(0.0);
                    fshc.setWhetherInstallPostDated(Boolean.FALSE);
                    fshc.setWhetherRefundAvailable(Boolean.FALSE);
                    fshc.setAmountType(AmountType.FIXED_AMOUNT);
                    fshc.setNoOfFeePayment(0);
                    fshc.setWhetherProrataBilling(Boolean.FALSE);
                    fshc.setDiscountType(DiscountType.ADHOC);
                    fshc.setParentFeeHead(feeStageHeadConfiguration);
                    fshc.setWhetherPayableDiscount(Boolean.TRUE);
                    feeStageHeadConfigurationDAO.create(fshc);
                }
            } else {
                if (feeStageHeadConfiguration.getDiscountType() != null && fshcDB.getDiscountType() != null) {
                    if (feeStageHeadConfiguration.getDiscountType().equals(fshcDB.getDiscountType())) {
                        List<FeeStageHeadConfiguration> payableDiscount = feeStageHeadConfigurationDAO.findActivePayableDiscount(feeStageHeadConfiguration.getId());
                        List<Long> payableDiscountIds = new ArrayList<>(0);
                        for (FeeStageHeadConfiguration head : payableDiscount) {
                            payableDiscountIds.add(head.getPayableDiscountFeehead().getId());

                        }

                        if (feeStageHeadConfiguration.getPayableDiscountFeehead() == null || !payableDiscountIds.contains(feeStageHeadConfiguration.getPayableDiscountFeehead().getId())) {
                            List<FeeStageHeadConfiguration> fshcPayableDiscounts = feeStageHeadConfigurationDAO.findPayableDiscountHeadByParentId(fshcDB.getId());
                            for (FeeStageHeadConfiguration feeHead : fshcPayableDiscounts) {
                                feeHead.setIsActive(Boolean.FALSE);
                                feeStageHeadConfigurationDAO.update(feeHead);
                            }

                            if (feeStageHeadConfiguration.getPayableDiscountFeehead() != null) {
                                FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                                fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                                fshc.setFeeHead(payableDiscountFeehead);
                                fshc.setPayableDiscountFeehead(payableDiscountFeehead);
                                fshc.setFeeAmount(0.0);
                                fshc.setWhetherInstallPostDated(Boolean.FALSE);
                                fshc.setWhetherRefundAvailable(Boolean.FALSE);
                                fshc.setAmountType(AmountType.FIXED_AMOUNT);
                                fshc.setNoOfFeePayment(0);
                                fshc.setWhetherProrataBilling(Boolean.FALSE);
                                fshc.setDiscountType(DiscountType.ADHOC);
                                fshc.setParentFeeHead(feeStageHeadConfiguration);
                                fshc.setWhetherPayableDiscount(Boolean.TRUE);
                                feeStageHeadConfigurationDAO.create(fshc);
                                feeStageHeadConfiguration.setPayableDiscountFeehead(null);
                                feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);
                            }
                        }


                    }
                }
            }

            // In this branch the parent row is saved before the late fee children are handled. An
            // exception thrown below still undoes this save, because it is in the same
            // transaction.
            feeStageHeadConfiguration.setPayableDiscountFeehead(null);
            feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);
            feeStageHeadConfigurationDAO.update(feeStageHeadConfiguration);


            if (lateFeeAlreadyConfigured.isEmpty() && incomingLateFee.getWhetherLateFee()) {
                FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                fshc.setFeePlanRuleStageByFeePlanRuleStageId(incomingLateFee.getFeePlanRuleStageByFeePlanRuleStageId());
                fshc.setFeeHead(lateFeeHead);
                fshc.setFeeAmount(0.0);
                fshc.setWhetherInstallPostDated(Boolean.FALSE);
                fshc.setWhetherRefundAvailable(Boolean.FALSE);
                fshc.setLateFeeType(incomingLateFee.getLateFeeType());
                fshc.setLateFeePeriodicity(incomingLateFee.getLateFeePeriodicity());
                fshc.setLateFeeAmount(incomingLateFee.getLateFeeAmount());
                fshc.setLateFeePercentage(incomingLateFee.getLateFeePercentage());
                fshc.setMaximumLateFeeAmount(incomingLateFee.getMaximumLateFeeAmount());
                fshc.setRuleApplicable(incomingLateFee.getRuleApplicable());
                fshc.setAmountType(AmountType.FIXED_AMOUNT);
                fshc.setNoOfFeePayment(0);
                fshc.setWhetherProrataBilling(Boolean.FALSE);
                fshc.setParentFeeHead(feeStageHeadConfiguration);
                feeStageHeadConfigurationDAO.create(fshc);
            } else if (incomingLateFee.getWhetherLateFee().equals(Boolean.FALSE) && !lateFeeAlreadyConfigured.isEmpty()) {
                FeeStageHeadConfiguration fshc = lateFeeAlreadyConfigured.get(0);
                fshc.setIsActive(Boolean.FALSE);
                feeStageHeadConfigurationDAO.update(fshc);
            } else if (incomingLateFee.getWhetherLateFee().equals(Boolean.TRUE) && !lateFeeAlreadyConfigured.isEmpty()) {


                // Bills raised on the late fee child itself decide whether it may be replaced or
                // must stay as it is.
                List<BillFeePlanRuleStage> lateFeeBillFeePlanRuleStages = billFeePlanRuleStageService.billIsGeneratedOrNotForperticularFeeStageHead(lateFeeAlreadyConfigured.get(0).getId());
                // The late fee child has no bills. It is compared like the unbilled branch, minus
                // the rule-applicable and maximum-amount checks, and replaced on any difference.
                if (lateFeeBillFeePlanRuleStages.size() == 0) {


                    FeeStageHeadConfiguration configuration = lateFeeAlreadyConfigured.get(0);


                    FeeHead infeeHead = incomingLateFee.getLateFeeHead();
                    LateFeeType infeeType = incomingLateFee.getLateFeeType();
                    LateFeePeriodicityEnum infeePeriodicityEnum = incomingLateFee.getLateFeePeriodicity();
                    Double inAmount = incomingLateFee.getLateFeeAmount();
                    Double inLateFeePercentage = incomingLateFee.getLateFeePercentage();


                    FeeHead feeHead = configuration.getFeeHead();
                    LateFeeType feeType = configuration.getLateFeeType();
                    LateFeePeriodicityEnum feePeriodicityEnum = configuration.getLateFeePeriodicity();
                    Double Amount = configuration.getLateFeeAmount();
                    Double LateFeePercentage = configuration.getLateFeePercentage();
                    boolean status = true;
                    if (!infeeHead.getId().equals(feeHead.getId())) {
                        status = false;
                    }
                    if (!infeeType.getCodeValue().equals(feeType.getCodeValue())) {
                        status = false;
                    } else {
                        if (inAmount != null && Amount != null) {
                            if (!inAmount.equals(Amount)) {
                                status = false;
                            }
                        } else {
                            status = false;
                        }


                        if (inLateFeePercentage != null && LateFeePercentage != null) {
                            if (!inLateFeePercentage.equals(LateFeePercentage)) {
                                status = false;
                            }
                        } else {
                            status = false;
                        }

                    }
                    if (!infeePeriodicityEnum.getCodeValue().equals(feePeriodicityEnum.getCodeValue())) {
                        status = false;
                    }
                    if (!status) {
                        FeeStageHeadConfiguration feeStageHead = lateFeeAlreadyConfigured.get(0);
                        feeStageHead.setIsActive(Boolean.FALSE);
                        feeStageHeadConfigurationDAO.update(feeStageHead);

                        FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                        fshc.setFeePlanRuleStageByFeePlanRuleStageId(incomingLateFee.getFeePlanRuleStageByFeePlanRuleStageId());
                        fshc.setFeeHead(lateFeeHead);
                        fshc.setFeeAmount(0.0);
                        fshc.setWhetherInstallPostDated(Boolean.FALSE);
                        fshc.setWhetherRefundAvailable(Boolean.FALSE);
                        fshc.setLateFeeType(incomingLateFee.getLateFeeType());
                        fshc.setLateFeePeriodicity(incomingLateFee.getLateFeePeriodicity());
                        fshc.setLateFeeAmount(incomingLateFee.getLateFeeAmount());
                        fshc.setLateFeePercentage(incomingLateFee.getLateFeePercentage());
                        fshc.setMaximumLateFeeAmount(incomingLateFee.getMaximumLateFeeAmount());
                        fshc.setRuleApplicable(incomingLateFee.getRuleApplicable());
                        fshc.setAmountType(AmountType.FIXED_AMOUNT);
                        fshc.setNoOfFeePayment(0);
                        fshc.setWhetherProrataBilling(Boolean.FALSE);
                        fshc.setParentFeeHead(feeStageHeadConfiguration);
                        feeStageHeadConfigurationDAO.create(fshc);
                    }
                } else if (lateFeeBillFeePlanRuleStages.size() > 0) {


                    // The late fee child has bills. Any change to head, type, periodicity, amount
                    // or percentage throws FEE_HEAD_CANNOT_BE_UPDATED. Unlike the comparisons
                    // above, a null amount or percentage on either side is not treated as a change
                    // here.
                    FeeStageHeadConfiguration configuration = lateFeeAlreadyConfigured.get(0);


                    FeeHead infeeHead = incomingLateFee.getLateFeeHead();
                    LateFeeType infeeType = incomingLateFee.getLateFeeType();
                    LateFeePeriodicityEnum infeePeriodicityEnum = incomingLateFee.getLateFeePeriodicity();
                    Double inAmount = incomingLateFee.getLateFeeAmount();
                    Double inLateFeePercentage = incomingLateFee.getLateFeePercentage();


                    FeeHead feeHead = configuration.getFeeHead();
                    LateFeeType feeType = configuration.getLateFeeType();
                    LateFeePeriodicityEnum feePeriodicityEnum = configuration.getLateFeePeriodicity();
                    Double Amount = configuration.getLateFeeAmount();
                    Double LateFeePercentage = configuration.getLateFeePercentage();
                    if (!infeeHead.getId().equals(feeHead.getId())) {
                        // AcademiaApplicationException is thrown without being declared, so it is
                        // unchecked. Spring's default rollback for unchecked exceptions undoes the
                        // parent update and the discount changes already made in this call.
                        throw new AcademiaApplicationException(FEE_HEAD_CANNOT_BE_UPDATED, ErrorCodeEnum.BASE_DB_ERROR);
                    }
                    if (!infeeType.getCodeValue().equals(feeType.getCodeValue())) {
                        throw new AcademiaApplicationException(FEE_HEAD_CANNOT_BE_UPDATED, ErrorCodeEnum.BASE_DB_ERROR);
                    }

                    if (inAmount != null && Amount != null) {
                        if (!inAmount.equals(Amount)) {
                            throw new AcademiaApplicationException(FEE_HEAD_CANNOT_BE_UPDATED, ErrorCodeEnum.BASE_DB_ERROR);
                        }
                    }
                    if (inLateFeePercentage != null && LateFeePercentage != null) {
                        if (!inLateFeePercentage.equals(LateFeePercentage)) {
                            throw new AcademiaApplicationException(FEE_HEAD_CANNOT_BE_UPDATED, ErrorCodeEnum.BASE_DB_ERROR);
                        }
                    }
                    if (!infeePeriodicityEnum.getCodeValue().equals(feePeriodicityEnum.getCodeValue())) {
                        throw new AcademiaApplicationException(FEE_HEAD_CANNOT_BE_UPDATED, ErrorCodeEnum.BASE_DB_ERROR);
                    }
                }
            }
            // Reached only when no exception was thrown, so the plan is marked PENDING only for
            // accepted edits.
            Long feePlanId = feePlanRuleStageDAO.findFeePlanByFeeStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
            FeePlan feePlan = feePlanDAO.findById(feePlanId);
            feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
            feePlanDAO.update(feePlan);
            message = "success";
        }


        // For a ONE_TIME head, every schedule row of the head gets the head's current fee amount.
        // For example, a fee edited from 900.0 to 1000.0 rewrites each schedule amount to 1000.0.
        List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = feePlanSubmissionScheduleDAO.findAllFeePlanSubmissionsByFeestageHeadId(feeStageHeadConfiguration.getId());
        if (feePlanSubmissionSchedules != null && PaymentPeriod.ONE_TIME.equals(feeStageHeadConfiguration.getPaymentPeriod())) {
            for (FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules) {
                feePlanSubmissionSchedule.setAmount(feeStageHeadConfiguration.getFeeAmount());
                feePlanSubmissionScheduleDAO.update(feePlanSubmissionSchedule);
            }
        }

        // The schedules are read again. If the head's payment period differs from the one stored
        // on the first schedule, every schedule of the head is deleted. A head switched to
        // ONE_TIME therefore has its schedules updated above and then deleted here. A null payment
        // period skips this step.
        List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules2 = feePlanSubmissionScheduleDAO.findAllFeePlanSubmissionsByFeestageHeadId(feeStageHeadConfiguration.getId());
        if (feeStageHeadConfiguration.getPaymentPeriod() != null && !feePlanSubmissionSchedules2.isEmpty() && !feeStageHeadConfiguration.getPaymentPeriod().equals(feePlanSubmissionSchedules2.get(0).getPaymentPeriod())) {
            for (FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules2) {
                feePlanSubmissionScheduleDAO.delete(feePlanSubmissionSchedule);
            }

        }
        // The two branches cover every list size, so "success" is returned whenever no exception
        // escapes.
        return message;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long id) {
        FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationDAO.load(id);
        List<FeeStageHeadConfiguration> fshcPayableDiscounts = feeStageHeadConfigurationDAO.findPayableDiscountHeadByParentId(feeStageHeadConfiguration.getId());
        for (FeeStageHeadConfiguration fshc : fshcPayableDiscounts) {
            delete(fshc);
        }
        // This uses findLateFeeHeadsByParentId, not the findLateFeeHeadByParentId used in updates.
        // The DAO provides both.
        List<FeeStageHeadConfiguration> lateFeeHeads = feeStageHeadConfigurationDAO.findLateFeeHeadsByParentId(feeStageHeadConfiguration.getId());
        for (FeeStageHeadConfiguration fshc : lateFeeHeads) {
            delete(fshc);
        }
        delete(feeStageHeadConfiguration);
        Long feePlanId = feePlanRuleStageDAO.findFeePlanByFeeStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
        FeePlan feePlan = feePlanDAO.findById(feePlanId);
        feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
        feePlanDAO.update(feePlan);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigDetailsModel> findAllFeeStageHeadConfigDetailsByFeePlanRuleId(DataListCriteria dataListCriteria, Long feePlanRuleId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigDetailsByFeePlanRuleId(dataListCriteria, feePlanRuleId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long totalCountFeeStageHeadConfigGridData(Long feePlanRuleId) {
        return feeStageHeadConfigurationDAO.totalCountFeeStageHeadConfigGridData(feePlanRuleId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void changeFeeHeadSequence(FeeStageHeadConfigDetailsModel model) {
        FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationDAO.findById(model.getID());
        feeStageHeadConfiguration.setFeeHeadSequence(model.getFeeHeadSequence());
        if (feeStageHeadConfiguration.getGroupingFeeHeadSequence() != null) {
            feeStageHeadConfiguration.setGroupingFeeHeadSequence(model.getGroupingFeeHeadSequence());
        }
        feeStageHeadConfigurationDAO.update(feeStageHeadConfiguration);
        Long feePlanId = feePlanRuleStageDAO.findFeePlanByFeeStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
        FeePlan feePlan = feePlanDAO.findById(feePlanId);
        feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
        feePlanDAO.update(feePlan);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findAllExistingFeeHeads(Long feePlanRuleStageId, Boolean isRefundable) {
        return feeStageHeadConfigurationDAO.findAllExistingFeeHeads(feePlanRuleStageId, isRefundable);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> findScholarshipFeeHeadDetails(Long scholarshipId) {
        return feeStageHeadConfigurationDAO.findScholarshipFeeHeadDetails(scholarshipId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> getFeeStageHeadConfigDetails(Long dependentFeeHeadId, Long feeStageHeadConfigId) {
        return feeStageHeadConfigurationDAO.getFeeStageHeadConfigDetails(dependentFeeHeadId, feeStageHeadConfigId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllFeeStageHeadConfigIds(String feePlanType, String stageName, Long programBatchSeatConfigId, Long couseId, Integer noOfCourses) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigIds(feePlanType, stageName, programBatchSeatConfigId, couseId, noOfCourses);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigurationModel> findAllFeeHeadsByFeePlanType(Long feePlanTypeId) {
        return feeStageHeadConfigurationDAO.findAllFeeHeadsByFeePlanType(feePlanTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeInstallmentDetailModel> findFeeHeadInstallmentDetails(Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.findFeeHeadInstallmentDetails(feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageHeadConfiguration findChildFeeStageHeadConfig(Long dependentFeeHeadId, Long parentFeeHeadId) {
        return feeStageHeadConfigurationDAO.findChildFeeStageHeadConfig(dependentFeeHeadId, parentFeeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findFeeHeadForAccountConfiguration(Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.findFeeHeadForAccountConfiguration(feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findFeePlanIdByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        return feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfigId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        // Returns the id of the head's organisation unit, or null when the DAO finds no unit.
        Long organizationUnitId = null;
        OrganizationUnit organizationUnit = feeStageHeadConfigurationDAO.findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(feeStageHeadConfigId);
        if (organizationUnit != null) {
            organizationUnitId = organizationUnit.getId();
        }
        return organizationUnitId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findFeeHeadIdByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        FeeHead feeHead = feeStageHeadConfigurationDAO.findFeeHeadIdByFeeStageHeadConfigId(feeStageHeadConfigId);
        return feeHead.getId();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeePlanAndFeeHead(Long feePlanId, Long feeHeadId) {
        return feeStageHeadConfigurationDAO.findFeeStageHeadConfigIdByFeePlanAndFeeHead(feePlanId, feeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllFeeStageHeadFeePlans(Long feeHeadId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadFeePlans(feeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSumofFeeStageHeadAmountByFeePlanRuleStage(Long feePlanRuleSatgeId) {
        return feeStageHeadConfigurationDAO.findSumofFeeStageHeadAmountByFeePlanRuleStage(feePlanRuleSatgeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigurationModel> findByCriteriaForExamFeeDetails(DataListCriteria dataListCriteria, Long feePlanId, String stageName, Long studentId, Boolean isLateFee, Long admissionId) {
        List<FeeStageHeadConfigurationModel> list = new ArrayList<>();
        if (feePlanId != null) {
            list = feeStageHeadConfigurationDAO.findByExamWithoutBillDetails(dataListCriteria, feePlanId, stageName, studentId, null, null, null, null, null);
        }
        Long feePlanRuleId = 0L;
        Double feeAmount = 0.0;
        for (FeeStageHeadConfigurationModel model : list) {
            feePlanRuleId = model.getFeePlanRuleId();
            Double discountAmount = feeDiscountService.getDiscountValueByFeePlanRuleId(feePlanRuleId, null);
            if (discountAmount == null)
                discountAmount = 0.0;
            feeAmount = model.getFeeAmount() - discountAmount;
            model.setFeeAmount(feeAmount);

            // The billed rows come from the plan, stage, student and admission arguments of this
            // method. The current model's own values are not among them.
            List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModelList = feeStageHeadConfigurationDAO.findByCriteriaForExamFeeDetails(dataListCriteria, feePlanId, stageName, studentId, null, null, null, null, null, admissionId);
            Double prvAmount = 0.0;

            Boolean isBilledLateFee = false;
            for (FeeStageHeadConfigurationModel model2 : feeStageHeadConfigurationModelList) {
                // Rows without a bill number are ignored. For billed rows the raise bill type must
                // be non-null. When several rows of one kind exist, the last one's values win,
                // while totalAmount adds them all.
                if (model2.getBillNo() != null && !model2.getBillNo().isEmpty()) {
                    isBilledLateFee = true;
                    if (model2.getRaiseBillType().equals(RaiseBillType.LATE_FEE)) {
                        model.setNewLateFee(model2.getTotalAmount());
                    } else {
                        model.setBillNo(model2.getBillNo());
                        model.setNewFeeAmount("" + model2.getTotalAmount());
                    }
                    prvAmount = prvAmount + model2.getTotalAmount();
                }
            }
            model.setTotalAmount(prvAmount);
            // The exam late fee is worked out only when asked for and nothing is billed yet. The
            // most recent late fee head configured for the plan is taken, and the per-day amount
            // of each of its slabs is added for the days that have passed.
            if (Boolean.TRUE.equals(isLateFee) && Boolean.FALSE.equals(isBilledLateFee)) {
                Long fshcId = examLateFeeConfigurationDAO.findLatestFshcIdForBillGeneration(feePlanId);
                List<ExamLateFeeConfigModel> examLateFeeList = examLateFeeConfigurationDAO.findAllExamLateFeeConfigByLatestFshcId(fshcId);
                Double lateFeeAmount = 0.0;

                for (ExamLateFeeConfigModel lateFee : examLateFeeList) {
                    lateFeeAmount = getLateFeeAmount(lateFeeAmount, lateFee);
                }
                model.setNewLateFee(lateFeeAmount);
            }

        }
        return list;
    }

    @Override
    public Double getLateFeeAmount(Double lateFeeAmount, ExamLateFeeConfigModel lateFee) {
        Date today = new Date();
        Long totalNoOfDays = 0L;
        // Days are counted inclusively, capped at the configured end date
        if (today.before(lateFee.getStartDate())) {
            totalNoOfDays = 0L;
        } else if (today.after(lateFee.getEndDate())) {
            // The span between the two dates is used as is, so an end date 4 days after the start
            // yields 5 days however late today is.
            totalNoOfDays = (lateFee.getEndDate().getTime() - lateFee.getStartDate().getTime()) / (1000 * 60 * 60 * 24) + 1;
        } else {
            totalNoOfDays = (today.getTime() - lateFee.getStartDate().getTime()) / (1000 * 60 * 60 * 24) + 1;
        }
        lateFeeAmount = lateFeeAmount + (lateFee.getAmount() * totalNoOfDays);
        return lateFeeAmount;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findTotalCountForExamFeeDetails(Long feePlanId, String stageName, Long studentId) {
        return feeStageHeadConfigurationDAO.findTotalCountForExamFeeDetails(feePlanId, stageName, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findAllFeeStageHeadConfigurationByFeePlanRuleStageId(Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigurationByFeePlanRuleStageId(feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatConfigurationModel> findAllProgramBatchSeatConfigurationId(List<Long> feeStageHeadConfigIds) {
        return feeStageHeadConfigurationDAO.findAllProgramBatchSeatConfigurationId(feeStageHeadConfigIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findCurrencyIdByFeeStageHeadConfigurationId(Long feeStageHeadConfigId) {
        return feeStageHeadConfigurationDAO.findCurrencyIdByFeeStageHeadConfigurationId(feeStageHeadConfigId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public double totalFeeStageHeadConfigNetAmount(Long feePlanRuleStageId) {
        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurations = findFeeStageHeadConfByFeePLanStageId(feePlanRuleStageId.toString(), null, null, null, null, null, null);
        Double feeAmount = 0.0;
        Double netAmount = 0.0;
        Double totalAmount = 0.0;
        for (FeeStageHeadConfigurationModel model : feeStageHeadConfigurations) {
            feeAmount = model.getFeeAmount();
            Double discountAmount = model.getDiscountValue();
            if (discountAmount == null)
                discountAmount = 0.0;
            netAmount = feeAmount - discountAmount - model.getConcessionAmount();
            totalAmount = totalAmount + netAmount;
        }
        return totalAmount;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer findFeeStageHeadCount(Long feePlanRuleStageId) {
        // The count is the size of the list the DAO returns, so every matching row is loaded just
        // to be counted.
        List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feeStageHeadConfigurationDAO.findFeeStageHeadCount(feePlanRuleStageId);
        return feeStageHeadConfigurationsList.size();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenerationAtStudentCourseEnrollment(String feePlanType, String stageName, Long programBatchSeatConfigId, Long courseId) {

        // The organisation setting picks the query. FALSE uses the query with mapping, while TRUE
        // or null falls through to the plain enrollment query.
        Boolean generateBillWithMapping = organizationDAO.whetherNormalCourseBillingAtPaymentTermLevel();
        if (Boolean.FALSE.equals(generateBillWithMapping)) {
            return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigIdsForBillGenAtEnrollmentWithMapping(feePlanType, stageName, programBatchSeatConfigId, courseId);
        }
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigIdsForBillGenerationAtStudentCourseEnrollment(feePlanType, stageName, programBatchSeatConfigId, courseId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findBillGeneratedFor(Long feeStageHeadConfigurationId) {
        return feeStageHeadConfigurationDAO.findBillGeneratedFor(feeStageHeadConfigurationId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findFeeDiscountFor(Long feeStageHeadConfigurationId) {
        return feeStageHeadConfigurationDAO.findFeeDiscountFor(feeStageHeadConfigurationId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean findFeeShedulingFor(Long feeStageHeadConfigurationId) {
        return feeStageHeadConfigurationDAO.findFeeShedulingFor(feeStageHeadConfigurationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageHeadConfiguration getExistingFeeHead(Long feeHeadId, Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.getExistingFeeHead(feeHeadId, feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProrataBillModel> findByDateAndFeePlanRule(Long feePlanRuleId, Date billingDate, String param) {

        return feeStageHeadConfigurationDAO.findByDateAndFeePlanRule(feePlanRuleId, billingDate, param);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Long, Map> calculateDiscountForAutoBill(List<Long> feeStageHeadConfigIds) {
        List<AutoBillGeneratingModel> autoBillGeneratingModels = feeStageHeadConfigurationDAO.calculateDiscountAmount(feeStageHeadConfigIds);
        Map<Long, List<AutoBillGeneratingModel>> headToAutoBillGeneratingModelsMap = new HashMap<>(0);
        Set<Long> feeStageHeadConfigIdSet = new HashSet<>(0);
        for (AutoBillGeneratingModel model : autoBillGeneratingModels) {
            feeStageHeadConfigIdSet.add(model.getFeeStageHeadConfigId());
        }
        for (Long feeStageHeadConfigId : feeStageHeadConfigIdSet) {
            List<AutoBillGeneratingModel> listForFeeStageHeadConfigId = new ArrayList<>(0);
            Iterator<AutoBillGeneratingModel> iterator = autoBillGeneratingModels.iterator();
            while (iterator.hasNext()) {
                AutoBillGeneratingModel abgm = iterator.next();
                if (feeStageHeadConfigId.equals(abgm.getFeeStageHeadConfigId())) {
                    listForFeeStageHeadConfigId.add(abgm);
                    iterator.remove();
                }
            }

            headToAutoBillGeneratingModelsMap.put(feeStageHeadConfigId, listForFeeStageHeadConfigId);
        }
        Map<Long, Map> mapToReturn = new HashMap<>(0);

        for (Long feeStageHeadConfigId : feeStageHeadConfigIdSet) {
            List<AutoBillGeneratingModel> list = headToAutoBillGeneratingModelsMap.get(feeStageHeadConfigId);
            if (!list.isEmpty()) {
                Double feeAmount = 0.0;
                Double discountAmount = 0.0;
                Double discountValue = 0.0;
                DiscountType discountType = null;
                Long discountCodeId = 0L;
                Map<String, String> map = new HashedMap();
                for (AutoBillGeneratingModel billGeneratingModel : list) {
                    // As in the single-id version, feeAmount is reset from every row, so with
                    // several rows for one head the billable amount follows the last row.
                    feeAmount = billGeneratingModel.getFeeAmount();
                    discountValue = billGeneratingModel.getDiscountValue();
                    if (discountValue != null && discountValue > 0.0) {
                        discountAmount = billGeneratingModel.getDiscountValue();
                        feeAmount = feeAmount - discountAmount;
                        discountType = billGeneratingModel.getDiscountType();
                        discountCodeId = billGeneratingModel.getDiscountCodeId();
                    }

                }
                map.put(BILLABLE_AMOUNT, String.valueOf(feeAmount));
                map.put("discountAmount", String.valueOf(discountAmount));
                if (discountType != null)
                    map.put("discountType", discountType.getCodeName());
                map.put("discountCodeId", discountCodeId.toString());
                mapToReturn.put(feeStageHeadConfigId, map);
            }
        }
        return mapToReturn;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> findByFeePlanId(Long feePlanId) {
        List<FeeStageHeadConfiguration> feeStageHeadConfigs = feeStageHeadConfigurationDAO.findByFeePlanId(feePlanId);
        List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
        for (Iterator itr = feeStageHeadConfigs.iterator(); itr.hasNext(); ) {
            feeStageHeadConfigIds.add((Long)itr.next());
        }
        return feeStageHeadConfigIds;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForServiceRequest(Long feePlanId, Long id, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor, Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigDetailsForServiceRequest(feePlanId, id, feePlanType, feePlanRuleStageId, feeHeadId, stageName, billFor, billingDate, raiseBillCategory, feeStageHeadConfigIds, sponsorStudentId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createThroughUI(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        Boolean whetherPayableDiscount = feeStageHeadConfiguration.getWhetherPayableDiscount();
        FeeHead payableDiscountFeehead = feeStageHeadConfiguration.getPayableDiscountFeehead();
        Boolean whetherLateFeeConfigured = feeStageHeadConfiguration.getWhetherLateFee();
        FeeHead lateFeeHead = feeStageHeadConfiguration.getLateFeeHead();
        FeePlanRuleStage feePlanRuleStage = feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
        // The child rows below take their late fee values and discount cost centre from
        // parentFeeStageHeadConfiguration, because the same fields on feeStageHeadConfiguration
        // are nulled in the next block.
        FeeStageHeadConfiguration parentFeeStageHeadConfiguration = DAOUtil.getCopyOfInstance(feeStageHeadConfiguration);
        if (feePlanRuleStage != null && feeStageHeadConfiguration.getParentFeeHead() == null) {
            Long feeHeadSequence = feeStageHeadConfigurationDAO.findFeeHeadSequence(feePlanRuleStage.getId());
            feeHeadSequence = feeHeadSequence + 1;
            feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
            feeStageHeadConfiguration.setPayableDiscountFeehead(null);
            feeStageHeadConfiguration.setWhetherPayableDiscount(Boolean.FALSE);
            feeStageHeadConfiguration.setLateFeeType(null);
            feeStageHeadConfiguration.setLateFeePeriodicity(null);
            feeStageHeadConfiguration.setLateFeePercentage(null);
            feeStageHeadConfiguration.setLateFeeAmount(null);
            feeStageHeadConfiguration.setMaximumLateFeeAmount(null);
            feeStageHeadConfiguration.setLateFeeHead(null);
        }

        // A head that is not grouped opens a new group, numbered the stage's group sequence plus
        // one. A grouped head reuses the sequence of its group when that grouping fee head is
        // already in the stage, and otherwise opens a new one. For example, with a current value
        // of 3, an ungrouped head gets 4, and a head joining an existing group at 2 gets 2.
        // whetherGroupingFeeHead is unboxed and must be non-null, as must the grouping fee head of
        // a grouped head.
        if (feePlanRuleStage != null && !feeStageHeadConfiguration.getWhetherGroupingFeeHead()) {
            Long groupFeeHeadSequence = feeStageHeadConfigurationDAO.findGroupFeeHeadSequence(feePlanRuleStage.getId());
            groupFeeHeadSequence = groupFeeHeadSequence + 1;
            feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
        } else if (feePlanRuleStage != null && feeStageHeadConfiguration.getWhetherGroupingFeeHead()) {
            Boolean whetherGroupingFeeHeadExist = feeStageHeadConfigurationDAO.whetherGroupingFeeHeadExist(feePlanRuleStage.getId(), feeStageHeadConfiguration.getGroupingFeeHead().getId());
            if (whetherGroupingFeeHeadExist) {
                Long groupFeeHeadSequence = feeStageHeadConfigurationDAO.findGroupFeeHeadId(feePlanRuleStage.getId(), feeStageHeadConfiguration.getGroupingFeeHead().getId());
                feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
            } else {
                Long groupFeeHeadSequence = feeStageHeadConfigurationDAO.findGroupFeeHeadSequence(feePlanRuleStage.getId());
                groupFeeHeadSequence = groupFeeHeadSequence + 1;
                feeStageHeadConfiguration.setGroupingFeeHeadSequence(groupFeeHeadSequence);
            }
        }
        Long feeStageHeadConfigId = feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
        // The payable discount child gets the head's discount cost centre as its own cost centre,
        // fee amount 0.0 and DiscountType.ADHOC. whetherPayableDiscount must be non-null, since
        // equals is called on it.
        if (whetherPayableDiscount.equals(Boolean.TRUE) && payableDiscountFeehead != null) {
            FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
            fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
            fshc.setFeeHead(payableDiscountFeehead);
            fshc.setPayableDiscountFeehead(payableDiscountFeehead);
            fshc.setFeeAmount(0.0);
            fshc.setWhetherInstallPostDated(Boolean.FALSE);
            fshc.setWhetherRefundAvailable(Boolean.FALSE);
            fshc.setAmountType(AmountType.FIXED_AMOUNT);
            fshc.setNoOfFeePayment(0);
            fshc.setWhetherProrataBilling(Boolean.FALSE);
            fshc.setDiscountType(DiscountType.ADHOC);
            fshc.setParentFeeHead(feeStageHeadConfiguration);
            fshc.setWhetherPayableDiscount(Boolean.TRUE);
            fshc.setCostCentre(parentFeeStageHeadConfiguration.getDiscountCostCentre());


            feeStageHeadConfigurationDAO.create(fshc);
        }

        // The late fee flag is unboxed, so a null flag throws. The child copies every late fee
        // setting, including the rule applicable and the maximum amount.
        if (whetherLateFeeConfigured) {
            FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
            fshc.setFeePlanRuleStageByFeePlanRuleStageId(parentFeeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
            fshc.setFeeHead(lateFeeHead);
            fshc.setFeeAmount(0.0);
            fshc.setWhetherInstallPostDated(Boolean.FALSE);
            fshc.setWhetherRefundAvailable(Boolean.FALSE);
            fshc.setLateFeeType(parentFeeStageHeadConfiguration.getLateFeeType());
            fshc.setLateFeePeriodicity(parentFeeStageHeadConfiguration.getLateFeePeriodicity());
            fshc.setLateFeeAmount(parentFeeStageHeadConfiguration.getLateFeeAmount());
            fshc.setLateFeePercentage(parentFeeStageHeadConfiguration.getLateFeePercentage());
            fshc.setMaximumLateFeeAmount(parentFeeStageHeadConfiguration.getMaximumLateFeeAmount());
            fshc.setRuleApplicable(parentFeeStageHeadConfiguration.getRuleApplicable());
            fshc.setAmountType(AmountType.FIXED_AMOUNT);
            fshc.setNoOfFeePayment(0);
            fshc.setWhetherProrataBilling(Boolean.FALSE);
            fshc.setParentFeeHead(feeStageHeadConfiguration);
            feeStageHeadConfigurationDAO.create(fshc);
        }
        Long feePlanId = feePlanRuleStageDAO.findFeePlanByFeeStageId(feePlanRuleStage.getId());
        FeePlan feePlan = feePlanDAO.findById(feePlanId);
        feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
        feePlanDAO.update(feePlan);
        return feeStageHeadConfigId;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FeeStageHeadConfiguration> findPayableDiscountHeadByParentId(Long parentId) {
        return feeStageHeadConfigurationDAO.findPayableDiscountHeadByParentId(parentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findDiscountHeadByParentIds(List<Long> parentIds) {
        return feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findLateFeeHeadbyParentId(Long parentId) {
        return feeStageHeadConfigurationDAO.findLateFeeHeadByParentId(parentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageId(Long feePlanRuleStageId, Boolean isRefundable) {
        return feeStageHeadConfigurationDAO.findAllExistingFeeHeadsByFeePlanRuleStageId(feePlanRuleStageId, isRefundable);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageIdForBill(Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.findAllExistingFeeHeadsByFeePlanRuleStageIdForBill(feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(String feePlanRuleName, String feeHeadName) {
        // The id found by rule name is passed to the DAO as the rule id, alongside the fee head id
        // found by name.
        Long feePlanRuleStageId = feePlanRuleDAO.findFeePlanRuleIdByFeePlanRuleName(feePlanRuleName);
        Long feeHeadId = feeHeadDAO.findFeeHeadIdByFeeHeadName(feeHeadName);
        return feeStageHeadConfigurationDAO.findFeeStageHeadConfigIdByFeeByFeePlanRuleIdAndFeeHeadId(feePlanRuleStageId, feeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findFeeHeadsByFeePlanId(Long feePlanId) {
        return feeStageHeadConfigurationDAO.findHeadsByFeePlanId(feePlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findGroupFeeHeadSequence(Long id) {
        return feeStageHeadConfigurationDAO.findGroupFeeHeadSequence(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean whetherGroupingFeeHeadExist(Long feePlanRuleStageId, Long groupingFeeHeadId) {
        return feeStageHeadConfigurationDAO.whetherGroupingFeeHeadExist(feePlanRuleStageId, groupingFeeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findGroupFeeHeadId(Long feePlanRuleStageId, Long groupingFeeHeadId) {
        return feeStageHeadConfigurationDAO.findGroupFeeHeadId(feePlanRuleStageId, groupingFeeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(Long feePlanRuleId) {
        return feeStageHeadConfigurationDAO.findHeadsByFeePlanRuleId(feePlanRuleId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long id, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor, Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId, List<Long> feePlanSubmissionScheduleIds) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigDetails(feePlanId, id, feePlanType, feePlanRuleStageId, feeHeadId, stageName, billFor, billingDate, raiseBillCategory, feeStageHeadConfigIds, sponsorStudentId, feePlanSubmissionScheduleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> findHeadCountByFeePlanRuleStage(Set<Long> feePlanRuleStageIds) {
        // Builds a map from rule stage id to fee head count out of the DAO's rows. If two rows
        // share a stage id, the later count replaces the earlier one.
        List<InvoicePrintingModel> models = feeStageHeadConfigurationDAO.findFeeStageHeadCount(feePlanRuleStageIds);

        Map<Long, Long> feePlanRuleStageTofeeHeadsCount = new HashMap<>();

        for (InvoicePrintingModel model : models) {
            feePlanRuleStageTofeeHeadsCount.put(model.getFeePlanRuleStageId(), model.getFeeHeadCount());
        }

        return feePlanRuleStageTofeeHeadsCount;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map<String, Object>> findFeeHeadsByFeePlanIdAndPaymentPeriod(Long feePlanId, String paymentPeriod,Integer noOfFeePayment){
        return feeStageHeadConfigurationDAO.findFeeHeadsByFeePlanIdAndPaymentPeriod(feePlanId,paymentPeriod,noOfFeePayment);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveExamLateFeeConfig(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        Long fshcId = null;
        FeeHead lateFeeHead = feeStageHeadConfiguration.getLateFeeHead();
        FeeStageHeadConfiguration parentFeeStageHeadConfiguration = DAOUtil.getCopyOfInstance(feeStageHeadConfiguration);
        FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
        fshc.setFeePlanRuleStageByFeePlanRuleStageId(parentFeeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
        fshc.setFeeHead(lateFeeHead);
        fshc.setFeeAmount(0.0);
        fshc.setWhetherInstallPostDated(Boolean.FALSE);
        fshc.setWhetherRefundAvailable(Boolean.FALSE);
        fshc.setLateFeeType(parentFeeStageHeadConfiguration.getLateFeeType());
        fshc.setWhetherLateFee(Boolean.FALSE);
        fshc.setLateFeePeriodicity(parentFeeStageHeadConfiguration.getLateFeePeriodicity());
        fshc.setLateFeeAmount(parentFeeStageHeadConfiguration.getLateFeeAmount());
        fshc.setRuleApplicable(parentFeeStageHeadConfiguration.getRuleApplicable());
        fshc.setAmountType(AmountType.FIXED_AMOUNT);
        fshc.setNoOfFeePayment(0);
        fshc.setWhetherProrataBilling(Boolean.FALSE);
        fshc.setIsActive(Boolean.FALSE);
        fshc.setParentFeeHead(feeStageHeadConfiguration.getParentFeeHead());
        fshcId = feeStageHeadConfigurationDAO.create(fshc);
        feeStageHeadConfiguration.setId(fshcId);
        List<ExamLateFeeConfiguration> examLateFeeConfig = new ArrayList<>(feeStageHeadConfiguration.getExamLateFeeConfig());
        examLateFeeConfig.stream().forEach(elfc -> elfc.setFeeStageHeadConfiguration(feeStageHeadConfiguration));
        examLateFeeConfigurationDAO.createAll(examLateFeeConfig);
        return fshcId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(List<Long> feePlanRuleIds) {
        return feeStageHeadConfigurationDAO.findHeadsByFeePlanRuleId(feePlanRuleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findByBillIds(List<Long> billIds) {
        return this.feeStageHeadConfigurationDAO.findByBillIds(billIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForOnlineEnrollment(Long feePlanId, Long feePlanRuleId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigDetailsForOnlineEnrollment(feePlanId, feePlanRuleId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanTypeStage> findFeeStageHeadConfigByBillIds(List<Long> billIds) {
        return feeStageHeadConfigurationDAO.findFeeStageHeadConfigByBillIds(billIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(Long feePlanId, Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(feePlanId, feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageHeadConfiguration findFirstRefundableFeeHead(Long feePlanRuleStageId, Boolean isRefundable) {
        return feeStageHeadConfigurationDAO.findFirstRefundableFeeHead(feePlanRuleStageId, isRefundable);
    }

    /**
     * Returns 1 when every head is already billed, 2 when an existing fee plan was updated
     * and 3 when a new fee plan was created.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long savePaymentTermConfigureFeeHead(WSPaymentTermConfigureFeeHead wsPaymentTermConfigureFeeHead) {
        // serialNo numbers the created heads from 1 upward, in request order.
        Long serialNo = 1L;
        List<WSFeeStageHeadConfiguration> wsFeeStageHeadConfiguration = wsPaymentTermConfigureFeeHead.getSubHeadArray();
        // The user and location are bare holders. Only the location gets an id, taken from the
        // logged-in context. Both are filled or used by createFeePlanForProgBatchPeriodCourseFees
        // when a new plan is made.
        User user = new User();
        AcademyLocation academyLocation = new AcademyLocation();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        academyLocation.setId(academyLocationId);
        FeePlan feePlan = new FeePlan();
        FeePlanRule feePlanRule = new FeePlanRule();
        FeeStageMaster feeStageMaster = new FeeStageMaster();
        FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
        PaymentGroup paymentGroup = new PaymentGroup();
        PaymentTerm paymentTerm = new PaymentTerm();
        // The plan is looked up by the name "PaymentGroup/<group name>/<term name>". If it exists,
        // the submitted heads patch it; otherwise a new plan is built further down.
        WSNameValue feePlanExist = this.createFeePlanForProgBatchPeriodCourseFees(feePlan, user, academyLocation, wsPaymentTermConfigureFeeHead);
        if (feePlanExist.getValue().equals(ALREADYEXIST)) {
            // The submitted heads are split by their two bill flags, with null counted as false:
            // both billed, neither billed, and head billed but discount not. A head whose discount
            // is billed but whose fee is not falls into none of the three lists.
            List<WSFeeStageHeadConfiguration> bothTrueList = wsFeeStageHeadConfiguration.stream().filter((fee) -> {
                return Boolean.TRUE.equals(fee.getWhetherBillGenerated()) && Boolean.TRUE.equals(fee.getWhetherDiscountBillGenerated());
            }).collect(Collectors.toList());
            List<WSFeeStageHeadConfiguration> bothFalseList = wsFeeStageHeadConfiguration.stream().filter((fee) -> {
                return (fee.getWhetherBillGenerated() == null || Boolean.FALSE.equals(fee.getWhetherBillGenerated())) && (fee.getWhetherDiscountBillGenerated() == null || Boolean.FALSE.equals(fee.getWhetherDiscountBillGenerated()));
            }).collect(Collectors.toList());
            List<WSFeeStageHeadConfiguration> billTrueDiscountFalseList = wsFeeStageHeadConfiguration.stream().filter((fee) -> {
                return Boolean.TRUE.equals(fee.getWhetherBillGenerated()) && (fee.getWhetherDiscountBillGenerated() == null || Boolean.FALSE.equals(fee.getWhetherDiscountBillGenerated()));
            }).collect(Collectors.toList());
            // For example, three heads all flagged as billed on both counts return 1 without
            // touching the database.
            if (CollectionUtils.isNotEmpty(bothTrueList) && CollectionUtils.isEmpty(bothFalseList) && CollectionUtils.isEmpty(billTrueDiscountFalseList)) {
                return 1L;
            }
            // Applies only when some heads have a billed fee but an unbilled discount and no head
            // is wholly unbilled. For each such head, an existing discount child is overwritten in
            // place or deleted, depending on whetherPayableDiscount. Where no child exists, one is
            // created when a payable discount head id was sent. The method then returns 2.
            if (CollectionUtils.isNotEmpty(billTrueDiscountFalseList) && CollectionUtils.isEmpty(bothFalseList)) {
                List<Long> discountFSHCIds = billTrueDiscountFalseList.stream().filter((fee) -> {
                    return fee != null && fee.getId() != null;
                }).map(WSBaseEntity::getId).collect(Collectors.toList());
                billTrueDiscountFalseList.forEach((action) -> {
                    FeeStageHeadConfiguration tempFeeStageHeadConfiguration = this.feeStageHeadConfigurationDAO.findById(action.getId());
                    List<Long> tempFSHCIds = new ArrayList<>();
                    tempFSHCIds.add(action.getId());
                    List<FeeStageHeadConfiguration> discountFSHC1 = this.feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(tempFSHCIds);
                    if (CollectionUtils.isNotEmpty(discountFSHC1)) {
                        // whetherPayableDiscount is unboxed here, so it must be non-null for
                        // billed heads that already have a discount child.
                        if (action.getWhetherPayableDiscount()) {
                            FeeStageHeadConfiguration fshc1 = new FeeStageHeadConfiguration();
                            fshc1.setFeePlanRuleStageByFeePlanRuleStageId(tempFeeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                            FeeHead fd1 = new FeeHead();
                            if (action.getPayableDiscountFeehead() != null && action.getPayableDiscountFeehead().getId() != null) {
                                fd1.setId(action.getPayableDiscountFeehead().getId());
                            }

                            fshc1.setFeeHead(fd1);
                            fshc1.setPayableDiscountFeehead(fd1);
                            fshc1.setFeeAmount(0.0);
                            fshc1.setWhetherInstallPostDated(Boolean.FALSE);
                            fshc1.setWhetherRefundAvailable(Boolean.FALSE);
                            fshc1.setAmountType(AmountType.FIXED_AMOUNT);
                            fshc1.setNoOfFeePayment(0);
                            fshc1.setWhetherProrataBilling(Boolean.FALSE);
                            fshc1.setDiscountType(DiscountType.ADHOC);
                            fshc1.setParentFeeHead(tempFeeStageHeadConfiguration);
                            fshc1.setWhetherPayableDiscount(Boolean.TRUE);
                            CostCentre dcs1 = new CostCentre();
                            if (action.getDiscountCostCentre() != null && action.getDiscountCostCentre().getId() != null) {
                                dcs1.setId(action.getDiscountCostCentre().getId());
                            }

                            // The discount cost centre is attached only when the request carries
                            // its id; otherwise it is set to null.
                            fshc1.setDiscountCostCentre(dcs1.getId() != null ? dcs1 : null);
                            // Taking the id of the first existing discount child makes the update
                            // overwrite that row instead of inserting a new one. The FeeHead and
                            // CostCentre objects built here carry only ids and serve as
                            // references.
                            fshc1.setId(discountFSHC1.get(0).getId());
                            this.feeStageHeadConfigurationDAO.update(fshc1);
                        } else {
                            // The discount was switched off, so every discount child of this head
                            // is deleted outright, not deactivated.
                            this.feeStageHeadConfigurationDAO.deleteAll((List) Optional.ofNullable(discountFSHC1).orElse(Collections.emptyList()).stream().map(BaseEntity::getId).filter(Objects::nonNull).collect(Collectors.toList()));
                        }
                    } else {
                        // No discount child exists yet. One is created only when a payable
                        // discount head id was sent; the whetherPayableDiscount flag is not
                        // consulted here.
                        FeeStageHeadConfiguration fshc1 = new FeeStageHeadConfiguration();
                        fshc1.setFeePlanRuleStageByFeePlanRuleStageId(tempFeeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                        FeeHead fd1 = new FeeHead();
                        if (action.getPayableDiscountFeehead() != null && action.getPayableDiscountFeehead().getId() != null) {
                            fd1.setId(action.getPayableDiscountFeehead().getId());
                            fshc1.setFeeHead(fd1);
                            fshc1.setPayableDiscountFeehead(fd1);
                            fshc1.setFeeAmount(0.0);
                            fshc1.setWhetherInstallPostDated(Boolean.FALSE);
                            fshc1.setWhetherRefundAvailable(Boolean.FALSE);
                            fshc1.setAmountType(AmountType.FIXED_AMOUNT);
                            fshc1.setNoOfFeePayment(0);
                            fshc1.setWhetherProrataBilling(Boolean.FALSE);
                            fshc1.setDiscountType(DiscountType.ADHOC);
                            fshc1.setParentFeeHead(tempFeeStageHeadConfiguration);
                            fshc1.setWhetherPayableDiscount(Boolean.TRUE);
                            CostCentre dcs1 = new CostCentre();
                            if (action.getDiscountCostCentre() != null && action.getDiscountCostCentre().getId() != null) {
                                dcs1.setId(action.getDiscountCostCentre().getId());
                                fshc1.setDiscountCostCentre(dcs1);
                            }

                            this.feeStageHeadConfigurationDAO.create(fshc1);
                        }
                    }

                });
                return 2L;
            }
            // Any unbilled head rebuilds the set. Every head without a bill stored for the first
            // row's payment group and term is deleted, discount children first because they
            // reference their parents. Then only the unbilled heads are created again.
            if (CollectionUtils.isNotEmpty(bothFalseList)) {
                // The heads are found by the payment group and payment term of the first unbilled
                // row. A separate bill lookup is made for each head to keep only unbilled ones.
                // When none qualify, the discount query is skipped and no discount ids are
                // deleted.
                List<FeeStageHeadConfiguration> fshcDB = this.feeStageHeadConfigurationDAO.findByPaymentGroupPaymentTermId(bothFalseList.get(0).getPaymentGroupId(), bothFalseList.get(0).getPaymentTermId());
                List<Long> parentFSHCIds = (List) Optional.ofNullable(fshcDB).orElse(Collections.emptyList()).stream().map(BaseEntity::getId).filter(Objects::nonNull).filter(headId -> billFeePlanRuleStageService.billIsGeneratedOrNotForperticularFeeStageHead(headId).isEmpty()).collect(Collectors.toList());
                List<FeeStageHeadConfiguration> discountFSHC = parentFSHCIds.isEmpty() ? null : this.feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFSHCIds);
                List<Long> discountFSHCIds = (List) Optional.ofNullable(discountFSHC).orElse(Collections.emptyList()).stream().map(BaseEntity::getId).filter(Objects::nonNull).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(discountFSHCIds)) {
                    this.feeStageHeadConfigurationDAO.deleteAll(discountFSHCIds);
                }

                // deleteAll is called even when no unbilled head was found, with an empty id list.
                this.feeStageHeadConfigurationDAO.deleteAll(parentFSHCIds);
                Long feeHeadSequence = ONE;
                // The rebuilt heads are attached to the rule stage found through the existing
                // plan's id.
                FeePlanRuleStage feePlanRuleStageExist = this.feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanExist.getId());
                // Each head that is unbilled on both counts is created again with fee amount 0.0,
                // ONE_TIME, FIXED_AMOUNT, no grouping and grouping sequence ONE. The stored fee
                // head sequence ends up as the submitted one, because it replaces the counter
                // value set first. serialNo still counts 1, 2, 3 across these heads.
                for (WSFeeStageHeadConfiguration courseFeeSubHead : bothFalseList) {
                    FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
                    feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageExist.getId()));
                    FeeHead tempFeeHead = new FeeHead();
                    tempFeeHead.setId(courseFeeSubHead.getFeeHead().getId());
                    feeStageHeadConfiguration.setFeeHead(tempFeeHead);
                    feeStageHeadConfiguration.setFeeAmount(0.0);
                    feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
                    feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
                    feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
                    feeStageHeadConfiguration.setSerialNo(serialNo);
                    feeStageHeadConfiguration.setWhetherInstallPostDated(false);
                    feeStageHeadConfiguration.setWhetherRefundAvailable(false);
                    feeStageHeadConfiguration.setWhetherProrataBilling(false);
                    feeStageHeadConfiguration.setWhetherGroupingFeeHead(false);
                    feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
                    feeHeadSequence++;
                    serialNo++;
                    feeStageHeadConfiguration.setPaymentTermWeightage(courseFeeSubHead.getPaymentTermWeightage());
                    feeStageHeadConfiguration.setFeeHeadSequence(courseFeeSubHead.getFeeHeadSequence());
                    PaymentTerm tempPaymentTerm = new PaymentTerm();
                    tempPaymentTerm.setId(courseFeeSubHead.getPaymentTermId());
                    feeStageHeadConfiguration.setPaymentTermId(tempPaymentTerm);
                    PaymentGroup tempPaymentGroup = new PaymentGroup();
                    tempPaymentGroup.setId(courseFeeSubHead.getPaymentGroupId());
                    feeStageHeadConfiguration.setPaymentGroupId(tempPaymentGroup);
                    feeStageHeadConfiguration.setRemark(courseFeeSubHead.getRemark() != null ? courseFeeSubHead.getRemark() : "");
                    if (courseFeeSubHead.getCostCentre() != null) {
                        CostCentre costCentre = new CostCentre();
                        costCentre.setId(courseFeeSubHead.getCostCentre().getId());
                        feeStageHeadConfiguration.setCostCentre(costCentre);
                    }

                    // The saved head is read back, so that the discount child's rule stage and
                    // parentFeeHead refer to the persisted row.
                    Long parentId = this.feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
                    feeStageHeadConfiguration = this.feeStageHeadConfigurationDAO.findById(parentId);
                    // The payable discount head is checked first, so whetherPayableDiscount is
                    // only unboxed, and must then be non-null, when a payable discount head was
                    // sent.
                    if (courseFeeSubHead.getPayableDiscountFeehead() != null && courseFeeSubHead.getWhetherPayableDiscount()) {
                        FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                        fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                        FeeHead fd = new FeeHead();
                        if (courseFeeSubHead.getPayableDiscountFeehead() != null && courseFeeSubHead.getPayableDiscountFeehead().getId() != null) {
                            fd.setId(courseFeeSubHead.getPayableDiscountFeehead().getId());
                        }

                        fshc.setFeeHead(fd);
                        fshc.setPayableDiscountFeehead(fd);
                        fshc.setFeeAmount(0.0);
                        fshc.setWhetherInstallPostDated(Boolean.FALSE);
                        fshc.setWhetherRefundAvailable(Boolean.FALSE);
                        fshc.setAmountType(AmountType.FIXED_AMOUNT);
                        fshc.setNoOfFeePayment(0);
                        fshc.setWhetherProrataBilling(Boolean.FALSE);
                        fshc.setDiscountType(DiscountType.ADHOC);
                        fshc.setParentFeeHead(feeStageHeadConfiguration);
                        fshc.setWhetherPayableDiscount(Boolean.TRUE);
                        CostCentre dcs = new CostCentre();
                        if (courseFeeSubHead.getDiscountCostCentre() != null && courseFeeSubHead.getDiscountCostCentre().getId() != null) {
                            dcs.setId(courseFeeSubHead.getDiscountCostCentre().getId());
                            fshc.setDiscountCostCentre(dcs);
                        }

                        this.feeStageHeadConfigurationDAO.create(fshc);
                    }
                }
                return 2L;
            }
            // Reached when no list above applied, for example when every head has a billed
            // discount but an unbilled fee. It returns 2 and nothing is changed.
            return 2L;
        }
        // New-plan path. feePlan was filled and saved inside
        // createFeePlanForProgBatchPeriodCourseFees, so the same object is reused here with its id
        // set. One ACTIVE rule is created with sequence 1, due days 0 and a description equal to
        // the plan name.
        feePlan.setId(feePlanExist.getId());
        feePlanRule.setFeePlan(feePlan);
        feePlanRule.setFeeRuleDesc("PaymentGroup/" + wsPaymentTermConfigureFeeHead.getParentRecPaymentGroupName() + "/" + wsPaymentTermConfigureFeeHead.getChildRecPaymentTermName());
        feePlanRule.setFeePlanSequence(1);
        feePlanRule.setStatus(SequenceStatus.ACTIVE);
        feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.SPECIFIC_PERSON);
        feePlanRule.setDocumentRequired(false);
        feePlanRule.setWhetherPaymentAtBillLevel(false);
        feePlanRule.setWhetherOLPaymentAvailable(false);
        feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
        paymentGroup.setId(wsPaymentTermConfigureFeeHead.getParentRecPaymentGroupId());
        paymentTerm.setId(wsPaymentTermConfigureFeeHead.getChildRecPaymentTermId());
        feePlanRule.setPaymentGroup(paymentGroup);
        feePlanRule.setPaymentTerm(paymentTerm);
        feePlanRule.setDueDays(0L);
        Long feePlanRuleId = this.feePlanRuleService.create(feePlanRule);
        // The stage master id is the SEVEN constant. The rule stage is created with status 'Y' and
        // both "single" options off.
        feeStageMaster.setId(SEVEN);
        feePlanRuleStage.setFeePlanStage(feeStageMaster);
        feePlanRuleStage.setFeePlanRule(this.feePlanRuleService.findById(feePlanRuleId));
        feePlanRuleStage.setStatus('Y');
        feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
        feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
        Long feePlanRuleStageId = this.feePlanRuleStageService.create(feePlanRuleStage);
        Long feeHeadSequence = ONE;
        // Every submitted head is created, whatever its bill flags, since the plan is new. Unlike
        // the rebuild path, the parent head here also gets DiscountType.ADHOC. The counters and
        // the payable discount child follow the same pattern as above.
        for (WSFeeStageHeadConfiguration courseFeeSubHead : wsFeeStageHeadConfiguration) {
            FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
            feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(this.feePlanRuleStageService.findById(feePlanRuleStageId));
            FeeHead tempFeeHead = new FeeHead();
            tempFeeHead.setId(courseFeeSubHead.getFeeHead().getId());
            feeStageHeadConfiguration.setFeeHead(tempFeeHead);
            feeStageHeadConfiguration.setFeeAmount(0.0);
            feeStageHeadConfiguration.setDiscountType(DiscountType.ADHOC);
            feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
            feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
            feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
            feeStageHeadConfiguration.setSerialNo(serialNo);
            feeStageHeadConfiguration.setWhetherInstallPostDated(false);
            feeStageHeadConfiguration.setWhetherRefundAvailable(false);
            feeStageHeadConfiguration.setWhetherProrataBilling(false);
            feeStageHeadConfiguration.setWhetherGroupingFeeHead(false);
            feeStageHeadConfiguration.setGroupingFeeHeadSequence(ONE);
            feeHeadSequence++;
            serialNo++;
            feeStageHeadConfiguration.setPaymentTermWeightage(courseFeeSubHead.getPaymentTermWeightage());
            feeStageHeadConfiguration.setFeeHeadSequence(courseFeeSubHead.getFeeHeadSequence());
            PaymentTerm tempPaymentTerm = new PaymentTerm();
            tempPaymentTerm.setId(courseFeeSubHead.getPaymentTermId());
            feeStageHeadConfiguration.setPaymentTermId(tempPaymentTerm);
            PaymentGroup tempPaymentGroup = new PaymentGroup();
            tempPaymentGroup.setId(courseFeeSubHead.getPaymentGroupId());
            feeStageHeadConfiguration.setPaymentGroupId(tempPaymentGroup);
            feeStageHeadConfiguration.setRemark(courseFeeSubHead.getRemark() != null ? courseFeeSubHead.getRemark() : "");
            if (courseFeeSubHead.getCostCentre() != null) {
                CostCentre costCentre = new CostCentre();
                costCentre.setId(courseFeeSubHead.getCostCentre().getId());
                feeStageHeadConfiguration.setCostCentre(costCentre);
            }

            Long parentId = this.feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
            feeStageHeadConfiguration = this.feeStageHeadConfigurationDAO.findById(parentId);
            if (courseFeeSubHead.getPayableDiscountFeehead() != null && courseFeeSubHead.getWhetherPayableDiscount()) {
                FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                FeeHead fd = new FeeHead();
                if (courseFeeSubHead.getPayableDiscountFeehead() != null && courseFeeSubHead.getPayableDiscountFeehead().getId() != null) {
                    fd.setId(courseFeeSubHead.getPayableDiscountFeehead().getId());
                }

                fshc.setFeeHead(fd);
                fshc.setPayableDiscountFeehead(fd);
                fshc.setFeeAmount(0.0);
                fshc.setWhetherInstallPostDated(Boolean.FALSE);
                fshc.setWhetherRefundAvailable(Boolean.FALSE);
                fshc.setAmountType(AmountType.FIXED_AMOUNT);
                fshc.setNoOfFeePayment(0);
                fshc.setWhetherProrataBilling(Boolean.FALSE);
                fshc.setDiscountType(DiscountType.ADHOC);
                fshc.setParentFeeHead(feeStageHeadConfiguration);
                fshc.setWhetherPayableDiscount(Boolean.TRUE);
                CostCentre dcs = new CostCentre();
                if (courseFeeSubHead.getDiscountCostCentre() != null && courseFeeSubHead.getDiscountCostCentre().getId() != null) {
                    dcs.setId(courseFeeSubHead.getDiscountCostCentre().getId());
                    fshc.setDiscountCostCentre(dcs);
                }

                this.feeStageHeadConfigurationDAO.create(fshc);
            }
        }

        // One plan location mapping is made for each distinct program batch seat configuration
        // among the payment group's locations. Set.add returns false for repeats, so the first
        // location listed for a configuration wins. For example, two locations for configuration
        // 10 give one MAPPED row with the first location.
        List<PaymentGroupAcademyLocations> wsPaymentGroupAcademyLocationList = this.paymentGroupAcademyLocationService.findByPaymentGroupId(wsPaymentTermConfigureFeeHead.getParentRecPaymentGroupId());
        List<FeePlanAcademyLocation> feePlanAcademyLocationList = new ArrayList<>();
        Set<Long> uniqueProgramBatchSeatConfigIds = new HashSet<>();
        wsPaymentGroupAcademyLocationList.forEach((action) -> {
            Long programBatchSeatConfigId = action.getProgBatchSeatConfig().getId();
            if (uniqueProgramBatchSeatConfigIds.add(programBatchSeatConfigId)) {
                FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
                feePlanAcademyLocation.setFeePlan(feePlan);
                ProgramBatchSeatConfiguration tempProgramBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                tempProgramBatchSeatConfiguration.setId(programBatchSeatConfigId);
                feePlanAcademyLocation.setProgramBatchSeatConfiguration(tempProgramBatchSeatConfiguration);
                AcademyLocation tempAcademyLocation = new AcademyLocation();
                tempAcademyLocation.setId(action.getAcademyLocation().getId());
                feePlanAcademyLocation.setAcademyLocation(tempAcademyLocation);
                feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
                feePlanAcademyLocationList.add(feePlanAcademyLocation);
            }

        });
        // The mappings are saved in a single createAll call. The method returns 3, marking that a
        // new plan was created.
        this.feePlanAcademyLocationService.createAll(feePlanAcademyLocationList);
        return 3L;
    }

    @Transactional(readOnly = false)
    public WSNameValue createFeePlanForProgBatchPeriodCourseFees(FeePlan feePlan, User user, AcademyLocation academyLocation, WSPaymentTermConfigureFeeHead wsPaymentTermConfigureFeeHead) {
        WSNameValue feePlanExist = new WSNameValue();
        FeePlanType feePlanType = new FeePlanType();
        FeePlan feePlanAlreadyExist = this.feePlanDAO.findFeePlanByFeePlanName("PaymentGroup/" + wsPaymentTermConfigureFeeHead.getParentRecPaymentGroupName() + "/" + wsPaymentTermConfigureFeeHead.getChildRecPaymentTermName());
        if (feePlanAlreadyExist != null) {
            feePlanExist.setId(feePlanAlreadyExist.getId());
            feePlanExist.setValue(ALREADYEXIST);
            return feePlanExist;
        }
        feePlan.setFeePlanName("PaymentGroup/" + wsPaymentTermConfigureFeeHead.getParentRecPaymentGroupName() + "/" + wsPaymentTermConfigureFeeHead.getChildRecPaymentTermName());
        feePlanType.setId(FOUR);
        feePlan.setFeePlanType(feePlanType);
        List<Organization> organization = this.organizationService.findAll();
        feePlan.setCurrency(this.currencyService.findById(organization.get(0).getCurrency().getId()));
        feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
        user.setId(ONE);
        feePlan.setUser(user);
        feePlan.setMappingStatus(MappingStatus.MAPPED);
        feePlan.setAcademyLocation(academyLocation);
        feePlan.setIsInherited(false);
        feePlan.setIsVisible(true);
        Long feePlanId = this.feePlanDAO.create(feePlan);
        feePlanExist.setId(feePlanId);
        feePlanExist.setValue("notExist");
        return feePlanExist;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findByPaymentGroupPaymentTermId(Long paymentGroupId, Long paymentTermId) {
        return feeStageHeadConfigurationDAO.findByPaymentGroupPaymentTermId(paymentGroupId, paymentTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double findAdmissionCommitementFee(Long progBatchSeatConfigId) {
        Double amount = 0.0;
        List<FeeStageHeadConfigurationModel> models = feeStageHeadConfigurationDAO.findAdmissionCommitementFee(progBatchSeatConfigId);
        for (FeeStageHeadConfigurationModel model : models) {
            amount = amount + model.getFeeAmount();
        }
        return amount;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByPGAndPTId(Long programGroupId, Long paymentTermId) {
        // The first argument is passed on as the program group id of the DAO query, together with
        // the payment term id.
        return this.feeStageHeadConfigurationDAO.findMappedFeeStageHeadConfigByPGAndPTId(programGroupId, paymentTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findStageHeadConfigsByFeePlanId(Long feePlanId) {
        return feeStageHeadConfigurationDAO.findStageHeadConfigsByFeePlanId(feePlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigurationModel> findallFeeStageHeadConfigIdFeePlaRuleStageId(Long feePlanRuleStageId) {
        return feeStageHeadConfigurationDAO.findallFeeStageHeadConfigIdFeePlaRuleStageId(feePlanRuleStageId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfigurationModel> findFeeStageHeadConfigBybillHeaderIds(List<Long> billIds) {
        return feeStageHeadConfigurationDAO.findFeeStageHeadConfigBybillHeaderIds(billIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByFeePlanId(Long feePlanId) {
        return feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByFeePlanId(feePlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByPlanId(Long feePlanId) {
        return feeStageHeadConfigurationDAO.findFeeStageHeadConfigsByPlanId(feePlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findAmountforLevyFees(Long pbstId,Long studentId) {
        // Returns the levy fee amounts for the given pbstId and student, exactly as the DAO builds
        // them.
        return feeStageHeadConfigurationDAO.findAmountforLevyFees(pbstId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findIdsByBillId(List<Long> billIds){
        // Maps bill ids to head config ids, leaving the lookup to the DAO.
        return feeStageHeadConfigurationDAO.findIdsByBillId(billIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeHeadCostCentreModel> findFeeHeadAmountsByFeePlanRuleId(List<Long> feePlanRuleIds){
        // Returns per fee head amounts with cost centre data for several fee plan rules in one DAO
        // call.
        return feeStageHeadConfigurationDAO.findFeeHeadAmountsByFeePlanRuleId(feePlanRuleIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationFeeHeadCostCentre> findFeeHeadCostCentreAmountByApplication(Long applicationId) {
        // Returns the fee head and cost centre amounts for one application, as built by the DAO.
        return feeStageHeadConfigurationDAO.findFeeHeadCostCentreAmountByApplication(applicationId);
    }

}
