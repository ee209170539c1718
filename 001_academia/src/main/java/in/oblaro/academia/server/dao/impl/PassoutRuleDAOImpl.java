/*
 * Looks up the pass-out rule for one batch in a single Criteria query. The query outer-joins the
 * batch, progression status, rule details with their periods and courses, and the mapped periods,
 * so a rule lacking any of these still matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PassoutRuleDAO;
import in.oblaro.academia.server.entity.PassoutRule;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class PassoutRuleDAOImpl extends GenericDAOImpl<PassoutRule, Long> implements PassoutRuleDAO {

	public PassoutRuleDAOImpl() {
		super(PassoutRule.class);
	}

	@Override
	public PassoutRule findPassoutEligibilityRuleByBatchId(Long batchId) {
		// Nested aliases build on earlier ones; for example, passoutRulePeriodDetails.period needs
		// the passoutRulePeriodDetails alias first, so this order must be kept. uniqueResult
		// returns null when the batch has no rule.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutRuleDetails", "passoutRuleDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutRuleDetails.passoutRulePeriodDetails", "passoutRulePeriodDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutRulePeriodDetails.period", "passoutRuleperiodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutRuleDetails.passoutRuleCourseDetails", "passoutRuleCourseDetails",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutRuleCourseDetails.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutMapPeriods", "passoutMapPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passoutMapPeriods.period", "progBatchPeriodConf", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		return (PassoutRule) criteria.uniqueResult();
	}
}
