/*
 * Queries the documents required at a selection process stage. Each document is linked to a
 * document type and can carry an applicability value. A paged search and its row count filter by
 * stage and by a case-insensitive match on the document type code, with identical restrictions so
 * the total agrees with the listing. Other lookups fetch one document with its stage and type,
 * list a stage's documents optionally narrowed to one applicability, or list documents across all
 * stages of a selection process, optionally narrowed to one document type.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SelectionStageDocumentDAO;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionStageDocumentDAO")
public class SelectionStageDocumentDAOImpl extends GenericDAOImpl<SelectionStageDocument, Long> implements SelectionStageDocumentDAO {

    public SelectionStageDocumentDAOImpl() {
        super(SelectionStageDocument.class);
    }

    @Override
    public List<SelectionStageDocument> findByCriteria(final String searchText, DataListCriteria dataListCriteria, final Long selectionProcessStageId) {
        Criteria criteria = getCriteria(SelectionStageDocument.class);

        criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));

        criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

        if (searchText != null) {
            // The search targets the joined document type's code, not a field of the document
            // itself. With null search text, every document of the stage stays in play.
            criteria.add(Restrictions.ilike("documentType.code", "%" + searchText + "%"));
        }
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        // Repeated instances of the same document are collapsed in memory after the query runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
	}

    @Override
    public Long findTotalSelectionStageDocumentCount(String searchText, final Long selectionProcessStageId) {
        Criteria criteria = getCriteria(SelectionStageDocument.class);

        criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
        criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

        if (searchText != null) {
            criteria.add(Restrictions.ilike("documentType.code", "%" + searchText + "%"));
        }

        // This uses the same restrictions and joins as findByCriteria but no paging, so 30 matches
        // yield 30L whichever page is shown.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();

    }

    @Override
    public SelectionStageDocument findById(final Long id) {
        Criteria criteria = getCriteria(SelectionStageDocument.class);
        criteria.add(Restrictions.eq("id",id));

        criteria.createAlias("selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

        return (SelectionStageDocument) criteria.uniqueResult();
    }

    @Override
    public List<SelectionStageDocument> findBySelectionProcessStageAndApplicability(final Long selectionProcessStageId, final Applicability documentFor) {
        Criteria criteria = getCriteria(SelectionStageDocument.class);
        criteria.add(Restrictions.eq("selectionProcessStage.id", selectionProcessStageId));
        // A null applicability returns all documents of the stage, whatever their documentFor
        // value.
        if (documentFor != null) {
            criteria.add(Restrictions.eq("documentFor", documentFor));
        }
        // Default inner join: documents without a document type are left out of this list.
        criteria.createAlias("documentType", "documentType");
        return criteria.list();
    }

    @Override
    public List<SelectionStageDocument> findDocumentBySelectionProcessId(Long selectionProcessId, final Long documentTypeId) {
        Criteria criteria = getCriteria(SelectionStageDocument.class);
        criteria.createAlias("selectionProcessStage", "selectionProcessStage");
        // Chains from the document's stage to that stage's selection process so the process id can
        // be filtered.
        criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess");
        criteria.createAlias("documentType", "documentType");

        // Both filters are optional. With both null, the query returns every document that has a
        // stage, a process and a type.
        if (selectionProcessId != null) {
            criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
        }
        if (documentTypeId != null) {
            criteria.add(Restrictions.eq("documentType.id", documentTypeId));
        }
        return criteria.list();
    }
}
