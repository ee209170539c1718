/*
 * Reads CompletionDocument rows, each joining a completion to a document, through Hibernate
 * Criteria. It offers a lookup by id, a document count for one completion, a paged list for one
 * completion, and a list for one completion limited to given document types. The two list queries
 * outer join the document, its type and the users recorded on it, so those associations come from
 * the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CompletionDocumentDAO;
import in.oblaro.academia.server.entity.CompletionDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "completionDocumentDAO")
public class CompletionDocumentDAOImpl extends GenericDAOImpl<CompletionDocument, Long> implements CompletionDocumentDAO {

    public CompletionDocumentDAOImpl() {
        super(CompletionDocument.class);
    }

    /**
     * Looks up one record by id with its document and completion joined, and returns null when the
     * id is unknown.
     */
    @Override
    public CompletionDocument findById(Long id) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("id", id));

        criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("completion", "s", JoinType.LEFT_OUTER_JOIN);

        return (CompletionDocument) criteria.uniqueResult();
    }

    /**
     * Counts distinct record ids for a completion. A count projection always yields one row, so
     * the Number is never null and 0 means the completion has no documents.
     */
    @Override
    public Long count(Long completionId) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("completion.id", completionId));

        criteria.setProjection(Projections.countDistinct("id"));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return ((Number) criteria.uniqueResult()).longValue();
    }

    /**
     * Lists the documents of one completion, with DAOUtil.populatePaginationCriteria applying the
     * paging settings from dataListCriteria to the query.
     */
    @Override
    public List<CompletionDocument> findByCriteria(Long completionId, DataListCriteria dataListCriteria ) {
        Criteria criteria = getCriteria();

        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.documentType", "d_dt", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("completion", "c", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);

        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("c.id", completionId));

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return criteria.list();
    }

	/**
	 * Uses the same joins as findByCriteria, without pagination, and keeps only documents whose
	 * type id is in documentTypeIds. The type join is outer, but the IN filter still drops
	 * documents that have no type.
	 */
	@Override
	public List<CompletionDocument> findByCompletionIdAndDocumentTypes(Long completionId, List<Long> documentTypeIds) {
		 Criteria criteria = getCriteria();

	        criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("d.documentType", "d_dt", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("completion", "c", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);

	        criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

	        criteria.add(Restrictions.eq("c.id", completionId));

	        criteria.add(Restrictions.in("d_dt.id",documentTypeIds));
	        
	        return criteria.list();
	}

}
