/*
 * Reads the exam-centre assignments of a programme batch, held as ProgramBatchExamCenter rows.
 * Both methods build a Criteria on that entity, left-join the exam centre and batch associations,
 * filter by batch id and return the matching entities. findByCriteria also joins the centre's
 * resource and applies optional paging from a DataListCriteria. findAssignExamCenterByExamCenterId
 * narrows the result to one exam centre.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchAssignExamCetersDAO;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchAssignExamCetersDAO")
public class ProgramBatchAssignExamCetersDAOImpl extends GenericDAOImpl<ProgramBatchExamCenter, Long> implements ProgramBatchAssignExamCetersDAO {
    public ProgramBatchAssignExamCetersDAOImpl() {
        super(ProgramBatchExamCenter.class);
    }

    @Override
    public List<ProgramBatchExamCenter> findByCriteria(DataListCriteria dataListCriteria,
                                                       Long batchId) {
        Criteria criteria = getCriteria(ProgramBatchExamCenter.class);
        // Left outer joins keep assignment rows even where the centre or its resource is missing.
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        // Paging is optional; with a null DataListCriteria every assignment of the batch is
        // returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return criteria.list();
    }

    @Override
    public List<ProgramBatchExamCenter> findAssignExamCenterByExamCenterId(Long examCenterId, Long batchId) {
        Criteria criteria = getCriteria(ProgramBatchExamCenter.class);
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        // Both ids must match, so the list holds only the assignments of one centre within one
        // batch, and it is empty when there are none.
        criteria.add(Restrictions.eq("examCenter.id", examCenterId));
        return criteria.list();
    }
}
