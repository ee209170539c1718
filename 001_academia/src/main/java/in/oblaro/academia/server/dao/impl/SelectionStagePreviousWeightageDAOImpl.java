/*
 * Lists the previous-stage weightages attached to one selection process stage evaluation
 * parameter, matched by that parameter's id. The single lookup joins nothing and returns every
 * matching row unpaged.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SelectionStagePreviousWeightageDAO;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("selectionStagePreviousWeightageDAO")
public class SelectionStagePreviousWeightageDAOImpl extends GenericDAOImpl<SelectionStagePreviousWeightage, Long> implements SelectionStagePreviousWeightageDAO {

    public SelectionStagePreviousWeightageDAOImpl() {
        super(SelectionStagePreviousWeightage.class);
    }

    @Override
    public List<SelectionStagePreviousWeightage> findBySelectionProcessStageEvalParamId(final Long selectionProcessStageEvalParamId) {

        Criteria criteria = getCriteria(SelectionStagePreviousWeightage.class);

        // Filters on the parameter's foreign key through its id path, so no alias is created.
        criteria.add(Restrictions.eq("selectionProcessStageEvaluationParam.id", selectionProcessStageEvalParamId));

        return criteria.list();
    }

}
