/*
 * Records fee discounts and keeps the owning fee plan's status in step with them. Create, update
 * and delete each write the discount through the discount DAO. Each then finds the fee plan
 * through the discount's fee stage head configuration and sets that plan to PENDING, all inside
 * one required transaction, so the discount change and the status change commit or roll back
 * together. Create and update first turn a percentage discount into an absolute value using the
 * fee head amount. The remaining methods are lookups passed straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.server.dao.FeeDiscountDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.FeeDiscountService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeDiscountService")
public class FeeDiscountServiceImpl extends GenericServiceImpl<FeeDiscount>
		implements FeeDiscountService {

	/**
	 * Selects the bean named feeDiscountDAO explicitly; it is returned as the base DAO and handles
	 * every discount read and write here.
	 */
	@Autowired
	@Qualifier(value = "feeDiscountDAO")
	private FeeDiscountDAO feeDiscountDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private FeePlanDAO feePlanDAO;

	FeeDiscountServiceImpl() {
	}

	@Override
	public GenericDAO<FeeDiscount, Long> getBaseDAO() {
		return feeDiscountDAO;
	}
    
	@Override
	@Transactional(readOnly=false, propagation = Propagation.REQUIRED)
	public Long createFeeDiscount(final FeeDiscount feediscount, final DiscountType discountType, final Double feeHeadAmount) throws ValidationException {
		// For PERCENTAGE the stored value is recomputed: a head amount of 20000 at 15 percent
		// gives 20000*15/100 = 3000.0. For any other or null type, the value already on the entity
		// is kept.
		if(discountType != null && discountType == DiscountType.PERCENTAGE ) {
			Double discountAmount = feeHeadAmount*feediscount.getDiscountPercentage()/100;
			feediscount.setDiscountValue(discountAmount);
		}
		// The insert, the plan lookup and the plan update all run in the transaction joined or
		// started by this method.
		Long feeDiscountId = feeDiscountDAO.create(feediscount);
		Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feediscount.getFeeStageHeadConfiguration().getId());
		 FeePlan feePlan = feePlanDAO.findById(feePlanId);
		 // Any discount change sends the plan back to PENDING, whatever status it had before.
		 feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
		 feePlanDAO.update(feePlan);
		return feeDiscountId;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateFeeDiscount(final FeeDiscount feeDiscount, final DiscountType discountType, final Double feeHeadAmount)
			throws ValidationException {
		// Uses the same percentage conversion as create, so an edited percentage or head amount
		// refreshes the stored value.
		if(discountType != null && discountType == DiscountType.PERCENTAGE ) {
			Double discountAmount = feeHeadAmount*feeDiscount.getDiscountPercentage()/100;
			feeDiscount.setDiscountValue(discountAmount);
		}
		 feeDiscountDAO.update(feeDiscount);
		 Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeDiscount.getFeeStageHeadConfiguration().getId());
		 FeePlan feePlan = feePlanDAO.findById(feePlanId);
		 feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
		 feePlanDAO.update(feePlan);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
	 // The entity is loaded first because its stage head configuration is read after the delete to
	 // find the plan to reset.
	 FeeDiscount feeDiscount=feeDiscountDAO.load(id);
	 feeDiscountDAO.delete(feeDiscount);
	 Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeDiscount.getFeeStageHeadConfiguration().getId());
	 FeePlan feePlan = feePlanDAO.findById(feePlanId);
	 feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
	 feePlanDAO.update(feePlan);
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeDiscount> findAllFeeDiscountsByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		return feeDiscountDAO.findAllFeeDiscountsByFeeStageHeadConfigId(feeStageHeadConfigId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double getDiscountValueByFeePlanRuleId(Long feePlanRuleId, Long feeStageHeadConfigId) {
		return feeDiscountDAO.getDiscountValueByFeePlanRuleId(feePlanRuleId, feeStageHeadConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFeePlanStatusByFeeDiscountId(Long feeDiscountId) {
		return feeDiscountDAO.findFeePlanStatusByFeeDiscountId(feeDiscountId);
	}
	
	@Override
	public Map<Long, Double> getDiscountValueByFeePlanRuleIds(final Set<Long> feePlanRuleIds) {
		return feeDiscountDAO.getDiscountValueByFeePlanRuleIds(feePlanRuleIds);
	}
}
