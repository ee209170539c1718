/*
 * Reads conditional-mark rules for a selection process stage. The stage is reached through each
 * rule's evaluation parameter, not through a direct link. A paged list and a matching row count
 * share the same stage filter and optional rule-name search, so a listing can show one page plus
 * the total. Two further lookups return every rule of a stage unpaged, or a single rule by id with
 * its parameter joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SelectionStageConditionalMarkDAO;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionStageConditionalMarkDAO")
public class SelectionStageConditionalMarkDAOImpl extends GenericDAOImpl<SelectionStageConditionalMark, Long> implements SelectionStageConditionalMarkDAO {

    public SelectionStageConditionalMarkDAOImpl() {
        super(SelectionStageConditionalMark.class);
    }

    @Override
    public List<SelectionStageConditionalMark> findByCriteria(String searchText, DataListCriteria dataListCriteria, final Long selectionProcessStageId) {
        Criteria criteria = getCriteria(SelectionStageConditionalMark.class);
        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam", JoinType.LEFT_OUTER_JOIN);

        // A rule matches when its evaluation parameter's stage id equals the argument. A rule with
        // no parameter fails this test even under the left join.
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.selectionProcessStage.id", selectionProcessStageId));

        if (searchText != null) {
            // The search text is wrapped in % on both sides and matched ignoring case, so "lab"
            // matches a rule named "Practical LAB score". Null search text skips this filter.
            criteria.add(Restrictions.ilike("ruleName", "%" + searchText + "%"));
        }
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        // Repeated SelectionStageConditionalMark instances are collapsed in memory after the rows
        // are read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public Long findTotalSelectionStageConditonalMarkCount(String searchText, final Long selectionProcessStageId) {

        Criteria criteria = getCriteria(SelectionStageConditionalMark.class);
        // This alias uses the default inner join, unlike the left outer join in the list query.
        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam");
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.selectionProcessStage.id", selectionProcessStageId));

        if (searchText != null) {
            criteria.add(Restrictions.ilike("ruleName", "%" + searchText + "%"));
        }

        // The row-count projection comes back as a Number. It is read as an int and widened to
        // Long, so 12 matching rules give 12L.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    @Override
    public List<SelectionStageConditionalMark> findBySelectionProcessStageId(final Long selectionProcessStageId) {

        Criteria criteria = getCriteria(SelectionStageConditionalMark.class);

        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.selectionProcessStage.id", selectionProcessStageId));
        // The result is unpaged and carries no ordering, so every rule of the stage comes back in
        // whatever order the database returns.
        return criteria.list();
    }

    @Override
    public SelectionStageConditionalMark findById(final Long id) {
        Criteria criteria = getCriteria(SelectionStageConditionalMark.class);
        criteria.add(Restrictions.eq("id", id));

        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam", JoinType.LEFT_OUTER_JOIN);

        return (SelectionStageConditionalMark) criteria.uniqueResult();
    }
}
