/*
 * Serves attainment levels in three ways: a paged grid optionally limited to one attainment rule,
 * a lookup of levels sharing a range bound, and a list of levels ordered by upper bound. gridData
 * may run a second, unpaged query before the paged one, while the other two methods are single
 * filtered queries.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttainmentLevelDAO;
import in.oblaro.academia.server.entity.AttainmentLevel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("attainmentLevelDAO")
public class AttainmentLevelDAOImpl extends GenericDAOImpl<AttainmentLevel, Long> implements AttainmentLevelDAO {
    private static final String ATTAINMENT_RULE = "attainmentRule";
    private static final String ATTAINMENT_RULE_ID = "attainmentRule.id";

    public AttainmentLevelDAOImpl() {
        super(AttainmentLevel.class);
    }

    @Override
    public List<AttainmentLevel> gridData(DataListCriteria dataListCriteria, Long attainmentRuleId) {
        Criteria criteria = getCriteria(AttainmentLevel.class);

        if (attainmentRuleId != null) {
            // This alias is an inner join, so when a rule id is given only levels attached to a
            // rule are listed; with a null rule id every level is paged.
            criteria.createAlias(ATTAINMENT_RULE, ATTAINMENT_RULE);
            // The mappings join gives one row per mapping, so it runs in its own unpaged query
            // that loads the rule's mappings, and the paged query below has one row per level.
            Criteria mappingsCriteria = getCriteria(AttainmentLevel.class);
            mappingsCriteria.createAlias(ATTAINMENT_RULE, ATTAINMENT_RULE);
            mappingsCriteria.createAlias("attainmentRule.eventQuestionDetailsMappings", "eventQuestionDetailsMappings", JoinType.LEFT_OUTER_JOIN);
            mappingsCriteria.add(Restrictions.eq(ATTAINMENT_RULE_ID, attainmentRuleId));
            mappingsCriteria.list();
            criteria.add(Restrictions.eq(ATTAINMENT_RULE_ID, attainmentRuleId));
        }
        // DISTINCT_ROOT_ENTITY removes repeated AttainmentLevel instances from the returned list
        // after the rows are fetched.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public List<AttainmentLevel> checkUniqueness(Double percentageRangeFrom, Double percentageRangeTo, Long attainmentRuleId) {
        Criteria criteria = getCriteria(AttainmentLevel.class);
        // If either bound is null, no range filter is applied.
        if (percentageRangeFrom != null && percentageRangeTo != null) {
            // A level matches when its lower bound equals the given lower bound or its upper bound
            // equals the given upper bound. For 40 to 60, existing levels 40–50 and 50–60 both
            // match, but 45–55 does not.
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.eq("percentageRangeFrom", percentageRangeFrom)).add(Restrictions.eq("percentageRangeTo", percentageRangeTo));
            criteria.add(nameDisjunction);
        }

        if (attainmentRuleId != null) {
            criteria.add(Restrictions.ne("id", attainmentRuleId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<AttainmentLevel> findAllPercentageRange(Long attainmentRuleId) {
        Criteria criteria = getCriteria(AttainmentLevel.class);
        if (attainmentRuleId != null) {
            criteria.add(Restrictions.ne("id", attainmentRuleId));
        }
        // The highest upper bound comes first; for example, levels ending at 100, 75 and 50 return
        // in that order.
        criteria.addOrder(Order.desc("percentageRangeTo"));
        return executeCriteria(criteria);
    }

}
