/*
 * Reads the resource plans of a selection process stage as a paged list plus a matching row count.
 * Both queries apply the same stage-id filter and the same left outer joins to the stage and to
 * the resourceTypes collection. The count therefore covers the same result set that the list pages
 * through.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SelectionStageResourcePlanDAO;
import in.oblaro.academia.server.entity.SelectionStageResourcePlan;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionStageResourcePlanDAO")
public class SelectionStageResourcePlanDAOImpl extends GenericDAOImpl<SelectionStageResourcePlan, Long> implements SelectionStageResourcePlanDAO {

    public SelectionStageResourcePlanDAOImpl() {
        super(SelectionStageResourcePlan.class);
    }

    @Override
    public List<SelectionStageResourcePlan> findByCriteria(DataListCriteria dataListCriteria, final Long selectionProcessStageId) {

        Criteria criteria = getCriteria(SelectionStageResourcePlan.class);
          criteria.add(Restrictions.eq("selectionProcessStage.id",selectionProcessStageId));
          criteria.createAlias("selectionProcessStage","selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
          // Left outer joins keep plans that have no resource types.
          criteria.createAlias("resourceTypes","resourceTypes", JoinType.LEFT_OUTER_JOIN);
        // Paging settings from dataListCriteria are handed to DAOUtil after the filter and joins
        // are in place.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public Long findTotalSelectionProcessStageCount(final Long selectionProcessStageID) {

        Criteria criteria = getCriteria(SelectionStageResourcePlan.class);
        criteria.add(Restrictions.eq("selectionProcessStage.id",selectionProcessStageID));
        criteria.createAlias("selectionProcessStage","selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resourceTypes","resourceTypes", JoinType.LEFT_OUTER_JOIN);
        // Counts rows under the same filter and joins, reads the count as an int and returns it as
        // Long, so 5 rows give 5L.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

}
