/*
 * Reads fee discounts, each attached to a fee stage head configuration, and totals their discount
 * values. Totals follow the join chain from a discount to its stage configuration, the fee plan
 * rule stage and the fee plan rule. A total is returned either as one Double for a rule or a stage
 * configuration, or for many rules as a map from rule id to sum. Other methods return a discount
 * with its fee head and discount code, the discounts of one stage configuration, or the status of
 * the fee plan a discount belongs to.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeeDiscountDAO;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 *
 * @category to access and maintain fee_discount table
 *
 */

@Repository("feeDiscountDAO")
public class FeeDiscountDAOImpl extends GenericDAOImpl<FeeDiscount, Long> implements FeeDiscountDAO {

	/**
	 * Binds the generic base to the FeeDiscount entity.
	 */
	public FeeDiscountDAOImpl(){
		super(FeeDiscount.class);
	}

	@Override
	public FeeDiscount findById(Long id) {
		Criteria criteria = getCriteria();
		// The stage configuration is aliased as config, so its fee head is reached through
		// config.feeHead.
		criteria.createAlias("feeStageHeadConfiguration", "config", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("config.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (FeeDiscount) criteria.uniqueResult();

	}

	@Override
	public Double getDiscountValueByFeePlanRuleId(Long feePlanRuleId, Long feeStageHeadConfigId) {
		Double discountAmount=null;
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// The rule id wins when both ids are given, and the stage configuration id is used only
		// when the rule id is null. With both null, no filter is added and the sum covers every
		// discount.
		if(feePlanRuleId !=null) {
			criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
			
		}
		else if (feeStageHeadConfigId != null){
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		}
		
		 // A SUM over no rows gives null, which is returned as 0.
		 // Any other failure of the query is passed to the caller.
		 Number sum = (Number)criteria.setProjection(Projections.sum("discountValue")).uniqueResult();
		 discountAmount = sum != null ? sum.doubleValue() : 0d;
		
		
		return discountAmount;
	}

	@Override
	public List<FeeDiscount> findAllFeeDiscountsByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findFeePlanStatusByFeeDiscountId(Long feeDiscountId) {
		// Walks from the discount to its stage configuration, rule stage, rule and fee plan to
		// read the plan's feePlanStatus; the currency alias is joined but not projected.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", feeDiscountId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan.feePlanStatus", "feePlanStatus");
		// Rows come back as maps keyed by alias, here a single feePlanStatus entry.
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Double> getDiscountValueByFeePlanRuleIds(Set<Long> feePlanRuleIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		ProjectionList projectionList = Projections.projectionList();
		// Sums discountValue under the alias feeAmount, one sum for each fee plan rule id.
		projectionList.add(Projections.sum("discountValue"), "feeAmount");
		projectionList.add(Projections.groupProperty("feePlanRule.id"));
		// A null or empty set sums over all rules.
		if (CollectionUtils.isNotEmpty(feePlanRuleIds)) {
			criteria.add(Restrictions.in("feePlanRule.id", feePlanRuleIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRule.id", "id");
		DAOUtil.createProjection(criteria, projections, projectionList);
		Map<Long, Double> hashMap = new HashMap<>();
		List<Map> map = executeCriteria(criteria);
		// Each row's id and feeAmount are parsed through toString, so any numeric type the
		// database returns converts. For example, rows {id 7, feeAmount 150.0} and {id 9,
		// feeAmount 20.5} give {7=150.0, 9=20.5}, and a rule with no discounts has no key.
		for (Map details : map) {
			hashMap.put(Long.valueOf(details.get("id").toString()), Double.valueOf(details.get("feeAmount").toString()));
		}
		return hashMap;
	}
}
