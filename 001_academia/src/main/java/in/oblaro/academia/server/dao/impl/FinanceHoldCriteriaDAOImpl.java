/*
 * Serves finance hold criteria rows for a paged grid, per-hold counts and lookups by hold and hold
 * type. Each method builds a Hibernate Criteria on FinanceHoldCriteria. The count query groups
 * rows by their finance hold and returns one count per hold.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FinanceHoldCriteriaDAO;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("financeHoldCriteriaDAO")
public class FinanceHoldCriteriaDAOImpl extends GenericDAOImpl<FinanceHoldCriteria, Long> implements FinanceHoldCriteriaDAO {
    public FinanceHoldCriteriaDAOImpl() {
        super(FinanceHoldCriteria.class);
    }

    /**
     * Returns criteria rows with paging and sorting taken from dataListCriteria by DAOUtil. No
     * filters are applied.
     */
    @Override
    public List<FinanceHoldCriteria> gridData(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(FinanceHoldCriteria.class);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Counts criteria rows per finance hold. For example, if hold 5 has three rows and hold 7 has
     * one, the result holds two rows: 5 with 3, and 7 with 1.
     */
    @Override
    public List<Map> findFinanceHoldCriteriaCountById(List<Long> financeHoldIds) {
        Criteria criteria = getCriteria(FinanceHoldCriteria.class);

        // An empty id list adds no filter, so counts are returned for every hold that has at least
        // one criteria row. Holds with no rows never appear, since the grouping runs over criteria
        // rows.
        if (!financeHoldIds.isEmpty()) {
            criteria.add(Restrictions.in("financeHold.id", financeHoldIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        // The aliases financeHoldCount and financeHoldId are the names each result row uses for
        // the count and for the hold id.
        projectionList.add(Projections.count("id"), "financeHoldCount");
        projectionList.add(Projections.groupProperty("financeHold.id"), "financeHoldId");

        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns the criteria rows of one finance hold. A null hold type returns rows of every type,
     * while a given type keeps only rows of that type.
     */
    @Override
    public List<FinanceHoldCriteria> findByFinanceHoldCriteriaByFinanceHoldAndHoldType(Long id, FinanceHoldType financeHoldType) {
        Criteria criteria = getCriteria(FinanceHoldCriteria.class);
        criteria.add(Restrictions.eq("financeHold.id", id));
        if(financeHoldType != null){
            criteria.add(Restrictions.eq("financeHoldType", financeHoldType));
        }
        return executeCriteria(criteria);
    }

}
