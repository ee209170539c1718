/*
 * Reads examination revaluation rules with Hibernate Criteria queries. One query returns rule
 * entities, optionally limited to a period through their rule mappings. The other returns
 * flattened ExaminationRevaluationRuleModel rows with fee-plan details and a count of mapped rows.
 * Both queries left-outer-join their associations, so a rule with no mapping or fee plan still
 * appears. Both run through executeCriteria from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminationRevaluationRulesDAO;
import in.oblaro.academia.server.entity.ExaminationRevaluationRules;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationRevaluationRulesDAO")
public class ExaminationRevaluationRulesDAOImpl extends GenericDAOImpl<ExaminationRevaluationRules, Long> implements ExaminationRevaluationRulesDAO {

    /**
     * Binds the generic base to the ExaminationRevaluationRules entity type.
     */
    public ExaminationRevaluationRulesDAOImpl() {
        super(ExaminationRevaluationRules.class);
    }

    @Override
    public List<ExaminationRevaluationRules> findRevalTypeByPeriod(Long periodId) {
        Criteria criteria = getCriteria(ExaminationRevaluationRules.class);
        // The left join keeps rules with no mappings while periodId is null. Once a period filter
        // is added, those rules drop out, because their null mapping columns never equal the id.
        criteria.createAlias("examRevaluationRuleMappings", "examRevaluationRuleMapping" , JoinType.LEFT_OUTER_JOIN);
        if(periodId != null){
        criteria.add(Restrictions.eq("examRevaluationRuleMapping.period.id", periodId));
        }
        // Joining the mapping collection repeats a rule once per matching mapping, and this
        // collapses the repeats to one entity per rule. For example, a rule with three mappings in
        // the period gives three joined rows but is returned once.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<ExaminationRevaluationRuleModel> findByCriteria(Long examRevaluationId) {
        Criteria criteria = getCriteria(ExaminationRevaluationRules.class);
        criteria.createAlias("examRevaluationRuleMappings", "examRevaluationRuleMapping" ,JoinType.LEFT_OUTER_JOIN);
        // The fee chain runs stage, then rule, then plan, then type. Each alias is built on the
        // one before it, so they must be created in this order.
        criteria.createAlias("feePlanRuleStage", "feePlanRuleStage" ,JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule" ,JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan" ,JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType" ,JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationRevaluation", "examinationRevaluation" ,JoinType.LEFT_OUTER_JOIN);
        
        // With a null id, the rules of every revaluation are returned.
        if(examRevaluationId != null) {
       criteria.add(Restrictions.eq("examinationRevaluation.id",examRevaluationId));
        }
        // Keys are property paths on the joined aliases, and values are the names each column is
        // given in the ExaminationRevaluationRuleModel result.
        Map<String,String> projections=DAOUtil.getProjectionInstance();
        projections.put("id","id");
        projections.put("revaluationType","revaluationType");
        projections.put("feePlanType.id","feePlanTypeId");
        projections.put("feePlanType.feePlanType","feePlanTypeName");
        projections.put("feePlanRule.id","feePlanRuleId");
        projections.put("feePlanRule.feeRuleDesc","feePlanRuleName");
        projections.put("maxRevaluationToApply","maxRevaluationToApply");
        projections.put("ruleApplicable","ruleApplicable");
        projections.put("noOfRevaluers","noOfRevaluers");
        projections.put("feeAmount","feeAmount");
        projections.put("feePlan.id","feePlanId");
        projections.put("examinationRevaluation.whetherRevalFeeApplicable","whetherRevalFeeApplicable");
        ProjectionList proList=Projections.projectionList();
        // Grouping on the rule id lets the count below give one mappedProgramCount per rule.
        // Counting the mapping id skips nulls, so a rule with no mapping counts 0, and one with
        // two mappings counts 2.
        proList.add(Projections.groupProperty("id"));
        proList.add(Projections.count("examRevaluationRuleMapping.id"),"mappedProgramCount");
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList,ExaminationRevaluationRuleModel.class );
        return executeCriteria(criteria);
    }

}
