/*
 * Reads batch document links: a single link by id or by batch, a distinct count per batch, and a
 * paged list per batch that also left joins the document's user associations. Each method builds a
 * fresh criteria, and the methods share no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BatchDocumentsDAO;
import in.oblaro.academia.server.entity.BatchDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("batchDocumentsDAO")
public class BatchDocumentsDAOImpl extends GenericDAOImpl<BatchDocuments, Long> implements BatchDocumentsDAO {

    public BatchDocumentsDAOImpl() {
        super(BatchDocuments.class);
    }

    /**
     * Left joins keep a link whose document or batch is missing. Returns null when no row has the
     * id.
     */
    @Override
    public BatchDocuments findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        return (BatchDocuments) criteria.uniqueResult();
    }

    /**
     * Counts distinct link ids in the batch. The count projection yields one row even for an empty
     * batch, so the cast and longValue get 0 rather than null.
     */
    @Override
    public Long count(Long batchId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();
    }

    /**
     * Left joins on the document's user fields keep documents whose users are unset. After the
     * batch filter, DAOUtil applies the paging settings from dataListCriteria.
     */
    @Override
    public List<BatchDocuments> findByCriteria(Long batchId, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria();
        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("batch.id", batchId));

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return criteria.list();
    }

    /**
     * uniqueResult returns null when there is no row and throws when the batch has more than one
     * link. This method therefore expects at most one document per batch.
     */
    @Override
    public BatchDocuments findDocumentByBatchId(Long batchId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("batch.id", batchId));
        return (BatchDocuments) criteria.uniqueResult();
    }

}
