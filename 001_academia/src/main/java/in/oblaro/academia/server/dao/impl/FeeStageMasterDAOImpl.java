/*
 * Answers fee stage lookups with Hibernate Criteria queries. Some queries start from
 * FeeStageMaster; others start from FeePlan or FeeStageHeadConfiguration and reach stages through
 * fee plan rules and rule stages using left outer joins. The currency-based lookups keep only
 * active head configurations flagged as payable discount, under fee plans that are active and
 * mapped in that currency. Results come back as stage entities, as maps holding only stage ids, or
 * as FeePlanModel and WSFeeStageMaster beans that DAOUtil builds from a name map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.server.dao.FeeStageMasterDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "feeStageMasterDAO")
public class FeeStageMasterDAOImpl extends GenericDAOImpl<FeeStageMaster, Long> implements FeeStageMasterDAO {

    public FeeStageMasterDAOImpl() {
        super(FeeStageMaster.class);
    }

    @Override
    public List<FeeStageMaster> findStagesByFeePlanTypeId(Long feePlanTypeId, Long currencyId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        // A null feePlanTypeId leaves the stages unfiltered by type.
        if(feePlanTypeId!= null)
            criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
        // When a currency is given, the result comes only from this second query on head
        // configurations; the type filter above does not apply to it.
        if(currencyId!= null){
            Criteria criteriaNew = getCriteria(FeeStageHeadConfiguration.class);
            criteriaNew.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
            criteriaNew.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
            criteriaNew.createAlias("feePlanRuleStages.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
            criteriaNew.createAlias("feePlanRules.feePlan", "feePlans", JoinType.LEFT_OUTER_JOIN);
            criteriaNew.createAlias("feePlans.currency", "currency", JoinType.LEFT_OUTER_JOIN);
            criteriaNew.createAlias("feeStageMaster.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

            // A configuration counts only if it is active, flagged as payable discount, and sits
            // under an ACTIVE, MAPPED fee plan in the requested currency.
            criteriaNew.add(Restrictions.eq("isActive", Boolean.TRUE));
            criteriaNew.add(Restrictions.eq("whetherPayableDiscount", Boolean.TRUE));
            criteriaNew.add(Restrictions.eq("feePlans.feePlanStatus", FeePlanStatus.ACTIVE));
            criteriaNew.add(Restrictions.eq("feePlans.mappingStatus", MappingStatus.MAPPED));
            criteriaNew.add(Restrictions.eq("currency.id", currencyId));
            criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            List<FeeStageHeadConfiguration> feeStageHeadConfigs  = executeCriteria(criteriaNew);
            List<FeeStageMaster> feeStageMasters = new ArrayList<FeeStageMaster>(0);
            // Each configuration contributes the stage of its rule stage, so a stage linked to
            // several matching configurations is added once per configuration, in query order.
            for (FeeStageHeadConfiguration fshc : feeStageHeadConfigs) {
                feeStageMasters.add(fshc.getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanStage());
            }
            return feeStageMasters;
        }
        // DISTINCT_ROOT_ENTITY drops repeated stage instances from the entity list.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findStagesByFeePlanId(Long feePlanId) {
        // Walks from the plan through its rules and rule stages to the stages, projecting only the
        // stage id. With a null feePlanId no filter applies at all, so stage ids across every plan
        // are returned. No distinct is applied, so a stage reached through several rules appears
        // once per link.
        Criteria criteria = getCriteria(FeePlan.class);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        // When an id is given, only ACTIVE rules whose feeSpecificLinkType is NOT_APPLICABLE are
        // followed.
        if(feePlanId!= null){
            criteria.add(Restrictions.eq("id", feePlanId));
            criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
            criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanStage.id", "id");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findAllStagesByFeePlanId(Long feePlanId) {
        // Does the same walk as findStagesByFeePlanId but without the ACTIVE rule status filter,
        // so stages of inactive rules are also returned.
        Criteria criteria = getCriteria(FeePlan.class);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        if(feePlanId!= null){
            criteria.add(Restrictions.eq("id", feePlanId));
            criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanStage.id", "id");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findOtherActiveStageBesidesSelectionStageAndFeePlanRule(Long feePlanId, Long feePlanRuleId)
    {
        // Lists stage ids of the plan's active NOT_APPLICABLE rules other than feePlanRuleId,
        // leaving out one fixed stage.
        Criteria criteria = getCriteria(FeePlan.class);

        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", feePlanId));
        criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
        criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
        // leaves out the stage with id 3
        criteria.add(Restrictions.ne("feeStageMaster.id", 3L));
        // Excluding the given rule drops only the links made through it; a stage that is also used
        // by another active rule of the plan still appears through that rule.
        criteria.add(Restrictions.ne("feePlanRules.id", feePlanRuleId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feeStageMaster.id", "id");
        DAOUtil.createProjection(criteria, projections);

        return executeCriteria(criteria);
    }

    @Override
    public List<FeePlanModel> findfeePlanModelbyStageId(List<Long> stageId, DataListCriteria dataListCriteria, Long AlId,Long discountCurrencyId ,
                                                       String  feePlanNametext , Boolean applyGroupBy , Boolean flagForExactSearch) {
       // Returns rows that combine a stage, a head configuration and a plan. Rows are limited to
       // the given stage ids, active top-level head configurations that carry a discount type, and
       // ACTIVE, MAPPED plans with ACTIVE rules. flagForExactSearch and applyGroupBy are unboxed,
       // so a null flag throws NullPointerException.
       Criteria criteria = getCriteria(FeeStageMaster.class);
        criteria.createAlias("feePlanRuleStage","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId","feestageheadconfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feestageheadconfig.feeHead","feeHead",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule","feePlanRule",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan","feePlan",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("id",stageId));
        criteria.add(Restrictions.eq("feestageheadconfig.isActive", Boolean.TRUE));
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Restrictions.isNull("feestageheadconfig.parentFeeHead"));
        criteria.add(Restrictions.isNotNull("feestageheadconfig.discountType"));
        // The location and currency filters apply only when their ids are given; the currency
        // alias is created only in that branch, so nothing outside it may refer to currency.
        if(AlId!= null)
        {
            criteria.add(Restrictions.eq("feePlan.academyLocation.id", AlId));
        }
        if(discountCurrencyId!= null)
        {
            criteria.createAlias("feePlan.currency","currency",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("currency.id", discountCurrencyId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("feePlanType.feePlanType","feePlanType");
        projections.put("feePlanRule.feeRuleDesc","feeRuleDesc");
        projections.put("stageName","stageName");
        projections.put("feeHead.feeHeadName","feeHeadName");
        projections.put("feePlanType.id","feePlanTypeId");
        projections.put("id","feeStageMasterId");
        projections.put("feestageheadconfig.id","feeStageHeadConfigurationsId");

        // The plan-name match ignores case. EXACT requires the whole name, so "annual" matches
        // "Annual" only, while ANYWHERE matches any substring, so "term" matches "Mid Term Fees".
        Disjunction nameDisjunction = Restrictions.disjunction();
        if(flagForExactSearch)
        {
            nameDisjunction.add(Restrictions.ilike("feePlan.feePlanName",feePlanNametext, MatchMode.EXACT));
            criteria.add(nameDisjunction);
        }
        else
        {
            nameDisjunction.add(Restrictions.ilike("feePlan.feePlanName",feePlanNametext, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // With grouping, proList carries a group-by on the plan name and is passed to DAOUtil
        // together with the name map; without it, only the name map is used.
        if(applyGroupBy)
        {
            nameDisjunction.add(Restrictions.ilike("feePlan.feePlanName",feePlanNametext, flagForExactSearch ? MatchMode.EXACT : MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
            proList.add(Projections.groupProperty("feePlan.feePlanName"));
            DAOUtil.transformResultListToBeanClass(criteria,projections,proList,FeePlanModel.class);

        }
        else
        {
            nameDisjunction.add(Restrictions.ilike("feePlan.feePlanName",feePlanNametext, MatchMode.EXACT));
            criteria.add(nameDisjunction);
            DAOUtil.transformResultListToBeanClass(criteria,projections,FeePlanModel.class);
        }

        // Paging applies only when a DataListCriteria is given.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

       return executeCriteria(criteria);
    }

    @Override
    public FeeStageMaster findStagesByName(String stageName) {
        // A null or empty name adds no filter, so whichever stage the database returns first comes
        // back. setMaxResults(1) stops uniqueResult from throwing when several stages share a
        // name, and the result is null when none exist.
        Criteria criteria = getCriteria();
        if(stageName!= null && !stageName.isEmpty()){
            criteria.add(Restrictions.eq("stageName", stageName));
        }
        criteria.setMaxResults(1);
        return (FeeStageMaster)criteria.uniqueResult();
    }

    @Override
    public List<WSFeeStageMaster> findStagesByFeePlanTypeIdPatch(Long currencyId) {
        Criteria criteria;
        // Runs the same currency query as findStagesByFeePlanTypeId, but the currency filter is
        // always applied here. It projects stage id, type id, type name and stage name into
        // WSFeeStageMaster beans, with a group-by on the stage id.
        criteria = getCriteria(FeeStageHeadConfiguration.class);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlan", "feePlans", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlans.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageMaster.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
        criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.TRUE));
        criteria.add(Restrictions.eq("feePlans.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlans.mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.eq("currency.id", currencyId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("feeStageMaster.id", "id");
        projections.put("feePlanType.id","feePlanTypeId");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("feeStageMaster.stageName", "stageName");

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("feeStageMaster.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSFeeStageMaster.class);

        return executeCriteria(criteria);

    }
}
