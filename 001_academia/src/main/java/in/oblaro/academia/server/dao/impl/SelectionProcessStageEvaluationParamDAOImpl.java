/*
 * Loads the single evaluation-parameter record of a selection process stage through Hibernate
 * Criteria, either by the record's own id or by the id of the stage it belongs to. Each lookup
 * builds a fresh Criteria, adds one equality restriction and returns uniqueResult, which is null
 * when no row matches. The lookups differ only in which associations they join. The id lookup
 * pulls the stage and both weightage collections. The stage lookup pulls the previous-stage
 * weightages with their previous stage. The plain stage-id lookup joins nothing.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SelectionProcessStageEvaluationParamDAO;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionProcessStageEvaluationParamDAO")
public class SelectionProcessStageEvaluationParamDAOImpl extends GenericDAOImpl<SelectionProcessStageEvaluationParam, Long> implements SelectionProcessStageEvaluationParamDAO {

    public SelectionProcessStageEvaluationParamDAOImpl() {
        super(SelectionProcessStageEvaluationParam.class);
    }

    @Override
    public SelectionProcessStageEvaluationParam findByIdWithParam(final Long id) {

        Criteria criteria = getCriteria(SelectionProcessStageEvaluationParam.class);
        criteria.add(Restrictions.eq("id", id));
        // Left outer joins keep the parameter in the result when its stage is absent or either
        // weightage collection is empty.
        criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("selectionStagePreviousWeightages", "selectionStagePreviousWeightages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("selectionStageEvalParamWeightages", "selectionStageEvalParamWeightages", JoinType.LEFT_OUTER_JOIN);
        return (SelectionProcessStageEvaluationParam) criteria.uniqueResult();
    }

    @Override
    public SelectionProcessStageEvaluationParam findBySelectionProcessStage(final Long selectionProcessStageId) {
        Criteria criteria = getCriteria(SelectionProcessStageEvaluationParam.class);
        // This compares the stage foreign key through its id path, so the query needs no alias on
        // selectionProcessStage.
        criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));

        criteria.createAlias("selectionStagePreviousWeightages", "selectionStagePreviousWeightages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("selectionStagePreviousWeightages.previousSelectionStage", "previousSelectionStage", JoinType.LEFT_OUTER_JOIN);

        return (SelectionProcessStageEvaluationParam) criteria.uniqueResult();
    }

    @Override
    public SelectionProcessStageEvaluationParam findBySelectionProcessStageId(final Long selectionProcessStageId) {
        Criteria criteria = getCriteria(SelectionProcessStageEvaluationParam.class);
        criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
        return (SelectionProcessStageEvaluationParam) criteria.uniqueResult();
    }

}
