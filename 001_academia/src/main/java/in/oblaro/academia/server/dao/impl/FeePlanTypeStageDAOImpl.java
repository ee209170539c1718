/*
 * Queries FeePlanTypeStage rows, which link a fee plan type, a fee stage master, a discount master
 * and a fee stage head configuration, plus one query over FeeStageHeadConfiguration itself. Each
 * method builds a fresh Criteria, adds left outer joins by alias and restricts on the joined ids.
 * Some methods return full entities; others project selected paths into beans through DAOUtil. Fee
 * plans are reached from a head configuration by walking rule stage, then rule, then plan, an
 * alias chain repeated in several methods. Pagination comes from DataListCriteria where one is
 * accepted and given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanTypeStageDAO;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feePlanTypeStageDAO")
public class FeePlanTypeStageDAOImpl extends GenericDAOImpl<FeePlanTypeStage, Long> implements FeePlanTypeStageDAO {

	public FeePlanTypeStageDAOImpl() {
		super(FeePlanTypeStage.class);
	}

	@Override
	public List<FeePlanTypeStage> findByDiscountMasterId(Long discountMasterId,DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discountMaster.id", discountMasterId));
		// Collapses rows repeated by the joins back to one entity per FeePlanTypeStage. Pagination
		// is added after this, and only when a DataListCriteria is supplied.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findAllFeeHeadsOfFeestageId(Long feeStageId, Long currencyId) {
		
		// Queries FeeStageHeadConfiguration rather than this DAO's own entity, so root paths below
		// such as isActive, discountType and parentFeeHead belong to the head configuration.
		Criteria criteria=getCriteria(FeeStageHeadConfiguration.class);
		
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		
		// The currency join is created only when filtering on it; a null currency keeps
		// configurations of every currency.
		if (currencyId != null) {
			criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		
		// A configuration qualifies only if it is active, sits in the given stage, has a discount
		// type and has no parent fee head. It must also belong to an active rule of an active,
		// mapped fee plan.
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanStage.id", feeStageId));
		criteria.add(Restrictions.isNotNull("discountType"));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		
		// Selecting just the id makes the query return a List of Long instead of entities.
		criteria.setProjection(Projections.property("id"));
		
		List<Long> list= this.executeCriteria(criteria);
		
		List<FeeStageHeadConfiguration> feeStageHeadConfigurations = new ArrayList<>();
		
		// Each id is wrapped in a new FeeStageHeadConfiguration with all other fields left at
		// their defaults, so callers get identity only. For example, ids 7 and 9 yield two objects
		// carrying just those ids.
		for(Long local : list){
			FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
			feeStageHeadConfiguration.setId(local);
			feeStageHeadConfigurations.add(feeStageHeadConfiguration);
		}
		
		return feeStageHeadConfigurations;
		
	}

	@Override
	public List<FeePlanModel> findByMappedDiscountMasterId(Long discountMasterId, DataListCriteria dataListCriteria) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		// From the head configuration the joins reach its fee head and, through rule stage and
		// rule, the fee plan. Because these are outer joins, a stage without a configuration still
		// yields a row with those columns null.
		criteria.createAlias("feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("discountMaster.id", discountMasterId));

		
		
		// Each path on the left fills the FeePlanModel property named on the right; for example,
		// feeStageHeadConfig.id becomes feeStageHeadConfigurationsId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
		projections.put("feeStageMaster.stageName", "stageName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanType.id", "feePlanTypeId");
		projections.put("feeStageMaster.id", "feeStageMasterId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigurationsId");
		projections.put("id", "id");
		
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		
		// Pagination is set after the projection and only when criteria are supplied; otherwise
		// all matching rows are returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanTypeStage> findByFeeStageHeadConfigId(Long currencyId, Long feePlanTypeId, Long feeStageMasterId,
			Long fshcId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		// Every filter is optional and skipped when null; with all four null the query returns
		// every FeePlanTypeStage.
		if (feePlanTypeId != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feeStageMasterId != null) {
			criteria.add(Restrictions.eq("feeStageMaster.id", feeStageMasterId));
		}
		if (fshcId != null) {
			criteria.add(Restrictions.eq("feeStageHeadConfig.id", fshcId));
		}
		if (currencyId != null) {
			// Currency is checked on the discount master, not on a fee plan.
			criteria.add(Restrictions.eq("discountMaster.discountCurrency.id", currencyId));
		}
		return this.executeCriteria(criteria);
	}
	
	@Override
	public List<FeePlanTypeStage> findByDiscountMasterIdAndHeadConfigIds(Set<Long> discountMasterIds, List<Long> feeStageHeadConfigIds){
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		// The discountMasterIds filter is always applied. The head-config filter is added only for
		// a non-empty list, so null or empty allows any configuration.
		criteria.add(Restrictions.in("discountMaster.id", discountMasterIds));
		if (feeStageHeadConfigIds != null && !feeStageHeadConfigIds.isEmpty()) {
			criteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
		}
		// Results are FeePlanTypeStage beans filled only from these five ids by the transformer.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanType.id", "feePlanTypeId");
		projections.put("feeStageMaster.id", "feeStageMasterId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("discountMaster.id", "discountMasterId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanTypeStage.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<FeePlanTypeStage> findByFeeStageHeadConfigIds(List<Long> fshcIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		// Returns whole entities whose head configuration id is in the given list.
		criteria.add(Restrictions.in("feeStageHeadConfig.id", fshcIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanTypeStage> findByFeePlanIds(List<Long> feePlanIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		// Uses the same configuration-to-plan alias chain as the projection query above, here only
		// to filter on plan id.
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlan.id", feePlanIds));
		return executeCriteria(criteria);
	}
	
}
