/*
 * Manages the dependent fee heads attached to a fee stage head configuration and keeps their
 * amounts and derived stage heads in step with it. Percentage-based amounts are always resolved
 * against the parent stage head's fee amount minus the sum of its fee discounts. An inclusive
 * dependant is also materialised as its own child stage head, and may get zero-amount ADHOC
 * payable-discount stage heads beneath it. Create, update and successful delete then load the
 * owning fee plan and set it back to PENDING. The read methods mostly delegate to the DAO, except
 * one that recomputes percentage amounts and one that groups auto-bill models by stage head id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.server.dao.FeeDependantHeadConfigDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generic CRUD inherited from GenericServiceImpl reaches storage through getBaseDAO, so the
 * qualified DAO below backs both those calls and the overrides here.
 */
@Service("feeDependantHeadConfigService")
public class FeeDependantHeadConfigServiceImpl extends GenericServiceImpl<FeeDependantHeadConfig> implements
        FeeDependantHeadConfigService {
    @Autowired
    @Qualifier("feeDependantHeadConfigDAO")
    private FeeDependantHeadConfigDAO feeDependantHeadConfigDAO;

    /**
     * Derived stage heads are created through this service rather than the DAO, so its create
     * logic runs for them too.
     */
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    /**
     * Used directly to resolve the owning fee plan id, and to update or delete stage heads without
     * going through service logic.
     */
    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

    /**
     * Each write path loads a plan through this DAO to reset its status to PENDING.
     */
    @Autowired
    private FeePlanDAO feePlanDAO;

    /**
     * Supplies the discounts whose values are summed and subtracted from the parent fee amount
     * before a percentage is applied.
     */
    @Autowired
    private FeeDiscountService feeDiscountService;

    /**
     * Package-private no-arg constructor; collaborators arrive through field injection after
     * construction.
     */
    FeeDependantHeadConfigServiceImpl() {
    }

    @Override
    public GenericDAO<FeeDependantHeadConfig, Long> getBaseDAO() {
        return this.feeDependantHeadConfigDAO;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long create(FeeDependantHeadConfig feeDependantHeadConfig) throws ValidationException {

        // Stays 0 when the dependant fee head is already linked, so callers get 0 and nothing is
        // written, including the plan status.
        Long feeDependentHeadConfigId = 0L;
        // Assigned only by the inclusive branch, to the id of the child stage head it creates.
        Long parentFeeStageHeadConfigurationId = 0L;

        Long feeStageHeadConfigId = feeDependantHeadConfig.getFeeStageHeadConfiguration().getId();

        // Existing dependant rows for this stage head, read only to collect their dependant fee
        // head ids for the duplicate check.
        List<FeeDependantHeadConfig> feeDependantHeadConfigs =
                this.feeDependantHeadConfigDAO.findAllDependentFeeHeadDetails(feeStageHeadConfigId);

        List<Long> feeDependentHeadConfigIds = new ArrayList<>(feeDependantHeadConfigs.size());
        for (FeeDependantHeadConfig dependantHeadConfig : feeDependantHeadConfigs) {
            feeDependentHeadConfigIds.add(dependantHeadConfig.getDependantFeeHead().getId());
        }

        // A given dependant fee head can be linked at most once per stage head; a repeat
        // submission skips every step down to the return.
        if (!feeDependentHeadConfigIds.contains(feeDependantHeadConfig.getDependantFeeHead().getId())) {
            FeeStageHeadConfiguration feeStageHeadConfiguration =
                    this.feeStageHeadConfigurationService.findById(feeStageHeadConfigId);

            // Example: discounts of 500 and 1500 give 2000, so a parent fee amount of 10000 leaves
            // a base of 8000 for percentages.
            Double totalFeeDiscount = 0d;
            List<FeeDiscount> discounts = this.feeDiscountService.findAllFeeDiscountsByFeeStageHeadConfigId(feeStageHeadConfigId);
            for (FeeDiscount feeDiscount : discounts) {
                totalFeeDiscount = totalFeeDiscount + feeDiscount.getDiscountValue();
            }

            Boolean whetherInclusive = feeDependantHeadConfig.getWhetherInclusive();
            // A null inclusive flag is handled the same way as false.
            if (whetherInclusive != null && whetherInclusive) {
                // Inclusive: the dependant head becomes its own stage head under the parent,
                // sharing its rule stage and, when set, its organization unit.
                FeeStageHeadConfiguration feeStageHeadConfiguration2 = new FeeStageHeadConfiguration();
                feeStageHeadConfiguration2.setFeeHead(feeDependantHeadConfig.getDependantFeeHead());

                feeStageHeadConfiguration2.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());

                if (feeStageHeadConfiguration.getOrganizationUnit() != null) {
                    feeStageHeadConfiguration2.setOrganizationUnit(feeStageHeadConfiguration.getOrganizationUnit());
                }

                // Worked example: 18 percent of (10000 - 2000) is 1440.0, written to both the
                // child's fee amount and the config's amount. A fixed amount is copied to the
                // child unchanged.
                if (feeDependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
                    Double percentage = feeDependantHeadConfig.getPercentageValue();
                    Double feeAmount = feeStageHeadConfiguration.getFeeAmount() - totalFeeDiscount;
                    Double dependemntAmount = (((percentage * feeAmount) / 100));

                    feeStageHeadConfiguration2.setFeeAmount(dependemntAmount);

                    feeDependantHeadConfig.setAmount(dependemntAmount);
                } else {
                    feeStageHeadConfiguration2.setFeeAmount(feeDependantHeadConfig.getAmount());
                }
                feeStageHeadConfiguration2.setWhetherInstallPostDated(false);
                // The child is always FIXED_AMOUNT because any percentage has already been turned
                // into an amount; the formula is copied across as given.
                feeStageHeadConfiguration2.setAmountType(AmountType.FIXED_AMOUNT);

                feeStageHeadConfiguration2.setFormulaForPercentage(feeDependantHeadConfig.getFarmula());

                feeStageHeadConfiguration2.setNoOfFeePayment(0);
                feeStageHeadConfiguration2.setWhetherProrataBilling(false);
                feeStageHeadConfiguration2.setWhetherRefundAvailable(false);
                feeStageHeadConfiguration2.setParentFeeHead(feeStageHeadConfiguration);
                // The returned id is kept so payable-discount heads below can be attached to this
                // new child.
                parentFeeStageHeadConfigurationId = feeStageHeadConfigurationService.create(feeStageHeadConfiguration2);
            } else {
                // Non-inclusive: no child stage head is created; only a percentage is resolved
                // into the config's amount, while a fixed amount stays as submitted.
                if (feeDependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
                    Double percentage = feeDependantHeadConfig.getPercentageValue();
                    Double feeAmount = feeStageHeadConfiguration.getFeeAmount() - totalFeeDiscount;
                    Double dependemntAmount = (((percentage * feeAmount) / 100));

                    feeDependantHeadConfig.setAmount(dependemntAmount);
                }
            }

            // Save dependent fee head.
            feeDependentHeadConfigId = feeDependantHeadConfigDAO.create(feeDependantHeadConfig);

            // Payable-discount stage heads already under the parent; each ADHOC one triggers
            // mirroring for the new dependant.
            List<FeeStageHeadConfiguration> feeDependantHeadConfigPayableList =
                    this.feeStageHeadConfigurationService.findPayableDiscountHeadByParentId(feeStageHeadConfigId);

            if (feeDependantHeadConfigPayableList != null && !feeDependantHeadConfigPayableList.isEmpty()) {
                for (FeeStageHeadConfiguration feeDependantHeadConfigPayable : feeDependantHeadConfigPayableList) {
                    // The discount type is dereferenced with equals, so a row whose discount type
                    // is null raises a NullPointerException here.
                    if (feeDependantHeadConfigPayable.getDiscountType().equals(DiscountType.ADHOC)) {
                        // Looks up the stage head whose id was recorded at 122; outside the
                        // inclusive branch that id is still 0.
                        FeeStageHeadConfiguration parentFeeStageHeadConfiguration =
                                this.feeStageHeadConfigurationService.findById(parentFeeStageHeadConfigurationId);

                        if (whetherInclusive != null && whetherInclusive) {
                            // Builds a zero-amount ADHOC payable-discount stage head under the
                            // inclusive child, pointing back at the dependant fee head.
                            FeeStageHeadConfiguration feeStageHeadConfiguration2 = new FeeStageHeadConfiguration();
                            feeStageHeadConfiguration2.setFeeHead(feeDependantHeadConfig.getDependantFeeHead());

                            feeStageHeadConfiguration2.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());

                            if (feeStageHeadConfiguration.getOrganizationUnit() != null) {
                                feeStageHeadConfiguration2.setOrganizationUnit(feeStageHeadConfiguration.getOrganizationUnit());
                            }

                            feeStageHeadConfiguration2.setFeeAmount(0.0);
                            feeStageHeadConfiguration2.setDiscountType(DiscountType.ADHOC);
                            feeStageHeadConfiguration2.setWhetherInstallPostDated(false);
                            feeStageHeadConfiguration2.setAmountType(AmountType.FIXED_AMOUNT);

                            feeStageHeadConfiguration2.setFormulaForPercentage(feeDependantHeadConfig.getFarmula());

                            feeStageHeadConfiguration2.setNoOfFeePayment(0);
                            feeStageHeadConfiguration2.setWhetherProrataBilling(false);
                            feeStageHeadConfiguration2.setWhetherRefundAvailable(false);
                            feeStageHeadConfiguration2.setWhetherPayableDiscount(Boolean.TRUE);
                            feeStageHeadConfiguration2.setParentFeeHead(parentFeeStageHeadConfiguration);
                            feeStageHeadConfiguration2.setPayableDiscountFeehead(feeDependantHeadConfig.getDependantFeeHead());
                            this.feeStageHeadConfigurationService.create(feeStageHeadConfiguration2);
                        } else {
                            // Same inputs as the earlier non-inclusive branch, so the same amount
                            // is computed again.
                            if (feeDependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
                                Double percentage = feeDependantHeadConfig.getPercentageValue();
                                Double feeAmount = feeStageHeadConfiguration.getFeeAmount() - totalFeeDiscount;
                                Double dependemntAmount = (((percentage * feeAmount) / 100));

                                feeDependantHeadConfig.setAmount(dependemntAmount);
                            }
                        }

                        // Save dependent fee head.
                        feeDependentHeadConfigId = feeDependantHeadConfigDAO.create(feeDependantHeadConfig);
                    }
                }
            }

            // The plan is resolved through the parent stage head id and set to PENDING; this runs
            // after any non-duplicate create.
            Long feePlanId = feeStageHeadConfigurationDAO
                    .findFeePlanIdByFeeStageHeadConfigId(feeDependantHeadConfig.getFeeStageHeadConfiguration()
                            .getId());
            FeePlan feePlan = this.feePlanDAO.findById(feePlanId);
            feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
            this.feePlanDAO.update(feePlan);
        }

        // Holds the id from the last DAO create call made above.
        return feeDependentHeadConfigId;
    }

    /**
     * Percentage amounts are recomputed on every read from the current parent fee amount and
     * discounts, replacing the amount held on each row.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<FeeDependantHeadConfig> findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        List<FeeDependantHeadConfig> feeDependantHeadConfigs =
                this.feeDependantHeadConfigDAO.findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(feeStageHeadConfigId);

        // A single discount total from the requested stage head id is applied to every returned
        // row.
        Double totalFeeDiscount = 0d;
        List<FeeDiscount> discounts = this.feeDiscountService.findAllFeeDiscountsByFeeStageHeadConfigId(feeStageHeadConfigId);
        for (FeeDiscount feeDiscount : discounts) {
            totalFeeDiscount = totalFeeDiscount + feeDiscount.getDiscountValue();
        }

        // Result keeps the DAO's order; rows that are not percentage-based pass through untouched.
        List<FeeDependantHeadConfig> feeDependantHeadConfigs2 = new ArrayList<>(feeDependantHeadConfigs.size());
        for (FeeDependantHeadConfig feeDependantHeadConfig : feeDependantHeadConfigs) {
            AmountType amountType = feeDependantHeadConfig.getAmountType();
            // Example: parent fee 10000, discounts 2000, percentage 5 gives (8000 * 5) / 100 =
            // 400.0.
            if (amountType != null && amountType == AmountType.PERCENTAGE) {
                Double percentage = feeDependantHeadConfig.getPercentageValue();
                Double feeHeadAmount = feeDependantHeadConfig.getFeeStageHeadConfiguration().getFeeAmount() - totalFeeDiscount;
                Double dependentFeeAmount = (((feeHeadAmount * percentage) / 100));
                feeDependantHeadConfig.setAmount(dependentFeeAmount);
            }
            feeDependantHeadConfigs2.add(feeDependantHeadConfig);
        }
        return feeDependantHeadConfigs2;
    }

    /**
     * Unlike create, percentage amounts are rounded to whole units here and pushed into the
     * matching non-payable-discount stage heads.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public FeeDependantHeadConfig update(FeeDependantHeadConfig feeDependantHeadConfig) throws ValidationException {
        Long dependentFeeHeadId = feeDependantHeadConfig.getDependantFeeHead().getId();
        Long feeStageHeadConfigId = feeDependantHeadConfig.getFeeStageHeadConfiguration().getId();

        // Stage heads built for this dependant fee head under the parent, which can include the
        // inclusive child and its payable-discount heads.
        List<FeeStageHeadConfiguration> feeStageHeadConfiguration =
                this.feeStageHeadConfigurationService.getFeeStageHeadConfigDetails(dependentFeeHeadId,
                        feeStageHeadConfigId
                );

        Double totalFeeDiscount = 0d;
        List<FeeDiscount> discounts = this.feeDiscountService.findAllFeeDiscountsByFeeStageHeadConfigId(feeStageHeadConfigId);
        for (FeeDiscount feeDiscount : discounts) {
            totalFeeDiscount = totalFeeDiscount + feeDiscount.getDiscountValue();
        }

        if (feeStageHeadConfiguration != null && !feeStageHeadConfiguration.isEmpty()) {
            for (FeeStageHeadConfiguration feeStageHeadConfiguration2 : feeStageHeadConfiguration) {
                // Only rows not flagged as payable discounts have their amounts changed; a null
                // flag raises a NullPointerException at this equals call.
                if (feeStageHeadConfiguration2.getWhetherPayableDiscount().equals(Boolean.FALSE)) {
                    if (feeDependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
                        // The parent is read fresh so the percentage uses its current fee amount.
                        FeeStageHeadConfiguration parentFeeStageHeadConfiguration =
                                this.feeStageHeadConfigurationService.findById(feeStageHeadConfigId);

                        Double percentage = feeDependantHeadConfig.getPercentageValue();
                        Double feeAmount = parentFeeStageHeadConfiguration.getFeeAmount() - totalFeeDiscount;
                        Double dependemntAmount = (((percentage * feeAmount) / 100));

                        // Math.round yields a long that is turned back into a double, e.g. 1499.94
                        // becomes 1500.0.
                        feeDependantHeadConfig.setAmount(new Long(Math.round(dependemntAmount)).doubleValue());

                        if (feeStageHeadConfiguration != null) {
                            feeStageHeadConfiguration2.setFeeAmount(new Long(Math.round(dependemntAmount)).doubleValue());
                        }
                    } else {
                        if (feeStageHeadConfiguration != null) {
                            // A fixed amount is copied to the derived stage head as submitted,
                            // without rounding.
                            feeStageHeadConfiguration2.setFeeAmount(feeDependantHeadConfig.getAmount());
                        }
                    }
                    if (feeStageHeadConfiguration != null) {
                        this.feeStageHeadConfigurationDAO.update(feeStageHeadConfiguration2);
                    }
                }
            }
        }

        // The dependant config is saved even when no matching stage heads were found.
        this.feeDependantHeadConfigDAO.update(feeDependantHeadConfig);

        // Any update puts the owning plan back to PENDING.
        Long feePlanId = this.feeStageHeadConfigurationDAO
                .findFeePlanIdByFeeStageHeadConfigId(feeDependantHeadConfig.getFeeStageHeadConfiguration().getId());
        FeePlan feePlan = this.feePlanDAO.findById(feePlanId);
        feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
        this.feePlanDAO.update(feePlan);

        // Callers receive null rather than the updated entity.
        return null;
    }

    /**
     * Deletes only through matching stage heads: with none found, nothing is removed and no error
     * is raised.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void delete(Long id) {
        FeeDependantHeadConfig feeDependantHeadConfig = feeDependantHeadConfigDAO.load(id);
        List<FeeStageHeadConfiguration> feeStageHeadConfiguration =
                this.feeStageHeadConfigurationService.getFeeStageHeadConfigDetails(feeDependantHeadConfig.getDependantFeeHead()
                                .getId(),
                        feeDependantHeadConfig.getFeeStageHeadConfiguration().getId());
        if (feeStageHeadConfiguration != null && !feeStageHeadConfiguration.isEmpty()) {
            for (FeeStageHeadConfiguration feeStageHeadConfiguration2 : feeStageHeadConfiguration) {
                // A stage head with bill rule stages has been billed, so deletion is refused with
                // a VALIDATION_EXCEPTION error code. Since delete declares no checked exceptions,
                // this exception is unchecked, and a Spring transaction rolls back by default on
                // it, undoing deletes from earlier iterations.
                if (feeStageHeadConfiguration2.getBillFeePlanRuleStages().isEmpty()) {
                    feeDependantHeadConfigDAO.delete(feeDependantHeadConfig);
                    if (feeStageHeadConfiguration != null) {
                        feeStageHeadConfigurationDAO.delete(feeStageHeadConfiguration2);
                    }
                    // Each successful deletion puts the owning plan back to PENDING.
                    Long feePlanId = this.feeStageHeadConfigurationDAO
                            .findFeePlanIdByFeeStageHeadConfigId(feeDependantHeadConfig.getFeeStageHeadConfiguration()
                                    .getId());
                    FeePlan feePlan = this.feePlanDAO.findById(feePlanId);
                    feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
                    this.feePlanDAO.update(feePlan);
                } else {
                    throw new AcademiaApplicationException("Cannot delete Dependent Fee Head due to dependency of " +
                            "Bill.", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AutoBillGeneratingModel> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        // Plain delegate to the DAO, run in a read-only transaction.
        return this.feeDependantHeadConfigDAO.getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId(feeStageHeadConfigId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        return this.feeDependantHeadConfigDAO.findAllByFeeStageHeadConfigId(feeStageHeadConfigId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeDependantHeadConfig> findAllDependentFeeHeadDetails(Long feeStageHeadConfigId) {
        return this.feeDependantHeadConfigDAO.findAllDependentFeeHeadDetails(feeStageHeadConfigId);
    }

    /**
     * Groups the DAO's models by stage head id, returning one entry for each distinct requested
     * id.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<Long, List<AutoBillGeneratingModel>> getFeeDependentHeadConfigDetailsByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
        List<AutoBillGeneratingModel> autoBillGeneratingModels = this.feeDependantHeadConfigDAO.getFeeDependentHeadConfigDetailsByFeeStageHeadConfigIds(feeStageHeadConfigIds);
        Map<Long, List<AutoBillGeneratingModel>> headToAutoBillGeneratingModelsMap = new HashMap<>(0);
        // Deduplicates the requested ids so each key is built once; iteration follows the set, not
        // the input order.
        Set<Long> feeStageHeadConfigIdSet = new HashSet<>(0);
        for (Long feeStageHeadConfigId : feeStageHeadConfigIds) {
            feeStageHeadConfigIdSet.add(feeStageHeadConfigId);
        }
        for (Long feeStageHeadConfigId : feeStageHeadConfigIdSet) {
            List<AutoBillGeneratingModel> listForFeeStageHeadConfigId = new ArrayList<>(0);
            // Matched models are removed from the working list, so each lands in at most one
            // bucket and later scans are shorter; this needs the DAO to return a modifiable list.
            Iterator<AutoBillGeneratingModel> iterator = autoBillGeneratingModels.iterator();
            while (iterator.hasNext()) {
                AutoBillGeneratingModel abgm = iterator.next();
                if (feeStageHeadConfigId.equals(abgm.getFeeStageHeadConfigId())) {
                    listForFeeStageHeadConfigId.add(abgm);
                    iterator.remove();
                }
            }
            // Ids with no models still get an empty list. Example: ids [5, 7, 5] and models for 5,
            // 5 and 9 give {5: two models, 7: empty}, and the model for 9 is dropped.
            headToAutoBillGeneratingModelsMap.put(feeStageHeadConfigId, listForFeeStageHeadConfigId);
        }
        return headToAutoBillGeneratingModelsMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(Long feeStageHeadConfigId,
                                                                                                                             Long dependantFeeHeadId) {
        // Delegate returning the stage heads for a parent stage head and dependant fee head pair.
        return this.feeDependantHeadConfigDAO.findDependentFeeStageHeadConfigurationByFeeStageHeadConfigIdAndDependantFeeHeadId(feeStageHeadConfigId,
                dependantFeeHeadId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageHeadConfiguration findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        // Delegate returning a single stage head for the given parent id.
        return this.feeDependantHeadConfigDAO.findDependentFeeStageHeadConfigurationByFeeStageHeadConfigId(feeStageHeadConfigId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeDependantHeadConfig> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId, Long
            dependantFeeHeadId) {
        // Overload that narrows the lookup to one dependant fee head under the stage head.
        return this.feeDependantHeadConfigDAO.findAllByFeeStageHeadConfigId(feeStageHeadConfigId, dependantFeeHeadId);
    }
}
