/*
 * Reads the weighted evaluation parameters configured under a stage's evaluation parameter, and
 * totals their maximum marks. The paged search and its count apply the same stage filter and the
 * same optional case-insensitive match on evaluationParameter, so a listing can show one page plus
 * the total. Other lookups return all weightages of a stage unpaged, one weightage by id, and the
 * summed maxMarks of one evaluation parameter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SelectionStageEvalParamWeightageDAO;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionStageEvalParamWeightageDAO")
public class SelectionStageEvalParamWeightageDAOImpl extends GenericDAOImpl<SelectionStageEvalParamWeightage, Long> implements SelectionStageEvalParamWeightageDAO {

    public SelectionStageEvalParamWeightageDAOImpl() {
        super(SelectionStageEvalParamWeightage.class);
    }

    @Override
    public List<SelectionStageEvalParamWeightage> findByCriteria(final String searchText, final DataListCriteria dataListCriteria, final Long selectionProcessStageId) {
        final Criteria criteria = getCriteria(SelectionStageEvalParamWeightage.class);
        // Inner join by default: weightages without an evaluation parameter are excluded before
        // the stage filter applies.
        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam");
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.selectionProcessStage.id", selectionProcessStageId));

        if (searchText != null) {
            // The search text is wrapped in % on both sides and matched ignoring case. Null search
            // text skips this filter.
            criteria.add(Restrictions.ilike("evaluationParameter", "%" + searchText + "%"));
        }
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public Long findTotalSelectionStageEvalParamWeightageCount(final String searchText, final Long selectionProcessStageId) {

        Criteria criteria = getCriteria(SelectionStageEvalParamWeightage.class);
        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam");
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.selectionProcessStage.id", selectionProcessStageId));

        if (searchText != null) {
            criteria.add(Restrictions.ilike("evaluationParameter", "%" + searchText + "%"));
        }
        // This shares the exact restrictions of findByCriteria, so 8 matching weightages give 8L
        // regardless of paging.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    @Override
    public List<SelectionStageEvalParamWeightage> findbySelectionProcessStageId(final Long selectionProcessStageId) {
        final Criteria criteria = getCriteria(SelectionStageEvalParamWeightage.class);
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.selectionProcessStage.id", selectionProcessStageId));

        // This is a left outer join, but the stage restriction still drops weightages that have no
        // parameter.
        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam", JoinType.LEFT_OUTER_JOIN);

        return criteria.list();
    }

    @Override
    public SelectionStageEvalParamWeightage findById(final Long id) {
        Criteria criteria = getCriteria(SelectionStageEvalParamWeightage.class);

        criteria.add(Restrictions.eq("id", id));

        criteria.createAlias("selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam", JoinType.LEFT_OUTER_JOIN);
        return (SelectionStageEvalParamWeightage) criteria.uniqueResult();
    }

    @Override
    public Float findMaxMarksByStageEvalParamId(Long selectionProcessStageEvaluationParamId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.id", selectionProcessStageEvaluationParamId));

        // Adds up maxMarks over every weightage row of the given evaluation parameter, so rows of
        // 40 and 60 sum to 100.
        criteria.setProjection(Projections.sum("maxMarks"));
        Double sum = (Double) criteria.uniqueResult();
        // SUM yields null when no row matches, and that becomes 0f. Otherwise the Double total is
        // narrowed to float.
        return sum == null ? 0f : sum.floatValue();
    }

}
